/*
 * Static helpers called from screens: a connectivity check, two-decimal money rounding, and
 * runtime permission requests that skip permissions already granted. A TextWatcher regroups card
 * numbers with spaces as they are typed. Two launchers open the web activities with the page
 * address in the "method" extra, and both go through start, which picks how to launch from the
 * kind of Context passed in.
 */
package com.valdelix.pcr.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.valdelix.pcr.R;
import com.valdelix.pcr.ui.activity.BaseActivity;
import com.valdelix.pcr.ui.activity.WebActivity;
import com.valdelix.pcr.ui.activity.WebSingleActivity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 页面跳转与常用检查：网络、运行时权限、H5 页面、金额格式、卡号/身份证号分组输入。
 */
public class ActivUtils {

    /**
     * Request codes that let the activity's onRequestPermissionsResult tell the two permission
     * requests apart.
     */
    private static final int REQUEST_BASE_PERMISSIONS = 1001;
    private static final int REQUEST_SMS_PERMISSIONS = 1002;

    /**
     * 有可用且已连接的网络时返回 true。
     */
    public static boolean checkNet(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // A network that exists but isn't connected, or no active network at all, counts as
        // offline.
        return info != null && info.isAvailable() && info.isConnected();
    }

    /**
     * 金额字符串保留两位小数（四舍五入）；空或不是数字时为 0。
     */
    public static float fuckMathFormat(String money) {
        if (StringUtils.isEmpty(money)) {
            return 0f;
        }
        try {
            // A string such as "NaN" parses but then fails in the float overload's BigDecimal;
            // that failure is caught here too and gives 0.
            return fuckMathFormat(Float.parseFloat(money.trim()));
        } catch (NumberFormatException e) {
            return 0f;
        }
    }

    /**
     * 金额保留两位小数（四舍五入），去掉浮点累加带来的尾差。
     */
    public static float fuckMathFormat(float money) {
        // Going through Float.toString rounds the decimal text: 2.675f gives "2.675" and then
        // 2.68, where new BigDecimal(2.675f) would see 2.67499995... and give 2.67. NaN or
        // infinity throws NumberFormatException.
        return new BigDecimal(Float.toString(money)).setScale(2, java.math.RoundingMode.HALF_UP).floatValue();
    }

    /**
     * 申请应用需要的运行时权限（存储、相机、电话状态），已授予的不再申请。
     */
    public static void fuckPermission(Activity activity) {
        requestMissing(activity, new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA,
                Manifest.permission.READ_PHONE_STATE
        }, REQUEST_BASE_PERMISSIONS);
    }

    /**
     * 申请读取/接收短信权限，用于自动填写验证码。
     */
    public static void getSMSPermisson(Activity activity) {
        requestMissing(activity, new String[]{
                Manifest.permission.READ_SMS,
                Manifest.permission.RECEIVE_SMS
        }, REQUEST_SMS_PERMISSIONS);
    }

    private static void requestMissing(Activity activity, String[] permissions, int requestCode) {
        if (activity == null) {
            return;
        }
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            // Only permissions not yet granted are asked for; if all are granted, no dialog
            // appears and no result callback arrives.
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (!missing.isEmpty()) {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
        }
    }

    /**
     * 输入时自动加空格分组：身份证号（R.id.ID_card）按 6-8-4 分组，其余（银行卡号）每 4 位一组。
     * 提交前调用方自行去掉空格。
     */
    public static void setEditformat(final EditText editText, final int viewId) {
        if (editText == null) {
            return;
        }
        // An ID number groups as 6, 8, then 4 repeated; any other view id groups by 4.
        final int[] groups = viewId == R.id.ID_card ? new int[]{6, 8, 4} : new int[]{4};
        editText.addTextChangedListener(new TextWatcher() {
            private boolean formatting;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // setText below calls this watcher again at once; the flag makes that nested call
                // return.
                if (formatting) {
                    return;
                }
                // Only spaces are removed, so the grouping is recomputed from scratch on every
                // edit, e.g. "622202123" becomes "6222 0212 3".
                String raw = s.toString().replace(" ", "");
                String formatted = group(raw, groups);
                if (!formatted.equals(s.toString())) {
                    formatting = true;
                    editText.setText(formatted);
                    // The caret always goes to the end, even after an edit in the middle of the
                    // text.
                    editText.setSelection(formatted.length());
                    formatting = false;
                }
            }
        });
    }

    /**
     * groups 里最后一个长度重复用于剩余字符。
     */
    static String group(String raw, int[] groups) {
        // Capacity allows roughly one space per four characters.
        StringBuilder sb = new StringBuilder(raw.length() + raw.length() / 4);
        int pos = 0;
        int g = 0;
        while (pos < raw.length()) {
            // Past the end of groups the last length repeats: 20 digits with {6, 8, 4} split as 6,
            // 8, 4, 2; empty raw gives an empty string.
            int len = groups[Math.min(g, groups.length - 1)];
            int end = Math.min(raw.length(), pos + len);
            // A space goes only between groups, never before the first or after the last.
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(raw, pos, end);
            pos = end;
            g++;
        }
        return sb.toString();
    }

    /**
     * 打开 WebActivity 显示 H5 页面；url 一般已是 Constant.BASE_URL + "H5/..."，
     * 相对路径会补上 Constant.BASE_URL。
     */
    public static void setWebH5(Context context, String url) {
        if (context == null || StringUtils.isEmpty(url)) {
            return;
        }
        // An address StringUtils.isTopURL rejects is taken as relative and prefixed with
        // Constant.BASE_URL; setWebH5Single passes its path on unchanged.
        if (!StringUtils.isTopURL(url)) {
            url = Constant.BASE_URL + url;
        }
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("method", url);
        start(context, intent);
    }

    /**
     * 打开 WebSingleActivity；相对路径由该页面补上 Constant.BASE_URL，完整地址原样打开。
     */
    public static void setWebH5Single(Context context, String path) {
        if (context == null || StringUtils.isEmpty(path)) {
            return;
        }
        Intent intent = new Intent(context, WebSingleActivity.class);
        intent.putExtra("method", path);
        start(context, intent);
    }

    /**
     * BaseActivity 的 startActivity 自带左滑动画；其他 Activity 补上同样的动画，非 Activity 用新任务栈启动。
     */
    static void start(Context context, Intent intent) {
        if (context instanceof BaseActivity) {
            context.startActivity(intent);
        } else if (context instanceof Activity) {
            Activity activity = (Activity) context;
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.anim_translate_left1, R.anim.anim_translate_left2);
        } else {
            // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
