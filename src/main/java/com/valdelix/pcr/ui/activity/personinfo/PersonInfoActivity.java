/*
 * Shows a profile screen where the user changes an avatar, a sex and an address. Tapping the
 * avatar opens a two-choice picker that starts either the camera or the gallery, and
 * onActivityResult puts the returned image into the round image view. The address row reveals a
 * panel of three cascading wheels whose data arrays, maps and current-name fields are inherited
 * from WheelViewBaseActivity; onChanged keeps province, city and district in step, and the finish
 * button copies the chosen names into the address text. The sex row opens a picker whose choice is
 * written to its label.
 */
package com.valdelix.pcr.ui.activity.personinfo;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdelix.pcr.R;
import com.valdelix.pcr.ui.widget.CommonPickerView;
import com.valdelix.pcr.ui.widget.CricleImageView;
import com.valdelix.pcr.ui.widget.RqfToolbar;
import com.valdelix.pcr.ui.widget.commonPickerPickedInterface;
import com.valdelix.pcr.ui.widget.jauker.OnWheelChangedListener;
import com.valdelix.pcr.ui.widget.jauker.WheelView;
import com.valdelix.pcr.ui.widget.jauker.WheelViewBaseActivity;
import com.valdelix.pcr.ui.widget.jauker.adapters.ArrayWheelAdapter;
import com.valdelix.pcr.utils.MyImageLoad;

/**
 * Acts as its own click listener for the finish button and as the change listener for all three
 * wheels.
 */
