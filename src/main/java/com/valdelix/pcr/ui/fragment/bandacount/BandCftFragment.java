/*
 * Shows a form for binding a payment account in which the user types an account, types a name or
 * sees a preset one, and picks one image from a local album. Any edit or image pick re-runs
 * updateSubmitButton, which enables submit only when all three are present. Submitting posts the
 * fields, with the image as Base64, to member/withdrawal_add. AppState.tenpayBean supplies a prior
 * rejection reason and decides whether an existing account_id is sent. The server reply either
 * posts a PaywayEvent or shows a message, and the loading dialog is always closed through the
 * handler.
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
import com.valdelix.pcr.netwrok.JsonCallback2;
import com.valdelix.pcr.netwrok.OkHttpHelper;
import com.valdelix.pcr.ui.activity.personinfo.WithCashDetailActivity;
import com.valdelix.pcr.ui.fragment.BaseFragment;
import com.valdelix.pcr.ui.widget.LoadingDialog;
import com.valdelix.pcr.ui.widget.albumutiple.AlbumSelector;
import com.valdelix.pcr.ui.widget.albumutiple.ui.LocalAlbum;
import com.valdelix.pcr.utils.ApiConfig;
import com.valdelix.pcr.utils.DialogHelper;
import com.valdelix.pcr.utils.GuideUtils;
import com.valdelix.pcr.utils.ImageUtils;
import com.valdelix.pcr.utils.StringUtils;
import com.valdelix.pcr.utils.ToastUtils;
import com.valdelix.pcr.utils.WebUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Response;

public class BandCftFragment extends BaseFragment implements View.OnClickListener {

    @ViewInject(R.id.sdv_upload_image)
    private SimpleDraweeView uploadImage;
    @ViewInject(R.id.ed_cft_account)
    private EditText accountEdit;
    @ViewInject(R.id.ed_cft_name)
    private EditText nameEdit;
    @ViewInject(R.id.submit_examine)
    private Button submitButton;
    @ViewInject(R.id.tv_show_examples)
    private TextView showExamplesText;
    @ViewInject(R.id.tv_wrong)
    private TextView wrongReasonText;
    @ViewInject(R.id.iv_guid)
    private ImageView guideImage;
    @ViewInject(R.id.ed_cft_name_tv)
    private TextView nameText;

    /**
     * file, bitmap, uri and url are set together from the album pick; only bitmap is uploaded,
     * while a non-null uri is what counts as "image chosen" for enabling submit.
     */
    private File file;
    private Bitmap bitmap;
    private Uri uri;
    private String url;
    /**
     * Typed name captured inside submitBind so that onSuccess can store it as the user's bank name
     * when no preset name was given.
     */
    private String value;
    private JsonCallback2<Temp> bindCallback;
    private JsonCallback2<FileBean> fileCallback;
    private LoadingDialog progressDialog;
    private OkHttpHelper okHttpHelper;
    private View view;
    private ArrayList<Integer> guideImageIds;
    /**
     * Starts at 1, so the first tap on the guide shows guideImageIds.get(1), the second drawable,
     * and moves to 2; the next tap hides the guide.
     */
    private int guideStep = 1;
    private String name;

    /**
     * Used by both network callbacks to dismiss the loading dialog through a message instead of
     * touching it directly.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            progressDialog.dismiss();
        }
    };

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = View.inflate(getActivity(), R.layout.fragment_band_cft, null);

        ViewUtils.inject(this, view);

        return view;
    }

    /**
     * Must be called before init runs, because init reads this value to choose between the
     * read-only name label and the editable field.
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Only afterTextChanged matters: every edit re-checks whether submit may be enabled.
     */
    private void addTextWatcher(final EditText text) {
        text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSubmitButton();
            }
        });
    }

    @Override
    protected void init() {
        guideImageIds = new ArrayList<>();
        guideImageIds.add(R.drawable.guide_cft1);
        guideImageIds.add(R.drawable.guide_cft2);

        setActionBarTitle();

        // When GuideUtils reports true, the guide overlay is shown and markShown is called for the
        // same key; otherwise the overlay stays hidden.
        ApiConfig.bandGuideShown = GuideUtils.isShown(getContext(), "BandCftFragment");

        if (ApiConfig.bandGuideShown) {
            guideImage.setVisibility(View.VISIBLE);
            GuideUtils.markShown(getContext(), "BandCftFragment");
        } else {
            guideImage.setVisibility(View.GONE);
        }

        guideImage.setOnClickListener(this);

        // A rejection reason is shown only when account_status is exactly "3" and check_reason is
        // non-empty.
        if (!StringUtils.isEmpty(AppState.tenpayBean.getAccount_status())&&AppState.tenpayBean.getAccount_status().equals("3") && !StringUtils.isEmpty(AppState.tenpayBean.getCheck_reason())) {
            wrongReasonText.setVisibility(View.VISIBLE);
            wrongReasonText.setText("审核不通过原因：\n" + AppState.tenpayBean.getCheck_reason());
        }

        // With a preset name, the edit field is hidden and gets no watcher, so updateSubmitButton
        // relies on nameText being non-empty.
        if (!StringUtils.isEmpty(this.name)) {
            nameText.setVisibility(View.VISIBLE);
            nameText.setText(this.name);
            nameEdit.setVisibility(View.GONE);
        } else {
            nameText.setVisibility(View.GONE);
            nameEdit.setVisibility(View.VISIBLE);
            addTextWatcher(nameEdit);
        }

        // Starts gray; the updateSubmitButton call at the end also disables the button until the
        // inputs are filled.
        submitButton.setBackgroundResource(R.drawable.gray_bg_shap);
        progressDialog = new LoadingDialog(getActivity());

        uploadImage.setOnClickListener(this);
        showExamplesText.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        addTextWatcher(accountEdit);

        okHttpHelper = OkHttpHelper.getInstance();
        updateSubmitButton();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 2 matches the one used when opening the album; results count only in
        // single-select mode.
        if (requestCode == 2 && AlbumSelector.getInstance().isSingleMode()) {
            AlbumSelector.getInstance().setChecked(false);
            uploadImage = (SimpleDraweeView) view.findViewById(R.id.sdv_upload_image);
            // selectedItem is a static hand-off from the album screen; it is cleared afterwards so
            // a later return cannot reuse a stale pick.
            if (AlbumSelector.selectedItem != null) {
                uri = Uri.parse(AlbumSelector.selectedItem.getPath());
                url = StringUtils.getRealPathFromUri(getContext(), uri);
                bitmap = ImageUtils.getBitmap(url);
                file = ImageUtils.getFile(url);
                uploadImage.setImageURI(uri);
            }
            AlbumSelector.selectedItem = null;
            updateSubmitButton();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sdv_upload_image:
                Intent intent = new Intent(getActivity(), LocalAlbum.class);
                intent.putExtra("isSingle", true);

                startActivityForResult(intent, 2);
                break;
            case R.id.tv_show_examples:
                // Opens an H5 example page built from ApiConfig.baseUrl.
                WebUtils.openUrl(getActivity(), ApiConfig.baseUrl + "H5/bindQQpay");
                break;
            case R.id.submit_examine:
                // Without a network connection the request is not sent and only a toast appears.
                if (WebUtils.isNetworkConnected(getActivity())) {
                    submitBind();
                } else {
                    ToastUtils.showToast(R.string.check_net);
                }
                break;
            case R.id.iv_guid:
                if (guideStep == 1) {
                    guideImage.setImageResource(guideImageIds.get(guideStep));
                    guideStep++;
                } else {
                    guideImage.setVisibility(View.GONE);
                }
                break;
        }
    }

    private void setActionBarTitle() {
        ((WithCashDetailActivity) getActivity()).getToolbar().setTitle("绑定财付通");
    }

    private void updateSubmitButton() {
        String account = accountEdit.getText().toString().trim();
        String name = nameEdit.getText().toString().trim();
        // Example: account "abc", empty nameEdit but nameText "Li", and uri set gives an enabled
        // button; clearing the account or having no image disables it.
        if (StringUtils.isEmpty(account) || (StringUtils.isEmpty(name) && StringUtils.isEmpty(nameText.getText().toString().trim())) || uri == null) {
            submitButton.setBackgroundResource(R.drawable.gray_bg_shap);
            submitButton.setEnabled(false);
        } else {
            submitButton.setBackgroundResource(R.drawable.backgroud_button_selector);
            submitButton.setEnabled(true);
        }
    }

    private void submitBind() {
        progressDialog.show();
        // Starts from the helper's shared parameters and adds the user, account, type, Base64
        // image and name.
        HashMap<String, String> params = okHttpHelper.getCommonParams();
        params.put("user_id", AppState.getUser().getUser_id());
        params.put("tenpay_account", accountEdit.getText().toString().trim());
        params.put("account_type", "tenpay");
        params.put("tenpay_img", ImageUtils.bitmapToBase64(bitmap));
        // A preset name wins; otherwise the typed name is both sent and kept in value for
        // onSuccess.
        params.put("account_name", !StringUtils.isEmpty(name)?name:(value=nameEdit.getText().toString().trim()));
        // With an empty account_status no account_id key is sent; status "2" sends the stored
        // account_id, and any other status sends an empty string.
        if (!StringUtils.isEmpty(AppState.tenpayBean.getAccount_status())) {
            params.put("account_id", AppState.tenpayBean.getAccount_status().equals("2") ? AppState.tenpayBean.getAccount_id() : "");
        }
        bindCallback = new JsonCallback2<Temp>(getActivity()) {
            @Override
            public void onSuccess(Response request, Temp response) {
                // handler is null after onDestroy, so a reply that arrives late skips the
                // dismissal.
                if (handler != null) {
                    handler.sendEmptyMessage(0);
                }
                if (response != null) {
                    // "0001" marks success: listeners receive a bound PaywayEvent with pay mode 2
                    // and the user's bank name is updated.
                    if (!StringUtils.isEmpty(response.getResBusCode()) && response.getResBusCode().equals("0001")) {
                        PaywayEvent event = new PaywayEvent();
                        event.setPayMode(2);
                        event.setPayDesc("已绑定");
                        event.setBanded(true);
                        EventBus.getDefault().post(event);
                        AppState.getUser().setBankName(!StringUtils.isEmpty(name)?name:value);
                        // isAdded guards getString and the dialog from running once the fragment
                        // is detached.
                        if (isAdded()) {
                            DialogHelper.getInstance().setMessage(getString(R.string.commit_acc_info)).attach(getActivity(), 132).show(2, true);
                        }
                    } else if (!StringUtils.isEmpty(response.getResBusCode()) && response.getResBusCode().equals("2222")) {
                        if (isAdded()) {
                            DialogHelper.getInstance().setMessage(getString(R.string.sameuserlogin)).attach(getActivity(), 134).show(1.5F, true);
                        }
                    } else if (!StringUtils.isEmpty(response.getResultMessage())) {
                        ToastUtils.showToast(response.getResultMessage());
                    } else {
                        ToastUtils.showToast(R.string.serverError);
                    }
                } else {
                    ToastUtils.showToast(R.string.loadError);
                }
            }

            @Override
            public void onFailure(Response request, int errCode, Exception t) {
                if (handler != null) {
                    handler.sendEmptyMessage(0);
                }
                ToastUtils.showToast(R.string.loadError);
            }
        };
        okHttpHelper.post(ApiConfig.baseUrl + "member/withdrawal_add", params, bindCallback);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (bindCallback != null) {
            bindCallback = null;
        }
        if (fileCallback != null) {
            fileCallback = null;
        }
        // Removing pending messages before nulling stops a queued dismissal from running after
        // destruction.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }
}
