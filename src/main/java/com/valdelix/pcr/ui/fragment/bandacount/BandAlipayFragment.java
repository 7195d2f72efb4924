/*
 * Binds an Alipay account for withdrawals. The user types an account, types a name or sees a
 * preset one passed in through setName, and picks a screenshot from the local album. The submit
 * button is enabled only when all three are present. Submitting posts these fields and the Base64
 * image to member/withdrawal_add. On success it posts a PaywayEvent on EventBus, stores the name
 * on the user and shows a dialog. On init it also shows a two-image guide overlay and any
 * rejection reason from AppState.alipayBean. Callbacks close the loading dialog through a Handler,
 * which onDestroy clears.
 */
package com.valdelix.pcr.ui.fragment.bandacount;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valdelix.pcr.R;
import com.valdelix.pcr.bean.PaywayEvent;
import com.valdelix.pcr.bean.Temp;
import com.valdelix.pcr.bean.demo.FileBean;
import com.valdelix.pcr.common.AppState;
import com.valdelix.pcr.netwrok.OkHttpHelper;
import com.valdelix.pcr.netwrok.JsonCallback2;
import com.valdelix.pcr.ui.activity.personinfo.WithCashDetailActivity;
import com.valdelix.pcr.ui.fragment.BaseFragment;
import com.valdelix.pcr.ui.widget.albumutiple.AlbumSelector;
import com.valdelix.pcr.ui.widget.albumutiple.ui.LocalAlbum;
import com.valdelix.pcr.ui.widget.LoadingDialog;
import com.valdelix.pcr.utils.ImageUtils;
import com.valdelix.pcr.utils.ToastUtils;
import com.valdelix.pcr.utils.StringUtils;
import com.valdelix.pcr.utils.ApiConfig;
import com.valdelix.pcr.utils.DialogHelper;
import com.valdelix.pcr.utils.GuideUtils;
import com.valdelix.pcr.utils.WebUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Response;

/**
 * 绑定支付宝
 */
public class BandAlipayFragment extends BaseFragment implements View.OnClickListener {

