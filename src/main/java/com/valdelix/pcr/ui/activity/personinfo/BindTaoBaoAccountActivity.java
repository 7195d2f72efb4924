/*
 * Collects a Taobao account binding form and submits it to the server. The form holds typed
 * account fields, a sex picker, a province/city/district wheel and five required screenshots. Text
 * watchers, the sex picker, the city picker's finish button and the album result all copy values
 * into plain String, File and Bitmap fields and then call checkBtState, which enables the submit
 * button only when every required value is present. Submitting first posts the phone number to
 * member/check_mobile, and only an unused number leads to commitInfo, which posts the whole form
 * to member/user_binding_add. When the intent carries binding_TB_id, the form starts prefilled
 * from the shared BindingTaoBaoInfo as an edit of an existing binding.
 */
package com.valdelix.pcr.ui.activity.personinfo;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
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
import com.valdelix.pcr.bean.BindingTaoBaoInfo;
import com.valdelix.pcr.bean.User;
import com.valdelix.pcr.bean.VerifyPhone;
import com.valdelix.pcr.common.DatasManager;
import com.valdelix.pcr.evenbus.TEventBus;
import com.valdelix.pcr.netwrok.OkHttpHelper;
import com.valdelix.pcr.netwrok.SpotsCallBack;
import com.valdelix.pcr.ui.widget.CommonPickerView;
import com.valdelix.pcr.ui.widget.CustomDialog;
import com.valdelix.pcr.ui.widget.RqfToolbar;
import com.valdelix.pcr.ui.widget.VerifyKoulingDialog;
import com.valdelix.pcr.ui.widget.albumutiple.LocalFile;
import com.valdelix.pcr.ui.widget.albumutiple.LocalImageHelper;
import com.valdelix.pcr.ui.widget.albumutiple.ui.LocalAlbum;
import com.valdelix.pcr.ui.widget.commonPickerPickedInterface;
import com.valdelix.pcr.ui.widget.dialogfragement.BindAccountTrueInfoDialogFragment;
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

import org.json.JSONObject;

/**
 * 绑定淘宝
 */
@Deprecated
public class BindTaoBaoAccountActivity extends WheelViewBaseActivity implements View.OnClickListener, OnWheelChangedListener {
    /**
     * Log tag used for the phone-check and album-result log lines in this screen.
     */
    private static final String TAG = "llll";
    @Nullable
    @BindView(R.id.bind_taobao_toolBar)
    RqfToolbar mToolBar;
    @Nullable
    @BindView(R.id.bind_taobao_open_taobao)
    TextView mOpenTaobao;
    @Nullable
    @BindView(R.id.bind_taobao_open_tianmao)
    TextView mOpenTianMao;
    /************************
     * 淘宝账号信息
     *******************************/
    @Nullable
    @BindView(R.id.bind_taobao_account_name)
    EditText mAccountName;
    @Nullable
    @BindView(R.id.bind_taobao_account_trueName)
    EditText mTrueName;
    @Nullable
    @BindView(R.id.bind_taobao_account_receiver)
    EditText mReceiver;
    @Nullable
    @BindView(R.id.bind_taobao_account_sex)
    TextView mShowSex;
    @Nullable
    @BindView(R.id.bind_taobao_account_location)
    TextView mLocation;
    @Nullable
    @BindView(R.id.bind_taobao_account_address)
    EditText mDetailAddress;
    @Nullable
    @BindView(R.id.bind_taobao_account_phoneNumber)
    EditText mPhoneNumber;
    @Nullable
    @BindView(R.id.rl_choose_city)
    RelativeLayout rlChooseCity;
    @Nullable
    @BindView(R.id.rl_choose_sex)
    RelativeLayout rlChooseSex;
    @Nullable
    @BindView(R.id.etHuabeiQuota)
    EditText etHuabeiQuota;

    /************************
     * 淘宝信息
     *******************************/
    @Nullable
    @BindView(R.id.upload_grid_ID)
    GridLayout mGridLayout;//上传图片
    @Nullable
    @BindView(R.id.bind_taobao_button)
    Button mSubumitButton;
    @Nullable
    @BindView(R.id.iv_guid)
    ImageView iv_guid;

    //地址选择器
    private WheelView mProvince, mCity, mDistrict;
    TextView mFinish;
    View mMenuView;

    /**
     * Image views for slots 0 to 4, filled only when the album returns several pictures at once; a
     * single pick looks its view up locally instead.
     */
    ImageView simpleDraweeView, simpleDraweeView1, simpleDraweeView2, simpleDraweeView3, simpleDraweeView4;
    /**
     * Form values that checkBtState tests and commitInfo sends; they are kept in sync with the
     * views by the listeners, not read from the views at submit time.
     */
    private String provinceName, cityName, townName, detailAdress, accountName, trueName, receiver, sex, phoneNumber, binding_id, huabeiQuota;
    /**
     * Real file paths for the five screenshots (t, a, o, s, h map to slots 0 to 4), resolved from
     * the album's thumbnail URIs in onActivityResult.
     */
    private String t_Uri, a_Uri, o_Uri, s_Uri, h_Uri, imageID, aImageUrl, tImageUrl;

