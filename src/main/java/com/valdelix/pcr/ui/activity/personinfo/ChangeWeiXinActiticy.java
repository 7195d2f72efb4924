/*
 * Lets the signed-in user replace the WeChat id stored on their account. onCreate inflates the
 * layout and binds the views before setting up the toolbar and the input, because both setup steps
 * use the bound fields. A tap on the commit button posts the trimmed input, the user id and the
 * type "weixin" to the change_wx_qq endpoint, but only when the network check passes. The reply's
 * business code then decides between updating the cached user with a success dialog and one of
 * several toasts.
 */
package com.valdelix.pcr.ui.activity.personinfo;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;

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
 * 微信账号修改
 */
public class ChangeWeiXinActiticy extends BaseActivity {

  @Nullable
  @BindView(R.id.change_weixin_toolBar)
  RqfToolbar mToolBar;  //  头布局

  @Nullable
  @BindView(R.id.change_weixin_commit)
  Button mCommit;  //  提交按钮

  @Nullable
  @BindView(R.id.change_weixin_myCompView)
  MyCompView myCompView;  //  输入框布局

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_change_weixin);
    ButterKnife.bind(this);

    initToolBar();

    editListener();
  }

  /**
   * 监听按钮状态
   */
  private void editListener() {
    EditText mEditText = myCompView.getInputView();

    //  设置文本类型
    mEditText.setInputType(InputType.TYPE_CLASS_TEXT);
    // Longer input is cut off while typing, so the posted new_account is at most 30 characters.
    mEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(30) });  // 限制文本最大长度

    BtnToEditListenerUtils.getInstance()
            .setBtn(mCommit)
            .addEditView(myCompView.getInputView())
            .build();

    // The request is sent only when the network check passes; otherwise the check_net toast is
    // shown and nothing is posted.
    mCommit.setOnClickListener(v -> {
      if (ActivUtils.checkNet(ChangeWeiXinActiticy.this)) {
        changedWX();
      } else {
        RunUIToastUtils.setToast(R.string.check_net);
      }
    });
  }

  /**
   * 微信号更改, 加载接口，信息返回
   */
  private void changedWX() {
    // Leading and trailing spaces are removed, so " abc " is both sent and cached as "abc".
    String changeWX = myCompView.getInputView().getText().toString().trim();

    OkHttpHelper okHttpHelper = OkHttpHelper.getInstance();
    // The three keys below are added to the map that the helper's getParams returns, and that map
    // is then posted.
    HashMap params = okHttpHelper.getParams();
    params.put("user_id", DatasManager.getUser().getUser_id());  //  用户Id
    params.put("type", "weixin");  //  类型
    params.put("new_account", changeWX);  //  新账号

    // The callback gets the activity and its loadDialog, and onSuccess calls super before it looks
    // at the reply.
    okHttpHelper.post(Constant.BASE_URL + "auth/change_wx_qq", params, new SpotsCallBack<Temp>(this, loadDialog) {
      @Override
      public void onSuccess(Response response, Temp temp) {
        super.onSuccess(response, temp);
        // A null body counts as a load error, and handling stops here.
        if (temp == null) {
          RunUIToastUtils.setToast(R.string.loadError);
          return;
        }

        // Only "0001" is treated as success, and the cached user gets the new id before the dialog
        // opens, so code reading DatasManager.getUser() afterwards sees it.
        if (!StringUtils.isEmpty(temp.getResBusCode()) && temp.getResBusCode().equals("0001")) {
          DatasManager.getUser().setWeixin(changeWX);
          CustomDialogUtils.getInstance().setDialogMessage("微信号码修改成功").setDialogType(ChangeWeiXinActiticy.this, 132).builds(2.0f, true);
        } else if (!StringUtils.isEmpty(temp.getResBusCode())){
          // Any other non-empty code picks a reply: 1901 and 2222 get fixed messages, and every
          // other code shows the server's message, or the serverError string when that message is
          // empty.
          switch (temp.getResBusCode()) {

            //  微信号与之前的重复
            case "1901":
              RunUIToastUtils.setToast("修改微信不可与之前的微信相同");
              break;

            //  用户已经登陆账号
            case "2222":
              CustomDialogUtils.getInstance()
                      .setDialogMessage(getString(R.string.sameuserlogin))
                      .setDialogType(ChangeWeiXinActiticy.this, 134)
                      .builds(1.5f, true);
              break;

            default:
              if (!StringUtils.isEmpty(temp.getResultMessage())) {
                RunUIToastUtils.setToast(temp.getResultMessage());
              } else {
                RunUIToastUtils.setToast(R.string.serverError);
              }
              break;
          }
        } else {
          // An empty business code is reported as a server error.
          RunUIToastUtils.setToast(R.string.serverError);
        }
      }
      @Override
      public void onError(Response response, int errorCode, Exception e) {
        // Every transport-level failure shows the same netError toast, whatever the error code or
        // exception.
        RunUIToastUtils.setToast(R.string.netError);
      }
    });
  }

  /**
   * 初始化头部布局
   */
  private void initToolBar() {
    // The more button gets the home image and is made visible. Tapping it starts MainActivity
    // without finishing this screen.
    mToolBar.getMoreButton().setImageDrawable(getResources().getDrawable(R.mipmap.withdrawhome));  //  图片
    mToolBar.showMoreView();

    // 左上
    mToolBar.setBackButtonOnClickListener(v -> {
      // Closes the screen without sending or saving the input.
      finish();
    });

    // 右上点击事件
    mToolBar.setMoreButtonOnClickListener(v -> {
      Intent gotoMain = new Intent(ChangeWeiXinActiticy.this, MainActivity.class);
      startActivity(gotoMain);
    });
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }
}
