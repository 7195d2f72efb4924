/*
 * Runs a task step that shows the order's product, lets the user paste a product link, has the
 * server verify it, and counts down to the task's cancel time. init copies DatasManager.taskStatus
 * into the views. A bt_checkurl click validates the text and calls checkTKLUrl, which posts
 * trade_id and tkl_url to order/check_tkl_url. A "0001" reply sets isCheckUrl, which is what
 * canSubmit returns, and posts TaskCheckCanSubEvent. The typed text and the check flag survive
 * recreation through onSaveInstanceState and onCreate. The timer starts in onStart and is
 * cancelled in onStop.
 */
package com.valdelix.pcr.ui.fragment.taskSteps;

import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.valdelix.pcr.R;
import com.valdelix.pcr.bean.BaseBean;
import com.valdelix.pcr.common.DatasManager;
import com.valdelix.pcr.evenbus.TaskCheckCanSubEvent;
import com.valdelix.pcr.evenbus.WallEvent;
import com.valdelix.pcr.evenbus.WorderEvent;
import com.valdelix.pcr.netwrok.OkHttpHelper;
import com.valdelix.pcr.netwrok.SpotsCallBack;
import com.valdelix.pcr.ui.widget.CustomDialog;
import com.valdelix.pcr.ui.widget.MyImageView;
import com.valdelix.pcr.utils.ActivUtils;
import com.valdelix.pcr.utils.Constant;
import com.valdelix.pcr.utils.StringUtils;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

public class TaskSecondCommentCheckGoodsUrlFragment extends TaskStepsBaseFragment {

    @BindView(R.id.tv_step_name)
    @Nullable
    TextView stepNameTv;
    @BindView(R.id.tv_step_tip)
    @Nullable
    TextView stepTipTv;
    @BindView(R.id.iv_task_logo)
    @Nullable
    ImageView taskLogoIv;

    @BindView(R.id.tv_shop_name)
    @Nullable
    TextView shopNameTv;

    @BindView(R.id.iv_task)
    @Nullable
    MyImageView taskIv;
    @BindView(R.id.tv_ware_name)
    @Nullable
    TextView wareNameTv;
    @BindView(R.id.tv_price)
    @Nullable
    TextView priceTv;

    @BindView(R.id.tv_countdown)
    @Nullable
    TextView countdownTv;

    @BindView(R.id.et_url)
    @Nullable
    EditText et_url;
    @BindView(R.id.bt_checkurl)
    @Nullable
    Button bt_checkurl;
    /**
     * Text restored from saved state. init writes it back into et_url after the views are bound.
     */
    private String checkUrl;
    private OkHttpHelper okHttpHelper = OkHttpHelper.getInstance();

    /**
     * Becomes true only on a "0001" reply, or when a saved true value is restored. No code shown
     * sets it back to false.
     */
    private boolean isCheckUrl = false;

    private CountDownTimer countDownTimer;
    /**
     * Default of 2 hours in seconds (7200). onStart replaces it with the remaining time whenever
     * will_cancel_date is set.
     */
    private long countdown = 3600 * 2;

