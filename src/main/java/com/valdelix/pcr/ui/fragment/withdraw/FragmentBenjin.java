/*
 * Runs the withdrawal screen for order principal. It loads the user's pending orders and totals
 * from member/wait_withdrawal_list, lets the user pick orders in a grid, and sends the chosen
 * order numbers and a password to member/withdrawal_deposit. onStart gets the HTTP helper and
 * calls loadNetData, whose success handler fills arrayList and builds a GridAdapter that starts
 * with every row selected. Selection state is shared through sparseArray, map, money and item, and
 * checkMoney turns a total and a count into the shown amount, fee and net amount. EventBus events
 * update the bank-card block and the stored withdrawal password.
 */
package com.valdelix.pcr.ui.fragment.withdraw;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdelix.pcr.R;
import com.valdelix.pcr.bean.BenjinBean;
import com.valdelix.pcr.bean.IsTotalBean;
import com.valdelix.pcr.bean.Temp;
import com.valdelix.pcr.common.DatasManager;
import com.valdelix.pcr.common.RenqifuApplication;
import com.valdelix.pcr.evenbus.DrawlEvent;
import com.valdelix.pcr.evenbus.WithPwdEvent;
import com.valdelix.pcr.netwrok.OkHttpHelper;
import com.valdelix.pcr.netwrok.SpotsCallBack;
import com.valdelix.pcr.ui.activity.personinfo.CapitalRecordActivity;
import com.valdelix.pcr.ui.activity.personinfo.ChangeWithDrawPasswordActivity;
import com.valdelix.pcr.ui.fragment.BaseFragment;
import com.valdelix.pcr.ui.widget.elvanimation.AnimatedExpandableListView;
import com.valdelix.pcr.ui.widget.inputdialog.InputPwdUtil;
import com.valdelix.pcr.ui.widget.inputdialog.InputPwdView;
import com.valdelix.pcr.ui.widget.inputdialog.NoDoubleClickListener;
import com.valdelix.pcr.utils.ActivUtils;
import com.valdelix.pcr.utils.Constant;
import com.valdelix.pcr.utils.CustomDialogUtils;
import com.valdelix.pcr.utils.RunUIToastUtils;
import com.valdelix.pcr.utils.StringUtils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Response;

public class FragmentBenjin extends BaseFragment implements View.OnClickListener {


    @Nullable
    @BindView(R.id.withdraw_benjin_showView)
    TextView mShowView;

    @Nullable
    @BindView(R.id.withdraw_benjin_expand)
    TextView mWithdrawMoney;

    @Nullable
    @BindView(R.id.withdraw_benjin_account_number)
    TextView withdrawBenjinAccountNumber;

    @Nullable
    @BindView(R.id.withdraw_benjin_account_name)
    TextView withdrawBenjinAccountName;

    @Nullable
    @BindView(R.id.withdraw_benjin_account_bankName)
    TextView withdrawBenjinAccountBankName;

    @Nullable
    @BindView(R.id.withdraw_benjin_commit)
    Button withdrawBenjinCommit;

    @Nullable
    @BindView(R.id.withdraw_benjin_select_layout)
    LinearLayout allselectButton;

    @Nullable
    @BindView(R.id.v_textprompt)
    View v_textprompt;

    @Nullable
    @BindView(R.id.withdraw_danshu_number)
    RelativeLayout withdraw;

    @Nullable
    @BindView(R.id.withdraw_benjin_expandListView)
    AnimatedExpandableListView elistView;


    RelativeLayout mInfo;
    private Drawable nav_left;
    private Drawable nav_down;
    /**
     * True while the grid and the select-all row are visible; showList and hidelist set it, and
     * the header click reads it to choose which one to call.
     */
    private boolean withdrawswitch = false;
    /**
     * Selection per grid position, true when that row is checked. The adapter constructor sets
     * every position to true, and the row checkbox and select-all handlers change it. It is
     * cleared in onStop and after a successful withdrawal.
     */
    SparseBooleanArray sparseArray = new SparseBooleanArray();
    GridView mListView;
    /**
     * Rows from the latest fetch, and the same list the adapter wraps. loadNetData appends with
     * addAll, so onStop clears it to keep the fetch in the next onStart from stacking onto the old
     * rows.
     */
    private ArrayList<BenjinBean.ResDataBean.DataBean> arrayList = new ArrayList<>();
    GridAdapter gridAdapter;
    /**
     * Maps a grid position to the order number of a selected row; postBenjinOrder sends its values
     * as deposit_orders. Keying by position means selecting a row twice overwrites its entry
     * instead of adding a second one.
     */
    HashMap<Integer, String> map = new HashMap<>();// 添加到list集合中

