/*
 * Drives a points withdrawal in three steps that share state through fields. onStart redraws the
 * account, points and chances from the cached DatasManager user and account. The commit button
 * runs checkAndShowPwd, which validates the input, stores the amount in drawPoints and opens the
 * password pad. The pad's finishPwd stores passWord, and the pad's own commit button sends both
 * through postFudian. On success the cached user is changed locally and the screen redrawn, so no
 * reload is needed to show the new balance.
 */
package com.valdelix.pcr.ui.fragment.withdraw;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valdelix.pcr.R;
import com.valdelix.pcr.bean.AccountInfo;
import com.valdelix.pcr.bean.Temp;
import com.valdelix.pcr.bean.User;
import com.valdelix.pcr.common.DatasManager;
import com.valdelix.pcr.netwrok.OkHttpHelper;
import com.valdelix.pcr.netwrok.SpotsCallBack;
import com.valdelix.pcr.ui.activity.personinfo.AccountManageActivity;
import com.valdelix.pcr.ui.activity.personinfo.CapitalRecordActivity;
import com.valdelix.pcr.ui.activity.personinfo.ChangeWithDrawPasswordActivity;
import com.valdelix.pcr.ui.fragment.BaseFragment;
import com.valdelix.pcr.ui.widget.inputdialog.InputPwdUtil;
import com.valdelix.pcr.ui.widget.inputdialog.InputPwdView;
import com.valdelix.pcr.ui.widget.inputdialog.NoDoubleClickListener;
import com.valdelix.pcr.utils.ActivUtils;
import com.valdelix.pcr.utils.Constant;
import com.valdelix.pcr.utils.CustomDialogUtils;
import com.valdelix.pcr.utils.RunUIToastUtils;
import com.valdelix.pcr.utils.StringUtils;

import java.util.HashMap;

import okhttp3.Response;

/**
 * 符点提现. Shows the bank account the money goes to, the usable points, the withdrawal chances
 * left and, for a member, the member withdrawal sum, all from the cached user and account. The
 * user types a number of points (a multiple of 100, at most the usable points), confirms with the
 * withdrawal password, and the request goes to member/withdrawal_point with user_id, points and
 * with_password; the answers are read like the principal withdrawal's (FragmentBenjin).
 */
public class FragmentFudian extends BaseFragment {

    /**
     * These five views are not looked up in createView, yet init and showUserInfo use them, so
     * they must be assigned before those run.
     */
    TextView withdraw_bind_card;
    RelativeLayout withdraw_fudian_accountInfo;
    Button withdrawFudianDommit;
    TextView withdraw_chance_number;
    LinearLayout ll_vip_money;