    /**
     * Kept from createView because checkTKLUrl and NotifyDialog take their context from it, so
     * neither works before createView has run.
     */
    private LayoutInflater inflater;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            checkUrl = savedInstanceState.getString("checkUrl");
            isCheckUrl = savedInstanceState.getBoolean("isCheckUrl");
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the current trimmed field text, not the last URL sent for checking.
        outState.putString("checkUrl", et_url.getText().toString().trim());
        outState.putBoolean("isCheckUrl", isCheckUrl);
    }

    View.OnClickListener listener = v -> {
        switch (v.getId()) {
            case R.id.tv_coures2:
                ActivUtils.setWebH5(getActivity(), "http://blog.example/?p=135");
                break;
            case R.id.bt_checkurl:// 核对tkl
                // An empty field gives the "enter a link" message. The trimmed copy is checked
                // again with StringUtils.isEmpty, and if that fails the user gets the "enter a
                // correct link" message.
                if (!TextUtils.isEmpty(et_url.getText().toString())) {
                    String url = et_url.getText().toString().trim();
                    if (!StringUtils.isEmpty(url)) {
                        checkTKLUrl(url);
                    } else {
                        NotifyDialog("请输入正确商品链接！", false);
                    }

                } else {
                    NotifyDialog("请输入商品链接！", false);
                }
                break;
        }
    };

    @Override
    public boolean canSubmit() {
        // A successful server check is the only condition for this step to allow submission.
        return isCheckUrl;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        return inflater.inflate(R.layout.fragment_task_second_comment_check_good_url, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        //开始计时
        if (!TextUtils.isEmpty(DatasManager.taskStatus.getWill_cancel_date())) {
            // will_cancel_date is in epoch seconds. For example, a value one hour from now gives
            // times of about 3,600,000 ms and countdown of 3600. A past date makes countdown
            // negative, and a CountDownTimer with a non-positive duration goes straight to its
            // empty onFinish.
            Long createTime = Long.parseLong(DatasManager.taskStatus.getWill_cancel_date()) * 1000;
            Long currentTime = System.currentTimeMillis();
            Long times = createTime - currentTime;
            countdown = times / 1000;
            countDownTimer(countdown);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancelling stops ticks from writing to countdownTv while the fragment is stopped.
        // onStart recomputes the remaining time, so the display catches up on return.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

    }

    @Override
    protected void init() {

        bt_checkurl.setOnClickListener(listener);
        // The step number for the title comes from the arguments bundle, which must be present. A
        // missing "step" key reads as 0.
        int step = getArguments().getInt("step");
        if (DatasManager.taskStatus != null) {
            //平台名字
            if (!StringUtils.isEmpty(DatasManager.taskStatus.getPlat_name())) {
                String platName = DatasManager.taskStatus.getPlat_name();
                String stepName;
                // "taobao" and "tmall" get their own logo and instructions, and any other platform
                // falls back to the taobao logo with generic text. The step title is set only when
                // plat_name is non-empty.
                switch (platName) {
                    case "taobao":
                        taskLogoIv.setImageDrawable(getResources().getDrawable(R.drawable.task_tb));
                        stepName = "核对【淘宝】商品并加入购物车";
                        stepTipTv.setText("登录淘宝APP-[我的淘宝]-[查看更多订单] 进入我的订单页面，在页面中找到以下商品");

                        break;
                    case "tmall":
                        taskLogoIv.setImageDrawable(getResources().getDrawable(R.drawable.tm));
                        stepName = "核对【天猫】商品并加入购物车";
                        stepTipTv.setText("登录天猫APP-[我]-[查看更多订单] 进入我的订单页面，在页面中找到以下商品");

                        break;
                    default:
                        taskLogoIv.setImageDrawable(getResources().getDrawable(R.drawable.task_tb));
                        stepName = "核对商品并加入购物车";
                        stepTipTv.setText("登录淘宝/天猫/京东APP，进入我的订单页面，在页面中找到以下商品");

                        break;
                }
                stepNameTv.setText(String.format("第%s步：%s", StringUtils.toChinese(step), stepName));
            }
            //店铺名字
            shopNameTv.setText(DatasManager.taskStatus.getShop_name());
            //淘宝商品图片
            taskIv.setImageURI(Uri.parse(Constant.IMAGE_URL + DatasManager.taskStatus.getSearch_img()));
            //淘宝货品名称
            wareNameTv.setText(DatasManager.taskStatus.getGoods_name());
            //淘宝货品价钱
            priceTv.setText("垫付: " + DatasManager.taskStatus.getPrice() + " 元");
        }
        // Runs after the views are filled in, so a link typed before recreation reappears in the
        // field.
        if (!StringUtils.isEmpty(checkUrl)) {
            et_url.setText(checkUrl);
        }
    }

    @Override
    public Map getSubmitDatas() {
        // This step sends no submit fields; its only contribution is the isCheckUrl gate.
        return null;
    }

    private void checkTKLUrl(String url) {
        // Starts from the helper's base parameter map and adds the order's trade_id and the
        // entered link.
        HashMap param = okHttpHelper.getParams();

        param.put("trade_id", DatasManager.taskStatus.getTrade_id());
        param.put("tkl_url", url);
        okHttpHelper.post(Constant.BASE_URL + "order/check_tkl_url", param,
                new SpotsCallBack<BaseBean>(inflater.getContext(), loadDialog) {

                    @Override
                    public void onFailure(Request request, Exception e) {
                        // super.onFailure runs first, then the network error message is shown.
                        super.onFailure(request, e);
                        NotifyDialog("网络异常，请稍后重试！", false);
                    }

                    @Override
                    public void onSuccess(Response response, BaseBean baseBean) {

                        // A null bean shows nothing. "0001" means verified, "2222" opens
                        // sameUserDialog, and any other code, including an empty one, is reported
                        // as a wrong link.
                        if (baseBean != null) {
                            if (!StringUtils.isEmpty(baseBean.getResBusCode())
                                    && baseBean.getResBusCode().equals("0001")) {
                                isCheckUrl = true;
                                EventBus.getDefault().post(new TaskCheckCanSubEvent());
                                NotifyDialog("核对成功！", false);
                            } else if (!StringUtils.isEmpty(baseBean.getResBusCode())
                                    && baseBean.getResBusCode().equals("2222")) {
                                sameUserDialog();
                            } else {
                                NotifyDialog("链接地址错误！", false);
                            }

                        }
                    }

                    @Override
                    public void onError(Response response, int errorCode, Exception e) {
                        // Error and token-error replies both leave isCheckUrl unchanged and show
                        // the same failure message.
                        NotifyDialog("核对链接失败！", false);

                    }

                    @Override
                    public void onTokenError(Response response, int code) {
                        NotifyDialog("核对链接失败！", false);
                    }
                });
    }

    /**
     * Shows a one-button dialog in the inflater's context. With toExit set, it posts WorderEvent
     * and WallEvent and finishes the activity. Every call in this fragment passes false.
     */
    public void NotifyDialog(String str, final boolean toExit) {
        CustomDialog.Builder builder = new CustomDialog.Builder(inflater.getContext());
        builder.setTitle("");
        builder.setMessage(str);
        builder.setNegativeButton("确定",
                (dialog, which) -> {
                    if (toExit) {
                        EventBus.getDefault().post(new WorderEvent());
                        EventBus.getDefault().post(new WallEvent());
                        getMyActivity().finish();
                    }
                });
        CustomDialog customDialog = builder.create(1.6f);
        customDialog.show();
    }

    /**
     * 开启倒计时
     *
     * @param time ：倒计时的时间（秒）
     */
    private void countDownTimer(long time) {
        // Cancels any running timer before a new one replaces it, so a restart never leaves two
        // timers updating the same text view.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Runs for time seconds and ticks once a second.
        countDownTimer = new CountDownTimer(time * 1000, 1000) {

            @Override
            public void onTick(long mms) {

                // Splits the remaining milliseconds into hours, minutes and seconds. For example,
                // 5,025,000 ms gives 5025 s and 83 min, so hour is 1, minute is 23 and second is
                // 5025 - 3600 - 1380 = 45.
                long totalSecond = mms / 1000;
                long totalMinute = totalSecond / 60;
                long hour = totalMinute / 60 % 3600;
                long minute = totalMinute % 60;
                long second = totalSecond - 3600 * hour - 60 * minute;
                // Minutes and seconds are padded to two digits (5 becomes "05"), while hours are
                // shown unpadded.
                String min1 = (minute >= 10 ? "" : "0") + minute;
                String sec1 = (second >= 10 ? "" : "0") + second;
                // With at least one hour left, the text shows hours, minutes and seconds. Under an
                // hour, the hour part is dropped. Each number is coloured orange through
                // Html.fromHtml.
                if (hour > 0) {
                    countdownTv.setText(Html.fromHtml(
                            "任务倒计时:" + "<font color='#ff8c00'>" + hour + "</font>" +
                                    "小时" + "<font color='#ff8c00'>" + min1 + "</font>"
                                    + "分" + "<font color='#ff8c00'>" + sec1 + "</font>" + "秒"));
                } else if (hour == 0) {
                    countdownTv.setText(Html.fromHtml("任务倒计时:" + "<font color='#ff8c00'>"
                            + min1 + "</font>" + "分" + "<font color='#ff8c00'>" + sec1 + "</font>" + "秒"));
                }
            }

            // Nothing happens at the end, so the text keeps the last tick's value.
            @Override
            public void onFinish() {
            }

        };
        countDownTimer.start();
    }
}
