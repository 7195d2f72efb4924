/*
 * Edits a QQ number through a MyCompView input and reports it with EventBus. The MyCompView
 * callback stores each text update, and non-empty text enables the commit button. A click either
 * shows an error toast, or posts a ChangedEvent with the number and finishes the host activity.
 */
package com.valdelix.pcr.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdelix.pcr.R;
import com.valdelix.pcr.bean.ChangedEvent;
import com.valdelix.pcr.ui.widget.MyCompView;

import de.greenrobot.event.EventBus;

public class ChangedQQFragment extends BaseFragment {

 @Nullable @BindView(R.id.change_qq_commit) Button changeQqCommit;
 @Nullable @BindView(R.id.change_qq_myCompView) MyCompView changeQqMyCompView;
 /**
  * Last text reported by MyCompView, read by the click handler at the time of the click.
  */
 private String getNumber;

  @Override public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View rootView=View.inflate(getActivity(), R.layout.fragment_changed_qq,null);
    ButterKnife.bind(this,rootView);
    return rootView;
  }

  @Override protected void init() {
  }

  private void setViewListener(){
    changeQqMyCompView.setListener(new MyCompView.CallBackEdit() {

      @Override public void sendNumber(String number) {
        getNumber= number;
        if (!getNumber.equals("")){
          changeQqCommit.setEnabled(true);
          changeQqCommit.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
              // Validates by length and by one exact value. "1234567890123" (13 characters) or
              // exactly "10000" shows the error toast and posts nothing, while "123456" is
              // accepted.
              if (getNumber.length() > 12) {

                Toast.makeText(getActivity(), "请输入正确的QQ号码！", Toast.LENGTH_SHORT).show();
              }else{
                if (getNumber.equals("10000")){
                  Toast.makeText(getActivity(), "请输入正确的QQ号码！", Toast.LENGTH_SHORT).show();
                  return;
                }
                Toast.makeText(getActivity(), "修改成功!", Toast.LENGTH_SHORT).show();
                ChangedEvent changedEvent =new ChangedEvent();
                changedEvent.setQq(getNumber);
                EventBus.getDefault().post(changedEvent);
                getActivity().finish();
              }
            }
          });
        }
        else {
          // This branch is reached only for the empty string, so the length check always holds and
          // the button is disabled.
          if (getNumber.length()==0){
            changeQqCommit.setEnabled(false);
          }
        }
      }
    });
  }
}
