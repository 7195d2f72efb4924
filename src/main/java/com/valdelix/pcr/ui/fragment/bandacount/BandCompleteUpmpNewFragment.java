/*
 * Shows the same read-only bank account summary as the two-image variant, but with a single image:
 * the identity card photo read from AppState.bankBean. init sets the toolbar title, wires the
 * clicks and finds the image and caption in the first screenshot container. onStart calls
 * fillBankInfo, which fills every label and stores the image URI. That URI is what the image click
 * later hands to PreviewPictActivity. fillBankInfo uses the image view found in init, so init must
 * run first.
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

public class BandCompleteUpmpNewFragment extends BaseFragment {



    @ViewInject(R.id.v_screenshot1)
    private View screenshot1;
    /**
     * The second container is injected, but only its image view is looked up and given a click
     * handler here.
     */
    @ViewInject(R.id.v_screenshot2)
    private View screenshot2;

    private SimpleDraweeView bankCardImageView;
    private SimpleDraweeView identityImageView;

    @ViewInject(R.id.tv_coures1)
    private TextView showIdentity;


    private TextView front;

    /**
     * uri is set in fillBankInfo from the identity card path; idUri is read only by the image
     * click, and openPreview skips it while it is null.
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

    private LoadingDialog loadingDialog;
    @Override
    public View createView(LayoutInflater inflater,
                           ViewGroup container,
                           Bundle savedInstanceState) {
        View view = View.inflate(container.getContext(), R.layout.fragment_banded_upmp, null);
        // Binding must follow inflation so the injected fields are ready when init runs.
        ViewUtils.inject(this, view);
        return view;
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

        bankCardImageView.setOnClickListener(v -> {
            // The tapped image goes first in the preview list, and the second entry is added only
            // when non-null.
            openPreview(uri, idUri);
        });

        identityImageView.setOnClickListener(v -> {

        });


        front = (TextView) screenshot1.findViewById(R.id.text);
        // Only the first container gets a caption, because only it shows an image here.
        front.setText("身份证正面照片");

    }

    private void openPreview(Uri uriToShow, Uri uriToLeft){
        Intent intent = new Intent(getContext(), PreviewPictActivity.class);
        List<Uri> list = new ArrayList<>();
        list.add(uriToShow);
        // A null second URI is left out, so the preview may receive a one-item list.
        if (uriToLeft != null) {
            list.add(uriToLeft);
        }
        // The list is built as an ArrayList, so the cast for the "uris" extra always succeeds.
        intent.putExtra("uris", (ArrayList<Uri>) list);
        startActivity(intent);
    }

    private void setActivityTitle() {
        ((WithCashDetailActivity) getActivity()).getToolbar().setTitle("银行卡信息");
    }

    /**
     * Every message, whatever its what value, only dismisses the loading dialog.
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
            // Pending messages are cleared before the handler is dropped, so no dismiss reaches
            // the destroyed fragment.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Filling on each start keeps the labels in step with the current AppState.bankBean.
        fillBankInfo();
    }

    private void fillBankInfo() {

        bankBranchView.setText(AppState.bankBean.getSub_branch());
        bankNameView.setText(AppState.bankBean.getBank_name());
        String city1 = AppState.bankBean.getProvince();
        // Region text is province, city and district joined by two spaces each; the second setText
        // overwrites the first.
        String city = city1 + "  " + AppState.bankBean.getCity() + "  " + AppState.bankBean.getDistrict();
        bankCityView.setText(city1);
        bankCityView.setText(city);

        //卡号格式
        String bankNo = AppState.bankBean.getAccount_card();
        // The space index counts characters already shifted by earlier spaces, so a 16-digit
        // number "1234567812345678" becomes "1234 5678 1234 5678".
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
        // The identity card path from the bean is relative and gets IMAGE_URL in front; a null
        // path still parses, into a URI ending in "null".
        uri = Uri.parse(ApiConfig.IMAGE_URL + AppState.bankBean.getIdentity_card_url());

        bankCardImageView.setImageURI(uri);


    }

}
