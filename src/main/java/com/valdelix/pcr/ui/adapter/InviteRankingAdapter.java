package com.valdelix.pcr.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valdelix.pcr.R;
import com.valdelix.pcr.bean.InvitesRanking;

import java.util.List;

/**
 * The invite ranking of InviteRankingActivity: place, name, friends invited and the total earned.
 */
public class InviteRankingAdapter extends RecyclerView.Adapter<InviteRankingAdapter.RowHolder> {

    /** A tap on a row, with its position. */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private final LayoutInflater inflater;
    private final List<InvitesRanking> datas;
    private OnItemClickListener listener;

    public InviteRankingAdapter(Context context, List<InvitesRanking> datas) {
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
        InvitesRanking item = datas.get(position);
        holder.column1.setText(String.valueOf(position + 1));
        holder.column2.setText(item.getRanking_name());
        holder.column3.setText(item.getInvites_people());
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
