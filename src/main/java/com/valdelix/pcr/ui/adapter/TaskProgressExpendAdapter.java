/*
 * Backs an animated expandable list of tasks waiting for a refund, in two groups: 待平台返款 (awaiting
 * platform refund) and 待商家返款 (awaiting merchant refund). Group titles come from key, and child
 * rows come from the TaskStatus lists in edata. Each row's button opens a confirmation dialog
 * chosen by group and trade type. Confirming posts order/complete; rejecting goes through an
 * amount dialog and posts order/reject_refund. On the success code, both requests post a
 * TaskRefreshEvent. The selected task is passed from the click handler to the requests through the
 * static DatasManager.taskStatus, so it must be set before either request runs.
 */
package com.valdelix.pcr.ui.adapter;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdelix.pcr.R;
import com.valdelix.pcr.bean.BaseBean;
import com.valdelix.pcr.bean.task.TaskStatus;
import com.valdelix.pcr.common.DatasManager;
import com.valdelix.pcr.evenbus.TaskRefreshEvent;
import com.valdelix.pcr.netwrok.OkHttpHelper;
import com.valdelix.pcr.netwrok.SimpleCallback;
import com.valdelix.pcr.netwrok.SpotsCallBack;
import com.valdelix.pcr.ui.widget.CustomDialog;
import com.valdelix.pcr.ui.widget.EditTextDialog;
import com.valdelix.pcr.ui.widget.MyImageView;
import com.valdelix.pcr.ui.widget.elvanimation.AnimatedExpandableListAdapter;
import com.valdelix.pcr.utils.Constant;
import com.valdelix.pcr.utils.DateUtils;
import com.valdelix.pcr.utils.RunUIToastUtils;
import com.valdelix.pcr.utils.StringUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.Response;

/**
 * Child counts and group objects follow the map's insertion order, while titles and row data are
 * looked up by key[groupPosition], so the caller must insert entries in the same order as key.
 */
public class TaskProgressExpendAdapter extends AnimatedExpandableListAdapter {

    private Context mContext;
    /**
     * Maps each group label to its tasks; a LinkedHashMap keeps the insertion order that positions
     * rely on; the constructor replaces this initial map with the caller's.
     */
    private LinkedHashMap<String, List<TaskStatus>> edata = new LinkedHashMap<String, List<TaskStatus>>();
    /**
     * Group labels by position: index 0 is the platform-refund group and index 1 the
     * merchant-refund group; positions past 1 throw ArrayIndexOutOfBoundsException wherever key is
     * indexed.
     */
    public static String[] key = {"待平台返款","待商家返款"};
    private TitleHolder titleHolder;
    private boolean isOpen = true;
    private OkHttpHelper okHttpHelper;
    /**
     * Hold the values last read by binding or by a click; the dialogs receive them as arguments
     * rather than reading these fields.
     */
    private String point;
    private String order_amount;
    private ClipboardManager cm;

