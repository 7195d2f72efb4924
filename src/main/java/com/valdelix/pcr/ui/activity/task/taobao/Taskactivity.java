/*
 * Shows one order as a column of step pages and submits it. The order lives in the static
 * DatasManager.taskStatus, which the pages read too, so it is always replaced before the pages are
 * built or refreshed. Control runs onCreate → loadTaskDetail → showTask → configType → buildSteps.
 * Page events and resumes re-run checkCanSubmit. commitTask merges every page's data, and
 * submitEndpoint picks the endpoint from the same taskType. completed then opens the next screen.
 * A competitor order's second day is split in two: the first commit only flips step1Finished and
 * rebuilds. After a 6193 answer the resubmitQnzg flag turns the order into a normal one for every
 * later reload.
 */
package com.valdelix.pcr.ui.activity.task.taobao;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valdelix.pcr.R;
import com.valdelix.pcr.bean.BaseBean;
import com.valdelix.pcr.bean.task.BTaskDetail;
import com.valdelix.pcr.bean.task.TaskStatus;
import com.valdelix.pcr.common.DatasManager;
import com.valdelix.pcr.evenbus.TaskCheckCanSubEvent;
import com.valdelix.pcr.evenbus.TaskRefreshEvent;
import com.valdelix.pcr.netwrok.OkHttpHelper;
import com.valdelix.pcr.netwrok.SpotsCallBack;
import com.valdelix.pcr.ui.activity.BaseActivity;
import com.valdelix.pcr.ui.activity.task.complete.CompletedCompetingTaskDay1;
import com.valdelix.pcr.ui.activity.task.complete.CompletedReturnTaskActivity1;
import com.valdelix.pcr.ui.activity.task.complete.CompletedTaskActivity;
import com.valdelix.pcr.ui.fragment.taskSteps.TaskStepsBaseFragment;
import com.valdelix.pcr.ui.widget.CustomDialog;
import com.valdelix.pcr.ui.widget.RqfToolbar;
import com.valdelix.pcr.ui.widget.dialogfragement.SweetHintFragment;
import com.valdelix.pcr.utils.Constant;
import com.valdelix.pcr.utils.RunUIToastUtils;
import com.valdelix.pcr.utils.StringUtils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * The task screen: one page a step, built from TaskStepsConfig for the order's type and day. It is
 * started with no extras; the order is the one in DatasManager.taskStatus (CommendFragment puts a
 * TaskStatus holding only order_sn there, ProgressWaitAddCommentDelegate a whole row), and this
 * screen reloads it with order/order_info. The commit bar is enabled once every page says it can
 * submit; the request then carries what the pages collected and goes to the endpoint of the
 * order's type, as the older per-type screens send it.
 */
public class Taskactivity extends BaseActivity {

    private static final String TAG = "Taskactivity";
    /**
     * addStep resolves each config name as a simple class name inside this package.
     */
    private static final String STEPS_PACKAGE = "com.valdelix.pcr.ui.fragment.taskSteps.";

    RqfToolbar rqf_toolbar_t;
    LinearLayout ll_linear;
    View llo_buynum;
    Button bt_commit_task;
    LinearLayout llCommit;
    TextView tvCommit;
    TextView tvBuyAtTomorrow;
    /**
     * Of these views, only bt_commit_task and buyer_id are null-checked before use.
     */
    TextView buyer_id;

    /** The pages in the order they were added, heads first. */
    private final List<TaskStepsBaseFragment> steps = new ArrayList<>();
    /** The TaskStepsConfig number the pages were built for; null before the first build. */
    private String taskType;
    /** Set after a 6193 answer: the order is reloaded and submitted as a normal order. */
    private boolean resubmitQnzg;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Restored before the pages come back, since they read the order in their init.
        if (savedInstanceState != null && savedInstanceState.getParcelable("taskStatus") != null) {
            DatasManager.taskStatus = savedInstanceState.getParcelable("taskStatus");
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task);
        ButterKnife.bind(this);
        // Unregistered in onDestroy, which also runs when the order check below finishes the
        // screen early.
        EventBus.getDefault().register(this);

        rqf_toolbar_t.setTitle("任务详情");
        rqf_toolbar_t.getBackButton().setOnClickListener(v -> finish());
        // commitTask checks the pages again itself, so it does not depend on the views' enabled
        // state.
        llCommit.setOnClickListener(v -> commitTask());
        if (bt_commit_task != null) {
            bt_commit_task.setOnClickListener(v -> commitTask());
        }
        // Starts disabled; with no pages yet, canSubmitAll would also answer false.
        setCommitEnabled(false);

