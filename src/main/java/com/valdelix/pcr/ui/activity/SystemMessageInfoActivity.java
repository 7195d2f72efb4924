/*
 * Message screen whose setup covers only its toolbar; nothing here fills the bound list view. The
 * toolbar's more button gets a home icon and is shown. The back button finishes this activity. The
 * more button starts MainActivity without calling finish, so this screen stays in the back stack.
 */
package com.valdelix.pcr.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdelix.pcr.R;
import com.valdelix.pcr.common.MainActivity;
import com.valdelix.pcr.ui.widget.RqfToolbar;

public class SystemMessageInfoActivity extends BaseActivity {

    @Nullable
    @BindView(R.id.system_message_toolBar)
    RqfToolbar mToolBar;
    @Nullable
    @BindView(R.id.message_center_list)
    ListView mListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_message_info);
        // Binding must come before initToolBar, which dereferences mToolBar.
        ButterKnife.bind(this);
        initToolBar();
    }

    private void initToolBar() {
        // The icon is swapped in before the more button is made visible.
        mToolBar.getMoreButton().setImageDrawable(getResources().getDrawable(R.mipmap.withdrawhome));
        mToolBar.showMoreView();
        mToolBar.setBackButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mToolBar.setMoreButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SystemMessageInfoActivity.this, MainActivity.class));
            }
        });
    }
}
