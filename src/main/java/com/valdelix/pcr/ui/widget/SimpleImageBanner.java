/*
 * A banner built on BaseIndicatorBanner that turns each advertisement entry into an image page.
 * For each position it builds an item view from mDatas and loads the image with Glide from
 * Constant.IMAGE_URL joined with the entry's path. Tapping the image opens WebSingleActivity with
 * the entry's decoded web URL. getScreenWidth is a standalone helper that reads the display width.
 */
package com.valdelix.pcr.ui.widget;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.flyco.banner.widget.Banner.BaseIndicatorBanner;
import com.valdelix.pcr.R;
import com.valdelix.pcr.bean.demo.advertisement.AdvertisementCarouseDetailBean;
import com.valdelix.pcr.ui.activity.WebSingleActivity;
import com.valdelix.pcr.utils.Constant;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class SimpleImageBanner extends BaseIndicatorBanner<AdvertisementCarouseDetailBean.ResDataBean,SimpleImageBanner> {
    /**
     * Used to inflate items, load images and start the web activity; each constructor stores it.
     */
    private Context context;
    public SimpleImageBanner(Context context) {
        this(context, null);
        this.context=context;
    }

    public SimpleImageBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.context=context;
    }

    public SimpleImageBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;
    }

    @Override
    public View onCreateItemView(int position) {
        View inflate = View.inflate(context, R.layout.adapter_simple_item, null);
        ImageView imageView = inflate.findViewById(R.id.iv);
        AdvertisementCarouseDetailBean.ResDataBean dataBean = mDatas.get(position);
        // The entry holds a path relative to Constant.IMAGE_URL, so the full address is the two
        // concatenated.
        String img_url = Constant.IMAGE_URL + dataBean.getImg_url();
        if(!TextUtils.isEmpty(img_url)) {
            Glide.with(context)
                    .load(Uri.parse(img_url))
                    .into(imageView);
            imageView.setOnClickListener(v -> {
                try {
                    // The stored web URL is percent-decoded as UTF-8, so "a%2Fb%3Fc%3D1" becomes
                    // "a/b?c=1". The result goes to the activity under the extra key "method". If
                    // decoding throws UnsupportedEncodingException, the stack trace is printed and
                    // no activity opens.
                    jumpUrl = URLDecoder.decode(dataBean.getWeb_url(), "UTF-8");
                    Intent intent = new Intent(context, WebSingleActivity.class);
                    intent.putExtra("method", jumpUrl);
                    context.startActivity(intent);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            });
        }else {
            imageView.setImageDrawable(getResources().getDrawable(R.drawable.default_wallpaper));
        }
        return inflate;
    }

    /**
     * Returns the default display's width in pixels, read from the WindowManager's display
     * metrics.
     */
    public int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        int width = outMetrics.widthPixels;
        return width;
    }

    /**
     * Holds the most recently decoded URL; each click overwrites it before starting the activity.
     */
    private String jumpUrl;
}
