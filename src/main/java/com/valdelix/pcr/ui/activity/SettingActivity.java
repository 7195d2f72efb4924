/*
 * Settings screen offering cache clearing, an update check with in-app download, an about page and
 * logout. initView shows the cache size and app version and routes all four rows through onClick.
 * The update check posts the installed version to the server and stores the returned VersionBean
 * in versionBean. Depending on its business code, it then opens showUpdateDialog. That dialog
 * starts the download, creates the progress dialog pd, and only then attaches downLoadListener,
 * which moves pd's bar and dismisses it when the download ends.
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
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdelix.pcr.R;
import com.valdelix.pcr.bean.VersionBean;
import com.valdelix.pcr.common.DatasManager;
import com.valdelix.pcr.manager.AppManager;
import com.valdelix.pcr.netwrok.OkHttpHelper;
import com.valdelix.pcr.netwrok.SimpleCallback;
import com.valdelix.pcr.ui.activity.personinfo.AccountLoginsActivity;
import com.valdelix.pcr.ui.fragment.HomeFragment;
import com.valdelix.pcr.ui.widget.RqfToolbar;
import com.valdelix.pcr.utils.Constant;
import com.valdelix.pcr.utils.DBHelper;
import com.valdelix.pcr.utils.DataCleanManager;
import com.valdelix.pcr.utils.RunUIToastUtils;
import com.valdelix.pcr.utils.StringUtils;
import com.valdelix.pcr.utils.updateAPK.CurrentVersion;
import com.valdelix.pcr.utils.updateAPK.download.DownLoadUtils;
import com.valdelix.pcr.utils.updateAPK.download.DownloadApk;
import com.tencent.android.tpush.XGPushManager;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

public class SettingActivity extends BaseActivity implements View.OnClickListener {

    @Nullable
    @BindView(R.id.clear_cache_ID)
    View clear_cache_ID;
    @Nullable
    @BindView(R.id.about_linglang_ID)
    View about_linglang_ID;
    @Nullable
    @BindView(R.id.rqf_toolbar_s)
    RqfToolbar rqf_toolbar_s;
    @Nullable
    @BindView(R.id.bt_exit)
    Button bt_exit;
    /**
     * Cache size text as measured when the screen opened.
     */
    private String cache;
    /**
     * Result of the latest update check. showUpdateDialog reads its data, so it must be set before
     * the dialog is built.
     */
    VersionBean versionBean;

    @Nullable
    @BindView(R.id.version_info_ID)
    TextView version_info_ID;

    @Nullable
    @BindView(R.id.tv_cache)
    TextView tv_cache;

    /**
     * Download progress dialog, created by progressHorizontal and driven by downLoadListener; null
     * until the first download starts.
     */
    ProgressDialog pd;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        rqf_toolbar_s.getBackButton().setOnClickListener(v -> finish());
        File file = getCacheDir();
        // The size is measured from the internal cache directory only. If measuring throws, the
        // label keeps its layout text.
        try {
            cache = DataCleanManager.getCacheSize(file);
            tv_cache.setText("清除缓存(" + cache + ")");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // getVersion falls back to "1.0.0" when the package lookup fails.
        version_info_ID.setText("检查新版本(当前版本" + getVersion() + ")");
        clear_cache_ID.setOnClickListener(this);
        version_info_ID.setOnClickListener(this);
        about_linglang_ID.setOnClickListener(this);
        bt_exit.setOnClickListener(this);
    }

    /**
     * Removes the stored user record from the local database. Failures are printed and ignored, so
     * logout still continues.
     */
    private void deleteLoginData() {
        DBHelper db = new DBHelper(this);
        System.currentTimeMillis();
        try {
            db.deleteUserData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Logout closes every tracked activity, clears in-memory data and the saved login, and
            // opens the login screen. It then re-registers push and resets HomeFragment.trade_type
            // before finishing this screen.
            case R.id.bt_exit:
                AppManager.getAppManager().finishAllActivity();
                DatasManager.clearData();
                deleteLoginData();
                startActivity(new Intent(this, AccountLoginsActivity.class));
                XGPushManager.registerPush(this, "*");
                HomeFragment.trade_type = "101";
                finish();
                break;
            case R.id.clear_cache_ID:
                toClearCache();
                break;
            case R.id.about_linglang_ID:
                startActivity(new Intent(this,AboutAppInfoActivity.class));
                break;
            case R.id.version_info_ID:
                // Any exception thrown while starting the check is printed and swallowed, so the
                // tap does not end the screen.
                try {
                    checkUpdateVersion();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    private void toClearCache() {
        DataCleanManager.cleanInternalCache(this);
        DataCleanManager.cleanExternalCache(this);
        String strCache = tv_cache.getText().toString();
        // Index 5 skips the five characters of the "清除缓存(" prefix written by initView, so a label
        // like "清除缓存(2.3MB)" yields "2.3MB". The label must keep that exact prefix for this slice
        // to work.
        String cacheSize = strCache.substring(5,strCache.lastIndexOf(")"));
        // The toast reports the size read from the label before cleaning. The label is then
        // refreshed with the new size of the cache directory.
        Toast.makeText(this, "清除缓存" + cacheSize + "成功", Toast.LENGTH_LONG).show();
        File file = getCacheDir();
        try {
            String cache = DataCleanManager.getCacheSize(file);
            tv_cache.setText("清除缓存" + "(" + cache + ")");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 检查版本跟新
     */
    public void checkUpdateVersion() {
        Map<String, String> map = new HashMap<>();
        // The server receives the installed version name and a fixed terminal value of "1".
        map.put("version", getVersion());
        map.put("terminal", "1");
        OkHttpHelper.getInstance().post(Constant.UPDATE_VERSION + "banner/version", map, new SimpleCallback<VersionBean>(SettingActivity.this) {
            @Override
            public void onSuccess(Response response, VersionBean tmp) {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (tmp != null) {
                            SettingActivity.this.versionBean = tmp;
                            if (!StringUtils.isEmpty(tmp.getResBusCode()) && tmp.getResBusCode().equals("1000002")) {//=1000002，提示有更新
                                showUpdateDialog(false);
                            } else if (!StringUtils.isEmpty(tmp.getResBusCode()) && tmp.getResBusCode().equals("1000003")) {//=1000003，马上更新
                                showUpdateDialog(true);
                            } else if (!StringUtils.isEmpty(tmp.getResBusCode()) && tmp.getResBusCode().equals("1000001")) {//=1000001，无更新
                                RunUIToastUtils.setToast("已是最新版本");
                            } else if (!StringUtils.isEmpty(tmp.getResultMessage())) {//其他情况，显示错误提示信息
                                RunUIToastUtils.setToast(tmp.getResultMessage());
                            }
                        } else {
                            RunUIToastUtils.setToast("检查失败请稍后再试");
                        }
                    }
                });
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                // Server errors, token errors and network failures all end in the same retry
                // toast.
                RunUIToastUtils.setToast("检查失败请稍后再试");
            }

            @Override
            public void onTokenError(Response response, int code) {
                RunUIToastUtils.setToast("检查失败请稍后再试");
            }

            @Override
            public void onFailure(Request request, Exception e) {
                super.onFailure(request, e);
                RunUIToastUtils.setToast("检查失败请稍后再试");
            }
        });
    }

    /**
     * 退出应用程序
     */
    public void exit() {
        // Closes tracked activities and lets the analytics agent save its data before System.exit
        // ends the process.
        AppManager.getAppManager().finishAllActivity();
        MobclickAgent.onKillProcess(getApplicationContext());
        System.exit(0);
    }

    /**
     * 弹出提示框
     */
    public void showUpdateDialog(boolean isNecessary) {
        StringBuilder builder = new StringBuilder();
        // Combines the installed version name with the new version, its size in megabytes and its
        // release notes; versionBean.getResData() must be non-null here.
        builder.append("当前版本：").append(CurrentVersion.getVersinName(SettingActivity.this)).append("\n")
                .append("发现新版本：").append(versionBean.getResData().getVersion()).append("\n")
                .append("大小：").append(versionBean.getResData().getApkSize() + "M").append("\n")
                .append("更新信息:").append("\n")
                .append(versionBean.getResData().getComments()).append("\n");
        AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
        builder1.setTitle("软件更新");
        builder1.setMessage(builder);
        // Back and outside taps cannot dismiss the dialog. For a forced update there is also no
        // negative button, leaving only the update choice.
        builder1.setCancelable(false);
        //当点确定按钮时从服务器上下载 新的apk 然后安装
        builder1.setPositiveButton("现在更新", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //下载时显示进度条
                if (DownLoadUtils.getInstance(SettingActivity.this).canDownload()) {
                    // The download starts first, progressHorizontal then creates pd, and the
                    // listener is attached last. By the time the listener can fire, pd therefore
                    // exists.
                    DownloadApk.downloadApk(SettingActivity.this, SettingActivity.this.versionBean.getResData().getUrl(), "duoyunfu", "duoyunfu");
                    progressHorizontal(SettingActivity.this);
                    DownLoadUtils.getInstance(SettingActivity.this).setDownLoadListener(downLoadListener);
                } else {
                    // When the downloader reports it cannot download, the user is handed to
                    // skipToDownloadManager instead.
                    DownLoadUtils.getInstance(SettingActivity.this).skipToDownloadManager();
                }
            }
        });
        //非强制更新时才可取消
        if (!isNecessary) {
            builder1.setNegativeButton("暂不更新", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                }
            });
        }
        AlertDialog alertDialog = builder1.create();
        alertDialog.show();
    }

    DownLoadUtils.DownLoadListener downLoadListener = (status, receivedBytes, totalBytes) -> {
        // Converts bytes to a 0–100 value that matches setMax(100). For example, 512 of 2048 bytes
        // gives 512*100/2048 = 25.
        pd.setProgress((int) ((float) receivedBytes * 100 / totalBytes));
        // Both success and failure close the dialog; any other status leaves it open.
        if (status == DownloadManager.STATUS_SUCCESSFUL || status == DownloadManager.STATUS_FAILED) {
            pd.dismiss();
        }
    };

    /**
     * 显示进度条
     *
     * @param context
     */
    public void progressHorizontal(Context context) {
        // Replaces any earlier dialog held in pd, so the listener always updates the most recent
        // one.
        pd = new ProgressDialog(context);
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);// 设置进度条的形式为水平进度条
        pd.setCancelable(false);// 设置是否可以通过返回键取消
        pd.setCanceledOnTouchOutside(false);// 设置在点击Dialog外是否取消Dialog进度条
        pd.setIcon(R.drawable.logo_duoyun);// 设置提示的title的图标，默认是没有的，如果没有设置title的话只设置Icon是不会显示图标的
        pd.setTitle(getResources().getString(R.string.app_name));
        pd.setMax(100);
        pd.setMessage("正在下载中...");
        pd.show();
    }

    public String getVersion() {
        try {
            PackageManager manager = this.getPackageManager();
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            // The versionName of this app's own package, which is also the value sent in the
            // update check.
            String version = info.versionName;
            return version;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "1.0.0";
        }
    }
}
