/*
 * Bank-card binding form built from five repeated row views. The name and card-number rows are
 * editable text fields; the bank, city and branch rows show text with an arrow and accept clicks.
 * onCreate binds the views, sets the toolbar back button to finish, then fills in each row's title
 * and initial value.
 */
package com.valdelix.pcr.ui.activity.personinfo;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdelix.pcr.R;
import com.valdelix.pcr.ui.activity.BaseActivity;
import com.valdelix.pcr.ui.widget.RqfToolbar;

/**
 * 绑定银行卡界面
 */
public class BindBandCardActivity extends BaseActivity {

    @Nullable
    @BindView(R.id.rqf_toolbar_b)
    RqfToolbar rqf_toolbar_b;

    @Nullable
    @BindView(R.id.name_item_ID)
    View nameItem;

    @Nullable
    @BindView(R.id.number_item_ID)
    View numberItem;

    @Nullable
    @BindView(R.id.bank_name_item_ID)
    View bankNameItem;

    @Nullable
    @BindView(R.id.city_item_ID)
    View cityItem;

    @Nullable
    @BindView(R.id.child_bank_item_ID)
    View childBankItem;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bindbandcard);

        ButterKnife.bind(this);

        initToolbar();
        initView();
    }

    private void initToolbar() {
        // The back button only finishes the activity; no form state is kept.
        rqf_toolbar_b.getBackButton().setOnClickListener((v) -> finish());
    }

    private void initView() {
        // vs, s1 and s2 are read at the same index, so they must keep the same length and order.
        // s1 holds the row titles (cardholder name, card number, bank, bank city, branch) and s2
        // the initial values, all empty.
        View[] vs = {nameItem, numberItem, bankNameItem, cityItem, childBankItem};

        String[] s1 = {"持卡人姓名", "银行卡号", "开户行", "开户行城市", "开户行支行"};
        String[] s2 = {"", "", "", "", ""};

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.name_item_ID:
                        break;
                }
            }
        };

        for (int i = 0; i < vs.length; i++) {
            View parentView = vs[i];
            String tittleContent = s1[i];
            // Each row view must contain info_item_title_ID, real_info_edt_ID, real_info_text_ID
            // and right_arrow_ID, because these findViewById results are used without checks.
            TextView tittleTV = parentView.findViewById(R.id.info_item_title_ID);
            tittleTV.setText(tittleContent);
            String content = s2[i];
            EditText realInfoEdt = parentView.findViewById(R.id.real_info_edt_ID);
            TextView show_TV = parentView.findViewById(R.id.real_info_text_ID);
            realInfoEdt.setText(content);
            // Rows 0 and 1 keep the EditText and hide the display text and the arrow. For example,
            // i = 3 (the city row) hides the EditText and gets the shared click listener.
            if (i < 2) {
                show_TV.setVisibility(View.GONE);
                parentView.findViewById(R.id.right_arrow_ID).setVisibility(View.INVISIBLE);
            } else {
                realInfoEdt.setVisibility(View.GONE);
                parentView.setOnClickListener(listener);
            }
        }
    }
}
