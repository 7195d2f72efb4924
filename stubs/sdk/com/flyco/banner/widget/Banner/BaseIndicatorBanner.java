// Stand-in for the Flyco banner's BaseIndicatorBanner: a FrameLayout holding a ViewPager whose pages
// are the subclass's onCreateItemView(position) for each item of mDatas, with a row of dots at the
// bottom. startScroll() turns to the next page every 5 seconds while the banner is on screen. Item
// clicks are the item views' own listeners.
package com.flyco.banner.widget.Banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseIndicatorBanner<E, T extends BaseIndicatorBanner<E, T>> extends FrameLayout {

    private static final long SCROLL_PERIOD_MS = 5000;

    /** The items shown, one page each. */
    protected List<E> mDatas = new ArrayList<>();

    private final ViewPager pager;
    private final LinearLayout indicators;
    private boolean scrolling;

    private final Runnable nextPage = new Runnable() {
        @Override
        public void run() {
            int count = mDatas.size();
            if (scrolling && count > 1) {
                // With three items the turn from page 2 goes to (2 + 1) % 3 = 0, so the pager
                // animates back across every page to the first. The library's loop mode keeps
                // turning forward instead.
                pager.setCurrentItem((pager.getCurrentItem() + 1) % count, true);
                postDelayed(this, SCROLL_PERIOD_MS);
            }
        }
    };

    public BaseIndicatorBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        pager = new ViewPager(context);
        pager.setId(generateViewId());
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicators = new LinearLayout(context);
        indicators.setOrientation(LinearLayout.HORIZONTAL);
        int pad = dp(8);
        indicators.setPadding(pad, pad, pad, pad);
        addView(indicators, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectIndicator(position);
            }
        });
    }

    /** The view of the item at position in mDatas. */
    public abstract View onCreateItemView(int position);

    /** Shows these items, from the first. */
    @SuppressWarnings("unchecked")
    public T setSource(List<E> list) {
        mDatas = list != null ? list : new ArrayList<E>();
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mDatas.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View item = onCreateItemView(position);
                container.addView(item);
                return item;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        indicators.removeAllViews();
        if (mDatas.size() > 1) {
            for (int i = 0; i < mDatas.size(); i++) {
                View dot = new View(getContext());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(6), dp(6));
                params.setMargins(dp(3), 0, dp(3), 0);
                indicators.addView(dot, params);
            }
        }
        selectIndicator(0);
        return (T) this;
    }

    /** Turns to the next page every 5 seconds from now on. */
    public void startScroll() {
        scrolling = true;
        removeCallbacks(nextPage);
        postDelayed(nextPage, SCROLL_PERIOD_MS);
    }

    private void selectIndicator(int position) {
        for (int i = 0; i < indicators.getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == position ? Color.WHITE : 0x88FFFFFF);
            indicators.getChildAt(i).setBackground(dot);
        }
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (scrolling) {
            removeCallbacks(nextPage);
            postDelayed(nextPage, SCROLL_PERIOD_MS);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(nextPage);
        super.onDetachedFromWindow();
    }
}
