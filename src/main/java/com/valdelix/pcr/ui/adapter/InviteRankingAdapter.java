/*
 * Maps each InvitesRanking entry to FourColumnAdapter's four columns. The place comes from the row
 * position, not from the entry, so the list has to arrive already in ranking order.
 */
package com.valdelix.pcr.ui.adapter;

import android.content.Context;

import com.valdelix.pcr.bean.InvitesRanking;

import java.util.List;

/**
 * The invite ranking of InviteRankingActivity: place, name, friends invited and the total earned.
 */
public class InviteRankingAdapter extends FourColumnAdapter<InvitesRanking> {

    public InviteRankingAdapter(Context context, List<InvitesRanking> datas) {
        super(context, datas);
    }

    @Override
    protected String[] columns(InvitesRanking item, int position) {
        // Position 0 shows place "1" and position 9 shows "10"; the other fields go in as given.
        return new String[]{String.valueOf(position + 1), item.getRanking_name(), item.getInvites_people(), item.getTotal_get()};
    }
}