    private TextView accountName, accountNumber, accountBankName, usablePoints, vipMoney, checkRecord;
    private EditText inputPoints;
    private InputPwdUtil inputPwdUtil;
    /**
     * Set only by finishPwd and never cleared here, so a retry after a failed post sends the last
     * completed entry again.
     */
    private String passWord;
    /**
     * Points of the request in flight; taken off the cached usable points on success.
     */
    private int drawPoints;
    private OkHttpHelper okHttpHelper = OkHttpHelper.getInstance();

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fudiantixian, container, false);
        accountName = (TextView) view.findViewById(R.id.withdraw_fudian_account_name);
        accountNumber = (TextView) view.findViewById(R.id.withdraw_fudian_account_number);
        accountBankName = (TextView) view.findViewById(R.id.withdraw_fudian_account_bankName);
        usablePoints = (TextView) view.findViewById(R.id.withdraw_fudian_usable);
        inputPoints = (EditText) view.findViewById(R.id.withdraw_fudian_input);
        vipMoney = (TextView) view.findViewById(R.id.withdraw_vip_money);
        checkRecord = (TextView) view.findViewById(R.id.withdraw_fudian_record);
        return view;
    }

    @Override
    protected void init() {
        // Card binding happens in another screen; onStart runs showUserInfo again on return, so
        // the new card shows without more code.
        withdraw_bind_card.setOnClickListener(v -> startActivity(new Intent(getActivity(), AccountManageActivity.class)));
        // 查看提现记录: select 2 opens the 符点提现 tab.
        checkRecord.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), CapitalRecordActivity.class);
            intent.putExtra("select", 2);
            startActivity(intent);
        });
        withdrawFudianDommit.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                checkAndShowPwd();
            }
        });
        // The pad's listener and commit button are set once here, so init must run before
        // checkAndShowPwd calls show().
        inputPwdUtil = new InputPwdUtil(getActivity());
        inputPwdUtil.setListener(new InputPwdView.InputPwdListener() {
            @Override
            public void hide() {
                inputPwdUtil.hide();
            }

            @Override
            public void forgetPwd() {
                startActivity(new Intent(getActivity(), ChangeWithDrawPasswordActivity.class));
            }

            @Override
            public void finishPwd(String pwd) {
                // Only remembers the password; nothing is sent until the pad's commit button is
                // pressed.
                passWord = pwd;
            }
        });
        inputPwdUtil.getCommitBtn().setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Network is checked before the password, so with no network the user sees
                // check_net even when no password was typed.
                if (!ActivUtils.checkNet(getActivity())) {
                    RunUIToastUtils.setToast(R.string.check_net);
                } else if (StringUtils.isEmpty(passWord)) {
                    RunUIToastUtils.setToast(R.string.enter_password);
                } else {
                    postFudian();
                }
            }
        });
    }

    /**
     * Refilled on every start, so a card bound or points earned meanwhile show on return.
     */
    @Override
    public void onStart() {
        super.onStart();
        showUserInfo();
    }

    private void showUserInfo() {
        // Missing account info gives a null bank, which falls to the bind-card branch below.
        AccountInfo.BankBean bank = DatasManager.accountInfo == null ? null : DatasManager.accountInfo.getBank();
        // All three display fields must be non-empty; one blank field shows the bind-card prompt
        // instead, even if an account id exists.
        if (bank != null && !StringUtils.isEmpty(bank.getAccount_name()) && !StringUtils.isEmpty(bank.getAccount_card())
                && !StringUtils.isEmpty(bank.getBank_name())) {
            withdraw_bind_card.setVisibility(View.GONE);
            withdraw_fudian_accountInfo.setVisibility(View.VISIBLE);
            accountName.setText(bank.getAccount_name());
            accountNumber.setText(bank.getAccount_card());
            accountBankName.setText(bank.getBank_name());
        } else {
            withdraw_bind_card.setVisibility(View.VISIBLE);
            withdraw_fudian_accountInfo.setVisibility(View.GONE);
        }
        // There is no null check on the user here or below, so DatasManager.getUser() must return
        // a user whenever this runs.
        User user = DatasManager.getUser();
        usablePoints.setText(String.valueOf(usablePoints()));
        // An empty chance count is shown as "0" but not stored; checkAndShowPwd tests the stored
        // value.
        withdraw_chance_number.setText(StringUtils.isEmpty(user.getWithdrawal_num()) ? "0" : user.getWithdrawal_num());
        // The member row shows only for a member whose membership has not run out.
        boolean member = !StringUtils.isEmpty(user.getGroup_id()) && !StringUtils.isEquals("1", user.getIs_failure());
        // For example group_id "3", is_failure "0" and withdrawal_sum "500" show the row as
        // "500元"; is_failure "1" or an empty sum hides it.
        if (member && !StringUtils.isEmpty(user.getWithdrawal_sum())) {
            ll_vip_money.setVisibility(View.VISIBLE);
            vipMoney.setText(String.format("%s元", user.getWithdrawal_sum()));
        } else {
            ll_vip_money.setVisibility(View.GONE);
        }
    }

    private float usablePoints() {
        // Parsed afresh from the cached string on each call, so once postFudian changes the cache
        // every reader sees the new value.
        return ActivUtils.fuckMathFormat(DatasManager.getUser().getCan_user_point());
    }

    /**
     * The checks before the password pad: password set, card bound, a chance left, and the points
     * a positive multiple of 100 no larger than the usable points.
     */
    private void checkAndShowPwd() {
        User user = DatasManager.getUser();
        // The trade_possword value "0" is read as no withdrawal password set; the order of these
        // checks decides which single dialog appears when several conditions fail.
        if (StringUtils.isEquals("0", user.getTrade_possword())) {
            CustomDialogUtils.getInstance().setDialogMessage("请先设置提现密码").setDialogType(getActivity(), 123).builds(2f, false);
            return;
        }
        // This check needs the account id, while showUserInfo shows the account by name, card and
        // bank name, so the two tests can disagree.
        if (DatasManager.accountInfo == null || DatasManager.accountInfo.getBank() == null
                || StringUtils.isEmpty(DatasManager.accountInfo.getBank().getAccount_id())) {
            CustomDialogUtils.getInstance().setDialogMessage("请先绑定银行卡").setDialogType(getActivity(), 127).builds(2f, false);
            return;
        }
        // Only the exact string "0" blocks; an empty or non-numeric count passes on to the amount
        // checks.
        if (StringUtils.isEquals("0", user.getWithdrawal_num())) {
            CustomDialogUtils.getInstance().setDialogMessage("本月提现次数已用完").setDialogType(getActivity(), 127).builds(2f, false);
            return;
        }
        String text = inputPoints.getText().toString().trim();
        if (StringUtils.isEmpty(text)) {
            RunUIToastUtils.setToast("请输入提现符点数");
            return;
        }
        int points;
        try {
            // A non-number or a value beyond int range becomes -1, so it gets the multiple-of-100
            // dialog; "250" fails with 250 % 100 = 50, while "300" passes.
            points = Integer.parseInt(text);
        } catch (NumberFormatException e) {
            points = -1;
        }
        if (points <= 0 || points % 100 != 0) {
            CustomDialogUtils.getInstance().setDialogMessage("提现的符点数必须为100的整数倍").setDialogType(getActivity(), 127).builds(2f, false);
            return;
        }
        // The int is compared with the float balance: 300 against 299.5 usable points is refused.
        if (points > usablePoints()) {
            CustomDialogUtils.getInstance().setDialogMessage("符点不足").setDialogType(getActivity(), 127).builds(2f, false);
            return;
        }
        // Stored because postFudian runs later from the pad's button and reads it; changing the
        // field after this point changes what is sent.
        drawPoints = points;
        inputPwdUtil.show();
    }

    private void postFudian() {
        // Sent as form fields: the user id, the checked amount and the pad password.
        HashMap params = okHttpHelper.getParams();
        params.put("user_id", DatasManager.getUser().getUser_id());
        params.put("points", String.valueOf(drawPoints));
        params.put("with_password", passWord);
        okHttpHelper.post(Constant.BASE_URL + "member/withdrawal_point", params, new SpotsCallBack<Temp>(getActivity(), loadDialog) {
            @Override
            public void onSuccess(Response response, Temp temp) {
                super.onSuccess(response, temp);
                // A missing body or an empty code is treated as a server error and leaves the pad
                // open.
                if (temp == null || StringUtils.isEmpty(temp.getResBusCode())) {
                    RunUIToastUtils.setToast(R.string.serverError);
                    return;
                }
                switch (temp.getResBusCode()) {
                    case "0001":
                        // Success changes the cache without a reload: 1000 usable minus 300 drawn
                        // leaves 700, and chances "3" become "2".
                        inputPwdUtil.hide();
                        User user = DatasManager.getUser();
                        // usablePoints() still reads the old cached value here, because the setter
                        // runs only after the subtraction.
                        user.setCan_user_point(String.valueOf(ActivUtils.fuckMathFormat(usablePoints() - drawPoints)));
                        if (!StringUtils.isEmpty(user.getWithdrawal_num())) {
                            try {
                                // Math.max keeps the count from going below 0; a non-numeric count
                                // is left as it was.
                                user.setWithdrawal_num(String.valueOf(Math.max(0, Integer.parseInt(user.getWithdrawal_num()) - 1)));
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                        inputPoints.setText("");
                        // Redrawn after the cache change, so the new balance, chance count and
                        // member row show at once.
                        showUserInfo();
                        CustomDialogUtils.getInstance().setDialogMessage("提现申请已提交").setDialogType(getActivity(), 127).builds(2.0f, false);
                        break;
                    case "1402":
                        // A wrong password clears only the pad's field and keeps the pad open for
                        // another try.
                        inputPwdUtil.getPwdView().setText("");
                        CustomDialogUtils.getInstance().setDialogMessage("您输入的密码有误").setDialogType(getActivity(), 127).builds(1.5f, false);
                        break;
                    case "2222":
                        CustomDialogUtils.getInstance().setDialogMessage(getString(R.string.sameuserlogin))
                                .setDialogType(getActivity(), 134).builds(1.5f, true);
                        break;
                    case "2035":
                        // For 2035 the server's own message is shown instead of a fixed text.
                        CustomDialogUtils.getInstance().setDialogMessage(temp.getResultMessage())
                                .setDialogType(getActivity(), 135).builds(1.5f, true);
                        break;
                    default:
                        // Any other code shows the server message when there is one, else the
                        // generic server error.
                        if (!StringUtils.isEmpty(temp.getResultMessage())) {
                            RunUIToastUtils.setToast(temp.getResultMessage());
                        } else {
                            RunUIToastUtils.setToast(R.string.serverError);
                        }
                        break;
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                // A transport failure leaves the pad, drawPoints and passWord as they were, so the
                // user can press commit again.
                RunUIToastUtils.setToast(R.string.netError);
            }
        });
    }

    /**
     * Null until init has run.
     */
    public InputPwdUtil getInputUtil() {
        return inputPwdUtil;
    }
}
