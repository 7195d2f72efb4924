/*
 * Lets the user supply ID card photos from the camera or from the in-app album picker, previews
 * them in SimpleDraweeViews and enables the submit button once a front image file exists. Tapping
 * the front preview opens a ChoiceDialog, which starts the camera with request code 1 or the
 * LocalAlbum activity with request code 2. onActivityResult then reads either the camera thumbnail
 * from the result extras or the album pick from the AlbumSelector singleton. Camera thumbnails are
 * written as JPEGs under the application's image directory by saveFrontImage or saveBackImage,
 * which record the written file in file or backImageFile. mHandler is where the button state is
 * decided: message 1 rechecks file and message 0 dismisses the loading dialog, while
 * AppState.bankBean decides whether a rejection reason is shown.
 */
package com.valdelix.pcr.ui.fragment.bandacount;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valdelix.pcr.R;
import com.valdelix.pcr.bean.Temp;
import com.valdelix.pcr.common.RenqifuApplication;
import com.valdelix.pcr.common.AppState;
import com.valdelix.pcr.netwrok.OkHttpHelper;
import com.valdelix.pcr.netwrok.JsonCallback2;
import com.valdelix.pcr.ui.activity.personinfo.WithCashDetailActivity;
import com.valdelix.pcr.ui.fragment.BaseFragment;
import com.valdelix.pcr.ui.widget.albumutiple.AlbumSelector;
import com.valdelix.pcr.ui.widget.albumutiple.AlbumItem;
import com.valdelix.pcr.ui.widget.albumutiple.ui.LocalAlbum;
import com.valdelix.pcr.ui.widget.ChoiceDialog;
import com.valdelix.pcr.ui.widget.AlertDialog;
import com.valdelix.pcr.ui.widget.LoadingDialog;
import com.valdelix.pcr.ui.widget.OnPickListener;
import com.valdelix.pcr.utils.ImageUtils;
import com.valdelix.pcr.utils.StringUtils;
import com.valdelix.pcr.utils.ApiConfig;
import com.valdelix.pcr.utils.WebUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import de.greenrobot.event.EventBus;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

