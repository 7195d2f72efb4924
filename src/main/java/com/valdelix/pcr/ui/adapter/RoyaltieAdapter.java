/*
 * Maps each Royalties entry to FourColumnAdapter's four columns in the order of the titles. Fields
 * go in as given, with no formatting, and the row position is ignored.
 */
package com.valdelix.pcr.ui.adapter;

import android.content.Context;

import com.valdelix.pcr.bean.Royalties;

import java.util.List;

/**
 * The royalty records of InviteActivity, one row each under its four titles: date, buyers invited, merchants invited and the total earned.
 */
public class RoyaltieAdapter extends FourColumnAdapter<Royalties> {

    public RoyaltieAdapter(Context context, List<Royalties> datas) {
        super(context, datas);
    }

    @Override
    protected String[] columns(Royalties item, int position) {
        return new String[]{item.getDate(), item.getInvite_buyer(), item.getInvite_merchant(), item.getTotal_get()};
    }
}