    /**
     * Count of selected rows. The checkbox handler raises or lowers it by one, and it is reset to
     * 0 when select-all is cleared or set to the full size when everything is selected.
     */
    int item = 0;
    TextView mWaitNumber;
    TextView mChooseNumber, mCanNumber, mCanMoney, mWaitMoney, mWithdrawFee, mTrueleMoney;
    TextView mBindToCard;//绑定银行卡
    /**
     * Starts false and is ORed with each position's state in the checkbox handler; while it is
     * still false the amount label is set to 0元.
     */
    boolean all1;
    /**
     * ANDed with each position's state in the adapter constructor, which puts a position into map
     * only while it stays true.
     */
    boolean all2 = true;
    private CheckBox mAll;
    /**
     * Withdrawable total from the server formatted to two decimals, for example "300" becomes
     * "300.00". getView parses it back into money whenever every row is selected.
     */
    private String with_amount;
    private SpotsCallBack<BenjinBean> callBack;
    private InputPwdUtil inputPwdUtil;
    /**
     * Running total of the order_money of the selected rows, updated by the checkbox handler and
     * by getView.
     */
    private float money;
    TextView mWithdrawBenjin;
    /**
     * Last value reported by the password dialog's finishPwd. The commit button refuses to submit
     * while it is empty.
     */
    private String passWord;
    private OkHttpHelper okHttpHelper;
    private SpotsCallBack<IsTotalBean> spotsCallBack;


    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The check avoids registering the same instance a second time when createView runs again
        // for a recreated view. onDestroy removes the registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return inflater.inflate(R.layout.fragment_benjintixian, container, false);
    }

    /**
     * Posts user_id and fills the screen from the reply. Code "0001" fills the grid and the
     * totals, "2222" opens the signed-in-elsewhere dialog, and any other code shows the server
     * message or a generic error in a toast.
     */
    private void loadNetData() {
        HashMap params = okHttpHelper.getParams();
        params.put("user_id", DatasManager.getUser().getUser_id());

        callBack = new SpotsCallBack<BenjinBean>(getActivity(), loadDialog) {

            @Override
            public void onSuccess(Response response, BenjinBean benjinBean) {
                if (benjinBean != null) {
                    if (!StringUtils.isEmpty(benjinBean.getResBusCode()) && benjinBean.getResBusCode().equals("0001")) {
                        if (benjinBean.getResData() != null) {
                            List<BenjinBean.ResDataBean.DataBean> data = benjinBean.getResData().getData();
                            if (data != null && data.size() > 0) {
                                // Appends rather than replaces. This relies on onStop or the
                                // withdrawal success path having emptied arrayList first.
                                arrayList.addAll(data);
                                // A new adapter is built on each successful load, and its
                                // constructor marks every fetched row as selected.
                                gridAdapter = new GridAdapter(arrayList);
                                mListView.setAdapter(gridAdapter);
                            } else {
                                // With no orders the submit button is greyed and disabled, and the
                                // header shows zero orders and zero yuan.
                                withdrawBenjinCommit.setEnabled(false);
                                withdrawBenjinCommit.setBackgroundResource(R.drawable.gray_bg_shap);
                                mShowView.setText(String.format("%s单", "0"));
                                mWithdrawMoney.setText(String.format("%s元", "0"));
                            }
                            BenjinBean.ResDataBean.WithReturnBean withReturn = benjinBean.getResData().getWith_return();
                            if (withReturn != null) {
                                with_amount = String.format("%.2f", Double.valueOf(withReturn.getWith_amount()));
                                mCanMoney.setText(String.format("%s元", with_amount));
                                mWithdrawMoney.setText(String.format("%s元", with_amount));
                                String withCount = "" + withReturn.getWith_count();
                                mCanNumber.setText(withCount);
                                mShowView.setText(String.format("%s单", withCount));
                                // Shows the server totals as if every row were selected, which
                                // matches the adapter's all-selected start. For example, "300.00"
                                // with count 3 shows 300.00元, a fee of 1 and a net amount of
                                // 299.0.
                                checkMoney(Float.parseFloat(with_amount), Integer.parseInt(withCount));
                            }
                            // The second block holds the amount and count still waiting to be
                            // refunded. They are shown as the server sends them, with no
                            // reformatting.
                            BenjinBean.ResDataBean.WathReturnBean wathReturn = benjinBean.getResData().getWath_return();
                            if (wathReturn != null) {
                                String wath_amount = wathReturn.getWath_amount();
                                mWaitMoney.setText(String.format("%s元", wath_amount));
                                String wathCount = wathReturn.getWath_count();
                                mWaitNumber.setText(wathCount);
                            }
                        }
                    } else if (!StringUtils.isEmpty(benjinBean.getResBusCode()) && benjinBean.getResBusCode().equals("2222")) {
                        CustomDialogUtils.getInstance().setDialogMessage(getString(R.string.sameuserlogin))
                                .setDialogType(getActivity(), 134).builds(1.5f, true);
                    } else {
                        if (!StringUtils.isEmpty(benjinBean.getResultMessage())) {
                            RunUIToastUtils.setToast(benjinBean.getResultMessage());
                        } else {
                            RunUIToastUtils.setToast(R.string.serverError);
                        }
                    }
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                RunUIToastUtils.setToast(R.string.netError);
            }
        };
        // The server address is built from Constant.BASE_URL. The callback is kept in a field so
        // onDestroy can drop the reference.
        okHttpHelper.post(Constant.BASE_URL + "member/wait_withdrawal_list", params, callBack);
    }

    @Override
    protected void init() {
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Binding has to come before initView, because initView uses the bound fields withdraw,
        // withdrawBenjinCommit and the account TextViews.
        ButterKnife.bind(this, view);
        initView(view);
        initData();

    }

    @Override
    public void onStart() {
        super.onStart();
        // The helper is fetched here before loadNetData. postBenjinOrder uses it too, and that can
        // only run after the fragment has started.
        okHttpHelper = OkHttpHelper.getInstance();

        // The list is reloaded on every start. onStop empties the shared state so this load
        // rebuilds it from scratch.
        loadNetData();
    }

    private void initView(View view) {
        mBindToCard = view.findViewById(R.id.withdraw_bind_card);
        TextView mCheckWithdrawRecord = view.findViewById(R.id.withdraw_check_withdrawrecored);//查看提现记录
        mInfo = view.findViewById(R.id.withdraw_benjin_accountInfo);
        mListView = view.findViewById(R.id.withdraw_benjin_GridView);
        mAll = view.findViewById(R.id.withdraw_benjin_selectAll);//全选
        mCanMoney = view.findViewById(R.id.withdraw_benjin_price);
        mCanNumber = view.findViewById(R.id.withdraw_number);
        mWaitMoney = view.findViewById(R.id.waitbackmoney);
        mWaitNumber = view.findViewById(R.id.withdraw_backmoney_number);//待返款笔数
        RelativeLayout mWithdrawAccountLayout = view.findViewById(R.id.withdraw_account_layout);
        mChooseNumber = view.findViewById(R.id.with_choosemission_number);
        mWithdrawBenjin = view.findViewById(R.id.withdraw_benjin);
        mWithdrawFee = view.findViewById(R.id.withdraw_charge);//手续费
        mTrueleMoney = view.findViewById(R.id.withdraw_shijidaozhang);//实际到账
        withdraw.setOnClickListener(this);
        withdrawBenjinCommit.setOnClickListener(this);
        mWithdrawAccountLayout.setOnClickListener(this);
        mCheckWithdrawRecord.setOnClickListener(this);
        // The bank details come from DatasManager.accountInfo. Only when the holder name, card
        // number and bank name are all non-empty is the account block shown; otherwise the
        // bind-card prompt appears and submit is disabled.
        if (!StringUtils.isEmpty(DatasManager.accountInfo.getBank().getAccount_name())
                && !StringUtils.isEmpty(DatasManager.accountInfo.getBank().getAccount_card())
                && !StringUtils.isEmpty(DatasManager.accountInfo.getBank().getBank_name())) {
            mBindToCard.setVisibility(View.GONE);
            mInfo.setVisibility(View.VISIBLE);
            withdrawBenjinAccountName.setText(DatasManager.accountInfo.getBank().getAccount_name());
            withdrawBenjinAccountNumber.setText(DatasManager.accountInfo.getBank().getAccount_card());
            withdrawBenjinAccountBankName.setText(DatasManager.accountInfo.getBank().getBank_name());
        } else {
            mBindToCard.setVisibility(View.VISIBLE);
            mInfo.setVisibility(View.GONE);
            btnDisable();
        }

        // setCompoundDrawables draws a drawable only within bounds that are already set, so both
        // arrows get their intrinsic minimum size before showList or hidelist uses them.
        nav_left = getResources().getDrawable(R.mipmap.arrow_yellow);
        nav_down = getResources().getDrawable(R.mipmap.arrow_yellow_down);
        nav_left.setBounds(0, 0, nav_left.getMinimumWidth(), nav_left.getMinimumHeight());
        nav_down.setBounds(0, 0, nav_down.getMinimumWidth(), nav_down.getMinimumHeight());
        inputPwdUtil = new InputPwdUtil(getActivity());
        // The dialog reports its events here: hide closes it, forgetPwd opens the change-password
        // screen, and finishPwd stores the entered digits for the commit button.
        inputPwdUtil.setListener(new InputPwdView.InputPwdListener() {
            @Override
            public void hide() {
                inputPwdUtil.hide();
            }

            @Override
            public void forgetPwd() {
                Intent intent_fogetpast = new Intent(getActivity(), ChangeWithDrawPasswordActivity.class);
                startActivity(intent_fogetpast);
            }

            @Override
            public void finishPwd(String pwd) {
                passWord = pwd;
            }
        });
        // The double-click guard keeps one tap from sending several withdrawal requests. It checks
        // the network first, then that a password was entered, and only then calls
        // postBenjinOrder.
        inputPwdUtil.getCommitBtn().setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (ActivUtils.checkNet(getActivity())) {
                    if (StringUtils.isEmpty(passWord)) {
                        RunUIToastUtils.setToast(R.string.enter_password);
                    } else {
                        postBenjinOrder();
                    }
                } else {
                    RunUIToastUtils.setToast(R.string.check_net);
                }

            }
        });


    }

    /**
     * Placeholder zeros that stay until loadNetData fills in real values.
     */
    private void initData() {
        mCanMoney.setText(String.format("%s", "0"));
        mCanNumber.setText(String.format("%s", "0"));
        mWaitMoney.setText(String.format("%s", "0"));
        mWaitNumber.setText(String.format("%s", "0"));
    }

    /**
     * Scratch list rebuilt from map on each submit and cleared by the select-all handler.
     */
    List<String> list = new ArrayList<>();

    private void postBenjinOrder() {
        list.clear();
        // Copies the selected order numbers out of map. Their order follows HashMap iteration, not
        // grid position.
        for (Integer key : map.keySet()) {
            list.add(map.get(key));
        }
        okHttpHelper.getmGson().toJson(list);
        String moneyText = mWithdrawMoney.getText().toString().trim();
        // Removes the last character, the 元 suffix that checkMoney and loadNetData add, before
        // parsing; for example "300.00元" parses to 300.0.
        String moneystr = moneyText.substring(0, moneyText.length() - 1);
        float available_money = Float.parseFloat(moneystr);
        HashMap params = okHttpHelper.getParams();
        params.put("user_id", DatasManager.getUser().getUser_id());
        // The selected order numbers are sent as an array, together with the user id and the
        // entered password.
        params.put("deposit_orders", list.toArray());
        params.put("with_password", passWord);

        okHttpHelper.post(Constant.BASE_URL + "member/withdrawal_deposit", params, new SpotsCallBack<Temp>(getActivity(), loadDialog) {

            @Override
            public void onSuccess(Response response, Temp temp) {
                super.onSuccess(response, temp);
                if (temp != null) {
                    // On success the dialog is closed, every selection structure and label is
                    // reset to zero, and loadNetData refetches, so the grid reflects what the
                    // server still holds.
                    if (!StringUtils.isEmpty(temp.getResBusCode()) && temp.getResBusCode().equals("0001")) {
                        CustomDialogUtils.getInstance().setDialogMessage("提现成功").setDialogType(getActivity(), 133).builds(2.0f, false);
                        inputPwdUtil.hide();
                        arrayList.clear();
                        sparseArray.clear();
                        map.clear();

                        // Redraws the grid once its backing list is empty, so the old rows vanish
                        // before the reload arrives.
                        gridAdapter.notifyDataSetChanged();
                        mChooseNumber.setText("0");
                        mWithdrawFee.setText("0");
                        mTrueleMoney.setText("0.0");
                        mWithdrawBenjin.setText("0.0");
                        money = 0.00f;
                        mWithdrawMoney.setText(String.format("%.2f元", money));
                        loadNetData();
                    } else if ("2035".equals(temp.getResBusCode())) {
                        CustomDialogUtils.getInstance().setDialogMessage(temp.getResultMessage())
                                .setDialogType(getActivity(), 135).builds(1.5f, true);
                    } else if (!StringUtils.isEmpty(temp.getResBusCode())) {
                        switch (temp.getResBusCode()) {
                            case "1402":
                                CustomDialogUtils.getInstance().setDialogMessage("您输入的密码有误").setDialogType(getActivity(), 131).builds(1.5f, false);
                                break;
                            case "2222":
                                CustomDialogUtils.getInstance().setDialogMessage(getString(R.string.sameuserlogin))
                                        .setDialogType(getActivity(), 134).builds(1.5f, true);
                                break;
                            case "2024":
                                CustomDialogUtils.getInstance().setDialogTitle("提现金额不能小于或等于1").setDialogType(getActivity(), 127).builds(2.0f, false);
                                break;
                            default:
                                if (!StringUtils.isEmpty(temp.getResultMessage())) {
                                    RunUIToastUtils.setToast(temp.getResultMessage());
                                } else {
                                    RunUIToastUtils.setToast(R.string.serverError);
                                }
                                break;
                        }
                    } else {
                        RunUIToastUtils.setToast(R.string.serverError);
                    }
                } else {
                    RunUIToastUtils.setToast(R.string.serverError);
                }
            }

            @Override
            public void onTokenError(Response response, int code) {
                super.onTokenError(response, code);
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                RunUIToastUtils.setToast(R.string.netError);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(DrawlEvent event) {
        // Bank details from the bind-card flow. When all three are present they fill the account
        // block and are copied onto the cached user, where btnIsable reads them; otherwise the
        // prompt comes back and submit is disabled.
        if (event != null) {
            if (!StringUtils.isEmpty(event.getAccount_card()) && !StringUtils.isEmpty(event.getAccount_name()) && !StringUtils.isEmpty(event.getBank_name())) {
                mBindToCard.setVisibility(View.GONE);
                mInfo.setVisibility(View.VISIBLE);
                withdrawBenjinAccountName.setText(event.getAccount_name());
                withdrawBenjinAccountNumber.setText(event.getAccount_card());
                withdrawBenjinAccountBankName.setText(event.getBank_name());
                DatasManager.getUser().setBankCard(event.getAccount_card());
                DatasManager.getUser().setBankName(event.getAccount_name());
                DatasManager.getUser().setTheBankName(event.getBank_name());
            } else {
                mBindToCard.setVisibility(View.VISIBLE);
                mInfo.setVisibility(View.GONE);
                withdrawBenjinCommit.setBackgroundResource(R.drawable.gray_bg_shap);
                withdrawBenjinCommit.setEnabled(false);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(WithPwdEvent event) {
        if (event != null) {
            if (!StringUtils.isEmpty(event.getPwd())) {
                DatasManager.getUser().setTrade_possword(event.getPwd());
            }
        }
    }

    //设置成灰色不可点击的状态
    private void btnDisable() {
        // Sets the grey background and disables the button together, so its look matches its
        // state. The bank-card checks, empty data, the 1500 rule and the selection handlers all
        // use it.
        withdrawBenjinCommit.setBackgroundResource(R.drawable.gray_bg_shap);
        withdrawBenjinCommit.setEnabled(false);
    }

    //银行卡信息不全为空时设置成可点击的状态
    private void btnIsable() {
        // Disables the button only when all three cached bank fields are empty; any one non-empty
        // field enables it.
        if (StringUtils.isEmpty(DatasManager.getUser().getBankCard()) && StringUtils.isEmpty(DatasManager.getUser().getBankName()) && StringUtils.isEmpty(DatasManager.getUser().getTheBankName())) {
            btnDisable();
        } else {
            withdrawBenjinCommit.setBackgroundResource(R.drawable.backgroud_button_selector);
            withdrawBenjinCommit.setEnabled(true);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // A trade password of "0" on the cached user means none is set, so a prompt is shown.
            // Otherwise the bank account_id must be non-empty before the password dialog opens.
            case R.id.withdraw_benjin_commit:
                //密码框弹出
                if (DatasManager.getUser().getTrade_possword().equals("0")) {
                    CustomDialogUtils.getInstance().setDialogMessage("请先设置提现密码").setDialogType(getActivity(), 123).builds(2f, false);
                } else {
                    if(StringUtils.isEmpty(DatasManager.accountInfo.getBank().getAccount_id())){
                        CustomDialogUtils.getInstance().setDialogMessage("请先绑定银行卡").setDialogType(getActivity(), 127).builds(2f, false);
                    }else {
                        inputPwdUtil.show();
                    }

                }
                break;
            case R.id.withdraw_check_withdrawrecored:
                Intent intent = new Intent(getActivity(), CapitalRecordActivity.class);
                // The extra "select" with value 1 is passed to the capital record screen.
                intent.putExtra("select", 1);
                startActivity(intent);
                break;
            // Tapping the order-count header toggles the grid and the select-all row, using
            // withdrawswitch.
            case R.id.withdraw_danshu_number:
                if (withdrawswitch) {
                    hidelist();
                } else {
                    showList();

                }
                break;
        }

    }

    private void showList() {
        // Shows the grid and the select-all row and turns the header arrow downward; hidelist
        // reverses all three changes.
        mListView.setVisibility(View.VISIBLE);
        allselectButton.setVisibility(View.VISIBLE);
        withdrawswitch = true;
        Drawable drawableRight = nav_down;
        mShowView.setCompoundDrawables(null, null, drawableRight, null);
    }

    private void hidelist() {
        mListView.setVisibility(View.GONE);
        allselectButton.setVisibility(View.GONE);
        withdrawswitch = false;
        Drawable drawableRight = nav_left;

        mShowView.setCompoundDrawables(null, null, drawableRight, null);
    }

    /**
     * Holds the views of one grid row so recycled rows skip the findViewById lookups; it is stored
     * as the row view's tag.
     */
    private class ViewHolder {
        //任务id
        TextView missionId, missionName, missionMoney, missionBuyerid, itemMissiontbId, missComTime;
        TextView checkMissionDetail;  //查看任务详情
        ImageView ivMissionItem;
        ImageView bingtype;
        LinearLayout rlCheckDetail;
        CheckBox checkstate;
    }

    /**
     * 显示提现金额、手续费和实际到账金额
     */
    private void checkMoney(float money_, int size_) {
        // Fee rule: a total of 0 or less shows 0 fee and 0 net; a total under 1000 has a fee of 1
        // and a net of the total minus 1; 1000 or more has no fee. For example, 1200.0 shows a fee
        // of 0 and a net of 1200.0.
        mWithdrawMoney.setText(String.format("%.2f元", money_));
        mWithdrawBenjin.setText(String.valueOf(money_));
        mChooseNumber.setText(String.valueOf(size_));
        if (money_ <= 0) {
            mWithdrawFee.setText("0");
            mTrueleMoney.setText("0");
        } else {
            if (money_ < 1000) {
                mWithdrawFee.setText("1");
                String s1 = String.valueOf(money_ - 1);
                //减去手续费后若原金额只有一位小数,截掉浮点误差只保留一位小数
                int i = s1.indexOf(".");
                // When the total has one decimal digit, the net text is cut after one decimal. For
                // example, 12.5 gives s1 "11.5" and i 2, ".5" has length 2, and "11.5" is shown.
                String substring = String.valueOf(money_).substring(i, String.valueOf(money_).length());

                if (i != -1) {
                    if (substring.length() == 2) {
                        String substring1 = s1.substring(0, i + 2);
                        mTrueleMoney.setText(substring1);
                    } else {
                        mTrueleMoney.setText(String.valueOf(s1));
                    }
                } else {
                    mTrueleMoney.setText(String.valueOf(s1));
                }


            } else {
                mWithdrawFee.setText("0");
                mTrueleMoney.setText(String.valueOf(money_));
            }
        }
        // A total over 1500 disables submit when the user's is_fri_sun flag is "1". This applies
        // whatever the fee result was.
        if (money_ > 1500 && StringUtils.isEquals(DatasManager.getUser().getIs_fri_sun(), "1")) {
            btnDisable();
        }
    }

    @Override
    public void onStop() {
        // Emptying the rows, selection and map here lets the load in the next onStart rebuild them
        // without duplicates.
        super.onStop();
        if (arrayList != null) {
            arrayList.clear();
        }
        sparseArray.clear();
        map.clear();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (callBack != null) {
            callBack = null;
        }
        if (spotsCallBack != null) {
            spotsCallBack = null;
        }
        // Matches the registration done in createView.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Gives other code access to the password dialog instance created in initView.
     */
    public InputPwdUtil getInputUtil() {
        return inputPwdUtil;
    }


    /**
     * Binds each pending order to a grid row and keeps the shared selection state, totals and
     * button state in step with the checkboxes.
     */
    private class GridAdapter extends BaseAdapter {
        ViewHolder viewHolder;
        ArrayList<BenjinBean.ResDataBean.DataBean> datalist;

        GridAdapter(List<BenjinBean.ResDataBean.DataBean> datalist) {
            // The cast works because loadNetData passes arrayList, so the adapter and the fragment
            // share one list.
            this.datalist = (ArrayList<BenjinBean.ResDataBean.DataBean>) datalist;
            // Each row starts selected. The second loop then puts every position's order number
            // into map, since all2 stays true while every entry is true.
            for (int i = 0; i < datalist.size(); i++) {
                this.datalist.get(i).setIsCaptialstate(true);
                sparseArray.put(i, this.datalist.get(i).isIsCaptialstate());
            }
            for (int i = 0; i < sparseArray.size(); i++) {
                all2 &= sparseArray.get(i);
                if (all2) {
                    if (list != null) {
                        map.put(i, this.datalist.get(i).getOrder_sn());
                    }
                }
            }
        }

        @Override
        public int getCount() {
            return datalist.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated and its views cached only when there is no recycled view;
            // otherwise the holder comes from the tag.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = View.inflate(RenqifuApplication.getAppContext(), R.layout.mission_item_captial, null);
                viewHolder.bingtype = (ImageView) convertView.findViewById(R.id.iv_taobao_);
                viewHolder.rlCheckDetail = (LinearLayout) convertView.findViewById(R.id.rl_check_detail);
                viewHolder.itemMissiontbId = (TextView) convertView.findViewById(R.id.item_missiontb_id);
                viewHolder.checkstate = (CheckBox) convertView.findViewById(R.id.cb_withdraw_captial);
                viewHolder.checkMissionDetail = (TextView) convertView.findViewById(R.id.check_mission_detail);
                viewHolder.missionId = (TextView) convertView.findViewById(R.id.mission_id);
                viewHolder.ivMissionItem = (ImageView) convertView.findViewById(R.id.iv_mission_item);
                viewHolder.missionName = (TextView) convertView.findViewById(R.id.mission_name);
                viewHolder.missionMoney = (TextView) convertView.findViewById(R.id.mission_money);
                viewHolder.missionBuyerid = (TextView) convertView.findViewById(R.id.mission_buyerid);
                viewHolder.missComTime = (TextView) convertView.findViewById(R.id.textView6);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            setViewData(viewHolder, position);
            // b becomes true only if every position is selected. Any selected position calls
            // btnIsable, which can enable submit.
            boolean b = true;
            for (int i = 0; i < sparseArray.size(); i++) {
                b &= sparseArray.get(i);
                if (sparseArray.get(i)) {
                    btnIsable();
                }
            }
            // Checks the 1500 rule again, because btnIsable may just have enabled the button.
            if (money > 1500 && StringUtils.isEquals(DatasManager.getUser().getIs_fri_sun(), "1")) {
                btnDisable();
            }
            // When everything is selected, the totals are taken from the server's with_amount and
            // the full row count rather than summed per row. This position's order number is also
            // put back into map.
            mAll.setChecked(b);
            if (mAll.isChecked()) {
                map.put(position, datalist.get(position).getOrder_sn());
                money = Float.parseFloat(with_amount);
                item = datalist.size();
                checkMoney(money, datalist.size());
            }
            // The select-all listener is set again on every bind. It writes one state to every
            // position, resets the totals when clearing, and redraws, and getView then recomputes
            // the totals when everything is selected.
            mAll.setOnClickListener(v -> {
                boolean checked = mAll.isChecked();
                map.clear();
                for (int i = 0; i < sparseArray.size(); i++) {
                    sparseArray.put(i, checked);
                    if (checked) {
                        map.put(i, datalist.get(i).getOrder_sn());
                    }
                }
                if (!checked) {
                    money = 0.00f;
                    item = 0;
                    checkMoney(money, item);
                }
                list.clear();
                gridAdapter.notifyDataSetChanged();
            });
            return convertView;
        }

        private void setViewData(final ViewHolder holder, final int position) {
            if (datalist != null && datalist.size() > position) {
                // Each row shows the goods image from Constant.IMAGE_URL and the order's shop,
                // amount, order number, account name and completion time.
                holder.ivMissionItem.setImageURI(Uri.parse(Constant.IMAGE_URL + datalist.get(position).getGoods_img()));
                holder.missionName.setText(datalist.get(position).getShop_name());
                holder.missionMoney.setText(datalist.get(position).getOrder_money());
                holder.missionId.setText(String.format("任务编号: %s", datalist.get(position).getOrder_sn()));
                // The listener is detached before setChecked, so restoring the saved state on a
                // recycled row does not fire a listener and change the totals.
                holder.checkstate.setOnCheckedChangeListener(null);
                holder.checkstate.setChecked(sparseArray.get(position));
                holder.itemMissiontbId.setText(datalist.get(position).getShop_name());
                holder.missionBuyerid.setText(datalist.get(position).getAccount_name());
                holder.missComTime.setText(datalist.get(position).getComplete_time());
                //按绑定类型显示平台图标
                if (!StringUtils.isEmpty(datalist.get(position).getBinding_type())) {
                    switch (datalist.get(position).getBinding_type()) {
                        case "taobao":
                            holder.bingtype.setImageResource(R.drawable.taocircle);
                            break;
                        case "jd":
                            holder.bingtype.setImageResource(R.drawable.task_jd);
                            break;
                        case "tmall":
                            holder.bingtype.setImageResource(R.drawable.tm);
                            break;
                        default:
                            break;
                    }
                } else {
                    holder.bingtype.setImageResource(R.drawable.taocircle);
                }
                // Records the new state in sparseArray and the row bean, sets the select-all box
                // to the all-selected result, and moves item and money by this row's order_money.
                // For example, unchecking a 100 row from a 300 total leaves 200.00元 and a net of
                // 199.0. setChecked on mAll does not trigger its click handler.
                viewHolder.checkstate.setOnCheckedChangeListener((buttonView, isChecked) -> {

                    sparseArray.put(position, isChecked);
                    datalist.get(position).setIsCaptialstate(isChecked);

                    boolean be = true;
                    for (int i = 0; i < sparseArray.size(); i++) {
                        be &= sparseArray.get(i);
                    }
                    for (int i = 0; i < sparseArray.size(); i++) {
                        all1 |= sparseArray.get(i);
                        if (!all1) {
                            mWithdrawMoney.setText(String.format("%s元", "0"));
                        }
                    }
                    mAll.setChecked(be);
                    if (!holder.checkstate.isChecked()) {
                        item -- ;
                        money -= Float.parseFloat(datalist.get(position).getOrder_money());
                    } else {
                        item ++ ;
                        money += Float.parseFloat(datalist.get(position).getOrder_money());
                    }
                    // The row's order number is added to map when checked and removed when
                    // unchecked, so map always matches the checked rows sent on submit.
                    if (holder.checkstate.isChecked()) {
                        if (list != null) {
                            map.put(position, datalist.get(position).getOrder_sn());
                        }
                    } else {
                        if (list != null) {
                            map.remove(position);
                        }

                    }
                    // Enables submit at the first selected position and stops; if no position is
                    // selected, every pass disables it.
                    for (int i = 0; i < sparseArray.size(); i++) {
                        if (sparseArray.get(i)) {
                            btnIsable();
                            break;
                        } else {
                            btnDisable();
                        }
                    }
                    // The running total goes through an ActivUtils helper before checkMoney shows
                    // it together with the current row count.
                    checkMoney(ActivUtils.fuckMathFormat(money), item);
                });
            }
        }


    }
}
