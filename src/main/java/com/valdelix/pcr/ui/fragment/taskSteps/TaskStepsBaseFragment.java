/*
 * onCreateView fixes the order every page relies on: createView inflates the page, Butter Knife
 * binds the fields, the base's loadDialog is created, and then init runs. All of this happens
 * before the view is handed back to the fragment manager.
 */
package com.valdelix.pcr.ui.fragment.taskSteps;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.valdelix.pcr.ui.fragment.BaseFragment;
import com.valdelix.pcr.ui.widget.ZProgressHUD;

import java.util.Map;

/**
 * Base of the pages of the task screen (Taskactivity), one page a step. Taskactivity makes each
 * page by its simple class name from TaskStepsConfig and gives it the arguments "taskType" (the
 * config number, a String) and "step" (the page's number among the steps, from 1; 0 for a head).
 * A page reads the order from DatasManager.taskStatus, tells the host through canSubmit whether
 * its part is done (it posts TaskCheckCanSubEvent when that may have changed), and hands its
 * part of the submit request over in getSubmitDatas. A page that picks an image starts the album
 * with its own startActivityForResult, so the result comes back to its onActivityResult.
 */
public abstract class TaskStepsBaseFragment extends BaseFragment {

    /** The page's view as createView made it; set before init() runs. */
    protected View view;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = createView(inflater, container, savedInstanceState);
        // A page whose createView returns null is not bound, and init still runs with view null.
        if (view != null) {
            ButterKnife.bind(this, view);
        }
        // A new progress dialog is made for each created view and stored in the field BaseFragment
        // declares.
        loadDialog = new ZProgressHUD(getActivity());
        // Because init runs inside onCreateView, it runs again whenever the fragment's view is
        // recreated.
        init();
        return view;
    }

    /** Whether this step is done, so that the task may be submitted. */
    public abstract boolean canSubmit();

    /** The fields this step adds to the submit request; null or empty when it adds none. */
    public abstract Map getSubmitDatas();
}
