/*
 * Collects the details needed to bind an Alipay account: the account, the holder's name, and three
 * images (a payment-account screenshot, an ID card front and a bank card front). The images are
 * submitted as Base64 text in a single POST. Each image slot stores a picked Uri, a file path and
 * a decoded Bitmap, and the same suffix (none, 1, 2) links them. The submit button is enabled only
 * while both text fields are non-blank and all three Uris are set. `getTextInfo` re-checks this
 * after every text edit, image pick or image load. If a stored account record has a status other
 * than "0", the form is pre-filled from it, and some statuses lock the input or show the rejection
 * reason.
 */
package com.valdelix.pcr.ui.activity.personinfo;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.valdelix.pcr.R;
import com.valdelix.pcr.bean.PaywayEvent;
import com.valdelix.pcr.bean.Temp;
import com.valdelix.pcr.bean.demo.FileBean;
import com.valdelix.pcr.common.DatasManager;
import com.valdelix.pcr.netwrok.OkHttpHelper;
import com.valdelix.pcr.netwrok.SpotsCallBack;
import com.valdelix.pcr.ui.activity.BaseActivity;
import com.valdelix.pcr.ui.widget.MyLinearLayout;
import com.valdelix.pcr.ui.widget.RqfToolbar;
import com.valdelix.pcr.ui.widget.ZProgressHUD;
import com.valdelix.pcr.ui.widget.albumutiple.LocalImageHelper;
import com.valdelix.pcr.ui.widget.albumutiple.ui.LocalAlbum;
import com.valdelix.pcr.utils.ActivUtils;
import com.valdelix.pcr.utils.Constant;
import com.valdelix.pcr.utils.CustomDialogUtils;
import com.valdelix.pcr.utils.DisplayUtils;
import com.valdelix.pcr.utils.MyImageLoad;
import com.valdelix.pcr.utils.RunUIToastUtils;
import com.valdelix.pcr.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Response;

//绑定支付宝页面
public class BindAlipayActivity extends BaseActivity implements View.OnClickListener {
    @Nullable
    @BindView(R.id.sdv_upload_image)
    ImageView imageView;
    @Nullable
    @BindView(R.id.tv_show_examples)
    TextView tvShowExamples;//查看范例
    @Nullable
    @BindView(R.id.ed_ali_account)
    EditText edAliAccount;//支付宝账户
    @Nullable
    @BindView(R.id.ed_ali_name)
    TextView edAliName;//支付宝全名
    @Nullable
    @BindView(R.id.submit_examine)
    Button submitExamine;//提交支付宝信息
    /**
     * The Bitmaps are the data that gets uploaded. Each one comes either from a Glide load of the
     * stored record or from decoding a picked file in `onActivityResult`.
     */
    private Bitmap bitmap, bitmap1, bitmap2;//标记的图片信息
    ImageView imageView1, imageView2;//身份证正面照和银行卡正面照
    @Nullable
    @BindView(R.id.v_screenshot1)
    View v_screenshot1;
    @Nullable
    @BindView(R.id.v_screenshot2)
    View v_screenshot2;
    /**
     * A non-null Uri is the only thing `getTextInfo` checks to decide that an image slot is
     * filled; it never checks the Bitmap.
     */
    private Uri uri, uri1, uri2;
    /**
     * This is set from the intent's "name" extra or from `setArgument`. When it is non-empty it
     * locks the name field, and it is sent as the account name instead of the field's text.
     */
    private String name;
    /**
     * Holds the name typed by the user at submit time, so the success callback can store the same
     * value that was sent.
     */
    private String value;
    @Nullable
    @BindView(R.id.input_area)
    MyLinearLayout input_area;
    @Nullable
    @BindView(R.id.ll_warning)
    LinearLayout ll_warning;
    @Nullable
    @BindView(R.id.iv_guid)
    ImageView iv_guid;//介绍功能
    @BindView(R.id.banddetail_toolbar)
    RqfToolbar mToolbar;
    @Nullable
    @BindView(R.id.tv_wrong)
    TextView tv_wrong;//审核失败原因
    @Nullable
    @BindView(R.id.tv_coures1)
    TextView tv_coures1;
    /**
     * Index into `gimages` of the next guide image to show. It starts at 1 because index 0 is the
     * first guide image.
     */
    private int clicktime = 1;
    private ArrayList<Integer> gimages;//保存引导页资源图
    //图片的地址
    private String url, url1, url2;
    private OkHttpHelper helper;//网络请求

