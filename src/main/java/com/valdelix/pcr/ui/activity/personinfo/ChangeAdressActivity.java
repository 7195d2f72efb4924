/*
 * Lets the user edit an address in a custom input view and sends the accepted text to other
 * screens through EventBus. The commit button starts with the gray background. Each text change
 * reported by MyCompView's listener enables the button with the normal background when the text is
 * non-empty, or greys and disables it when the text is empty. A click rejects text shorter than
 * two characters with a toast; otherwise it posts a ChangedEvent carrying the address and closes
 * the screen.
 */
package com.valdelix.pcr.ui.activity.personinfo;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdelix.pcr.R;
import com.valdelix.pcr.bean.ChangedEvent;
import com.valdelix.pcr.common.MainActivity;
import com.valdelix.pcr.ui.activity.BaseActivity;
import com.valdelix.pcr.ui.widget.MyCompView;
import com.valdelix.pcr.ui.widget.RqfToolbar;

import de.greenrobot.event.EventBus;

public class ChangeAdressActivity extends BaseActivity {

	@Nullable
	@BindView(R.id.change_adress_commit)
	Button mCommit;
	@Nullable
	@BindView(R.id.change_adress_toolBar)
	RqfToolbar mToolBar;
	@Nullable
	@BindView(R.id.change_adress_myCompView)
	MyCompView myCompView;
	/**
	 * Holds the latest text from the input view, updated on every change, so the click handler
	 * reads the current value rather than the one seen when it was attached.
	 */
	private String getNumber;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_adress_actiivity);
		// Fills the three annotated fields, which must be bound before initToolBar and the
		// background calls below use them.
		ButterKnife.bind(this);
		initToolBar();
		// Context.getDrawable(int) exists from API 21, so only levels above 21 take this path;
		// other devices set the resource id directly.
		if (Build.VERSION.SDK_INT>21){
			mCommit.setBackground(getDrawable(R.drawable.gray_bg_shap));
		}else {
			mCommit.setBackgroundResource(R.drawable.gray_bg_shap);
		}

		EditText editText = (EditText) myCompView.findViewById(R.id.change_qq_editText);
		editText.setInputType(InputType.TYPE_CLASS_TEXT);//控制键盘变成文字
		myCompView.setListener(getNumber -> {
			this.getNumber = getNumber;
			if (!TextUtils.isEmpty(this.getNumber)) {
				if (Build.VERSION.SDK_INT>21){
					mCommit.setBackground(getDrawable(R.drawable.button_nor_shap));
				}else {
					mCommit.setBackgroundResource(R.drawable.button_nor_shap);
				}
				mCommit.setEnabled(true);
				// A fresh listener replaces the previous one on every non-empty change; because it
				// reads the field, it always sees the newest text.
				mCommit.setOnClickListener(v -> {
					// For example, "A" (length 1) is refused while "AB" (length 2) is accepted.
					if (ChangeAdressActivity.this.getNumber.length() < 2) {
						Toast.makeText(ChangeAdressActivity.this, "请输入正确的地址！", Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(ChangeAdressActivity.this, "修改成功!", Toast.LENGTH_SHORT).show();
						ChangedEvent event = new ChangedEvent();
						event.setAddress(ChangeAdressActivity.this.getNumber);
						EventBus.getDefault().post(event);
						ChangeAdressActivity.this.finish();
					}
				});
			} else {
				if (Build.VERSION.SDK_INT>21){
					mCommit.setBackground(getDrawable(R.drawable.gray_bg_shap));
				}else {
					mCommit.setBackgroundResource(R.drawable.gray_bg_shap);
				}
				mCommit.setEnabled(false);
			}
		});
	}


	private void initToolBar() {
		mToolBar.setTitle("修改地址");
		mToolBar.getMoreButton().setImageDrawable(getResources().getDrawable(R.mipmap.withdrawhome));
		mToolBar.showMoreView();
		// Back closes this screen; the more button starts MainActivity without the showHome extra
		// that CapitalRecordActivity adds.
		mToolBar.setBackButtonOnClickListener(v -> ChangeAdressActivity.this.finish());
		mToolBar.setMoreButtonOnClickListener(v -> startActivity(new Intent(ChangeAdressActivity.this, MainActivity.class)));
	}
}
