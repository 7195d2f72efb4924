/*
 * Shows one binding form inside the fl_buyer container, chosen by the int extra "buyerway". A
 * value of 1 (BIND_TAOBAO) shows BandTaobaoFragment with the ManagerTB from "bindtb". A value of 2
 * (BIND_JD) shows BandJDFragment with the ManagerJD from "bindjd" and the "province" string. A
 * missing extra reads as 0, and 0 or any other value commits an empty transaction, so the
 * container stays empty. The toolbar's back button finishes the activity.
 */
package com.valdelix.pcr.ui.activity.personinfo;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdelix.pcr.R;
import com.valdelix.pcr.bean.jsonobject.ManagerJD;
import com.valdelix.pcr.bean.jsonobject.ManagerTB;
import com.valdelix.pcr.ui.activity.BaseActivity;
import com.valdelix.pcr.ui.fragment.BandJDFragment;
import com.valdelix.pcr.ui.fragment.BandTaobaoFragment;
import com.valdelix.pcr.ui.widget.RqfToolbar;

public class BandBuyerActivity extends BaseActivity {

    @Nullable
    @BindView(R.id.buyer_toolbar)
    RqfToolbar buyerToolbar;

    public static final int BIND_TAOBAO = 1;
    public static final int BIND_JD = 2;

    /**
     * Returns the bound toolbar, which is null until ButterKnife.bind has run in onCreate.
     */
    public RqfToolbar getBuyerToolbar() {
        return buyerToolbar;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_band_buyer);
        BandTaobaoFragment bandTaobaoFragment = new BandTaobaoFragment();
        BandJDFragment bandJDFragment = new BandJDFragment();
        // Both extras are read whatever the mode. getExtras() must return a bundle, and an absent
        // key just yields null.
        ManagerTB managerTB = (ManagerTB) getIntent().getExtras().getSerializable("bindtb");
        ManagerJD managerJD = (ManagerJD) getIntent().getExtras().getSerializable("bindjd");

        // Binding has to come before initToolbar, which dereferences buyerToolbar.
        ButterKnife.bind(this);
        initToolbar();

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        switch (getIntent().getIntExtra("buyerway", 0)) {
            case BIND_TAOBAO://绑定淘宝
                bandTaobaoFragment.setArgument(managerTB);
                fragmentTransaction.replace(R.id.fl_buyer, bandTaobaoFragment);
                break;
            case BIND_JD:
                bandJDFragment.setArgument(managerJD);
                bandJDFragment.setProvince( getIntent().getExtras().getString("province"));
                fragmentTransaction.replace(R.id.fl_buyer, bandJDFragment);
                break;
        }
        fragmentTransaction.commit();
    }

    private void initToolbar() {
        buyerToolbar.getBackButton()
                .setOnClickListener(view -> finish());
    }
}
