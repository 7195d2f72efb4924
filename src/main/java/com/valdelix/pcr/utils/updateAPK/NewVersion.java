/*
 * Checks a server for a newer app build, prompts the user, and can download and install the APK. A
 * check method posts the installed versionName to the version endpoint. On an update code it
 * copies the notes, URL, size and version name into fields and shows a dialog; otherwise it posts
 * the shared UpdateEvent through EventBus with a type that callers listen for. UPDATE_URL is
 * filled by a check and later read by the dialog's browser button and by download, so a check must
 * succeed before progressHorizontal is called. The download streams the response to a fixed file,
 * launches the package installer and ends the process.
 */
package com.valdelix.pcr.utils.updateAPK;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.valdelix.pcr.R;
import com.valdelix.pcr.bean.VersionBean;
import com.valdelix.pcr.evenbus.UpdateEvent;
import com.valdelix.pcr.netwrok.OkHttpHelper;
import com.valdelix.pcr.netwrok.SimpleCallback;
import com.valdelix.pcr.utils.Constant;
import com.valdelix.pcr.utils.RunUIToastUtils;
import com.valdelix.pcr.utils.StringUtils;
import com.valdelix.pcr.utils.updateAPK.progress.ProgressHelper;
import com.valdelix.pcr.utils.updateAPK.progress.UIProgressListener;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewVersion {

    /**
     * Log tag used only by getServerVersion's JSON error path.
     */
    private String tag = "Config";

    private Context context;

    private String newVersionName;

    private File file;

    private String downloadPath;

    /**
     * Set only by getServerVersion, and set to -1 there after a JSON parse failure.
     */
    private int newVersionCode;

    private String newApkName;

    private String appVersion;

    private String appInfo;

    /**
     * Parsed from the server's size string and shown with an M suffix in the dialog, so 12.5
     * appears as 12.5M.
     */
    private Float apkSize;

    private String name;

    private OkHttpHelper okHttpHelper;

    /**
     * One event object shared by every callback: each path sets its type and posts this same
     * instance, so a subscriber that keeps a reference sees later type changes.
     */
    private UpdateEvent updateEvent;

    /**
     * checkUpdateVersion casts context to Activity, and the dialogs and activity launches all use
     * it, so an Activity should be passed here.
     */
    public NewVersion(Context context, String downloadPath,String appVersion) {
        okHttpHelper = OkHttpHelper.getInstance();
        updateEvent = new UpdateEvent();
        this.context = context;
        this.downloadPath = downloadPath;
        this.appVersion = appVersion;
    }

    // 从服务器获取版本信息。
    public void checkUpdateVersion() throws Exception {
        Log.i("##","checkUpdateVersion");
        // With no active network only a toast is shown and no UpdateEvent is posted, so listeners
        // waiting for a result receive nothing.
        if (isNetworkAvailable() == true){
            // The helper's base parameters get this build's versionName and terminal 1 before the
            // post.
            HashMap params = okHttpHelper.getParams();
            params.put("version", getVersion());
            params.put("terminal", "1");
            okHttpHelper.post(Constant.UPDATE_VERSION + "banner/version", params, new SimpleCallback<VersionBean>(context) {
                @Override
                public void onSuccess(Response response, final VersionBean tmp) {
                    ((Activity)context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (tmp != null){
                                // Code 1000002 shows a dismissible dialog and 1000003 a forced
                                // one; both first copy notes, URL, size and version name into the
                                // fields that showUpdateDialog and download read. 1000001 posts
                                // type 1, and anything else posts type 3, toasting the server
                                // message when one exists.
                                if (!StringUtils.isEmpty(tmp.getResBusCode())&&tmp.getResBusCode().equals("1000002")){
                                    appInfo = tmp.getResData().getComments();
                                    UPDATE_URL = tmp.getResData().getUrl();
                                    // A size string that is not a number makes Float.parseFloat
                                    // throw here, before the dialog is shown.
                                    apkSize = Float.parseFloat(tmp.getResData().getApkSize());
                                    newVersionName = tmp.getResData().getVersion();
                                    showUpdateDialog(false);
                                }else if (!StringUtils.isEmpty(tmp.getResBusCode()) && tmp.getResBusCode().equals("1000003")){
                                    appInfo = tmp.getResData().getComments();
                                    UPDATE_URL = tmp.getResData().getUrl();
                                    apkSize = Float.parseFloat(tmp.getResData().getApkSize());
                                    newVersionName = tmp.getResData().getVersion();
                                    showUpdateDialog(true);
                                }else if (!StringUtils.isEmpty(tmp.getResBusCode()) && tmp.getResBusCode().equals("1000001")){
                                    updateEvent.setType(1);
                                    EventBus.getDefault().post(updateEvent);
                                }else if (StringUtils.isEmpty(tmp.getResultMessage())){
                                    updateEvent.setType(3);
                                    EventBus.getDefault().post(updateEvent);
                                }else {
                                    RunUIToastUtils.setToast(tmp.getResultMessage());
                                    updateEvent.setType(3);
                                    EventBus.getDefault().post(updateEvent);
                                }
                            }else{
                                updateEvent.setType(3);
                                EventBus.getDefault().post(updateEvent);
                            }
                        }
                    });
                }

                @Override
                public void onError(Response response, int errorCode, Exception e) {
                    // Every HTTP, token or transport failure ends in type 3, with no toast from
                    // this class.
                    updateEvent.setType(3);
                    EventBus.getDefault().post(updateEvent);
                }

                @Override
                public void onTokenError(Response response, int code) {
                    updateEvent.setType(3);
                    EventBus.getDefault().post(updateEvent);
                }

                @Override
                public void onFailure(Request request, Exception e) {
                    super.onFailure(request, e);
                    updateEvent.setType(3);
                    EventBus.getDefault().post(updateEvent);
                }
            });
        }else {
            Toast.makeText(context,"网络不可用！请检查网络或稍后再试",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends the same request and checks the same success codes as checkUpdateVersion, but
     * onSuccess is not wrapped in runOnUiThread. Every outcome that is not an update posts type 1.
     * A serverError toast is shown for a null body, an empty message, an HTTP error and a token
     * error.
     */
    public void checkUpdateVersion2() throws Exception {
        Log.i("##","checkUpdateVersion2");
        if (isNetworkAvailable() == true){
            HashMap params = okHttpHelper.getParams();
            params.put("version", getVersion());
            params.put("terminal", "1");
            okHttpHelper.post(Constant.UPDATE_VERSION + "banner/version", params, new SimpleCallback<VersionBean>(context) {

                @Override
                public void onSuccess(Response response, VersionBean tmp) {
                    if (tmp != null){
                        if (!StringUtils.isEmpty(tmp.getResBusCode())&&tmp.getResBusCode().equals("1000002")){
                            appInfo = tmp.getResData().getComments();
                            UPDATE_URL = tmp.getResData().getUrl();
                            apkSize = Float.parseFloat(tmp.getResData().getApkSize());
                            newVersionName = tmp.getResData().getVersion();
                            showUpdateDialog(false);
                        }else if (!StringUtils.isEmpty(tmp.getResBusCode()) && tmp.getResBusCode().equals("1000003")){
                            appInfo = tmp.getResData().getComments();
                            UPDATE_URL = tmp.getResData().getUrl();
                            apkSize = Float.parseFloat(tmp.getResData().getApkSize());
                            newVersionName = tmp.getResData().getVersion();
                            showUpdateDialog(true);
                        }else if (!StringUtils.isEmpty(tmp.getResBusCode()) && tmp.getResBusCode().equals("1000001")){
                            updateEvent.setType(1);
                            EventBus.getDefault().post(updateEvent);
                        }else if (StringUtils.isEmpty(tmp.getResultMessage())){
                            RunUIToastUtils.setToast(R.string.serverError);
                            updateEvent.setType(1);
                            EventBus.getDefault().post(updateEvent);
                        }else {
                            updateEvent.setType(1);
                            EventBus.getDefault().post(updateEvent);
                        }
                    }else{
                        RunUIToastUtils.setToast(R.string.serverError);
                        updateEvent.setType(1);
                        EventBus.getDefault().post(updateEvent);
                    }
                }

                @Override
                public void onError(Response response, int errorCode, Exception e) {
                    RunUIToastUtils.setToast(R.string.serverError);
                    updateEvent.setType(1);
                    EventBus.getDefault().post(updateEvent);
                }

                @Override
                public void onTokenError(Response response, int code) {
                    RunUIToastUtils.setToast(R.string.serverError);
                    updateEvent.setType(1);
                    EventBus.getDefault().post(updateEvent);
                }

                @Override
                public void onFailure(Request request, Exception e) {
                    super.onFailure(request, e);
                    updateEvent.setType(1);
                    EventBus.getDefault().post(updateEvent);
                }
            });
        }else {
            Toast.makeText(context,"网络不可用！请检查网络或稍后再试",Toast.LENGTH_SHORT).show();
        }
    }



    // 更新文件url
    private String UPDATE_URL;

    // 获取当前客户端版本信息
    public String getVersion() {
        // Returns the installed package's versionName; if the package lookup fails it returns 1.0,
        // so the request still carries a version.
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            String version = info.versionName;
            return version;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "1.0";
        }
    }

    // 解析返回的json数据
    private boolean getServerVersion(String data) {
        try {
            JSONArray jsonArray = new JSONArray(data);
            if (jsonArray.length() > 0) {
                JSONObject obj = jsonArray.getJSONObject(0);
                newVersionCode = Integer.parseInt(obj.getString("versionCode"));
                newVersionName = obj.getString("versionName");
                newApkName = obj.getString("apkname");

                apkSize = Float.parseFloat(obj.getString("apksize"));
                appInfo = obj.getString("apkinfo");
            }
        } catch (JSONException e) {
            newVersionCode = -1;
            newVersionName = "";
            newApkName = "";

            Log.e(tag, e.getMessage());
            return false;
        }
        return true;
    }

    // 显示更新对话框，强制更新时不提供“暂不更新”
    private void showUpdateDialog(boolean isForceUpdate) {
        // The message lines are the current version, the new version, the size with an M suffix,
        // then the notes, for example 1.2, 1.3, 12.5M and the server's comments.
        StringBuilder sb = new StringBuilder();
        sb.append("当前版本：");
        sb.append(CurrentVersion.getVersinName(context));
        sb.append("\n");
        sb.append("发现新版本：");
        sb.append(newVersionName);
        sb.append("\n");
        sb.append("大小：");
        sb.append(apkSize + "M");
        sb.append("\n");
        sb.append("更新信息");
        sb.append(":");
        sb.append("\n");
        sb.append(appInfo);
        sb.append("\n");

        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setTitle("软件更新");
        dialog.setMessage(sb);
        // Not cancelable, so neither back nor an outside tap closes it; in forced mode the update
        // button is the only way out.
        dialog.setCancelable(false);
        dialog.setPositiveButton("现在更新", new DialogInterface.OnClickListener() {// 更新
            public void onClick(DialogInterface dialog, int which) {
                // 用浏览器打开下载地址
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(UPDATE_URL));
                context.startActivity(intent);
                // Type 2 is posted after the browser is launched, marking that the user picked the
                // update button.
                updateEvent.setType(2);
                EventBus.getDefault().post(updateEvent);
            }
        });

        // 非强制更新时允许暂不更新
        if (isForceUpdate == false){
            dialog.setNegativeButton("暂不更新", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // Declining posts type 1, the same type the checks post when 1000001 comes
                    // back.
                    updateEvent.setType(1);
                    EventBus.getDefault().post(updateEvent);
                }
            });
        }

        AlertDialog alert = dialog.create();
        alert.show();
    }

    // 显示更新进度条
    public void progressHorizontal(Context context) {
        // Not cancelable and given no cancel button, so it stays up until download's finish or
        // failure path dismisses it.
        final ProgressDialog dialog = new ProgressDialog(context);
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);

        dialog.setCancelable(false);// 关闭返回键
        dialog.setCanceledOnTouchOutside(false);

        dialog.setIcon(R.drawable.logo);
        dialog.setTitle("万运符");
        // A maximum of 100 matches the percentage computed in download's progress listener.
        dialog.setMax(100);
        dialog.setMessage("正在下载中...");
        dialog.show();
        // Starts the request at once, so UPDATE_URL must already hold a URL from a successful
        // check.
        download(dialog);
    }

    /**
     * Wraps the shared client with a progress listener and enqueues a GET for UPDATE_URL; the
     * listener drives the dialog while the response body is written to a fixed path before
     * installing.
     */
    private void download(final ProgressDialog pd) {

        UIProgressListener uiProgressListener =  new UIProgressListener() {
            @Override
            public void onUIProgress(long bytesRead, long totalBytes, boolean isDone) {
                // Percent from the long byte counts, cast to int after the division: 512000 of
                // 2048000 gives 25. Multiplying in long keeps 100 * bytesRead from overflowing int
                // for large files.
                pd.setProgress((int) (100 * bytesRead / totalBytes));
            }

            @Override
            public void onUIStart(long bytesRead, long contentLength, boolean done) {
                super.onUIStart(bytesRead, contentLength, done);
            }

            @Override
            public void onUIFinish(long bytesRead, long contentLength, boolean done) {
                super.onUIFinish(bytesRead, contentLength, done);
                // Closes the progress dialog when the listener reports completion, as long as a
                // context is held.
                if (context != null) {
                    pd.dismiss();
                }
            }
        };

        Request request = new Request.Builder()
                .url(UPDATE_URL)
                .build();
        // 给客户端加上下载进度监听后发起请求
        ProgressHelper.addProgressResponseListener(OkHttpHelper.getmOkHttpClient(), uiProgressListener).newCall(request).enqueue( new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("TAG","error ",e);
                pd.dismiss();
                RunUIToastUtils.setToast("下载失败，请稍后重试");
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) throws IOException {
                InputStream is = response.body().byteStream();
                try {
                    File file = new File("/sdcard/renqifu.apk");
                    FileOutputStream fos = new FileOutputStream(file);
                    byte[] buf = new byte[2048];
                    int len = 0;
                    // Copies in 2048-byte chunks; the break stops the loop as soon as read returns
                    // -1, so only bytes actually read are written.
                    while ((len != -1)){
                        len = is.read(buf);
                        if (len == -1) {
                            break;
                        }
                        fos.write(buf, 0, len);
                    }
                    fos.flush();
                    // installApk normally ends the process itself; the two lines after it run only
                    // when it returns early because the file is missing, so the app still exits.
                    installApk();
                    MobclickAgent.onKillProcess(context);
                    System.exit(0);
                } catch (IOException e) {
                    Log.i("DownloadApk","IOException");
                    e.printStackTrace();
                    pd.dismiss();
                    RunUIToastUtils.setToast("下载失败，请稍后重试");
                }
            }
        });
    }

    /**
     * 安装下载好的APK并结束当前进程
     */
    private void installApk() {
        // Reads the same fixed path download writes; if the file is absent nothing is launched and
        // the caller's exit lines end the process.
        File apkFile = new File("/sdcard/renqifu.apk");
        if (!apkFile.exists()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setType("application/vnd.android.package-archive");
        intent.setData(Uri.parse("file://"+ apkFile.toString()));
        intent.setDataAndType(Uri.parse("file://"+ apkFile.toString()), "application/vnd.android.package-archive");
        // NEW_TASK lets the installer start even when context is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        MobclickAgent.onKillProcess(context);
        // Killing this process right after startActivity ends the app while the installer takes
        // over.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * check network connect state
     */
    private boolean isNetworkAvailable() {
        // No active network yields null info and so false; a network that exists but reports
        // unavailable also gives false.
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        if (info != null && info.isAvailable()) {
            return true;
        }
        return false;
    }

    /**
     * 字节转换为M，保留两位小数
     */
    private float byteToMB(int b) {
        // Divides by 1048576 bytes per M, scales by 100, rounds and divides back to keep two
        // decimals: 1000000 gives 0.95367, then 95, then 0.95.
        return Math.round((float) b / 1048576 * 100) / (float) 100;
    }

    private int byteToKB(int b) {
        // b / 1024 is integer division and already truncates, so 1535 gives 1 and Math.round then
        // receives a whole number.
        return Math.round(b / 1024);
    }

    public void setActName(String name) {
        this.name = name;
    }
}
