/*
 * Shows a read-only summary of the bound bank account, read from the shared AppState.bankBean:
 * branch, bank, region, spaced card number, holder name, identity number and two images. init sets
 * the toolbar title, wires the click handlers and finds the image and caption views inside the two
 * included screenshot containers. onStart then fills the text and image URIs through fillBankInfo,
 * so that method relies on init having already looked up the image views. The two URIs that
 * fillBankInfo stores are read later by the image clicks, which open PreviewPictActivity with the
 * tapped image first.
 */
package com.valdelix.pcr.ui.fragment.bandacount;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valdelix.pcr.R;
import com.valdelix.pcr.bean.bankbean.BandedBean;
import com.valdelix.pcr.common.AppState;
import com.valdelix.pcr.netwrok.JsonCallback2;
import com.valdelix.pcr.ui.activity.PreviewPictActivity;
import com.valdelix.pcr.ui.activity.personinfo.WithCashDetailActivity;
import com.valdelix.pcr.ui.fragment.BaseFragment;
import com.valdelix.pcr.ui.widget.LoadingDialog;
import com.valdelix.pcr.utils.ApiConfig;
import com.valdelix.pcr.utils.StringUtils;
import com.valdelix.pcr.utils.WebUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class BandCompleteUpmpFragment extends BaseFragment {



    /**
     * Both containers hold the same included layout, so their children share ids and must be
     * looked up through each container, not the root view.
     */
    @ViewInject(R.id.v_screenshot1)
    private View screenshot1;
    @ViewInject(R.id.v_screenshot2)
    private View screenshot2;

    private SimpleDraweeView bankCardImageView;
    private SimpleDraweeView identityImageView;

    @ViewInject(R.id.tv_coures1)
    private TextView showIdentity;//显示身份证


    private TextView front;
    private TextView reverse;

    /**
     * uri holds the bank card image and idUri the hand-held ID image; both stay null until
     * fillBankInfo runs, so a tap before then passes nulls to the preview.
     */
    private Uri uri;
    private Uri idUri;

    @ViewInject(R.id.person_name)
    private TextView accountNameView;
    @ViewInject(R.id.tv_bank_name)
    private TextView bankNameView;
    @ViewInject(R.id.tv_bank_city)
    private TextView bankCityView;
    @ViewInject(R.id.tv_bank_add)
    private TextView bankBranchView;
    @ViewInject(R.id.bankcardnum)
    private TextView bankCardNumView;
    @ViewInject(R.id.ID_card)
    private TextView identityNumberView;

    private JsonCallback2<BandedBean> bankRequest;

    private String accountName;

    private LoadingDialog loadingDialog;

    @Override
    public View createView(LayoutInflater inflater,
                           ViewGroup container,
                           Bundle savedInstanceState) {
        View view = View.inflate(container.getContext(), R.layout.fragment_banded_upmp, null);
        // Injection has to follow inflation so the @ViewInject fields point into this view, which
        // init then reads.
        ViewUtils.inject(this, view);
        return view;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    @Override
    protected void init() {

        setActivityTitle();

        loadingDialog = new LoadingDialog(getActivity());

        showIdentity.setOnClickListener(v -> {
            WebUtils.openUrl(getActivity(), ApiConfig.BASE_URL + "H5/identify");
        });

        bankCardImageView = (SimpleDraweeView) screenshot1.findViewById(R.id.sdv_upload_image);
        identityImageView = (SimpleDraweeView) screenshot2.findViewById(R.id.sdv_upload_image);

        // Each image opens the preview with itself first and the other image second, so the two
        // handlers pass the same pair in opposite order.
        bankCardImageView.setOnClickListener(v -> {
            openPreview(uri, idUri);
        });

        identityImageView.setOnClickListener(v -> {
            openPreview(idUri, uri);
        });


        front = (TextView) screenshot1.findViewById(R.id.text);
        reverse = (TextView) screenshot2.findViewById(R.id.text);
        front.setText("银行卡正面照片");
        reverse.setText("手持身份证正面照片");

    }

    /**
     * The list is created as an ArrayList, so the cast for the "uris" extra cannot fail; its order
     * decides which image is first.
     */
    private void openPreview(Uri uriToShow, Uri uriToLeft){
        Intent intent = new Intent(getContext(), PreviewPictActivity.class);
        List<Uri> list = new ArrayList<>();
        list.add(uriToShow);
        list.add(uriToLeft);
        intent.putExtra("uris", (ArrayList<Uri>) list);
        startActivity(intent);
    }

    /**
     * The host activity must be a WithCashDetailActivity, or this cast throws ClassCastException.
     */
    private void setActivityTitle() {
        ((WithCashDetailActivity) getActivity()).getToolbar().setTitle("银行卡信息");
    }

    /**
     * Any message, whatever its what value, dismisses the loading dialog.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            loadingDialog.dismiss();
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (bankRequest != null){
            bankRequest = null;
        }

        if (handler != null){
            // Queued messages are removed before the handler is nulled, so no dismiss runs on a
            // destroyed fragment.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Refilling on every start shows any change made to AppState.bankBean while the fragment
        // was stopped.
        fillBankInfo();
    }

    private void fillBankInfo() {

        // AppState.bankBean must be non-null here, since every getter is called on it without a
        // check.
        bankBranchView.setText(AppState.bankBean.getSub_branch());
        bankNameView.setText(AppState.bankBean.getBank_name());
        String city1 = AppState.bankBean.getProvince();
        // Province, city and district are joined with two spaces each; the second setText replaces
        // the province-only text.
        String city = city1 + "  " + AppState.bankBean.getCity() + "  " + AppState.bankBean.getDistrict();
        bankCityView.setText(city1);
        bankCityView.setText(city);

        //卡号格式
        String bankNo = AppState.bankBean.getAccount_card();
        // i steps with the loop, and a space goes in at 4, 9, 14 and 19, each counted after
        // earlier spaces; a 16-digit number gets spaces at 4, 9 and 14, giving four groups of
        // four, while 19 needs at least 20 characters.
        if (!StringUtils.isEmpty(bankNo)){
            StringBuilder builder = new StringBuilder(bankNo);
            int i = 0;
            for (int i1 = 0; i1 < bankNo.length(); i1++) {
                if (i==4 || i==9 || i==14 || i==19 ){
                    builder.insert(i," ");
                }
                i++;
            }
            bankCardNumView.setText(builder.toString());
        }
        accountNameView.setText(AppState.bankBean.getAccount_name());
        identityNumberView.setText(AppState.bankBean.getIdentity_card());
        // The bean holds relative image paths, which are prefixed with IMAGE_URL before parsing.
        uri = Uri.parse(ApiConfig.IMAGE_URL + AppState.bankBean.getBank_card_img());

        bankCardImageView.setImageURI(uri);

        idUri = Uri.parse(ApiConfig.IMAGE_URL + AppState.bankBean.getIdentity_card_url());
        identityImageView.setImageURI(idUri);


    }



}
