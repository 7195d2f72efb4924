/*
 * Collects the details needed to bind a JD account (account name, receiver, phone, detailed
 * address, sex, a province/city/district chosen on three wheels, and five screenshots) and submits
 * them in two server calls. Every edit updates a mirror field and calls checkBtState, which
 * enables the submit button only when all text values are non-empty and every screenshot slot
 * holds a file. Submitting first posts the phone number to member/check_mobile, and only when the
 * server reports it unused does commitInfo post the whole form, with screenshots as base64, to
 * member/user_binding_add. A binding id in the extras switches to edit mode, pre-filling from the
 * shared DatasManager.bindingJDInfo, and a province extra locks the province wheel to that one
 * entry.
 */
package com.valdelix.pcr.ui.activity.personinfo;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdelix.pcr.R;
import com.valdelix.pcr.bean.BindingJDInfo;
import com.valdelix.pcr.bean.Temp;
import com.valdelix.pcr.bean.User;
import com.valdelix.pcr.bean.VerifyPhone;
import com.valdelix.pcr.common.DatasManager;
import com.valdelix.pcr.evenbus.JEventBus;
import com.valdelix.pcr.netwrok.OkHttpHelper;
import com.valdelix.pcr.netwrok.SpotsCallBack;
import com.valdelix.pcr.ui.widget.CommonPickerView;
import com.valdelix.pcr.ui.widget.CustomDialog;
import com.valdelix.pcr.ui.widget.MyImageView;
import com.valdelix.pcr.ui.widget.RqfToolbar;
import com.valdelix.pcr.ui.widget.ZProgressHUD;
import com.valdelix.pcr.ui.widget.albumutiple.LocalFile;
import com.valdelix.pcr.ui.widget.albumutiple.LocalImageHelper;
import com.valdelix.pcr.ui.widget.albumutiple.ui.LocalAlbum;
import com.valdelix.pcr.ui.widget.commonPickerPickedInterface;
import com.valdelix.pcr.ui.widget.jauker.OnWheelChangedListener;
import com.valdelix.pcr.ui.widget.jauker.WheelView;
import com.valdelix.pcr.ui.widget.jauker.WheelViewBaseActivity;
import com.valdelix.pcr.ui.widget.jauker.adapters.ArrayWheelAdapter;
import com.valdelix.pcr.utils.ActivUtils;
import com.valdelix.pcr.utils.Constant;
import com.valdelix.pcr.utils.CustomDialogUtils;
import com.valdelix.pcr.utils.DisplayUtils;
import com.valdelix.pcr.utils.MyImageLoad;
import com.valdelix.pcr.utils.OtherApp;
import com.valdelix.pcr.utils.RunUIToastUtils;
import com.valdelix.pcr.utils.StringUtils;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Response;

/**
 * 京东账号绑定
 */

public class BindJDAccountActivity extends WheelViewBaseActivity implements View.OnClickListener, OnWheelChangedListener {

    private static final String TAG = "llll";
    /**
     * Index of the upload slot last tapped; onActivityResult starts placing the picked images at
     * this slot.
     */
    private int clickTag = 0;

    /**
     * The first pitNum children are the upload slots, each holding item_upload_image and
     * item_upload_text; slot i matches titles[i] and imageParamNames[i].
     */
    @Nullable
    @BindView(R.id.upload_grid_ID)
    GridLayout mGridLayout;   //所有上传照片

    //提交
    @Nullable
    @BindView(R.id.bind_jd_button)
    Button mSubumitButton;
    @Nullable
    @BindView(R.id.bind_jd_toolBar)
    RqfToolbar mToolBar;

    /**
     * Nothing in this class adds to this list, so the size handed to LocalImageHelper after a pick
     * is 0.
     */
    private List<LocalFile> pictures = new ArrayList<>();
    /**
     * Slot captions, index-aligned with imageParamNames: the image in slot 0 is posted as
     * account_img and the one in slot 4 as jinxiang_img.
     */
    private String[] titles = {"基本信息截图", "实名认证截图", "京东白条截图", "自营订单截图", "京享值截图"};
    private String[] imageParamNames = {"account_img", "ip_img_url", "shop_record_img", "alipay_img", "jinxiang_img"};
    /**
     * Five, sizing every per-slot array below; the grid needs at least this many children, since
     * getChildAt returns null past its end.
     */
    private int pitNum = imageParamNames.length;//要上传图片的个数
    /**
     * Slot index to the thumbnail URI string of the picked image; picking again for a slot
     * overwrites its entry.
     */
    private HashMap<Integer, String> images = new HashMap<>();

