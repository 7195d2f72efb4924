/*
 * Template for small hint dialogs. onCreateView inflates one layout, fills it through the title,
 * message, button-text and input-hint hooks, and wires the two buttons to onNegative and
 * onPositive. Subclasses override only the hooks they need. The input reference is stored only
 * once the view exists, so button handlers may read it but earlier code may not. onStart then
 * widens the window and clears its background, so the layout's own background shows.
 */
package com.valdelix.pcr.ui.widget.dialogfragement;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.valdelix.pcr.R;

/**
 * Base of the hint dialogs: a title, a scrolling message, an optional input field and one or two
 * buttons. Subclasses give the texts and what the buttons do; the texts may read getArguments().
 */
public abstract class HintDialogFragment extends DialogFragment {
    /**
     * Set in onCreateView and replaced each time the view is rebuilt. It is non-null even when the
     * field is hidden.
     */
    protected EditText input;

    protected abstract CharSequence getHintTitle();

    protected abstract CharSequence getHintMessage();

    /** Text of the left button; null shows only the right one. */
    protected String getNegativeText() {
        return null;
    }

    protected String getPositiveText() {
        return "我知道了";
    }

    /** Hint of the input field; null hides it. */
    protected String getInputHint() {
        return null;
    }

    protected void onNegative() {
        dismiss();
    }

    /** Closes the dialog; subclasses that act first call super or dismiss themselves. */
    protected void onPositive() {
        dismiss();
    }

    /** Shows the dialog unless it is already showing. */
    protected void showOnce(FragmentManager fm, String tag) {
        // A second call on the same instance while it is already added is skipped. A null manager
        // is ignored without an error.
        if (isAdded() || fm == null) {
            return;
        }
        show(fm, tag);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Drops the window's own title bar because the layout has its own title view. Theme 0
        // keeps the default.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.widget_dialog_hint, container, false);
        TextView title = (TextView) view.findViewById(R.id.hint_title);
        TextView message = (TextView) view.findViewById(R.id.hint_message);
        input = (EditText) view.findViewById(R.id.hint_input);
        Button negative = (Button) view.findViewById(R.id.hint_negative);
        Button positive = (Button) view.findViewById(R.id.hint_positive);

        title.setText(getHintTitle());
        title.getPaint().setFakeBoldText(true);
        message.setText(getHintMessage());
        String inputHint = getInputHint();
        // Only null hides the field. An empty hint keeps it visible with no hint text.
        if (inputHint == null) {
            input.setVisibility(View.GONE);
        } else {
            input.setHint(inputHint);
        }
        String negativeText = getNegativeText();
        // Unlike the input hint, both null and "" hide the left button together with the divider,
        // leaving the right button alone.
        if (TextUtils.isEmpty(negativeText)) {
            negative.setVisibility(View.GONE);
            view.findViewById(R.id.hint_button_divider).setVisibility(View.GONE);
        } else {
            negative.setText(negativeText);
            negative.setOnClickListener(v -> onNegative());
        }
        positive.setText(getPositiveText());
        positive.setOnClickListener(v -> onPositive());
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null && getDialog().getWindow() != null) {
            // The dialog takes 85 percent of the screen width: a 1080 px screen gives (int) 918.0
            // = 918 px. Height follows the content.
            int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.85f);
            getDialog().getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }
}
