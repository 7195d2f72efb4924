/*
 * Builds a dialog that asks for a reason to cancel. The nested Builder stores the title, the
 * button texts and the listeners, and create inflates the layout, wires the buttons and five
 * toggleable reason rows, and sizes the window as a fraction of the screen width. Reasons one to
 * four can be checked together and are recorded in mFeedbacks as key to label text. The fifth
 * reason goes with the free-text box, excludes the other four and empties that map. The confirm
 * listener runs only for a valid selection, and the caller then reads the reasons and the typed
 * text through the Builder's getters.
 */
package com.valdelix.pcr.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.valdelix.pcr.R;
import com.valdelix.pcr.utils.RunUIToastUtils;
import com.valdelix.pcr.utils.StringUtils;

import java.util.HashMap;

public class CancelDialog extends Dialog {

    public CancelDialog(Context context) {
        super(context);
    }

    public CancelDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Call the setters before create, because create reads the stored texts and listeners only
     * once. The reason flags, the map and the view fields are filled by create and by clicks on
     * the rows.
     */
    public static class Builder {
        private Context context;
        private String title;
        private String confirm_btnText;
        private OnClickListener confirm_btnClickListener;
        private String cancel_btnText;
        private OnClickListener cancel_btnClickListener;
        private String neutral_btnText;
        private OnClickListener neutral_btnClickListener;
        View contentView;
        TextView tv_feedback1, tv_feedback2, tv_feedback3, tv_feedback4, tv_feedback5;
        EditText et_feed_back;
        /**
         * Each flag is true while its row is checked. After any click, feedback5 is never true
         * together with one of the other four.
         */
        private boolean feedback1 = false;
        private boolean feedback2 = false;
        private boolean feedback3 = false;
        private boolean feedback4 = false;
        private boolean feedback5 = false;
        /**
         * Holds the label of each checked row among the first four, under the keys "feedback1" to
         * "feedback4". When no text was typed, the confirm button checks its size.
         */
        private HashMap<String, String> mFeedbacks = new HashMap<>();

