/*
 * Collects an identity number, a holder name and one ID-card photo, then submits them to the
 * server for review. init shows the last rejection reason when there is one, and picks either a
 * fixed name label or an editable name field. It also wires the photo picker, the example link and
 * the submit button. The picked photo comes back through onActivityResult via the AlbumSelector
 * singleton, and every input change runs updateSubmitState, which enables submit only when all
 * three inputs are present. submitIdCard posts the Base64 photo and the id number; its callback
 * dismisses the loading dialog through the handler, then branches on the server's response code.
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
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valdelix.pcr.R;
import com.valdelix.pcr.bean.PaywayEvent;
import com.valdelix.pcr.bean.Temp;
import com.valdelix.pcr.bean.User;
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
import com.valdelix.pcr.utils.WebUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.HashMap;

import okhttp3.Response;

public class BandIdCardFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Hidden by default; init shows it only for a rejected account that has a reason.
     */
    @ViewInject(R.id.tv_wrong)
    private TextView wrongReasonView;

    @ViewInject(R.id.sdv_upload_image)
    private SimpleDraweeView uploadImageView;
    @ViewInject(R.id.submit_examine)
    private Button submitButton;
    @ViewInject(R.id.tv_show_examples)
    private TextView examplesLink;

    @ViewInject(R.id.ed_id_name)
    private EditText idNameEdit;
    @ViewInject(R.id.ed_id_account)
    private EditText idAccountEdit;

    @ViewInject(R.id.ed_id_name_tv)
    private TextView idNameText;

    /**
     * Set by setName before init runs; a non-empty value replaces the editable name field with a
     * fixed label.
     */
    private String name;

    private OkHttpHelper httpHelper;

    private JsonCallback2<Temp> submitCallback;
    private JsonCallback2<FileBean> fileCallback;

    private LoadingDialog loadingDialog;

    private Uri uri;

    /**
     * Decoded from the picked file and sent as Base64 in submitIdCard, so it must be set before
     * submitting.
     */
    private Bitmap bitmap;

    /**
     * Holds the typed name captured at submit time, used as the stored bank name when no fixed
     * name was given.
     */
    private String value;

    private String url;

    private File file;

    /**
     * Kept so onActivityResult can look up the image view again within this layout.
     */
    private View view;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = View.inflate(getActivity(), R.layout.fragment_band_id, null);
        ViewUtils.inject(this, view);
        return view;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    protected void init() {

        setActivityTitle();

        // The rejection reason appears only when the status is non-empty, equals "3" and a check
        // reason exists; any other case leaves the view as laid out.
        if (!StringUtils.isEmpty(AppState.idCardBean.getAccount_status())) {
            if (AppState.idCardBean.getAccount_status().equals("3")) { //账户审核失败
                if (!StringUtils.isEmpty(AppState.idCardBean.getCheck_reason())) {
                    wrongReasonView.setVisibility(View.VISIBLE);
                    wrongReasonView.setText("审核不通过原因：\n" + AppState.idCardBean.getCheck_reason());
                }
            }
        }

        // With a fixed name only the id field gets a watcher, since the label cannot change;
        // updateSubmitState accepts either source for the name.
        if (!StringUtils.isEmpty(name)){
            idNameText.setVisibility(View.VISIBLE);
            idNameText.setText(name);
            idNameEdit.setVisibility(View.GONE);
        }else {
            idNameText.setVisibility(View.GONE);
            idNameEdit.setVisibility(View.VISIBLE);
            addTextWatcher(idNameEdit);
        }

        //按钮背景置灰
        submitButton.setBackgroundResource(R.drawable.gray_bg_shap);

        loadingDialog = new LoadingDialog(getActivity());

        uploadImageView.setOnClickListener(this);
        examplesLink.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        // Each edit in the id field rechecks whether submit may be enabled.
        addTextWatcher(idAccountEdit);

        httpHelper = OkHttpHelper.getInstance();

    }

    private void addTextWatcher(EditText editText) {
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


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Request code 2 matches the one used when the album is opened in onClick; resultCode is
        // not checked, so the pending flag alone decides whether a pick arrived.
        if (requestCode == 2) {
            if (AlbumSelector.getInstance().hasPendingResult()) {//上传照片，申请认证
                // The flag and the static selectedPhoto are cleared, so a later return to this
                // fragment does not reuse the same pick.
                AlbumSelector.getInstance().setPendingResult(false);
                uploadImageView = (SimpleDraweeView) view.findViewById(R.id.sdv_upload_image);
                if (AlbumSelector.selectedPhoto != null) {
                    uri = Uri.parse(AlbumSelector.selectedPhoto.getPath());
                    // The content URI is resolved to a file path, which feeds both the bitmap
                    // decode and the file.
                    url = StringUtils.getFilePath(getContext(), uri);
                    bitmap = ImageUtils.decodeBitmap(url);
                    file = ImageUtils.getFile(url);
                    uploadImageView.setImageURI(uri);
                }
                AlbumSelector.selectedPhoto = null;
                // Runs even when no photo was picked, so the button state follows the current uri.
                updateSubmitState();
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Both submit callbacks send message 0 here; any message just dismisses the loading dialog.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            loadingDialog.dismiss();
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sdv_upload_image://添加照片
                Intent intent = new Intent(getActivity(), LocalAlbum.class);
                intent.putExtra("isSingle", true);
                startActivityForResult(intent, 2);
                break;
            case R.id.submit_examine://提交审核
                // Submission is skipped with a toast when there is no network, so the loading
                // dialog is never shown in that case.
                boolean ishte = WebUtils.isNetworkAvailable(getActivity());
                if (!ishte) {
                    ToastUtils.showToast(R.string.check_net);
                } else {
                    submitIdCard();
                }


                break;
            case R.id.tv_show_examples://查看示例
                WebUtils.openUrl(getActivity(), ApiConfig.BASE_URL + "H5/bindQQpay");
                break;
        }
    }

    private void setActivityTitle() {
        ((WithCashDetailActivity) getActivity()).getToolbar().setTitle("绑定身份证");
    }

    @Override
    public void onDestroy() {
        // Dropping the callback references and nulling the handler makes the callbacks' null
        // checks skip the dismiss after destroy.
        super.onDestroy();
        if (submitCallback != null){
            submitCallback = null;
        }
        if (fileCallback != null){
            fileCallback = null;
        }

        if (handler != null){
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

    }

    private void updateSubmitState() {
        // Example: id "110…", typed name empty but fixed label "Li", photo picked gives a non-null
        // uri, so the button turns active; clearing the id greys it again.
        String idAccount = idAccountEdit.getText().toString().trim();
        String IdName = idNameEdit.getText().toString().trim();

        if (!StringUtils.isEmpty(idAccount)
                && (!StringUtils.isEmpty(IdName) || !StringUtils.isEmpty(idNameText.getText().toString().trim()))
                && uri != null) {
            submitButton.setBackgroundResource(R.drawable.backgroud_button_selector);
            submitButton.setEnabled(true);
        } else {
            submitButton.setBackgroundResource(R.drawable.gray_bg_shap);
            submitButton.setEnabled(false);
        }
    }

    private void submitIdCard() {
        loadingDialog.show();

        // The typed name is read now, even when a fixed name is shown, so value may be empty in
        // that case.
        value = idNameEdit.getText().toString().trim();

        HashMap map = httpHelper.createParams();

        User user = AppState.getUser();
        map.put("user_id", user.getUser_id());
        map.put("id_number", idAccountEdit.getText().toString().trim());
        // bitmap comes from the last photo picked in onActivityResult; the button is enabled only
        // once uri is set.
        map.put("id_card_img", ImageUtils.toBase64(bitmap));

        submitCallback = new JsonCallback2<Temp>(getActivity()) {
            @Override
            public void onFailure(Response response, int httpStatusCode, Exception error) {
                // handler is null after onDestroy, so a late response skips the dismiss instead of
                // throwing.
                if (handler != null) {
                    handler.sendEmptyMessage(0);
                }
                ToastUtils.showToast(R.string.loadError);
            }


            @Override
            public void onSuccess(Response response, Temp temp) {

                if (handler != null) {
                    handler.sendEmptyMessage(0);
                }

                if (temp != null) {
                    // Code "0001" posts a PaywayEvent with mode 4, description "已绑定" and banded
                    // set, then stores the fixed name or the typed value as the user's bank name.
                    if (!StringUtils.isEmpty(temp.getResBusCode()) && temp.getResBusCode().equals("0001")) {

                        PaywayEvent paywayEvent = new PaywayEvent();
                        paywayEvent.setPayMode(4);
                        paywayEvent.setPayDesc("已绑定");
                        paywayEvent.setBanded(true);
                        EventBus.getDefault().post(paywayEvent);

                        if (!StringUtils.isEmpty(name)){
                            AppState.getUser().setBankName(name);
                        }else {
                            AppState.getUser().setBankName(value);
                        }

                        // The dialog is shown only while the fragment is still attached, since
                        // getString and getActivity need it.
                        if (isAdded()) {
                            DialogHelper.getInstance()
                                    .setTitle(getString(R.string.commit_acc_info))
                                    .setActivity(getActivity(), 132)
                                    .showDelayed(2.0f, true);
                        }

                        return;
                    } else if (!StringUtils.isEmpty(temp.getResBusCode()) && temp.getResBusCode().equals("2222")) {
                        if (isAdded()) {
                            DialogHelper.getInstance()
                                    .setTitle(getString(R.string.sameuserlogin))
                                    .setActivity(getActivity(), 134)
                                    .showDelayed(1.5f, true);
                        }
                        return;
                    } else if (!StringUtils.isEmpty(temp.getResultMessage())) {
                        ToastUtils.showToast(temp.getResultMessage());
                        return;
                    }
                    ToastUtils.showToast(R.string.serverError);
                    return;
                }
                // A null parsed body is reported the same way as a network failure.
                ToastUtils.showToast(R.string.loadError);

            }
        };

        httpHelper.postRequest(ApiConfig.BASE_URL + "member/id_withdrawal_add", map, submitCallback);

    }

}
