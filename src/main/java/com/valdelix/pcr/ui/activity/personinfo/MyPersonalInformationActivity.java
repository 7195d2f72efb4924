/*
 * Shows the signed-in user's profile screen and lets the user change their avatar. On start it
 * fills the views from the user cached in DatasManager. On each resume it posts member/user_info,
 * stores the returned user back into DatasManager and fills the views again, so changes made in
 * the screens opened from the rows show up on return. Tapping the avatar or the first row offers
 * camera or album. The chosen image comes back through onActivityResult, is Base64-encoded and
 * posted to auth/set_logo, and on code "0001" the new URL is drawn into the circular avatar and
 * saved on the cached user.
 */
package com.valdelix.pcr.ui.activity.personinfo;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.valdelix.pcr.R;
import com.valdelix.pcr.bean.HeadIcon;
import com.valdelix.pcr.bean.demo.PersonInfo2;
import com.valdelix.pcr.bean.task.PersonInfo;
import com.valdelix.pcr.common.DatasManager;
import com.valdelix.pcr.common.RenqifuApplication;
import com.valdelix.pcr.netwrok.OkHttpHelper;
import com.valdelix.pcr.netwrok.SimpleCallback;
import com.valdelix.pcr.netwrok.SpotsCallBack;
import com.valdelix.pcr.ui.activity.BaseActivity;
import com.valdelix.pcr.ui.widget.CommonPickerView;
import com.valdelix.pcr.ui.widget.RqfToolbar;
import com.valdelix.pcr.ui.widget.ZProgressHUD;
import com.valdelix.pcr.ui.widget.albumutiple.LocalFile;
import com.valdelix.pcr.ui.widget.albumutiple.LocalImageHelper;
import com.valdelix.pcr.ui.widget.albumutiple.ui.LocalAlbum;
import com.valdelix.pcr.ui.widget.commonPickerPickedInterface;
import com.valdelix.pcr.ui.widget.glide.GlideCircleTransformWithBorder;
import com.valdelix.pcr.utils.Constant;
import com.valdelix.pcr.utils.CustomDialogUtils;
import com.valdelix.pcr.utils.MyImageLoad;
import com.valdelix.pcr.utils.RunUIToastUtils;
import com.valdelix.pcr.utils.StringUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import okhttp3.Response;

/**
 * description：个人信息页面
 */

public class MyPersonalInformationActivity extends BaseActivity {


    @Nullable
    @BindView(R.id.mypersonal_infomation_toolBar)
    RqfToolbar mToolBar;
    @Nullable
    @BindView(R.id.my_personal_phoneNumber)
    TextView mPhoneNumber;
    @Nullable
    @BindView(R.id.my_personal_qq)
    TextView mChangeQq;
    @Nullable
    @BindView(R.id.my_personal_weixin)
    TextView mWeixin;
    @Nullable
    @BindView(R.id.my_personal_headIcon)
    ImageView mHeadIcon;
    @Nullable
    @BindView(R.id.my_personal_info1)
    RelativeLayout my_personal_info1;
    @Nullable
    @BindView(R.id.rl_login_password)
    RelativeLayout rl_login_password;
    @Nullable
    @BindView(R.id.my_personal_info3)
    RelativeLayout mLine3;
    @Nullable
    @BindView(R.id.my_personal_info5)
    RelativeLayout mLine5;
    @Nullable
    @BindView(R.id.my_personal_info6)
    RelativeLayout mLine6;

    private static final String TAG = "lll";
    /**
     * Holds the image most recently taken from the camera or loaded from the album; ImageUpload
     * reads it from this field rather than taking a parameter.
     */
    private Bitmap bitmap;