    /**
     * Kept as a field so that `onDestroy` can drop the reference to the request callback.
     */
    private SpotsCallBack<Temp> spotsCallBack;
    private SpotsCallBack<FileBean> filecallback;

    /**
     * The "name" extra must be read before `init`, because `init` uses it to pre-fill and lock the
     * name field.
     */
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_bind_alipay_1128);
        ButterKnife.bind(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            name = bundle.getString("name");
        }
        init();
    }

    //view初始化的
    protected void init() {

        // The warning block stays visible unless the intent carries "isband" set to true.
        if (getIntent().getBooleanExtra("isband", false)) {
            ll_warning.setVisibility(View.GONE);
        } else {
            ll_warning.setVisibility(View.VISIBLE);
        }

        gimages = new ArrayList<Integer>();
        gimages.add(R.drawable.guide_alipay1);
        gimages.add(R.drawable.guide_alipay2);

        initToolbar();
        //初始化介绍页面
        Constant.isFirst = DisplayUtils.isFirstEnter(this, "BandAlipayFragment");
        if (Constant.isFirst) {
            iv_guid.setVisibility(View.VISIBLE);
            DisplayUtils.setGuided(this, "BandAlipayFragment");
        } else {
            iv_guid.setVisibility(View.GONE);
        }

        iv_guid.setOnClickListener(this);

        // The name text is set before its watcher is added at the next step, so this `setText`
        // does not trigger a re-check. The explicit `getTextInfo` call further down covers it.
        if (!StringUtils.isEmpty(name)) {
            edAliName.setText(name);
            edAliName.setEnabled(false);
        }
        tvShowExamples.setOnClickListener(this);
        tv_coures1.setOnClickListener(this);
        // Account and name edits recheck the submit state here.
        checkEditInfo(edAliAccount);
        checkEditInfo(edAliName);
        submitExamine.setBackgroundResource(R.drawable.gray_bg_shap);//不可点击的背景
        // Both screenshot containers use the same inner view ids. So the image and label are
        // looked up inside each container, not in the whole activity.
        imageView1 = (ImageView) v_screenshot1.findViewById(R.id.sdv_upload_image);//身份证正面照
        ((TextView) v_screenshot1.findViewById(R.id.text)).setText("身份证正面照");//显示提示语句
        imageView2 = (ImageView) v_screenshot2.findViewById(R.id.sdv_upload_image);//银行卡正面照
        ((TextView) v_screenshot2.findViewById(R.id.text)).setText("银行卡正面照");

        imageView.setOnClickListener(this);
        v_screenshot1.setOnClickListener(this);
        v_screenshot2.setOnClickListener(this);
        submitExamine.setOnClickListener(this);

        helper = OkHttpHelper.getInstance();//网络设置类

        // Sets the initial enabled state. With an empty form and no images, the button stays gray
        // and disabled.
        getTextInfo();//提交按钮是否可点击
        //账号状态不为0时显示已绑定的信息
        if (DatasManager.alipayBean != null) {
            if (!StringUtils.isEmpty(DatasManager.alipayBean.getAccount_status())) {
                if (!DatasManager.alipayBean.getAccount_status().equals("0")) {
                    setBIndedInfo();
                }
            }
        }
    }

    /**
     * Fills the form from `DatasManager.alipayBean`. The three Glide loads finish asynchronously,
     * and each sets its Uri and calls `getTextInfo` itself. So submit can become enabled only
     * after all three images have arrived, and an image that fails to load leaves its Uri null.
     * The caller has already checked that the status is non-empty, so the `equals` calls below
     * cannot hit a null.
     */
    private void setBIndedInfo() {
        //设置身份证的正面图
        Glide.with(this).load(Uri.parse(Constant.IMAGE_URL + DatasManager.alipayBean.getId_card_img())).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                bitmap1 = resource;
                imageView1.setImageBitmap(bitmap1);
                uri1 = Uri.parse(Constant.IMAGE_URL + DatasManager.alipayBean.getId_card_img());
                getTextInfo();
            }
        });
        //设置银行卡正面图
        Glide.with(this).load(Uri.parse(Constant.IMAGE_URL + DatasManager.alipayBean.getBank_card_img())).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                bitmap2 = resource;
                imageView2.setImageBitmap(bitmap2);
                uri2 = Uri.parse(Constant.IMAGE_URL + DatasManager.alipayBean.getBank_card_img());
                getTextInfo();
            }
        });
        //加载支付宝图片
        Glide.with(this).load(Uri.parse(Constant.IMAGE_URL + DatasManager.alipayBean.getImg_url())).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                bitmap = resource;
                imageView.setImageBitmap(bitmap);
                uri = Uri.parse(Constant.IMAGE_URL + DatasManager.alipayBean.getImg_url());
                getTextInfo();
            }
        });
        // Setting the account text fires the watcher added in `init`, which re-checks the submit
        // state.
        edAliAccount.setText(DatasManager.alipayBean.getAlipay_account());//设置支付宝账号
        // Status "3" shows the check reason if there is one, passes false to `setIntercept` and
        // shows submit. Status "2" passes true and hides submit, so nothing can be resubmitted
        // from this screen. Any other status leaves both as the layout set them.
        if (DatasManager.alipayBean.getAccount_status().equals("3")) {
            if (!StringUtils.isEmpty(DatasManager.alipayBean.getCheck_reason())) {
                tv_wrong.setVisibility(View.VISIBLE);
                tv_wrong.setText("审核不通过原因：\n" + DatasManager.alipayBean.getCheck_reason());
            }
            input_area.setIntercept(false);
            submitExamine.setVisibility(View.VISIBLE);
        } else if (DatasManager.alipayBean.getAccount_status().equals("2")) {
            input_area.setIntercept(true);
            submitExamine.setVisibility(View.GONE);
        }
    }

    /**
     * Only `afterTextChanged` does any work. Every change, including a `setText` from code, runs
     * `getTextInfo`.
     */
    private void checkEditInfo(TextView ed) {
        ed.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                getTextInfo();
            }
        });
    }

    private void initToolbar() {
        mToolbar.setTitle("绑定支付宝");
        mToolbar.setBackButtonOnClickListener(v -> finish());
    }

    /**
     * The picker's result is not read from `data` or `resultCode`. It comes from the
     * `LocalImageHelper` singleton's ok flag and its static folder. Request codes 2, 21 and 22
     * match the three slots started in `onClick`.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 2:
                if (LocalImageHelper.getInstance().isResultOk()) {
                    // The ok flag is reset at once so that a later return to this activity does
                    // not reuse the same result.
                    LocalImageHelper.getInstance().setResultOk(false);
                    imageView = (ImageView) findViewById(R.id.sdv_upload_image);
                    if (LocalImageHelper.folder != null) {
                        uri = Uri.parse(LocalImageHelper.folder.getThumbnailUri());
                        url = StringUtils.getRealPathFromUri(BindAlipayActivity.this, uri);
                        // The preview shows the Uri directly, while the Bitmap decoded here from
                        // the resolved path is what gets uploaded.
                        bitmap = MyImageLoad.getSmallBitmap(url);
                        imageView.setImageURI(uri);
                    }
                    // The static selection is cleared so that the next pick for another slot
                    // cannot pick up this image.
                    LocalImageHelper.folder = null;
                    getTextInfo();
                }
                break;
            case 21:
                if (LocalImageHelper.getInstance().isResultOk()) {
                    LocalImageHelper.getInstance().setResultOk(false);
                    if (LocalImageHelper.folder != null) {
                        uri1 = Uri.parse(LocalImageHelper.folder.getThumbnailUri());
                        url1 = StringUtils.getRealPathFromUri(BindAlipayActivity.this, uri1);
                        bitmap1 = MyImageLoad.getSmallBitmap(url1);
                        imageView1.setImageURI(uri1);
                    }
                    LocalImageHelper.folder = null;
                    getTextInfo();
                }
                break;
            case 22:
                if (LocalImageHelper.getInstance().isResultOk()) {
                    LocalImageHelper.getInstance().setResultOk(false);
                    if (LocalImageHelper.folder != null) {
                        uri2 = Uri.parse(LocalImageHelper.folder.getThumbnailUri());
                        url2 = StringUtils.getRealPathFromUri(BindAlipayActivity.this, uri2);
                        bitmap2 = MyImageLoad.getSmallBitmap(url2);
                        imageView2.setImageURI(uri2);
                    }
                    LocalImageHelper.folder = null;
                    getTextInfo();
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Enables submit only when the trimmed account and name are non-empty and all three Uris are
     * set. For example, account "a@b" with name "Li" and only `uri` and `uri1` set leaves the
     * button gray and disabled until the third image is picked or loaded.
     */
    private void getTextInfo() {
        String aliAccount = edAliAccount.getText().toString().trim();
        String inputName = edAliName.getText().toString().trim();//拿到输入的名字
        if (!StringUtils.isEmpty(aliAccount) && !StringUtils.isEmpty(inputName) && uri != null && uri1 != null && uri2 != null) {
            submitExamine.setBackgroundResource(R.drawable.backgroud_button_selector);
            submitExamine.setEnabled(true);
        } else {
            submitExamine.setBackgroundResource(R.drawable.gray_bg_shap);
            submitExamine.setEnabled(false);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_guid:
                // On the first tap the second guide image (index 1) is shown and `clicktime`
                // becomes 2. The next tap hides the guide.
                if (clicktime == 1) {//在第一个引导页的基础上点击
                    iv_guid.setImageResource(gimages.get(clicktime));
                    clicktime++;
                } else {
                    iv_guid.setVisibility(View.GONE);
                }
                break;
            case R.id.sdv_upload_image://打开本地相册选择图片
                Intent intent = new Intent(this, LocalAlbum.class);
                intent.putExtra("isSingle", true);
                startActivityForResult(intent, 2);
                break;
            case R.id.v_screenshot1:
                Intent i1 = new Intent(this, LocalAlbum.class);
                i1.putExtra("isSingle", true);
                startActivityForResult(i1, 21);
                break;
            case R.id.v_screenshot2:
                Intent i2 = new Intent(this, LocalAlbum.class);
                i2.putExtra("isSingle", true);
                startActivityForResult(i2, 22);
                break;
            case R.id.tv_show_examples://显示范例
                ActivUtils.setWebH5(this, Constant.BASE_URL + "H5/bindAli");
                break;
            case R.id.tv_coures1://查看教程
                ActivUtils.setWebH5(this, Constant.BASE_URL + "H5/identify");
                break;
            case R.id.submit_examine://提交支付宝信息
                // Without a network connection, only a toast is shown and no request is built.
                if (ActivUtils.checkNet(this))
                    commitAliAccount();
                else
                    RunUIToastUtils.setToast(R.string.check_net);
                break;
        }
    }

    /**
     * Builds the submit request from the current fields and Bitmaps, then posts it. A progress HUD
     * is shown, and both callbacks dismiss it. On the success code, a `PaywayEvent` is broadcast
     * and the user's stored bank name is updated.
     */
    private void commitAliAccount() {
        HashMap params = helper.getParams();
        params.put("user_id", DatasManager.getUser().getUser_id());
        params.put("alipay_account", edAliAccount.getText().toString().trim());//支付宝账号
        // Uses the same name choice as the success callback below, which reads `name` or `value`
        // in the same order.
        if (!StringUtils.isEmpty(name))
            params.put("account_name", name);//支付宝姓名
        else {
            value = edAliName.getText().toString().trim();
            params.put("account_name", value);//姓名
        }
        params.put("account_type", "alipay");//账号类型
        params.put("alipay_img", MyImageLoad.Bitmap2StrByBase64(bitmap));//支付宝图片
        params.put("id_card_img", MyImageLoad.Bitmap2StrByBase64(bitmap1));//身份证正面图片
        params.put("bank_card_img", MyImageLoad.Bitmap2StrByBase64(bitmap2));//银行卡正面图片

        // With status "2", the stored account id is sent. With any other non-empty status, an
        // empty id is sent. When there is no stored record or its status is empty, "account_id" is
        // left out entirely.
        if (DatasManager.alipayBean != null && !StringUtils.isEmpty(DatasManager.alipayBean.getAccount_status())) {
            if (DatasManager.alipayBean.getAccount_status().equals("2")) {
                params.put("account_id", DatasManager.alipayBean.getAccount_id());//账号id
            } else {
                params.put("account_id", "");
            }
        }

        ZProgressHUD zProgressHUD = new ZProgressHUD(this);
        zProgressHUD.show();//制作开启等待进度画面，等网络加载完毕后再关闭

        // `loadDialog` comes from `BaseActivity` and is passed to the callback alongside the HUD
        // created above.
        spotsCallBack = new SpotsCallBack<Temp>(this, loadDialog) {

            public void onSuccess(Response response, Temp temp) {
                zProgressHUD.dismiss();//记得在请求的回调里取消，不是点击回调
                if (temp != null) {
                    // Result code "0001" posts a `PaywayEvent` marked as bound (pay mode 3) to
                    // EventBus subscribers. Code "2222" opens a separate dialog. Any other code
                    // shows the server's message, or a generic server error if the message is
                    // empty.
                    if (!StringUtils.isEmpty(temp.getResBusCode()) && temp.getResBusCode().equals("0001")) {
                        PaywayEvent paywayEvent = new PaywayEvent();
                        paywayEvent.setPayMode(3);
                        paywayEvent.setPayDesc("已绑定");
                        paywayEvent.setBanded(true);
                        EventBus.getDefault().post(paywayEvent);
                        // `value` was assigned earlier in the same `commitAliAccount` call
                        // whenever `name` was empty.
                        if (!StringUtils.isEmpty(name))
                            DatasManager.getUser().setBankName(name);
                        else
                            DatasManager.getUser().setBankName(value);
                        CustomDialogUtils.getInstance().setDialogMessage(getString(R.string.commit_acc_info)).setDialogType(BindAlipayActivity.this, 132).builds(2.0f, true);

                    } else if (!StringUtils.isEmpty(temp.getResBusCode()) && temp.getResBusCode().equals("2222")) {
                        CustomDialogUtils.getInstance().setDialogMessage(getString(R.string.sameuserlogin)).setDialogType(BindAlipayActivity.this, 134).builds(1.5f, true);
                    } else if (!StringUtils.isEmpty(temp.getResultMessage())) {
                        RunUIToastUtils.setToast(temp.getResultMessage());
                    } else
                        RunUIToastUtils.setToast(R.string.serverError);
                } else
                    RunUIToastUtils.setToast(R.string.loadError);
            }

            // A network failure only dismisses the HUD and shows a toast, and the form stays as it
            // was so it can be resubmitted.
            public void onError(Response response, int code, Exception e) {
                zProgressHUD.dismiss();//记得在请求的回调里取消，不是点击回调
                RunUIToastUtils.setToast(R.string.netError);
            }
        };
        helper.post(Constant.BASE_URL + "member/withdrawal_add", params, spotsCallBack);//访问网络，添加支付宝账号
    }

    /**
     * Drops the callback references held by this activity when it is destroyed.
     */
    public void onDestroy() {
        super.onDestroy();
        if (null != spotsCallBack)
            spotsCallBack = null;
        if (filecallback != null)
            filecallback = null;
    }

    /**
     * Calling this before `init` pre-fills and locks the name field. Calling it later changes only
     * the name that gets submitted.
     */
    public void setArgument(String string) {
        name = string;
    }

    /**
     * Page timing starts here and ends in `onPause`, keyed by class name, so each visible period
     * is counted once.
     */
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(this.getClass().getName()); // 页面统计开始
    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getName()); // 页面统计结束
    }

}
