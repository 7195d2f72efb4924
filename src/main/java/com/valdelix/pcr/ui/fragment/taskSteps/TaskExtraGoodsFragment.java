/*
 * A task step that lists the extra goods from DatasManager.taskStatus in up to four fixed layout
 * slots, each with its own link input that is checked by the server. init() gathers the slots into
 * an array and fills one slot per good. Each slot's check button calls checkTKLUrl with that
 * good's index. A successful response sets that index's bit in checkFlag. canSubmit() allows
 * submission only when every listed good's bit is set.
 */
package com.valdelix.pcr.ui.fragment.taskSteps;

import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.Unbinder;

import com.valdelix.pcr.R;
import com.valdelix.pcr.bean.BaseBean;
import com.valdelix.pcr.bean.task.TaskStatus;
import com.valdelix.pcr.common.DatasManager;
import com.valdelix.pcr.evenbus.TaskCheckCanSubEvent;
import com.valdelix.pcr.netwrok.OkHttpHelper;
import com.valdelix.pcr.netwrok.SpotsCallBack;
import com.valdelix.pcr.ui.widget.CustomDialog;
import com.valdelix.pcr.ui.widget.MyImageView;
import com.valdelix.pcr.utils.Constant;
import com.valdelix.pcr.utils.StringUtils;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 附加商品任务
 */


public class TaskExtraGoodsFragment extends TaskStepsBaseFragment {

    @BindView(R.id.tvStepName)
    TextView tvStepName;
    @BindView(R.id.llExtraGood1)
    LinearLayout llExtraGood1;
    @BindView(R.id.llExtraGood2)
    LinearLayout llExtraGood2;
    @BindView(R.id.llExtraGood3)
    LinearLayout llExtraGood3;
    @BindView(R.id.llExtraGood4)LinearLayout llExtraGood4;

