/*
 * Shows a list of withdrawal mission records passed in by the caller. onCreate binds the views,
 * reads two serialized extras, sets up the toolbar and then builds a MissionAdapter from the
 * extras. If either extra is absent, a server error toast appears and the list stays empty.
 */
package com.valdelix.pcr.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdelix.pcr.R;
import com.valdelix.pcr.bean.DrawInfoBean;
import com.valdelix.pcr.common.MainActivity;
import com.valdelix.pcr.ui.adapter.records.MissionAdapter;
import com.valdelix.pcr.ui.widget.RqfToolbar;
import com.valdelix.pcr.utils.RunUIToastUtils;

import java.util.ArrayList;

public class MissionListctivity extends BaseActivity {

    @Nullable
    @BindView(R.id.mission_list)
    ListView missionList;
    @Nullable
    @BindView(R.id.list_toolbar)
    RqfToolbar listToolbar;
    /**
     * The "withdrawbean" extra; its data list supplies the adapter's rows.
     */
    private DrawInfoBean.ResDataBean data;
    /**
     * The "info" extra, handed to the adapter together with the row list.
     */
    private DrawInfoBean.ResDataBean.WithdrawalBean info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mission_listctivity);
        ButterKnife.bind(this);
        // Both extras are read by key and cast, so the caller must store exactly these bean types
        // under these keys.
        data = (DrawInfoBean.ResDataBean) getIntent().getExtras().getSerializable("withdrawbean");
        info = (DrawInfoBean.ResDataBean.WithdrawalBean) getIntent().getExtras().getSerializable("info");
        initToolbar();
        initData();
    }

    private void initData() {
        if (data != null && info != null) {
            // The cast requires getData to return an ArrayList, not just any List.
            ArrayList<DrawInfoBean.ResDataBean.DataBean> mdata = (ArrayList<DrawInfoBean.ResDataBean.DataBean>) data.getData();
            MissionAdapter missionAdapter = new MissionAdapter(mdata, info);
            missionList.setAdapter(missionAdapter);
        } else {
            RunUIToastUtils.setToast(R.string.serverError);
        }

    }

    private void initToolbar() {
        listToolbar.setLeftButtonIcon(R.mipmap.withdrawhome);
        listToolbar.setTitle("提现说明");
        // Back finishes this screen, while the right button opens MainActivity without finishing
        // this one.
        listToolbar.getBackButton().setOnClickListener(v -> finish());
        listToolbar.getMoreButton().setOnClickListener(v -> startActivity(new Intent(this, MainActivity.class)));
    }
}
