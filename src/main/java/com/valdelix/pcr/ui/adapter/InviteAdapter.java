/*
 * Maps each Invites entry to FourColumnAdapter's four columns in the order of the titles; the row
 * position is ignored, and row taps go through the base class listener.
 */
package com.valdelix.pcr.ui.adapter;

import android.content.Context;

import com.valdelix.pcr.bean.Invites;

import java.util.List;

/**
 * The invited friends of InviteActivity, one row each under its four titles: name, sign-up, purchase and renewal time.
 */
public class InviteAdapter extends FourColumnAdapter<Invites> {

    public InviteAdapter(Context context, List<Invites> datas) {
        super(context, datas);
    }

    @Override
    protected String[] columns(Invites item, int position) {
        return new String[]{item.getInvite_name(), item.getRegister_time(), item.getBug_time(), item.getRenew_time()};
    }
}
