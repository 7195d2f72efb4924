/*
 * Base for the four-column RecyclerView lists. A subclass only maps an item and its position to
 * four strings, and this class inflates item_invite_row, writes the strings into tv_column1 to
 * tv_column4 and passes row taps to an optional listener. The data list is held by reference, not
 * copied, and the adapter never changes it.
 */
package com.valdelix.pcr.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valdelix.pcr.R;

import java.util.List;

/**
 * Rows of four text columns (item_invite_row) under a screen's four titles, for the invite and
 * ranking lists. Each list says what its columns show.
 */
public abstract class FourColumnAdapter<T> extends RecyclerView.Adapter<FourColumnAdapter.RowHolder> {

    /** A tap on a row, with its position. */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private final LayoutInflater inflater;
    private final List<T> datas;
    private OnItemClickListener listener;

    protected FourColumnAdapter(Context context, List<T> datas) {
        this.inflater = LayoutInflater.from(context);
        this.datas = datas;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /** The texts of the four columns for the item at the position. */
    protected abstract String[] columns(T item, int position);

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RowHolder(inflater.inflate(R.layout.item_invite_row, parent, false));
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        // The array must have at least four entries or this throws ArrayIndexOutOfBoundsException;
        // entries beyond the fourth are ignored, and a null entry is passed to setText as it is.
        String[] texts = columns(datas.get(position), position);
        holder.column1.setText(texts[0]);
        holder.column2.setText(texts[1]);
        holder.column3.setText(texts[2]);
        holder.column4.setText(texts[3]);
        // The listener field is read at tap time, so a listener set after binding still gets taps.
        // getAdapterPosition gives the row's current position, which may differ from the bound one
        // after inserts, and is RecyclerView.NO_POSITION (-1) while the row is being removed.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows instead of failing.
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
