/*
 * Shows the bound account's stored details from AppState.tenpayBean: its uploaded image, account
 * and holder name. The views are filled in onStart rather than init, so they are refreshed from
 * the bean whenever the fragment starts again. The image URI joins ApiConfig.IMAGE_URL with the
 * bean's stored path, and a tap on the image passes that URI to PreviewPictActivity for
 * full-screen viewing.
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
import com.valdelix.pcr.bean.bankbean.BandedBean2;
import com.valdelix.pcr.common.AppState;
import com.valdelix.pcr.netwrok.JsonCallback2;
import com.valdelix.pcr.ui.activity.PreviewPictActivity;
import com.valdelix.pcr.ui.activity.personinfo.WithCashDetailActivity;
import com.valdelix.pcr.ui.fragment.BaseFragment;
import com.valdelix.pcr.ui.widget.LoadingDialog;
import com.valdelix.pcr.utils.ApiConfig;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

/**
 * 描述：财付通绑定完成
 */
public class BandCompleteCftFragment extends BaseFragment {

    @ViewInject(R.id.sdv_upload_image)
    private SimpleDraweeView previewImage;

    @ViewInject(R.id.ed_cft_account)
    private TextView accountText;

    @ViewInject(R.id.ed_cft_name)
    private TextView nameText;

    private Uri uri;
    private String id;
    private LoadingDialog progressDialog;
    private JsonCallback2<BandedBean2> detailCallback;

    /**
     * Closes the loading dialog on message; it is nulled with its queue cleared in onDestroy.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            progressDialog.dismiss();
        }
    };

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.fragment_banded_cft, null);

        ViewUtils.inject(this, view);

        return view;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    protected void init() {
        setActionBarTitle();

        progressDialog = new LoadingDialog(getActivity());

        // uri is read at tap time, so before the first onStart the preview would get a null entry.
        previewImage.setOnClickListener(v -> showPreview(uri));
    }

    private void setActionBarTitle() {
        ((WithCashDetailActivity) getActivity()).getToolbar().setTitle("财付通信息");
    }

    private void showPreview(Uri uri) {
        Intent intent = new Intent(getContext(), PreviewPictActivity.class);
        ArrayList<Uri> uris = new ArrayList<>();
        uris.add(uri);
        // PreviewPictActivity takes the image list from the "uris" extra.
        intent.putExtra("uris", uris);
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (detailCallback != null) {
            detailCallback = null;
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        fillAccountInfo();
    }

    private void fillAccountInfo() {
        // The server returns a relative image path that is appended directly to IMAGE_URL.
        uri = Uri.parse(ApiConfig.IMAGE_URL + AppState.tenpayBean.getImg_url());

        previewImage.setImageURI(uri);
        accountText.setText(AppState.tenpayBean.getTenpay_account());
        nameText.setText(AppState.tenpayBean.getAccount_name());
    }
}
