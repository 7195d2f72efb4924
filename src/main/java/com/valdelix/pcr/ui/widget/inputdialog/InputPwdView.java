/*
 * Inflates the password entry layout into this LinearLayout and turns its widgets into listener
 * events. Every constructor runs init, which looks up the close icon, text field, eye icon, forgot
 * link and commit button, then attaches click and text handlers. Close and forgot-password clicks
 * call hide and forgetPwd, each text change sends the whole current text through finishPwd, and
 * the eye icon switches the field between hidden and visible input. The commit button is only
 * exposed through getBtn, and no handler is set on it here.
 */
package com.valdelix.pcr.ui.widget.inputdialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdelix.pcr.R;

public class InputPwdView extends LinearLayout {
    Button commitBtn;
    private Context context;
    ImageView img_close;
    EditText inputEditText;
    ImageView iv_password;
    private InputPwdListener inputPwdListener;
    TextView tv_forget;
    /**
     * Tracks whether the password is currently visible; it starts false and each eye click flips
     * it.
     */
    private boolean eye = false;

    public InputPwdView(Context context) {
        super(context);
        this.init();
    }

    public InputPwdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init();
    }

    public InputPwdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.init();
    }

    public void init() {
        this.context = this.getContext();
        // Inflating with this as the root attaches the layout's views as children, so the ids
        // below are found inside this view.
        View view = LayoutInflater.from(this.context).inflate(R.layout.inputpwd_layout, this);
        this.img_close = (ImageView)view.findViewById(R.id.pwdinput_close);
        this.inputEditText = (EditText)view.findViewById(R.id.inputedittext);
        this.iv_password = (ImageView)view.findViewById(R.id.iv_password);
        this.tv_forget = (TextView)view.findViewById(R.id.pwdinput_forgetpwd);
        this.commitBtn = (Button)view.findViewById(R.id.commit_btn);
        this.initListener();
    }

    public void initListener() {
        this.img_close.setOnClickListener(view -> {
            if (this.inputPwdListener != null) {
                this.inputPwdListener.hide();
            }

        });
        this.tv_forget.setOnClickListener(view -> {
            if (this.inputPwdListener != null) {
                this.inputPwdListener.forgetPwd();
            }

        });
        this.inputEditText.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence text, int start, int before, int count) {
            }

            // Fires on every edit rather than only at a final length, so finishPwd receives
            // partial input; typing 1, 2, 3 gives "1", "12", "123".
            public void afterTextChanged(Editable editable) {
                if (InputPwdView.this.inputPwdListener != null) {
                    InputPwdView.this.inputPwdListener.finishPwd(InputPwdView.this.inputEditText.getText().toString());
                }

            }
        });
        // Toggles between hidden (129) and visible (144) password input
        this.iv_password.setOnClickListener(view -> {
            if (this.eye) {
                this.eye = false;
                this.iv_password.setImageDrawable(this.getResources().getDrawable(R.drawable.eyeclose));
                this.inputEditText.setInputType(129);
                // Changing the input type can reset the cursor, so it is put back after the last
                // character and typing continues at the end.
                this.inputEditText.setSelection(this.inputEditText.getText().length());
            } else {
                this.eye = true;
                this.iv_password.setImageDrawable(this.getResources().getDrawable(R.drawable.eyeopen));
                this.inputEditText.setInputType(144);
                this.inputEditText.setSelection(this.inputEditText.getText().length());
            }

        });
    }

    public void setListener(InputPwdListener listener) {
        this.inputPwdListener = listener;
    }

    public Button getBtn() {
        return this.commitBtn;
    }

    public TextView getPwdView() {
        return this.inputEditText;
    }

    public interface InputPwdListener {
        void hide();

        void forgetPwd();

        void finishPwd(String password);
    }
}
