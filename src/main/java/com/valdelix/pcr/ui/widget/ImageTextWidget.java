/*
 * Compound view that inflates its layout straight into itself, keeps the one image and one text
 * child found there, and lets callers set the image by resource id and the text by string.
 */
package com.valdelix.pcr.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valdelix.pcr.R;

public class ImageTextWidget extends RelativeLayout {

    ImageView mImageView;
    TextView mTextView;

    public ImageTextWidget(Context context) {
        super(context);
        initView(context);
    }

    public ImageTextWidget(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView(context);
    }

    private void initView(Context context){
        // Passing this as the root attaches the inflated children to this layout and returns this,
        // so the id lookups below search this view's own tree.
        View view = View.inflate(context, R.layout.imagetext,this);
        mImageView = (ImageView) view.findViewById(R.id.up_imageID);
        mTextView = (TextView) view.findViewById(R.id.down_textID);
    }

    public void setImage(int resid){
        mImageView.setImageResource(resid);
    }
    public void setText(String text){
        mTextView.setText(text);
    }
}
