/*
 * Edits an address through a MyCompView input and reports the result with EventBus.
 * setViewListener configures the EditText inside MyCompView and registers a callback that receives
 * the current text. Non-empty text enables the commit button. A click rejects addresses of four
 * characters or fewer; otherwise it posts a ChangedEvent carrying the address and finishes the
 * host activity.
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

public class ChangedAddressFragment extends BaseFragment {

  @Nullable @BindView(R.id.change_adress_myCompView) MyCompView myCompView;
  @Nullable @BindView(R.id.change_adress_commit) Button mCommit;

  /**
   * Latest text reported by MyCompView; the click handler reads it when the button is pressed, not
   * when the handler is installed.
   */
  private String getNumber;

  @Override public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View rootView = View.inflate(getActivity(), R.layout.fragment_changed_address, null);
    ButterKnife.bind(this, rootView);
    return rootView;
  }

  @Override protected void init() {

  }


  private void setViewListener() {
    // Expects MyCompView to contain an EditText with id change_qq_editText; that input is switched
    // to plain text with an address hint.
    EditText mEditText = (EditText) myCompView.findViewById(R.id.change_qq_editText);
    mEditText.setInputType(InputType.TYPE_CLASS_TEXT);
    mEditText.setHint("请输入地址");
    mEditText.setHighlightColor(getResources().getColor(R.color.gray_text_color));
    myCompView.setListener(new MyCompView.CallBackEdit() {
      @Override public void sendNumber(String number) {
        getNumber = number;
        if (!getNumber.equals("")) {
          mCommit.setEnabled(true);
          // A new listener replaces the old one on every non-empty update; each listener reads
          // getNumber when clicked, so the latest text is used.
          mCommit.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
              // The check counts characters, so "abcd" is rejected and "abcde" is accepted.
              if (getNumber.length() <=4){
                Toast.makeText(getActivity(), "请输入正确的地址！", Toast.LENGTH_SHORT).show();
              }else {
                Toast.makeText(getActivity(), "修改成功!", Toast.LENGTH_SHORT).show();
                ChangedEvent changedEvent=new ChangedEvent();
                changedEvent.setAddress(getNumber);
                EventBus.getDefault().post(changedEvent);
                getActivity().finish();
              }
            }
          });
        } else {
          mCommit.setEnabled(false);
        }
      }
    });
  }
}
