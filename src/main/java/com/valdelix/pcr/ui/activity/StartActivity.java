/*
 * Runs the launch screen: it spins a loading image, reads a stored user from DBHelper and, when
 * the network is up, asks the server whether the installed version needs updating before it logs
 * in. The version response either shows an update dialog, optional or forced, or falls through to
 * onEvent(1). onEvent(1) logs in with the stored user, or opens AccountLoginsActivity when none
 * was stored. Unknown-host and timeout failures ask GetNewHost for another host and repeat the
 * version check. Every login outcome leaves this activity by starting another one and finishing.
 */
package com.valdelix.pcr.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdelix.pcr.R;
import com.valdelix.pcr.bean.BaseUserBean;
import com.valdelix.pcr.bean.User;
import com.valdelix.pcr.bean.VersionBean;
import com.valdelix.pcr.common.DatasManager;
import com.valdelix.pcr.common.MainActivity;
import com.valdelix.pcr.manager.AppManager;
import com.valdelix.pcr.netwrok.GetNewHost;
import com.valdelix.pcr.netwrok.OkHttpHelper;
import com.valdelix.pcr.netwrok.SimpleCallback;
import com.valdelix.pcr.ui.activity.personinfo.AccountLoginsActivity;
import com.valdelix.pcr.utils.Constant;
import com.valdelix.pcr.utils.DBHelper;
import com.valdelix.pcr.utils.RunUIToastUtils;
import com.valdelix.pcr.utils.StringUtils;
import com.valdelix.pcr.utils.updateAPK.CurrentVersion;
import com.valdelix.pcr.utils.updateAPK.download.DownLoadUtils;
import com.valdelix.pcr.utils.updateAPK.download.DownloadApk;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.HashMap;

import okhttp3.Request;
import okhttp3.Response;

