/*
 * Binds list rows for tasks whose order status is "5" (refunded, awaiting the user's confirmation)
 * and runs the confirm-or-reject flow for them. When the row's button is tapped, the row is stored
 * in the static DatasManager.taskStatus, and one of three confirmation dialogs opens depending on
 * plat_refund and trade type. Confirming calls sureCrash, which posts to order/complete. Rejecting
 * goes through buildEditDialog to sureRejected, which posts to order/reject_refund with the amount
 * the user typed. Both requests read the order number from that shared static, so it must be set
 * before any dialog button can fire. A successful result posts a TaskRefreshEvent on EventBus.
 */
package com.valdelix.pcr.ui.fragment.taskProgress.Delegates;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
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
import com.valdelix.pcr.ui.widget.ZProgressHUD;
import com.valdelix.pcr.utils.Constant;
import com.valdelix.pcr.utils.DateUtils;
import com.valdelix.pcr.utils.RunUIToastUtils;
import com.valdelix.pcr.utils.StringUtils;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

import okhttp3.Response;

public class ProgresWaitConfirmDelegate implements ItemViewDelegate<TaskStatus> {

    /**
     * Used for resources, the clipboard service, building dialogs and the network callbacks.
     */
    Context context;
    /**
     * Progress HUD created once per delegate and handed to the SpotsCallBack of the completion
     * request; the reject request does not use it.
     */
    private Dialog loadDialog;

    public ProgresWaitConfirmDelegate(Context context) {
        this.context = context;
        loadDialog = new ZProgressHUD(context);
    }

    @Override
    public boolean isForViewType(TaskStatus item, int position) {
        if (item.getOrder_status().trim().equals("5"))
            return true;

        return false;
    }

    @Override
    public void convert(ViewHolder holder, TaskStatus taskStatus, int position) {

        MyImageView imageView = holder.getView(R.id.sdv_commodity);
        TextView goods_namr = holder.getView(R.id.tv_commodity_name);
        TextView tv_first_start_time = holder.getView(R.id.tv_first_start_time);
        TextView tv_order_sn = holder.getView(R.id.tv_order_sn);
        TextView tv_coppy = holder.getView(R.id.tv_copy);
        TextView tv_trans = holder.getView(R.id.tvTradeTypeDesc);
        TextView tv_commission = holder.getView(R.id.tv_commission);
        TextView tv_pay = holder.getView(R.id.tv_pay);
        ImageView iv_plat_refund = holder.getView(R.id.iv_plat_refund);
        ImageView iv_logo = holder.getView(R.id.iv_plat);
        Button bt = holder.getView(R.id.bt);
        TextView tv_notice = holder.getView(R.id.tv_notice);
        // The "JD" test ignores case; any other platform name, including an empty one, gets the
        // task_tb logo.
        if (taskStatus.getPlat_name().equalsIgnoreCase("JD")) {
            iv_logo.setImageDrawable(context.getResources().getDrawable(R.drawable.task_jd));
        } else {
            iv_logo.setImageDrawable(context.getResources().getDrawable(R.drawable.task_tb));
        }

        // The image address is IMAGE_URL with the row's relative search_img path appended.
        imageView.setImageURI(Uri.parse(Constant.IMAGE_URL + taskStatus.getSearch_img()));
        goods_namr.setText(taskStatus.getGoods_name());
        tv_first_start_time.setText("接手时间: " + DateUtils.timedate(taskStatus.getFirst_start_time()));
        tv_order_sn.setText("任务编号：" + taskStatus.getOrder_sn());
        // The description is written only when it is non-empty; otherwise the view keeps whatever
        // text it already holds.
        if (!StringUtils.isEmpty(taskStatus.getTrade_type_des())) {
            tv_trans.setText(taskStatus.getTrade_type_des());
        }
        // Html.fromHtml renders the font tag, so only the numeric value is coloured.
        tv_commission.setText(Html.fromHtml("佣金:<font color='#FF4500'>" + taskStatus.getTrade_points() + "</font>符点"));
        tv_pay.setText(Html.fromHtml("垫付:<font color='#FF4500'>" + taskStatus.getOrder_amount() + "</font>元"));

        tv_coppy.setOnClickListener((v) -> {
            ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboardManager.setText(taskStatus.getOrder_sn());
            RunUIToastUtils.setToast("已复制到剪贴板");
        });

        // INVISIBLE keeps the badge's space in the layout, whereas GONE would shift the
        // neighbouring views.
        if (taskStatus.getPlat_refund().equals("1")) {
            iv_plat_refund.setVisibility(View.VISIBLE);
        } else {
            iv_plat_refund.setVisibility(View.INVISIBLE);
        }
        bt.setText("已返款,待确认");
        bt.setBackground(context.getResources().getDrawable(R.drawable.button_dotask_shap));
        // This state shows no deadline notice.
        tv_notice.setVisibility(View.GONE);
        bt.setOnClickListener((v) -> {
            // sureCrash and sureRejected read order_sn from this static later, so it must be
            // assigned before any dialog opens.
            DatasManager.taskStatus = taskStatus;
            // Dialog choice: plat_refund "1" with trade type "116" opens secondCommentShowDialog,
            // and plat_refund "1" with any other type opens ShowDialog. Any other plat_refund
            // opens ShowDialog1. For example, plat_refund "0" with type "116" still opens
            // ShowDialog1, because plat_refund is checked first.
            if (taskStatus.getPlat_refund().equals("1")) {
                String tradePoints = taskStatus.getTrade_points();
                String order_amount = taskStatus.getOrder_amount();
                // trade type 116: paid follow-up comment task
                if (taskStatus.getTrade_type().equals("116")) {
                    secondCommentShowDialog(order_amount, tradePoints);
                } else {
                    ShowDialog(order_amount,tradePoints);
                }
            } else {
                String tradePoints = taskStatus.getTrade_points();
                ShowDialog1(taskStatus.getOrder_amount(),tradePoints);
            }
        });
    }

