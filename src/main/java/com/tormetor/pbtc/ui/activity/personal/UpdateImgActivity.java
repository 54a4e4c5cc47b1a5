/*
 * Lets the user pick or photograph a document image, crop it, preview it and upload it to the
 * server. The intent's type decides the slot: 1 means ID card front and back (file1, file2), 2 or
 * 3 a driver image (file3), and 4 to 6 an insurance image (file4). Tapping an image asks for
 * permissions, then offers album or camera, and the picked image goes through a UCrop crop whose
 * output is stored and previewed. The button checks that the needed files are set and posts them
 * with addInformationD, finishing the screen on success.
 */
package com.tormetor.pbtc.ui.activity.personal;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.tormetor.pbtc.R;
import com.tormetor.pbtc.app.Config;
import com.tormetor.pbtc.base.BaseActivity;
import com.tormetor.pbtc.entity.MyEvent;
import com.tormetor.pbtc.utils.CommonTools;
import com.tormetor.pbtc.utils.ErrorBean;
import com.tormetor.pbtc.utils.GlideUtils;
import com.tormetor.pbtc.utils.MyPreferenceManager;
import com.tormetor.pbtc.utils.MyStringCallback;
import com.tormetor.pbtc.utils.UrlUtils;
import com.timmy.tdialog.TDialog;
import com.timmy.tdialog.base.BindViewHolder;
import com.timmy.tdialog.listener.OnViewClickListener;
import com.yalantis.ucrop.UCrop;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;

import org.greenrobot.eventbus.EventBus;

