/*
 * Keeps its own list of orders, copied from the caller's pages, and binds each through
 * CartAdapter.RowHolder, which fills the shared row fields; this adapter decides only the action
 * button. refreshItems and clear change the rows without redrawing, so their callers must notify
 * the adapter; appendItems redraws by itself. A click stores the order in AppState.taskStatus, and
 * for receipt also in DatasManager.taskStatus, before starting the next screen.
 */
package com.valdelix.pcr.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.valdelix.pcr.R;
import com.valdelix.pcr.bean.task.TaskStatus;
import com.valdelix.pcr.common.AppState;
import com.valdelix.pcr.common.DatasManager;
import com.valdelix.pcr.ui.fragment.taskProgress.Delegates.ProgressWaitReceiveDelegate;
import com.valdelix.pcr.utils.ApiConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the older 全部 tab, one order of any status each. An order in progress (status 0, not a
 * 116 follow-up review) opens its task screen (CartAdapter.taskIntent), an order waiting to be
 * received (ApiConfig.takeOverStatus) opens its receipt screen; every other row shows its status.
 */
public class TaskStatusAdapter extends RecyclerView.Adapter<CartAdapter.RowHolder> {

    private final Context context;
    /**
     * addAll copies the references into this list, so later changes to the caller's list do not
     * reach the rows.
     */
    private final List<TaskStatus> items = new ArrayList<>();

    public TaskStatusAdapter(Context context, List<TaskStatus> list) {
        this.context = context;
        addItems(list);
    }

    /**
     * Returns the live list; changing it changes the rows without a redraw.
     */
    public List<TaskStatus> getItems() {
        return items;
    }

    public void clear() {
        items.clear();
    }

    public void addItems(List<TaskStatus> list) {
        // A null page adds nothing.
        if (list != null) {
            items.addAll(list);
        }
    }

    /** Replaces the rows (pull-down refresh); the caller redraws. */
    public void refreshItems(List<TaskStatus> list) {
        items.clear();
        addItems(list);
    }

    /** Adds a page below the rows shown (load more) and redraws. */
    public void appendItems(List<TaskStatus> list) {
        addItems(list);
        notifyDataSetChanged();
    }

    @Override
    public CartAdapter.RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CartAdapter.RowHolder(LayoutInflater.from(context).inflate(R.layout.layout_progress_item, parent, false));
    }

    @Override
    public void onBindViewHolder(CartAdapter.RowHolder holder, int position) {
        TaskStatus taskStatus = items.get(position);
        holder.bind(context, taskStatus);
        // Trimming and turning null into "" means " 0" still counts as in progress and a missing
        // status falls through to the empty label.
        String status = taskStatus.getOrder_status() == null ? "" : taskStatus.getOrder_status().trim();
        String trade = taskStatus.getTrade_type() == null ? "" : taskStatus.getTrade_type().trim();
        // Example: status "0" with trade "116" is not doing, so it reaches statusLabel("0") and
        // shows 待追评 on a disabled button.
        boolean doing = status.equals("0") && !trade.equals("116");
        boolean receive = status.equals(ApiConfig.takeOverStatus);
        holder.bt.setEnabled(doing || receive);
        holder.bt.setBackground(context.getResources().getDrawable(
                doing || receive ? R.drawable.button_dotask_shap : R.drawable.button_dotask_shaped));
        holder.bt.setText(doing ? "去完成" : receive ? "确认收货" : statusLabel(status));
        // Disabled rows get no new listener; a recycled holder may still hold an older one, but a
        // disabled button does not fire clicks.
        if (doing) {
            holder.bt.setOnClickListener(v -> {
                AppState.taskStatus = taskStatus;
                context.startActivity(CartAdapter.taskIntent(context, taskStatus));
            });
        } else if (receive) {
            holder.bt.setOnClickListener(v -> {
                AppState.taskStatus = taskStatus;
                DatasManager.taskStatus = taskStatus;
                context.startActivity(ProgressWaitReceiveDelegate.receiptIntent(context, taskStatus));
            });
        }
    }

    /** The labels of the progress rows (ProgressOtherStatusDelegate and the others). */
    private static String statusLabel(String status) {
        // Any code not listed here, and the empty status, gives an empty label.
        switch (status) {
            case "0": // only the 116 follow-up reviews get here
                return "待追评";
            case "1":
            case "2":
                return "待发货";
            case "4":
                return "待返款";
            case "5":
                return "已返款,待确认";
            case "6":
            case "8":
                return "已驳回";
            case "7":
                return "已完成";
            case "10":
                return "已取消";
            default:
                return "";
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
