/*
 * Shows the about screen. onCreate binds the layout's views first, then wires the toolbar and two
 * row click handlers, and then sends one background request. That order matters because the
 * listener and toolbar setup use the bound fields without null checks. The website row opens
 * WebActivity with a fixed address. The contact row builds a URL from Constant.BASE_URL and the
 * logged-in user's name and hands it to whichever app handles ACTION_VIEW.
 */
package com.valdelix.pcr.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdelix.pcr.R;
import com.valdelix.pcr.bean.BaseUserBean;
import com.valdelix.pcr.common.DatasManager;
import com.valdelix.pcr.common.MainActivity;
import com.valdelix.pcr.netwrok.OkHttpHelper;
import com.valdelix.pcr.netwrok.SimpleCallback;
import com.valdelix.pcr.ui.widget.RqfToolbar;
import com.valdelix.pcr.utils.Constant;
import com.valdelix.pcr.utils.MD5Utils;

import java.util.HashMap;

import okhttp3.Response;

public class AboutAppInfoActivity extends BaseActivity {

    @Nullable
    @BindView(R.id.about_toolBar)
    RqfToolbar mToolBar;

    @Nullable
    @BindView(R.id.about_website)
    RelativeLayout mWebsite;

    @Nullable
    @BindView(R.id.tv_address)
    TextView tv_address;

    @Nullable
    @BindView(R.id.tv_qq)
    TextView tv_qq;

    @Nullable
    @BindView(R.id.about_qqnumber)
    RelativeLayout mQQNumber;

    /**
     * Shared client instance from OkHttpHelper.getInstance; getKeFuLink sends its GET request
     * through it.
     */
    private OkHttpHelper okhttphelper = OkHttpHelper.getInstance();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_app_info);
        // Must follow setContentView and precede initToolBar and initListener: the @Nullable
        // fields stay null until binding fills them, and both later calls dereference them
        // directly.
        ButterKnife.bind(this);
        initToolBar();
        initListener();
        getKeFuLink();
    }

    private void initListener() {
        mWebsite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(AboutAppInfoActivity.this,WebActivity.class);
                // The target address travels under the extra key "method", so the receiving screen
                // has to read that key to get it.
                intent.putExtra("method","http://www.vendor.example/");
                startActivity(intent);
            }
        });
        mQQNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 客服H5页面
                String url = Constant.BASE_URL+"H5/udesk?mobile="+ DatasManager.getUser().getUser_name();
                //将URL传递给第三方应用打开
                Intent intent = new Intent();
                // With ACTION_VIEW and an http URL the system picks an external handler such as a
                // browser; if no app can handle it, startActivity throws
                // ActivityNotFoundException.
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
            }
        });
    }

    private void initToolBar() {
        // Swaps the more-button icon before showing it. The more button returns to MainActivity,
        // while back only finishes, which BaseActivity.finish animates.
        mToolBar.getMoreButton().setImageDrawable(getResources().getDrawable(R.mipmap.withdrawhome));
        mToolBar.showMoreView();
        mToolBar.setBackButtonOnClickListener(view->finish());
        mToolBar.setMoreButtonOnClickListener(view-> startActivity(new Intent(this, MainActivity.class)));
    }
    /**
     * 获取在线客服链接地址
     */
    private void getKeFuLink() {
        // Starts from the shared base parameter map returned by OkHttpHelper.getNorMap, adds the
        // method name and device code, and lets MD5Utils.MD5ArrayMethod turn the whole map into
        // the request URL.
        HashMap<String, Object> norMap = OkHttpHelper.getNorMap();
        norMap.put("method=", "system.get_kefu.get");
        norMap.put("device=", "2");
        String url = MD5Utils.MD5ArrayMethod(norMap);
        Log.i(TAG,"getKeFuLink: "+url);
        // Passing this activity to SimpleCallback ties the callback to the screen; the token-error
        // and error callbacks have empty bodies, so those outcomes produce no visible effect.
        okhttphelper.get(url, null, new SimpleCallback<BaseUserBean>(AboutAppInfoActivity.this) {
            @Override
            public void onSuccess(Response response, BaseUserBean baseuserBean) {
                if (baseuserBean != null&&!TextUtils.equals(baseuserBean.getResBusCode(),"8200")) {
                    if(!TextUtils.equals(baseuserBean.getResBusCode(),"8400")&&
                            !TextUtils.equals(baseuserBean.getResBusCode(),"8300")&&
                            baseuserBean.getResBusCode()!=null){
                        TextUtils.equals(baseuserBean.getResBusCode(),"2222");
                    }
                }
            }

            @Override
            public void onTokenError(Response response, int code) {
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }
}