    //基本信息
    @Nullable
    @BindView(R.id.bind_jd_account_location)
    TextView mLocation;
    @Nullable
    @BindView(R.id.bind_jd_choose_address_line)
    RelativeLayout mLine1;
    @Nullable
    @BindView(R.id.bind_jd_choose_address)
    TextView mChoose;
    @Nullable
    @BindView(R.id.bind_jd_account_address)
    EditText mDetailAddress;
    @Nullable
    @BindView(R.id.bind_jd_account_name)
    EditText mAccountName;
    @Nullable
    @BindView(R.id.bind_jd_account_receiver)
    EditText mReceiver;
    @Nullable
    @BindView(R.id.bind_jd_account_phoneNumber)
    EditText mPhoneNumber;
    @Nullable
    @BindView(R.id.bind_jd_open_jd)
    TextView mOpenJD;
    @Nullable
    @BindView(R.id.bind_jd_account_sex)
    TextView mShowSex;
    @Nullable
    @BindView(R.id.rl_jd_choose_sex)
    RelativeLayout rlChooseSex;//选择性别


    /**
     * Values actually submitted; they change only through edit-mode prefill, the province extra or
     * the address panel's finish button, not while the wheels turn.
     */
    private String cityName, townName, provinceName;
    /**
     * Mirrors of the text fields, kept current by the TextWatchers; sex holds the code "1" or "2"
     * set by the sex picker.
     */
    private String detailAdress, accountName, receiver, phoneNumber, sex;

