/*
 * Hosts one fragment chosen from the intent extras. payway 1 to 4 picks bank, Tenpay, Alipay or ID
 * card. isband then picks between the bound-account fragment, which is given accid, and the
 * binding form, which is given the name extra. The warning layout is visible only when isband is
 * false, and the toolbar's back button finishes the activity.
 */
package com.valdelix.pcr.ui.activity.personinfo;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.valdelix.pcr.R;
import com.valdelix.pcr.ui.activity.BaseActivity;
import com.valdelix.pcr.ui.fragment.bandacount.BandAlipayFragment;
import com.valdelix.pcr.ui.fragment.bandacount.BandCftFragment;
import com.valdelix.pcr.ui.fragment.bandacount.BandCompleteAliFragment;
import com.valdelix.pcr.ui.fragment.bandacount.BandCompleteCftFragment;
import com.valdelix.pcr.ui.fragment.bandacount.BandCompleteIdCardFragment;
import com.valdelix.pcr.ui.fragment.bandacount.BandCompleteUpmpFragment;
import com.valdelix.pcr.ui.fragment.bandacount.BandIdCardFragment;
import com.valdelix.pcr.ui.fragment.bandacount.BandUpmpFragment;
import com.valdelix.pcr.ui.widget.RqfToolbar;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class WithCashDetailActivity extends BaseActivity
{
    @ViewInject(R.id.banddetail_toolbar)
    private RqfToolbar toolbar;

    @ViewInject(R.id.ll_warning)
    private LinearLayout warningLayout;

    private void setupToolbar() {
        toolbar.getBackButton().setOnClickListener((v) -> finish());
    }

    /**
     * Lets other classes holding this activity reach the injected toolbar.
     */
    public RqfToolbar getToolbar()
    {
        return toolbar;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fresco is initialized before setContentView so that any Fresco views inflated afterwards
        // find it ready.
        Fresco.initialize(this);
        setContentView(R.layout.activity_with_cash_detail);
        ViewUtils.inject(this);
        setupToolbar();
        // One transaction is begun here and committed inside whichever case matches. For payway 0
        // (extra absent) or any value above 4 nothing is committed, and the container stays empty.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();


        //得到形参
        int payway =getIntent().getIntExtra("payway",0);

        boolean isband = getIntent().getBooleanExtra("isband",false);


        String accid=getIntent().getStringExtra("accid");

        if(isband)
        {
            warningLayout.setVisibility(View.GONE);
        }
        else
        {
            warningLayout.setVisibility(View.VISIBLE);
        }

        switch (payway)
        {
            case 1:
                if(isband)
                {
                    BandCompleteUpmpFragment cBandCompleteUpmpFragment = new
                            BandCompleteUpmpFragment();
                    // The bound bank fragment receives accid through setAccountName.
                    cBandCompleteUpmpFragment.setAccountName(accid);
                    transaction.replace(R.id.activity_with_cash_detail,cBandCompleteUpmpFragment).commit();
                }
                else
                {
                    //得到名字、账号ID
                    String name = getIntent().getStringExtra("name");
                    // Only the unbound bank form also receives accid. The Tenpay, Alipay and ID
                    // card forms get just the name.
                    BandUpmpFragment bandUpmpFragment = new BandUpmpFragment();
                    bandUpmpFragment.setName(name);
                    bandUpmpFragment.setAccountId(accid);
                    transaction.replace(R.id.activity_with_cash_detail,
                            bandUpmpFragment).commit();
                }
                break;
            case 2:
                //财付通
                //判断绑定信息
                if(isband)
                {
                    BandCompleteCftFragment bandCompleteCftFragment = new
                            BandCompleteCftFragment();
                    bandCompleteCftFragment.setId(accid);
                    transaction.replace(R.id.activity_with_cash_detail,bandCompleteCftFragment).commit();
                }
                else
                {
                    String name = getIntent().getStringExtra("name");
                    BandCftFragment bandCftFragment = new BandCftFragment();
                    bandCftFragment.setName(name);
                    transaction.replace(R.id.activity_with_cash_detail,
                            bandCftFragment).commit();
                }
                break;
            case 3:
                //支付宝
                if(isband)
                {
                    BandCompleteAliFragment bandCompleteAliFragment = new
                            BandCompleteAliFragment();
                    bandCompleteAliFragment.setId(accid);
                    transaction.replace(R.id.activity_with_cash_detail,bandCompleteAliFragment).commit();

                }
                else
                {
                    String name = getIntent().getStringExtra("name");
                    BandAlipayFragment bandAlipayFragment = new BandAlipayFragment();
                    bandAlipayFragment.setName(name);
                    transaction.replace(R.id.activity_with_cash_detail,
                            bandAlipayFragment).commit();
                }
                break;
            // BandAccountActivity's onClick never sends 4. This case is reached only by an intent
            // carrying payway 4 from elsewhere.
            case 4:
                //身份证号
                if(isband)
                {
                    BandCompleteIdCardFragment bandCompleteIdCardFragment = new
                            BandCompleteIdCardFragment();
                    bandCompleteIdCardFragment.setId(accid);
                    transaction.replace(R.id.activity_with_cash_detail,bandCompleteIdCardFragment).commit();
                }
                else
                {
                    String name = getIntent().getStringExtra("name");
                    BandIdCardFragment bandIdCardFragment = new BandIdCardFragment();
                    bandIdCardFragment.setName(name);
                    transaction.replace(R.id.activity_with_cash_detail,
                            bandIdCardFragment).commit();
                }
                break;
        }
    }
}