public class PersonInfoActivity extends WheelViewBaseActivity implements View.OnClickListener
                                                                        , OnWheelChangedListener{
    private WheelView mProvince;
    private WheelView mCity;
    private WheelView mDistrict;
    private String province;
    private String city;
    private String district;
    /**
     * The bound fields are marked nullable because the binding looks them up optionally and leaves
     * a field null when the layout has no view with that id.
     */
    @Nullable
    @BindView(R.id.rqf_toolbar_personinfo)
    RqfToolbar rqf_toolbar_personinfo;
    private boolean regionSetectedTag = false;

    /** 头像 */
    @Nullable
    @BindView(R.id.Code_head_Pic_imgID)
    CricleImageView Code_head_Pic_imgID;

    @Nullable
    @BindView(R.id.rll_address)
    View rll_address;
    @Nullable
    @BindView(R.id.tv_address)
    TextView tv_address;

    @Nullable
    @BindView(R.id.rll_sex)
    View rll_sex;
    @Nullable
    @BindView(R.id.tv_sex)
    TextView tv_sex;


    /**
     * The wheel panel, shown by the address row and hidden again by onClick.
     */
    View mMenuView;
    TextView mFinish;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personinfo);
        ButterKnife.bind(this);
        initToolbar();
        initView();
    }

    private void initToolbar() {
        rqf_toolbar_personinfo.getBackButton().setOnClickListener(view->{
            finish();
        });
    }

    private void initView() {
        // In the picker, position 0 starts the camera with request code 1, and any other position
        // opens the gallery with request code 0.
        Code_head_Pic_imgID.setOnClickListener(view->{
            // 选择操作列表
            new CommonPickerView(this
                              , "修改头像"
                              , "相机"
                              , "相册"
                              , 2, new commonPickerPickedInterface() {

                // 选择之后的回调方法
                @Override
                public void pickerPicked(String str , int position){
                    // 相机
                    if (position==0){
                        photoShootForHeadPict();
                    }
                    else {
                        selectHeadPictFromAlbum();
                    }
                }
            }).show();
        });

        // The lambda reads mMenuView when the row is clicked, so assigning the field further down
        // in this method is early enough.
        rll_address.setOnClickListener(view -> {
            mMenuView.setVisibility(View.VISIBLE);
        });

        rll_sex.setOnClickListener(view -> {
            String name1 = "男";
            String name2 = "女";
            // 选择操作列表
            CommonPickerView pickerView = new CommonPickerView(this
                    , "选择性别"
                    , name1
                    , name2
                    , -1
            );
            // The picked label itself, for example the second option, is shown as the new sex.
            pickerView.setPickedListener(new commonPickerPickedInterface() {
                @Override
                public void pickerPicked(String str , int position){
                    tv_sex.setText(str); // 显示修改后的性别
                }
            });
            pickerView.show();
        });



        mMenuView = findViewById(R.id.layout_popwindow);
        mFinish = (TextView) findViewById(R.id.city_select_finish);
        mProvince = (WheelView) findViewById(R.id.id_province);
        mCity = (WheelView) findViewById(R.id.id_city);
        mDistrict = (WheelView) findViewById(R.id.id_district);


        // An empty listener makes the panel clickable, so taps on its background are consumed
        // there instead of reaching the views behind it.
        mMenuView.setOnClickListener(view -> {});
        mFinish.setOnClickListener(this);

        // 添加change事件
        mProvince.addChangingListener(this);
        // 添加change事件
        mCity.addChangingListener(this);
        // 添加change事件
        mDistrict.addChangingListener(this);


        // The province wheel gets its adapter first; the cities and then the areas are filled from
        // its current item, in that order, because updataAreas reads the province name that
        // updataCities sets.
        initProvinceDatas();
        mProvince.setViewAdapter(new ArrayWheelAdapter<String>(this, mProvinceDatas));
        // 设置可见条目数量
        mProvince.setVisibleItems(7);
        mCity.setVisibleItems(7);
        mDistrict.setVisibleItems(7);
        updataCities();
        updataAreas();
    }


    /**
     * 拍照获取头像
     */
    private void photoShootForHeadPict() {
        Intent takeHeadPic = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Without an output location, the camera returns only a small thumbnail bitmap in the
        // "data" extra, which onActivityResult reads.
        startActivityForResult(takeHeadPic,1);
    }

    /**
     * 从相册选取头像
     */
    private void selectHeadPictFromAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, 0);
    }

    @Override
    public void onClick(View v) {
        // The address is written only when a province name is set, as "province city district"
        // separated by spaces.
        if (v.getId() == R.id.city_select_finish){
            if (!TextUtils.isEmpty(mCurrentProviceName))
                tv_address.setText(mCurrentProviceName+" "+mCurrentCityName+" "+mCurrentDistrictName);
        }

        // Hides the panel after any click that reaches this listener, whether or not the address
        // was written.
        mMenuView.setVisibility(View.GONE);
    }
    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // A province change refills the cities and then the areas; a city change refills only the
        // areas.
        if (wheel == mProvince){
            updataCities();
            updataAreas();
        } else if (wheel == mCity){
            updataAreas();
        }else if (wheel == mDistrict){
            // newValue indexes the district array of the current city, and the zip code is then
            // looked up by that district name.
            mCurrentDistrictName = mDistrictDatasMap.get(mCurrentCityName)[newValue];
            mCurrentZipCode = mZipcodeDatasMap.get(mCurrentDistrictName);
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode ,Intent data) {

        // Cancelled or failed results leave the avatar unchanged, but the result is still passed
        // on to super.
        if (resultCode == RESULT_OK) {
            Bitmap photo;

            if (requestCode == 0 && null != data) {
                // 相册选取结果处理
                Cursor cursor = null;
                if (data != null && data.getData() != null) {
                    Uri uri = data.getData();
                    // Finds the file path in the media DATA column; imgPath stays null if the
                    // column is absent or the cursor has no rows.
                    cursor = getContentResolver().query(uri, null, null, null, null);
                    String imgPath = null;
                    if (cursor != null) {
                        int dataColumn = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                        if (dataColumn >= 0 && cursor.moveToFirst()) {
                            imgPath = cursor.getString(dataColumn);
                        }
                        cursor.close();
                    }
                    // The image is shown only if resizing returns a bitmap; the background is
                    // cleared first so it does not show behind the photo.
                    photo = MyImageLoad.resizePhoto(this, imgPath);
                        if (photo != null){
                            Code_head_Pic_imgID.setBackgroundResource(0);
                            Code_head_Pic_imgID.setImageBitmap(photo);
                        }
                }

            }else if (requestCode == 1){
                Bundle extras = data.getExtras();
                Bitmap ThumbImage = (Bitmap) extras.get("data");
                Code_head_Pic_imgID.setBackgroundResource(0);
                Code_head_Pic_imgID.setImageBitmap(ThumbImage);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 根据当前的市，更新区WheelView的信息
     */
    private void updataAreas()
    {
        int pCurrent = mCity.getCurrentItem();
        mCurrentCityName = mCitisDatasMap.get(mCurrentProviceName)[pCurrent];
        String[] areas = mDistrictDatasMap.get(mCurrentCityName);

       // A missing or empty district list is replaced by one blank entry, so the wheel still has
       // an item and the name becomes "".
       if(areas == null || areas.length == 0) {
           areas = new String[] { "" };
           mCurrentDistrictName = "";
       }
       mDistrict.setViewAdapter(new ArrayWheelAdapter<String>(this, areas));
       mDistrict.setCurrentItem(0);

       // The selected district is reset to the first item, matching the wheel position set just
       // above.
       mCurrentDistrictName = areas[0];
    }

    /**
     * 根据当前的省，更新市WheelView的信息
     */
    private void updataCities() {
        int pCurrent = mProvince.getCurrentItem();
        mCurrentProviceName = mProvinceDatas[pCurrent];
        String[] cities = mCitisDatasMap.get(mCurrentProviceName);
        if (cities == null) {
            cities = new String[] { "" };
        }
        mCity.setViewAdapter(new ArrayWheelAdapter<String>(this, cities));
        // The city wheel restarts at its first entry; the caller must then run updataAreas so the
        // districts match the new city.
        mCity.setCurrentItem(0);

    }

    // 消费所有触摸事件
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true marks every touch that reaches the activity as handled.
        return true;
    }

}
