/*
 * Connects ChangeAdressActivity's three view fields to the views with matching ids and clears them
 * again on unbind. The single-argument constructor searches the activity's window decor view. Each
 * lookup is optional, so a missing id leaves its field null instead of failing.
 */
package com.valdelix.pcr.ui.activity.personinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdelix.pcr.R;
import com.valdelix.pcr.ui.widget.MyCompView;
import com.valdelix.pcr.ui.widget.RqfToolbar;

public class ChangeAdressActivity_ViewBinding implements Unbinder {
	private ChangeAdressActivity target;

	@UiThread
	public ChangeAdressActivity_ViewBinding(ChangeAdressActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public ChangeAdressActivity_ViewBinding(ChangeAdressActivity target, View source) {
		this.target = target;

		// The string names the field in the error message raised when a found view has the wrong
		// type.
		target.myCompView = Utils.findOptionalViewAsType(source, R.id.change_adress_myCompView, "field 'myCompView'", MyCompView.class);
		target.mCommit = Utils.findOptionalViewAsType(source, R.id.change_adress_commit, "field 'mCommit'", Button.class);
		target.mToolBar = Utils.findOptionalViewAsType(source, R.id.change_adress_toolBar, "field 'mToolBar'", RqfToolbar.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		ChangeAdressActivity target = this.target;
		// A second unbind fails here because the first one already set target to null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.myCompView = null;
		target.mCommit = null;
		target.mToolBar = null;
	}
}
