/*
 * Fetches a list of share image URLs from the server, keeps it in DatasManager.RQZShareImgList and
 * passes it to a SuccessListener. getPopPigImgUrl returns the stored list at once when it has
 * exactly three entries and a listener is given. Otherwise it posts "source" and "user_name"
 * through OkHttpHelper. On a response code of "0" it stores the message data first and then
 * notifies the listener. Failures, errors and token errors all end in the same toast.
 */
package com.valdelix.pcr.netwrok;

import android.content.Context;

import com.valdelix.pcr.bean.RQZShareImageDataBean;
import com.valdelix.pcr.common.DatasManager;
import com.valdelix.pcr.utils.Constant;
import com.valdelix.pcr.utils.RunUIToastUtils;
import com.valdelix.pcr.utils.StringUtils;

import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

public class GetSharePopPigImgUrlUtil {
    public interface SuccessListener {
        void getInfoSuccess(List<String> list);
    }

    public static void getPopPigImgUrl(final Context context, final SuccessListener successListener) {
        // Cached result is only reused when someone is listening for it
        if (DatasManager.RQZShareImgList != null && DatasManager.RQZShareImgList.size() == 3 && successListener != null) {
            successListener.getInfoSuccess(DatasManager.RQZShareImgList);
            return;
        }

        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance();

        // Both parameters go into the map returned by getParams(), and that same map is the one
        // handed to the post below.
        okHttpHelper.getParams().put("source", "HLF");
        okHttpHelper.getParams().put("user_name", DatasManager.getUser().getUser_name());

        okHttpHelper.postWithoutEncryption(Constant.QRZIMGURL, okHttpHelper.getParams(), new SimpleCallback<RQZShareImageDataBean>(context) {

            @Override
            public void onFailure(Request request, Exception e) {
                // The parent handling runs before the toast.
                super.onFailure(request, e);
                RunUIToastUtils.setToast("获取海报地址失败");
            }

            @Override
            public void onSuccess(Response response, RQZShareImageDataBean resp) {
                if (resp != null && !StringUtils.isEmpty(resp.getCode())) {
                    String code = resp.getCode();
                    // Only code "0" is handled; any other code, or a null or empty code, finishes
                    // with no toast and no listener call.
                    switch (code) {
                        case "0":
                            // The list is stored even with no listener, so a later call with a
                            // listener and a three-entry list skips the request; a stored list of,
                            // say, two entries never passes that check and is fetched again.
                            DatasManager.RQZShareImgList = resp.getMsgData();
                            if (null != successListener) {
                                successListener.getInfoSuccess(resp.getMsgData());
                            }
                            break;
                    }
                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                RunUIToastUtils.setToast("获取海报地址失败");
            }

            @Override
            public void onTokenError(Response response, int code) {
                RunUIToastUtils.setToast("获取海报地址失败");
            }
        });
    }
}
