/*
 * Runs a QR-code variant of the first return step: it shows the step title and a QR image whose
 * URL comes from the task status, and checks a typed shop name against order/check_shop_name. A
 * long press on the image starts a background thread that downloads and decodes the image with its
 * own OkHttpClient and posts the result to MyHandle. On SUCCESS, MyHandle writes a JPEG into
 * DCIM/Camera and broadcasts a media scan. The typed name is saved in instance state and restored
 * by setDataView, and tapping the course text shows or hides a panel with a scale animation.
 */
package com.valdelix.pcr.ui.fragment.taskSteps;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.valdelix.pcr.R;
import com.valdelix.pcr.bean.BaseBean;
import com.valdelix.pcr.common.DatasManager;
import com.valdelix.pcr.evenbus.TaskRefreshEvent;
import com.valdelix.pcr.netwrok.OkHttpHelper;
import com.valdelix.pcr.netwrok.SpotsCallBack;
import com.valdelix.pcr.ui.widget.CustomDialog;
import com.valdelix.pcr.ui.widget.MyImageView;
import com.valdelix.pcr.utils.Constant;
import com.valdelix.pcr.utils.RunUIToastUtils;
import com.valdelix.pcr.utils.StringUtils;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class TaskReturn02Step01QrCodeFragment extends TaskStepsBaseFragment {
    /**
     * Values for Message.what set by DownImage; MyHandle acts only on SUCCESS, so an ERROR message
     * is ignored.
     */
    private static final int SUCCESS = 0;
    private final int ERROR = 1;
    @Nullable
    @BindView(R.id.tv_coures1)
    TextView courseTv;
    @Nullable
    @BindView(R.id.tv_step_name)
    TextView stepNameTv;
    @Nullable
    @BindView(R.id.ll_return_oneday)
    View ll_return_oneday;
    @Nullable
    @BindView(R.id.iv_evm)
    MyImageView evmIv;

    @Nullable
    @BindView(R.id.et_shop_name_url)
    EditText et_shop_name_url;

    @Nullable
    @BindView(R.id.bt_check_shop_name_url)
    Button bt_check_shop_name_url;

    /**
     * Shop name restored from saved state in onCreate and copied into the field by setDataView
     * when it is non-empty.
     */
    private String checkShopNameUrl;
    /**
     * Set to true only by the "0001" branch of the check callback and never reset in this class.
     */
    private boolean isCheckShopNameUrl = false;

    private OkHttpHelper okHttpHelper = OkHttpHelper.getInstance();


    private LayoutInflater inflater;
    /**
     * A Handler created with the no-argument constructor is tied to the Looper of the thread that
     * builds the fragment, so handleMessage runs on that thread and not on the download thread.
     */
    private MyHandle mHandler = new MyHandle();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /**为解决app被干掉后重启*/
        if (savedInstanceState != null) {
            // The bundle is non-null only on recreation, and the key matches the one written in
            // onSaveInstanceState.
            checkShopNameUrl = savedInstanceState.getString("checkShopNameUrl");
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the trimmed text so an unchecked shop name survives recreation.
        outState.putString("checkShopNameUrl", et_shop_name_url.getText().toString().trim());
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        return inflater.inflate(R.layout.fragment_task_return02_step01_qrcode, container, false);
    }

    @Override
    protected void init() {
        courseTv.setOnClickListener(listener);
        bt_check_shop_name_url.setOnClickListener(listener);
        // Downloads the same URL that evmIv displays; returning true consumes the long press.
        evmIv.setOnLongClickListener(view -> {
            DownImage(Constant.IMAGE_URL +DatasManager.taskStatus.getQr_img());
            return true;
        });
        setDataView();
    }

    private void setDataView() {
        // taskStatus is read with no null check, so this screen needs a loaded task status before
        // init runs.
        String stepName = "第一步：从" + DatasManager.taskStatus.getRealPlatName() + "购物车找到商品";
        stepNameTv.setText(stepName);
        // The image URL is Constant.IMAGE_URL followed by the task's qr_img value.
        evmIv.setImageURI(Uri.parse(Constant.IMAGE_URL + DatasManager.taskStatus.getQr_img()));
        if (!StringUtils.isEmpty(checkShopNameUrl)){
            et_shop_name_url.setText(checkShopNameUrl);
        }
    }

    /**
     * Sends order_sn and the shop name to order/check_shop_name; code "0001" marks success, "2222"
     * calls sameUserDialog, and any other outcome shows an error dialog.
     */
    private void checkShopUrl(String shopName) {
        HashMap<String, String> params = okHttpHelper.getParams();
        params.put("order_sn", DatasManager.taskStatus.getOrder_sn());
        params.put("shop_name", shopName);
        okHttpHelper.post(Constant.BASE_URL + "order/check_shop_name", params, new SpotsCallBack<BaseBean>(inflater.getContext(), loadDialog) {


            @Override
            public void onFailure(Request request, Exception e) {
                super.onFailure(request, e);
                NotifyDialog("网络异常，请稍后重试！", false);
            }

            @Override
            public void onSuccess(Response response, BaseBean baseBean) {
                // A null bean shows nothing; an empty or unrecognised code falls through to the
                // error dialog.
                if (baseBean != null) {
                    if (!StringUtils.isEmpty(baseBean.getResBusCode()) && baseBean.getResBusCode().equals("0001")) {
                        isCheckShopNameUrl = true;
                        NotifyDialog("验证店铺名成功！", false);

                    } else if (!StringUtils.isEmpty(baseBean.getResBusCode()) && baseBean.getResBusCode().equals("2222")) {
                        sameUserDialog();
                    } else {
                        NotifyDialog("验证店铺名错误！", false);
                    }
                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                NotifyDialog("验证店铺名错误！", false);
            }

            @Override
            public void onTokenError(Response response, int code) {
                NotifyDialog("验证店铺名错误！", false);
            }
        });

    }

    /**
     * Shows a one-button dialog; the activity is finished and TaskRefreshEvent posted only when
     * isFinishActivity is true, and every call here passes false.
     */
    public void NotifyDialog(String message, final boolean isFinishActivity) {
        CustomDialog.Builder builder = new CustomDialog.Builder(inflater.getContext());
        builder.setTitle("");
        builder.setMessage(message);
        builder.setNegativeButton("确定", (dialog, which) -> {
            if (isFinishActivity) {//true finish
                EventBus.getDefault().post(new TaskRefreshEvent());
                getActivity().finish();
            }
        });
        CustomDialog customDialog = builder.create(2.0F);
        customDialog.show();
    }

    View.OnClickListener listener = v -> {
        switch (v.getId()) {
            case R.id.tv_coures1: {
                // isShown also reflects ancestor visibility, so the toggle follows what is on
                // screen.
                if (ll_return_oneday.isShown()) {
                    animhide(ll_return_oneday);
                } else {
                    animShow(ll_return_oneday);
                }
                break;
            }
            case R.id.bt_check_shop_name_url: {
                // Empty text shows a dialog; text of only spaces passes this check and is sent as
                // an empty string.
                if (!TextUtils.isEmpty(et_shop_name_url.getText().toString())) {
                    String shop_name_url = et_shop_name_url.getText().toString().trim();
                    if (shop_name_url != null) {
                        checkShopUrl(shop_name_url);
                    } else {
                        RunUIToastUtils.setToast("请输入正确的店铺名！");
                    }
                } else {
                    NotifyDialog("请输入正确的店铺名！", false);
                }
                break;
            }
            default:
                break;
        }
    };


    /**
     * Scales the panel's height from 0 to 1 over 200 ms, making it VISIBLE as the animation
     * starts.
     */
    private void animShow(View v) {
        ObjectAnimator o_animator = ObjectAnimator.ofFloat(v, "scaleY", 0.0f, 1.0f).setDuration(200);
        o_animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                if (!ll_return_oneday.isShown()) {
                    ll_return_oneday.setVisibility(View.VISIBLE);
                }
            }

        });
        o_animator.start();
    }

    /**
     * Shrinks the panel over 200 ms and sets GONE only at the end, so it releases its layout space
     * after it has collapsed.
     */
    private void animhide(View v) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(v, "scaleY", 1.0f, 0.0f).setDuration(200);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (ll_return_oneday.isShown()) {
                    ll_return_oneday.setVisibility(View.GONE);
                }
            }
        });
        animator.start();
    }

    private class MyHandle extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // msg.obj is non-null here, because DownImage sets SUCCESS only when decoding produced
            // a bitmap.
            if (msg.what == SUCCESS) {
                Bitmap bitmap = (Bitmap) msg.obj;
                saveImageToCamera(inflater.getContext(), bitmap);

            }
        }
    }

    // 在子线程中下载图片,结果通过mHandler发回主线程
    private void DownImage(final String downImageurl) {

        // The synchronous execute runs on a new thread so the network call and decoding stay off
        // the UI thread; the result comes back only through mHandler.
        new Thread() {
            @Override
            public void run() {
                Message msg = Message.obtain();
                Bitmap bitmap;
                try {
                    // A fresh client is built for each download instead of going through
                    // okHttpHelper.
                    OkHttpClient okHttpClient = new OkHttpClient();
                    Request request = new Request.Builder().url(downImageurl)
                            .build();
                    Response response = okHttpClient.newCall(request).execute();
                    InputStream is = response.body().byteStream(); // 获取到输入流
                    bitmap = BitmapFactory.decodeStream(is);
                    // decodeStream returns null for data it cannot decode, and that case is
                    // reported as ERROR.
                    msg.what = bitmap != null ? SUCCESS : ERROR;
                    msg.obj = bitmap;

                } catch (IOException e) {
                    e.printStackTrace();
                    // An I/O failure leaves obj unset and marks the message ERROR, so nothing is
                    // saved.
                    msg.what = ERROR;
                }
                if (mHandler != null) {
                    mHandler.sendMessage(msg);
                }
            }
        }.start();

    }

    // 保存图片到dcim
    public void saveImageToCamera(Context context, Bitmap mBitmap) {
        // 首先保存图片 保存到dcim文件夹中
        File appDir = new File(Environment.getExternalStorageDirectory()
                + "//DCIM", "Camera");
        // The target folder is Camera under DCIM on external storage; mkdir creates only this last
        // level.
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        // The name is the current time in milliseconds plus .jpg, so each save gets its own file
        // unless two saves fall in the same millisecond.
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            // Quality 100 is the highest JPEG setting and gives the largest file.
            mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {

            e.printStackTrace();
            // Both failure paths return before the broadcast, so the gallery is never asked to
            // scan a file that was not written.
            RunUIToastUtils.setToast("保存失败");
            return;
        } catch (IOException e) {
            e.printStackTrace();
            RunUIToastUtils.setToast("保存失败");
            return;
        }

        // 通知图库更新
        Intent intent = new Intent(
                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        // The scan broadcast asks the media scanner to index the new file so it shows up in
        // gallery apps.
        Uri uri = Uri.fromFile(file);
        intent.setData(uri);
        context.sendBroadcast(intent);
        RunUIToastUtils.setToast("下载成功");
    }

    /**
     * This step always allows submission and contributes no data, since getSubmitDatas returns
     * null.
     */
    @Override
    public boolean canSubmit() {
        return true;
    }

    @Override
    public Map getSubmitDatas() {
        return null;
    }


}
