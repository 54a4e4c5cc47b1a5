/*
 * Holds the server addresses the app calls, as static strings built once from a single base
 * address. IMG_URL comes from the pbtc.url system property, with a built-in default, and URL
 * appends "/app/" to it. Almost every endpoint below is URL plus a controller and action path. The
 * agreement pages use IMG_URL directly, and the distance service uses a fixed external address.
 * The fields are plain static strings evaluated in declaration order when the class first loads,
 * so each derived value captures the base as it was at that moment.
 */
package com.tormetor.pbtc.app;

public class Config {
    /**
     * Read once at class load, so setting the pbtc.url property after Config is first touched
     * changes no field here.
     */
    public static String IMG_URL = System.getProperty("pbtc.url", "http://app.example");

  /**
   * Must stay below IMG_URL because it is built from it. For example, a base of B gives B +
   * "/app/", and login then becomes B + "/app/kuaiyunController/login".
   */
  public static String URL = IMG_URL + "/app/";
    public static String PHONE = "4000000000";
    public static String PHONE2 = "0000-0000000";
    /**
     * The agreement pages sit under IMG_URL, not URL, so their paths carry no "/app/" segment.
     */
    public static String ky_zcxy = IMG_URL + "/kuaiyun/ui/app/ky_zcxy.html";//注册协议
    public static String ky_zfxy = IMG_URL + "/kuaiyun/ui/app/ky_zfxy.html";//支付协议
    public static String ky_txxy = IMG_URL + "/kuaiyun/ui/app/ky_txxy.html";//提现协议

    /**
     * Reassigning URL at runtime does not update these strings, because they were concatenated
     * when the class loaded.
     */
    public static String register = URL + "kuaiyunController/register";//注册
    public static String login = URL + "kuaiyunController/login";//登录
    public static String forgetPwd = URL + "kuaiyunController/forgetPwd";//忘记密码
    public static String faCode = URL + "kuaiyunController/faCode";//发送验证码
    public static String version = URL + "kuaiyunController/version";//版本更新
    public static String resetPwd = URL + "kuaiyunController/resetPwd";//重置密码
    public static String uploadHeadPicture = URL + "kuaiyunController/uploadHeadPicture";//上传头像




    //配置地图
    public static String getDistance = "https://restapi.amap.com/v3/distance";




 /*----------------------------------------首页---------------------------------------*/
    public static String getDjInfo = URL + "kuserController/getDjInfo";//获取吨吨信息
    /**
     * The home-page actions in this group go through kuserController.
     */
    public static String getOrderPrice = URL + "kuserController/getOrderPrice";//获取运价
    public static String checkEmptyBord = URL + "kuserController/checkEmptyBord";//满足空车
    public static String publishOrders = URL + "kuserController/publishOrders";//发布订单
    public static String publishOrdersAfter = URL + "kuserController/publishOrdersAfter";//发布订单后



    /**
     * These empty-truck actions use kdriverController, unlike the kuserController entries above
     * them.
     */
    public static String publishEmptyBord = URL + "kdriverController/publishEmptyBord";//司机配空车
    public static String getEmptyBord = URL + "kdriverController/getEmptyBord";//查看空车

    /*-----------------------------------------司机订单---------------------------------------*/
    public static String getCanOrders = URL + "korderController/getCanOrders";//获取可接订单
    /**
     * This group mixes korderController and kdriverController paths.
     */
    public static String checkDriverInformation = URL + "kdriverController/checkDriverInformation";//审核司机完善信息
    public static String driverTakeOrders = URL + "korderController/driverTakeOrders";//司机接单
    public static String getServiceCharge = URL + "kdriverController/getServiceCharge";//获取当月服务费用


    /*-----------------------------------------发货人订单--------------------------------------*/
    public static String getOrderDetails = URL + "korderController/getOrderDetails";//我自身接单信息
    public static String getSeflOrders = URL + "korderController/getSeflOrders";//自身接的归属订单





    /*-------------------------------------发货人-------------------------------------------*/

    //完善信息
    public static String addInformationU = URL + "kuserController/addInformation";//完善信息
    /**
     * The U suffix marks the kuserController form of the same action names that the D fields below
     * send to kdriverController.
     */
    public static String checkInformationU = URL + "kuserController/checkInformation";//审核发货人


    /*-------------------------------------司机-------------------------------------------*/

    //完善信息
    public static String addInformationD = URL + "kdriverController/addInformation";//完善信息
    /**
     * The driver-side form of checkInformationU, with the same action name under
     * kdriverController.
     */
    public static String checkInformationD = URL + "kdriverController/checkInformation";//审核司机
    public static String submitAuth = URL + "kdriverController/submitAuth";//完善信息通过后再次提交认证
    public static String getVipMoney = URL + "kdriverController/getVipMoney";//获取充值金额




    /*-------------------------------------公共--------------------------------------------*/

    //意见反馈
    public static String writeFeedback = URL + "kuaiyunController/writeFeedback";//意见反馈
    //支付相关
   public static String aliPayForDeposit = URL + "aliPayController/aliPayForDeposit";//认证支付
    public static String aliPayForDepositSuccess = URL + "aliPayController/aliPayForDepositSuccess";//认证成功回调
    /**
     * Named alirefund, but it targets the driverRefund action of kdriverController.
     */
    public static String alirefund = URL + "kdriverController/driverRefund";//司机去退款
    public static String tx = URL + "kdriverController/tx";//司机提现

    public static String advanceCharge = URL + "aliPayController/advanceCharge";//订单预付
    public static String advanceChargeSuccess = URL + "aliPayController/advanceChargeSuccess";//订单预付成功回调
    public static String cancleOrder = URL + "aliPayController/cancleOrder";//取消订单
    public static String payRest = URL + "aliPayController/payRest";//订单尾款
    public static String payRestSuccess = URL + "aliPayController/payRestSuccess";//订单尾款成功回调

}
