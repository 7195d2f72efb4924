/*
 * Image view whose URI setter loads through Glide instead of decoding the image directly. The load
 * is skipped when the stored context is null or is an activity already destroyed, and also when
 * called off the main thread. A string overload parses the text into a Uri and takes the same
 * path.
 */
package com.valdelix.pcr.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.bumptech.glide.Glide;
import com.bumptech.glide.util.Util;

public class MyImageView extends AppCompatImageView {
    Context mContext;
    public MyImageView(Context context) {
        super(context);
        mContext = context;
    }

    public MyImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public MyImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    @Override
    public void setImageURI(Uri uri) {
        if(mContext == null)
            return;
        // FragmentActivity is a subclass of Activity, so both branches make the same destroyed
        // check; the first only exists for its own cast.
        if(mContext instanceof FragmentActivity){
            if(((FragmentActivity)mContext).isDestroyed()){
                return;
            }
        }else if(mContext instanceof Activity){
            if(((Activity)mContext).isDestroyed()){
                return;
            }
        }
        // Off the main thread nothing is loaded and the current image stays as it was.
        if(Util.isOnMainThread())
            Glide.with(mContext).load(uri).into(this);
    }

    public void setImageURI(String str){
        setImageURI(Uri.parse(str));
    }
}
