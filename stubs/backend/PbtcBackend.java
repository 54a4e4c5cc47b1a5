/*
 * Stands in for the app's backend (Config.URL = <pbtc.url>/app/..., Config.IMG_URL = <pbtc.url>).
 * Written from the app's callers: every /app/ endpoint the app posts to (form or multipart),
 * answering {"code":200,"msg":..,"data":..} or {"code":400|401,"msg":"<中文>","data":""};
 * uploaded files served back by GET /upload/..; the agreement pages GET /kuaiyun/ui/app/*.html.
 * faCode prints each code on stdout in place of the SMS gateway. All state is in memory.
 * Run: java stubs/backend/PbtcBackend.java   (-Dpbtc.port=8080, -Dpbtc.versionname/-versioncode/-apkurl)
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PbtcBackend {
    // Bean keys: the getters each screen calls, minus "get", first letter lower-cased.
    static final String[] USER = {"userPicture", "nickname", "telephone"};
    static final String[] DRIVER = {"driverPicture", "nickname", "telephone", "spare7", "idcardFront", "idcardBack",
            "carLicensej", "carLicensex", "carCard", "carBand", "carType", "carLoad", "carPlatw", "carPlatl", "carBuy",
            "carNsurance", "carPicture", "carLicensejq", "carNsurancep", "coname", "city", "alipayNum", "alipayName",
            "wchatno", "openBank", "bankNum", "openName"};
    /** Driver text fields that addInformation accepts by key (UpdateActivity, ChangeNameActivity). */
    static final Set<String> DRIVER_TEXT = new HashSet<>(Arrays.asList("nickname", "carCard", "carBand", "carType",
            "carLoad", "carPlatw", "carPlatl", "carBuy", "carNsurance", "coname", "city", "alipayNum", "alipayName",
            "wchatno", "openBank", "bankNum", "openName"));
    /** Document files by "iden" (RealnameActivity): S sends front and back, the others one file. */
    static final Map<String, String[]> IDEN = Map.of("S", new String[]{"idcardFront", "idcardBack"},
            "J", new String[]{"carLicensej"}, "X", new String[]{"carLicensex"}, "L", new String[]{"carPicture"},
            "Q", new String[]{"carLicensejq"}, "C", new String[]{"carNsurancep"});
    static final String[] RECEIPT_ORDER = {"id", "createDate", "startLocal", "endLocal", "spare11", "spare12", "spare13",
            "spare14", "oState", "spare3", "loadDate", "carType", "spare1", "driverMobile"};
    static final String[] DETAILS = {"oState", "createDate", "spare17", "spare16", "driverMobile", "spare9", "kuMobile",
            "startLocal", "endLocal", "spare15", "loadDate", "carType", "carValue", "spare1", "spare3", "jCarname",
            "jCarphone", "fCarname", "fCarphone"};
    static final String[] EMPTY_TRUCK = {"id", "createDate", "startLocal", "endLocal", "spare2", "spare3", "spare4",
            "spare5", "loadDate", "spare7", "spare8"};
    /** Deposit levels (getVipMoney): type -> amount in yuan. */
    static final Map<String, String> VIP = new LinkedHashMap<>();
    static { VIP.put("1", "500"); VIP.put("2", "1000"); VIP.put("3", "2000"); }

    static final class Acc {
        final String type, mobile;
        String pwd, auth = "0", depositType = "", pendingDeposit;
        BigDecimal deposit = BigDecimal.ZERO;
        boolean refundAsked;
        final Map<String, String> p = new LinkedHashMap<>();   // the User or Driver bean fields

        Acc(String type, String mobile, String pwd) {
            this.type = type; this.mobile = mobile; this.pwd = pwd;
            for (String k : type.equals("U") ? USER : DRIVER) p.put(k, "");
            p.put("telephone", mobile);
            p.put("nickname", (type.equals("U") ? "货主" : "司机") + mobile.substring(mobile.length() - 4));
            if (type.equals("D")) p.put("spare7", "0");
        }
        boolean isDriver() { return type.equals("D"); }
    }

    record Res(String msg, Object data) {}
    record Part(String name, String filename, String contentType, byte[] bytes) {}

    static final class Fail extends RuntimeException {
        final int code;
        Fail(int code, String msg) { super(msg); this.code = code; }
    }

    static final Map<String, Acc> accounts = new HashMap<>();          // type + mobile
    static final Map<String, Acc> tokens = new HashMap<>();
    static final Map<String, String> codes = new HashMap<>();          // mobile -> last code sent
    static final List<Map<String, String>> orders = new ArrayList<>();
    static final List<Map<String, String>> trucks = new ArrayList<>();
    static final List<Map<String, String>> records = new ArrayList<>(); // feedback, payments, refunds, withdrawals
    static final Map<String, Part> files = new HashMap<>();            // "/upload/n.ext" -> file
    static final SecureRandom random = new SecureRandom();
    static int seq;                                                    // order and empty-truck ids

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.getInteger("pbtc.port", 8080));
        System.out.println("PbtcBackend listening on http://127.0.0.1:" + server.getAddress().getPort()
                + "/ (app API under /app/)");
    }

    /** Starts the server on 127.0.0.1:port (0 picks a free port) and returns it. */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", PbtcBackend::handle);
        server.start();
        return server;
    }

    public static synchronized void reset() {
        accounts.clear(); tokens.clear(); codes.clear(); orders.clear(); trucks.clear(); records.clear();
        files.clear(); seq = 0;
    }

    static synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try {
            if (path.startsWith("/app/")) {
                Map<String, String> p = new HashMap<>();
                List<Part> parts = new ArrayList<>();
                parseBody(ex, p, parts);
                Object out;
                try {
                    Res r = api(path.substring(5), p, parts);
                    out = envelope(200, r.msg(), r.data());
                } catch (Fail f) {
                    out = envelope(f.code, f.getMessage(), "");
                }
                send(ex, 200, "application/json;charset=utf-8", json(out).getBytes(StandardCharsets.UTF_8));
            } else if (files.containsKey(path)) {
                Part f = files.get(path);
                send(ex, 200, f.contentType(), f.bytes());
            } else if (path.matches("/kuaiyun/ui/app/ky_(zcxy|zfxy|txxy)\\.html")) {
                String t = path.contains("zcxy") ? "注册协议" : path.contains("zfxy") ? "支付协议" : "提现协议";
                String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + t + "</title></head><body><h3>"
                        + t + "</h3><p>使用本平台的相关服务，即表示您已阅读并同意本《" + t + "》。</p></body></html>";
                send(ex, 200, "text/html;charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 404, "text/plain;charset=utf-8", "Not Found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "application/json;charset=utf-8",
                    json(envelope(500, "服务器繁忙，请稍后再试", "")).getBytes(StandardCharsets.UTF_8));
        }
    }

    static Map<String, Object> envelope(int code, String msg, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code); m.put("msg", msg); m.put("data", data == null ? "" : data);
        return m;
    }

    static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(body); }
    }

    // ---------------------------------------------------------------- the endpoints

    static Res api(String ep, Map<String, String> p, List<Part> parts) {
        switch (ep) {
            case "kuaiyunController/faCode": {
                String mobile = mobile(p);
                String code = String.format("%06d", random.nextInt(1_000_000));
                codes.put(mobile, code);
                System.out.println("[faCode] " + mobile + " 验证码 " + code);
                return new Res("发送成功", "");
            }
            case "kuaiyunController/register": {
                String type = type(p), mobile = mobile(p), pwd = newPassword(p);
                checkCode(mobile, p.get("code"));
                if (accounts.containsKey(type + mobile)) throw fail("该手机号已注册，请直接登录");
                accounts.put(type + mobile, new Acc(type, mobile, pwd));
                codes.remove(mobile);
                return new Res("注册成功", "");
            }
            case "kuaiyunController/login": {
                Acc a = accounts.get(type(p) + mobile(p));
                if (a == null || !a.pwd.equals(p.get("password"))) throw fail("手机号或密码错误");
                String token = UUID.randomUUID().toString().replace("-", "");
                tokens.put(token, a);
                return new Res("登录成功", token);
            }
            case "kuaiyunController/forgetPwd": {
                String type = type(p), mobile = mobile(p), pwd = newPassword(p);
                Acc a = accounts.get(type + mobile);
                if (a == null) throw fail("该账号不存在");
                checkCode(mobile, p.get("code"));
                a.pwd = pwd;
                codes.remove(mobile);
                return new Res("密码已重置", "");
            }
            case "kuaiyunController/resetPwd": {
                Acc a = user(p, null);
                if (!a.pwd.equals(p.get("pwd"))) throw fail("原密码错误");
                a.pwd = newPassword(p);
                return new Res("修改成功", "");
            }
            case "kuaiyunController/uploadHeadPicture": {
                Acc a = user(p, null);
                Part f = parts.stream().filter(x -> x.name().equals("headPhoto")).findFirst()
                        .orElseThrow(() -> fail("请选择头像图片"));
                String url = store(f);
                a.p.put(a.isDriver() ? "driverPicture" : "userPicture", url);
                return new Res("上传成功", url);
            }
            case "kuaiyunController/writeFeedback": {
                Acc a = user(p, null);
                String content = required(p, "content", "请输入反馈内容");
                record("feedback", a, "content", content);
                return new Res("感谢您的反馈", "");
            }
            case "kuaiyunController/version": {
                Map<String, Object> v = new LinkedHashMap<>();
                v.put("versionname", System.getProperty("pbtc.versionname", "1.0"));
                v.put("versioncode", Integer.getInteger("pbtc.versioncode", 1));
                v.put("spare1", System.getProperty("pbtc.apkurl", ""));
                return new Res("操作成功", v);
            }
            case "kuserController/addInformation": {
                Acc a = user(p, "U");
                a.p.put("nickname", required(p, "nickname", "请输入昵称"));
                return new Res("修改成功", "");
            }
            case "kuserController/checkInformation":
                return new Res("操作成功", pick(user(p, "U").p, USER));
            case "kdriverController/checkInformation":
                return new Res("操作成功", pick(user(p, "D").p, DRIVER));
            case "kdriverController/addInformation":
                return addDriverInformation(user(p, "D"), p, parts);
            case "kdriverController/submitAuth": {
                Acc a = user(p, "D");
                for (String k : new String[]{"idcardFront", "idcardBack", "carLicensej", "carLicensex", "carCard"})
                    if (a.p.get(k).isEmpty()) throw fail("请先完善身份证、驾驶证、行驶证和车牌号");
                a.auth = "1";
                record("auth", a, "state", "submitted");
                return new Res("提交成功，请等待审核", "");
            }
            case "kdriverController/getVipMoney": {
                Acc a = user(p, "D");    // "paid" is "1" on the level the driver has paid (BondActivity)
                List<Object> list = new ArrayList<>();
                VIP.forEach((t, amount) -> list.add(pick(Map.of("type", t, "amount", amount,
                        "paid", a.deposit.signum() > 0 && t.equals(a.depositType) ? "1" : "0"), new String[]{"type", "amount", "paid"})));
                return new Res("操作成功", list);
            }
            case "aliPayController/aliPayForDeposit": {
                Acc a = user(p, "D");
                String type = p.getOrDefault("typev", ""), amount = p.getOrDefault("amount", "");
                if (!VIP.containsKey(type) || !same(VIP.get(type), amount)) throw fail("保证金金额不正确");
                if (a.deposit.signum() > 0) throw fail("您已缴纳保证金");
                a.pendingDeposit = type + ":" + VIP.get(type);
                return new Res("操作成功", payString("保证金", VIP.get(type)));
            }
            case "aliPayController/aliPayForDepositSuccess": {
                Acc a = user(p, "D");
                String type = p.getOrDefault("typev", "");
                if (a.pendingDeposit == null || !a.pendingDeposit.equals(type + ":" + VIP.get(type))
                        || !same(VIP.get(type), p.getOrDefault("amount", ""))) throw fail("未找到待支付的保证金");
                a.deposit = new BigDecimal(VIP.get(type));
                a.depositType = type;
                a.pendingDeposit = null;
                a.refundAsked = false;
                record("deposit", a, "amount", VIP.get(type));
                return new Res("支付成功", "");
            }
            case "kdriverController/driverRefund": {
                Acc a = user(p, "D");
                if (a.deposit.signum() <= 0) throw fail("您还没有缴纳保证金");
                if (a.refundAsked) throw fail("退款申请已提交，请等待审核");
                a.refundAsked = true;
                record("refund", a, "amount", a.deposit.toPlainString());
                return new Res("提交成功，请等待审核", "");
            }
            case "kdriverController/tx": {
                Acc a = user(p, "D");
                BigDecimal balance = new BigDecimal(a.p.get("spare7"));
                if (balance.signum() <= 0) throw fail("余额不足，无法提现");
                a.p.put("spare7", "0");
                record("withdraw", a, "amount", balance.toPlainString());
                return new Res("提交成功，请等待审核", "");
            }
            case "kuserController/getDjInfo":
                return new Res("操作成功", contacts(user(p, "U")));
            case "kuserController/publishOrders":
                return publishOrder(user(p, "U"), p);
            case "korderController/getCanOrders": {
                user(p, "D");
                List<Object> list = new ArrayList<>();
                for (Map<String, String> o : newestFirst(orders))
                    if (o.get("oState").equals("0")) list.add(pick(o, RECEIPT_ORDER));
                return new Res("操作成功", list);
            }
            case "korderController/getSeflOrders": {
                Acc a = user(p, null);
                String mine = a.isDriver() ? "_driver" : "_owner";
                List<Object> list = new ArrayList<>();
                for (Map<String, String> o : newestFirst(orders))
                    if ((a.type + a.mobile).equals(o.get(mine))) list.add(pick(o, RECEIPT_ORDER));
                return new Res("操作成功", list);
            }
            case "korderController/driverTakeOrders": {
                Acc a = user(p, "D");
                Map<String, String> o = find(orders, p.get("id"), "订单不存在");
                if (!o.get("oState").equals("0")) throw fail("该订单已被接单");
                o.put("oState", "1");
                o.put("_driver", a.type + a.mobile);
                o.put("driverMobile", a.mobile);
                o.put("spare16", a.p.get("nickname"));
                o.put("spare17", now());
                return new Res("接单成功", "");
            }
            case "korderController/getOrderDetails":
                return new Res("操作成功", pick(find(orders, p.get("id"), "订单不存在"), DETAILS));
            case "aliPayController/cancleOrder": {
                Map<String, String> o = ownOrder(user(p, "U"), p);
                if (!o.get("oState").equals("0")) throw fail("司机已接单，订单无法取消");
                orders.remove(o);
                if (o.containsKey("_advance")) record("refund", accounts.get(o.get("_owner")), "amount", o.get("_advance"));
                return new Res("订单已取消", "");
            }
            case "aliPayController/advanceCharge": {
                Map<String, String> o = ownOrder(user(p, "U"), p);
                if (o.containsKey("_advance") || o.get("oState").equals("2")) throw fail("该订单无需预付");
                String amount = new BigDecimal(o.get("spare3")).divide(BigDecimal.TEN).toPlainString();
                o.put("_pending", "advance:" + amount);
                return new Res("操作成功", payString("订单预付", amount));
            }
            case "aliPayController/advanceChargeSuccess": {
                Acc a = user(p, "U");
                Map<String, String> o = ownOrder(a, p);
                String pending = o.getOrDefault("_pending", "");
                if (!pending.startsWith("advance:")) throw fail("未找到待支付的预付款");
                o.remove("_pending");
                o.put("_advance", pending.substring(8));
                record("advance", a, "amount", pending.substring(8));
                return new Res("支付成功", "");
            }
            case "aliPayController/payRest": {
                Map<String, String> o = ownOrder(user(p, "U"), p);
                if (!o.get("oState").equals("1")) throw fail("订单当前状态无法支付尾款");
                String amount = new BigDecimal(o.get("spare3"))
                        .subtract(new BigDecimal(o.getOrDefault("_advance", "0"))).toPlainString();
                o.put("_pending", "rest:" + amount);
                return new Res("操作成功", payString("订单尾款", amount));
            }
            case "aliPayController/payRestSuccess": {
                Acc a = user(p, "U");
                Map<String, String> o = ownOrder(a, p);
                String pending = o.getOrDefault("_pending", "");
                if (!o.get("oState").equals("1") || !pending.startsWith("rest:")) throw fail("未找到待支付的尾款");
                o.remove("_pending");
                o.put("oState", "2");
                record("rest", a, "amount", pending.substring(5));
                Acc driver = accounts.get(o.get("_driver"));    // the driver is paid the order's total
                driver.p.put("spare7", new BigDecimal(driver.p.get("spare7")).add(new BigDecimal(o.get("spare3"))).toPlainString());
                return new Res("订单已完成", "");
            }
            case "kdriverController/publishEmptyBord": {
                Acc a = user(p, "D");
                Map<String, String> t = new LinkedHashMap<>();
                t.put("id", String.valueOf(++seq));
                t.put("createDate", now());
                t.put("startLocal", required(p, "startLocal", "请选择出发地"));
                t.put("endLocal", required(p, "endLocal", "请选择目的地"));
                t.put("spare2", place(t.get("startLocal"), 2));
                t.put("spare3", place(t.get("startLocal"), 1));
                t.put("spare4", place(t.get("endLocal"), 2));
                t.put("spare5", place(t.get("endLocal"), 1));
                t.put("loadDate", required(p, "loadDate", "请选择可装车时间"));
                t.put("spare7", required(p, "carType", "请输入车型"));
                t.put("spare8", p.getOrDefault("remarks", ""));
                t.put("_driver", a.type + a.mobile);
                trucks.add(t);
                return new Res("发布成功", "");
            }
            case "kdriverController/getEmptyBord": {
                Acc a = user(p, null);
                List<Object> list = new ArrayList<>();
                for (Map<String, String> t : newestFirst(trucks))
                    if (!a.isDriver() || (a.type + a.mobile).equals(t.get("_driver"))) list.add(pick(t, EMPTY_TRUCK));
                return new Res("操作成功", list);
            }
            case "kuserController/checkEmptyBord": {
                Acc a = user(p, "U");
                Map<String, String> t = find(trucks, p.get("id"), "该空车信息不存在");
                String asked = t.getOrDefault("_asked", "");
                if (Arrays.asList(asked.split(",")).contains(a.mobile)) throw fail("您已提交过需求，请等待司机联系");
                t.put("_asked", asked.isEmpty() ? a.mobile : asked + "," + a.mobile);
                record("truckRequest", a, "truck", t.get("id"));
                String driverMobile = t.get("_driver").substring(1);
                return new Res("已通知司机（" + driverMobile + "），请保持电话畅通", "");
            }
            default:
                throw new Fail(404, "接口不存在");
        }
    }

    static Res addDriverInformation(Acc a, Map<String, String> p, List<Part> parts) {
        boolean changed = false;
        for (String k : DRIVER_TEXT) {
            String v = p.get(k);
            if (v == null) continue;
            if (v.trim().isEmpty()) throw fail("请输入完整信息");
            a.p.put(k, v.trim());
            changed = true;
        }
        String iden = p.get("iden");
        if (iden != null) {
            String[] keys = IDEN.get(iden);
            if (keys == null) throw fail("证件类型不正确");
            List<Part> docs = new ArrayList<>();
            for (Part f : parts) if (f.name().equals("myFiles")) docs.add(f);
            if (docs.size() < keys.length) throw fail(keys.length == 2 ? "请上传证件正反两面" : "请上传证件照片");
            for (int i = 0; i < keys.length; i++) a.p.put(keys[i], store(docs.get(i)));
            changed = true;
        }
        if (!changed) throw fail("没有需要修改的信息");
        if (a.auth.equals("1")) a.auth = "0";    // changed data has to be submitted again
        return new Res("修改成功", "");
    }

    static Res publishOrder(Acc a, Map<String, String> p) {
        Map<String, String> o = new LinkedHashMap<>();
        o.put("id", String.valueOf(++seq));
        o.put("createDate", now());
        o.put("oState", "0");
        o.put("startLocal", required(p, "startLocal", "请选择出发地"));
        o.put("endLocal", required(p, "endLocal", "请选择目的地"));
        o.put("spare11", place(o.get("startLocal"), 2));
        o.put("spare12", place(o.get("startLocal"), 1));
        o.put("spare13", place(o.get("endLocal"), 2));
        o.put("spare14", place(o.get("endLocal"), 1));
        o.put("loadDate", required(p, "loadDate", "请选择装车时间"));
        o.put("carType", required(p, "carType", "请输入车型"));
        o.put("carValue", p.getOrDefault("carValue", ""));
        o.put("spare1", p.getOrDefault("remarks", ""));
        for (String k : new String[]{"fCarname", "fCarphone", "jCarname", "jCarphone"})
            o.put(k, required(p, k, "请填写发车人和接车人信息"));
        // Distance: straight line between the two points; price: 300 yuan plus 1.5 yuan per km.
        double km = distanceKm(p);
        o.put("spare15", String.format("%.1f", km));
        o.put("spare3", String.valueOf(300 + Math.round(km * 1.5)));
        o.put("spare9", a.p.get("nickname"));
        o.put("kuMobile", a.mobile);
        o.put("driverMobile", "");
        o.put("spare16", "");
        o.put("spare17", "");
        o.put("_owner", a.type + a.mobile);
        orders.add(o);
        return new Res("发布成功", "");
    }

    /** The sender and receiver pairs of the shipper's earlier orders, newest first, each once. */
    static List<Object> contacts(Acc a) {
        Map<String, Map<String, String>> seen = new LinkedHashMap<>();
        for (Map<String, String> o : newestFirst(orders)) {
            if (!(a.type + a.mobile).equals(o.get("_owner"))) continue;
            for (String[] c : new String[][]{{o.get("fCarname"), o.get("fCarphone")}, {o.get("jCarname"), o.get("jCarphone")}}) {
                Map<String, String> m = new LinkedHashMap<>();
                m.put("perName", c[0]);
                m.put("perMobile", c[1]);
                seen.putIfAbsent(c[0] + "\n" + c[1], m);
            }
        }
        return new ArrayList<>(seen.values());
    }

    // ---------------------------------------------------------------- helpers

    static Fail fail(String msg) { return new Fail(400, msg); }

    /** The account behind "token"; role "U"/"D" when the endpoint is for one role only. */
    static Acc user(Map<String, String> p, String role) {
        Acc a = tokens.get(p.getOrDefault("token", ""));
        if (a == null) throw new Fail(401, "登录已失效，请重新登录");
        if (role != null && !role.equals(a.type)) throw fail(role.equals("D") ? "该功能仅限司机使用" : "该功能仅限货主使用");
        return a;
    }

    static String type(Map<String, String> p) {
        String t = p.getOrDefault("type", "");
        if (!t.equals("U") && !t.equals("D")) throw fail("请选择身份");
        return t;
    }

    static String mobile(Map<String, String> p) {
        String m = p.getOrDefault("mobile", "").trim();
        if (!m.matches("1\\d{10}")) throw fail("请输入正确的手机号");
        return m;
    }

    static String newPassword(Map<String, String> p) {
        String p1 = p.getOrDefault("password1", "");
        if (p1.isEmpty()) throw fail("请输入密码");
        if (!p1.equals(p.get("password2"))) throw fail("两次输入密码不一致");
        return p1;
    }

    static void checkCode(String mobile, String code) {
        if (code == null || !code.equals(codes.get(mobile))) throw fail("验证码错误");
    }

    static String required(Map<String, String> p, String key, String msg) {
        String v = p.getOrDefault(key, "").trim();
        if (v.isEmpty()) throw fail(msg);
        return v;
    }

    static Map<String, String> find(List<Map<String, String>> list, String id, String msg) {
        for (Map<String, String> m : list) if (m.get("id").equals(id)) return m;
        throw fail(msg);
    }

    static Map<String, String> ownOrder(Acc a, Map<String, String> p) {
        Map<String, String> o = find(orders, p.get("id"), "订单不存在");
        if (!(a.type + a.mobile).equals(o.get("_owner"))) throw fail("这不是您的订单");
        return o;
    }

    static List<Map<String, String>> newestFirst(List<Map<String, String>> list) {
        List<Map<String, String>> copy = new ArrayList<>(list);
        Collections.reverse(copy);
        return copy;
    }

    static Map<String, String> pick(Map<String, String> from, String[] keys) {
        Map<String, String> m = new LinkedHashMap<>();
        for (String k : keys) m.put(k, from.getOrDefault(k, ""));
        return m;
    }

    static void record(String kind, Acc a, String key, String value) {
        Map<String, String> r = new LinkedHashMap<>();
        r.put("kind", kind); r.put("type", a.type); r.put("mobile", a.mobile); r.put(key, value); r.put("time", now());
        records.add(r);
        System.out.println("[record] " + r);
    }

    static boolean same(String a, String b) {
        try { return new BigDecimal(a).compareTo(new BigDecimal(b)) == 0; } catch (RuntimeException e) { return false; }
    }

    /** An order string for the pay SDK (PayTask.payV2), in its key=value&... form. */
    static String payString(String subject, String amount) {
        String no = "PBTC" + System.currentTimeMillis() + String.format("%04d", random.nextInt(10000));
        return "app_id=pbtc&method=alipay.trade.app.pay&charset=utf-8&out_trade_no=" + no + "&total_amount="
                + new BigDecimal(amount).setScale(2, java.math.RoundingMode.HALF_UP).toPlainString()
                + "&subject=" + URLEncoder.encode(subject, StandardCharsets.UTF_8);
    }

    /** Province (group 1) or city (group 2) at the head of an address as the map search joins it ("广东省广州市..."). */
    static String place(String address, int group) {
        Matcher m = Pattern.compile("^(.+?(?:省|自治区|市))(.+?(?:市|自治州|地区|盟))?").matcher(address);
        return m.find() && m.group(group) != null ? m.group(group) : "";
    }

    static double distanceKm(Map<String, String> p) {
        try {
            double la1 = Math.toRadians(Double.parseDouble(p.get("startLat"))), la2 = Math.toRadians(Double.parseDouble(p.get("endLat")));
            double dLon = Math.toRadians(Double.parseDouble(p.get("endLon")) - Double.parseDouble(p.get("startLon")));
            double h = Math.pow(Math.sin((la2 - la1) / 2), 2) + Math.cos(la1) * Math.cos(la2) * Math.pow(Math.sin(dLon / 2), 2);
            return 2 * 6371 * Math.asin(Math.min(1, Math.sqrt(h)));
        } catch (RuntimeException e) {
            return 0;   // no coordinates sent
        }
    }

    static String now() { return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")); }

    static String store(Part f) {
        String ext = "";
        Matcher m = Pattern.compile("\\.([A-Za-z0-9]{1,5})$").matcher(f.filename());
        if (m.find()) ext = "." + m.group(1).toLowerCase();
        String type = f.contentType();
        if (type == null || type.isEmpty() || type.equals("application/octet-stream"))
            type = ext.equals(".png") ? "image/png" : ext.equals(".gif") ? "image/gif" : "image/jpeg";
        String path = "/upload/" + (files.size() + 1) + ext;
        files.put(path, new Part(f.name(), f.filename(), type, f.bytes()));
        return path;
    }

    // ---------------------------------------------------------------- request bodies

    static void parseBody(HttpExchange ex, Map<String, String> p, List<Part> parts) throws IOException {
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) form(query, p);
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = Optional.ofNullable(ex.getRequestHeaders().getFirst("Content-Type")).orElse("");
        if (type.toLowerCase().startsWith("multipart/")) {
            Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
            if (m.find()) multipart(body, m.group(1), p, parts);
        } else if (body.length > 0) {
            form(new String(body, StandardCharsets.UTF_8), p);
        }
    }

    static void form(String s, Map<String, String> p) {
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i), v = i < 0 ? "" : pair.substring(i + 1);
            p.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    static void multipart(byte[] b, String boundary, Map<String, String> p, List<Part> parts) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = {'\r', '\n', '\r', '\n'};
        int i = indexOf(b, delim, 0);
        while (i >= 0) {
            int s = i + delim.length;
            if (s + 1 < b.length && b[s] == '-' && b[s + 1] == '-') break;     // closing delimiter
            int headEnd = indexOf(b, blank, s);
            if (headEnd < 0) break;
            int next = indexOf(b, delim, headEnd + 4);
            if (next < 0) break;
            String head = new String(b, s, headEnd - s, StandardCharsets.UTF_8);
            byte[] data = Arrays.copyOfRange(b, headEnd + 4, Math.max(headEnd + 4, next - 2));  // minus CRLF
            String name = attr(head, "name"), filename = attr(head, "filename");
            if (name != null) {
                if (filename == null) p.put(name, new String(data, StandardCharsets.UTF_8));
                else {
                    Matcher m = Pattern.compile("(?im)^content-type:\\s*(\\S+)").matcher(head);
                    parts.add(new Part(name, filename, m.find() ? m.group(1) : "", data));
                }
            }
            i = next;
        }
    }

    static String attr(String head, String name) {
        Matcher m = Pattern.compile("[;\\s]" + name + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    static int indexOf(byte[] b, byte[] what, int from) {
        outer:
        for (int i = Math.max(0, from); i <= b.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) if (b[i + j] != what[j]) continue outer;
            return i;
        }
        return -1;
    }

    // ---------------------------------------------------------------- JSON writer

    static String json(Object v) {
        StringBuilder sb = new StringBuilder();
        write(sb, v);
        return sb.toString();
    }

    static void write(StringBuilder sb, Object v) {
        if (v == null) sb.append("null");
        else if (v instanceof Number || v instanceof Boolean) sb.append(v);
        else if (v instanceof Map<?, ?> m) {
            sb.append('{');
            String sep = "";
            for (Map.Entry<?, ?> e : m.entrySet()) {
                sb.append(sep); sep = ",";
                write(sb, String.valueOf(e.getKey()));
                sb.append(':');
                write(sb, e.getValue());
            }
            sb.append('}');
        } else if (v instanceof Collection<?> c) {
            sb.append('[');
            String sep = "";
            for (Object o : c) { sb.append(sep); sep = ","; write(sb, o); }
            sb.append(']');
        } else {
            sb.append('"');
            for (char ch : v.toString().toCharArray()) {
                if (ch == '"' || ch == '\\') sb.append('\\').append(ch);
                else if (ch < 0x20) sb.append(String.format("\\u%04x", (int) ch));
                else sb.append(ch);
            }
            sb.append('"');
        }
    }
}
