/*
 * Gives address-picker screens their own copies of the region tables and a starting selection.
 * initProvinceDatas must run before the lists or current names are read; until then mProvinceDatas
 * is null and the maps are empty.
 */
package com.valdelix.pcr.ui.widget.jauker;

import com.valdelix.pcr.ui.activity.BaseActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the screens with province / city / district wheels. initProvinceDatas fills the lists
 * from RegionData; the subclass keeps the current names up to date as the wheels turn.
 */
public class WheelViewBaseActivity extends BaseActivity {
    /** All province names. */
    protected String[] mProvinceDatas;
    /** Province name to its cities. */
    protected Map<String, String[]> mCitisDatasMap = new HashMap<>();
    /** City name to its districts. */
    protected Map<String, String[]> mDistrictDatasMap = new HashMap<>();
    /** District name to its postcode. */
    protected Map<String, String> mZipcodeDatasMap = new HashMap<>();

    protected String mCurrentProviceName;
    protected String mCurrentCityName;
    protected String mCurrentDistrictName = "";
    protected String mCurrentZipCode = "";

    /**
     * Loads the region lists and makes the first province, its first city and that city's first
     * district the current ones.
     */
    protected void initProvinceDatas() {
        // The array and the maps are copies, so changes here leave RegionData alone, but the city
        // and district arrays inside the maps are the same objects.
        mProvinceDatas = RegionData.PROVINCES.clone();
        mCitisDatasMap.putAll(RegionData.CITIES);
        mDistrictDatasMap.putAll(RegionData.DISTRICTS);
        mZipcodeDatasMap.putAll(RegionData.ZIPCODES);
        // Each step runs only when the list before it has entries; with the built-in table the
        // start is 北京市, 北京市, 东城区 and 100010.
        if (mProvinceDatas.length > 0) {
            mCurrentProviceName = mProvinceDatas[0];
            String[] cities = mCitisDatasMap.get(mCurrentProviceName);
            if (cities != null && cities.length > 0) {
                mCurrentCityName = cities[0];
                String[] districts = mDistrictDatasMap.get(mCurrentCityName);
                if (districts != null && districts.length > 0) {
                    mCurrentDistrictName = districts[0];
                    mCurrentZipCode = mZipcodeDatasMap.get(mCurrentDistrictName);
                }
            }
        }
    }
}
