/*
 * Screen that switches a RecyclerView between two four-column tables, invites and royalties, using
 * a segmented control. onCreate inflates the layout, binds the views, wires the back button and
 * the segment listener, then runs the invites loader. Changing the segment picks the matching
 * title array, calls that tab's loader and writes the four titles into the first four children of
 * llo_titles. showDataInvites and showDataRoyalties each build a new adapter for the list they are
 * given and install it together with a fresh LinearLayoutManager.
 */
package com.valdelix.pcr.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdelix.pcr.R;
import com.valdelix.pcr.bean.Invites;
import com.valdelix.pcr.bean.Royalties;
import com.valdelix.pcr.netwrok.OkHttpHelper;
import com.valdelix.pcr.ui.adapter.InviteAdapter;
import com.valdelix.pcr.ui.adapter.RoyaltieAdapter;
import com.valdelix.pcr.ui.widget.RqfToolbar;
import com.valdelix.pcr.ui.widget.segmented.SegmentedGroup;

import java.util.ArrayList;
import java.util.List;

public class InviteActivity extends BaseActivity {
    private OkHttpHelper okHttpHelper = OkHttpHelper.getInstance();
    @Nullable
    @BindView(R.id.rqf_toolbar_i)
    RqfToolbar rqf_toolbar_i;
    @Nullable
    @BindView(R.id.segmentGroup)
    SegmentedGroup segmentGroup;
    @Nullable
    @BindView(R.id.rb_invites)
    RadioButton rb_invites;
    @Nullable
    @BindView(R.id.rb_royalties)
    RadioButton rb_royalties;
    @Nullable
    @BindView(R.id.llo_titles)
    LinearLayout llo_titles;
    @Nullable
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    private InviteAdapter inviteAdapter;
    private RoyaltieAdapter royaltieAdapter;
    private List<Invites> invites = new ArrayList<>();
    private List<Royalties> royalties = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite);
        // Binding has to follow setContentView so the ids can be found; because every field is
        // @Nullable, an id missing from the layout leaves its field null instead of failing here.
        ButterKnife.bind(this);
        initToolbar();
        initView();
        initDataInvites();
    }


    private void initToolbar() {
        // The toolbar's back button closes this screen.
        rqf_toolbar_i.getBackButton().setOnClickListener((View v) -> finish());
    }

    private void initView() {
        initSegmentControl();
    }

    private void initSegmentControl() {
        // Each array holds four titles, one for each of the four TextView children of llo_titles
        // that the listener rewrites.
        final String[] titleInvites = new String[]{"已邀请", "注册时间", "购买时间", "续费时间"};
        final String[] titleRoyalties = new String[]{"日期", "邀请买手", "邀请商家", "累计获得"};
        segmentGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                String[] titles = null;
                // The checked id is compared with the ids of the bound radio buttons, so those
                // buttons must be bound before any segment changes.
                if (checkedId == rb_invites.getId()) {
                    titles = titleInvites;
                    initDataInvites();
                } else if (checkedId == rb_royalties.getId()) {
                    titles = titleRoyalties;
                    initDataRoyalties();
                }

                //update titles
                for (int i = 0; i < 4; i++) {
                    ((TextView) llo_titles.getChildAt(i)).setText(titles[i]);
                }
            }
        });
    }


    private void showDataInvites(List<Invites> datas) {
        // Each call makes a new adapter that replaces the previous one, and tapping a row only
        // shows a toast with its position.
        inviteAdapter = new InviteAdapter(InviteActivity.this, datas);
        inviteAdapter.setOnItemClickListener((view, position) -> {
            Toast.makeText(InviteActivity.this, "position:" + position, Toast.LENGTH_SHORT).show();
        });
        recyclerview.setAdapter(inviteAdapter);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
    }

    private void showDataRoyalties(List<Royalties> datas) {
        // Works the same way as showDataInvites but for royalty rows, so switching tabs fully
        // replaces the adapter.
        royaltieAdapter = new RoyaltieAdapter(InviteActivity.this, datas);
        royaltieAdapter.setOnItemClickListener((view, position) -> {
            Toast.makeText(InviteActivity.this, "position:" + position, Toast.LENGTH_SHORT).show();
        });
        recyclerview.setAdapter(royaltieAdapter);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
    }


    private void initDataInvites() {
    }

    private void initDataRoyalties() {
    }

}