    /**
     * ShowDialog is the only one of the three dialogs that offers a reject button; that button
     * passes the row's order amount on as the base for the input limit.
     */
    private void ShowDialog(String orderAmount,String tradePoints) {
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder.setTitle("请确认本金无误后再点击确认！");
        builder.setMessage(Html.fromHtml("系统自动将您垫付的<font color='#ff0000'>" + orderAmount + "</font>" + "元本金和<font color='#ff0000'>" + tradePoints + "</font>" + "元符点任务佣金存入"
                + "您的多运符账号内！"));

        builder.setNegativeButton("金额不符，驳回", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                buildEditDialog(orderAmount);
            }
        });

        builder.setPositiveButton("确认本金无误", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                sureCrash();
            }
        });
        builder.setTextcolor(Color.parseColor("#000000"));
        builder.setBlueTextcolor(Color.parseColor("#000000"));
        builder.create(1.2f).show();
    }
    /**
     * ShowDialog1 offers confirmation only, and its message names the bank card taken from the
     * current user in DatasManager.
     */
    private void ShowDialog1(String orderAmount,String tradePoints) {
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder.setTitle("请确认本金无误后再点击确认！");
        builder.setMessage(Html.fromHtml("该任务垫付的<font color='#ff0000'>" + orderAmount + "</font>" + "元本金已退至您的银行卡："
                + "<font color='#ff0000'>" + DatasManager.getUser().getBankCard() + "</font>" + "，" + "核实无误后，任务佣金"
                + "<font color='#ff0000'>" + tradePoints + "</font>" + "符点将自动发放到您的多运符账号内！"));
        builder.setPositiveButton("确认本金无误", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                sureCrash();
            }
        });
        builder.setTextcolor(Color.parseColor("#000000"));
        builder.setBlueTextcolor(Color.parseColor("#000000"));
        builder.create(1.2f).show();
    }

    /**
     * Here the negative button, labelled "确认", submits the amount, and the positive button,
     * labelled "取消", has an empty handler.
     */
    private void buildEditDialog(String order_amount) {
        final EditTextDialog.Builder ebuilder = new EditTextDialog.Builder(context);
        ebuilder.setTitle("请输入您的实际垫付金额");
        ebuilder.setNegativeButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // An empty input, a non-numeric input, or a non-numeric order_amount all lead to a
                // toast asking for the amount. The order_amount case ends there too, because both
                // strings are parsed inside the try.
                if (!TextUtils.isEmpty(ebuilder.getPay())) {
                    try {
                        // The upper limit is order_amount + 100. For example, with order_amount
                        // "58.5" the cap is 158.5: "150" is accepted, while "160" shows the limit
                        // toast and sends nothing.
                        if (Float.parseFloat(ebuilder.getPay()) <= Float.parseFloat(order_amount) + 100) {
                            // The typed string is sent as entered, not the parsed float.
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
        ebuilder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        ebuilder.create(1.3f).show();
    }


    /**
     * Posts the order number and user id (added to the base parameter map from OkHttpHelper) to
     * order/complete. Only resBusCode "0001" counts as success. Any other code shows the server's
     * message, and network or token errors show a generic failure toast.
     */
    private void sureCrash() {
        HashMap<String, String> params = OkHttpHelper.getInstance().getParams();
        params.put("order_sn", DatasManager.taskStatus.getOrder_sn());
        params.put("user_id", DatasManager.getUser().getUser_id());
        OkHttpHelper.getInstance().post(Constant.BASE_URL + "order/complete", params, new SpotsCallBack<BaseBean>(context, loadDialog) {

            @Override
            public void onSuccess(Response response, BaseBean entity) {
                if (entity.getResBusCode().equals("0001")) {
                    RunUIToastUtils.setToast("确认成功");

                    // List screens subscribed to TaskRefreshEvent reload, so the confirmed row
                    // leaves status 5.
                    EventBus.getDefault().post(new TaskRefreshEvent());
                } else {
                    RunUIToastUtils.setToast(entity.getResultMessage());
                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                RunUIToastUtils.setToast("确认失败");
            }

            @Override
            public void onTokenError(Response response, int code) {
                RunUIToastUtils.setToast("确认失败");
            }
        });
    }

    /**
     * Same request shape as sureCrash, plus the user-entered order_amount string, sent to
     * order/reject_refund. It uses SimpleCallback, so no progress HUD is shown.
     */
    private void sureRejected(String orderAmount) {
        HashMap<String, String> params = OkHttpHelper.getInstance().getParams();
        params.put("order_sn", DatasManager.taskStatus.getOrder_sn());
        params.put("user_id", DatasManager.getUser().getUser_id());
        params.put("order_amount", orderAmount);

        OkHttpHelper.getInstance().post(Constant.BASE_URL + "order/reject_refund", params, new SimpleCallback<BaseBean>(context) {

            @Override
            public void onSuccess(Response response, BaseBean entity) {
                if (entity.getResBusCode().equals("0001")) {
                    RunUIToastUtils.setToast("驳回成功");

                    EventBus.getDefault().post(new TaskRefreshEvent());

                } else {
                    RunUIToastUtils.setToast(entity.getResultMessage());

                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                RunUIToastUtils.setToast("驳回失败");

            }

            @Override
            public void onTokenError(Response response, int code) {
                RunUIToastUtils.setToast("驳回失败");

            }
        });
    }

    @Override
    public int getItemViewLayoutId() {
        // All three delegates inflate this same row layout and differ only in how they bind it.
        return R.layout.layout_progress_item;
    }


    /**
     * A confirm-only dialog reached for trade type "116" rows with plat_refund "1"; like the
     * others, it completes through sureCrash.
     */
    private void secondCommentShowDialog(String orderAmount, final String tradePoints) {
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder.setTitle("请确认本金无误后再点击确认！");
        builder.setMessage(Html.fromHtml("系统自动将您垫付的<font color='#ff0000'>" + orderAmount + "</font>"
                + "元和<font color='#ff0000'>" + tradePoints + "</font>" + "符点任务存入您的获赢符账号内！"));
        builder.setPositiveButton("确认本金无误", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                sureCrash();
            }
        });
        builder.setTextcolor(Color.parseColor("#000000"));
        builder.setBlueTextcolor(Color.parseColor("#000000"));
        builder.create(1.2f).show();
    }
}
