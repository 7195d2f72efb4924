/*
 * Shows the detail screen for one task, loaded by a single POST to the order/order_info endpoint
 * when the activity is created. The order number comes from AppState.taskStatus when that is set,
 * otherwise from the "order_sn" entry of the intent's "bundle1" bundle, and the current user's id
 * is always added. The JSON callback shows a loading overlay on start and hides it after any
 * reply. A successful reply replaces AppState.taskStatus, two business codes close the screen,
 * another shows a same-user-login dialog, and failures or errors show a toast.
 */
package com.valdelix.pcr.ui.activity.task.taobao;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.Toast;

import com.valdelix.pcr.R;
import com.valdelix.pcr.bean.task.BTaskDetail;
import com.valdelix.pcr.common.AppState;
import com.valdelix.pcr.netwrok.OkHttpHelper;
import com.valdelix.pcr.netwrok.JsonCallback;
import com.valdelix.pcr.ui.activity.BaseActivity;
import com.valdelix.pcr.ui.widget.RqfToolbar;
import com.valdelix.pcr.utils.StringUtils;
import com.valdelix.pcr.utils.ApiConfig;
import com.valdelix.pcr.utils.DialogHelper;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.HashMap;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 常规任务详情
 */
public class LikeTaskActivity extends BaseActivity implements View.OnClickListener,View.OnTouchListener {
    @ViewInject(R.id.rqf_toolbar_t)
    private RqfToolbar toolbar;
    private OkHttpHelper httpHelper = OkHttpHelper.getInstance();
    private long shortTimeout = 360;
    private long longTimeout = 2*60*60;
    @ViewInject(R.id.iv_progress)
    private ImageView progressImage;
    @ViewInject(R.id.load_progress)
    private View loadProgress;
    private Animation animation;
    private String order_sn;
    private Bundle extraBundle;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_likeltask);
        // Injection must run after setContentView and before initToolbar or loadTaskDetail,
        // because toolbar, progressImage and loadProgress are only filled in here.
        ViewUtils.inject(this);
        initToolbar();
        loadTaskDetail();
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * 初始化Toolbar
     */
    private void initToolbar() {
        toolbar.setTitle("常规任务详情");
        toolbar.getBackButton().setOnClickListener(v -> finish());
        // This field is not what loadTaskDetail sends; that method reads AppState.taskStatus or
        // the "bundle1" bundle instead.
        order_sn = getIntent().getStringExtra("order_sn");
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return false;
    }

    private void showSameUserLogin() {
        // Passes the same 0x86 code, 1.5f and true arguments that BandAlipayFragment uses for its
        // own 2222 reply.
        DialogHelper.getInstance().setMessage(getString(R.string.sameuserlogin)).attach(this, 0x86).show(1.5f, true);
    }

    /**
     * 请求任务详情
     */
    public void loadTaskDetail() {
        HashMap<String, String> params = httpHelper.newParams();
        // A stored task status wins over the intent, so a detail fetched earlier decides which
        // order is requested next.
        if(AppState.taskStatus != null ){
            params.put("order_sn", AppState.taskStatus.getOrder_sn());
        }else{
            extraBundle  = getIntent().getBundleExtra("bundle1");
            params.put("order_sn", extraBundle.getString("order_sn"));
        }
        params.put("user_id", AppState.getUser().getUser_id());
        httpHelper.post(ApiConfig.baseUrl + "order/order_info", params, new JsonCallback<BTaskDetail>(this) {

            @Override
            public void onStart(Request request) {
                super.onStart(request);
                // View changes go through runOnUiThread so they reach the main thread whichever
                // thread calls the callback.
                runOnUiThread(() -> {
                    //Loading
                    loadProgress.setVisibility(View.VISIBLE);
                    progressImage.setAnimation(animation);
                });

            }

            @Override
            public void onFailure(Response response, int errorCode) {
                showLoadError();
            }

            @Override
            public void onError(Response response, int statusCode, Exception e) {
                showLoadError();
            }

            @Override
            public void onSuccess(Response response, BTaskDetail task) {
                // A null task or an empty business code skips the switch, but the overlay below is
                // still hidden.
                if (task != null && !StringUtils.isEmpty(task.getResBusCode())) {
                    switch (task.getResBusCode()) {
                        case "6137":
                        case "6128":
                            finish();
                            break;
                        case "0001":
                            if (task.getResData() != null) {
                                // The next loadTaskDetail call will take its order number from
                                // this stored result.
                                AppState.taskStatus = task.getResData();
                            }
                            break;
                        case "2222":
                            showSameUserLogin();
                            break;
                    }
                }
                // This runs after every branch, including the ones that call finish, so the
                // overlay never stays visible.
                runOnUiThread(() -> {
                    progressImage.clearAnimation();
                    loadProgress.setVisibility(View.GONE);
                });
            }
        });
    }

    /**
     * Shared by onFailure and onError: it shows a toast and stops the loading overlay on the main
     * thread.
     */
    private void showLoadError() {
        runOnUiThread(() -> {
            Toast.makeText(LikeTaskActivity.this, "获取任务数据失败！", Toast.LENGTH_SHORT).show();
            progressImage.clearAnimation();
            loadProgress.setVisibility(View.GONE);
        });
    }


}