    /**
     * Keeps a reference to the caller's map, so later changes to that map show up on the next
     * layout pass.
     */
    public TaskProgressExpendAdapter(LinkedHashMap<String, List<TaskStatus>> edata, Context context) {
        this.edata = edata;
        this.mContext = context;
        okHttpHelper = OkHttpHelper.getInstance();
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public int getRealChildrenCount(int groupPosition) {
        // Copies the values into a list on each call so a group can be indexed by position; a null
        // list counts as 0 children.
        if (new ArrayList<>(edata.values()).get(groupPosition) != null) {
            return new ArrayList<>(edata.values()).get(groupPosition).size();
        } else {
            return 0;
        }
    }

    @Override
    public int getRealChildType(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public int getRealChildTypeCount() {
        return 1;
    }

    @Override
    public int getGroupCount() {
        return edata.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        // The group object is the map key at that position, in insertion order.
        return new ArrayList<>(edata.keySet()).get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // There is no bounds check: a bad position throws IndexOutOfBoundsException, and a null
        // group list throws NullPointerException.
        return new ArrayList<>(edata.values()).get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Reuses the holder stored on a recycled view; only a freshly inflated view gets its
        // widgets looked up.
        titleHolder = new TitleHolder();
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.elistview_title, null);
            titleHolder.iv_down = (ImageView) convertView
                    .findViewById(R.id.iv_down);
            titleHolder.tv = (TextView) convertView.findViewById(R.id.tv_title);
            convertView.setTag(titleHolder);
        } else {
            titleHolder = (TitleHolder) convertView.getTag();
        }

        // The title is taken from key, not from the map, so it must line up with the map's order.
        titleHolder.tv.setText(key[groupPosition]);

        // The arrow points down while the group is expanded and up while it is collapsed.
        if (isExpanded) {
            titleHolder.iv_down.setImageDrawable((mContext.getResources()
                    .getDrawable(R.mipmap.arrow_gray_line_down)));
        } else {
            titleHolder.iv_down.setImageDrawable((mContext.getResources()
                    .getDrawable(R.mipmap.arrow_gray_line_up)));
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public View getRealChildView(final int groupPosition, final int childPosition, boolean isLastChild,
                                 View convertView, ViewGroup parent) {
        // Same holder pattern as the group view: find widgets once per inflated view, then reuse
        // them through the tag.
        TaskHolder taskHolder = new TaskHolder();
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.layout_progress_item, null);
            taskHolder.bt = (Button) convertView.findViewById(R.id.bt);
            taskHolder.iv_task = (MyImageView) convertView.findViewById(R.id.sdv_commodity);
            taskHolder.tv_ware_name = (TextView) convertView
                    .findViewById(R.id.tv_commodity_name);
            taskHolder.tv_pay = (TextView) convertView
                    .findViewById(R.id.tv_pay);
            taskHolder.tv_commission = (TextView) convertView
                    .findViewById(R.id.tv_commission);
            taskHolder.tv_time = (TextView) convertView
                    .findViewById(R.id.tv_notice);
            taskHolder.iv_plat_refund = (ImageView) convertView
                    .findViewById(R.id.iv_plat_refund);
            taskHolder.iv_plat = (ImageView) convertView
                    .findViewById(R.id.iv_plat);
            taskHolder.tv_order_sn = (TextView) convertView.findViewById(R.id.tv_order_sn);
            taskHolder.tv_copy = (TextView) convertView.findViewById(R.id.tv_copy);
            taskHolder.tvTradeTypeDesc = (TextView) convertView.findViewById(R.id.tvTradeTypeDesc);
            taskHolder.tv_first_start_time = (TextView) convertView.findViewById(R.id.tv_first_start_time);
            convertView.setTag(taskHolder);
        } else {
            taskHolder = (TaskHolder) convertView.getTag();
        }

        // Runs only when the platform-refund list is non-empty, but fills the row at
        // key[groupPosition]. When both lists have entries, the next block binds that same row
        // again.
        if (edata.get("待平台返款") != null) {
            if (edata.get("待平台返款").size() > 0) {
                point = edata.get(key[groupPosition]).get(childPosition).getTrade_points();
                order_amount = edata.get(key[groupPosition]).get(childPosition).getOrder_amount();
                taskHolder.iv_task.setImageURI(Uri.parse(Constant.IMAGE_URL + edata.get(key[groupPosition]).get(childPosition).getSearch_img()));
                taskHolder.tv_ware_name.setText(edata.get(key[groupPosition]).get(childPosition).getGoods_name());
                // For example, point "12" renders as 佣金:12符点, with the 12 in orange-red;
                // order_amount is shown the same way with 元.
                taskHolder.tv_commission.setText(Html.fromHtml("佣金:<font color='#FF4500'>" + point + "</font>符点"));
                taskHolder.tv_pay.setText(Html.fromHtml("垫付:<font color='#FF4500'>" + order_amount + "</font>元"));
                taskHolder.tv_order_sn.setText(edata.get(key[groupPosition]).get(childPosition).getOrder_sn());
                taskHolder.tv_first_start_time.setText("接手时间: " + DateUtils.timedate(edata.get(key[groupPosition]).get(childPosition).getFirst_start_time()));
                // A plat_name of "JD" in any case selects task_jd, and anything else selects
                // task_tb; a null plat_name throws.
                taskHolder.iv_plat.setImageDrawable((mContext
                        .getResources().getDrawable(
                                edata.get(key[groupPosition]).get(childPosition).getPlat_name().equalsIgnoreCase("JD") ?
                                        R.drawable.task_jd :
                                        R.drawable.task_tb)));
                // Set only when non-empty, so a recycled view keeps the previous row's text
                // otherwise.
                if (!StringUtils.isEmpty(edata.get(key[groupPosition]).get(childPosition).getTrade_type_des())) {
                    taskHolder.tvTradeTypeDesc.setText(edata.get(key[groupPosition]).get(childPosition).getTrade_type_des());
                }
            }
        }

        // Binds the same fields as the block above, guarded by the merchant-refund list instead.
        if (edata.get("待商家返款") != null) {
            if (edata.get("待商家返款").size() > 0) {
                point = edata.get(key[groupPosition]).get(childPosition).getTrade_points();
                order_amount = edata.get(key[groupPosition]).get(childPosition).getOrder_amount();
                taskHolder.iv_task.setImageURI(Uri.parse(Constant.IMAGE_URL + edata.get(key[groupPosition]).get(childPosition).getSearch_img()));
                taskHolder.tv_ware_name.setText(edata.get(key[groupPosition]).get(childPosition).getGoods_name());
                taskHolder.tv_commission.setText(Html.fromHtml("佣金:<font color='#FF4500'>" + point + "</font>符点"));
                taskHolder.tv_pay.setText(Html.fromHtml("垫付:<font color='#FF4500'>" + order_amount + "</font>元"));
                taskHolder.tv_order_sn.setText(edata.get(key[groupPosition]).get(childPosition).getOrder_sn());
                taskHolder.tv_first_start_time.setText("接手时间: " + DateUtils.timedate(edata.get(key[groupPosition]).get(childPosition).getFirst_start_time()));
                taskHolder.iv_plat.setImageDrawable((mContext
                        .getResources().getDrawable(
                                edata.get(key[groupPosition]).get(childPosition).getPlat_name().equalsIgnoreCase("JD") ?
                                        R.drawable.task_jd :
                                        R.drawable.task_tb)));
                if (!StringUtils.isEmpty(edata.get(key[groupPosition]).get(childPosition).getTrade_type_des())) {
                    taskHolder.tvTradeTypeDesc.setText(edata.get(key[groupPosition]).get(childPosition).getTrade_type_des());
                }
            }
        }

        taskHolder.bt.setText("已返款,待确认");

        // Shown when plat_refund is "1" and hidden otherwise; a null value throws.
        if (edata.get(key[groupPosition]).get(childPosition).getPlat_refund().equals("1")) {
            taskHolder.iv_plat_refund.setVisibility(View.VISIBLE);
        } else {
            taskHolder.iv_plat_refund.setVisibility(View.GONE);
        }

        // Records the row during binding; rows bound later overwrite it, so the click handler sets
        // it again.
        DatasManager.taskStatus = edata.get(key[groupPosition]).get(childPosition);

        taskHolder.bt.setOnClickListener(v -> {
            // Re-selects this row at click time so sureCrash and sureRejected act on the clicked
            // task.
            DatasManager.taskStatus = edata.get(key[groupPosition]).get(childPosition);
            // Group 0 with trade type "116" gets secondCommentShowDialog, which has no reject
            // option. Other group-0 rows get ShowDialog, which can reject. Group 1 gets
            // ShowDialog1. A null trade_type throws.
            if (groupPosition == 0) {
                // 待平台返款
                if (DatasManager.taskStatus.getTrade_type().equals("116")) {
                    point = edata.get(key[groupPosition]).get(childPosition).getTrade_points();
                    order_amount = edata.get(key[groupPosition]).get(childPosition).getOrder_amount();
                    secondCommentShowDialog(order_amount, point);
                } else {
                    point = edata.get(key[groupPosition]).get(childPosition).getTrade_points();
                    order_amount = edata.get(key[groupPosition]).get(childPosition).getOrder_amount();
                    ShowDialog(order_amount, point);
                }
            } else if (groupPosition == 1) {
                // 待商家返款
                point = edata.get(key[groupPosition]).get(childPosition).getTrade_points();
                order_amount = edata.get(key[groupPosition]).get(childPosition).getOrder_amount();
                ShowDialog1(order_amount, point);
            }

        });
        // The notice text is hidden but still takes up its space in the layout.
        taskHolder.tv_time.setVisibility(View.INVISIBLE);

        taskHolder.tv_copy.setOnClickListener(v -> {
            // Copies this row's order number to the clipboard and shows a toast explaining how to
            // paste it.
            cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
            cm.setText(edata.get(key[groupPosition]).get(childPosition).getOrder_sn());
            RunUIToastUtils.setToast("已复制到剪贴板，长按手机搜索框选择粘贴");
        });
        return convertView;
    }

