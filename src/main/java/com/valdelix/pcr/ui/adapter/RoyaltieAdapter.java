package com.valdelix.pcr.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valdelix.pcr.R;
import com.valdelix.pcr.bean.Royalties;

import java.util.List;

/**
 * The royalty records of InviteActivity, one row each under its four titles: date, buyers invited, merchants invited and the total earned.
 */
public class RoyaltieAdapter extends RecyclerView.Adapter<RoyaltieAdapter.RowHolder> {

    /** A tap on a row, with its position. */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private final LayoutInflater inflater;
    private final List<Royalties> datas;
    private OnItemClickListener listener;

    public RoyaltieAdapter(Context context, List<Royalties> datas) {
        this.inflater = LayoutInflater.from(context);
        this.datas = datas;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RowHolder(inflater.inflate(R.layout.item_invite_row, parent, false));
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        Royalties item = datas.get(position);
        holder.column1.setText(item.getDate());
        holder.column2.setText(item.getInvite_buyer());
        holder.column3.setText(item.getInvite_merchant());
        holder.column4.setText(item.getTotal_get());
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    static class RowHolder extends RecyclerView.ViewHolder {
        final TextView column1, column2, column3, column4;

        RowHolder(View itemView) {
            super(itemView);
            column1 = (TextView) itemView.findViewById(R.id.tv_column1);
            column2 = (TextView) itemView.findViewById(R.id.tv_column2);
            column3 = (TextView) itemView.findViewById(R.id.tv_column3);
            column4 = (TextView) itemView.findViewById(R.id.tv_column4);
        }
    }
}
