/*
 * Common base for the app's screens. onCreate locks portrait orientation, registers the activity
 * with AppManager, sets up Umeng analytics and push, and creates the ZProgressHUD that subclasses
 * reach through loadDialog. onDestroy marks the activity destroyed, clears OkHttpHelper's cached
 * requests, removes it from AppManager and dismisses that dialog. startActivity,
 * startActivityForResult and finish add slide transitions, while finishNoAnimation gives the plain
 * exit. Static helpers check a permission, build a device-identity JSON string and set MIUI
 * status-bar text colour; instance helpers test connectivity and toggle a translucent status bar.
 */
package com.valdelix.pcr.ui.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import com.valdelix.pcr.R;
import com.valdelix.pcr.manager.AppManager;
import com.valdelix.pcr.netwrok.OkHttpHelper;
import com.valdelix.pcr.ui.widget.ZProgressHUD;
import com.valdelix.pcr.utils.CustomDialogUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.PushAgent;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.json.JSONObject;

/**
 * @Description: 基类Activiy
 */
public class BaseActivity extends FragmentActivity {

    /**
     * Shared log tag; subclasses such as AboutAppInfoActivity log with it as well, so their
     * messages appear under this name.
     */
    protected static final String TAG = "BaseActivity";


    /**
     * False from onCreate until onDestroy sets it true, so callbacks that finish after the screen
     * is gone can test it before touching views.
     */
    protected boolean isDestroy;

    /**
     * Looked up again on every checkNet call rather than once at creation.
     */
    private ConnectivityManager cm;//系统网络模块，获取各种网络信息