    /**
     * Drawable ids of the five guide images, filled in initToolBar and stepped through by taps on
     * iv_guid in onClick.
     */
    private ArrayList<Integer> gimages;
    /**
     * clickTag is the slot index (0 to 4) last tapped, read when the album returns a single
     * picture; pitNum is the number of screenshot slots, which sizes the grid loops and the
     * album's showNumber.
     */
    private int clickTag = 0, pitNum = 5;
    /**
     * Nothing in this class adds to pictures, so each setCurrentSize call here passes its size, 0.
     */
    private List<LocalFile> pictures = new ArrayList<>();

    /**
     * Captions for the five upload slots, indexed by slot number in setUpLoad; the order must
     * match the slot-to-field mapping in onActivityResult.
     */
    private String[] titles = {"淘气值截图", "支付宝实名截图", "购物记录截图", "淘宝性别截图", "花呗截图"};
    /**
     * Slot index to the thumbnail URI last picked for that slot.
     */
    private HashMap<Integer, String> images = new HashMap<>();

    /**
     * Bitmaps appended in the multi-pick branch of onActivityResult; entries are only ever added.
     */
    private List<Bitmap> list = new ArrayList<>();

    // 必须的五张截图
    private File file = null;
    private File file1 = null;
    private File file2 = null;

    private File file3 = null;
    private File file4 = null;


    /**
     * Bitmaps from MyImageLoad.getSmallBitmap for each slot; commitInfo Base64-encodes these,
     * while checkBtState tests the matching File fields.
     */
    private Bitmap account_img;
    private Bitmap alipay_img;
    private Bitmap shopping_record_img;
    private Bitmap sex_img;
    private Bitmap huabei_img;

    // Dialog构建工具
    private CustomDialog.Builder builder;


    /**
     * Starts from the shared DatasManager value and is replaced from the saved state in onCreate
     * after a restart.
     */
    private BindingTaoBaoInfo bindingTaoBaoInfo = DatasManager.bindingTaoBaoInfo;

    /**
     * Index of the next guide image to show; it starts at 1, so the first tap shows gimages[1].
     */
    private int clicktime = 1;

    private OkHttpHelper helper;

    private OtherApp otherApp;

    /**
     * Image URL prefix from Constant.
     */
    private String ImageHead = Constant.IMAGE_URL;

    /**
     * Binds the views, builds the grid and pickers, restores state, prefills in edit mode, then
     * wires the listeners and evaluates the button. The order matters: setUpLoad and addupView
     * read mGridLayout, so ButterKnife.bind must come first, and the prefill runs before
     * initListener adds the text watchers, so filling the fields does not fire them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_tao_bao_account);

        ButterKnife.bind(this);
        // A non-null binding_TB_id switches the screen to editing an existing binding and is sent
        // as binding_id in both requests.
        binding_id = getIntent().getStringExtra("binding_TB_id");

        helper = OkHttpHelper.getInstance();
        otherApp = new OtherApp();

        builder = new CustomDialog.Builder(this);
        // Sets the captions and placeholder images of the five slots before addupView attaches
        // their click handlers.
        setUpLoad();
        /**
         * 对Activity重启前的状态进行还原
         */
        if (savedInstanceState != null) {
            // After a process restart, the user and binding info saved in onSaveInstanceState are
            // put back before initChangeInfoView reads bindingTaoBaoInfo.
            User parcelable = savedInstanceState.getParcelable("userInfo");
            DatasManager.setUser(parcelable);

            bindingTaoBaoInfo = savedInstanceState.getParcelable("bindTB");
        }

        // 改变信息
        if (binding_id != null) {
            // In edit mode the screenshot files start null, so checkBtState keeps the button
            // disabled until all five slots are picked again.
            mSubumitButton.setEnabled(false);
            initChangeInfoView();
        }