    /**
     * Caches one child row's widgets on the row view so recycled views skip findViewById.
     */
    public class TaskHolder {
        MyImageView iv_task;
        TextView tv_time;
        TextView tv_pay;
        TextView tv_commission;
        TextView tv_ware_name;
        Button bt;
        ImageView iv_plat_refund;
        ImageView iv_plat;
        TextView tv_order_sn;
        TextView tv_copy;
        TextView tvTradeTypeDesc;
        TextView tv_first_start_time;
    }

    /**
     * Caches a group header's title and arrow widgets.
     */
    public class TitleHolder {
        public TextView tv;
        public ImageView iv_down;
    }

    /**
     * 返款确认对话框（无驳回选项）
     */
    private void secondCommentShowDialog(String order_amount, String point) {
        // Shows the amount and points to be credited; only the confirm button has a listener, and
        // it calls sureCrash for DatasManager.taskStatus.
        final CustomDialog.Builder builder = new CustomDialog.Builder(
                mContext);
        builder.setTitle("请确认本金无误后再点击确认！");

        builder.setMessage(Html.fromHtml("系统自动将您垫付的<font color='#ff0000'>" + order_amount + "</font>" +
                "元和<font color='#ff0000'>" + point + "</font>符点任务存入您的多运符账号内！"));
        builder.setNegativeButton("取消",
                null);
        builder.setPositiveButton("确认本金无误",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        sureCrash();
                    }
                });
        builder.setTextcolor(Color.parseColor("#000000"));
        builder.setBlueTextcolor(Color.parseColor("#000000"));
        builder.create(1.2f).show();

    }

    /**
     * 返款确认对话框，金额不符时可驳回
     */
    private void ShowDialog(String order_amount, String point) {
        // Like secondCommentShowDialog, but adds a reject choice that opens buildEditDialog with
        // this task's order amount.
        final CustomDialog.Builder builder = new CustomDialog.Builder(
                mContext);
        builder.setTitle("请确认本金无误后再点击确认！");

        builder.setMessage(Html.fromHtml("系统自动将您垫付的<font color='#ff0000'>" + order_amount + "</font>" +
                "元本金和<font color='#ff0000'>" + point + "</font>元符点任务佣金存入您的多运符账号内！"));
        builder.setNegativeButton("取消",
                null);
        builder.setNegativeButton("金额不符，驳回",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        buildEditDialog(order_amount);
                    }
                });
        builder.setPositiveButton("确认本金无误",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        sureCrash();
                    }
                });
        builder.setTextcolor(Color.parseColor("#000000"));
        builder.setBlueTextcolor(Color.parseColor("#000000"));
        builder.create(1.2f).show();

    }

    /**
     * 商家返款确认对话框，本金已退至银行卡
     */
    private void ShowDialog1(String order_amount, String point) {
        final CustomDialog.Builder builder = new CustomDialog.Builder(
                mContext);
        builder.setTitle("请确认本金无误后再点击确认！");

        // The message includes the current user's bank card from DatasManager.getUser();
        // confirming calls sureCrash.
        builder.setMessage(Html.fromHtml("该任务垫付的<font color='#ff0000'>" + order_amount + "</font>" +
                "元本金已退至您的银行卡：<font color='#ff0000'>" + DatasManager.getUser().getBankCard() +
                "</font>，核实无误后，任务佣金<font color='#ff0000'>" + point + "</font>符点将自动发放到您的多运符账号内！"));
        builder.setNegativeButton("取消",
                null);
        builder.setPositiveButton("确认本金无误",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        sureCrash();
                    }
                });
        builder.setTextcolor(Color.parseColor("#000000"));
        builder.setBlueTextcolor(Color.parseColor("#000000"));
        builder.create(1.2f).show();
    }

    private void buildEditDialog(final String order_amount) {
        // Collects the amount the user actually paid; "确认" is registered through setNegativeButton
        // and "取消" through setPositiveButton, so the slots differ from the labels.
        final EditTextDialog.Builder ebuilder = new EditTextDialog.Builder(
                mContext);
        ebuilder.setTitle("请输入您的实际垫付金额");
        ebuilder.setNegativeButton("确认", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // An empty entry shows the enter-amount toast and sends nothing.
                if (!TextUtils.isEmpty(ebuilder.getPay())) {
                    // Accepts amounts up to order_amount + 100. For example, with order_amount
                    // "50", inputs up to 150 pass and 150.5 is refused. Non-numeric input is
                    // refused; a null order_amount makes parseFloat throw.
                    try {
                        if (Float.parseFloat(ebuilder.getPay()) <= Float
                                .parseFloat(order_amount) + 100) {
                            sureRejected(ebuilder.getPay());
                        } else {
                            RunUIToastUtils.setToast("输入的金额需要小于等于当前实付金额+100元！");
                        }
                    } catch (NumberFormatException e) {
                        RunUIToastUtils.setToast("请输入的实际垫付金额！");
                    }
                } else {
                    RunUIToastUtils.setToast("请输入的实际垫付金额！");
                }

            }

        });
        // Cancelling only closes the dialog; no request is made.
        ebuilder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                return;
            }
        });
        ebuilder.create(1.3f).show();
    }

    private void sureCrash() {
        // Sends the selected task's order_sn and the current user's id. Only a resBusCode of
        // "0001" counts as success and triggers a TaskRefreshEvent so subscribers reload; any
        // other code, error or token error shows 确认失败.
        HashMap params = okHttpHelper.getParams();
        params.put("order_sn", DatasManager.taskStatus.getOrder_sn());
        params.put("user_id", DatasManager.getUser().getUser_id());
        okHttpHelper.post(Constant.BASE_URL + "order/complete", params, new SpotsCallBack<BaseBean>(mContext, null) {
            @Override
            public void onSuccess(Response response, BaseBean t) {
                // A null response body t would throw here before any toast.
                if (t.getResBusCode().equals("0001")) {
                    RunUIToastUtils.setToast("确认成功");
                    EventBus.getDefault().post(new TaskRefreshEvent());
                } else {
                    RunUIToastUtils.setToast("确认失败");
                }

            }

            @Override
            public void onError(Response response, int code, Exception e) {
                RunUIToastUtils.setToast("确认失败");
            }

            @Override
            public void onTokenError(Response response, int code) {
                RunUIToastUtils.setToast("确认失败");
            }
        });
    }

    private void sureRejected(String refundAmount) {
        // Same parameters as sureCrash plus order_amount, which is the entered string sent as
        // typed after buildEditDialog has checked it.
        HashMap params = okHttpHelper.getParams();
        params.put("order_sn", DatasManager.taskStatus.getOrder_sn());
        params.put("user_id", DatasManager.getUser().getUser_id());
        params.put("order_amount", refundAmount);
        okHttpHelper.post(Constant.BASE_URL + "order/reject_refund", params, new SimpleCallback<BaseBean>(mContext) {
            @Override
            public void onSuccess(Response response, BaseBean t) {
                // Success handling mirrors sureCrash: "0001" posts a TaskRefreshEvent, and every
                // other outcome shows 驳回失败.
                if (t.getResBusCode().equals("0001")) {
                    RunUIToastUtils.setToast("驳回成功");
                    EventBus.getDefault().post(new TaskRefreshEvent());
                } else {
                    RunUIToastUtils.setToast("驳回失败");
                }

            }

            @Override
            public void onError(Response response, int code, Exception e) {
                RunUIToastUtils.setToast("驳回失败");
            }

            @Override
            public void onTokenError(Response response, int code) {
                RunUIToastUtils.setToast("驳回失败");
            }
        });
    }

}
