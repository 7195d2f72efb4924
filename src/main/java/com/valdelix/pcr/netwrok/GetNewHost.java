package com.valdelix.pcr.netwrok;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.valdelix.pcr.utils.Constant;
import com.valdelix.pcr.utils.RunUIToastUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Finds an API host that answers when the current one cannot be reached (unknown host, timeout).
 * The candidates are the hosts the app is configured with (Constant: the update host, the online
 * and the test server, the current one). The first that answers any HTTP request becomes the API
 * and update host and the caller's retry runs. After two rounds whose retry failed again, whether a
 * host answered the probe or not, it gives up with a message instead of retrying for ever.
 */
public class GetNewHost {

    private static final int MAX_ROUNDS = 2;
    private static int rounds;

    public static void getUpdateApiHost(Context context, final Runnable retry) {
        if (rounds >= MAX_ROUNDS) {
            rounds = 0;
            RunUIToastUtils.setToast("无法连接服务器，请检查网络后重试");
            return;
        }
        rounds++;
        LinkedHashSet<String> hosts = new LinkedHashSet<>();
        hosts.add(Constant.UPDATE_VERSION);
        hosts.add(Constant.BASE_URL_ONLINE);
        hosts.add(Constant.BASE_URL_TEST);
        hosts.add(Constant.BASE_URL);
        final List<String> candidates = new ArrayList<>(hosts);
        final OkHttpClient client = OkHttpHelper.getmOkHttpClient().newBuilder()
                .connectTimeout(5, TimeUnit.SECONDS)
                .readTimeout(5, TimeUnit.SECONDS)
                .build();
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            for (final String host : candidates) {
                if (answers(client, host)) {
                    main.post(() -> {
                        Constant.resetBaseUrl(host);
                        Constant.UPDATE_VERSION = host;
                        retry.run();
                    });
                    return;
                }
            }
            // none answered: try the same host once more, the network may be back
            main.post(retry);
        }, "GetNewHost").start();
    }

    private static boolean answers(OkHttpClient client, String host) {
        try (Response ignored = client.newCall(new Request.Builder().url(host).head().build()).execute()) {
            return true;
        } catch (IOException | IllegalArgumentException e) {
            return false;
        }
    }
}
