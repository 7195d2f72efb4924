/*
 * Collects the buyer-account details on one screen and validates them all in submit before posting
 * them. Picked texts stay in the row TextViews and the two screenshots are kept as Bitmaps. The
 * form goes out through OkHttpHelper's shared parameter map with a SpotsCallBack. checkID parses
 * the ID number locally and is called by both 校验 and submit, so sex and age always come from the
 * current ID. Screenshot picks go out to LocalAlbum with a request code per upload cell and come
 * back in onActivityResult, which stores each bitmap at its cell's index.
 */
package com.valdelix.pcr.ui.activity.personinfo;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valdelix.pcr.R;
import com.valdelix.pcr.bean.Temp;
import com.valdelix.pcr.common.DatasManager;
import com.valdelix.pcr.netwrok.OkHttpHelper;
import com.valdelix.pcr.netwrok.SpotsCallBack;
import com.valdelix.pcr.ui.activity.BaseActivity;
import com.valdelix.pcr.ui.widget.CommonPickerView;
import com.valdelix.pcr.ui.widget.CustomDialog;
import com.valdelix.pcr.ui.widget.RqfToolbar;
import com.valdelix.pcr.ui.widget.albumutiple.LocalImageHelper;
import com.valdelix.pcr.ui.widget.albumutiple.ui.LocalAlbum;
import com.valdelix.pcr.utils.ActivUtils;
import com.valdelix.pcr.utils.Constant;
import com.valdelix.pcr.utils.CustomDialogUtils;
import com.valdelix.pcr.utils.IdcardValidator;
import com.valdelix.pcr.utils.MyImageLoad;
import com.valdelix.pcr.utils.RunUIToastUtils;
import com.valdelix.pcr.utils.StringUtils;

import java.util.Calendar;
import java.util.HashMap;

import okhttp3.Response;

/**
 * 完善买号信息：an approved Taobao buyer account without an ID card is completed here (extras
 * "binding_TB_id" and "binding_account_name"). 校验 checks the ID number and fills sex and age
 * from it; marital status, occupation, account grade and shopping habit are picked from lists;
 * 淘气值 is typed; two screenshots are uploaded as Base64. The form goes to
 * member/user_binding_supplement.
 */
public class SupplementBuyerAccountInfoActivity extends BaseActivity {
    RqfToolbar toolBar;
    ConstraintLayout itemAccountName;
    EditText edtID;
    TextView tvCheckID;
    EditText edtSex;
    EditText edtAge;
    ConstraintLayout itemMaritalStatus;
    ConstraintLayout itemValueOfTao;
    ConstraintLayout itemOccupation;
    ConstraintLayout itemAccountGrade;
    ConstraintLayout itemShoppingHabit;
    TextView tvExample;
    GridLayout gridUpload;
    Button btSubmit;

    /**
     * Picker items are sent exactly as shown, so the server receives these texts, not indexes.
     */
    private static final String[] OCCUPATIONS = {"学生", "上班族", "个体经营", "自由职业", "家庭主妇", "其他"};
    private static final String[] GRADES = {"1-5心", "1-5钻", "1-5皇冠", "金冠"};
    private static final String[] HABITS = {"服装鞋包", "美妆个护", "数码家电", "食品生鲜", "母婴用品", "家居日用"};
    /**
     * TITLES, IMAGE_PARAMS and images run in parallel by upload cell: cell 0 is the 淘气值
     * screenshot, sent as taoqi_img, and cell 1 is the grade screenshot, sent as grade_img.
     */
    private static final String[] TITLES = {"淘气值截图", "账号等级截图"};
    private static final String[] IMAGE_PARAMS = {"taoqi_img", "grade_img"};
    /**
     * Request code of the first upload cell; cell i uses REQUEST_IMAGE + i.
     */
    private static final int REQUEST_IMAGE = 20;

