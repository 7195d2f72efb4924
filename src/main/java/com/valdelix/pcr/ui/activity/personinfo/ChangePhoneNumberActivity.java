/*
 * Lets the user type a new phone number and submit it, with the commit button kept grey and
 * disabled while the number is empty. onCreate inflates the layout, binds the views, wires the
 * toolbar, then registers a MyCompView listener that stores each reported number in getNumber and
 * restyles the button. Submitting checks only that the number has 11 characters before showing a
 * success toast and opening MyPersonalInformationActivity. The toolbar's back button finishes the
 * screen and its more button starts MainActivity.
 */
package com.valdelix.pcr.ui.activity.personinfo;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdelix.pcr.R;
import com.valdelix.pcr.common.MainActivity;
import com.valdelix.pcr.ui.activity.BaseActivity;
import com.valdelix.pcr.ui.widget.MyCompView;
import com.valdelix.pcr.ui.widget.RqfToolbar;

public class ChangePhoneNumberActivity extends BaseActivity {

    @Nullable
    @BindView(R.id.change_phoneNumber_toolBar)
    RqfToolbar mToolBar;
    @Nullable
    @BindView(R.id.change_phoneNumber_commit)
    Button mCommit;
    @Nullable
    @BindView(R.id.change_phoneNumber_myCompView)
    MyCompView myCompView;



    /**
     * Latest value reported by myCompView; the commit handler reads it at click time, so it sees
     * the number as of the click, not as of when the handler was attached.
     */
    private String getNumber;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_phone_number);
        ButterKnife.bind(this);
        initToolBar();
        // The grey background makes the button look inactive until the listener reports a
        // non-empty number; the version check picks between getDrawable and setBackgroundResource.
        if(Build.VERSION.SDK_INT > 21){
            mCommit.setBackground(getDrawable(R.drawable.gray_bg_shap));
        }else {
            mCommit.setBackgroundResource(R.drawable.gray_bg_shap);
        }
        myCompView.setListener(phoneNumber -> {
            getNumber = phoneNumber;
            if(!TextUtils.isEmpty(getNumber)){
                if(Build.VERSION.SDK_INT > 21){
                    mCommit.setBackground(getDrawable(R.drawable.button_nor_shap));
                }else {
                    mCommit.setBackgroundResource(R.drawable.button_nor_shap);
                }
                mCommit.setEnabled(true);
                // Each non-empty update sets a new listener, which replaces the earlier one, so
                // only one handler is attached at a time.
                mCommit.setOnClickListener(view -> {
                    // Only the length is checked: "12345678901" passes, while a 10-digit
                    // "1381234567" shows the error toast.
                    if(getNumber.length() != 11){
                        Toast.makeText(ChangePhoneNumberActivity.this,"请输入正确的手机号码！",Toast.LENGTH_SHORT).show();
                    }else {
                        Toast.makeText(ChangePhoneNumberActivity.this,"修改成功!",Toast.LENGTH_SHORT).show();
                        Intent i = new Intent(ChangePhoneNumberActivity.this,MyPersonalInformationActivity.class);
                        startActivity(i);
                    }

                });
            }else {
                if(Build.VERSION.SDK_INT > 21){
                    mCommit.setBackground(getDrawable(R.drawable.gray_bg_shap));
                }else {
                    mCommit.setBackgroundResource(R.drawable.gray_bg_shap);
                }
                // Disabling the button stops clicks, so an empty stored value never reaches the
                // length check.
                mCommit.setEnabled(false);
            }

        });


    }
    private void initToolBar() {
        // Swaps the more button's icon before making it visible.
        mToolBar.getMoreButton().setImageDrawable(getResources().getDrawable(R.mipmap.withdrawhome));
        mToolBar.showMoreView();
        mToolBar.setBackButtonOnClickListener(view -> {
           finish();
        });
        mToolBar.setMoreButtonOnClickListener(view -> {
            Intent i = new Intent(ChangePhoneNumberActivity.this, MainActivity.class);
            startActivity(i);
        });
    }
}
