/*
 * Hosts two withdrawal fragments in the withdraw_content container and switches between them with
 * two radio buttons. The intent extra "selectFB" set to 1 opens the FragmentFudian page, and any
 * other value, including a missing extra, opens FragmentBenjin. Both fragments are created once in
 * onCreate and reused for every switch, and getters expose them and the left button to other code.
 * On the first visit a two-page guide image covers the screen and is tapped through.
 */
package com.valdelix.pcr.ui.activity.personinfo;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdelix.pcr.R;
import com.valdelix.pcr.ui.activity.BaseActivity;
import com.valdelix.pcr.ui.fragment.withdraw.FragmentBenjin;
import com.valdelix.pcr.ui.fragment.withdraw.FragmentFudian;
import com.valdelix.pcr.ui.widget.RqfToolbar;
import com.valdelix.pcr.ui.widget.inputdialog.NoDoubleClickListener;
import com.valdelix.pcr.utils.Constant;
import com.valdelix.pcr.utils.DisplayUtils;

import java.util.ArrayList;

public class WithdrawActivity extends BaseActivity {

    @Nullable
    @BindView(R.id.withdraw_radiobt1)
    RadioButton mRadioButtonLeft;
    @Nullable
    @BindView(R.id.withdraw_radiobt2)
    RadioButton mRadioButtonRight;
    @Nullable
    @BindView(R.id.withdraw_toolbar)
    RqfToolbar mToolBar;
    /**
     * Index of the next guide image to show; it starts at 1 because image 0 is already displayed
     * when the guide appears.
     */
    private int clicktime=1;
    private FragmentBenjin fragmentBenjin;
    private FragmentFudian fragmentFudian;
    private FragmentManager manager;

    @Nullable
    @BindView(R.id.iv_guid)
    ImageView iv_guid;
    private ArrayList<Integer> gimages;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw);

        ButterKnife.bind(this);

        manager=getSupportFragmentManager();

        fragmentFudian=new FragmentFudian();
        fragmentBenjin = new FragmentBenjin();

        // getIntExtra falls back to 0 when the extra is absent, so the left tab is the default.
        int selectfb = getIntent().getIntExtra("selectFB", 0);
        if(selectfb==1){
            //进入福点领币页面
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.replace(R.id.withdraw_content,fragmentFudian);
            transaction.commit();
            // setChecked only updates the radio state; the click listeners are not installed until
            // initRadioButton runs below.
            mRadioButtonRight.setChecked(true);

        }else{
            //进入本金提现页面
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.replace(R.id.withdraw_content,fragmentBenjin);
            transaction.commit();
            mRadioButtonLeft.setChecked(true);
        }

        initToolBar();
        // The listeners are attached after the first fragment has been committed, so a tap can
        // only replace an already shown page.
        initRadioButton();
    }

    private void initRadioButton() {

        mRadioButtonLeft.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Each replace reuses the instance created in onCreate rather than building a new
                // fragment.
                manager.beginTransaction().replace(R.id.withdraw_content, fragmentBenjin).commit();

            }
        });

        mRadioButtonRight.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                manager.beginTransaction().replace(R.id.withdraw_content,fragmentFudian).commit();

            }
        });
    }

    private void initToolBar() {

        gimages=new ArrayList<>();
        gimages.add(R.drawable.guide_cash1);
        gimages.add(R.drawable.guide_cash2);
        iv_guid.setImageResource(gimages.get(0));

        // The first-visit flag is stored in the global Constant.isFirstDRAW, and setGuided is then
        // called under the same "WithdrawActivity" key.
        Constant.isFirstDRAW=DisplayUtils.isFirstEnter(this,"WithdrawActivity");
        if(Constant.isFirstDRAW) {
            iv_guid.setVisibility(View.VISIBLE);
            DisplayUtils.setGuided(this,"WithdrawActivity");

        }else{

            iv_guid.setVisibility(View.GONE);


        }

        iv_guid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trace: the first tap shows gimages[1] and raises clicktime to 2; the second tap
                // falls to the else branch and hides the overlay.
                if(clicktime==1){
                    iv_guid.setImageResource(gimages.get(clicktime));
                    clicktime++;

                }else{
                    iv_guid.setVisibility(View.GONE);

                }

            }
        });

        mToolBar.getBackButton().setOnClickListener(v -> finish());


        // Context.getDrawable(int) needs API 21, so on older devices the more button keeps
        // whatever image it already had.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mToolBar.getMoreButton().setImageDrawable(getDrawable(R.mipmap.withdrawhome));

        }
    }



    public FragmentBenjin getFragmentBenjin() {
        return fragmentBenjin;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public FragmentFudian getFragmentFudian() {
        return fragmentFudian;
    }

    /**
     * Returns the left radio button.
     */
    public RadioButton getFragmentBenjinBtn() {
        return mRadioButtonLeft;
    }


}