    /**
     * Ordered slots: good i of the list is shown in llLayoutGoods[i], so the list must hold at
     * most four goods.
     */
    LinearLayout[] llLayoutGoods;
    Unbinder unbinder;
    /**
     * Bitmask of verified goods, bit i set when good i's link passes; with three goods, verifying
     * goods 0 and 2 gives 0b101 = 5.
     */
    int checkFlag;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_task_extra_goods, container, false);
        return v;

    }

    @Override
    protected void init() {
        // Built in init because the bound fields are only filled after view binding, and
        // setExtraGoodsData below depends on this array.
        llLayoutGoods = new LinearLayout[]{llExtraGood1,llExtraGood2,llExtraGood3,llExtraGood4};
        int index = getArguments().getInt("step");
        tvStepName.setText(String.format("第%s步：%s", StringUtils.toChinese(index),
                tvStepName.getText()));
        setExtraGoodsData();
    }

    private void setExtraGoodsData() {
        // Only slots that receive a good are made visible here; the remaining slots keep the
        // visibility set in the layout.
        for(int i = 0; i < DatasManager.taskStatus.getTrade_item_ext().size(); i++) {
            final TaskStatus.ExtraGood extraGood = DatasManager.taskStatus.getTrade_item_ext().get(i);
            // Copied into a final local so the click lambda captures this good's own index rather
            // than the loop variable.
            final int index = i;
            LinearLayout llLayout = llLayoutGoods[i];
            llLayout.setVisibility(View.VISIBLE);
            TextView tvExtraGoodIndex = (TextView) llLayout.findViewById(R.id.tvExtraGoodIndex);
            TextView tvGoodName = (TextView) llLayout.findViewById(R.id.tvGoodName);
            TextView tvBuyNum = (TextView) llLayout.findViewById(R.id.tvBuyNum);
            TextView tvPrice = (TextView) llLayout.findViewById(R.id.tvPrice);
            MyImageView ivGoodImg = (MyImageView) llLayout.findViewById(R.id.ivGoodImg);
            TextView tvGoSearch = (TextView) llLayout.findViewById(R.id.tvGoSearch);
            TextView tvKeywordText = (TextView) llLayout.findViewById(R.id.tvKeywordText);
            TextView tvGoodColor1 = (TextView) llLayout.findViewById(R.id.tvGoodColor1);
            TextView tvGoodSize1 = (TextView) llLayout.findViewById(R.id.tvGoodSize1);
            View line1 = llLayout.findViewById(R.id.line1);
            LinearLayout llColor = (LinearLayout) llLayout.findViewById(R.id.llColor);
            TextView tvGoodColor = (TextView) llLayout.findViewById(R.id.tvGoodColor);
            View line2 = llLayout.findViewById(R.id.line1);
            LinearLayout llGoodSize = (LinearLayout) llLayout.findViewById(R.id.llGoodSize);
            TextView tvGoodSize = (TextView) llLayout.findViewById(R.id.tvGoodSize);
            TextView tvShareCopy = (TextView) llLayout.findViewById(R.id.tvShareCopy);
            EditText etUrl = (EditText) llLayout.findViewById(R.id.etUrl);
            Button btCheckUrl = (Button) llLayout.findViewById(R.id.btCheckUrl);


            // Labels are 1-based, so the first good reads "附加商品1".
            tvExtraGoodIndex.setText("附加商品" + (i + 1));
            tvGoodName.setText(extraGood.getGoods_name());
            tvBuyNum.setText("购买: " + extraGood.getBuy_num() + " 件");
            // The price is highlighted in orange through an HTML font tag.
            tvPrice.setText(Html.fromHtml("垫付：<font color='#FF4500'>" + extraGood.getPrice() + "元</font>"));
            ivGoodImg.setImageURI(Uri.parse(Constant.IMAGE_URL + extraGood.getApp_img()));
            // With no keyword, the search hint is replaced by an instruction to find the good by
            // its main image, and the keyword text keeps its layout value.
            if(StringUtils.isEmpty(extraGood.getKwd())) {
                tvGoSearch.setText("进入店铺后根据商品主图在店铺内找到对应商品");
            } else {
                tvKeywordText.setText(extraGood.getKwd());
            }
            // An empty color hides the color row and its divider; otherwise the color is written
            // both to the row and to the highlighted order line.
            if(StringUtils.isEmpty(extraGood.getColor())) {
                line1.setVisibility(View.GONE);
                llColor.setVisibility(View.GONE);
            } else {
                tvGoodColor.setText(extraGood.getColor());
                tvGoodColor1.setText(Html.fromHtml("下单颜色：<font color='#FF4500'>" + extraGood.getColor() + "</font>"));
            }
            // Size follows the same rule as color: hidden when empty, otherwise shown in the row
            // and in the order line.
            if(StringUtils.isEmpty(extraGood.getSize())) {
                line2.setVisibility(View.GONE);
                llGoodSize.setVisibility(View.GONE);
            } else {
                tvGoodSize.setText(extraGood.getSize());
                tvGoodSize1.setText(Html.fromHtml("下单规格：<font color='#FF4500'>" + extraGood.getSize() + "</font>"));
            }
            tvShareCopy.setText(Html.fromHtml("点击商品详情页的<font color='#FF4500'>[分享]</font>按钮，选择<font color='#FF4500'>【复制链接】</font>"));
            // Empty input gives "请输入商品链接！" and whitespace-only input gives "请输入正确商品链接！"; only a
            // non-blank trimmed link is sent, with this good's check id and index.
            btCheckUrl.setOnClickListener(v -> {
                if (!TextUtils.isEmpty(etUrl.getText().toString())) {
                    String url = etUrl.getText().toString().trim();
                    if (!StringUtils.isEmpty(url)) {
                        checkTKLUrl(url, extraGood.getCheck_id(), index);

                    } else {
                        NotifyDialog("请输入正确商品链接！");
                    }
                } else {
                    NotifyDialog("请输入商品链接！");
                }
            });
        }
    }

    private void checkTKLUrl(String url, String check_id, final int index) {
        Map datas = new HashMap();
        // The request pairs the trade id and trade type with the pasted link and the good's check
        // id.
        datas.put("trade_id", DatasManager.taskStatus.getTrade_id());
        datas.put("tkl_url", url);
        datas.put("check_id", check_id);
        datas.put("trade_type", DatasManager.taskStatus.getTrade_type());

        OkHttpHelper.getInstance().post(Constant.BASE_URL + "order/check_tkl_url",
                datas,
                new SpotsCallBack<BaseBean>(getContext(), loadDialog) {
                    @Override
                    public void onFailure(Request request, Exception e) {
                        super.onFailure(request, e);
                        NotifyDialog("网络异常，请稍后重试！");
                    }

                    @Override
                    public void onSuccess(Response response, BaseBean bean) {
                        if (bean != null) {
                            if (!StringUtils.isEmpty(bean.getResBusCode()) && bean.getResBusCode().equals("0001")) {
                                // Sets only this good's bit, for example index 1 ORs in 0b10.
                                // Verifying the same good again changes nothing.
                                checkFlag |= 1 << index;
                                EventBus.getDefault().post(new TaskCheckCanSubEvent());
                               NotifyDialog("核对成功！");
                            } else if (!StringUtils.isEmpty(bean.getResBusCode()) && bean.getResBusCode().equals("2222")) {
                                sameUserDialog();
                            } else {
                                NotifyDialog("链接地址错误！");
                            }
                        }

                    }

                    // Server errors and token errors share one failure message, and neither
                    // changes checkFlag.
                    @Override
                    public void onError(Response response, int code, Exception e) {
                        NotifyDialog("核对链接失败！");
                    }

                    @Override
                    public void onTokenError(Response response, int code) {
                        NotifyDialog("核对链接失败！");
                    }
                });
    }

    /**
     * Shows a message with a single OK button whose handler does nothing else.
     */
    public void NotifyDialog(String msg) {
        CustomDialog.Builder builder = new CustomDialog.Builder(getContext());
        builder.setTitle("");
        builder.setMessage(msg);
        builder.setNegativeButton("确定",
                (dialog, which) -> {
                });
        builder.create(1.6f).show();
    }

    @Override
    public Map getSubmitDatas() {
        return null;
    }

    @Override
    public boolean canSubmit() {
        // The mask has one bit per listed good, for example three goods give (1 << 3) - 1 = 0b111,
        // so all three must be verified. With no goods the mask is 0, which matches the initial
        // checkFlag, so submission is allowed at once.
        return checkFlag == ((1 << DatasManager.taskStatus.getTrade_item_ext().size()) - 1);
    }
}