        // checkBtState runs once after the listeners are set, so the button state reflects any
        // prefilled values.
        initToolBar();
        addupView();
        initListener();
        checkBtState();
        showTrueInfoHint();
    }

    /**
     * Saves the current user and the shared binding info so that onCreate can restore them; the
     * binding info may be null.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //设置用户信息
        outState.putParcelable("userInfo", DatasManager.getUser());
        //设置淘宝绑定信息,可以为null

        outState.putParcelable("bindTB", DatasManager.bindingTaoBaoInfo);
    }
    //提示绑定信息必须为真

    private void showTrueInfoHint() {
        // Shown on every creation of the screen, including recreation after a restart.
        BindAccountTrueInfoDialogFragment dialogFragment = new BindAccountTrueInfoDialogFragment();
        dialogFragment.show(getSupportFragmentManager());
    }

    /**
     * Copies the saved binding into both the views and the backing fields. The fields must be set
     * directly because the text watchers are not attached yet. Sex is shown only for "1" (男) or
     * "2" (女), and the location only when province, city and district are all non-empty.
     */
    private void initChangeInfoView() {
        if (bindingTaoBaoInfo != null && binding_id != null) {
            accountName = bindingTaoBaoInfo.getAccountName();
            mAccountName.setText(bindingTaoBaoInfo.getAccountName());
            trueName = bindingTaoBaoInfo.getTrueName();
            mTrueName.setText(bindingTaoBaoInfo.getTrueName());
            receiver = bindingTaoBaoInfo.getReceiverName();
            mReceiver.setText(bindingTaoBaoInfo.getReceiverName());
            if (TextUtils.equals(bindingTaoBaoInfo.getSex(), "1")) {
                sex = "1";
                mShowSex.setText("男");
            } else if (TextUtils.equals(bindingTaoBaoInfo.getSex(), "2")) {
                sex = "2";
                mShowSex.setText("女");
            }
            provinceName = bindingTaoBaoInfo.getProvince();
            cityName = bindingTaoBaoInfo.getCity();
            townName = bindingTaoBaoInfo.getDistrict();
            // Example: province A, city B, district C shows "A B C"; if any part is empty the
            // location text stays unset, although the three name fields are still assigned.
            if (!StringUtils.isEmpty(bindingTaoBaoInfo.getProvince()) && !StringUtils.isEmpty(bindingTaoBaoInfo.getCity()) && !StringUtils.isEmpty(bindingTaoBaoInfo.getDistrict())) {
                mLocation.setText(bindingTaoBaoInfo.getProvince() + " " + bindingTaoBaoInfo.getCity() + " " + bindingTaoBaoInfo.getDistrict());
            }

            detailAdress = bindingTaoBaoInfo.getDetailLocation();
            mDetailAddress.setText(bindingTaoBaoInfo.getDetailLocation());
            phoneNumber = bindingTaoBaoInfo.getPhoneNumber();
            mPhoneNumber.setText(bindingTaoBaoInfo.getPhoneNumber());
        }
    }

    /**
     * Wires the back button and decides whether to show the guide overlay: on the first entry it
     * is shown and the guided flag is stored, so later entries hide it.
     */
    private void initToolBar() {
        mToolBar.setBackButtonOnClickListener(v -> finish());
        gimages = new ArrayList<>();
        gimages.add(R.drawable.guide_tb1);
        gimages.add(R.drawable.guide_tb2);
        gimages.add(R.drawable.guide_tb3);
        gimages.add(R.drawable.guide_tb4);
        gimages.add(R.drawable.guide_tb5);
        // The result is kept in the shared Constant.isFirstTB flag as well as used here.
        Constant.isFirstTB = DisplayUtils.isFirstEnter(BindTaoBaoAccountActivity.this, "BindTaoBaoAccountActivity");
        if (Constant.isFirstTB) {
            iv_guid.setVisibility(View.VISIBLE);
            DisplayUtils.setGuided(BindTaoBaoAccountActivity.this, "BindTaoBaoAccountActivity");
        } else {
            iv_guid.setVisibility(View.GONE);
        }
        // Taps on the guide image go to onClick, which steps through gimages.
        iv_guid.setOnClickListener(this);
    }

    /**
     * Attaches every listener that writes into the form fields; each one ends in checkBtState, so
     * the submit button follows the latest input.
     */
    private void initListener() {
        // 打开淘宝
        mOpenTaobao.setOnClickListener(v -> {
            // Launches the app named by the taobaoname string resource if OtherApp finds it
            // available, otherwise asks the user to install it; the Tmall button below follows the
            // same pattern.
            if (OtherApp.isAPPClientAvailable(getApplicationContext().getResources().getString(R.string.taobaoname), this)) {
                OtherApp.doStartApplicationWithPackageName(getApplicationContext().getResources().getString(R.string.taobaoname), this);
            } else {//未安装
                RunUIToastUtils.setToast("请先安装淘宝！");
            }
        });
        // 打开天猫
        mOpenTianMao.setOnClickListener(v -> {
            if (OtherApp.isAPPClientAvailable(getApplicationContext().getResources().getString(R.string.tmallname), this)) {
                OtherApp.doStartApplicationWithPackageName(getApplicationContext().getResources().getString(R.string.tmallname), this);
            } else {//未安装
                RunUIToastUtils.setToast("请先安装手机天猫！");
            }
        });

        // 城市
        rlChooseCity.setOnClickListener(v -> {
            // Hides the soft keyboard so it does not cover the wheel panel that becomes visible
            // next.
            hintKbTwo();
            mMenuView.setVisibility(View.VISIBLE);
        });

        // 性别
        rlChooseSex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Two-option picker; index 0 maps to sex "1" and any other index to "2", the same
                // codes that initChangeInfoView reads back.
                new CommonPickerView(BindTaoBaoAccountActivity.this, "选择性别", "男", "女", 2, new commonPickerPickedInterface() {
                    @Override
                    public void pickerPicked(String content, int index) {
                        // 男
                        if (index == 0) {
                            mShowSex.setText("男");
                            sex = "1";
                            checkBtState();
                        } else {
                            mShowSex.setText("女");
                            sex = "2";
                            checkBtState();
                        }
                    }
                }).show();
            }
        });

        //支付宝名字
        mTrueName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Stores the name as typed, including an empty string, so clearing the field
                // disables the button.
                if (s != null) {
                    trueName = s.toString();
                    checkBtState();
                }
            }
        });

        //收货地址
        mDetailAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An emptied field clears detailAdress and reruns checkBtState, which disables the
                // button.
                if (s.length() == 0) {//地址没填写
                    detailAdress = "";
                    checkBtState();
                } else {
                    detailAdress = s.toString();
                    checkBtState();
                }
            }
        });

        //收货人
        mReceiver.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Like the address and phone watchers, this one stores an empty string, so
                // clearing the field disables the button.
                receiver = s.toString();
                checkBtState();
            }
        });

        //淘宝账号
        mAccountName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An emptied account field stores "" and fails the non-empty test in checkBtState.
                if (s != null) {
                    accountName = s.toString();
                    checkBtState();
                }
            }
        });

        etHuabeiQuota.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    // The quota is recorded and sent but is not part of the checkBtState
                    // conditions, so it is optional for submission.
                    huabeiQuota = s.toString();
                    checkBtState();
                }
            }
        });

        //手机号码
        mPhoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // As with the address, an emptied phone field clears phoneNumber and disables the
                // button.
                if (s.length() == 0) {//手机号码没填写
                    phoneNumber = "";
                    checkBtState();
                } else {
                    phoneNumber = s.toString();
                    checkBtState();
                }
            }
        });

        //提交信息
        mSubumitButton.setOnClickListener(v -> {
            // The submit button first checks the phone number; commitInfo runs only from the
            // check's success path.
            verifyPhone();
        });

    }

    /**
     * 手机验证
     */
    private void verifyPhone() {
        // Posts the platform, the phone number and binding_id (empty for a new binding) to the
        // phone check endpoint. Business code "0001" with is_used 0 proceeds to commitInfo and
        // is_used 1 rejects the number; "2222" shows the same-user dialog; any other code toasts
        // the server message, and a null body or a transport error toasts a server error.
        HashMap params = okHttpHelper.getParams();
        params.put("pingtai", "taobao");
        params.put("mobile", phoneNumber);
        // Sending binding_id in edit mode lets the server tell this binding's own number from one
        // used elsewhere.
        if (!StringUtils.isEmpty(binding_id)) {
            params.put("binding_id", binding_id);
        } else {
            params.put("binding_id", "");
        }


        helper.post(Constant.BASE_URL + "member/check_mobile", params, new SpotsCallBack<VerifyPhone>(this, loadDialog) {
            @Override
            public void onSuccess(Response response, VerifyPhone verifyPhone) {
                if (verifyPhone != null) {
                    if (!TextUtils.isEmpty(verifyPhone.getResBusCode()) && TextUtils.equals(verifyPhone.getResBusCode(), "0001")) {
                        Log.i(TAG, "onSuccess: 手机号码验证 " + verifyPhone.getResData());
                        // is_used values other than 0 or 1 fall through with no message.
                        if (verifyPhone.getResData().getIs_used() == 0) {
                            // 验证成功
                            Log.i(TAG, "onSuccess: 手机号码未绑定 1");
                            commitInfo();

                        } else if (verifyPhone.getResData().getIs_used() == 1) {
                            RunUIToastUtils.setToast("该手机号已存在，请重新更换号码！");
                        }

                    } else if (!TextUtils.isEmpty(verifyPhone.getResBusCode()) && TextUtils.equals(verifyPhone.getResBusCode(), "2222")) {
                        // Code "2222" is handled the same way here and in commitInfo.
                        showSameUserDialog();

                    } else {
                        if (!TextUtils.isEmpty(verifyPhone.getResultMessage())) {
                            RunUIToastUtils.setToast(verifyPhone.getResultMessage());
                        }
                    }
                } else {
                    RunUIToastUtils.setToast(R.string.serverError);
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                RunUIToastUtils.setToast(R.string.serverError);
            }
        });
    }


    /**
     * Handles the album result (request code 2). One picked image goes into the tapped slot
     * (clickTag); several images fill slots from 0 in pick order, ignoring clickTag. Each slot
     * gets a resolved path, a bitmap, a File and its thumbnail shown in the grid. The album's
     * result flag and checked list are reset so a later return does not reuse them.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes are ignored here.
        if (requestCode == 2) {
            // isResultOk is cleared right away, so only the first return after a confirmed pick is
            // processed.
            if (LocalImageHelper.getInstance().isResultOk()) {
                LocalImageHelper.getInstance().setResultOk(false);
                List<LocalFile> localFiles = LocalImageHelper.getInstance().getCheckedItems();
                // A one-item result overrides only the tapped slot and leaves the other four slots
                // as they were.
                if (localFiles.size() == 1) {// 只选择了一张图片

                    // Example: tapping slot 3 then picking one image stores it under key 3 and
                    // sets s_Uri, sex_img and file3.
                    images.put(clickTag, localFiles.get(0).getThumbnailUri());
                    // The grid's child order must match slot order, since the child index is used
                    // as the slot index.
                    ImageView imageView = (ImageView) mGridLayout.getChildAt(clickTag).findViewById(R.id.item_upload_image);
                    if (clickTag == 0) {
                        t_Uri = StringUtils.getRealPathFromUri(this, Uri.parse(localFiles.get(0).getThumbnailUri()));
                        account_img = MyImageLoad.getSmallBitmap(t_Uri);
                        file = MyImageLoad.getFile(t_Uri);
                        imageView.setImageURI(Uri.parse(localFiles.get(0).getThumbnailUri()));
                    } else if (clickTag == 1) {
                        a_Uri = StringUtils.getRealPathFromUri(this, Uri.parse(localFiles.get(0).getThumbnailUri()));
                        alipay_img = MyImageLoad.getSmallBitmap(a_Uri);
                        file1 = MyImageLoad.getFile(a_Uri);
                        imageView.setImageURI(Uri.parse(localFiles.get(0).getThumbnailUri()));
                    } else if (clickTag == 2) {
                        o_Uri = StringUtils.getRealPathFromUri(this, Uri.parse(localFiles.get(0).getThumbnailUri()));
                        shopping_record_img = MyImageLoad.getSmallBitmap(o_Uri);
                        file2 = MyImageLoad.getFile(o_Uri);
                        imageView.setImageURI(Uri.parse(localFiles.get(0).getThumbnailUri()));
                    } else if (clickTag == 3) {
                        s_Uri = StringUtils.getRealPathFromUri(this, Uri.parse(localFiles.get(0).getThumbnailUri()));
                        sex_img = MyImageLoad.getSmallBitmap(s_Uri);
                        file3 = MyImageLoad.getFile(s_Uri);
                        imageView.setImageURI(Uri.parse(localFiles.get(0).getThumbnailUri()));
                    } else if (clickTag == 4) {
                        h_Uri = StringUtils.getRealPathFromUri(this, Uri.parse(localFiles.get(0).getThumbnailUri()));
                        huabei_img = MyImageLoad.getSmallBitmap(h_Uri);
                        file4 = MyImageLoad.getFile(h_Uri);
                        imageView.setImageURI(Uri.parse(localFiles.get(0).getThumbnailUri()));
                    }

                } else {// 选择了多张图片
                    // An empty result runs this loop zero times. Indices above 4 match no branch
                    // but still store a URI and add a bitmap; the album is opened with showNumber
                    // set to pitNum.
                    for (int i = 0; i < localFiles.size(); i++) {
                        // Example: picking three images fills slots 0, 1 and 2 (account, Alipay
                        // and shopping record) and leaves slots 3 and 4 untouched.
                        images.put(i, localFiles.get(i).getThumbnailUri());
                        if (i == 0) {
                            t_Uri = StringUtils.getRealPathFromUri(this, Uri.parse(localFiles.get(i).getThumbnailUri()));
                            file = MyImageLoad.getFile(t_Uri);
                            account_img = MyImageLoad.getSmallBitmap(t_Uri);
                            simpleDraweeView = (ImageView) mGridLayout.getChildAt(i).findViewById(R.id.item_upload_image);
                            simpleDraweeView.setImageURI(Uri.parse(localFiles.get(i).getThumbnailUri()));
                        } else if (i == 1) {
                            a_Uri = StringUtils.getRealPathFromUri(this, Uri.parse(localFiles.get(i).getThumbnailUri()));
                            file1 = MyImageLoad.getFile(a_Uri);
                            alipay_img = MyImageLoad.getSmallBitmap(a_Uri);
                            simpleDraweeView1 = (ImageView) mGridLayout.getChildAt(i).findViewById(R.id.item_upload_image);
                            simpleDraweeView1.setImageURI(Uri.parse(localFiles.get(i).getThumbnailUri()));
                        } else if (i == 2) {
                            o_Uri = StringUtils.getRealPathFromUri(this, Uri.parse(localFiles.get(i).getThumbnailUri()));
                            file2 = MyImageLoad.getFile(o_Uri);
                            shopping_record_img = MyImageLoad.getSmallBitmap(o_Uri);
                            simpleDraweeView2 = (ImageView) mGridLayout.getChildAt(i).findViewById(R.id.item_upload_image);
                            simpleDraweeView2.setImageURI(Uri.parse(localFiles.get(i).getThumbnailUri()));
                        } else if (i == 3) {
                            s_Uri = StringUtils.getRealPathFromUri(this, Uri.parse(localFiles.get(i).getThumbnailUri()));
                            file3 = MyImageLoad.getFile(s_Uri);
                            sex_img = MyImageLoad.getSmallBitmap(s_Uri);
                            simpleDraweeView3 = (ImageView) mGridLayout.getChildAt(i).findViewById(R.id.item_upload_image);
                            simpleDraweeView3.setImageURI(Uri.parse(localFiles.get(i).getThumbnailUri()));
                        } else if (i == 4) {
                            h_Uri = StringUtils.getRealPathFromUri(this, Uri.parse(localFiles.get(i).getThumbnailUri()));
                            file4 = MyImageLoad.getFile(h_Uri);
                            huabei_img = MyImageLoad.getSmallBitmap(h_Uri);
                            simpleDraweeView4 = (ImageView) mGridLayout.getChildAt(i).findViewById(R.id.item_upload_image);
                            simpleDraweeView4.setImageURI(Uri.parse(localFiles.get(i).getThumbnailUri()));
                        }
                        Log.i(TAG, "onActivityResult: 获取uri " + t_Uri + "  " + a_Uri + " " + o_Uri);

                        // This bitmap is decoded a second time from the path that getImageUrl
                        // resolves, and is collected in list.
                        Bitmap bitmap = MyImageLoad.getSmallBitmap(getImageUrl(localFiles.get(i).getThumbnailUri()));
                        LocalImageHelper.getInstance().setCurrentSize(pictures.size());
                        list.add(bitmap);
                    }
                }
                // Runs after the slot fields are updated, so a newly completed set of five files
                // can enable the button.
                checkBtState();
                localFiles.clear();
                LocalImageHelper.getInstance().setCurrentSize(pictures.size());
            }
            // Runs whether or not a pick was confirmed, so stale checked items from a cancelled
            // album do not carry over.
            LocalImageHelper.getInstance().getCheckedItems().clear();
        }
    }

    /**
     * Shows the same-user message through CustomDialogUtils with dialog type 134.
     */
    private void showSameUserDialog() {
        CustomDialogUtils.getInstance().setDialogMessage(getString(R.string.sameuserlogin)).setDialogType(this, 134).
                builds(1.5f, true);
    }


    /**
     * Attaches album launchers to the five slots, then finds the city wheel panel and wires its
     * three wheels and finish button. It loads the province data, shows it in the province wheel
     * and fills the city and district wheels for the initial province.
     */
    private void addupView() {

        // 上传图片的点击事件
        for (int i = 0; i < pitNum; i++) {

            ImageView imageView = (ImageView) mGridLayout.getChildAt(i).findViewById(R.id.item_upload_image);
            // A per-iteration copy of i lets each lambda record its own slot in clickTag.
            final Integer integer = Integer.valueOf(i);
            imageView.setOnClickListener(v -> {
                clickTag = integer;
                Intent intent = new Intent(this, LocalAlbum.class);
                Bundle bundle = new Bundle();
                // Opens the album in multi-select mode for up to pitNum images, which is why
                // onActivityResult handles both single and multiple results.
                bundle.putBoolean("isSingle", false);
                bundle.putInt("showNumber", pitNum);
                intent.putExtras(bundle);
                startActivityForResult(intent, 2);// 请求码为2
            });
        }
        mMenuView = findViewById(R.id.layout_popwindow);
        mFinish = (TextView) findViewById(R.id.city_select_finish);

        mProvince = (WheelView) findViewById(R.id.id_province);
        mCity = (WheelView) findViewById(R.id.id_city);
        mDistrict = (WheelView) findViewById(R.id.id_district);

        // An empty click listener makes the panel clickable, so taps on it are consumed and not
        // passed to the form behind it.
        mMenuView.setOnClickListener(v -> {

        });
        mFinish.setOnClickListener(this);

        mProvince.addChangingListener(this);
        mCity.addChangingListener(this);
        mDistrict.addChangingListener(this);

        // initProvinceDatas comes from WheelViewBaseActivity and must run before mProvinceDatas is
        // given to the adapter.
        initProvinceDatas();
        mProvince.setViewAdapter(new ArrayWheelAdapter<String>(this, mProvinceDatas));

        mProvince.setVisibleItems(7);
        mCity.setVisibleItems(7);
        mDistrict.setVisibleItems(7);

        // Cities must be filled before areas because updataAreas reads mCurrentProviceName, which
        // updataCities sets.
        updataCities();
        updataAreas();

    }

    /**
     * 根据当前的省，更新市WheelView的信息
     */
    private void updataCities() {
        // Reads the province at the wheel's current index, shows its cities and resets the city
        // wheel to the first entry. A province with no city list gets a single empty entry, so the
        // wheel is never given a null array.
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
     * 根据当前的市，更新区WheelView的信息
     */
    private void updataAreas() {
        // Uses the city at the current city-wheel index of the current province to fill the
        // district wheel, resets it to index 0 and takes that entry as the current district.
        int pCurrent = mCity.getCurrentItem();
        mCurrentCityName = mCitisDatasMap.get(mCurrentProviceName)[pCurrent];
        String[] areas = mDistrictDatasMap.get(mCurrentCityName);

        // With no districts the wheel shows one empty entry and the district name becomes "",
        // which still fails the non-empty test for townName.
        if (areas == null || areas.length == 0) {
            areas = new String[]{""};
            mCurrentDistrictName = "";
        }
        mDistrict.setViewAdapter(new ArrayWheelAdapter<String>(this, areas));
        mDistrict.setCurrentItem(0);
        // A district is also picked implicitly here, so finishing without touching the district
        // wheel still yields the first district.
        mCurrentDistrictName = areas[0];
    }


    /**
     * Makes the first pitNum grid children visible with the upload placeholder and the caption
     * from titles at the same index; the grid must have at least five children.
     */
    private void setUpLoad() {
        for (int i = 0; i < pitNum; i++) {
            View view = mGridLayout.getChildAt(i);
            view.setVisibility(View.VISIBLE);
            ImageView imageView = (ImageView) view.findViewById(R.id.item_upload_image);
            imageView.setImageDrawable(getResources().getDrawable(R.mipmap.item_upload));
            TextView textView = (TextView) view.findViewById(R.id.item_upload_text);
            textView.setText(titles[i]);
        }
    }


    /**
     * Success dialog; confirming dismisses it and closes the screen.
     */
    private void showCustomDialog() {
        builder.setMessage("提交成功,请等待审核！").setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        }).create(1.5f).show();
    }

    /**
     * Posts the full form to member/user_binding_add. The screenshots go as Base64 strings of the
     * held bitmaps, and the text fields go as last stored by the listeners. The reply body is
     * parsed as JSON: "0001" broadcasts the update, locks the button and shows the success dialog,
     * "2222" shows the same-user dialog, and any other code re-evaluates the button and toasts the
     * server message.
     */
    private void commitInfo() {
        HashMap params = helper.getParams();
        params.put("user_id", DatasManager.getUser().getUser_id());
        params.put("type", "taobao");
        params.put("alipay_name", trueName);
        params.put("address", detailAdress);
        params.put("account_name", accountName);
        params.put("city", cityName);
        params.put("consignee", receiver);
        params.put("province", provinceName);
        params.put("region", townName);
        params.put("receive_mobile", phoneNumber);
        params.put("sex", sex);
        // The bitmaps from getSmallBitmap are what is uploaded, not the File objects that
        // checkBtState tests.
        params.put("account_img", MyImageLoad.Bitmap2StrByBase64(account_img));
        params.put("alipay_img", MyImageLoad.Bitmap2StrByBase64(alipay_img));
        params.put("shop_record_img", MyImageLoad.Bitmap2StrByBase64(shopping_record_img));
        params.put("sex_img_url", MyImageLoad.Bitmap2StrByBase64(sex_img));
        params.put("huabei_img_url", MyImageLoad.Bitmap2StrByBase64(huabei_img));
        params.put("huabei_quota", huabeiQuota);
        // An empty binding_id marks a new binding; a non-empty one targets the binding being
        // edited.
        if (!StringUtils.isEmpty(binding_id)) {
            params.put("binding_id", binding_id);
        } else {
            params.put("binding_id", "");
        }

        // An empty reply body does nothing, leaving the button as it was.
        helper.post(Constant.BASE_URL + "member/user_binding_add", params, new SpotsCallBack<String>(this, loadDialog) {
            @Override
            public void onSuccess(Response response, String data) {
                if (!TextUtils.isEmpty(data)) {
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        String resBusCode = jsonObject.optString("resBusCode");
                        String reslutMessage = jsonObject.optString("resultMessage");

                        switch (resBusCode) {
                            case "0001"://提交成功
                                // State 4 with the consignee name is posted on the default
                                // EventBus so subscribers elsewhere can refresh their view of the
                                // binding.
                                TEventBus eventBus = new TEventBus();
                                eventBus.setState(4);
                                eventBus.setName(receiver);
                                //更新UI
                                EventBus.getDefault().post(eventBus);
                                // Disabling the button after success keeps the same binding from
                                // being submitted twice before the dialog closes the screen.
                                mSubumitButton.setEnabled(false);
                                mSubumitButton.setText("提交成功");
                                showCustomDialog();
                                break;
                            case "2222":
                                showSameUserDialog();
                                break;
                            default://其他错误
                                // Restores the button's enabled state from the current form and
                                // resets its label for another attempt.
                                checkBtState();
                                mSubumitButton.setText("提交信息");
                                if (!StringUtils.isEmpty(reslutMessage)) {
                                    RunUIToastUtils.setToast(reslutMessage);
                                }
                                break;
                        }
                    } catch (Exception e) {
                        // A malformed JSON body is only logged; the user gets no message.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                RunUIToastUtils.setToast("绑定失败，请重试...");
            }

            // A token error shows the generic load-error string rather than the bind-failure
            // toast.
            @Override
            public void onTokenError(Response response, int code) {
                RunUIToastUtils.setToast(BindTaoBaoAccountActivity.this.getResources().getString(R.string
                        .loadError));
            }
        });
    }

    /**
     * Helper used by verifyPhone to build its parameters; commitInfo uses the helper field
     * instead.
     */
    private OkHttpHelper okHttpHelper = OkHttpHelper.getInstance();
    //拿到真实路径

    private String getImageUrl(String uri) {
        // Resolves a content URI to a file path through the media store's DATA column. A null
        // cursor falls back to StringUtils.getRealPathFromUri.
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = managedQuery(Uri.parse(uri), proj, null, null, null);
        if (cursor == null) { // a file: uri from the album's folder scan has no media row
            return StringUtils.getRealPathFromUri(this, Uri.parse(uri));
        }
        // The first row of the cursor is taken as the image's row.
        int actual_image_column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        String img_path = cursor.getString(actual_image_column_index);
        return img_path;
    }

    /**
     * Opens the verification dialog with the title used as both the tips text and the account
     * text, and desc as the kouling text; the dialog is allowed to finish the screen.
     */
    private void showKoulingDialog(String title, String desc) {
        VerifyKoulingDialog dialog = new VerifyKoulingDialog(this, R.style.Theme_AppCompat_Dialog);
        dialog.setTips(title);
        dialog.setAccount(title);
        dialog.setKouling(desc);
        dialog.setCanFinish(true);
        dialog.show();
    }

    /**
     * 检测按钮是否可以点击
     */
    private boolean checkBtState() {
        // Enables the submit button only when the nine text fields are non-empty, all five
        // screenshot Files are non-null and mTrueName currently shows text, and returns the same
        // verdict. The screenshot test looks only at the File fields, so a slot whose getFile
        // returned null keeps the button disabled. huabeiQuota is not tested.
        if (!TextUtils.isEmpty(accountName) && !TextUtils.isEmpty(trueName) && !TextUtils.isEmpty(receiver)
                && !TextUtils.isEmpty(sex) && !TextUtils.isEmpty(provinceName) && !TextUtils.isEmpty(cityName)
                && !TextUtils.isEmpty(townName) && !TextUtils.isEmpty(detailAdress) && !TextUtils.isEmpty(phoneNumber)
                && file != null && file1 != null && file2 != null && file3 != null && file4 != null && !TextUtils.isEmpty(mTrueName.getText().toString())) {

            mSubumitButton.setEnabled(true);
            return true;
        }
        mSubumitButton.setEnabled(false);
        return false;
    }

    /**
     * Handles the city panel's finish button, guide-image taps and the example link; whichever
     * view was clicked, the city panel is hidden at the end.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.city_select_finish:// 地址选择器点击完毕
                // The wheel selection is copied into the form only when a province has been
                // resolved; otherwise the panel just closes.
                if (!TextUtils.isEmpty(mCurrentProviceName)) {
                    provinceName = mCurrentProviceName;
                    cityName = mCurrentCityName;
                    // The concatenation makes townName non-null; a null district would become the
                    // text "null" and pass the non-empty test in checkBtState.
                    townName = "" + mCurrentDistrictName;
                    mLocation.setText(mCurrentProviceName + " " + mCurrentCityName + " " + mCurrentDistrictName);
                    checkBtState();
                }
                mMenuView.setVisibility(View.GONE);

                break;
            case R.id.iv_guid:// 引导图，点击切换下一张
                // Taps show gimages[1] through gimages[4] in turn while clicktime rises from 1 to
                // 5; the next tap hides the overlay. Example: four taps reach the fifth guide
                // image, and a fifth tap hides it.
                if (clicktime == 1) {
                    iv_guid.setImageResource(gimages.get(clicktime));
                    clicktime = 2;
                } else if (clicktime == 2) {
                    iv_guid.setImageResource(gimages.get(clicktime));
                    clicktime = 3;
                } else if (clicktime == 3) {
                    iv_guid.setImageResource(gimages.get(clicktime));
                    clicktime = 4;
                } else if (clicktime == 4) {
                    iv_guid.setImageResource(gimages.get(clicktime));
                    clicktime = 5;
                } else {
                    iv_guid.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_example:
                ActivUtils.setWebH5(this, Constant.BASE_URL + "H5/bindTB");
                break;
        }
        // Also hides the wheel panel after guide taps and the example link, not only after
        // finishing the city choice.
        mMenuView.setVisibility(View.GONE);
    }

    // 隐藏软键盘
    private void hintKbTwo() {
        // Hides the keyboard only when the input method is active and a focused view with a window
        // token exists; otherwise it does nothing.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }

    }

    /**
     * Keeps the three wheels consistent. A province change reloads cities and then districts, and
     * a city change reloads districts. A district change only updates the current district name
     * and its zip code from the inherited maps.
     */
    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // Cities must be reloaded before areas, since updataAreas reads the city list of the
        // province that updataCities just set.
        if (wheel == mProvince) {
            updataCities();
            updataAreas();
        } else if (wheel == mCity) {
            updataAreas();
        } else if (wheel == mDistrict) {
            // newValue indexes the district list of the current city, the same list that
            // updataAreas put into the wheel.
            mCurrentDistrictName = mDistrictDatasMap.get(mCurrentCityName)[newValue];
            mCurrentZipCode = mZipcodeDatasMap.get(mCurrentDistrictName);
        }
    }
}
