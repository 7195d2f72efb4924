/*
 * Lets a user bind a bank card for withdrawals. It collects the bank, branch city, branch, card
 * number, ID number, account name and photos of the ID card and the bank card, checks them and
 * posts them to the server. Saved values are filled in from AppState.bankBean during init, and
 * again from a one-time member.withdrawal.get request on the first resume when the account status
 * is "2". Bank, city and branch pickers are opened as BankDetailActivity, and choices are applied
 * when a BankSelectEvent arrives over EventBus. Photos come back through onActivityResult, and
 * network callbacks report to mHandler, which dismisses the loading dialog and re-checks whether
 * submit may be enabled.
 */
package com.valdelix.pcr.ui.fragment.bandacount;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valdelix.pcr.R;
import com.valdelix.pcr.event.BandAccountEvent;
import com.valdelix.pcr.event.BankSelectEvent;
import com.valdelix.pcr.bean.PaywayEvent;
import com.valdelix.pcr.bean.Temp;
import com.valdelix.pcr.bean.bankbean.BandedBean;
import com.valdelix.pcr.common.RenqifuApplication;
import com.valdelix.pcr.common.AppState;
import com.valdelix.pcr.netwrok.OkHttpHelper;
import com.valdelix.pcr.netwrok.JsonCallback2;
import com.valdelix.pcr.ui.activity.personinfo.BankDetailActivity;
import com.valdelix.pcr.ui.activity.personinfo.WithCashDetailActivity;
import com.valdelix.pcr.ui.fragment.BaseFragment;
import com.valdelix.pcr.ui.widget.albumutiple.AlbumSelector;
import com.valdelix.pcr.ui.widget.albumutiple.AlbumItem;
import com.valdelix.pcr.ui.widget.albumutiple.ui.LocalAlbum;
import com.valdelix.pcr.ui.widget.ChoiceDialog;
import com.valdelix.pcr.ui.widget.AlertDialog;
import com.valdelix.pcr.ui.widget.LoadingDialog;
import com.valdelix.pcr.ui.widget.OnPickListener;
import com.valdelix.pcr.ui.widget.AlertDialog.MessageDialogBuilder;
import com.valdelix.pcr.utils.ImageUtils;
import com.valdelix.pcr.utils.ToastUtils;
import com.valdelix.pcr.utils.StringUtils;
import com.valdelix.pcr.utils.ApiConfig;
import com.valdelix.pcr.utils.DialogHelper;
import com.valdelix.pcr.utils.IdCardUtils;
import com.valdelix.pcr.utils.WebUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import okhttp3.Response;

public class BandUpmpFragment extends BaseFragment implements View.OnClickListener {
    @ViewInject(R.id.tv_coures1)
    private TextView tv_coures1;//如何验证？

    @ViewInject(R.id.bankcardnum)
    /**银行卡号输入框*/
    private EditText cardnum_input;

    @ViewInject(R.id.person_name_tv)
    /**显示已有的真实姓名*/
    private TextView person_name_information;

    @ViewInject(R.id.person_name)
    /**真实姓名*/
    private EditText person_name;

    /**
     * Real name typed by the user, re-read on every click; submitBankInfo uses it only when name
     * is empty.
     */
    private String inputAccountName;

    @ViewInject(R.id.submit_examine)
    /**提交审核button*/
    private Button submit_examine;

    @ViewInject(R.id.rl_bank_name)
    /**开户行*/
    private RelativeLayout bank_name_rl;
    @ViewInject(R.id.rl_bank_city)
    /**开户行城市信息*/
    private RelativeLayout bank_city_rl;
    @ViewInject(R.id.rl_bank_address)
    /**开户行支行详细地址信息*/
    private LinearLayout bank_address_rl;

    @ViewInject(R.id.tv_bank_name)
    /**开户行*/
    private TextView tv_bank_name;
    /**
     * Text of tv_bank_name captured in onClick; it gates the city and branch pickers and is sent
     * as sub_branch.
     */
    private String bankName;

    @ViewInject(R.id.tv_bank_city)
    /**开户行城市*/
    private TextView tv_bank_city;
    /**
     * Holds the province, not the city: fillBankInfo, requestBandedInfo and onEvent all leave the
     * province here, and it is sent as "city" to the branch picker and as "province" on submit.
     */
    private String city;
    /**
     * Holds the city that pairs with the province kept in city; it is sent as "subcity" to the
     * picker and as "city" on submit.
     */
    private String subcity;

    @ViewInject(R.id.tv_bank_add)
    /**开户行地址*/
    private TextView tv_bank_add;

