/*
 * Dialog that offers two labelled choices under a title and reports a tap to a
 * commonPickerPickedInterface listener. onCreate inflates the layout, fills in the texts passed to
 * the constructor, marks the preselected choice and sets the window width. A tap on either row
 * calls the listener with that row's text and index, then dismisses the dialog. The check boxes
 * only show the initial selection, and taps do not change them.
 */
package com.valdelix.pcr.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valdelix.pcr.R;

/*
 * 通用二选一Picker
 */
public class CommonPickerView extends Dialog implements android.view.View.OnClickListener {

    TextView textV1, textV2;
    TextView titleV;
    RelativeLayout item1, item2;
    private CheckBox check1, check2;
    /**
     * A value of 0 or 1 checks that row. Any other value, including the default 3 kept by the
     * one-argument constructor, hides both check boxes.
     */
    private int selectedIdex = 3;  //0表示第一个被选中，1表示第二个被选中
    /**
     * Static, so every instance shares it and it holds the view of whichever picker ran onCreate
     * last.
     */
    private static View pickerView;
    private String title;
    private String text1, text2;

    private commonPickerPickedInterface pickedListener;

    public CommonPickerView(Context context) {
        super(context);
    }

    public CommonPickerView(Context context, String title, String str1, String str2, int selected) {
        super(context);
        text1 = str1;
        text2 = str2;
        this.title = title;
        this.selectedIdex = selected;
        // This must happen before any content is set, and content is set only in onCreate when the
        // dialog is first shown.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);// 去除标题，否则出现空白问题
    }

    public CommonPickerView(Context context, String title, String str1, String str2, int selected, commonPickerPickedInterface listener) {
        super(context);
        text1 = str1;
        text2 = str2;
        this.title = title;
        this.selectedIdex = selected;
        pickedListener = listener;
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);// 去除标题，否则出现空白问题
    }

    public commonPickerPickedInterface getPickedListener() {
        return pickedListener;
    }

    public void setPickedListener(commonPickerPickedInterface pickedListener) {
        this.pickedListener = pickedListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pickerView = (View) LayoutInflater.from(getContext()).inflate(R.layout.common_picker_layout, null);
        titleV = (TextView) pickerView.findViewById(R.id.common_picker_title_ID);
        titleV.setText(title);

        textV1 = (TextView) pickerView.findViewById(R.id.common_picker_text1_ID);
        textV1.setText(text1);
        textV2 = (TextView) pickerView.findViewById(R.id.common_picker_text2_ID);
        textV2.setText(text2);

        check1 = (CheckBox) pickerView.findViewById(R.id.common_picker_check1_ID);
        check2 = (CheckBox) pickerView.findViewById(R.id.common_picker_check2_ID);
        if (selectedIdex == 0) {
            check1.setChecked(true);
            check2.setChecked(false);
        } else if (selectedIdex == 1) {
            check1.setChecked(false);
            check2.setChecked(true);
        } else {
            check1.setVisibility(View.INVISIBLE);
            check2.setVisibility(View.INVISIBLE);
        }

        item1 = (RelativeLayout) pickerView.findViewById(R.id.common_picker_item1_ID);
        item2 = (RelativeLayout) pickerView.findViewById(R.id.common_picker_item2_ID);
        item1.setOnClickListener(this);
        item2.setOnClickListener(this);

        this.setContentView(pickerView);

        // 宽度设为手机屏幕的比例，否则全屏
        android.view.WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        // Example: a display 1080 pixels wide gives a dialog 756 pixels wide.
        lp.width = (int) ((wm.getDefaultDisplay().getWidth()) * 0.7);
        this.getWindow().setAttributes(lp);

    }

    @Override
    public void onClick(View v2) {
        // Only item1 and item2 have this listener, so any view other than item1 counts as the
        // second row. Without a listener, a tap still dismisses the dialog.
        if (pickedListener != null) {
            if (v2 == item1) {
                pickedListener.pickerPicked(text1, 0);
            } else {
                pickedListener.pickerPicked(text2, 1);
            }
        }
        dismiss();
    }
}
