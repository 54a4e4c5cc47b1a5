/*
 * Shows the signed-in account's profile screen. The stored "type" preference decides whether
 * getUser or getDriver runs; each one posts the saved token, parses the response's "data" object
 * with Gson, caches the result in MyUserInfo and fills the avatar, name and phone views. Clicking
 * a row opens another screen or dials Config.PHONE after a permission request. Clicking the avatar
 * starts a chain: permission request, bottom dialog, camera or gallery, a square crop, then upload
 * and display. EventBus events can rerun either profile request or send the app back to login, and
 * pending profile requests are cancelled when the views are unbound.
 */
package com.tormetor.pbtc.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.tormetor.pbtc.R;
import com.tormetor.pbtc.app.Config;
import com.tormetor.pbtc.base.BaseFragment;
import com.tormetor.pbtc.bean.Driver;
import com.tormetor.pbtc.bean.User;
import com.tormetor.pbtc.entity.MyEvent;
import com.tormetor.pbtc.entity.MyUserInfo;
import com.tormetor.pbtc.ui.activity.LoginActivity;
import com.tormetor.pbtc.ui.activity.personal.BondActivity;
import com.tormetor.pbtc.ui.activity.personal.BondPayActivity;
import com.tormetor.pbtc.ui.activity.personal.ChangeNameActivity;
import com.tormetor.pbtc.ui.activity.personal.ChangePswdActivity;
import com.tormetor.pbtc.ui.activity.personal.RealnameActivity;
import com.tormetor.pbtc.ui.activity.personal.SettingActivity;
import com.tormetor.pbtc.ui.activity.personal.WalletActivity;
import com.tormetor.pbtc.utils.CommonTools;
import com.tormetor.pbtc.utils.ErrorBean;
import com.tormetor.pbtc.utils.GlideUtils;
import com.tormetor.pbtc.utils.JumperUtils;
import com.tormetor.pbtc.utils.MyPreferenceManager;
import com.tormetor.pbtc.utils.MyStringCallback;
import com.tormetor.pbtc.utils.UrlUtils;
import com.timmy.tdialog.TDialog;
import com.yalantis.ucrop.UCrop;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment is the click listener for the avatar and for every row, and onClick dispatches on
 * the view id.
 */
