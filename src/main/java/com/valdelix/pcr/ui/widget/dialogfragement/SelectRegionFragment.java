/*
 * Bottom-sheet picker in which the province wheel drives the city wheel and the city wheel drives
 * the district wheel. The three name arrays mirror what each wheel currently shows. onChanged
 * rebuilds every wheel below the one that moved and resets each to its first item. pick reads a
 * wheel's name by index. Subclasses choose the province list through getProvinces, which
 * onCreateView reads once.
 */
package com.valdelix.pcr.ui.widget.dialogfragement;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valdelix.pcr.R;
import com.valdelix.pcr.ui.widget.jauker.OnWheelChangedListener;
import com.valdelix.pcr.ui.widget.jauker.RegionData;
import com.valdelix.pcr.ui.widget.jauker.WheelView;
import com.valdelix.pcr.ui.widget.jauker.adapters.ArrayWheelAdapter;

/**
 * Bottom sheet with three linked wheels for province, city and district (from RegionData). 确定
 * hands the three names to the RegionSelectedListener given to show; a city without districts
 * gives "" as the district.
 */
public class SelectRegionFragment extends DialogFragment implements OnWheelChangedListener {
    private RegionSelectedListener listener;
    private WheelView provinceWheel;
    private WheelView cityWheel;
    private WheelView districtWheel;
    /**
     * These start empty so pick returns "" for them until onCreateView fills them.
     */
    private String[] provinces = new String[0];
    private String[] cities = new String[0];
    private String[] districts = new String[0];

    /** Shows the picker unless it is already showing; the listener receives the pick. */
    public void show(FragmentManager fm, RegionSelectedListener listener) {
        // Stored before the guard, so calling show again while the picker is open replaces the
        // listener.
        this.listener = listener;
        if (isAdded() || fm == null) {
            return;
        }
        show(fm, getClass().getSimpleName());
    }

    /** The provinces on offer; all of RegionData here. */
    protected String[] getProvinces() {
        return RegionData.PROVINCES;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.widget_dialog_select_region, container, false);
        provinceWheel = (WheelView) view.findViewById(R.id.region_province);
        cityWheel = (WheelView) view.findViewById(R.id.region_city);
        districtWheel = (WheelView) view.findViewById(R.id.region_district);
        provinceWheel.setVisibleItems(5);
        cityWheel.setVisibleItems(5);
        districtWheel.setVisibleItems(5);

        provinces = getProvinces();
        provinceWheel.setViewAdapter(new ArrayWheelAdapter<String>(getActivity(), provinces));
        provinceWheel.setCurrentItem(0);
        // Fills the city and district wheels for the first province before the listeners are
        // added. This initial fill runs directly rather than through onChanged.
        updateCities();
        provinceWheel.addChangingListener(this);
        // The district wheel gets no listener because nothing depends on it.
        cityWheel.addChangingListener(this);

        view.findViewById(R.id.region_cancel).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.region_ok).setOnClickListener(v -> {
            // Names are read before dismiss. An empty province, for example from an empty province
            // list, means no callback.
            String province = pick(provinces, provinceWheel);
            String city = pick(cities, cityWheel);
            String district = pick(districts, districtWheel);
            dismiss();
            if (listener != null && !province.isEmpty()) {
                listener.regionSelected(province, city, district);
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null && getDialog().getWindow() != null) {
            // Full width and anchored to the bottom of the screen.
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            getDialog().getWindow().setGravity(Gravity.BOTTOM);
        }
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        if (wheel == provinceWheel) {
            updateCities();
        } else if (wheel == cityWheel) {
            updateDistricts();
        }
    }

    private void updateCities() {
        // A province with no entry in CITIES gets one blank city. The wheel still has a row, and
        // the district step still runs.
        String[] list = RegionData.CITIES.get(pick(provinces, provinceWheel));
        cities = list == null ? new String[]{""} : list;
        cityWheel.setViewAdapter(new ArrayWheelAdapter<String>(getActivity(), cities));
        // Resetting to the first city and refreshing districts means a province change always
        // clears both lower picks.
        cityWheel.setCurrentItem(0);
        updateDistricts();
    }

    private void updateDistricts() {
        String[] list = RegionData.DISTRICTS.get(pick(cities, cityWheel));
        // A missing or empty district list becomes one blank entry, so 确定 then reports "" as the
        // district.
        districts = list == null || list.length == 0 ? new String[]{""} : list;
        districtWheel.setViewAdapter(new ArrayWheelAdapter<String>(getActivity(), districts));
        districtWheel.setCurrentItem(0);
    }

    private static String pick(String[] items, WheelView wheel) {
        // An out-of-range index or a null entry yields "". For example, index 3 over two cities
        // gives "".
        int index = wheel.getCurrentItem();
        return index >= 0 && index < items.length && items[index] != null ? items[index] : "";
    }

    public interface RegionSelectedListener {
        void regionSelected(String province, String city, String town);
    }
}
