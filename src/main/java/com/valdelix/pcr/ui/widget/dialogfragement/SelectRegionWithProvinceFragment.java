/*
 * Narrows the region picker to one province by overriding getProvinces, which the parent calls
 * when it builds its view.
 */
package com.valdelix.pcr.ui.widget.dialogfragement;

import android.support.v4.app.FragmentManager;

import com.valdelix.pcr.ui.widget.jauker.RegionData;

/**
 * The region picker limited to one province (the buyer account's), given as a code ("440000")
 * or a name ("广东省"). An unknown province leaves every province on offer.
 */
public class SelectRegionWithProvinceFragment extends SelectRegionFragment {
    private String provinceCode;

    public void show(FragmentManager fm, RegionSelectedListener listener, String provinceCode) {
        // Must be set before show, because getProvinces runs later, in onCreateView.
        this.provinceCode = provinceCode;
        show(fm, listener);
    }

    @Override
    protected String[] getProvinces() {
        // When findProvince returns null, the picker falls back to the full province list.
        String province = RegionData.findProvince(provinceCode);
        return province == null ? super.getProvinces() : new String[]{province};
    }
}