        // Only order_sn is needed up front; every other field comes from the reload below.
        if (DatasManager.taskStatus == null || StringUtils.isEmpty(DatasManager.taskStatus.getOrder_sn())) {
            RunUIToastUtils.setToast("任务编号异常！");
            finish();
            return;
        }
        if (savedInstanceState != null) {
            // The pages are restored by the fragment manager; keep them.
            taskType = savedInstanceState.getString("taskType");
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                if (fragment instanceof TaskStepsBaseFragment) {
                    steps.add((TaskStepsBaseFragment) fragment);
                }
            }
        }
        // A null callback takes the showTask path, which builds the pages or keeps the restored
        // ones.
        loadTaskDetail(null);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets onCreate put the order back before the recreated pages read it.
        outState.putParcelable("taskStatus", DatasManager.taskStatus);
        outState.putString("taskType", taskType);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Pages may have changed while another screen was in front.
        checkCanSubmit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The album results go back to the page that asked (the support library routes a page's own
     * request code to it); the host only re-checks the commit bar.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        checkCanSubmit();
    }

    /** A page changed; see whether the task can now be submitted. */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(TaskCheckCanSubEvent event) {
        checkCanSubmit();
    }

    // ---- the order ------------------------------------------------------------------------------

    /**
     * Reloads the current order, which then becomes DatasManager.taskStatus. With no {@code then}
     * the screen shows it (the pages are built again when its step list changed); otherwise only
     * {@code then} runs.
     */
    private void loadTaskDetail(@Nullable final Runnable then) {
        HashMap<String, Object> params = OkHttpHelper.createParams();
        params.put("order_sn", DatasManager.taskStatus.getOrder_sn());
        params.put("user_id", DatasManager.getUser().getUser_id());
        OkHttpHelper.getInstance().post(Constant.BASE_URL + "order/order_info", params, new SpotsCallBack<BTaskDetail>(this, loadDialog) {
            @Override
            public void onSuccess(Response response, BTaskDetail detail) {
                super.onSuccess(response, detail);
                // A reply that arrives after the screen closed is dropped, so views that are gone
                // are never touched.
                if (isDestroy || detail == null || StringUtils.isEmpty(detail.getResBusCode())) {
                    return;
                }
                switch (detail.getResBusCode()) {
                    case "0001":
                        if (detail.getResData() != null) {
                            // With a callback, only the static order is replaced: title, pages and
                            // the step1Finished carry-over of showTask are all skipped.
                            if (then != null) {
                                DatasManager.taskStatus = detail.getResData();
                                then.run();
                            } else {
                                showTask(detail.getResData());
                            }
                        }
                        break;
                    // Either code closes the screen with no message.
                    case "6128":
                    case "6137":
                        finish();
                        break;
                    case "2222":
                        sameUserDialog();
                        break;
                    default:
                        if (!StringUtils.isEmpty(detail.getResultMessage())) {
                            RunUIToastUtils.setToast(detail.getResultMessage());
                        }
                        break;
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                RunUIToastUtils.setToast("获取任务数据失败！");
            }

            @Override
            public void onFailure(Request request, Exception e) {
                super.onFailure(request, e);
                RunUIToastUtils.setToast("获取任务数据失败！");
            }
        });
    }

    private void showTask(TaskStatus task) {
        TaskStatus old = DatasManager.taskStatus;
        // "下一步" of a competitor task's second day lives only on this side: keep it.
        task.setStep1Finished(old != null && old.isStep1Finished()
                && StringUtils.isEquals(old.getOrder_sn(), task.getOrder_sn()));
        if (resubmitQnzg) {
            // Clearing the flag steers submitEndpoint away from order/qnzg_pay_order. resubmitQnzg
            // is never reset, so this repeats on every later reload.
            task.setIs_qnzg_order(0);
        }
        DatasManager.taskStatus = task;

        if (!StringUtils.isEmpty(task.getTrade_type_des())) {
            rqf_toolbar_t.setTitle(task.getTrade_type_des());
        }
        if (buyer_id != null) {
            buyer_id.setText("买号：" + (task.getBrush_nick() == null ? "" : task.getBrush_nick()));
        }
        tvCommit.setText(task.getSubmitButtonText());
        // A first day ends in the cart: the goods are bought on the next day.
        if (isFirstDay(task)) {
            tvBuyAtTomorrow.setText("第一天任务只需完成以上步骤，请勿下单，明天再来购买");
            tvBuyAtTomorrow.setVisibility(View.VISIBLE);
        } else {
            tvBuyAtTomorrow.setVisibility(View.GONE);
        }

        String type = configType(task);
        // Rebuilding only on a type change keeps what the user entered across reloads. Example: a
        // second-day competitor order goes from 21 to 22 once step1Finished is set, and is
        // rebuilt.
        if (!type.equals(taskType) || steps.isEmpty()) {
            taskType = type;
            buildSteps();
        }
        if (resubmitQnzg) {
            // Only pages whose view already exists are told.
            for (TaskStepsBaseFragment step : steps) {
                if (step instanceof TaskStepIncludeQNZG && step.getView() != null) {
                    ((TaskStepIncludeQNZG) step).qnzgCommitFaled();
                }
            }
        }
        checkCanSubmit();
    }

    /** Return visit, competitor and drainage tasks on their first day (they end in the cart). */
    private static boolean isFirstDay(TaskStatus task) {
        String trade = trim(task.getTrade_type());
        // Example: trade 107 with day_index "1", null or empty gives true; day_index " 2 " trims
        // to "2" and gives false.
        return Arrays.asList("103", "107", "109").contains(trade) && !"2".equals(trim(task.getDay_index()));
    }

    /**
     * The TaskStepsConfig number of an order. search_type 1-4 (keyword, QR code, 淘口令, two
     * keywords) picks the place inside each group of four, as the config lists them.
     */
    static String configType(TaskStatus task) {
        String trade = trim(task.getTrade_type());
        boolean secondDay = "2".equals(trim(task.getDay_index()));
        int search = 0;
        String searchType = trim(task.getSearch_type());
        if (Arrays.asList("1", "2", "3", "4").contains(searchType)) {
            // Example: search_type "3" gives 2; null, empty or any other value leaves 0, the first
            // place of the group.
            search = Integer.parseInt(searchType) - 1;
        }
        switch (trade) {
            case "116": // 追评: text only, or text and pictures to download
                return trim(task.getComments_type()).startsWith("2") ? "17" : "16";
            case "105": // 聚划算
                return "19";
            case "106": // 淘抢购
                return "18";
            case "107": // 竞品: day 1, day 2 browsing, day 2 ordering
                // Day two first shows the browsing pages (21); commitTask sets step1Finished,
                // giving 22.
                return !secondDay ? "20" : (task.isStep1Finished() ? "22" : "21");
            case "109": // 引流
                return secondDay ? "25" : "24";
            case "110": // 多链接: keyword, QR code, 淘口令, two keywords
                // search indexes this array, which has exactly four entries.
                return new String[]{"23", "27", "26", "28"}[search];
            case "103": // 回访
                // Example: trade 103, day 2, search_type "2" gives 12 + 1 = "13"; day 1 with
                // search_type "4" gives 8 + 3 = "11".
                return String.valueOf((secondDay ? 12 : 8) + search);
            default:
                if ("101".equals(trade) && task.isDelayPAyOrder()) {
                    // Example: trade 101, delay-pay step two, search_type "4" gives 33 + 3 = "36";
                    // step one covers 29 to 32.
                    return String.valueOf((task.getDelayPayOrderStepOneOrTwo() == 2 ? 33 : 29) + search);
                }
                // Any other trade, e.g. "102" with search_type "2", falls to "1"; only search
                // picks the page set here.
                return String.valueOf(search);
        }
    }

    private static String trim(String s) {
        // Null becomes "", so the equals and contains checks above never meet null.
        return s == null ? "" : s.trim();
    }

    // ---- the pages ------------------------------------------------------------------------------

    /** Replaces the pages with those of TaskStepsConfig.headsN and stepsN, N = taskType. */
    private void buildSteps() {
        if (isFinishing() || isDestroy) {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Old pages go out in the same transaction the new ones come in, so the swap shows as one
        // change.
        for (TaskStepsBaseFragment step : steps) {
            ft.remove(step);
        }
        steps.clear();
        String[] heads = config("heads" + taskType);
        String[] names = config("steps" + taskType);
        // Both arrays must exist; if either is missing, type 0's pages are used, while taskType
        // keeps the missing number for submitEndpoint.
        if (heads == null || names == null) {
            Log.w(TAG, "no steps for type " + taskType + ", using type 0");
            heads = TaskStepsConfig.heads0;
            names = TaskStepsConfig.steps0;
        }
        for (String name : heads) {
            // Heads all get number 0; only step pages are numbered.
            addStep(ft, name, 0);
        }
        int number = 0;
        for (String name : names) {
            // Numbers count only pages actually added. Example: steps {"A", "", "C"} gives A step
            // 1 and C step 2.
            if (addStep(ft, name, number + 1)) {
                number++;
            }
        }
        // This can run from a network callback after the state was saved, when a plain commit
        // would throw.
        ft.commitAllowingStateLoss();
        // Runs the adds at once, so the loops in showTask and checkCanSubmit see the new pages.
        fm.executePendingTransactions();
    }

    private static String[] config(String field) {
        try {
            // Reads a public static field by name. A missing or inaccessible field gives null,
            // which triggers the type-0 fallback.
            return (String[]) TaskStepsConfig.class.getField(field).get(null);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            return null;
        }
    }

    /**
     * Makes the page of a config name and adds it below the others. A name no class holds is
     * skipped (the step's number is then given to the next page).
     */
    private boolean addStep(FragmentTransaction ft, String name, int number) {
        if (StringUtils.isEmpty(name)) {
            return false;
        }
        TaskStepsBaseFragment step;
        try {
            Class<?> cls = Class.forName(STEPS_PACKAGE + name);
            // A class that is found but is not a step page is skipped, like a missing one.
            if (!TaskStepsBaseFragment.class.isAssignableFrom(cls)) {
                return false;
            }
            // Needs a public no-argument constructor; otherwise the name is logged and skipped.
            step = (TaskStepsBaseFragment) cls.newInstance();
        } catch (ClassNotFoundException | InstantiationException | IllegalAccessException e) {
            Log.w(TAG, "step skipped: " + name);
            return false;
        }
        Bundle args = new Bundle();
        args.putString("taskType", taskType);
        args.putInt("step", number);
        step.setArguments(args);
        // Pages show in the order they are added. The list size makes the tag unique even when a
        // name repeats.
        ft.add(R.id.ll_linear, step, name + "_" + steps.size());
        steps.add(step);
        return true;
    }

    private boolean canSubmitAll() {
        if (steps.isEmpty()) {
            return false;
        }
        for (TaskStepsBaseFragment step : steps) {
            // A page without a view, either not yet created or already torn down, counts as not
            // ready.
            if (step.getView() == null || !step.canSubmit()) {
                return false;
            }
        }
        return true;
    }

    private void checkCanSubmit() {
        // Guards event and resume calls that arrive after teardown.
        if (isDestroy || llCommit == null) {
            return;
        }
        setCommitEnabled(canSubmitAll());
    }

    private void setCommitEnabled(boolean enabled) {
        int color = getResources().getColor(enabled ? R.color.orangered : R.color.light_gray_text_color);
        llCommit.setEnabled(enabled);
        llCommit.setBackgroundColor(color);
        if (bt_commit_task != null) {
            bt_commit_task.setEnabled(enabled);
            bt_commit_task.setBackgroundColor(color);
        }
    }

    // ---- submitting -------------------------------------------------------------------------------

    private void commitTask() {
        TaskStatus task = DatasManager.taskStatus;
        // Re-checked here, because this runs on a click without trusting the buttons' state.
        if (task == null || taskType == null || !canSubmitAll()) {
            RunUIToastUtils.setToast("请先完成以上所有步骤");
            return;
        }
        // A competitor task's second day: after browsing, the order pages follow ("下一步").
        if ("21".equals(taskType)) {
            // No request is sent: showTask now maps the order to 22 and builds the ordering pages.
            task.setStep1Finished(true);
            showTask(task);
            return;
        }
        final HashMap<String, Object> params = OkHttpHelper.createParams();
        params.put("order_sn", task.getOrder_sn());
        params.put("user_id", DatasManager.getUser().getUser_id());
        for (TaskStepsBaseFragment step : steps) {
            // Pages are merged in display order, so a later page's key overwrites an earlier
            // one's, including order_sn or user_id.
            Map datas = step.getSubmitDatas();
            if (datas != null) {
                for (Object key : datas.keySet()) {
                    params.put(String.valueOf(key), datas.get(key));
                }
            }
        }
        final String endpoint = submitEndpoint(task);
        // Only the qnzg endpoint's reply carries an amount worth keeping.
        final boolean qnzg = "order/qnzg_pay_order".equals(endpoint);
        OkHttpHelper.getInstance().post(Constant.BASE_URL + endpoint, params, new SpotsCallBack<BaseBean>(this, loadDialog) {
            @Override
            public void onSuccess(Response response, BaseBean bean) {
                super.onSuccess(response, bean);
                if (isDestroy) {
                    return;
                }
                if (bean == null || StringUtils.isEmpty(bean.getResBusCode())) {
                    RunUIToastUtils.setToast("任务提交失败！");
                    return;
                }
                switch (bean.getResBusCode()) {
                    case "0001":
                        // The stored amount comes from the reply for qnzg, otherwise from a
                        // non-empty pay_money some page sent; with neither it stays as it was.
                        if (qnzg && bean.getResData() != null) {
                            DatasManager.taskStatus.setOrder_amount(bean.getResData().getOrder_amount());
                        } else if (params.get("pay_money") != null && !StringUtils.isEmpty(String.valueOf(params.get("pay_money")))) {
                            DatasManager.taskStatus.setOrder_amount(String.valueOf(params.get("pay_money")));
                        }
                        // Posted so other subscribers refresh their own lists.
                        EventBus.getDefault().post(new TaskRefreshEvent());
                        if (isDayOneEndpoint(endpoint)) {
                            // The day-one screens show the second day's start, known after a reload.
                            loadTaskDetail(() -> completed(endpoint));
                        } else {
                            // Every other endpoint opens CompletedTaskActivity straight away.
                            completed(endpoint);
                        }
                        break;
                    case "6189":
                        showMessage("完成任务时间小于6分钟，请按照任务要求浏览店铺其他商品");
                        break;
                    case "2222":
                        sameUserDialog();
                        break;
                    case "6193":
                        // For a qnzg order, confirming the hint reloads it through showTask, which
                        // clears the qnzg flag and tells the QNZG pages. The next commit then goes
                        // to a normal endpoint.
                        if (DatasManager.taskStatus.getIs_qnzg_order() != 0) {
                            SweetHintFragment hint = new SweetHintFragment();
                            hint.show(getSupportFragmentManager(), "SweetHintFragment");
                            hint.setConfirmListener(() -> {
                                resubmitQnzg = true;
                                loadTaskDetail(null);
                            });
                        } else {
                            showMessage(bean.getResultMessage());
                        }
                        break;
                    default:
                        showMessage(bean.getResultMessage());
                        break;
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                RunUIToastUtils.setToast("任务提交失败！");
            }

            @Override
            public void onFailure(Request request, Exception e) {
                super.onFailure(request, e);
                RunUIToastUtils.setToast("任务提交失败！");
            }
        });
    }

    /** The endpoint the older screen of the order's type posts to. */
    private String submitEndpoint(TaskStatus task) {
        // First-day and comment types are matched before platform and qnzg, so they win. Example:
        // type "9" on a qnzg order still posts to order/first_returnvisit_order.
        switch (taskType) {
            // 8 to 11 are trade 103's first day, 20 and 24 the first days of 107 and 109, and 29
            // to 32 delay-pay step one, as configType numbers them.
            case "8":
            case "9":
            case "10":
            case "11":
            case "20":
            case "24":
            case "29":
            case "30":
            case "31":
            case "32":
                return "order/first_returnvisit_order";
            case "16":
            case "17":
                return "order/add_comments_pay_order";
        }
        // Example: type "1" with plat_id "4" posts to order/jd_pay_order, not order/qr_pay_order.
        if ("4".equals(trim(task.getPlat_id()))) {
            return "order/jd_pay_order";
        }
        if (task.getIs_qnzg_order() != 0) {
            return "order/qnzg_pay_order";
        }
        switch (taskType) {
            // Types 1 to 3 are search types 2 to 4 of the default group. Type 0 and all remaining
            // types fall to order/pay_order.
            case "1":
                return "order/qr_pay_order";
            case "2":
                return "order/tkl_pay_order";
            case "3":
                return "order/dbl_kwd_pay_order";
            case "18":
                return "order/tqg_pay_order";
            case "19":
                return "order/jhs_pay_order";
            default:
                return "order/pay_order";
        }
    }

    private static boolean isDayOneEndpoint(String endpoint) {
        return "order/first_returnvisit_order".equals(endpoint);
    }

    /** Opens the completion screen of the submit and closes this one. */
    private void completed(String endpoint) {
        Class<?> next = CompletedTaskActivity.class;
        if (isDayOneEndpoint(endpoint)) {
            // Trades 107 and 109 open the competitor day-one screen; all other first-day submits,
            // such as 103 or delay-pay 101, open the return-visit one.
            String trade = trim(DatasManager.taskStatus.getTrade_type());
            next = trade.equals("107") || trade.equals("109") ? CompletedCompetingTaskDay1.class : CompletedReturnTaskActivity1.class;
        }
        startActivity(new Intent(this, next));
        // The screen closes, so a back press from the next screen does not return to a submitted
        // order.
        finish();
    }

    private void showMessage(String message) {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setTitle("");
        builder.setMessage(message);
        // The single button has no listener; it only closes the dialog.
        builder.setNegativeButton("确定", null);
        builder.create(1.2f).show();
    }
}