    @ViewInject(R.id.tv_wrong)
    /**审核不通过原因*/
    private TextView tv_wrong;
    @ViewInject(R.id.ID_card)
    /**身份证号*/
    private EditText ID_card;

    /**
     * Existing account holder name; when set before init, the name is shown read-only and the
     * input is hidden.
     */
    private String name;
    /**
     * Sent as account_id in member.withdrawal.get; when non-empty the request also carries
     * account_type "bank".
     */
    private String accountId;

    private OkHttpHelper okHttpHelper;

    private LoadingDialog loadingDialog;

    /**
     * Kept in fields so the callbacks stay referenced while a request is running; onDestroy drops
     * submitCallback.
     */
    private JsonCallback2<BandedBean> bandedCallback;
    private JsonCallback2<Temp> submitCallback;

    @Override
    public View createView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ViewUtils.inject fills every @ViewInject field from this view, so none of them may be
        // touched before createView returns.
        View view = View.inflate(container.getContext(), R.layout.fragment_band_upmp, null);
        ViewUtils.inject(this, view);
        return view;
    }

    /**
     * Must be called before init, because initViews reads name once to choose between the
     * read-only label and the input.
     */
    public void setName(String name) {
        this.name = name;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    /**
     * initViews must run before fillBankInfo, since it wires listeners and builds the loading
     * dialog and the photo views that later steps use.
     */
    @Override
    protected void init() {
        initViews();

        setActionBarTitle();

        fillBankInfo();
    }

    /**
     * Casts the host, so this fragment only works inside WithCashDetailActivity; any other host
     * throws ClassCastException here.
     */
    private void setActionBarTitle () {
        ((WithCashDetailActivity) getActivity()).getToolbar().setTitle("绑定银行卡");
    }

    /**
     * Copies the cached bank data into the views, skipping each null field. Province and city are
     * set only when both are non-empty.
     */
    private void fillBankInfo () {
        if (AppState.bankBean != null) {
            if (AppState.bankBean.getBank_name() != null) {
                tv_bank_name.setText(AppState.bankBean.getBank_name());
            }
            if (AppState.bankBean.getProvince() != null && !AppState.bankBean.getProvince().equals("") &&
                    AppState.bankBean.getCity() != null && !AppState.bankBean.getCity().equals("")) {
                city = AppState.bankBean.getProvince();
                subcity = AppState.bankBean.getCity();

                // Province and city are joined with no separator, so "P" and "C" show as "PC",
                // unlike the single space that onEvent uses.
                tv_bank_city.setText(AppState.bankBean.getProvince() + AppState.bankBean.getCity());
            }
            if (AppState.bankBean.getSub_branch() != null) {
                tv_bank_add.setText(AppState.bankBean.getSub_branch());
            }
            if (AppState.bankBean.getAccount_card() != null) {
                cardnum_input.setText(AppState.bankBean.getAccount_card());
            }
            if (AppState.bankBean.getIdentity_card() != null) {
                ID_card.setText(AppState.bankBean.getIdentity_card());
            }
        }
    }

    private void initViews () {
        tv_coures1.setOnClickListener(this);
        // AppState.bankBean is read without a null check here, so it must be set before init.
        // Status "3" with a non-empty reason shows the rejection reason.
        if (!StringUtils.isEmpty(AppState.bankBean.getAccount_status())) {
            if (AppState.bankBean.getAccount_status().equals("3")) {
                if (!StringUtils.isEmpty(AppState.bankBean.getCheck_reason())) {
                    tv_wrong.setVisibility(View.VISIBLE);
                    tv_wrong.setText("审核不通过原因：\n" + AppState.bankBean.getCheck_reason());
                }
            }
        }

        // hasAccountName starts true when a name is already known; otherwise onClick sets it once
        // the user has typed a name.
        if (!StringUtils.isEmpty(name)) {
            person_name_information.setVisibility(View.VISIBLE);
            person_name_information.setText(name);
            person_name.setVisibility(View.GONE);
            hasAccountName = true;
        } else {
            person_name_information.setVisibility(View.GONE);
            person_name.setVisibility(View.VISIBLE);
            hasAccountName = false;
        }
        submit_examine.setOnClickListener(this);

        bank_name_rl.setOnClickListener(this);
        bank_city_rl.setOnClickListener(this);
        bank_address_rl.setOnClickListener(this);

        WebUtils.bindInputFormat(cardnum_input, R.id.bankcardnum);
        WebUtils.bindInputFormat(ID_card, R.id.ID_card);
        loadingDialog = new LoadingDialog(getActivity());

        // Both upload areas reuse the same inner ids, so each image and hint is looked up inside
        // its own container.
        idCardImageView = (SimpleDraweeView) screenshotView1.findViewById(R.id.sdv_upload_image);
        bankCardImageView = (SimpleDraweeView) screenshotView2.findViewById(R.id.sdv_upload_image);

        // Request codes pair album and camera per photo: 2 and 1 for the ID card, 22 and 21 for
        // the bank card; onActivityResult switches on these values.
        idCardImageView.setOnClickListener(v -> {
            showPickDialog(2, 1);
        });

        bankCardImageView.setOnClickListener(v -> {
            showPickDialog(22, 21);
        });

        idPhotoHint = (TextView) screenshotView1.findViewById(R.id.text);
        bankPhotoHint = (TextView) screenshotView2.findViewById(R.id.text);

        idPhotoHint.setText("身份证正面照片");
        bankPhotoHint.setText("银行卡照片");
    }

    /**
     * requestCode is used for the album and cameraRequestCode for the camera; which is 0 for
     * camera and 1 for album, following the order of the labels.
     */
    private void showPickDialog (int requestCode, int cameraRequestCode) {
        // 相机，相册选取
        ChoiceDialog dialog = new ChoiceDialog(getActivity(), "上传图片", "相机", "相册", 2, new OnPickListener() {
            @Override
            public void onPick (String title, int which) {
                if (which == 0) {
                    // 相机
                    startCameraForResult(cameraRequestCode);
                } else if (which == 1) {
                    // 相册
                    startAlbumForResult(requestCode);
                }
            }
        });

        dialog.show();
    }

    /**
     * Loads the saved binding so the user can edit it. Called only from onResume, once, when the
     * account status is "2".
     */
    private void requestBandedInfo () {
        loadingDialog.show();
        // The base params come from OkHttpHelper, so okHttpHelper must already be set in onCreate.
        HashMap<String, Object> params = okHttpHelper.getBaseParams();
        params.put("method", "member.withdrawal.get");
        params.put("account_id", accountId);
        params.put("user_id", AppState.getUser().getUser_id());
        if (!StringUtils.isEmpty(accountId)) {
            params.put("account_type", "bank");
        }

        bandedCallback = new JsonCallback2<BandedBean>(getActivity()) {
            @Override
            public void onError (Response call, int code, Exception e) {
                // Message 0 dismisses the loading dialog; mHandler is null after onDestroy, so a
                // late reply skips the dismissal.
                if (mHandler != null) {
                    mHandler.sendEmptyMessage(0);
                }
                ToastUtils.showRes(R.string.netError);
            }

            @Override
            public void onSuccess (Response call, BandedBean bandedBean) {
                if (mHandler != null) {
                    mHandler.sendEmptyMessage(0);
                }
                if (bandedBean != null) {
                    // "0001" means success; the response data is then applied on the UI thread,
                    // and each view is updated only for a non-empty value.
                    if (!StringUtils.isEmpty(bandedBean.getResBusCode()) && bandedBean.getResBusCode().equals("0001")) {
                        if (bandedBean.getResData() != null) {
                            getActivity().runOnUiThread(() -> {
                                String address = bandedBean.getResData().getSub_branch();
                                if (!StringUtils.isEmpty(address)) {
                                    tv_bank_add.setText(address);
                                }

                                String bankName = bandedBean.getResData().getBank_name();
                                if (!StringUtils.isEmpty(bankName)) {
                                    tv_bank_name.setText(bankName);
                                }

                                BandUpmpFragment.this.province = bandedBean.getResData().getProvince();
                                BandUpmpFragment.this.city = bandedBean.getResData().getCity();
                                // subcity receives the city value from this response; city is set
                                // to the province once the location text has been shown.
                                BandUpmpFragment.this.subcity = bandedBean.getResData().getCity();
                                BandUpmpFragment.this.district = bandedBean.getResData().getDistrict();
                                BandUpmpFragment.this.bankShortName = bandedBean.getResData().getBank_short_name();
                                BandUpmpFragment.this.bankcode = bandedBean.getResData().getSubbranch_code();
                                // The three parts are joined with two spaces, so "P", "C", "D"
                                // show as "P  C  D". When all three are equal, for example a
                                // municipality returned as "X" each time, only "X" is shown.
                                String cityStr = province + "  " + city + "  " + district;
                                if (!StringUtils.isEmpty(cityStr) && !StringUtils.isEmpty(province) && !StringUtils.isEmpty(city) && !StringUtils.isEmpty(district)) {
                                    if (province.equals(city) && province.equals(district) && city.equals(district)) {
                                        tv_bank_city.setText(province);
                                    } else {
                                        tv_bank_city.setText(cityStr);
                                    }
                                }
                                BandUpmpFragment.this.city = province;

                                String cardNum = bandedBean.getResData().getAccount_card();
                                if (!StringUtils.isEmpty(cardNum)) {
                                    // Inserts a space at builder positions 4, 9, 14 and 19, which
                                    // shift as spaces go in, giving groups of four. A 16-digit
                                    // "1234567890123456" runs p from 0 to 15 and becomes "1234
                                    // 5678 9012 3456"; position 19 is reached only by numbers of
                                    // 20 or more digits.
                                    StringBuilder sb = new StringBuilder(cardNum);
                                    int p = 0;
                                    for (int i = 0; i < cardNum.length(); i++) {
                                        if (p == 4 || p == 9 || p == 14 || p == 19) {
                                            sb.insert(p, ' ');
                                        }
                                        p++;
                                    }
                                    cardnum_input.setText(sb.toString());
                                }

                                String accountName = bandedBean.getResData().getAccount_name();
                                if (!StringUtils.isEmpty(accountName)) {
                                    person_name.setText(accountName);
                                }

                                String idCard = bandedBean.getResData().getIdentity_card();
                                if (!StringUtils.isEmpty(idCard)) {
                                    ID_card.setText(idCard);
                                }

                                // Unlike initViews, this shows the reason whenever the response
                                // carries one, whatever the status.
                                if (!StringUtils.isEmpty(bandedBean.getResData().getCheck_reason())) {
                                    tv_wrong.setVisibility(View.VISIBLE);
                                    tv_wrong.setText("审核不通过原因：" + bandedBean.getResData().getCheck_reason());
                                }
                            });
                        } else {
                            ToastUtils.showRes(R.string.dataError);
                        }
                    } else if (!StringUtils.isEmpty(bandedBean.getResBusCode()) && bandedBean.getResBusCode().equals("2222")) {
                        // "2222" shows the same-user-login dialog with code 134, the same handling
                        // as in submitBankInfo.
                        DialogHelper.getInstance().setMessage(getString(R.string.sameuserlogin))
                                .build(getActivity(), 134)
                                .show(1.5f, true);
                    } else {
                        // Any other code shows the server message, or a generic server error when
                        // the message is empty.
                        if (!StringUtils.isEmpty(bandedBean.getResBusMessage())) {
                            ToastUtils.show(bandedBean.getResBusMessage());
                        } else {
                            ToastUtils.showRes(R.string.serverError);
                        }
                    }
                } else {
                    ToastUtils.showRes(R.string.loadError);
                }
                // The base class onSuccess runs after the handling here, whereas submitCallback
                // calls it first.
                super.onSuccess(call, bandedBean);
            }
        };

        // This query posts to BASE_URL and picks the API through the "method" param, while the
        // submit posts to its own path.
        okHttpHelper.post(ApiConfig.BASE_URL, params, bandedCallback);
    }

    /**
     * 绑卡信息 对应的省份，城市信息
     */
    private String province;
    /**
     * District is filled only by requestBandedInfo and is used only to build the location text.
     */
    private String district;
    /**
     * Sent as "banknum" to the city and branch pickers; onEvent overwrites it with the selected
     * sub-branch code.
     */
    private String bankShortName;
    private String bankcode;

    /**
     * Makes requestBandedInfo run only on the first resume of this fragment instance, so returning
     * from the pickers does not reload the form and undo the user's changes.
     */
    private int resumeCount = 0;

    /**
     * Trimmed card-number text captured in onClick; submitBankInfo strips its spaces before
     * sending.
     */
    private String bankCard;

    /**
     * ID card photo file; it must be non-null, together with bankCardFile, before mHandler enables
     * submit.
     */
    private File file;
    private File bankCardFile;
    /**
     * ID card photo bitmap; submit is refused while it is null, and it is sent encoded by
     * ImageUtils.bitmapToString.
     */
    private Bitmap bitmap;
    private Bitmap bankCardBitmap;

    /**
     * Path and Uri of the last album pick, shared by both album branches and overwritten on every
     * pick.
     */
    private String imagePath;
    private Uri uri;

    /**
     * Read by mHandler to decide whether submit may be enabled; onClick only ever sets it to true.
     */
    private boolean hasAccountName;

    private TextView idPhotoHint;
    private TextView bankPhotoHint;

    /** 身份证、银行卡照片上传区域*/
    @ViewInject(R.id.v_screenshot1)
    private View screenshotView1;
    @ViewInject(R.id.v_screenshot2)
    private View screenshotView2;

    private SimpleDraweeView idCardImageView;
    private SimpleDraweeView bankCardImageView;

    /**
     * Writes the camera bitmap as JPEG at quality 70 to IMG_<date>_<time>.jpeg. DateFormat "hh" is
     * a 12-hour clock, so 13:05:09 gives _010509, and two saves in the same second share a name.
     * file and the preview change only after the write succeeds; on IOException both stay as they
     * were.
     */
    private void saveIdCardImage (SimpleDraweeView view, Bitmap bitmap, File path) {
        StringBuffer fileName = new StringBuffer("IMG_");
        fileName.append(DateFormat.format("yyyyMMdd_hhmmss", Calendar.getInstance(Locale.CHINA)));
        fileName.append(".jpeg");
        File tem_file = new File(path, fileName.toString());
        try {
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(tem_file));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 70, bos);
            bos.flush();
            bos.close();

            file = tem_file;

            view.setImageURI(Uri.fromFile(tem_file));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same steps as saveIdCardImage, but the saved file goes to bankCardFile.
     */
    private void saveBankCardImage (SimpleDraweeView view, Bitmap bitmap, File path) {
        StringBuffer fileName = new StringBuffer("IMG_");
        fileName.append(DateFormat.format("yyyyMMdd_hhmmss", Calendar.getInstance(Locale.CHINA)));
        fileName.append(".jpeg");
        File tem_file = new File(path, fileName.toString());
        try {
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(tem_file));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 70, bos);
            bos.flush();
            bos.close();

            bankCardFile = tem_file;

            view.setImageURI(Uri.fromFile(tem_file));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // 使用照相机拍照获取图片
    private void startCameraForResult (int requestCode) {
        // No output Uri is passed, so the camera app returns only a small bitmap in the "data"
        // extra, which onActivityResult reads.
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        startActivityForResult(intent, requestCode);
    }

    // 从相册中获取图片
    private void startAlbumForResult (int requestCode) {
        // Asks LocalAlbum for a single image; the choice is read back from the AlbumSelector
        // singleton, not from the result intent.
        Intent intent = new Intent(getActivity(), LocalAlbum.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isSingle", false);
        bundle.putInt("showNumber", 1);
        intent.putExtras(bundle);

        startActivityForResult(intent, requestCode);
    }


    // 相册选图及拍照的结果
    @Override
    public void onActivityResult (int requestCode, int resultCode, Intent intent) {

        Log.i("lll", "onActivityResult: resultCode " + resultCode);
        // The album branches run for any resultCode and rely on AlbumSelector's hasNewSelection
        // flag instead; resetting the flag first keeps a later result from reusing the same
        // selection.
        switch (requestCode) {
            case 22:
                if (AlbumSelector.getInstance().hasNewSelection()) {
                    AlbumSelector.getInstance().setHasNewSelection(false);

                    // Takes the first selected item, resolves it to a file path and loads both the
                    // bitmap, which submit checks, and the file, which mHandler checks.
                    List<AlbumItem> path = AlbumSelector.getInstance().getSelectedImages();
                    uri = Uri.parse(path.get(0).getOriginalUri());
                    Log.i("lll", "onActivityResult: " + uri);
                    this.imagePath = StringUtils.getPathFromUri(getContext(), uri);

                    this.bankCardBitmap = ImageUtils.getBitmapFromPath(this.imagePath);
                    this.bankCardFile = ImageUtils.getFileFromPath(this.imagePath);
                    this.bankCardImageView.setImageURI(uri);
                    // Clears the list returned by the selector once the pick has been stored in
                    // fields.
                    path.clear();
                }
                // Message 1 re-checks whether the submit button can be enabled now that a photo
                // may be set.
                mHandler.sendEmptyMessage(1);

                break;

            case 2:
                if (AlbumSelector.getInstance().hasNewSelection()) {
                    AlbumSelector.getInstance().setHasNewSelection(false);
                    List<AlbumItem> path = AlbumSelector.getInstance().getSelectedImages();
                    uri = Uri.parse(path.get(0).getOriginalUri());
                    Log.i("lll", "onActivityResult: " + uri);
                    imagePath = StringUtils.getPathFromUri(getContext(), uri);

                    this.bitmap = ImageUtils.getBitmapFromPath(this.imagePath);
                    this.file = ImageUtils.getFileFromPath(this.imagePath);
                    this.idCardImageView.setImageURI(uri);

                    path.clear();
                }
                mHandler.sendEmptyMessage(1);

                break;

            default:
                break;
        }

        // 拍照获取的图片
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1: {
                    Bitmap bitmap = (Bitmap) intent.getExtras().get("data");
                    this.bitmap = bitmap;

                    String photoPath = RenqifuApplication.getInstance().getImageCachePath();
                    File testDirFile = new File(photoPath);
                    // A newly created cache directory is first stored in file; saveIdCardImage
                    // then replaces it with the saved JPEG if the write succeeds.
                    if (!testDirFile.exists()) {
                        testDirFile.mkdirs();
                        this.file = testDirFile;
                    }

                    saveIdCardImage(idCardImageView, bitmap, testDirFile);
                }
                break;

                case 21: {
                    Bitmap bitmap = (Bitmap) intent.getExtras().get("data");
                    this.bankCardBitmap = bitmap;

                    String photoPath = RenqifuApplication.getInstance().getImageCachePath();
                    File testDirFile = new File(photoPath);
                    if (!testDirFile.exists()) {
                        testDirFile.mkdirs();
                    }
                    saveBankCardImage(bankCardImageView, bitmap, testDirFile);
                }
                break;
            }
        }
    }


    @Override
    public void onClick (View view) {

        // Card number, typed name and bank name are re-read on every click, so the picker and
        // submit branches see the current text.
        MessageDialogBuilder builder = new MessageDialogBuilder(getActivity());

        bankCard = cardnum_input.getText().toString().trim();
        //获取用户输入的真实姓名
        inputAccountName = person_name.getText().toString().trim();

        if (!StringUtils.isEmpty(inputAccountName)) {
            hasAccountName = true;

        }

        bankName = tv_bank_name.getText().toString().trim();
        String bankCity = tv_bank_city.getText().toString().trim();
        switch (view.getId()) {
            case R.id.rl_bank_name: {
                //开户行选择
                Intent intent = new Intent(getActivity(), BankDetailActivity.class);
                // Only the bank picker gets FLAG_ACTIVITY_NEW_TASK; the city and branch pickers
                // start in the current task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("detail", 1);
                startActivity(intent);
            }
            break;

            case R.id.rl_bank_city: {
                // The city list depends on the chosen bank, so the city picker is blocked until a
                // bank name is shown.
                if (StringUtils.isEmpty(bankName)) {
                    builder.setMessage("请选择开户行")
                            .setPositiveButton("确定", (dialog, which) -> dialog.dismiss());
                    AlertDialog dlg = builder.create(2f);
                    dlg.show();

                    // The key listener returns false, so keys such as Back are not consumed and
                    // close the dialog as usual.
                    dlg.setOnKeyListener((dialog, keyCode, event) -> false);

                    return;
                }

                Intent intent = new Intent(getActivity(), BankDetailActivity.class);
                intent.putExtra("detail", 2);
                intent.putExtra("banknum", bankShortName);

                startActivity(intent);
            }
            break;


            case R.id.rl_bank_address: {
                if (StringUtils.isEmpty(bankName)) {
                    builder.setMessage("请选择开户行")
                            .setPositiveButton("确定", (dialog, which) -> dialog.dismiss());
                    AlertDialog dlg = builder.create(2f);
                    dlg.show();

                    dlg.setOnKeyListener((dialog, keyCode, event) -> false);

                    return;
                }

                // The branch picker needs both a bank and a city, and checks them in that order,
                // showing the first missing one.
                if (StringUtils.isEmpty(bankCity)) {
                    builder.setMessage("请选择开户行城市")
                            .setPositiveButton("确定", (dialog, which) -> dialog.dismiss());
                    AlertDialog dlg = builder.create(2f);
                    dlg.show();

                    dlg.setOnKeyListener((dialog, keyCode, event) -> false);

                    return;
                }

                // Passes the province/city pair kept in city and subcity together with banknum,
                // which may be a sub-branch code after a BankSelectEvent.
                Intent intent = new Intent(getActivity(), BankDetailActivity.class);
                intent.putExtra("detail", 3);
                intent.putExtra("city", city);
                intent.putExtra("subcity", subcity);
                intent.putExtra("banknum", bankShortName);

                startActivity(intent);
            }
            break;

            // Opens the identity-check explanation page under BASE_URL.
            case R.id.tv_coures1:
                /**打开身份验证说明页面*/
                WebUtils.openWebView(getActivity(), ApiConfig.BASE_URL + "H5/identify");
                break;

            case R.id.submit_examine: {
                // Checks run in a fixed order: bank, city, branch, card number, ID number, ID
                // photo, card photo, ID format, network. The first failing check shows its toast
                // and stops.
                if (tv_bank_name.getText().toString() != null && !tv_bank_name.getText().toString().equals("")) {
                    //开户行选择的不为空！
                    if (tv_bank_city.getText().toString() != null && !tv_bank_city.getText().toString().equals("")) {
                        //开户城市选择的不为空！
                        if (tv_bank_add.getText().toString() != null && !tv_bank_add.getText().toString().equals("")) {
                            //支行选择的不为空！
                            if (cardnum_input.getText().toString() != null && !cardnum_input.getText().toString().equals("")) {
                                //银行卡号输入框不为空
                                if (ID_card.getText().toString() != null && !ID_card.getText().toString().equals("")) {
                                    //身份证号输入框不为空
                                    if (bitmap == null) {
                                        ToastUtils.show("请上传身份证照片");
                                        return;
                                    }
                                    if (bankCardBitmap == null) {
                                        ToastUtils.show("请上传银行卡照片");
                                        return;
                                    }
                                    // Spaces are removed first, because the input may be formatted
                                    // with spaces; the number must pass either the 18-digit or the
                                    // 15-digit check.
                                    if (IdCardUtils.isIdCard18(ID_card.getText().toString().replace(" ", ""))
                                            || IdCardUtils.isIdCard15(ID_card.getText().toString().replace(" ", ""))) {
                                        if (WebUtils.isNetworkAvailable(getActivity())) {
                                            //判断网络是否有网络！
                                            submitBankInfo();
                                        } else {
                                            ToastUtils.showRes(R.string.check_net);
                                        }
                                    } else {
                                        ToastUtils.show("身份证格式错误！");
                                    }
                                } else {
                                    ToastUtils.show("请输入身份证号");
                                }
                            } else {
                                ToastUtils.show("请输入银行卡号");
                            }
                        } else {
                            ToastUtils.show("请选择支行名称");
                        }
                    } else {
                        ToastUtils.show("请选择开户城市");

                    }
                } else {
                    ToastUtils.show("请选择开户行");
                }
            }
            break;

            default:
                break;
        }
    }

    /**
     * Sends the binding to member/withdrawal_add. It depends on bankCard and inputAccountName
     * having been read by the onClick that led here.
     */
    private void submitBankInfo () {
        loadingDialog.show();

        String cardNum = bankCard.replace(" ", "");
        String idCard = ID_card.getText().toString().replace(" ", "");
        HashMap<String, Object> params = okHttpHelper.getBaseParams();
        params.put("user_id", AppState.getUser().getUser_id());
        params.put("account_card", cardNum);
        // A known account holder name wins over the typed one.
        params.put("account_name", !StringUtils.isEmpty(name)?name:inputAccountName);
        params.put("account_type", "bank");
        // The server's province and city keys get the province/city pair that this fragment keeps
        // in city and subcity.
        params.put("province", city);
        params.put("city", subcity);
        // sub_branch carries bankName, the text of tv_bank_name read in onClick.
        params.put("sub_branch", bankName);
        params.put("id_card_no", idCard);
        params.put("id_card_img", ImageUtils.bitmapToString(bitmap));
        params.put("bank_card_img", ImageUtils.bitmapToString(bankCardBitmap));
        // account_id is sent only when a status exists: the saved account id for status "2", so
        // the existing binding is updated, and an empty string otherwise.
        if (!StringUtils.isEmpty(AppState.bankBean.getAccount_status())) {
            String accountId = AppState.bankBean.getAccount_status().equals("2")?AppState.bankBean.getAccount_id():"";
            params.put("account_id", accountId);
        }

        submitCallback = new JsonCallback2<Temp>(getActivity()) {
            @Override
            public void onError (Response call, int code, Exception e) {
                if (mHandler != null) {
                    mHandler.sendEmptyMessage(0);
                }
                ToastUtils.showRes(R.string.netError);
            }

            @Override
            public void onSuccess (Response call, Temp temp) {
                // The base class onSuccess runs before the result is handled, the reverse of
                // requestBandedInfo.
                super.onSuccess(call, temp);
                if (mHandler != null) {
                    mHandler.sendEmptyMessage(0);
                }
                if (temp != null) {
                    // On success the BandAccountEvent goes out first, then the user's account id
                    // is replaced by the response data, then the PaywayEvent marks pay mode 1 as
                    // bound to this card.
                    if (!StringUtils.isEmpty(temp.getResBusCode()) && temp.getResBusCode().equals("0001")) {
                        PaywayEvent mEvent = new PaywayEvent();
                        mEvent.setPayDesc(cardNum);
                        mEvent.setBanded(true);
                        BandAccountEvent event = new BandAccountEvent();
                        event.setAccount_card(cardNum);
                        event.setAccount_name(!StringUtils.isEmpty(name)?name:inputAccountName);
                        event.setBank_name(bankName);
                        EventBus.getDefault().post(event);

                        // String.valueOf turns a null response data into the text "null".
                        AppState.getUser().setAccount_id(String.valueOf(temp.getResData()));
                        mEvent.setPayMode(1);
                        EventBus.getDefault().post(mEvent);
                        // Dialogs are shown only while the fragment is attached, because getString
                        // and getActivity need a host.
                        if (isAdded()) {
                            DialogHelper.getInstance().setMessage(getString(R.string.commit_acc_info))
                                    .build(getActivity(), 132)
                                    .show(2f, true);
                        }

                    } else if (!StringUtils.isEmpty(temp.getResBusCode()) && temp.getResBusCode().equals("2031")) {
                        // "2031" shows the ID-already-bound dialog with code 127.
                        if (isAdded()) {
                            DialogHelper.getInstance().setMessage(getString(R.string.idcardbanded))
                                    .build(getActivity(), 127)
                                    .show(1.5f, true);
                        }
                    } else if (!StringUtils.isEmpty(temp.getResBusCode()) && temp.getResBusCode().equals("2222")) {
                        if (isAdded()) {
                            DialogHelper.getInstance().setMessage(getString(R.string.sameuserlogin))
                                    .build(getActivity(), 134)
                                    .show(1.5f, true);
                        }
                    } else {
                        // This branch reads getResultMessage, while requestBandedInfo reads
                        // getResBusMessage.
                        if (!StringUtils.isEmpty(temp.getResultMessage())) {
                            ToastUtils.show(temp.getResultMessage());
                        } else {
                            ToastUtils.showRes(R.string.serverError);
                        }
                    }
                } else {
                    ToastUtils.showRes(R.string.loadError);
                }
            }
        };

        okHttpHelper.post(ApiConfig.BASE_URL + "member/withdrawal_add", params, submitCallback);
    }

    @Override
    public void onCreate (@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // okHttpHelper is set here, before init and onResume, which both lead to requests that use
        // it.
        okHttpHelper = OkHttpHelper.getInstance();
        // Registration lets onEvent receive BankSelectEvent while the pickers are open; onDestroy
        // unregisters it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy () {
        super.onDestroy();
        if (submitCallback != null) {
            submitCallback = null;
        }
        // Removing pending messages and nulling the handler makes late network callbacks skip
        // their message, since each checks for null.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent (BankSelectEvent event) {
        if (!StringUtils.isEmpty(event.getName())) {
            tv_bank_name.setText(event.getName());

        }

        // City and subcity are replaced only as a pair, and are shown joined by one space, such as
        // "P C".
        if (!StringUtils.isEmpty(event.getCity()) && !StringUtils.isEmpty(event.getSubcity())) {
            city = event.getCity();
            subcity = event.getSubcity();

            tv_bank_city.setText(city + " " + subcity);
        }

        if (!StringUtils.isEmpty(event.getAddress())) {
            tv_bank_add.setText(event.getAddress());
        }

        // The sub-branch code replaces bankShortName, which becomes the banknum passed to the next
        // picker launch.
        if (!StringUtils.isEmpty(event.getSubbranch_code())) {
            bankShortName = event.getSubbranch_code();
        }

        if (!StringUtils.isEmpty(event.getBankcode())) {
            bankcode = event.getBankcode();
        }
    }

    @Override
    public void onResume () {
        super.onResume();
        // AppState.bankBean must be non-null here too; a saved binding with status "2" is loaded
        // once, on the first resume.
        if (!StringUtils.isEmpty(AppState.bankBean.getAccount_status()) && AppState.bankBean.getAccount_status().equals("2")) {
            if (resumeCount == 0) {
                requestBandedInfo();
                resumeCount++;
            }
        }
    }

    /**
     * Created with the no-argument Handler constructor, so it is bound to the looper of the thread
     * that constructs the fragment; callbacks post to it instead of touching views directly.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage (Message msg) {
            switch (msg.what) {
                case 0:
                    loadingDialog.dismiss();
                    break;

                case 1:
                    // Submit is enabled only when a name, an ID number and both photo files are
                    // all present. This case never disables the button.
                    if (hasAccountName && !StringUtils.isEmpty(ID_card.getText().toString())
                            && file != null && bankCardFile != null) {//姓名，身份证号，身份证照片，银行卡照片
                        submit_examine.setEnabled(true);
                    }
                    break;
            }
        }
    };
}
