/*
 * Takes text from a compound input view and enables a commit button only while that text is
 * non-empty. On click it posts a ChangedEvent carrying the text and closes the host activity.
 * createView binds the views, setViewListener connects the input callback to the button, and init
 * does no setup.
 */
package com.valdelix.pcr.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdelix.pcr.R;
import com.valdelix.pcr.bean.ChangedEvent;
import com.valdelix.pcr.ui.widget.MyCompView;

import de.greenrobot.event.EventBus;

public class ChangedWinxinFragment extends BaseFragment {
    /**
     * Holds the latest text reported by the input view. The click handler reads this field, so it
     * sends the last reported value, not the value present when the listener was installed.
     */
    String getNumber;
    @Nullable
    @BindView(R.id.change_weixin_myCompView)
    MyCompView changeWeixinMyCompView;
    @Nullable
    @BindView(R.id.change_weixin_commit)
    Button changeWeixinCommit;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so no container layout parameters are applied to the root
        // before the annotated fields are bound.
        View view = View.inflate(getActivity(), R.layout.fragment_changed_weinxin, null);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    protected void init() {
    }

    private void setViewListener() {
        // Requires changeWeixinMyCompView to be bound. The field is @Nullable, so a layout without
        // that id makes this lookup fail.
        EditText editText = (EditText) changeWeixinMyCompView.findViewById(R.id.change_qq_editText);
        editText.setInputType(InputType.TYPE_CLASS_TEXT);
        changeWeixinMyCompView.setListener(new MyCompView.CallBackEdit() {
            @Override
            public void sendNumber(String number) {
                // Each callback stores the text. A non-empty value enables the button and installs
                // a fresh click listener that replaces the previous one. An empty string disables
                // the button, so "" is never sent in an event.
                getNumber = number;
                if (!getNumber.equals("")) {
                    changeWeixinCommit.setEnabled(true);
                    changeWeixinCommit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The toast is shown and the event posted to the default EventBus
                            // before the activity is finished.
                            Toast.makeText(getActivity(), "修改成功!", Toast.LENGTH_SHORT).show();
                            ChangedEvent event = new ChangedEvent();
                            event.setWeixin(getNumber);
                            EventBus.getDefault().post(event);
                            getActivity().finish();
                        }
                    });

                } else {
                    changeWeixinCommit.setEnabled(false);
                }
            }
        });
    }
}
