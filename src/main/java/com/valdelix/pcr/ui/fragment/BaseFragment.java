/*
 * Gives each fragment the same view lifecycle. onCreateView asks the subclass for its view, fills
 * both kinds of annotated fields from it, creates loadDialog and only then calls init, so init can
 * use the bound fields and pass loadDialog to request callbacks. onDestroyView closes that dialog
 * if it is still showing, before the view is torn down.
 */
package com.valdelix.pcr.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lidroid.xutils.ViewUtils;
import com.valdelix.pcr.R;
import com.valdelix.pcr.ui.widget.ZProgressHUD;
import com.valdelix.pcr.utils.CustomDialogUtils;

import butterknife.ButterKnife;

/**
 * Base of the app's fragments. A subclass inflates its view in {@link #createView}; its
 * {@code @BindView} (ButterKnife) and {@code @ViewInject} (xUtils) fields are then filled from that
 * view, and {@link #init()} runs, all within onCreateView.
 */
public abstract class BaseFragment extends Fragment {

    /** Loading dialog for the fragment's requests (SpotsCallBack). */
    protected Dialog loadDialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = createView(inflater, container, savedInstanceState);
        // A null view skips both bindings, but init still runs, so a subclass that returns null
        // must not touch bound fields in init.
        if (view != null) {
            ButterKnife.bind(this, view);
            ViewUtils.inject(this, view);
        }
        // A new dialog is made every time the view is created again, and always before init.
        loadDialog = new ZProgressHUD(getActivity());
        init();
        return view;
    }

    /** Inflates and returns the fragment's view. */
    public abstract View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /** Sets the views up; runs after createView, with the bound fields filled. */
    protected abstract void init();

    /** The activity the fragment is in. */
    public Activity getMyActivity() {
        return getActivity();
    }

    /*提示：用户登录其他账号弹窗*/
    protected void sameUserDialog() {
        // This builds the same dialog that subclasses build inline when the server answers "2222".
        CustomDialogUtils.getInstance().setDialogMessage(getString(R.string.sameuserlogin))
                .setDialogType(getActivity(), 134)
                .builds(1.5F, true);
    }

    @Override
    public void onDestroyView() {
        // The dialog is closed before super.onDestroyView so it does not stay on screen after its
        // fragment's view is gone.
        if (loadDialog != null && loadDialog.isShowing()) {
            loadDialog.dismiss();
        }
        super.onDestroyView();
    }
}
