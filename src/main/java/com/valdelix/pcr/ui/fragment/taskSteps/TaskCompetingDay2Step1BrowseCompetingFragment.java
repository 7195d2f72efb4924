/*
 * Shows up to two competitor product images from the shared task status and lets the user paste a
 * link text under each one, which a server call then verifies. Each successful check sets one bit
 * in urlCheckState. canSubmit compares that field against a mask built from the image count, so
 * the step can be submitted only once every shown slot has been verified. After a success the
 * fragment posts TaskCheckCanSubEvent so a listener can ask canSubmit again. getSubmitDatas
 * returns null, so this step adds no form data of its own.
 */
package com.valdelix.pcr.ui.fragment.taskSteps;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valdelix.pcr.R;
import com.valdelix.pcr.bean.BaseBean;
import com.valdelix.pcr.common.DatasManager;
import com.valdelix.pcr.evenbus.TaskCheckCanSubEvent;
import com.valdelix.pcr.evenbus.WallEvent;
import com.valdelix.pcr.evenbus.WorderEvent;
import com.valdelix.pcr.netwrok.OkHttpHelper;
import com.valdelix.pcr.netwrok.SpotsCallBack;
import com.valdelix.pcr.ui.widget.CustomDialog;
import com.valdelix.pcr.ui.widget.MyImageView;
import com.valdelix.pcr.utils.Constant;
import com.valdelix.pcr.utils.RunUIToastUtils;
import com.valdelix.pcr.utils.StringUtils;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

public class TaskCompetingDay2Step1BrowseCompetingFragment extends TaskStepsBaseFragment {

    @BindView(R.id.tvStepName)
    TextView tvStepName;

    @BindView(R.id.tvCompeting1)
    TextView tvCompeting1;
    @BindView(R.id.imgCompeting1)
    MyImageView imgCompeting1;
    @BindView(R.id.tvCompeting2)
    TextView tvCompeting2;
    @BindView(R.id.imgCompeting2)
    MyImageView imgCompeting2;


    @BindView(R.id.tvCheckUrl1)
    TextView tvCheckUrl1;
    @BindView(R.id.etUrl1)
    EditText etUrl1;
    @BindView(R.id.btCheckUrl1)
    Button btCheckUrl1;

    @BindView(R.id.tvCheckUrl2)
    TextView tvCheckUrl2;
    @BindView(R.id.etUrl2)
    EditText etUrl2;
    @BindView(R.id.btCheckUrl2)
    Button btCheckUrl2;


    @Override
    public boolean canSubmit() {
        List<String> cpt_img = DatasManager.taskStatus.getCpt_img();
        // Builds one bit per image, e.g. 2 images gives (1<<2)-1 = 3 and 1 image gives 1. A null
        // or empty list gives a mask of 0, which makes the test below pass at once.
        int mask = (1 << (cpt_img == null ? 0 : cpt_img.size())) - 1;
        if ((urlCheckState & mask) == mask) {
            return true;
        }
        return false;
    }