    View mMenuView;
    TextView mFinish;
    private WheelView mProvince;
    private WheelView mCity;
    private WheelView mDistrict;
    /**
     * Non-null means edit mode; commitInfo sends it, or an empty string when it is null or empty.
     */
    private String binding_id;
    private CustomDialog.Builder builder;
    /**
     * When non-empty, the province wheel is reduced to this single entry by initProvince.
     */
    private String bindTaobaoProvince;//京东小号绑定省
    private ZProgressHUD dialog;
    /**
     * Starts as the shared DatasManager copy and is replaced by the saved-state copy when the
     * activity is recreated.
     */
    private BindingJDInfo bindingJDInfo = DatasManager.bindingJDInfo;
    /**
     * These three arrays are filled together per slot in onActivityResult: UriArray holds the real
     * file path, fileArray the original file (used only by checkBtState to require every slot),
     * and bitmapArray the reduced bitmap that commitInfo encodes.
     */
    private String[] UriArray = new String[pitNum];
    private File[] fileArray = new File[pitNum];
    private Bitmap[] bitmapArray = new Bitmap[pitNum];
    private OkHttpHelper helper;
    /**
     * Guide overlay images; index 1 is shown on the first tap of the overlay.
     */
    private ArrayList<Integer> guideImages;
    @Nullable
    @BindView(R.id.iv_guid)
    ImageView iv_guid;
    /**
     * Guide tap counter: 1 means the second guide image has not been shown yet.
     */
    private int clicktime = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_jdaccount);
        // Binding must come before any view field is used; with @Nullable, a view missing from the
        // layout leaves its field null instead of failing the bind.
        ButterKnife.bind(this);

        binding_id = getIntent().getStringExtra("binding_JD_id");
        helper = OkHttpHelper.getInstance();
        //初始化Dialog
        builder = new CustomDialog.Builder(this);
        dialog = new ZProgressHUD(this);
        setUpLoad(); //设置上传照片的样式
        // The same binding_JD_id key is read again from the extras bundle, so this value replaces
        // the one read above whenever extras exist.
        Bundle bundle2 = getIntent().getExtras();
        if (bundle2 != null) {
            binding_id = bundle2.getString("binding_JD_id");
            bindTaobaoProvince = bundle2.getString("province");
            // A province from the extras pre-fills provinceName, but cityName and townName stay
            // empty until the finish button is pressed, so the submit button stays disabled until
            // then.
            if (!StringUtils.isEmpty(bindTaobaoProvince)) {
                provinceName = bindTaobaoProvince;
            }
        }

        // After recreation, the user goes back into DatasManager and the binding info into the
        // local field before initChangeInfoView reads it.
        if (savedInstanceState != null) {
            User user = savedInstanceState.getParcelable("userInfo");
            DatasManager.setUser(user);

            bindingJDInfo = savedInstanceState.getParcelable("bindJD");
            Log.i(TAG, "onCreate: savedInstance");
        }
        // Prefill sets no screenshot files, and checkBtState needs all five, so in edit mode every
        // screenshot must be picked again before submit is enabled.
        if (binding_id != null) {//有binding id时为修改数据
            mSubumitButton.setEnabled(false);
            initChangeInfoView();
        }
        // Order matters: addupView finds the wheel views that initProvince uses, and initListener
        // runs after initChangeInfoView so the prefill setText calls do not fire the watchers.
        initToolBar();
        addupView();
        initProvince();
        initListener();
    }

    /**
     * Replaces the province list loaded by the base activity with the one extra province, so the
     * wheel cannot leave it, then rebuilds cities and areas from its first entry.
     */
    private void initProvince() {
        if (!StringUtils.isEmpty(bindTaobaoProvince)) {
            mProvinceDatas = new String[]{bindTaobaoProvince};
            mProvince.setViewAdapter(new ArrayWheelAdapter<String>(BindJDAccountActivity.this, mProvinceDatas));
            // 设置城市
            updataCities();
            updataAreas();
            mLocation.setText(bindTaobaoProvince);

        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the user and the shared binding info under the keys that onCreate reads back.
        outState.putParcelable("userInfo", DatasManager.getUser());
        outState.putParcelable("bindJD", DatasManager.bindingJDInfo);
    }

    /**
     * Copies the stored binding into both the mirror fields and the views; sex and screenshots are
     * not pre-filled, and the location text is shown only when province, city and district are all
     * non-empty, though all three fields are copied regardless.
     */
    private void initChangeInfoView() {
        if (bindingJDInfo != null && binding_id != null) {
            accountName = bindingJDInfo.getAccountName();
            mAccountName.setText(bindingJDInfo.getAccountName());
            receiver = bindingJDInfo.getReceiverName();
            mReceiver.setText(bindingJDInfo.getReceiverName());
            provinceName = bindingJDInfo.getProvince();
            cityName = bindingJDInfo.getCity();
            townName = bindingJDInfo.getDistrict();
            if (!StringUtils.isEmpty(bindingJDInfo.getProvince()) && !StringUtils.isEmpty(bindingJDInfo.getCity())
                    && !StringUtils.isEmpty(bindingJDInfo.getDistrict())) {
                mLocation.setText(bindingJDInfo.getProvince() + " "
                        + bindingJDInfo.getCity() + " "
                        + bindingJDInfo.getDistrict());
            }
            detailAdress = bindingJDInfo.getDetailLocation();
            mDetailAddress.setText(bindingJDInfo.getDetailLocation());
            phoneNumber = bindingJDInfo.getPhoneNumber();
            mPhoneNumber.setText(bindingJDInfo.getPhoneNumber());

        }

    }

    /**
     * 自定义dialog
     */
    private void showCustomDialog() {
        // Shown after a successful submission; pressing the positive button closes the dialog and
        // then this activity.
        builder.setMessage("提交成功，请等待审核！")
                .setPositiveButton("确定",

                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                BindJDAccountActivity.this.finish();

                            }

                        }).create(1.5f).show();

    }


    /**
     * 初始化标题栏
     */
    private void initToolBar() {
        // Back closes the screen with a slide-to-the-right transition.
        mToolBar.setBackButtonOnClickListener(v -> {
            finish();
            overridePendingTransition(R.anim.anim_translate_right1, R.anim.anim_translate_right2);
        });
        //初始化引导页动画
        guideImages = new ArrayList<>();
        guideImages.add(R.drawable.guide_jdbind1);
        guideImages.add(R.drawable.guide_jdbind2);
        // The overlay appears only when isFirstEnter reports a first visit for this key, and
        // setGuided is called at once so later visits hide it.
        Constant.isFirstJD = DisplayUtils.isFirstEnter(this, "BindJDAccountActivity");
        if (Constant.isFirstJD) {
            iv_guid.setVisibility(View.VISIBLE);
            DisplayUtils.setGuided(this, "BindJDAccountActivity");
        } else {
            iv_guid.setVisibility(View.GONE);
        }
        // Taps on the overlay are handled in onClick, which steps through guideImages.
        iv_guid.setOnClickListener(this);
    }

    /**
     * 初始化监听
     */

    private void initListener() {
        mOpenJD.setOnClickListener(view -> {
            OtherApp otherApp = new OtherApp();
            // The package name comes from R.string.jdname; the app is launched when it is
            // available, otherwise a toast asks the user to install it.
            if (otherApp.isAPPClientAvailable(getApplicationContext().getResources().getString(R.string.jdname), BindJDAccountActivity.this)) {
                otherApp.doStartApplicationWithPackageName(getApplicationContext().getResources().getString(R.string.jdname), BindJDAccountActivity.this);
            } else {
                RunUIToastUtils.setToast("请先安装手机京东！");
            }
        });

        // The keyboard is hidden first so it does not cover the address wheels; onClick hides the
        // panel again.
        mLine1.setOnClickListener(view -> {
            hintKbTwo();
            mMenuView.setVisibility(View.VISIBLE);
        });

        mDetailAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Clearing this field empties detailAdress and disables the button.
                if (editable != null) {
                    detailAdress = editable.toString();
                    checkBtState();
                }
            }
        });

        mReceiver.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable != null) {
                    receiver = editable.toString();
                    checkBtState();
                }
            }
        });


        mAccountName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable != null) {
                    accountName = editable.toString();
                    checkBtState();
                }
            }
        });
        mPhoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Same as the address watcher: an emptied phone field empties phoneNumber.
                if (editable != null) {
                    phoneNumber = editable.toString();
                    checkBtState();
                }
            }
        });
        rlChooseSex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonPickerView canYuPicker = new CommonPickerView(
                        BindJDAccountActivity.this, "选择性别", "男", "女",
                        2, new commonPickerPickedInterface() {

                    @Override
                    public void pickerPicked(String str, int position) {
                        // Position 0 maps to "男" with code "1"; any other position maps to "女"
                        // with code "2".
                        if (position == 0) {
                            mShowSex.setText("男");
                            sex = "1";
                            checkBtState();
                        } else {
                            mShowSex.setText("女");
                            sex = "2";
                            checkBtState();
                        }
                    }
                });
                canYuPicker.show();
            }
        });

        // Submitting always starts with the phone check; commitInfo is reached only from its
        // success path.
        mSubumitButton.setOnClickListener(relativeLayout -> verifyPhone());

    }

    /**
     * 手机号验证
     */
    private void verifyPhone() {
        // The progress HUD shown here is dismissed by checkDialog on each failure path, or stays
        // up through commitInfo when the phone number is free.
        dialog.show();
        HashMap<String, String> params = helper.getParams();
        params.put("pingtai", "jd");
        params.put("mobile", phoneNumber);
        // The binding id is taken from the shared DatasManager info, not from the local binding_id
        // field, and is sent only when non-empty.
        if (!StringUtils.isEmpty(DatasManager.bindingJDInfo.getBind_id())) {
            params.put("binding_id", DatasManager.bindingJDInfo.getBind_id());
        }
        this.helper.post(Constant.BASE_URL + "member/check_mobile", params, new SpotsCallBack<VerifyPhone>(this, this.loadDialog) {
            @Override
            public void onSuccess(Response response, VerifyPhone verifyPhone) {
                if (verifyPhone != null) {
                    // "0001" means the check ran: is_used 0 means the number is free and the form
                    // is committed, 1 means it is taken and a toast asks for another number.
                    if (TextUtils.equals(verifyPhone.getResBusCode(), "0001")) {
                        Log.i(TAG, "onSuccess: 手机号码验证 " + verifyPhone.getResData());
                        if (verifyPhone.getResData().getIs_used() == 0) {
                            Log.i(TAG, "onSuccess: 手机号码未绑定 1");
                            commitInfo();
                        } else if (verifyPhone.getResData().getIs_used() == 1) {
                            checkDialog();
                            RunUIToastUtils.setToast("该手机号已存在，请重新更换号码！");
                        }
                    } else if (!TextUtils.isEmpty(verifyPhone.getResBusCode()) && TextUtils.equals(verifyPhone.getResBusCode(), "2222")) {
                        checkDialog();
                        showSameUserDialog();
                    } else {
                        checkDialog();
                        // Any other business code shows the response's result code as a toast.
                        RunUIToastUtils.setToast(verifyPhone.getResultCode());
                    }
                } else {
                    RunUIToastUtils.setToast(getResources().getString(R.string.loadError));
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                checkDialog();
                RunUIToastUtils.setToast(R.string.serverError);
            }
        });
    }


    /**
     * Builds the full form; each slot with a bitmap is posted as base64 under its parameter name,
     * e.g. bitmapArray[2] becomes shop_record_img, and slots without a bitmap are left out.
     */
    private void commitInfo() {

        HashMap<String, String> params = helper.getParams();

        params.put("type", "jd");
        String user_id = DatasManager.getUser().getUser_id();
        params.put("user_id", user_id);
        params.put("address", detailAdress);
        params.put("account_name", accountName);
        params.put("city", cityName);
        params.put("consignee", receiver);
        params.put("province", provinceName);
        params.put("region", townName);
        params.put("receive_mobile", phoneNumber);
        for (int i = 0; i < pitNum; i++) {
            if (bitmapArray[i] != null) {
                //将图片转换成base64编码数据并上传上去
                String accountImage = MyImageLoad.Bitmap2StrByBase64(bitmapArray[i]);
                params.put(imageParamNames[i], accountImage);
            }
        }
        params.put("sex", sex);
        // An empty binding_id is sent for a new binding.
        if (!StringUtils.isEmpty(binding_id)) {//专门处理修改中的数据
            params.put("binding_id", binding_id);
        } else {
            params.put("binding_id", "");
        }
        this.helper.post(Constant.BASE_URL + "member/user_binding_add", params, new SpotsCallBack<Temp>(this, this.loadDialog) {
            @Override
            public void onSuccess(Response response, Temp temp) {
                // On "0001" a JEventBus with state 4 and the receiver name is posted for other
                // subscribers, the HUD is closed and the success dialog shown.
                if (!TextUtils.isEmpty(temp.getResBusCode()) && temp.getResBusCode().equals("0001")) {
                    JEventBus jdBus = new JEventBus();
                    jdBus.setState(4);
                    jdBus.setName(receiver);
                    EventBus.getDefault().post(jdBus);
                    mSubumitButton.setEnabled(true);
                    mSubumitButton.setText("提交成功");
                    dialog.dismiss();
                    showCustomDialog();
                } else if (!TextUtils.isEmpty(temp.getResBusCode()) && TextUtils.equals(temp.getResBusCode(), "2222")) {
                    checkDialog();
                    showSameUserDialog();
                } else {
                    // Any other result restores the button label, re-checks whether it can be
                    // enabled, and shows the server message when there is one.
                    checkDialog();
                    checkBtState();//检查提交按钮状态
                    mSubumitButton.setText("提交信息");
                    if (!StringUtils.isEmpty(temp.getResultMessage())) {
                        RunUIToastUtils.setToast(temp.getResultMessage());
                    }
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                checkDialog();
                RunUIToastUtils.setToast("绑定失败，请重试...");
            }
        });

    }

    /**
     * Dismisses only when showing, so the failure paths can call it whether or not the HUD is up.
     */
    private void checkDialog() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }


    /**
     * Wires each slot to the album picker; showNumber is the count of slots from the tapped one to
     * the end, e.g. tapping slot 1 passes 4.
     */
    private void addupView() {
        for (int i = 0; i < pitNum; i++) {
            MyImageView imageView = (MyImageView) mGridLayout.getChildAt(i).findViewById(R.id.item_upload_image);
            final Integer integer = i;
            imageView.setOnClickListener(view -> {
                clickTag = integer;
                Intent intent1 = new Intent(BindJDAccountActivity.this, LocalAlbum.class);
                Bundle bundle = new Bundle();
                bundle.putBoolean("isSingle", false);
                bundle.putInt("showNumber", pitNum - integer);
                intent1.putExtras(bundle);
                // Request code 2 is the one onActivityResult handles.
                startActivityForResult(intent1, 2);
            });
        }

        //省市区地址的
        mMenuView = findViewById(R.id.layout_popwindow);
        mFinish = (TextView) findViewById(R.id.city_select_finish);
        mProvince = (WheelView) findViewById(R.id.id_province);
        mCity = (WheelView) findViewById(R.id.id_city);
        mDistrict = (WheelView) findViewById(R.id.id_district);

        // An empty listener still makes the panel clickable, so taps on it are consumed instead of
        // reaching views behind it.
        mMenuView.setOnClickListener(view -> {
        });

        mFinish.setOnClickListener(this);

        mProvince.addChangingListener(this);
        mCity.addChangingListener(this);
        mDistrict.addChangingListener(this);

        //初始化城市
        initProvinceDatas();
        mProvince.setViewAdapter(new ArrayWheelAdapter<String>(this, mProvinceDatas));
        mProvince.setVisibleItems(7);
        mCity.setVisibleItems(7);
        mDistrict.setVisibleItems(7);
        // 设置城市
        updataCities();
        updataAreas();
    }

    /**
     * Reads the province at the wheel's position into the inherited mCurrentProviceName; a
     * province with no cities gets a single blank entry so the wheel is never empty, and the city
     * wheel is reset to its first row.
     */
    private void updataCities() {
        int pCurrent = mProvince.getCurrentItem();
        mCurrentProviceName = mProvinceDatas[pCurrent];
        String[] cities = mCitisDatasMap.get(mCurrentProviceName);
        if (cities == null) {
            cities = new String[]{""};
        }
        mCity.setViewAdapter(new ArrayWheelAdapter<String>(this, cities));
        mCity.setCurrentItem(0);
    }

    /**
     * 显示相同user对话框
     */
    private void showSameUserDialog() {
        CustomDialogUtils.getInstance().setDialogMessage(getString(R.string.sameuserlogin))
                .setDialogType(this, 134).builds(1.5f, true);
    }


    /**
     * Must run after updataCities, since it looks up cities for mCurrentProviceName; the district
     * name becomes the first area, or "" when the city has none.
     */
    private void updataAreas() {
        int pCurrent = mCity.getCurrentItem();
        String[] cities = mCitisDatasMap.get(mCurrentProviceName);
        mCurrentCityName = cities == null ? "" : cities[pCurrent];
        String[] areas = mDistrictDatasMap.get(mCurrentCityName);
        if (areas == null || areas.length == 0) {
            areas = new String[]{""};
            mCurrentDistrictName = "";
        }
        mDistrict.setViewAdapter(new ArrayWheelAdapter<String>(this, areas));
        mDistrict.setCurrentItem(0);
        mCurrentDistrictName = areas[0];
    }


    /**
     * Shows the first pitNum grid children with the placeholder icon and the caption from titles.
     */
    private void setUpLoad() {

        for (int i = 0; i < pitNum; i++) {
            View view1 = mGridLayout.getChildAt(i);
            view1.setVisibility(View.VISIBLE);
            ((MyImageView) view1.findViewById(R.id.item_upload_image)).setImageDrawable(getResources().getDrawable(R.mipmap.item_upload));
            ((TextView) view1.findViewById(R.id.item_upload_text)).setText(titles[i]);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2) {
            // The flag is cleared at once so one album result is not processed twice.
            if (LocalImageHelper.getInstance().isResultOk()) {
                LocalImageHelper.getInstance().setResultOk(false);
                List<LocalFile> files = LocalImageHelper.getInstance().getCheckedItems();
                // Picked files go into consecutive slots from clickTag: tapping slot 2 and picking
                // 3 images fills slots 2, 3 and 4, each getting its thumbnail URI, real path,
                // original file and reduced bitmap.
                for (int j = clickTag; j < clickTag + files.size(); j++) {
                    images.put(j, files.get(j - clickTag).getThumbnailUri());
                    MyImageView imageView2 = (MyImageView) mGridLayout.getChildAt(j).findViewById(R.id.item_upload_image);
                    UriArray[j] = StringUtils.getRealPathFromUri(this, Uri.parse(images.get(j)));
                    fileArray[j] = MyImageLoad.getOriginalFile(UriArray[j]);
                    bitmapArray[j] = MyImageLoad.getSmallBitmap(UriArray[j]);
                    imageView2.setImageURI(Uri.parse(images.get(j)));
                }
                checkBtState();//检查提交按钮状态
                files.clear();
                LocalImageHelper.getInstance().setCurrentSize(pictures.size());
            }

            // The helper's checked list is cleared on every request-code-2 result, including when
            // the album returned without a usable result.
            LocalImageHelper.getInstance().getCheckedItems().clear();
        }
    }

    /**
     * 判断所有数据是否填写完整
     */
    private boolean checkBtState() {
        boolean mIsNotNull = true;
        for (File file : fileArray) {
            if (file == null) {
                mIsNotNull = false;
                break;
            }
        }
        if (TextUtils.isEmpty(accountName) || TextUtils.isEmpty(receiver) || TextUtils.isEmpty(provinceName)
                    || TextUtils.isEmpty(cityName) || TextUtils.isEmpty(townName) || TextUtils.isEmpty(detailAdress)
                    || TextUtils.isEmpty(phoneNumber) || TextUtils.isEmpty(sex) || !mIsNotNull) {
            mSubumitButton.setEnabled(false);
            return false;
        } else {
            mSubumitButton.setEnabled(true);
            return true;
        }
    }


    /**
     * 隐藏软键盘
     */
    private void hintKbTwo() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden only when the input method is active and a focused view with a
        // window token exists.
        if (imm.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Every click handled here ends by hiding the address panel, including guide taps and
        // cases matching no branch.
        switch (v.getId()) {
            // Opens the example page at BASE_URL + "H5/bindJd".
            case R.id.check_example:
                ActivUtils.setWebH5(this, Constant.BASE_URL + "H5/bindJd");
                break;
            // Copies the wheel selection into the submitted fields and the location text; nothing
            // changes when no province name is current.
            case R.id.city_select_finish:
                if (!TextUtils.isEmpty(mCurrentProviceName)) {
                    provinceName = mCurrentProviceName;
                    cityName = mCurrentCityName;
                    townName = mCurrentDistrictName + "";
                    mLocation.setText(mCurrentProviceName + " " + mCurrentCityName + " "
                            + mCurrentDistrictName);
                    checkBtState();
                }
                break;
            case R.id.iv_guid:
                // The first tap swaps in guideImages[1] and the next tap hides the overlay.
                if (clicktime == 1) {
                    iv_guid.setImageResource(guideImages.get(clicktime));
                    clicktime++;
                } else {
                    iv_guid.setVisibility(View.GONE);
                }
                break;

        }
        mMenuView.setVisibility(View.GONE);
    }

    /**
     * A province change rebuilds both cities and areas, a city change rebuilds areas, and a
     * district change reads the district at the new index of the current city and looks up its zip
     * code.
     */
    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        if (wheel == mProvince) {
            updataCities();
            updataAreas();
        } else if (wheel == mCity) {
            updataAreas();
        } else if (wheel == mDistrict) {
            mCurrentDistrictName = mDistrictDatasMap.get(mCurrentCityName)[newValue];
            mCurrentZipCode = mZipcodeDatasMap.get(mCurrentDistrictName);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Returning true marks every touch that reaches the activity as consumed.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {//拦截屏幕的触控
        return true;
    }


}
