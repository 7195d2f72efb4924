/*
 * Compound input view that inflates an edit field and a delete icon into itself and caps the field
 * at 14 characters. Every text change is reported to an optional listener. The icon is shown after
 * any change that leaves text and hidden after one that empties it. Tapping the icon clears the
 * field, which runs the same watcher and so also reports an empty string.
 */
package com.valdelix.pcr.ui.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.valdelix.pcr.R;

public class MyCompView extends RelativeLayout {

    private static final String TAG = "lll";
    private Context context;
    EditText et;
    private String text;
    private  String getNumber;
    /**
     * Optional and may be null; changes made before setListener is called are not reported to
     * anyone.
     */
    private CallBackEdit callBackEdit;
    public interface CallBackEdit{
        void sendNumber(String number);
    }
    public void setListener(CallBackEdit callBackEdit){
        this.callBackEdit = callBackEdit;
    }


    public MyCompView(Context context) {
        super(context);
        init(context);
    }
    public MyCompView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context){
        View view = LayoutInflater.from(context).inflate(R.layout.combination_widget_layout,
                this,true);
        et = view.findViewById(R.id.change_qq_editText);
        ImageView iv = view.findViewById(R.id.change_qq_delete);
        // Characters that would push the text past 14 are cut off by the length filter.
        et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(14)});
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Both branches send the current text, so the listener also receives "" when the
                // field is emptied, not only non-empty values.
                if (editable.toString().length() > 0) {
                    iv.setVisibility(VISIBLE);
                    if (callBackEdit != null) {
                        callBackEdit.sendNumber(editable.toString());
                    }
                } else {
                    if (callBackEdit != null) {
                        callBackEdit.sendNumber(editable.toString());
                    }
                    iv.setVisibility(GONE);
                }
            }

        });

        iv.setOnClickListener((v->{
            // Clearing the text fires afterTextChanged, which hides this icon and sends "" to the
            // listener.
            et.setText("");
        }));

    }

    /**
     * Exposes the field itself; text set through it still passes through the filter and watcher
     * above.
     */
    public EditText getInputView(){
        return et;
    }
}