public class PersonalFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.img_head)
    CircleImageView imgHead;
    @BindView(R.id.text_name)
    TextView textName;
    @BindView(R.id.rela01)
    RelativeLayout rela01;
    @BindView(R.id.text_phone)
    TextView textPhone;
    @BindView(R.id.rela02)
    RelativeLayout rela02;
    @BindView(R.id.rela03)
    RelativeLayout rela03;
    @BindView(R.id.rela04)
    RelativeLayout rela04;
    /**
     * rela05 and rela09 are LinearLayouts while the other rows are RelativeLayouts. The binding
     * class checks these exact types, so the layout must match. Together with rela06, these rows
     * are shown only for type "D".
     */
    @BindView(R.id.rela05)
    LinearLayout rela05;
    @BindView(R.id.rela06)
    RelativeLayout rela06;
    @BindView(R.id.rela07)
    RelativeLayout rela07;
    @BindView(R.id.rela09)
    LinearLayout rela09;
    @BindView(R.id.text_service)
    TextView textService;
    @BindView(R.id.rela08)
    RelativeLayout rela08;
    /**
     * Handle returned by ButterKnife.bind in onCreateView. After unbind in onDestroyView, every
     * bound view field is null.
     */
    Unbinder unbinder;

    public static PersonalFragment newInstance() {
        return new PersonalFragment();
    }

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_personal;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The number shown here is the same Config.PHONE that a click on rela08 dials.
        textService.setText(Config.PHONE);
        imgHead.setOnClickListener(this);
        rela01.setOnClickListener(this);
        rela02.setOnClickListener(this);
        rela03.setOnClickListener(this);
        rela04.setOnClickListener(this);
        rela05.setOnClickListener(this);
        rela06.setOnClickListener(this);
        rela07.setOnClickListener(this);
        rela08.setOnClickListener(this);
        rela09.setOnClickListener(this);
    }

    @Override
    public void doWork() {
        // The "type" preference is read again on every call. "U" fetches through getUser and hides
        // the three rows; "D" fetches through getDriver and shows them. Any other value, including
        // the empty default, leaves both the rows and the profile fields as they were.
        if (MyPreferenceManager.getString("type", "").equals("U")) {
            getUser();
            rela05.setVisibility(View.GONE);
            rela06.setVisibility(View.GONE);
            rela09.setVisibility(View.GONE);
        } else if (MyPreferenceManager.getString("type", "").equals("D")) {
            getDriver();
            rela05.setVisibility(View.VISIBLE);
            rela06.setVisibility(View.VISIBLE);
            rela09.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        // super.onCreateView supplies the inflated root that ButterKnife binds the fields against.
        View v = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, v);
        // EventBus throws if the same subscriber registers twice, so the check keeps a recreated
        // view on the same fragment instance from failing here.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        return v;
    }

    @Override
    public void doOnResume() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // From here on the bound view fields are null.
        unbinder.unbind();
        // An answer that arrives later would reach the unbound views.
        OkGo.getInstance().cancelTag("checkInformationU");
        OkGo.getInstance().cancelTag("checkInformationD");
        // Matches the registration in onCreateView, so events no longer arrive once the views are
        // gone.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread because the handlers start activities and touch views. Type 1
     * finishes the host activity and opens LoginActivity, type 2 refetches through getUser, type 3
     * refetches through getDriver, and other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MyEvent myEvent) {
        switch (myEvent.getType()) {
            case 1:
                // finish() does not detach the fragment at once, so getActivity() on the next line
                // still returns a usable context for the jump.
                getActivity().finish();
                JumperUtils.JumpTo(getActivity(), LoginActivity.class);
                break;
            case 2:
                getUser();
                break;
            case 3:
                getDriver();
                break;
        }
    }

    /**
     * Shows no explanation and resumes the request at once through executor.execute, so the system
     * prompt simply appears again.
     */
    private Rationale mRationale = new Rationale() {

        @Override
        public void showRationale(Context context, Object data, RequestExecutor executor) {
            executor.execute();
        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_head:
                // Asks for camera, coarse location and both storage permissions. The granted
                // callback opens the avatar dialog; a denial only writes a log line.
                AndPermission.with(this).permission(
                        // 相机
                        Manifest.permission.CAMERA,
                        // 定位
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        // 存储
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .rationale(mRationale)
                        .onGranted(new Action() {
                            @Override
                            public void onAction(Object data) {
                                // 权限申请成功回调。
                                Log.i("NW", "获取权限成功");
                                showChange();
                            }
                        })
                        .onDenied(new Action() {
                            @Override
                            public void onAction(Object data) {
                                Log.i("NW", "获取权限失败");
                            }
                        }).start();
                break;
            case R.id.rela01:
                // Hands the name currently on screen to ChangeNameActivity under the key "name".
                Bundle bundle1 = new Bundle();
                bundle1.putString("name", textName.getText().toString());
                JumperUtils.JumpTo(getActivity(), ChangeNameActivity.class, bundle1);
                break;
            case R.id.rela02:
                break;
            case R.id.rela03:
                JumperUtils.JumpTo(getActivity(), ChangePswdActivity.class);
                break;
            case R.id.rela04:
                JumperUtils.JumpTo(getActivity(), SettingActivity.class);
                break;
            case R.id.rela05:
                JumperUtils.JumpTo(getActivity(), BondActivity.class);
                break;
            case R.id.rela06:
                JumperUtils.JumpTo(getActivity(), RealnameActivity.class);
                break;
            case R.id.rela07:
                JumperUtils.JumpTo(getActivity(), WalletActivity.class);
                break;
            case R.id.rela08:
                // Dialing goes through andPermissiom, which only calls CommonTools.callPhone once
                // the permissions are granted.
                andPermissiom(Config.PHONE);
                break;
            case R.id.rela09:
                Bundle bundle3 = new Bundle();
                bundle3.putString("t", "3");
                // The amount comes from the Driver object that getDriver stored in MyUserInfo.
                // This row is visible only for type "D".
                bundle3.putString("amount", MyUserInfo.getDriver().getSpare7());
                JumperUtils.JumpTo(getActivity(), BondPayActivity.class, bundle3);
                break;
        }
    }

    /**
     * Requests more permissions than the avatar flow, adding fine location and phone state. The
     * given number is dialed only in the granted callback.
     */
    private void andPermissiom(final String phone) {
        AndPermission.with(this).permission(
                // 相机
                Manifest.permission.CAMERA,
                // 定位
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                // 用户信息
                Manifest.permission.READ_PHONE_STATE,
                // 存储
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .rationale(mRationale)
                .onGranted(new Action() {
                    @Override
                    public void onAction(Object data) {
                        // 权限申请成功回调。
                        CommonTools.callPhone(phone, getActivity());
                    }
                })
                .onDenied(new Action() {
                    @Override
                    public void onAction(Object data) {
                        Log.i("NW", "获取权限失败");
                    }
                }).start();
    }

    public void showChange() {
        // Bottom dialog at 90% of the screen width with 0.6 dimming that can be closed by tapping
        // outside. Both picture choices run UrlUtils.CheckFilePath before starting their intent
        // and then dismiss the dialog.
        new TDialog.Builder(getFragmentManager())
                .setLayoutRes(R.layout.dialog_change_avatar)
                .setGravity(Gravity.BOTTOM)
                .setScreenWidthAspect(getActivity(), .9f)
                .setDimAmount(0.6f)
                .setCancelableOutside(true)
                .setDialogAnimationRes(R.style.animate_dialog)
                .addOnClickListener(R.id.tv_open_album, R.id.tv_open_camera, R.id.tv_cancel)
                .setOnViewClickListener((viewHolder, view, t) -> {
                    switch (view.getId()) {
                        case R.id.tv_open_camera:
                            UrlUtils.CheckFilePath();
                            takePhoto();
                            t.dismiss();
                            break;
                        case R.id.tv_open_album:
                            UrlUtils.CheckFilePath();
                            takeImage();
                            t.dismiss();
                            break;
                        case R.id.tv_cancel:
                            t.dismiss();
                            break;
                    }
                }).create().show();
    }

    /**
     * Set by cropRawPhoto to a file Uri for the same head.jpg that the camera writes, so the crop
     * output replaces the raw photo.
     */
    Uri cropUri;

    /**
     * A single fixed name shared by the camera output and the crop output, so each new avatar
     * overwrites the previous file.
     */
    private static final String IMAGE_FILE_NAME = "head.jpg";

    public void takePhoto() {// 立即拍照
        // The camera writes the full-size picture into this file in UrlUtils.PATH_IMAGES.
        File outputImage = new File(UrlUtils.PATH_IMAGES, IMAGE_FILE_NAME);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 兼容android7.0 使用共享文件的形式
        Uri imageUri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            imageUri = FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".fileprovider", outputImage);
            //加入uri权限
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            imageUri = Uri.fromFile(outputImage);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        // Request code 3 is handled in onActivityResult, which reads the photo back from the same
        // file rather than from the returned Intent.
        startActivityForResult(intent, 3);
    }

    public void takeImage() {
        // The picker opens only while external storage is mounted; otherwise a tip is shown and
        // nothing starts.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Intent intentFromGallery = new Intent();
            intentFromGallery.setAction(Intent.ACTION_GET_CONTENT);
            intentFromGallery.addCategory(Intent.CATEGORY_OPENABLE);
            intentFromGallery.setType("image/*");
            // Both branches start the same intent and differ only in the request code: 1 on KitKat
            // and above, 2 below. onActivityResult crops both the same way.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                startActivityForResult(intentFromGallery, 1);
            } else {
                startActivityForResult(intentFromGallery, 2);
            }
        } else {
            CommonTools.showTips(getActivity(), "请确认已经插入SD卡");
        }
    }

    /**
     * 裁剪原始的图片
     */
    public void cropRawPhoto(Uri uri) {
        //裁剪后保存到文件中
        cropUri = Uri.fromFile(new File(UrlUtils.PATH_IMAGES, IMAGE_FILE_NAME));
        // Crops to a 1:1 ratio with output capped at 200x200 pixels. Passing this fragment routes
        // the result back to its onActivityResult with UCrop.REQUEST_CROP.
        UCrop.of(uri, cropUri)
                .withAspectRatio(1, 1)//设置裁剪比例
                .withMaxResultSize(200, 200)//设置最大输出尺寸
                .start(getActivity(), this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Two stages share this callback. The first chain turns a picker result (codes 1 and 2,
        // which need data) or a camera result (code 3, whose image is already in head.jpg) into a
        // crop request. The second chain handles the crop's own result.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null) {
            //拿到图片后先进行裁剪
            cropRawPhoto(data.getData());
        } else if (requestCode == 2 && resultCode == Activity.RESULT_OK && data != null) {
            Log.i("debug", "onActivityResult: 4.4");
            //拿到图片后先进行裁剪
            cropRawPhoto(data.getData());
        } else if (requestCode == 3 && resultCode == Activity.RESULT_OK) {
            //拍照后先从临时目录中拿出来进行裁剪
            cropRawPhoto(Uri.fromFile(new File(UrlUtils.PATH_IMAGES, IMAGE_FILE_NAME)));
        }
        // A successful crop uploads the file and shows it in the avatar view.
        if (resultCode == Activity.RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            //ui: 这里的图片需要显示在ui 或者做其他操作就需要通过ResultUri 去处理了。
            final Uri resultUri = UCrop.getOutput(data);
            try {
                //oder: 上传服务器
                uploadHeadPicture(new File(new URI(resultUri.toString())));
                GlideUtils.loadImgNone(getActivity(), R.drawable.ic_head, resultUri.toString(), imgHead);
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        } else if (resultCode == UCrop.RESULT_ERROR) {
            //如果裁剪有错误也应该告知ui 去给出提示
            final Throwable cropError = UCrop.getError(data);
            CommonTools.showTipsLong(getActivity(), "裁剪失败" + cropError.getMessage());
        }

    }

    /**
     * 上传头像
     */
    public void uploadHeadPicture(File file) {
        // One multipart post sends the stored type, the token and the cropped image as
        // "headPhoto", tagged "uploadHeadPicture". A failure hides the progress bar.
        OkGo.<String>post(Config.uploadHeadPicture)
                .tag("uploadHeadPicture")
                .params("type", MyPreferenceManager.getString("type", ""))
                .params("token", MyPreferenceManager.getString("token", ""))
                .params("headPhoto", file)
                .execute(new MyStringCallback() {
                    @Override
                    public void onTransformSuccess(String response) {
                        try {
                            JSONObject object = new JSONObject(response);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onTransformError(ErrorBean errorBean) {
                        hideProgressBar();
                    }
                });
    }

    public void getUser() {
        // Posts the token under the tag "checkInformationU", which onDestroyView cancels so that a
        // late answer never reaches unbound views.
        OkGo.<String>post(Config.checkInformationU)
                .tag("checkInformationU")
                .params("token", MyPreferenceManager.getString("token", ""))
                .execute(new MyStringCallback() {
                    @Override
                    public void onTransformSuccess(String response) {
                        try {
                            JSONObject object = new JSONObject(response);
                            // getJSONObject throws JSONException when "data" is missing or is not
                            // an object. That skips the caching and every view update, but the
                            // progress bar is still hidden below.
                            JSONObject jsonData = object.getJSONObject("data");
                            Gson gson = new Gson();
                            User user = gson.fromJson(jsonData.toString(), new TypeToken<User>() {
                            }.getType());
                            MyUserInfo.setUser(user);
                            // The avatar URL is Config.IMG_URL with the returned picture path
                            // appended; R.drawable.ic_head is passed along to GlideUtils.
                            GlideUtils.loadImgNone(getActivity(), R.drawable.ic_head,
                                    Config.IMG_URL + user.getUserPicture(), imgHead);
                            textName.setText(user.getNickname());
                            textPhone.setText(user.getTelephone());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Reached both after a successful parse and after a JSONException.
                        hideProgressBar();
                    }

                    @Override
                    public void onTransformError(ErrorBean errorBean) {
                        hideProgressBar();
                    }
                });
    }

    /**
     * 司机信息
     */
    public void getDriver() {
        // Same flow as getUser but with its own endpoint and tag. It parses into Driver, and the
        // cached Driver is what a click on rela09 later reads through getSpare7.
        OkGo.<String>post(Config.checkInformationD)
                .tag("checkInformationD")
                .params("token", MyPreferenceManager.getString("token", ""))
                .execute(new MyStringCallback() {
                    @Override
                    public void onTransformSuccess(String response) {
                        try {
                            JSONObject object = new JSONObject(response);
                            JSONObject jsonData = object.getJSONObject("data");
                            Gson gson = new Gson();
                            Driver driver = gson.fromJson(jsonData.toString(), new TypeToken<Driver>() {
                            }.getType());
                            MyUserInfo.setDriver(driver);
                            GlideUtils.loadImgNone(getActivity(), R.drawable.ic_head,
                                    Config.IMG_URL + driver.getDriverPicture(), imgHead);
                            textName.setText(driver.getNickname());
                            textPhone.setText(driver.getTelephone());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Hidden on both the parse-success and parse-failure paths, just as in
                        // getUser.
                        hideProgressBar();
                    }

                    @Override
                    public void onTransformError(ErrorBean errorBean) {
                        hideProgressBar();
                    }
                });
    }
}