    /**
     * Shared OkHttpHelper instance; every request in this class starts from its getParams() map
     * and adds user_id from the cached user.
     */
    private OkHttpHelper helper = OkHttpHelper.getInstance();
    private SpotsCallBack<PersonInfo2> callback;
    /**
     * Progress HUD that only ImageUpload shows; checkDialog hides it on every callback path of
     * both uploads.
     */
    private ZProgressHUD dialog;
    /**
     * File path resolved from the album thumbnail URI, used only to load the downscaled bitmap.
     */
    private String headIcon_Uri;
    /**
     * Keeps the callback of the latest user_info request; each resume replaces it with a new one.
     */
    private SimpleCallback<PersonInfo> callbackInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_personal_information);
        // Binding has to come before initToolBar and initInformation, since both set listeners on
        // the bound views.
        ButterKnife.bind(this);
        dialog = new ZProgressHUD(this);

        initToolBar();
        initInformation();
    }

    private void initToolBar() {
        mToolBar.setBackButtonOnClickListener(v -> finish());
    }

    private void initInformation() {
        // The avatar image and the first row open the same two-item picker: index 0 starts the
        // camera with request code 1, index 1 opens the album with request code 2, and any other
        // index does nothing.
        mHeadIcon.setOnClickListener(v -> {
            CommonPickerView commonPickerView = new CommonPickerView(MyPersonalInformationActivity.this, "修改头像", "相机", "相册", 2,
                    new commonPickerPickedInterface() {
                        @Override
                        public void pickerPicked(String selectedItem, int itemIndex) {
                            if (itemIndex == 0) {
                                photoShootForHeadPict();
                            } else if (itemIndex == 1) {
                                selectHeadPictFromAlbum();
                            }
                        }
                    });
            commonPickerView.show();
        });

        my_personal_info1.setOnClickListener(v -> {
            CommonPickerView commonPickerView = new CommonPickerView(MyPersonalInformationActivity.this, "修改头像", "相机", "相册", 2,
                    new commonPickerPickedInterface() {
                        @Override
                        public void pickerPicked(String selectedItem, int itemIndex) {
                            if (itemIndex == 0) {
                                photoShootForHeadPict();
                            } else if (itemIndex == 1) {
                                selectHeadPictFromAlbum();
                            }
                        }
                    });
            commonPickerView.show();
        });
        //修改登录密码
        rl_login_password.setOnClickListener(v -> startActivity(new Intent(this, ChangePwdActivity.class)));
        //修改提现密码
        mLine3.setOnClickListener(v -> startActivity(new Intent(MyPersonalInformationActivity.this, ChangeWithDrawPasswordActivity.class)));
        //修改微信
        mLine5.setOnClickListener(v -> startActivity(new Intent(MyPersonalInformationActivity.this, ChangeWeiXinActiticy.class)));
        //修改qq号
        mLine6.setOnClickListener(v -> startActivity(new Intent(MyPersonalInformationActivity.this, ChangeQqNumber.class)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, including after the screens started from the rows
        // close, so the server copy of the user replaces the cached one each time.
        loadNetData();
    }

    /**
     * 重新加载用户新的数据
     */
    private void loadNetData() {
        HashMap params = helper.getParams();
        params.put("user_id", DatasManager.getUser().getUser_id());
        callbackInfo = new SimpleCallback<PersonInfo>(MyPersonalInformationActivity.this) {

            @Override
            public void onSuccess(Response response, PersonInfo responseData) {
                // The cache is updated only for business code "0001" with a non-null user; any
                // other reply still falls through to loadData, which redraws from the unchanged
                // cached user.
                if (!StringUtils.isEmpty(responseData.getResBusCode()) && responseData.getResBusCode().equals("0001")) {
                    if (responseData.getResData().getUser() != null) {
                        DatasManager.setUser(responseData.getResData().getUser());
                        // The avatar is stored with IMAGE_URL prefixed because loadData parses
                        // getAvatar() directly as a full URI; for example, an avatar value of
                        // a.png becomes IMAGE_URL followed by a.png.
                        DatasManager.getUser().setAvatar(Constant.IMAGE_URL + responseData.getResData().getUser().getAvatar());
                    }
                }
                //重新加载用户信息
                loadData();
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                // Network and token errors only show a toast; the cached data already on screen
                // stays as it is.
                RunUIToastUtils.setToast(R.string.netError);
            }

            @Override
            public void onTokenError(Response response, int code) {
                RunUIToastUtils.setToast(R.string.netError);
            }
        };
        helper.post(Constant.BASE_URL + "member/user_info", params, callbackInfo);
    }


    /**
     * 设置用户头像
     */

    //调用相机拍照
    private void photoShootForHeadPict() {
        // Without an output extra, the camera app returns a small thumbnail Bitmap in the "data"
        // extra, which onActivityResult reads for request code 1.
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        startActivityForResult(intent, 1);
    }

    //选择相册
    private void selectHeadPictFromAlbum() {
        Intent intent = new Intent(this, LocalAlbum.class);
        Bundle bundle = new Bundle();
        // The album is opened with isSingle false and showNumber 1; whatever it allows,
        // onActivityResult uploads only when exactly one checked item comes back.
        bundle.putBoolean("isSingle", false);
        bundle.putInt("showNumber", 1);
        intent.putExtras(bundle);
        startActivityForResult(intent, 2);
    }


    /**
     * 获取到拍摄的图片或者是选择相册中的图片
     */

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult: resultCode " + resultCode);
        // The album branch runs on RESULT_CANCELED for request code 2 and takes the confirmation
        // from LocalImageHelper's isResultOk flag instead of from the result code.
        if (RESULT_CANCELED == resultCode && 2 == requestCode) {
            final boolean isResultOk = LocalImageHelper.getInstance().isResultOk();
            if (isResultOk) {
                //是否点击了确定了．
                LocalImageHelper.getInstance().setResultOk(false);
                List<LocalFile> files = LocalImageHelper.getInstance().getCheckedItems();
                Log.i(TAG, "onActivityResult: files.size " + files.size());
                if (files.size() == 1) {
                    // Background resource 0 removes the view's background drawable before the new
                    // avatar is drawn.
                    mHeadIcon.setBackgroundResource(0);
                    // The thumbnail URI of the single checked file is turned into a file path,
                    // then loaded as a downscaled bitmap into the field that ImageUpload encodes.
                    headIcon_Uri = StringUtils.getRealPathFromUri(this, Uri.parse(files.get(0).getThumbnailUri()));
                    bitmap = MyImageLoad.getSmallBitmap(headIcon_Uri);
                    ImageUpload();
                }
            }
        }

        if (RESULT_OK == resultCode && requestCode == 1) {
            // Reached only for a successful camera result, whose extras carry the thumbnail under
            // "data".
            Bundle bundle = data.getExtras();
            bitmap = (Bitmap) bundle.get("data");
            mHeadIcon.setBackgroundResource(0);
            String path = RenqifuApplication.getmInstance().getCachePath();
            File pi = new File(path);
            // The cache directory is created when absent; the upload then runs in both branches
            // with the same bitmap and directory.
            if (!pi.exists()) {
                pi.mkdirs();
                cameraUpload(bitmap, pi);
            } else {
                cameraUpload(bitmap, pi);
            }
        }

    }

    /**
     * Album upload: shows the HUD, then sends the bitmap field Base64-encoded as face, together
     * with user_id, to auth/set_logo.
     */
    private void ImageUpload() {
        dialog.show();
        HashMap params = helper.getParams();
        params.put("face", MyImageLoad.Bitmap2StrByBase64(bitmap));
        params.put("user_id", DatasManager.getUser().getUser_id());
        helper.post(Constant.BASE_URL + "auth/set_logo", params, new SpotsCallBack<HeadIcon>(this, loadDialog) {
            @Override
            public void onSuccess(Response response, HeadIcon headIcon) {
                // Every outcome path dismisses the HUD through checkDialog before it shows a toast
                // or a dialog.
                if (headIcon != null) {
                    if (TextUtils.equals(headIcon.getResBusCode(), "0001")) {
                        checkDialog();
                        if (headIcon.getResData() != null) {
                            // Any double-quote characters are stripped from the joined URL; for
                            // example, a logo_img wrapped in quotes yields IMAGE_URL followed by
                            // the bare name.
                            String url = (Constant.IMAGE_URL + headIcon.getResData().getLogo_img()).replace("\"", "");
                            if (!TextUtils.isEmpty(url)) {
                                // The new avatar is drawn with the same circle transform and
                                // width-1 border as loadData. The URL is saved on the cached user
                                // so that the next loadData shows it.
                                Glide.with(MyPersonalInformationActivity.this).load(Uri.parse(url)).asBitmap()
                                        .transform(new GlideCircleTransformWithBorder(MyPersonalInformationActivity.this, 1, Color.parseColor("#ff03A9F4")))
                                        .into(mHeadIcon);
                                DatasManager.getUser().setAvatar(url);
                                Log.i("###", "onSuccess: url " + url);
                                RunUIToastUtils.setToast("成功修改头像！");
                            }
                        } else {
                            RunUIToastUtils.setToast(R.string.serverError);
                        }
                    } else if (!StringUtils.isEmpty(headIcon.getResBusCode()) && headIcon.getResBusCode().equals("2222")) {
                        checkDialog();
                        CustomDialogUtils.getInstance().setDialogMessage(getString(R.string.sameuserlogin)).setDialogType(MyPersonalInformationActivity.this, 134).builds(1.5f, true);
                    } else {
                        checkDialog();
                        RunUIToastUtils.setToast(R.string.serverError);
                    }

                } else {
                    checkDialog();
                    RunUIToastUtils.setToast(R.string.serverError);
                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                checkDialog();
                RunUIToastUtils.setToast(R.string.serverError);
            }

            @Override
            public void onTokenError(Response response, int code) {
                checkDialog();
                RunUIToastUtils.setToast(R.string.serverError);
            }
        });
    }

    /**
     * Camera upload: sends the same request and handles codes "0001" and "2222" as ImageUpload
     * does, but takes the bitmap as an argument and never shows the HUD, so checkDialog only hides
     * it if it is already showing.
     */
    private void cameraUpload(Bitmap bitmap, File destFile) {
        HashMap params = helper.getParams();
        params.put("face", MyImageLoad.Bitmap2StrByBase64(bitmap));
        params.put("user_id", DatasManager.getUser().getUser_id());
        helper.post(Constant.BASE_URL + "auth/set_logo", params, new SpotsCallBack<HeadIcon>(this, loadDialog) {
            @Override
            public void onSuccess(Response response, HeadIcon headIcon) {

                if (headIcon != null) {

                    Log.i(TAG, "onSuccess: 状态码 " + headIcon.getResBusCode());
                    if (TextUtils.equals(headIcon.getResBusCode(), "0001")) {
                        checkDialog();
                        if (headIcon.getResData() != null) {
                            String url = (Constant.IMAGE_URL + headIcon.getResData().getLogo_img()).replace("\"", "");
                            if (!TextUtils.isEmpty(url)) {
                                Glide.with(MyPersonalInformationActivity.this).load(Uri.parse(url)).asBitmap()
                                        .transform(new GlideCircleTransformWithBorder(MyPersonalInformationActivity.this, 1, Color.parseColor("#ff03A9F4")))
                                        .into(mHeadIcon);
                                DatasManager.getUser().setAvatar(url);
                                Log.i("###", "onSuccess: url " + url);
                                RunUIToastUtils.setToast("成功修改头像！");
                            }
                            Log.i(TAG, "onSuccess:resData " + headIcon.getResData());
                            RunUIToastUtils.setToast("成功修改头像！");
                        } else {
                            RunUIToastUtils.setToast(R.string.serverError);
                        }
                    } else if (!StringUtils.isEmpty(headIcon.getResBusCode()) && headIcon.getResBusCode().equals("2222")) {
                        checkDialog();
                        CustomDialogUtils.getInstance().setDialogMessage(getString(R.string.sameuserlogin)).setDialogType(MyPersonalInformationActivity.this, 134).builds(1.5f, true);
                    }

                } else {
                    checkDialog();
                    RunUIToastUtils.setToast(R.string.serverError);
                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                checkDialog();
                RunUIToastUtils.setToast(R.string.serverError);
            }

            @Override
            public void onTokenError(Response response, int code) {
                checkDialog();
                RunUIToastUtils.setToast(R.string.serverError);
            }
        });
    }

    /**
     * Dismisses the HUD only while it is showing, so callbacks can call this whether or not the
     * HUD was ever shown.
     */
    private void checkDialog() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * 将图片的URI转化为path
     */
    private String getImageUrl(String uri) {
        // Queries the DATA column for the given URI and returns the first row's value as a file
        // path.
        Uri myUri = Uri.parse(uri);
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor actualimagecursor = this.managedQuery(myUri, proj, null, null,
                null);
        int actual_image_column_index = actualimagecursor
                .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        actualimagecursor.moveToFirst();
        String img_path = actualimagecursor
                .getString(actual_image_column_index);
        return img_path;
    }

    @Override
    protected void onDestroy() {
        // Drops the callback reference before the activity is torn down.
        if (callback != null) {
            callback = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        // onStart runs before onResume, so the cached user is on screen at once and the network
        // refresh redraws it afterwards.
        super.onStart();
        loadData();
    }

    /**
     * 加载用户的数据
     */
    private void loadData() {
        // The avatar loads only when a non-empty URL is cached; otherwise the view keeps its
        // current image. The three text fields are set every time, from user_name, weixin and qq.
        if (!TextUtils.isEmpty(DatasManager.getUser().getAvatar())) {
            Glide.with(this).load(Uri.parse(DatasManager.getUser().getAvatar())).asBitmap()
                    .transform(new GlideCircleTransformWithBorder(this, 1, Color.parseColor("#ff03A9F4")))
                    .into(mHeadIcon);
        }
        mPhoneNumber.setText(DatasManager.getUser().getUser_name());
        mWeixin.setText(DatasManager.getUser().getWeixin());
        mChangeQq.setText(DatasManager.getUser().getQq());
    }
}
