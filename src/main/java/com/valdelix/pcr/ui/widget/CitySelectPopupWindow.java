/*
 * Activity shown as a popup with three linked wheels for province, city and district. It is fed by
 * data maps and current-selection fields that it inherits from WheelViewBaseActivity. Turning the
 * province wheel reloads the city wheel and then the district wheel, and resets each to its first
 * item. Turning the city wheel reloads the districts, and turning the district wheel records the
 * district and its zip code. The finish button returns the three names to the caller, and any
 * touch outside the popup area closes the activity.
 */
package com.valdelix.pcr.ui.widget;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.valdelix.pcr.R;
import com.valdelix.pcr.ui.widget.jauker.OnWheelChangedListener;
import com.valdelix.pcr.ui.widget.jauker.WheelView;
import com.valdelix.pcr.ui.widget.jauker.WheelViewBaseActivity;
import com.valdelix.pcr.ui.widget.jauker.adapters.ArrayWheelAdapter;

public class CitySelectPopupWindow extends WheelViewBaseActivity implements
        View.OnClickListener, OnWheelChangedListener {

    TextView mFinish;
    private WheelView mProvince;
    private WheelView mCity;
    private WheelView mDistrict;
    View mMenuView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.item_city_select_popwindow);
        initData();
    }

    private void initData() {
        initView();
    }

    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        if (wheel == mProvince) {
            // Cities must be reloaded first, because updataAreas reads the province name that
            // updataCities sets.
            updataCities();
            updataAreas();
        } else if (wheel == mCity) {
            updataAreas();
        } else if (wheel == mDistrict) {
            // Takes the name by wheel index from the current city's district array, then looks up
            // its zip code by that name.
            mCurrentDistrictName = mDistrictDatasMap
                    .get(mCurrentCityName)[newValue];
            mCurrentZipCode = mZipcodeDatasMap.get(mCurrentDistrictName);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void initView() {
        mMenuView = findViewById(R.id.layout_popwindow);
        mFinish = (TextView) findViewById(R.id.city_select_finish);

        mProvince = (WheelView) findViewById(R.id.id_province);
        mCity = (WheelView) findViewById(R.id.id_city);
        mDistrict = (WheelView) findViewById(R.id.id_district);

        // 消费弹窗区域内的点击，避免触发onTouchEvent关闭页面
        mMenuView.setOnClickListener(view -> {
        });

        mFinish.setOnClickListener(this);

        mProvince.addChangingListener(this);
        mCity.addChangingListener(this);
        mDistrict.addChangingListener(this);

        // Province data must be loaded before the province adapter is built from mProvinceDatas.
        initProvinceDatas();
        mProvince.setViewAdapter(new ArrayWheelAdapter<String>(this,
                mProvinceDatas)
        );
        // 设置可见条目数量
        mProvince.setVisibleItems(7);
        mCity.setVisibleItems(7);
        mDistrict.setVisibleItems(7);
        // Fills the city and district wheels for the initially selected province, so the current
        // names are set before any wheel is turned.
        updataCities();
        updataAreas();
    }

    /**
     * 根据当前的市，更新区WheelView的信息
     */
    private void updataAreas() {
        int pCurrent = mCity.getCurrentItem();
        mCurrentCityName = mCitisDatasMap.get(mCurrentProviceName)[pCurrent];
        String[] areas = mDistrictDatasMap.get(mCurrentCityName);

        // A city with no districts gets one blank entry, so the wheel still has item 0 and the
        // district name becomes an empty string.
        if (areas == null || areas.length == 0) {
            areas = new String[]{""};
        }
        mCurrentDistrictName = areas[0];
        mDistrict.setViewAdapter(new ArrayWheelAdapter<String>(this, areas)
        );
        mDistrict.setCurrentItem(0);
    }

    /**
     * 根据当前的省，更新市WheelView的信息
     */
    private void updataCities() {
        int pCurrent = mProvince.getCurrentItem();
        mCurrentProviceName = mProvinceDatas[pCurrent];
        String[] cities = mCitisDatasMap.get(mCurrentProviceName);
        // A province missing from the map gets one blank city entry.
        if (cities == null) {
            cities = new String[]{""};
        }
        mCity.setViewAdapter(new ArrayWheelAdapter<String>(this, cities)
        );
        mCity.setCurrentItem(0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The activity receives only touches that no view consumed, which here means touches
        // outside the popup, and any such touch closes it without a result.
        finish();
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.city_select_finish:
                // Without a province name no result is set, so the caller gets RESULT_CANCELED.
                // The activity finishes in both cases.
                if (!TextUtils.isEmpty(mCurrentProviceName)) {
                    Intent data = new Intent();

                    data.putExtra("province", mCurrentProviceName);
                    data.putExtra("city", mCurrentCityName);
                    data.putExtra("district", mCurrentDistrictName);

                    setResult(RESULT_OK, data);
                }
                break;
        }
        finish();
    }
}