    private View view;
    @ViewInject(R.id.tv_show_examples)
    private TextView examplesText;
    @ViewInject(R.id.ed_ali_name)
    private EditText nameEdit;
    @ViewInject(R.id.ed_ali_account)
    private EditText accountEdit;
    @ViewInject(R.id.sdv_upload_image)
    private SimpleDraweeView uploadImage;
    @ViewInject(R.id.submit_examine)
    private Button submitButton;
    @ViewInject(R.id.iv_guid)
    private ImageView guideImage;
    @ViewInject(R.id.tv_wrong)
    private TextView wrongReasonText;
    @ViewInject(R.id.ed_ali_name_tv)
    private TextView nameText;
    /**
     * Holds drawable ids. guideStep 1 means the next click shows the image at index 1.
     */
    private ArrayList<Integer> guideImages;
    private int guideStep = 1;
    /**
     * A preset name from setName. When it is non-empty at init, the name is shown read-only
     * instead of editable.
     */
    private String name;
    /**
     * Holds the typed name captured at submit time, so onSuccess can store it when no preset name
     * exists.
     */
    private String value;
    private JsonCallback2<Temp> bindCallback;
    private JsonCallback2<FileBean> uploadCallback;
    /**
     * The four fields below are filled from the album pick in onActivityResult. The uri being
     * non-null is what lets submit be enabled, and the bitmap is what gets uploaded.
     */
    private Bitmap bitmap;
    private File file;
    private String url;
    private Uri uri;
    private LoadingDialog loadingDialog;
    /**
     * A Handler created without a Looper is bound to the thread that builds the fragment. Any
     * message it receives only dismisses loadingDialog.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            loadingDialog.dismiss();
        }
    };
    private OkHttpHelper httpHelper;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = View.inflate(getActivity(), R.layout.fragment_band_alipay, null);
        ViewUtils.inject(this, view);
        // Created before init runs, because the Handler and submitBinding both use it.
        loadingDialog = new LoadingDialog(getActivity());
        return view;
    }

    @Override
    protected void init() {
        //设置向导页
        guideImages = new ArrayList<>();
        guideImages.add(R.drawable.guide_alipay1);
        guideImages.add(R.drawable.guide_alipay2);
        //设置标题
        setupTitle();
        // The result is kept in the static ApiConfig.guideShown flag, which the branch below
        // reads.
        ApiConfig.guideShown = GuideUtils.isGuideShown(getContext(), "BandAlipayFragment");

        // When GuideUtils returns true, the overlay is shown and the key is marked through
        // markGuideShown.
        if (ApiConfig.guideShown) {
            guideImage.setVisibility(View.VISIBLE);
            GuideUtils.markGuideShown(getContext(), "BandAlipayFragment");
        } else {
            guideImage.setVisibility(View.GONE);
        }
        guideImage.setOnClickListener(this);
        // The reason appears only when the account status is "3" and the reason text is non-empty.
        if (!StringUtils.isEmpty(AppState.alipayBean.getAccount_status()) &&
                AppState.alipayBean.getAccount_status().equals("3") && !StringUtils.isEmpty
                (AppState.alipayBean.getCheck_reason())) {
            wrongReasonText.setVisibility(View.VISIBLE);
            wrongReasonText.setText("审核不通过原因：\n" + AppState.alipayBean.getCheck_reason());
        }
        if (!StringUtils.isEmpty(name)) {
            nameText.setVisibility(View.VISIBLE);
            nameText.setText(name);
            nameEdit.setVisibility(View.GONE);
        } else {
            nameEdit.setVisibility(View.VISIBLE);
            nameText.setVisibility(View.GONE);
            // Only the editable name field needs a watcher. In read-only mode, nameText supplies
            // the name for updateSubmitState.
            watchInput(nameEdit);
        }
        examplesText.setOnClickListener(this);
        watchInput(accountEdit);
        submitButton.setBackgroundResource(R.drawable.gray_bg_shap);
        uploadImage.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        httpHelper = OkHttpHelper.getInstance();
        // Sets the first state. Because no image is picked yet, uri is null and the button starts
        // disabled.
        updateSubmitState();
    }

    /**
     * 监听输入
     */
    private void watchInput(EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSubmitState();
            }
        });
    }

    /**
     * Must be called before init runs, since init reads name once to choose between the read-only
     * and editable layouts.
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * 设置标题
     */
    private void setupTitle() {
        ((WithCashDetailActivity) getActivity()).getToolbar().setTitle("绑定支付宝");
    }

    /**
     * 更新提交按钮状态
     */
    private void updateSubmitState() {
        String accountCount = accountEdit.getText().toString().trim();
        String cardName = nameEdit.getText().toString().trim();
        // Enabled only when the account is non-empty, the typed or shown name is non-empty, and an
        // image is picked. Example: account "a", an empty edit box, nameText "b" and a picked uri
        // give enabled; the same values with no pick give disabled.
        if (!StringUtils.isEmpty(accountCount)
                && (!StringUtils.isEmpty(cardName) || !StringUtils.isEmpty(nameText.getText()
                .toString().trim())) && uri != null) {
            submitButton.setBackgroundResource(R.drawable.backgroud_button_selector);
            submitButton.setEnabled(true);
        } else {
            submitButton.setBackgroundResource(R.drawable.gray_bg_shap);
            submitButton.setEnabled(false);
        }
    }

    /**
     * 提交绑定
     */

    private void submitBinding() {
        // The dialog is dismissed later by the handler message sent from onError or onSuccess.
        loadingDialog.show();
        HashMap<String, String> params = httpHelper.newParams();
        params.put("user_id", AppState.getUser().getUser_id());
        params.put("alipay_account", accountEdit.getText().toString().trim());
        String name;
        if (!StringUtils.isEmpty(this.name)) {
            name = this.name;
        } else {
            // The typed name is stored in the field, not just a local, because the success
            // callback reads it later.
            value = nameEdit.getText().toString().trim();
            name = value;
        }
        params.put("account_name", name);
        params.put("account_type", "alipay");
        // Encodes the bitmap decoded from the most recent album pick.
        String bitmapStr = ImageUtils.bitmapToBase64(bitmap);
        params.put("alipay_img", bitmapStr);
        // account_id is the stored id only when the status is "2", and an empty string for other
        // statuses. When the status is empty, the key is left out entirely.
        if (!StringUtils.isEmpty(AppState.alipayBean.getAccount_status())) {
            params.put("account_id", AppState.alipayBean.getAccount_status().equals("2") ?
                    AppState.alipayBean.getAccount_id() : "");
        }
        bindCallback = new JsonCallback2<Temp>(getActivity()) {
            @Override
            public void onError(Response response, int statusCode, Exception e) {
                // The handler is null after onDestroy, so a late reply skips the dismiss instead
                // of throwing.
                if (handler != null) {
                    handler.sendEmptyMessage(0);
                }
                ToastUtils.showToast(R.string.netError);
            }

            @Override
            public void onSuccess(Response response, Temp temp) {
                if (handler != null) {
                    handler.sendEmptyMessage(0);
                }
                // The reply is checked in this order: "0001" means success, "2222" means the
                // same-user-login dialog, then the server's message if any, then a generic server
                // error. A null body shows loadError.
                if (temp != null) {
                    if (!StringUtils.isEmpty(temp.getResBusCode()) && temp.getResBusCode()
                            .equals("0001")) {
                        PaywayEvent event = new PaywayEvent();
                        event.setPayMode(0x3);
                        event.setPayDesc("已绑定");
                        event.setBanded(true);
                        EventBus.getDefault().post(event);
                        // The preset name wins. Otherwise the value captured in submitBinding is
                        // saved.
                        if (!StringUtils.isEmpty(BandAlipayFragment.this.name)) {
                            AppState.getUser().setBankName(BandAlipayFragment.this.name);
                        } else {
                            AppState.getUser().setBankName(value);
                        }
                        // isAdded guards getString and getActivity, which need the fragment to
                        // still be attached.
                        if (isAdded()) {
                            DialogHelper.getInstance().setMessage(getString(R.string.commit_acc_info)).attach
                                    (getActivity(), 0x84).show(2, true);
                        }

                        return;
                    }
                    if (!StringUtils.isEmpty(temp.getResBusCode()) && temp.getResBusCode().equals
                            ("2222")) {
                        if (isAdded()) {
                            DialogHelper.getInstance().setMessage(getString(R.string.sameuserlogin)).attach(getActivity(), 0x86)
                                    .show(1.5F, true);
                        }
                        return;
                    }
                    if (!StringUtils.isEmpty(temp.getResultMessage())) {
                        ToastUtils.showToast(temp.getResultMessage());
                        return;
                    }
                    ToastUtils.showToast(R.string.serverError);
                    return;
                }
                ToastUtils.showToast(R.string.loadError);
            }
        };
        httpHelper.post(ApiConfig.baseUrl + "member/withdrawal_add", params, bindCallback);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 2 matches the album launch in onClick. The result code is not checked; the
        // AlbumSelector pending flag decides whether a pick arrived.
        if (requestCode == 2) {
            if (AlbumSelector.getInstance().hasPendingResult()) {
                // The flag is cleared first, so a repeated callback does not handle the same pick
                // twice.
                AlbumSelector.getInstance().setPendingResult(false);
                uploadImage = (SimpleDraweeView) view.findViewById(R.id.sdv_upload_image);
                if (AlbumSelector.selectedItem != null) {
                    uri = Uri.parse(AlbumSelector.selectedItem.getPath());
                    url = StringUtils.getPathFromUri(getContext(), uri);
                    bitmap = ImageUtils.decodeBitmap(url);
                    file = ImageUtils.toFile(url);
                    uploadImage.setImageURI(uri);
                }
                // Clears the shared selection even when it was null, so a later return cannot
                // reuse an old pick.
                AlbumSelector.selectedItem = null;
                updateSubmitState();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_show_examples:
                WebUtils.openUrl(getActivity(), ApiConfig.baseUrl + "H5/bindAli");
                break;
            case R.id.submit_examine:
                // The network is checked before the loading dialog opens; offline, only a toast is
                // shown.
                if (WebUtils.isNetworkAvailable(getActivity())) {
                    //network is available
                    submitBinding();
                } else {
                    ToastUtils.showToast(R.string.check_net);
                }
                break;
            case R.id.sdv_upload_image:
                Intent intent = new Intent(getActivity(), LocalAlbum.class);
                // Asks the album screen for single selection, since only one
                // AlbumSelector.selectedItem is read back.
                intent.putExtra("isSingle", true);
                startActivityForResult(intent, 2);
                break;
            case R.id.iv_guid:
                // The first click swaps in the second image. Any later click hides the overlay.
                if (guideStep == 1) {
                    guideImage.setImageResource(guideImages.get(guideStep));
                    guideStep++;
                } else {
                    guideImage.setVisibility(View.GONE);
                }
                break;

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the references to both callbacks.
        if (bindCallback != null) {
            bindCallback = null;
        }
        if (uploadCallback != null) {
            uploadCallback = null;
        }

        if (handler != null) {
            // Removes pending dismiss messages. Nulling the handler makes late callbacks skip
            // their sendEmptyMessage call.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }
}