    private TextView tvMaritalStatus, tvOccupation, tvAccountGrade, tvShoppingHabit;
    private EditText edtValueOfTao;
    /**
     * A slot stays null until a picture is picked for its cell; submit refuses to send while any
     * slot is null.
     */
    private final Bitmap[] images = new Bitmap[IMAGE_PARAMS.length];
    /**
     * Read from the binding_TB_id extra; a missing extra is sent as an empty binding_id.
     */
    private String bindingId;
    private OkHttpHelper helper = OkHttpHelper.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supplement_buyer_account_info);
        ButterKnife.bind(this);
        bindingId = getIntent().getStringExtra("binding_TB_id");
        toolBar.setTitle("完善买号信息");
        toolBar.setBackButtonOnClickListener(v -> finish());
        ((TextView) itemAccountName.findViewById(R.id.supplement_account_name)).setText(getIntent().getStringExtra("binding_account_name"));
        // Each row's text view is found inside its own row container; these TextViews then hold
        // the picked values that submit reads.
        tvMaritalStatus = (TextView) itemMaritalStatus.findViewById(R.id.supplement_marital_status);
        tvOccupation = (TextView) itemOccupation.findViewById(R.id.supplement_occupation);
        tvAccountGrade = (TextView) itemAccountGrade.findViewById(R.id.supplement_account_grade);
        tvShoppingHabit = (TextView) itemShoppingHabit.findViewById(R.id.supplement_shopping_habit);
        edtValueOfTao = (EditText) itemValueOfTao.findViewById(R.id.supplement_value_of_tao);
        initUpload();
    }

    private void initUpload() {
        for (int i = 0; i < TITLES.length; i++) {
            // gridUpload's children 0 and 1 are taken as the cells for TITLES 0 and 1; the image
            // of cell i opens the album with request code REQUEST_IMAGE + i.
            View cell = gridUpload.getChildAt(i);
            ((TextView) cell.findViewById(R.id.item_upload_text)).setText(TITLES[i]);
            // Copied into a final local so that each lambda keeps its own cell index.
            final int index = i;
            cell.findViewById(R.id.item_upload_image).setOnClickListener(v -> {
                Intent intent = new Intent(this, LocalAlbum.class);
                intent.putExtra("isSingle", true);
                startActivityForResult(intent, REQUEST_IMAGE + index);
            });
        }
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvCheckID:
                checkID();
                break;
            case R.id.itemMaritalStatus:
                // The chosen text goes straight into the row; the index is not used.
                new CommonPickerView(this, "婚姻状况", "未婚", "已婚", 2, (content, index) -> tvMaritalStatus.setText(content)).show();
                break;
            case R.id.itemOccupation:
                pick("职业", OCCUPATIONS, tvOccupation);
                break;
            case R.id.itemAccountGrade:
                pick("账号等级", GRADES, tvAccountGrade);
                break;
            case R.id.itemShoppingHabit:
                pick("购物习惯", HABITS, tvShoppingHabit);
                break;
            case R.id.tv_example:
                // BASE_URL is read at click time, so the page comes from whatever host is set
                // then.
                ActivUtils.setWebH5(this, Constant.BASE_URL + "H5/bindTB");
                break;
            case R.id.btSubmit:
                submit();
                break;
        }
    }

    private void pick(String title, String[] items, TextView target) {
        // which is the index of the tapped item, so the row receives items[which] exactly as the
        // list shows it.
        new android.app.AlertDialog.Builder(this)
                .setTitle(title)
                .setItems(items, (dialog, which) -> target.setText(items[which]))
                .show();
    }

    /**
     * A valid 15- or 18-digit ID fills sex (the odd/even order digit) and age (from the birth
     * date); returns whether it was valid.
     */
    private boolean checkID() {
        // Spaces are removed and letters upper-cased so that a trailing check character x matches
        // as X; submit normalizes the number the same way.
        String id = edtID.getText().toString().replace(" ", "").toUpperCase();
        boolean is18 = IdcardValidator.isValidate18Idcard(id);
        if (!is18 && !IdcardValidator.isValidate15Idcard(id)) {
            RunUIToastUtils.setToast("身份证号码有误，请重新输入");
            return false;
        }
        // The birth date starts at index 6: yyyyMMdd in 18-digit numbers and yyMMdd in 15-digit
        // ones, where the two-digit year is read as 19yy.
        int year = is18 ? Integer.parseInt(id.substring(6, 10)) : 1900 + Integer.parseInt(id.substring(6, 8));
        int month = Integer.parseInt(is18 ? id.substring(10, 12) : id.substring(8, 10));
        int day = Integer.parseInt(is18 ? id.substring(12, 14) : id.substring(10, 12));
        // The order digit is the 17th character of an 18-digit number or the 15th of a 15-digit
        // one; odd gives 男 and even gives 女.
        int order = id.charAt(is18 ? 16 : 14) - '0';
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - year;
        // Calendar.MONTH is 0-based, hence the + 1. When this year's birthday is still ahead, one
        // year comes off: someone born in month 5 on day 20 and checked in month 5 on day 10 gets
        // the year difference minus 1.
        if (now.get(Calendar.MONTH) + 1 < month || (now.get(Calendar.MONTH) + 1 == month && now.get(Calendar.DAY_OF_MONTH) < day)) {
            age--;
        }
        edtSex.setText(order % 2 == 1 ? "男" : "女");
        edtAge.setText(String.valueOf(age));
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes 20 and 21 map to cells 0 and 1; any other code gives an index out of range
        // and is ignored.
        int index = requestCode - REQUEST_IMAGE;
        // isResultOk is a flag on the shared LocalImageHelper; it is cleared right after, so a
        // later result without a new pick is not taken again.
        if (index < 0 || index >= images.length || !LocalImageHelper.getInstance().isResultOk()) {
            return;
        }
        LocalImageHelper.getInstance().setResultOk(false);
        if (LocalImageHelper.folder != null) {
            Uri uri = Uri.parse(LocalImageHelper.folder.getThumbnailUri());
            // submit encodes the bitmap from getSmallBitmap, while the preview shows the thumbnail
            // URI instead.
            images[index] = MyImageLoad.getSmallBitmap(StringUtils.getRealPathFromUri(this, uri));
            ((ImageView) gridUpload.getChildAt(index).findViewById(R.id.item_upload_image)).setImageURI(uri);
        }
        // The shared checked list is emptied after every handled result, whether or not a picture
        // was stored.
        LocalImageHelper.getInstance().getCheckedItems().clear();
    }

    private void submit() {
        // Re-parses the ID so that sex and age match the number as it is now, even if it was
        // edited after 校验.
        if (!checkID()) {
            return;
        }
        String sex = edtSex.getText().toString().trim();
        String age = edtAge.getText().toString().trim();
        String taoqi = edtValueOfTao.getText().toString().trim();
        if (!sex.equals("男") && !sex.equals("女")) {
            RunUIToastUtils.setToast("请填写性别（男/女）");
            return;
        }
        // Checked after the ID and before the screenshots, so one tap shows at most one message,
        // in that order.
        if (StringUtils.isEmpty(age) || StringUtils.isEmpty(taoqi) || StringUtils.isEmpty(tvMaritalStatus.getText())
                || StringUtils.isEmpty(tvOccupation.getText()) || StringUtils.isEmpty(tvAccountGrade.getText())
                || StringUtils.isEmpty(tvShoppingHabit.getText())) {
            RunUIToastUtils.setToast("请把信息填写完整");
            return;
        }
        for (int i = 0; i < images.length; i++) {
            if (images[i] == null) {
                RunUIToastUtils.setToast("请上传" + TITLES[i]);
                return;
            }
        }
        final String idCard = edtID.getText().toString().replace(" ", "").toUpperCase();
        // The shared map from OkHttpHelper; post empties it once the form is built, so nothing
        // stays behind for the next screen.
        HashMap params = helper.getParams();
        params.put("user_id", DatasManager.getUser().getUser_id());
        params.put("binding_id", StringUtils.isEmpty(bindingId) ? "" : bindingId);
        params.put("id_card", idCard);
        // Sex is sent as "1" for 男 and "2" for 女.
        params.put("sex", sex.equals("男") ? "1" : "2");
        params.put("age", age);
        params.put("marital_status", tvMaritalStatus.getText().toString());
        params.put("taoqi_value", taoqi);
        params.put("occupation", tvOccupation.getText().toString());
        params.put("account_grade", tvAccountGrade.getText().toString());
        params.put("shopping_habit", tvShoppingHabit.getText().toString());
        for (int i = 0; i < images.length; i++) {
            // These are already Base64 strings, so forEachPair passes them through String.valueOf
            // unchanged instead of encoding a Bitmap itself.
            params.put(IMAGE_PARAMS[i], MyImageLoad.Bitmap2StrByBase64(images[i]));
        }
        // Stays disabled until onSuccess or onError re-enables it; a failure with no response also
        // reaches onError, because this callback does not override onFailure.
        btSubmit.setEnabled(false);
        helper.post(Constant.BASE_URL + "member/user_binding_supplement", params, new SpotsCallBack<Temp>(this, loadDialog) {
            @Override
            public void onSuccess(Response response, Temp temp) {
                // super dismisses the dialog, which dispatchSuccess has already done, so the call
                // has no further effect.
                super.onSuccess(response, temp);
                btSubmit.setEnabled(true);
                // Only business code 0001 counts as submitted; every other code is handled by the
                // branches below.
                if (temp != null && "0001".equals(temp.getResBusCode())) {
                    // The cached binding gets the ID card, so the task hall stops asking for it.
                    if (DatasManager.getUser().getBinding_taobao() != null) {
                        // Updates only the in-memory user object; no further request is sent.
                        DatasManager.getUser().getBinding_taobao().setId_card(idCard);
                    }
                    new CustomDialog.Builder(SupplementBuyerAccountInfoActivity.this)
                            .setMessage("提交成功！")
                            .setPositiveButton("确定", (dialog, which) -> {
                                dialog.dismiss();
                                finish();
                            }).create(1.5f).show();
                } else if (temp != null && "2222".equals(temp.getResBusCode())) {
                    // Business code 2222 shows the sameuserlogin message in a dialog built by
                    // CustomDialogUtils.
                    CustomDialogUtils.getInstance().setDialogMessage(getString(R.string.sameuserlogin))
                            .setDialogType(SupplementBuyerAccountInfoActivity.this, 134).builds(1.5f, true);
                } else if (temp != null && !StringUtils.isEmpty(temp.getResultMessage())) {
                    // Otherwise the server's message is shown, or the generic server error when
                    // there is no message or the parsed body was null.
                    RunUIToastUtils.setToast(temp.getResultMessage());
                } else {
                    RunUIToastUtils.setToast(R.string.serverError);
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                btSubmit.setEnabled(true);
                // Covers HTTP errors other than 400/401/403, unparsable bodies and failures with
                // no response, all shown as a network error.
                RunUIToastUtils.setToast(R.string.netError);
            }
        });
    }
}