//新银联鉴权绑卡
public class BandUpmpNewFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Fetched once in onCreate from the OkHttpHelper singleton.
     */
    private OkHttpHelper okHttpHelper;

    private JsonCallback2<Temp> tempRequestCallback;
    /**
     * file is the front image and is the only field the handler checks before enabling submit;
     * backImageFile is set by saveBackImage and by the request code 22 album branch.
     */
    private File file, backImageFile;
    /**
     * Set from the album path in the request code 2 branch, or from the camera extra in either
     * camera case.
     */
    private Bitmap bitmap;//原始bitmap
    @ViewInject(R.id.v_screenshot1)
    private View frontScreenshotView;//身份证正面view
    @ViewInject(R.id.v_screenshot2)
    private View backScreenshotView;//身份证反面view

    @ViewInject(R.id.submit_examine)
    private Button submitButton;//提交审核按钮

    //--------------upload layout-------------------//
    private String imagePath;
    /**
     * Created in initUploadViews, so handler message 0 must not arrive before init has run.
     */
    private LoadingDialog loadingDialog;
    private SimpleDraweeView frontImageView, backImageView;
    private Uri uri;
    private TextView hintText;

    /**
     * Message 1 can only turn the submit button on; no message here disables it again.
     */
    private Handler mHandler = new Handler() {//handler主线程更新ui
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    loadingDialog.dismiss();
                    break;

                case 1://提交审核按钮是否可点击
                    // Only the front image gates the button; backImageFile plays no part in this
                    // check.
                    if (file != null) {
                        submitButton.setEnabled(true);
                    } else {
                        return;
                    }
                    break;

                default:
                    break;
            }
        }
    };
    @ViewInject(R.id.tv_wrong)
    private TextView wrongText;  //审核结果提示


    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // View.inflate with a null parent means the layout_* attributes on the layout's root
        // element are not applied.
        View view = View.inflate(container.getContext(), R.layout.fragment_band_upmp_new, null);
        // Fills every @ViewInject field from this view; those fields are null until this has run.
        ViewUtils.inject(this, view);
        return view;
    }


    /**
     * Saves the taken photo as a JPEG into the given directory and previews it.
     */
    private void saveFrontImage(final SimpleDraweeView simpleDraweeView, Bitmap idCarImage, File file) {
        // The time part uses hh, a 12-hour field with no AM/PM marker, so 15:05:09 is written as
        // 030509; two saves in the same second get the same name and the later one overwrites the
        // earlier.
        String filename = "IMG_" + DateFormat.format("yyyyMMdd_hhmmss", Calendar.getInstance(Locale.CHINA)) + ".jpeg";
        final File file1 = new File(file, filename);
        BufferedOutputStream bos;
        try {
            bos = new BufferedOutputStream(new FileOutputStream(file1));
            // JPEG quality 70 on the 0–100 scale.
            idCarImage.compress(Bitmap.CompressFormat.JPEG, 70, bos);
            bos.flush();
            bos.close();
            // file is only replaced after the stream has closed without error; on IOException both
            // file and the preview keep their previous values.
            BandUpmpNewFragment.this.file = file1;
            simpleDraweeView.setImageURI(Uri.fromFile(file1));
        } catch (final IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same steps as saveFrontImage, but the result goes to backImageFile, so it never affects the
     * submit button check.
     */
    private void saveBackImage(final SimpleDraweeView simpleDraweeView, Bitmap idCarImage, File file) {
        String filename = "IMG_" + DateFormat.format("yyyyMMdd_hhmmss", Calendar.getInstance(Locale.CHINA)) + ".jpeg";
        final File file1 = new File(file, filename);
        BufferedOutputStream bos = null;
        try {
            bos = new BufferedOutputStream(new FileOutputStream(file1));
            idCarImage.compress(Bitmap.CompressFormat.JPEG, 70, bos);
            bos.flush();
            bos.close();
            backImageFile = file1;
            simpleDraweeView.setImageURI(Uri.fromFile(file1));
        } catch (final IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 拍照相关
     *
     * @param requestCode requestCode
     */
    private void startCameraForResult(int requestCode) {
        // Without an EXTRA_OUTPUT location the camera app returns only a small thumbnail bitmap in
        // the "data" extra, which is what onActivityResult reads.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(intent, requestCode);
    }

    /**
     * 相册相关
     *
     * @param requestCode requestCode
     */
    private void startAlbumForResult(int requestCode) {
        Intent intent = new Intent(getActivity(), LocalAlbum.class);
        Bundle bundle = new Bundle();
        // The picked items are not read from the returned Intent; onActivityResult takes them from
        // the AlbumSelector singleton.
        bundle.putBoolean("isSingle", false);
        bundle.putInt("showNumber", 1);
        intent.putExtras(bundle);
        startActivityForResult(intent, requestCode);
    }

    /**
     * 初始化相关view
     */
    private void initUploadViews() {

        // The rejection reason is shown only when the shared bank record has status "3" and a
        // non-empty check reason; otherwise wrongText keeps whatever visibility the layout gives
        // it.
        if (!StringUtils.isEmpty(AppState.bankBean.getAccount_status()) && AppState.bankBean.getAccount_status().equals("3")
                && !StringUtils.isEmpty(AppState.bankBean.getCheck_reason())) {
            wrongText.setVisibility(View.VISIBLE);
            wrongText.setText("审核不通过原因：\n" + AppState.bankBean.getCheck_reason());
        }
        loadingDialog = new LoadingDialog(getActivity());
        // Both screenshot containers hold a child with the same id, so each lookup is scoped to
        // its own container.
        frontImageView = (SimpleDraweeView) frontScreenshotView.findViewById(R.id.sdv_upload_image);
        backImageView = (SimpleDraweeView) backScreenshotView.findViewById(R.id.sdv_upload_image);

        // Album code 2 and camera code 1 are the values that onActivityResult matches for the
        // front image.
        frontImageView.setOnClickListener(v -> showImagePickDialog(2, 1));  //弹窗选择图片来源

        backImageView.setOnClickListener(v -> {
        });

        // The hint text is looked up and set only inside the front container.
        hintText = (TextView) frontScreenshotView.findViewById(R.id.text);
        hintText.setText("身份证正面照片");
    }

    /**
     * 弹窗选择数据源上传照片，requestCode 用于相册，cameraCode 用于相机
     */
    private void showImagePickDialog(int requestCode, int cameraCode) {
        final ChoiceDialog choiceDialog =
                new ChoiceDialog(getActivity(), "上传图片", "相机", "相册", 2, new OnPickListener() {
                    @Override
                    public void onPick(String text, int option) {
                        // Option 0 is the first label ("相机", camera) and option 1 the second
                        // ("相册", album); any other option does nothing.
                        if (option == 0) {
                            startCameraForResult(cameraCode);
                        } else if (option == 1) {
                            startAlbumForResult(requestCode);
                        }
                    }
                });
        choiceDialog.show();
    }

    /**
     * 设置actionbar
     */
    private void setActionBarTitle() {
        ((WithCashDetailActivity) getActivity()).getToolbar().setTitle("绑定银行卡");
    }

    /**
     * 初始化界面
     */
    @Override
    protected void init() {
        initUploadViews();
        // setActionBarTitle casts the host activity to WithCashDetailActivity, so this fragment
        // must be hosted by that activity or the cast throws.
        setActionBarTitle();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i("lll", "onActivityResult: resultCode " + resultCode);
        // The album branches run whatever resultCode is; they act only when AlbumSelector reports
        // a new selection, and they reset that flag so a later result does not apply the same pick
        // again.
        if (requestCode == 2) {
            if (AlbumSelector.getInstance().hasNewSelection()) {
                AlbumSelector.getInstance().setHasNewSelection(false);
                List<AlbumItem> selectItems = AlbumSelector.getInstance().getSelectedItems();
                // Only the first selected item is used.
                uri = Uri.parse(selectItems.get(0).getUriString());
                Log.i("lll", "onActivityResult: " + uri);
                imagePath = StringUtils.getPathFromUri(getContext(), uri);//具体路径
                bitmap = ImageUtils.decodeBitmap(imagePath);//bitmap
                file = ImageUtils.toFile(imagePath);

                frontImageView.setImageURI(uri);
                selectItems.clear();//清空已选图片
            }
            // Sent even when nothing was picked; the handler then finds file unchanged and leaves
            // the button as it is.
            mHandler.sendEmptyMessage(1);  //选择好了图片后提交按钮才可以点击
        } else if (requestCode == 22) {//反面
            if (AlbumSelector.getInstance().hasNewSelection()) {
                AlbumSelector.getInstance().setHasNewSelection(false);
                List<AlbumItem> selectItems = AlbumSelector.getInstance().getSelectedItems();
                uri = Uri.parse(selectItems.get(0).getUriString());
                Log.i("lll", "onActivityResult: " + uri);
                imagePath = StringUtils.getPathFromUri(getContext(), uri);//具体路径
                backImageFile = ImageUtils.toFile(imagePath);

                backImageView.setImageURI(uri);
                selectItems.clear();//清空已选图片
            }
            mHandler.sendEmptyMessage(1);  //选择好了图片后提交按钮才可以点击
        }

        // Camera results are used only on RESULT_OK; a cancelled capture leaves every field
        // untouched.
        if (resultCode == Activity.RESULT_OK) {
            Bitmap cameraBitmap;
            File imageFile;
            String sdcardPath;
            switch (requestCode) {
                case 1:
                    cameraBitmap = bitmap = (Bitmap) data.getExtras().get("data"); //获取最原始的bitmap
                    sdcardPath = RenqifuApplication.getInstance().getImageDirPath();//获取保存的绝对路径
                    imageFile = new File(sdcardPath);
                    // When the directory is missing it is created and file briefly points at the
                    // directory itself; saveFrontImage then replaces it with the JPEG if writing
                    // succeeds.
                    if (!imageFile.exists()) {  //判断是否存在该file文件夹
                        imageFile.mkdirs();
                        file = imageFile;
                    }
                    //创建完后才可以拍照。
                    saveFrontImage(frontImageView, cameraBitmap, imageFile);
                    break;
                case 2:
                    cameraBitmap = bitmap = (Bitmap) data.getExtras().get("data");
                    sdcardPath = RenqifuApplication.getInstance().getImageDirPath();
                    imageFile = new File(sdcardPath);
                    if (!imageFile.exists()) {  //判断是否存在该file文件夹
                        imageFile.mkdirs();
                    }
                    //创建完后才可以拍照。
                    saveBackImage(backImageView, cameraBitmap, imageFile);
                    break;
                default:
                    // An unmatched request code returns before the handler message is sent.
                    return;
            }
            mHandler.sendEmptyMessage(1);  //拍照完毕提交按钮才可以点击
        }
    }

    @Override
    public void onClick(View v) {
        AlertDialog.MessageDialogBuilder builder = new AlertDialog.MessageDialogBuilder(getActivity());
        switch (v.getId()) {
            case R.id.tv_coures1:
                // Opens the H5/identify page under ApiConfig.baseUrl.
                WebUtils.openUrl(getActivity(), ApiConfig.baseUrl + "H5/identify");
                break;
        }
    }



    private int counter = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        okHttpHelper = OkHttpHelper.getInstance();
        // Paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (tempRequestCallback != null) {
            tempRequestCallback = null;
        }
         // Dropping pending messages keeps handleMessage from touching views after destroy; the
         // handler is then set to null.
         if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
