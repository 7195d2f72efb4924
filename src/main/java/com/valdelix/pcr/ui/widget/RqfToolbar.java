/*
 * A Toolbar subclass that adds an inflated custom layout holding a back button, a title, a more
 * button and a commit text. It routes title, icon, click and visibility calls to those children.
 * initView inflates and attaches the layout once, and the other methods reach the children through
 * the fields it fills. The constructor also reads an optional drawable from XML attributes and
 * applies it to the back button.
 */
package com.valdelix.pcr.ui.widget;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v7.widget.TintTypedArray;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.valdelix.pcr.R;
import com.readystatesoftware.viewbadger.BadgeView;

public class RqfToolbar extends Toolbar{

	private ImageButton mBackButton;
	TextView mTextTitle;
	TextView tv_commit;
	private ImageButton mMoreButton;
	private LayoutInflater mInflater;
	View mView;
	private BadgeView bv;

	public RqfToolbar(Context context) {
		this(context, null);
	}

	public RqfToolbar(Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	@SuppressLint("RestrictedApi")
	public RqfToolbar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// initView has to run before the attribute is read, since setRightButtonIcon does nothing
		// while mBackButton is still null.
		initView();
		// Sets the start and end content insets to 10 pixels each.
		setContentInsetsRelative(10, 10);
		if(attrs!=null){
			// Index 2 of the RqfToolbar styleable is read as a drawable. When it is present it
			// becomes mBackButton's image and makes it visible. The typed array is recycled once
			// read.
			final TintTypedArray a = TintTypedArray.obtainStyledAttributes(getContext(), attrs,
				R.styleable.RqfToolbar, defStyleAttr, 0);
			final Drawable nav = a.getDrawable(2);
			if (nav != null) {
				setRightButtonIcon(nav);
			}
			a.recycle();
		}
	}


	/**
	 * Sets the image on mBackButton and makes it visible; the int overload resolves the resource
	 * and routes here.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private void setRightButtonIcon(Drawable drawable) {
		if (mBackButton != null) {
			mBackButton.setImageDrawable(drawable);
			mBackButton.setVisibility(View.VISIBLE);
		}
	}

    /**
     * Sets the image on mMoreButton and makes it visible, skipping the call if the button was not
     * found.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void setLeftButtonIcon(Drawable drawable) {
        if (mMoreButton != null) {
            mMoreButton.setImageDrawable(drawable);
            mMoreButton.setVisibility(View.VISIBLE);
        }
    }

    public void setLeftButtonIcon(int resId) {
        setLeftButtonIcon(getResources().getDrawable(resId));
    }

    public void setRightButtonIcon(int resId) {
        setRightButtonIcon(getResources().getDrawable(resId));
    }

    /**
     * These click setters dereference the child views directly; the constructor's initView call
     * fills them before any caller can reach here.
     */
    public void setMoreButtonOnClickListener(OnClickListener listener) {
        mMoreButton.setOnClickListener(listener);
    }

    public void setBackButtonOnClickListener(OnClickListener listener) {
        mBackButton.setOnClickListener(listener);
    }
    public void setBtcommitOnClickListener(OnClickListener listener) {
        tv_commit.setOnClickListener(listener);
    }

    public ImageButton getMoreButton() {
        return mMoreButton;
    }
    public ImageButton getBackButton() {
        return mBackButton;
    }
    public TextView getBtcommit() {
        return tv_commit;
    }

    public void setCommitText(String text){
		tv_commit.setText(text);
	}

	public void setCommitTextColor(int color){
		tv_commit.setTextColor(color);
	}

	@Override
	public void setTitle(int resId) {
		setTitle(getContext().getText(resId));
	}

	@Override
	public void setTitle(CharSequence title) {
		// The Toolbar constructor can call setTitle while reading its own attributes, before this
		// class's constructor body runs. So the layout is inflated on demand here rather than only
		// in the constructor.
		initView();
		if (mTextTitle != null) {
			mTextTitle.setText(title);
		}
	}

	public TextView getTitleView() {
		return mTextTitle;
	}

	public void showBackView() {
		if (mBackButton != null) {
			mBackButton.setVisibility(VISIBLE);
		}
	}
	/**
	 * INVISIBLE keeps the button's space in the layout, unlike GONE.
	 */
	public void hideBackView() {
		if (mBackButton != null) {
			mBackButton.setVisibility(INVISIBLE);
		}
	}
	public void showMoreView() {
		if (mMoreButton != null) {
			mMoreButton.setVisibility(VISIBLE);
		}
	}
	public void hideMoreView() {
		if (mMoreButton != null) {
			mMoreButton.setVisibility(INVISIBLE);
		}
	}

	/**
	 * The mView null check means the calls from both setTitle and the constructor attach only one
	 * copy of the layout.
	 */
	private void initView(){
		if (mView == null) {
			mInflater = LayoutInflater.from(getContext());
			mView = mInflater.inflate(R.layout.rqftoolbar, null);

			mBackButton = (ImageButton) mView.findViewById(R.id.toolbar_backButton);
			mTextTitle = (TextView) mView.findViewById(R.id.toolbar_title);
			mMoreButton = (ImageButton) mView.findViewById(R.id.toolbar_moreButton);
			tv_commit=(TextView)mView.findViewById(R.id.toolbar_tv_commit);


			// The inflated view fills the toolbar and is centered horizontally within it.
			LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT, Gravity.CENTER_HORIZONTAL);
			addView(mView, layoutParams);
		}
	}


	public void showCommitView() {
		// isShown is also false when an ancestor is hidden. In that case this still sets the view
		// VISIBLE, which takes effect once the ancestor is shown.
		if(!tv_commit.isShown()){
			tv_commit.setVisibility(View.VISIBLE);
		}
	}
	public void BadgeViewShow(int num){
	}
}