public class StartActivity extends BaseActivity {
    private DBHelper db;
    /**
     * Created by progressHorizontal only after the user accepts an update. downLoadListener writes
     * to it, so it must exist before that listener is registered.
     */
    ProgressDialog pd;
    @Nullable
    @BindView(R.id.progress_bar)
    ImageView progress_bar;
    /**
     * Credentials read in initView. Null means no saved login, which makes onEvent open the login
     * page instead of logging in.
     */
    private User user;
    private OkHttpHelper okhttpHelper = OkHttpHelper.getInstance();
    /**
     * The last version response. showUpdateDialog reads its data, so it is assigned before any
     * dialog is shown.
     */
    VersionBean versionBean;
    /**
     * Set by showUpdateDialog. True means the dialog offers no button to skip the update.
     */
    boolean isForce = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(null);
        setContentView(R.layout.activity_start);
        // Binding has to follow setContentView because the views are looked up in the inflated
        // layout. initView dereferences progress_bar, so the layout must contain that id.
        ButterKnife.bind(this);
        setTranslucentStatus(true);
        initView();
    }

    //网络正常!用户x有登录,自动登录.用户无登录,转到登陆页.
    //网络异常跳转登陆页
    private void initView() {
        //动画
        Animation loadAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_loading);
        progress_bar.setAnimation(loadAnimation);
        //变量
        DBHelper dbHelper = new DBHelper(this);
        // Read before the network branch so the later onEvent(1) call can choose between
        // auto-login and the login page.
        user = dbHelper.readCreat_Time();
        //判断网络,有网络开启登录,无网转到login页
        if (checkNet()) {
            checkUpdateVersion();
        } else {
            Toast.makeText(this, "无网络连接", Toast.LENGTH_SHORT).show();
            progress_bar.clearAnimation();
            startActivity(new Intent(this, AccountLoginsActivity.class));
            progress_bar.setVisibility(View.GONE);
            finishNoAnimation();
        }
    }

    //一次性登录app--->不论登录成功失败都转跳到下个页面
    private void loadLogin(User user) {
        // Called only from onEvent with a non-null stored user. Every callback below ends by
        // starting MainActivity or AccountLoginsActivity and finishing, so the splash never stays
        // open after a login attempt.
        okhttpHelper.getParams().put("user_name", user.getUser_name());
        okhttpHelper.getParams().put("password", user.getPassword());
        okhttpHelper.post(Constant.BASE_URL + "auth/passlogin", okhttpHelper.getParams(), new SimpleCallback<BaseUserBean>(this) {
            @Override
            public void onFailure(Request request, Exception e) {
                // The UI work is wrapped in runOnUiThread, so it runs on the main thread whichever
                // thread delivers the callback.
                runOnUiThread(() -> {
                    Toast.makeText(StartActivity.this, "登录失败", Toast.LENGTH_SHORT).show();
                    //转跳
                    startActivity(new Intent(StartActivity.this, AccountLoginsActivity.class));
                    progress_bar.clearAnimation();
                    finish();
                });
            }

            @Override
            public void onSuccess(Response response, BaseUserBean _s) {
                runOnUiThread(() -> {
                    progress_bar.clearAnimation();
                    progress_bar.setVisibility(View.GONE);
                    // A null result message is treated like bad credentials. The order of checks
                    // matters: a "参数错误" message is handled before the bus code is examined. Only
                    // bus code 0001 stores the user in DatasManager and opens MainActivity. For
                    // example, message "ok" with code 10200 shows the retry toast and returns to
                    // the login page.
                    if (_s.getResultMessage() != null) {
                        if (_s.getResultMessage().equals("参数错误")) {
                            Toast.makeText(StartActivity.this, "用户名或者密码错误", Toast.LENGTH_SHORT).show();
                            startActivity(new Intent(StartActivity.this, AccountLoginsActivity.class));
                            finish();
                        } else if (_s.getResBusCode().equals("0001")) {
                            DatasManager.setUser(_s.getResData());
                            startActivity(new Intent(StartActivity.this, MainActivity.class));
                            finish();
                        } else if (_s.getResBusCode().equals("10200")) {
                            Toast.makeText(StartActivity.this, "网络请求失败请重试", Toast.LENGTH_SHORT).show();
                            startActivity(new Intent(StartActivity.this, AccountLoginsActivity.class));
                            finish();
                        } else {
                            Toast.makeText(StartActivity.this, "用户名或者密码错误", Toast.LENGTH_SHORT).show();
                            startActivity(new Intent(StartActivity.this, AccountLoginsActivity.class));
                            finish();
                        }
                    } else {
                        Toast.makeText(StartActivity.this, "用户名或者密码错误", Toast.LENGTH_SHORT).show();
                        startActivity(new Intent(StartActivity.this, AccountLoginsActivity.class));
                        finish();
                    }
                });
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                runOnUiThread(() -> {
                    progress_bar.clearAnimation();
                    progress_bar.setVisibility(View.GONE);
                    Toast.makeText(StartActivity.this, "登录失败", Toast.LENGTH_SHORT).show();
                    //转跳
                    startActivity(new Intent(StartActivity.this, AccountLoginsActivity.class));
                    finishNoAnimation();
                    finish();
                });
            }

            @Override
            public void onTokenError(Response response, int code) {
                runOnUiThread(() -> {
                    progress_bar.clearAnimation();
                    progress_bar.setVisibility(View.GONE);
                    Toast.makeText(StartActivity.this, "登录失败2", Toast.LENGTH_SHORT).show();
                    //转跳
                    startActivity(new Intent(StartActivity.this, AccountLoginsActivity.class));
                    finishNoAnimation();
                    finish();
                });
            }
        });
    }

    //检查更新app版本
    public void checkUpdateVersion() {
        // Sends the installed versionName with terminal "1" to the update endpoint. The response
        // decides whether an update dialog or onEvent(1) comes next.
        HashMap params = okhttpHelper.getParams();
        params.put("version", getVersion());
        params.put("terminal", "1");
        okhttpHelper.post(Constant.UPDATE_VERSION + "banner/version", params, new SimpleCallback<VersionBean>(this) {
            @Override
            public void onSuccess(Response response, VersionBean _s) {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (_s != null) {
                            versionBean = _s;
                            // Bus code 1000002 shows an optional update dialog and 1000003 a
                            // forced one. Code 1000001 and any other code go straight to
                            // onEvent(1); other codes first toast the server message when it is
                            // non-empty.
                            if (!StringUtils.isEmpty(_s.getResBusCode()) && _s.getResBusCode().equals("1000002")) {
                                showUpdateDialog(false);
                            } else if (!StringUtils.isEmpty(_s.getResBusCode()) && _s.getResBusCode().equals("1000003")) {
                                showUpdateDialog(true);

                            } else if (!StringUtils.isEmpty(_s.getResBusCode()) && _s.getResBusCode().equals("1000001")) {
                                onEvent(1);

                            } else {
                                if (!StringUtils.isEmpty(_s.getResultMessage())) {
                                    RunUIToastUtils.setToast(_s.getResultMessage());
                                }
                                onEvent(1);

                            }
                            // These host resets run after the branch above. A login posted
                            // synchronously by onEvent(1) on this pass is therefore built from the
                            // BASE_URL in effect before the reset; later requests use the new
                            // host.
                            if (!StringUtils.isEmpty(_s.getResData().getApp_host())) {
                                Constant.resetBaseUrl(_s.getResData().getApp_host());
                            }
                            if (!StringUtils.isEmpty(_s.getResData().getImg_host())) {
                                Constant.resetImgUrl(_s.getResData().getImg_host());
                            }
                        } else {
                            onEvent(1);

                        }
                    }
                });
            }

            // Errors and token errors do not retry; they move straight on to the login decision.
            @Override
            public void onError(Response response, int errorCode, Exception e) {
                onEvent(1);

            }

            @Override
            public void onTokenError(Response response, int code) {
                onEvent(1);

            }

            @Override
            public void onFailure(Request request, Exception e) {
                // The base callback handles the failure first. Only unknown-host and
                // socket-timeout errors switch hosts; every other failure moves on to the login
                // decision.
                super.onFailure(request, e);
                if (e instanceof UnknownHostException || e instanceof SocketTimeoutException) {
                    getNewHost();
                } else {
                    onEvent(1);

                }
            }
        });
    }

    private void getNewHost() {
        // checkUpdateVersion is passed as the step to run next, so the version check runs again
        // through the same failure handling.
        GetNewHost.getUpdateApiHost(this, this::checkUpdateVersion);
    }

    /**
     * 获取版本号
     *
     * @return 当前应用的版本号
     */
    public String getVersion() {
        // Falls back to "1.0" when the package lookup fails, so a lookup failure does not leave
        // the version parameter unset.
        try {
            PackageManager manager = this.getPackageManager();
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            String version = info.versionName;
            return version;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "1.0";
        }
    }

    /**
     * Code 2 ends the whole app: it closes every activity tracked by AppManager, notifies
     * MobclickAgent and exits the process. Any other code, such as the 1 passed everywhere in this
     * class, logs in with the stored user, or opens the login page when none was read.
     */
    public void onEvent(int code) {
        if (code == 2) {
            AppManager.getAppManager().finishAllActivity();
            MobclickAgent.onKillProcess(getApplicationContext());
            System.exit(0);
        } else if (user != null) {
            loadLogin(user);
        } else {
            startActivity(new Intent(StartActivity.this, AccountLoginsActivity.class));
            finish();
        }
    }

    /**
     * The message combines the current version, the new version, the size in megabytes and the
     * change notes from versionBean; for example, a size of 12 appears as "大小：12M". The dialog
     * can't be cancelled by back or an outside touch, so the user must pick a button.
     */
    public void showUpdateDialog(boolean isForce) {
        this.isForce = isForce;
        StringBuilder str = new StringBuilder();
        str
                .append("当前版本：")
                .append(CurrentVersion.getVersinName(this))
                .append("\n")
                .append("发现新版本：")
                .append(versionBean.getResData().getVersion())
                .append("\n")
                .append("大小：")
                .append(versionBean.getResData().getApkSize() + "M")
                .append("\n")
                .append("更新信息:")
                .append("\n")
                .append(versionBean.getResData().getComments())
                .append("\n");

        AlertDialog.Builder updateDialog = new AlertDialog.Builder(this);
        updateDialog.setTitle("软件更新");
        updateDialog.setMessage(str);
        updateDialog.setCancelable(false);
        updateDialog.setPositiveButton("现在更新", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // When DownLoadUtils reports that downloading is possible, the APK download
                // starts, the progress dialog is created and then the listener is attached.
                // Otherwise control passes to skipToDownloadManager. Neither path calls onEvent,
                // so choosing to update never continues to login from here.
                if (DownLoadUtils.getInstance(StartActivity.this).canDownload()) {
                    DownloadApk.downloadApk(StartActivity.this, versionBean.getResData().getUrl(), "duoyunfu", "duoyunfu");
                    // This must come before setDownLoadListener because the listener writes to pd.
                    progressHorizontal(StartActivity.this);
                    DownLoadUtils.getInstance(StartActivity.this).setDownLoadListener(downLoadListener);
                } else {
                    DownLoadUtils.getInstance(StartActivity.this).skipToDownloadManager();
                }
            }
        });
        // Only the optional update gets a skip button, and it continues to the login decision. A
        // forced update leaves downloading as the only path.
        if (!isForce) {
            updateDialog.setNegativeButton("暂不更新", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    onEvent(1);
                }
            });
        }
        updateDialog.create().show();
    }

    DownLoadUtils.DownLoadListener downLoadListener = new DownLoadUtils.DownLoadListener() {
        @Override
        public void statusChanged(int statusInt, int currentBytes, int downloadTotal) {
            // Progress is shown as a percentage. For example, 300 of 1200 bytes gives 300 * 100 /
            // 1200 = 25.
            pd.setProgress((int) (currentBytes * 100 / downloadTotal));
            // The dialog closes on either success or failure. Every other status only moves the
            // bar.
            if (statusInt == DownloadManager.STATUS_SUCCESSFUL || statusInt == DownloadManager.STATUS_FAILED) {
                pd.dismiss();
            }
        }
    };

    //显示水平进度条
    public void progressHorizontal(Context context) {
        //这里需要注意的是ProgressDialog是AlertDialog的子类
        pd = new ProgressDialog(context);
        // Horizontal, non-cancelable and capped at 100, which matches the percentage that
        // downLoadListener computes.
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pd.setCancelable(false);
        pd.setCanceledOnTouchOutside(false);
        pd.setIcon(R.drawable.logo_duoyun);
        pd.setTitle(getResources().getString(R.string.app_name));
        pd.setMax(100);
        pd.setMessage("正在下载中...");
        pd.show();
    }

    /**
     * 保存用户信息文件
     */
    private void saveLoginData(User user) {
        db = new DBHelper(StartActivity.this);
        String name = user.getUser_name();
        String password = user.getPassword();
        //登陆成功后 保存用户名和密码
        if (name != null) {
            try {
                db.saveUserData(name, password);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        progress_bar.clearAnimation();
    }
}