    /**
     * Created in onCreate and dismissed in onDestroy; it is null only before onCreate runs.
     */
    protected Dialog loadDialog;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isDestroy = false;
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        AppManager.getAppManager().addActivity(this);
        // Analytics and push setup run on every screen creation, not once per process.
        UMConfigure.setEncryptEnabled(true);//日志加密
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
        //开启推送
        PushAgent.getInstance(this).onAppStart();
        //加载中动画
        loadDialog = new ZProgressHUD(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this); // 统计时长
        // Sets the session continuation time to 10 * 1000 = 10000 milliseconds.
        MobclickAgent.setSessionContinueMillis(10 * 1000);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }


    public static boolean checkPermission(
            Context context, String permission) {
        boolean result = false;
        // From API 23, checkSelfPermission is reached through reflection, and any reflection
        // failure yields false. Below 23 the PackageManager check is used, where permissions are
        // granted at install.
        if (Build.VERSION.SDK_INT >= 23) {
            try {
                Class<?> clazz = Class
                        .forName("android.content.Context");
                Method method = clazz.getMethod("checkSelfPermission",
                        String.class);
                int rest = (Integer) method.invoke(context, permission);
                if (rest == PackageManager.PERMISSION_GRANTED) {
                    result = true;
                } else {
                    result = false;
                }
            } catch (Exception e) {
                result = false;
            }
        } else {
            PackageManager pm = context.getPackageManager();
            if (pm.checkPermission(permission, context.getPackageName()) == PackageManager.PERMISSION_GRANTED) {
                result = true;
            }
        }

        return result;
    }

    /**
     * Returns JSON with "mac" and "device_id", or null if anything throws. device_id falls back in
     * order: the telephony id (only with READ_PHONE_STATE), then the MAC, then
     * Settings.Secure.ANDROID_ID, each tried only while the previous one is empty.
     */
    public static String getDeviceInfo(Context context) {
        try {
            org.json.JSONObject json = new org.json.JSONObject();
            android.telephony.TelephonyManager tm = (android.telephony.TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            String device_id = null;
            if (checkPermission(context, Manifest.permission.READ_PHONE_STATE)) {
                device_id = tm.getDeviceId();
            }

            //从网卡节点读取mac地址
            FileReader fstream = null;
            try {
                // Tries the wlan0 node first and eth0 only if wlan0 is missing; if eth0 is missing
                // as well, the FileNotFoundException reaches the outer catch and the method
                // returns null.
                fstream = new FileReader("/sys/class/net/wlan0/address");
            } catch (FileNotFoundException e) {
                fstream = new FileReader("/sys/class/net/eth0/address");
            }

            String mac = null;
            if (fstream != null) {
                BufferedReader in = null;
                try {
                    in = new BufferedReader(fstream, 1024);
                    // Only the first line is read. An IOException leaves mac null, and a null mac
                    // then passes on to the ANDROID_ID fallback.
                    mac = in.readLine();
                } catch (IOException e) {
                } finally {
                    if (fstream != null) {
                        try {
                            fstream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            // org.json's put with a null value removes the key, so a failed MAC read leaves "mac"
            // out of the JSON instead of storing null.
            json.put("mac", mac);

            if (TextUtils.isEmpty(device_id)) {
                device_id = mac;
            }


            if (TextUtils.isEmpty(device_id)) {
                device_id = android.provider.Settings.Secure.getString(
                        context.getContentResolver(),
                        android.provider.Settings.Secure.ANDROID_ID);
            }

            json.put("device_id", device_id);
            return json.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // The enter slide is applied right after the start call, which is when
        // overridePendingTransition has to run to affect this transition.
        overridePendingTransition(R.anim.anim_translate_left1, R.anim.anim_translate_left2);
    }

    @Override
    public void finish() {
        super.finish();
        // Plays the reverse slide after finishing; finishNoAnimation calls the framework finish
        // directly and skips it.
        overridePendingTransition(R.anim.anim_translate_right1, R.anim.anim_translate_right2);

    }

    /**
     * 启动Activity并等待结果时的过渡动画
     */
    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.anim_translate_left1, R.anim.anim_translate_left2);

    }

    public void finishNoAnimation(){
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        isDestroy = true;
        // 设置Map中缓存的请求为空
        OkHttpHelper.recyclerMap();
        // Pairs with addActivity in onCreate, so AppManager's list drops this screen once it is
        // destroyed.
        AppManager.getAppManager().finishActivity(this);

        // Dismissing here keeps the loading dialog from outliving the activity window it is
        // attached to.
        if (loadDialog != null) {
            loadDialog.dismiss();
        }
    }

    //检测网络是否有效
    public boolean checkNet() {
        // True only when an active network exists and is both available and connected; with no
        // active network getActiveNetworkInfo returns null and the result is false.
        cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected()) {
            return true;
        } else {
            return false;
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        // Sets or clears only the translucent-status bit and leaves other flags as they are; for
        // example, flags 0x1 with on=true become 0x1 | FLAG_TRANSLUCENT_STATUS.
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }


    /**
     * Works only where the MIUI LayoutParams class and the window's setExtraFlags method exist;
     * elsewhere reflection throws and the method returns false. darkmode=true sets the dark-text
     * flag under its own mask, while false passes 0 under the same mask to clear it.
     */
    public static boolean MIUISetStatusBarLightMode(Window window, boolean darkmode) {
        boolean result = false;
        if (window != null) {
            Class clazz = window.getClass();
            try {
                int darkModeFlag = 0;
                Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                darkModeFlag = field.getInt(layoutParams);
                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                if (darkmode) {
                    extraFlagField.invoke(window, darkModeFlag, darkModeFlag);//状态栏透明且黑色字体
                } else {
                    extraFlagField.invoke(window, 0, darkModeFlag);//清除黑色字体
                }
                result = true;
            } catch (Exception e) {
            }
        }
        return result;
    }


    /*提示：用户登录其他账号弹窗*/
    protected void sameUserDialog() {

        // Message, type and build settings are chained on the shared CustomDialogUtils instance,
        // with the message from the sameuserlogin string resource.
        CustomDialogUtils.getInstance().setDialogMessage(getString(R.string.sameuserlogin))
                .setDialogType(BaseActivity.this, 134)
                .builds(1.5F, true);
    }
}