public class UpdateImgActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.text1)
    TextView text1;
    @BindView(R.id.text2)
    TextView text2;
    @BindView(R.id.img_idcard1)
    ImageView imgIdcard1;
    @BindView(R.id.img_idcard2)
    ImageView imgIdcard2;
    @BindView(R.id.linear_idcard)
    LinearLayout linearIdcard;
    @BindView(R.id.img_driver)
    ImageView imgDriver;
    @BindView(R.id.img_baoxian)
    ImageView imgBaoxian;
    @BindView(R.id.btn)
    Button btn;
    /**
     * File names under UrlUtils.PATH_IMAGES. The camera writes to them and each crop writes its
     * output back to the same name, so a new pick for a slot replaces the last one.
     */
    private static final String IMAGE_FRONT = "front.jpg";
    private static final String IMAGE_BACK = "back.jpg";
    private static final String IMAGE_DRIVER = "driver.jpg";
    private static final String IMAGE_INSURANCE = "insurance.jpg";
    /**
     * Set by each cropRawPhoto variant to the crop destination. The crop result itself is read
     * from UCrop.getOutput, not from this field.
     */
    Uri cropUri;
    /**
     * Cropped images per slot: file1 and file2 are the ID card front and back, file3 the driver
     * image and file4 the insurance image. Each stays null until a crop succeeds, and the button
     * refuses to upload while a needed one is null.
     */
    private File file1, file2, file3,file4;

    /**
     * idcardSide records which ID card side is being picked, 1 for front and 2 for back. It stays 0
     * until a side is tapped and is read only when type is 1.
     */
    private int type=1,idcardSide=0;
    /**
     * Read from the intent extra of the same name and sent unchanged as the iden form field of the
     * upload.
     */
    private String iden;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_update_img;
    }

    /**
     * Binds the views, wires all five clicks to onClick and reads the caller's extras. type
     * defaults to 1, so an intent without it shows the ID card pair. A type outside 1 to 6 makes
     * no image group visible here and leaves the button with nothing to send.
     */
    @Override
    public void initViews(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        init("实名信息",true);

        imgIdcard1.setOnClickListener(this);
        imgIdcard2.setOnClickListener(this);
        imgDriver.setOnClickListener(this);
        imgBaoxian.setOnClickListener(this);
        btn.setOnClickListener(this);

        Intent intent=getIntent();
        text1.setText(intent.getStringExtra("text1"));
        text2.setText(intent.getStringExtra("text2"));
        iden=intent.getStringExtra("iden");
        type=intent.getIntExtra("type",1);

        if (type==1){
            linearIdcard.setVisibility(View.VISIBLE);
        }else if (type==2||type==3){
            imgDriver.setVisibility(View.VISIBLE);
        }else if (type==4||type==5||type==6){
            imgBaoxian.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Left empty, so nothing is loaded until the user acts.
     */
    @Override
    public void doWork() {
        
    }

    @Override
    public void doOnResume() {
    }


    /**
     * Image taps start the picker flow with the file name for their slot. The button uploads the
     * files for the current type. For type 1 both sides must be cropped: with only the front done,
     * file2 is null and a tip is shown instead of uploading.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_idcard1:
                // Must be set before showChange, because the picker and crop results are routed by
                // idcardSide, not by the tapped view.
                idcardSide=1;
                showChange(IMAGE_FRONT);
                break;
            case R.id.img_idcard2:
                idcardSide=2;
                showChange(IMAGE_BACK);
                break;
            // Driver and insurance images leave idcardSide untouched; their results are routed by
            // type alone.
            case R.id.img_driver:
                showChange(IMAGE_DRIVER);
                break;
            case R.id.img_baoxian:
                showChange(IMAGE_INSURANCE);
                break;
            case R.id.btn:
                if (type==1){
                    if (file1==null||file2==null){
                        CommonTools.showTips(this,"请选择照片");
                        return;
                    }
                    addInformationD(file1,file2);
                    // The progress bar is shown after the request is queued, and both callbacks in
                    // addInformationD hide it again.
                    showProgressBar("请稍后");
                }else if (type==2||type==3){
                    if (file3==null){
                        CommonTools.showTips(this,"请选择照片");
                        return;
                    }
                    addInformationD(file3);
                    showProgressBar("请稍后");
                }else if (type==4||type==5||type==6){
                    if (file4==null){
                        CommonTools.showTips(this,"请选择照片");
                        return;
                    }
                    addInformationD(file4);
                    showProgressBar("请稍后");

                }
                break;
            default:
                break;
        }
    }


    /**
     * Resumes the permission request at once, so no explanation appears before the system prompt.
     */
    private Rationale mRationale = new Rationale() {
        @Override
        public void showRationale(Context context, Object data, RequestExecutor executor) {
            // 这里的对话框可以自定义，只要调用executor的方法就可以了。
            executor.execute();
        }
    };

    /**
     * Asks for camera, location and storage permissions, then shows a bottom sheet with album,
     * camera and cancel entries. Only the camera entry uses the file argument, as the photo's save
     * name. If permission is denied, only a log line is written and no dialog appears, so the tap
     * has no visible effect.
     */
    public void showChange(final String file) {
        // 需要申请的运行时权限
        AndPermission.with(this).permission(
                Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE).rationale(mRationale)
                .onGranted(new Action() {
                    @Override
                    public void onAction(Object data) {
                        Log.i("NW","获取权限成功");
                        // The dialog spans 90% of the screen width, dims the background to 0.6 and
                        // closes on an outside tap.
                        new TDialog.Builder(getSupportFragmentManager())
                                .setLayoutRes(R.layout.dialog_change_avatar)
                                .setGravity(Gravity.BOTTOM)

                                .setScreenWidthAspect(UpdateImgActivity.this, 0.9f)
                                .setDimAmount(0.6f)
                                .setCancelableOutside(true)
                                .setDialogAnimationRes(R.style.animate_dialog)

                                .addOnClickListener(R.id.tv_open_album,R.id.tv_open_camera,R.id.tv_cancel)
                                .setOnViewClickListener(new OnViewClickListener() {
                                    @Override
                                    public void onViewClick(BindViewHolder viewHolder, View view, TDialog tDialog) {
                                        switch (view.getId()) {
                                            case R.id.tv_open_album:
                                                UrlUtils.CheckFilePath();
                                                // The album path ignores the file name;
                                                // onActivityResult picks the crop target from type
                                                // and idcardSide.
                                                takeImage();
                                                tDialog.dismiss();
                                                break;
                                            // The photo is saved under the tapped slot's file
                                            // name, and onActivityResult rebuilds that path from
                                            // type and idcardSide, so the two must agree.
                                            case R.id.tv_open_camera:
                                                UrlUtils.CheckFilePath();
                                                takePhoto(file);
                                                tDialog.dismiss();
                                                break;
                                            case R.id.tv_cancel:
                                                tDialog.dismiss();
                                                break;
                                        }
                                    }
                                })
                                .create()
                                .show();
                    }
                }).onDenied(new Action() {
            @Override
            public void onAction(Object data) {
                Log.i("NW","获取权限失败");

            }
        }).start();
    }

    /**
     * 拍照
     */
    public void takePhoto(String file) {
        File imageFile = new File(UrlUtils.PATH_IMAGES, file);
        Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri imageUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            imageUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", imageFile);
            takePhotoIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            imageUri = Uri.fromFile(imageFile);
        }
        takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(takePhotoIntent, 3);
    }



    /**
     * 从相册取图片
     */
    public void takeImage() {
        // Opens the system content picker for any image if external storage is mounted, otherwise
        // shows a tip. KitKat and newer use request code 1 and older ones code 2; onActivityResult
        // handles both the same way.
        String sdcardState = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(sdcardState)) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                startActivityForResult(intent, 1);
            } else {
                startActivityForResult(intent, 2);
            }
        } else {
            CommonTools.showTips(this, "请确认已经插入SD卡");
        }

    }

    /**
     * Starts a UCrop crop from uri into the named file with a 3:2 frame, used for both ID card
     * sides. The result is capped at 1000x1000, so a 3000x2000 selection comes back at most
     * 1000x667.
     */
    public void cropRawPhoto(Uri uri, String file) {
        File imageFile = new File(UrlUtils.PATH_IMAGES, file);
        cropUri = Uri.fromFile(imageFile);
        UCrop.of(uri, cropUri)
                .withAspectRatio(3, 2)   //裁剪比例
                .withMaxResultSize(1000, 1000)   //裁剪结果的最大宽高
                .start(this);
    }
    /**
     * Same crop with a 25:8 frame for the driver image; a result 1000 px wide is 320 px tall.
     */
    public void cropRawPhoto2(Uri uri, String file) {
        File imageFile = new File(UrlUtils.PATH_IMAGES, file);
        cropUri = Uri.fromFile(imageFile);
        UCrop.of(uri, cropUri)
                .withAspectRatio(25, 8)   //裁剪比例
                .withMaxResultSize(1000, 1000)   //裁剪结果的最大宽高
                .start(this);
    }
    /**
     * Same crop with a 5:7 portrait frame for the insurance image; here height is the limit, so
     * the result is at most about 714x1000.
     */
    public void cropRawPhoto3(Uri uri, String file) {
        File imageFile = new File(UrlUtils.PATH_IMAGES, file);
        cropUri = Uri.fromFile(imageFile);
        UCrop.of(uri, cropUri)
                .withAspectRatio(5, 7)   //裁剪比例
                .withMaxResultSize(1000, 1000)   //裁剪结果的最大宽高
                .start(this);
    }

    /**
     * Picker and camera results (codes 1, 2, 3) start the crop for the slot chosen by type and,
     * for type 1, by idcardSide; if idcardSide is still 0, nothing is cropped. A cancelled pick
     * starts no crop and leaves the slot's file as it was.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //打开相册
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null) {
            if (type==1){
                if (idcardSide==1){
                    cropRawPhoto(data.getData(), IMAGE_FRONT);
                }else if (idcardSide==2){
                    cropRawPhoto(data.getData(), IMAGE_BACK);
                }
            }else if (type==2||type==3){
                cropRawPhoto2(data.getData(), IMAGE_DRIVER);
            }else if (type==4||type==5||type==6){
                cropRawPhoto3(data.getData(), IMAGE_INSURANCE);
            }

            //打开相册（4.4 之前的版本）
        } else if (requestCode == 2 && resultCode == Activity.RESULT_OK && data != null) {
            Log.i("debug", "onActivityResult: 4.4");
            if (type==1){
                if (idcardSide==1){
                    cropRawPhoto(data.getData(), IMAGE_FRONT);
                }else if (idcardSide==2){
                    cropRawPhoto(data.getData(), IMAGE_BACK);
                }
            }else if (type==2||type==3){
                cropRawPhoto2(data.getData(), IMAGE_DRIVER);
            }else if (type==4||type==5||type==6){
                cropRawPhoto3(data.getData(), IMAGE_INSURANCE);
            }
            //调起相机拍照
        } else if (requestCode == 3 && resultCode == RESULT_OK) {
            // The source Uri is rebuilt from the path takePhoto wrote to, so data is not read and
            // may be null in this branch.
            if (type==1){
                if (idcardSide==1){
                    cropRawPhoto(Uri.fromFile(new File(UrlUtils.PATH_IMAGES, IMAGE_FRONT)), IMAGE_FRONT);
                }else if (idcardSide==2){
                    cropRawPhoto(Uri.fromFile(new File(UrlUtils.PATH_IMAGES, IMAGE_BACK)), IMAGE_BACK);
                }
            }else if (type==2||type==3){
                cropRawPhoto2(Uri.fromFile(new File(UrlUtils.PATH_IMAGES, IMAGE_DRIVER)), IMAGE_DRIVER);
            }else if (type==4||type==5||type==6){
                cropRawPhoto3(Uri.fromFile(new File(UrlUtils.PATH_IMAGES, IMAGE_INSURANCE)), IMAGE_INSURANCE);
            }


        }
        // Crop result: the output is stored in the current slot's file field and loaded into its
        // image view with that slot's placeholder drawable.
        if (resultCode == Activity.RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            Uri uri = UCrop.getOutput(data);

            try {
                if (type==1){
                    if (idcardSide==1){
                        file1 = new File(new URI(uri.toString()));
                        GlideUtils.loadImgNone(this, R.drawable.ic_idcardr, uri.toString(), imgIdcard1);

                    }else if (idcardSide==2){
                        file2 = new File(new URI(uri.toString()));
                        GlideUtils.loadImgNone(this, R.drawable.ic_idcardg, uri.toString(), imgIdcard2);

                    }
                }else if (type==2||type==3){
                    file3 = new File(new URI(uri.toString()));
                    GlideUtils.loadImgNone(this, R.drawable.ic_driver, uri.toString(), imgDriver);
                }else if (type==4||type==5||type==6){
                    file4 = new File(new URI(uri.toString()));
                    GlideUtils.loadImgNone(this, R.drawable.ic_baoxian, uri.toString(), imgBaoxian);
                }

            } catch (URISyntaxException e) {
                e.printStackTrace();
            }

        } else if (resultCode == UCrop.RESULT_ERROR) {
            // On a crop error, only a long tip with the error message is shown and the slot's file
            // is unchanged.
            final Throwable cropError = UCrop.getError(data);
            CommonTools.showTipsLong(this,"裁剪失败" + cropError.getMessage());
        }
    }




    /**
     * Uploads both ID card sides in one POST with the token from preferences (empty if none is
     * saved), iden, and the two files under the repeated myFiles key, front first. On success it
     * shows a tip, posts MyEvent(4, "") on the default EventBus, hides the progress bar and
     * finishes. On error it only hides the progress bar, so the screen stays open with the chosen
     * files kept for another try.
     */
    public void addInformationD(File file1, File file2) {
        PostRequest postRequest= OkGo.<String>post(Config.addInformationD)
                .tag("addInformationD")
                .params("token", MyPreferenceManager.getString("token", ""))
                .params("iden",iden);

                postRequest.params("myFiles", file1);
                postRequest.params("myFiles", file2);

                postRequest.execute(new MyStringCallback() {
                    @Override
                    public void onTransformSuccess(String json) {
                        CommonTools.showTips(UpdateImgActivity.this, "上传成功");
                        EventBus.getDefault().post(new MyEvent(4, ""));
                        hideProgressBar();
                        finish();
                    }

                    @Override
                    public void onTransformError(ErrorBean errorBean) {
                        hideProgressBar();
                    }
                });
    }
    /**
     * Single-file form of the same upload, used for the driver and insurance slots, with the same
     * fields and callbacks as the two-file form.
     */
    public void addInformationD(File file) {
        PostRequest postRequest= OkGo.<String>post(Config.addInformationD)
                .tag("addInformationD")
                .params("token", MyPreferenceManager.getString("token", ""))
                .params("iden",iden);

        postRequest.params("myFiles", file);

        postRequest.execute(new MyStringCallback() {
            @Override
            public void onTransformSuccess(String json) {
                CommonTools.showTips(UpdateImgActivity.this, "上传成功");
                EventBus.getDefault().post(new MyEvent(4, ""));
                hideProgressBar();
                finish();
            }

            @Override
            public void onTransformError(ErrorBean errorBean) {
                hideProgressBar();
            }
        });
    }
}
