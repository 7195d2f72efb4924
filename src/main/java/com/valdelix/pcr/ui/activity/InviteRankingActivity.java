/*
 * Ranking screen with three period tabs (week, month, total), a ranking list and a summary line at
 * the bottom. onCreate binds the views, sets up the back button and the tab click handlers, fills
 * the summary text and then builds the paging parameters. Each tab handler colours its own label
 * with titleTopColor, turns the other two gray and shows only its own underline, so exactly one
 * tab looks selected after any click. showDataInvitesRanking installs a new adapter for the list
 * it is given.
 */
package com.valdelix.pcr.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdelix.pcr.R;
import com.valdelix.pcr.bean.InvitesRanking;
import com.valdelix.pcr.netwrok.OkHttpHelper;
import com.valdelix.pcr.ui.adapter.InviteRankingAdapter;
import com.valdelix.pcr.ui.widget.RqfToolbar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InviteRankingActivity extends BaseActivity {
    private OkHttpHelper okHttpHelper = OkHttpHelper.getInstance();
    @Nullable
    @BindView(R.id.rqf_toolbar_i_r)
    RqfToolbar rqf_toolbar_i_r;
    @Nullable
    @BindView(R.id.recyclerview_ranking)
    RecyclerView recyclerview_ranking;
    @Nullable
    @BindView(R.id.tv_bottom_text)
    TextView tv_bottom_text;
    @Nullable
    @BindView(R.id.tv_week)
    TextView tv_week;
    @Nullable
    @BindView(R.id.tv_month)
    TextView tv_month;
    @Nullable
    @BindView(R.id.tv_total)
    TextView tv_total;
    @Nullable
    @BindView(R.id.line1)
    View line1;
    @Nullable
    @BindView(R.id.line2)
    View line2;
    @Nullable
    @BindView(R.id.line3)
    View line3;


    private InviteRankingAdapter invitesRankingAdapter;
    private List<InvitesRanking> invites = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_ranking);
        // All bound fields are @Nullable, so a missing id leaves a null field; the handlers below
        // call these views directly.
        ButterKnife.bind(this);
        initTool();
        initView();
        initDataInvitesRanking();
    }

    private void initDataInvitesRanking() {
        Map<String, String> params = new HashMap<>();
        // Paging starts at offset 0 and asks for at most 8 entries; for example, the next page of
        // eight would begin at a skip of 8.
        params.put("skip", "0");
        params.put("limit", "8");
    }

    private void showDataInvitesRanking(List<InvitesRanking> datas) {
        // A new adapter replaces any earlier one on each call, and tapping a row only shows a
        // toast with its position.
        invitesRankingAdapter = new InviteRankingAdapter(InviteRankingActivity.this, datas);
        invitesRankingAdapter.setOnItemClickListener((view, position) -> {
            Toast.makeText(InviteRankingActivity.this, "position:" + position, Toast.LENGTH_SHORT).show();
        });
        recyclerview_ranking.setAdapter(invitesRankingAdapter);
        recyclerview_ranking.setLayoutManager(new LinearLayoutManager(this));
    }

    private void initTool() {
        rqf_toolbar_i_r.getBackButton().setOnClickListener((View v) -> finish());
        // Week tab: line1 sits under the week label, so it is the only underline left visible.
        tv_week.setOnClickListener(v -> {
            tv_week.setTextColor(getResources().getColor(R.color.titleTopColor));
            tv_month.setTextColor(getResources().getColor(R.color.gray_text_color));
            tv_total.setTextColor(getResources().getColor(R.color.gray_text_color));
            // All three underlines are set in every handler, not just the old and new ones, so no
            // earlier state can leave two visible.
            line1.setVisibility(View.VISIBLE);
            line2.setVisibility(View.INVISIBLE);
            line3.setVisibility(View.INVISIBLE);
        });
        // Month tab, with the same pattern and line2 as the visible underline.
        tv_month.setOnClickListener(v -> {
            tv_week.setTextColor(getResources().getColor(R.color.gray_text_color));
            tv_month.setTextColor(getResources().getColor(R.color.titleTopColor));
            tv_total.setTextColor(getResources().getColor(R.color.gray_text_color));
            line1.setVisibility(View.INVISIBLE);
            line2.setVisibility(View.VISIBLE);
            line3.setVisibility(View.INVISIBLE);
        });
        // Total tab, with the same pattern and line3 as the visible underline.
        tv_total.setOnClickListener(v -> {
            tv_week.setTextColor(getResources().getColor(R.color.gray_text_color));
            tv_month.setTextColor(getResources().getColor(R.color.gray_text_color));
            tv_total.setTextColor(getResources().getColor(R.color.titleTopColor));
            line1.setVisibility(View.INVISIBLE);
            line2.setVisibility(View.INVISIBLE);
            line3.setVisibility(View.VISIBLE);
        });
    }

    private void initView() {
        // Html.fromHtml applies the font tags, so the amount and the rank appear in orange inside
        // the sentence; both values are fixed text here.
        tv_bottom_text.setText(Html.fromHtml("您的累计收益<font color='#ff8c00'>0.00</font>元，排名<font color='#ff8c00'>1000+</font>"));
    }


}