    @Override
    public Map getSubmitDatas() {
        return null;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_task_competing_day2_step1_browse_competing, container, false);
        return view;
    }

    @Override
    protected void init() {
        int step = getArguments().getInt("step");
        // Puts the step number, as Chinese numerals, in front of the label's current text. The
        // prefix is added again on each call to init.
        tvStepName.setText(String.format("第%s步：%s", StringUtils.toChinese(step), tvStepName.getText().toString()));
        List<String> cpt_img=DatasManager.taskStatus.getCpt_img();
        // A slot is shown only when the list reaches its index; otherwise all five of that slot's
        // views are hidden, so that slot can never be checked.
        if (cpt_img != null && cpt_img.size()>=1) {//第一组
            imgCompeting1.setImageURI(Uri.parse(cpt_img.get(0)));
        } else {
            tvCompeting1.setVisibility(View.GONE);
            imgCompeting1.setVisibility(View.GONE);
            tvCheckUrl1.setVisibility(View.GONE);
            etUrl1.setVisibility(View.GONE);
            btCheckUrl1.setVisibility(View.GONE);
        }
        if (cpt_img != null && cpt_img.size()>=2) {//第二组
            imgCompeting2.setImageURI(Uri.parse(cpt_img.get(1)));
        } else {
            tvCompeting2.setVisibility(View.GONE);
            imgCompeting2.setVisibility(View.GONE);
            tvCheckUrl2.setVisibility(View.GONE);
            etUrl2.setVisibility(View.GONE);
            btCheckUrl2.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.btCheckUrl1, R.id.btCheckUrl2})
    void onClick(View v) {
        EditText et=null;
        // Any click that is not from the first button is treated as coming from the second.
        if(v.getId()==R.id.btCheckUrl1) {
            et=etUrl1;
        }else{
            et=etUrl2;
        }
        String taokouling=et.getText().toString().trim();
        // The text is trimmed before this test, so input made only of spaces gets the toast and
        // sends no request.
        if (StringUtils.isEmpty(taokouling)) {
            RunUIToastUtils.setToast("请输入淘口令");
            return;
        }
        checkTKLUrl(taokouling,v.getId());
    }

    int urlCheckState;//淘口令核对状态 第一位表示第一个链接，第二位表示第二个链接，状态为1表示有效
    /**
     * Sends the pasted text together with the task's trade_sn. vid is final so the callback can
     * tell which slot's bit to set.
     */
    private void checkTKLUrl(String taokouling,final int vid) {
        Map<String, String> params = new HashMap<>();
        params.put("tkl_url", taokouling);
        params.put("trade_sn", DatasManager.taskStatus.getTrade_sn());

        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance();
        okHttpHelper.post(Constant.BASE_URL + "order/check_tkl_url_cpt", params, new SpotsCallBack<BaseBean>(getContext(), loadDialog) {
            @Override
            public void onFailure(Request request, Exception e) {
                super.onFailure(request, e);
                NotifyDialog("网络异常，请稍后重试！", false);
            }

            @Override
            public void onSuccess(Response response, BaseBean baseBean) {
                if (baseBean != null) {
                    // Result code "0001" counts as success, "2222" opens sameUserDialog, and any
                    // other code shows the server's message. A null bean shows nothing at all.
                    if (!StringUtils.isEmpty(baseBean.getResBusCode()) && baseBean.getResBusCode().equals("0001")) {
                        if (vid == R.id.btCheckUrl1) {
                            // Bits are only ever set and never cleared, so a verified slot stays
                            // verified even if its text is edited later.
                            urlCheckState |= 1;
                        } else {
                            urlCheckState |= 2;
                        }

                        // Posted after the bit is set, so a listener that calls canSubmit sees the
                        // new state.
                        EventBus.getDefault().post(new TaskCheckCanSubEvent());
                        NotifyDialog("核对成功！", false);
                    } else if(!StringUtils.isEmpty(baseBean.getResBusCode()) && baseBean.getResBusCode().equals("2222")){
                        sameUserDialog();
                    } else {
                        NotifyDialog(baseBean.getResultMessage(), false);
                    }
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                // Error responses and token errors both show the same failure message.
                NotifyDialog("核对链接失败！", false);
            }

            @Override
            public void onTokenError(Response response, int code) {
                NotifyDialog("核对链接失败！", false);
            }
        });
    }

    /**
     * When finish is true, confirming posts both refresh events and closes the host activity.
     * Every call in this class passes false, so confirming does nothing more.
     */
    public void NotifyDialog(String msg, final boolean finish) {
        CustomDialog.Builder builder = new CustomDialog.Builder(getContext());
        builder.setTitle("");
        builder.setMessage(msg);
        builder.setNegativeButton("确定", (dialog, which) -> {
            if (finish) {
                EventBus.getDefault().post(new WorderEvent());
                EventBus.getDefault().post(new WallEvent());
                getActivity().finish();
            }
        });
        builder.create(1.6f).show();
    }
}