        private CharSequence cmessage;
        /**
         * Static, so a change through setTextcolor or setBlueTextcolor reaches every Builder and
         * every later dialog.
         */
        public static int textcolor = Color.parseColor("#000000");
        public static int textbluecolor = Color.parseColor("#ff1E90FF");
        public boolean setMessagecolor = false;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * The context must be an Activity, because it is cast to one to read the display width,
         * and my divides that width: a 1080-pixel display with my of 1.2 gives a 900-pixel dialog.
         */
        public CancelDialog create(float my) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final CancelDialog dialog = new CancelDialog(context,
                    R.style.mystyle);
            View layout = inflater.inflate(R.layout.cancel_dialog, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            tv_feedback1 = (TextView) layout.findViewById(R.id.tv_feedback1);
            tv_feedback2 = (TextView) layout.findViewById(R.id.tv_feedback2);
            tv_feedback3 = (TextView) layout.findViewById(R.id.tv_feedback3);
            tv_feedback4 = (TextView) layout.findViewById(R.id.tv_feedback4);
            tv_feedback5 = (TextView) layout.findViewById(R.id.tv_feedback5);
            et_feed_back = (EditText) layout.findViewById(R.id.et_feed_back);
            Drawable unCheck = context.getResources().getDrawable(R.drawable.sign_check);
            Drawable checked = context.getResources().getDrawable(R.drawable.sign_checed);
            // setCompoundDrawables draws a drawable only inside its bounds, so both check icons
            // get their minimum size here before the rows use them.
            unCheck.setBounds(0, 0, unCheck.getMinimumWidth(), unCheck.getMinimumHeight());
            checked.setBounds(0, 0, checked.getMinimumWidth(), checked.getMinimumHeight());
            TextView title = ((TextView) layout.findViewById(R.id.title));
            title.getPaint().setFakeBoldText(true);
            if (this.title != null) {
                title.setText(this.title);
            }

            // set the confirm button
            if (confirm_btnText != null && cancel_btnText != null) {
                ((Button) layout.findViewById(R.id.confirm_btn))
                        .setText(confirm_btnText);
            } else {
                // The single_line divider stays only when both buttons have text.
                layout.findViewById(R.id.single_line).setVisibility(View.GONE);
            }

            if (confirm_btnText != null) {
                ((Button) layout.findViewById(R.id.confirm_btn))
                        .setText(confirm_btnText);

                // The selection is validated only when a listener was given; without one the
                // confirm button just dismisses.
                if (confirm_btnClickListener != null) {
                    ((Button) layout.findViewById(R.id.confirm_btn))
                            .setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    // Typed text is accepted only with the fifth row checked; text
                                    // without it shows a toast and keeps the dialog open, even if
                                    // other rows are checked. With an empty box, at least one of
                                    // the first four rows must be checked. Example: rows one and
                                    // three checked and the box empty gives a map size of 2, so
                                    // the listener runs and the dialog closes.
                                    if (!StringUtils.isEmpty(et_feed_back.getText().toString())) {
                                        if (feedback5) {
                                            // The listener runs before dismiss, so it can still
                                            // read the Builder's reason state and text box.
                                            confirm_btnClickListener.onClick(
                                                    dialog,
                                                    DialogInterface.BUTTON_POSITIVE);
                                            dialog.dismiss();
                                        } else {
                                            RunUIToastUtils.setToast("请您选择其他！");
                                        }
                                    } else {
                                        if (mFeedbacks.size() > 0) {
                                            confirm_btnClickListener.onClick(
                                                    dialog,
                                                    DialogInterface.BUTTON_POSITIVE);
                                            dialog.dismiss();
                                        } else {
                                            RunUIToastUtils.setToast("请您选择或者添加取消任务理由！");
                                        }
                                    }
                                }
                            });
                } else {
                    ((Button) layout.findViewById(R.id.confirm_btn))
                            .setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                }
            } else {
                // if no confirm button just set the visibility to GONE
                layout.findViewById(R.id.confirm_btn).setVisibility(
                        View.GONE);
                // With no confirm button, the cancel button fills the row alone and takes the
                // single-button background.
                layout.findViewById(R.id.second_line).setVisibility(
                        View.GONE);
                layout.findViewById(R.id.cancel_btn).setBackgroundResource(
                        R.drawable.single_btn_select);
            }

            // set the cancel button
            if (cancel_btnText != null) {
                ((Button) layout.findViewById(R.id.cancel_btn))
                        .setText(cancel_btnText);
                ((Button) layout.findViewById(R.id.cancel_btn))
                        .setTextColor(textbluecolor);
                // Resets the shared blue value after it is applied, so a color set through
                // setBlueTextcolor lasts only until the next dialog that shows a cancel button,
                // whichever Builder creates it.
                textbluecolor = Color.parseColor("#ff1E90FF");
                if (cancel_btnClickListener != null) {
                    ((Button) layout.findViewById(R.id.cancel_btn))
                            .setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    // The cancel listener is called without any check on the
                                    // reasons.
                                    cancel_btnClickListener.onClick(dialog,
                                            DialogInterface.BUTTON_NEGATIVE);
                                    dialog.dismiss();
                                }
                            });
                } else {
                    ((Button) layout.findViewById(R.id.cancel_btn))
                            .setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                }
            } else {
                // With no cancel button, the confirm button takes the single-button background and
                // the divider is hidden.
                layout.findViewById(R.id.cancel_btn).setVisibility(View.GONE);
                layout.findViewById(R.id.second_line).setVisibility(
                        View.GONE);
                layout.findViewById(R.id.confirm_btn).setBackgroundResource(
                        R.drawable.single_btn_select);
            }
            // Rows one to four each toggle their own flag, icon and map entry. Checking any of
            // them also unchecks the fifth row, which keeps the two groups exclusive.
            tv_feedback1.setOnClickListener(v -> {
                if (!feedback1) {
                    feedback1 = true;
                    tv_feedback1.setCompoundDrawables(checked, null, null, null);
                    mFeedbacks.put("feedback1", tv_feedback1.getText().toString());
                    feedback5 = false;
                    tv_feedback5.setCompoundDrawables(unCheck, null, null, null);
                } else {
                    feedback1 = false;
                    tv_feedback1.setCompoundDrawables(unCheck, null, null, null);
                    mFeedbacks.remove("feedback1");
                }
            });

            tv_feedback2.setOnClickListener(v -> {
                if (!feedback2) {
                    feedback2 = true;
                    tv_feedback2.setCompoundDrawables(checked, null, null, null);
                    mFeedbacks.put("feedback2", tv_feedback2.getText().toString());
                    feedback5 = false;
                    tv_feedback5.setCompoundDrawables(unCheck, null, null, null);
                } else {
                    feedback2 = false;
                    tv_feedback2.setCompoundDrawables(unCheck, null, null, null);
                    mFeedbacks.remove("feedback2");
                }
            });

            tv_feedback3.setOnClickListener(v -> {
                if (!feedback3) {
                    feedback3 = true;
                    tv_feedback3.setCompoundDrawables(checked, null, null, null);
                    mFeedbacks.put("feedback3", tv_feedback3.getText().toString());
                    feedback5 = false;
                    tv_feedback5.setCompoundDrawables(unCheck, null, null, null);
                } else {
                    feedback3 = false;
                    tv_feedback3.setCompoundDrawables(unCheck, null, null, null);
                    mFeedbacks.remove("feedback3");
                }
            });
            tv_feedback4.setOnClickListener(v -> {
                if (!feedback4) {
                    feedback4 = true;
                    tv_feedback4.setCompoundDrawables(checked, null, null, null);
                    mFeedbacks.put("feedback4", tv_feedback4.getText().toString());
                    feedback5 = false;
                    tv_feedback5.setCompoundDrawables(unCheck, null, null, null);
                } else {
                    feedback4 = false;
                    tv_feedback4.setCompoundDrawables(unCheck, null, null, null);
                    mFeedbacks.remove("feedback4");
                }
            });
            // Checking the fifth row unchecks rows one to four and empties mFeedbacks. Unchecking
            // it changes nothing else, so afterwards no row is checked.
            tv_feedback5.setOnClickListener(v -> {
                if (!feedback5) {
                    feedback5 = true;
                    tv_feedback5.setCompoundDrawables(checked, null, null, null);
                    feedback1 = false;
                    tv_feedback1.setCompoundDrawables(unCheck, null, null, null);
                    feedback2 = false;
                    tv_feedback2.setCompoundDrawables(unCheck, null, null, null);
                    feedback3 = false;
                    tv_feedback3.setCompoundDrawables(unCheck, null, null, null);
                    feedback4 = false;
                    tv_feedback4.setCompoundDrawables(unCheck, null, null, null);
                    if (mFeedbacks.size() > 0) mFeedbacks.clear();
                } else {
                    feedback5 = false;
                    tv_feedback5.setCompoundDrawables(unCheck, null, null, null);
                }
            });
            dialog.setContentView(layout);
            Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.width = (int) (display.getWidth() / my);
            dialog.getWindow().setAttributes(lp);
            // Touches outside the window do not close the dialog, so it closes through a button or
            // the back key.
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }

        public void setTextcolor(int textcolor) {
            // Writes the static field shared by all Builders.
            Builder.textcolor = textcolor;
        }

        public void setBlueTextcolor(int textcolor) {
            // The value also reaches Builders other than this one, and create puts it back to the
            // default after using it.
            Builder.textbluecolor = textcolor;
        }

        /**
         * Set the dialog title from resource
         *
         * @param title
         * @return
         */
        public Builder setTitle(int title) {
            this.title = (String) context.getText(title);
            return this;
        }

        /**
         * Set the dialog title from String
         *
         * @param title
         * @return
         */

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * Set a custom content view for the Dialog.
         *
         * @param v
         * @return
         */
        public Builder setContentView(View v) {
            this.contentView = v;
            return this;
        }

        /**
         * Set the positive button resource and it's listener
         *
         * @param confirm_btnText
         * @return
         */

        public Builder setPositiveButton(int confirm_btnText,
                                         OnClickListener listener) {
            this.confirm_btnText = (String) context.getText(confirm_btnText);
            this.confirm_btnClickListener = listener;
            return this;
        }

        /**
         * Set the positive button text and it's listener
         *
         * @param confirm_btnText
         * @return
         */
        public Builder setPositiveButton(String confirm_btnText,
                                         OnClickListener listener) {
            this.confirm_btnText = confirm_btnText;
            this.confirm_btnClickListener = listener;
            return this;
        }

        /**
         * Set the negative button resource and it's listener
         *
         * @param cancel_btnText
         * @return
         */
        public Builder setNegativeButton(int cancel_btnText,
                                         OnClickListener listener) {
            this.cancel_btnText = (String) context.getText(cancel_btnText);
            this.cancel_btnClickListener = listener;
            return this;
        }

        /**
         * Set the negative button text and it's listener
         *
         * @param cancel_btnText
         * @return
         */
        public Builder setNegativeButton(String cancel_btnText,
                                         OnClickListener listener) {
            this.cancel_btnText = cancel_btnText;
            this.cancel_btnClickListener = listener;
            return this;
        }

        /**
         * Returns the Builder's own map rather than a copy, so it reflects the rows checked at the
         * moment of the call.
         */
        public HashMap<String, String> getmFeedbacks() {
            return mFeedbacks;
        }

        public EditText getEt_feed_back() {
            // Null until create has run.
            return et_feed_back;
        }

        public boolean isFeedback5() {
            return feedback5;
        }
    }

}
