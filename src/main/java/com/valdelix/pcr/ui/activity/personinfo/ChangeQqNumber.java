/*
 * Lets the logged-in user replace the QQ number stored on their account. onCreate binds the
 * toolbar, input and commit button. A commit tap checks the network and calls changedQQ, which
 * posts the user id, the type qq and the trimmed new number to auth/change_wx_qq. The business
 * code in the reply picks the outcome: success updates the cached user and shows a dialog, while
 * other codes lead to toasts or a dialog.
 */
package com.valdelix.pcr.ui.activity.personinfo;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdelix.pcr.R;
import com.valdelix.pcr.bean.Temp;
import com.valdelix.pcr.common.DatasManager;
import com.valdelix.pcr.common.MainActivity;
import com.valdelix.pcr.netwrok.OkHttpHelper;
import com.valdelix.pcr.netwrok.SpotsCallBack;
import com.valdelix.pcr.ui.activity.BaseActivity;
import com.valdelix.pcr.ui.widget.MyCompView;
import com.valdelix.pcr.ui.widget.RqfToolbar;
import com.valdelix.pcr.utils.ActivUtils;
import com.valdelix.pcr.utils.BtnToEditListenerUtils;
import com.valdelix.pcr.utils.Constant;
import com.valdelix.pcr.utils.CustomDialogUtils;
import com.valdelix.pcr.utils.RunUIToastUtils;
import com.valdelix.pcr.utils.StringUtils;

import java.util.HashMap;

import okhttp3.Response;

/**
 * Function:修改QQ号码
 */

public class ChangeQqNumber extends BaseActivity {

    /**
     * Bound by ButterKnife.bind in onCreate; each stays null if the layout lacks its id.
     */
    @BindView(R.id.change_qq_toolBar) @Nullable RqfToolbar mToolBar;
    @BindView(R.id.change_qq_myCompView) @Nullable MyCompView myCompView;
    @BindView(R.id.change_qq_commit) @Nullable Button mCommit;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_qq);
        ButterKnife.bind(this);
        initToolBar();
        // Gives the input a minimum width of 5 ems.
        myCompView.getInputView().setMinEms(5);
        // Context.getDrawable needs API 21, so it is used only above 21. API 21 and lower take the
        // resource path, which sets the same gray drawable.
        if (Build.VERSION.SDK_INT > 21) {
            mCommit.setBackground(getDrawable(R.drawable.gray_bg_shap));
        } else {
            mCommit.setBackgroundResource(R.drawable.gray_bg_shap);
        }
        // Ties the commit button to the single input through BtnToEditListenerUtils, as the
        // password screen does with its three fields.
        BtnToEditListenerUtils.getInstance().setBtn(mCommit).addEditView(myCompView.getInputView()).build();
        mCommit.setOnClickListener(view -> {
            if (ActivUtils.checkNet(this)) {
                changedQQ();
            } else {
                RunUIToastUtils.setToast(R.string.check_net);
            }
        });
    }

    private void changedQQ() {
        // The trimmed value is captured by the callback and written to the cached user only on
        // success.
        String changeQQ = myCompView.getInputView().getText().toString().trim();
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance();
        HashMap<String,String> maps = okHttpHelper.getParams();
        maps.put("user_id",DatasManager.getUser().getUser_id());
        maps.put("type","qq");
        maps.put("new_account",changeQQ);
        okHttpHelper.post(Constant.BASE_URL+"auth/change_wx_qq",maps,new SpotsCallBack<Temp>(this,loadDialog) {
            @Override
            public void onSuccess(Response response, Temp temp) {
                super.onSuccess(response, temp);
                if(temp!=null){
                    // 0001 means success: the in-memory user from DatasManager gets the new QQ,
                    // then the success dialog opens.
                    if (!StringUtils.isEmpty(temp.getResBusCode()) && temp.getResBusCode().equals("0001")) {
                        DatasManager.getUser().setQq(changeQQ);
                        CustomDialogUtils.getInstance().setDialogMessage("QQ号码修改成功").setDialogType(ChangeQqNumber.this, 132).builds(2, true);
                    }else if(!StringUtils.isEmpty(temp.getResBusCode())){
                        // 10001 toasts the server's message, and 1901 says the new QQ equals the
                        // old one. 2222 opens the sameuserlogin dialog. Any other code toasts the
                        // server's message, or the generic server error when there is none.
                        switch(temp.getResBusCode()){
                            case "10001":
                                RunUIToastUtils.setToast(temp.getResultMessage());
                                break;
                            case "1901":
                                RunUIToastUtils.setToast("修改QQ不可与之前的QQ相同");
                                break;
                            case "2222":
                                CustomDialogUtils.getInstance().setDialogMessage(getString(R.string.sameuserlogin)).setDialogType(ChangeQqNumber.this, 134).builds(1.5f,true);
                                break;
                            default:
                                if(!StringUtils.isEmpty(temp.getResultMessage())){
                                    RunUIToastUtils.setToast(temp.getResultMessage());
                                }else{
                                    RunUIToastUtils.setToast(R.string.serverError);
                                }
                                break;
                        }
                    }else{
                        // An empty business code counts as a server error, and a null body as a
                        // load error.
                        RunUIToastUtils.setToast(R.string.serverError);
                    }
                }else{
                    RunUIToastUtils.setToast(R.string.loadError);
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                // Only onError is overridden here; token errors are left to SpotsCallBack.
                RunUIToastUtils.setToast(R.string.netError);
            }
        });
    }

    /**
     * The more button gets the home icon and is made visible. Back closes the screen, and more
     * opens MainActivity.
     */
    private void initToolBar() {
        mToolBar.getMoreButton().setImageDrawable(getResources().getDrawable(R.mipmap.withdrawhome));
        mToolBar.showMoreView();
        mToolBar.setBackButtonOnClickListener(view -> finish());
        mToolBar.setMoreButtonOnClickListener(view -> startActivity(new Intent(ChangeQqNumber.this,MainActivity.class)));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
