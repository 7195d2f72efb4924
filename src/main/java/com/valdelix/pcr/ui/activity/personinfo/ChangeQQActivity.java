/*
 * Screen for changing a QQ value whose commit button only shows a success toast; nothing is read
 * or saved. onCreate inflates the layout and binds the views before initToolBar and the click
 * listener use them. The toolbar's back button finishes the screen and its more button starts
 * MainActivity.
 */
package com.valdelix.pcr.ui.activity.personinfo;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdelix.pcr.R;
import com.valdelix.pcr.common.MainActivity;
import com.valdelix.pcr.ui.widget.RqfToolbar;

/**
 * Extends AppCompatActivity directly, unlike the other activities in this package, which extend
 * BaseActivity.
 */
public class ChangeQQActivity extends AppCompatActivity {

    @Nullable
    @BindView(R.id.change_qq_toolBar)
    RqfToolbar mToolBar;
    @Nullable
    @BindView(R.id.change_qq_commit)
    Button mCommit;

    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_qq);
        // Must come after setContentView, because binding looks views up in the inflated layout
        // and leaves a field null if its id is missing.
        ButterKnife.bind(this);
        
        initToolBar();
        initMyCompView();
        
        mCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(ChangeQQActivity.this,"修改成功!",Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void initToolBar() {
        // The more button's icon is replaced before showMoreView makes it visible.
        mToolBar.getMoreButton().setImageDrawable(getResources().getDrawable(R.mipmap.withdrawhome));
        mToolBar.showMoreView();
        mToolBar.setBackButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mToolBar.setMoreButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(ChangeQQActivity.this,MainActivity.class);
                startActivity(i);
            }
        });
    }

    private void initMyCompView() {

    }
}
