/*
 * A ListView that shows a footer with a progress bar and status text, and asks its owner for more
 * rows when scrolling stops at the end. The constructors inflate the footer and register the list
 * as its own scroll listener. When scrolling comes to rest with the last position visible and
 * loadmore is false, a message to the handler puts the footer in its loading state, scrolls to the
 * end and calls the registered RefreshStateCallback. showFootComplete resets the footer, and
 * setfootviewVis adds or removes it.
 */
package com.valdelix.pcr.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valdelix.pcr.R;

public class RefreshListView extends ListView implements AbsListView.OnScrollListener {
    /**
     * Gates the trigger in onScrollStateChanged: while true, reaching the end does nothing, and
     * showFootComplete sets it back to false.
     */
    public boolean loadmore=false;
    TextView state;
    View footview;
    private ProgressBar pullProgress;
    public RefreshStateCallback onRefreshStateCallback;//加载更多数据回调
    public ProgressBar getPullProgress(){
        return pullProgress;
    }
    /**
     * Created with no Looper argument, so it runs on the thread that built the view, and the
     * footer update, scroll and callback happen after the scroll event has returned.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            showTextChanged();
            //滚动条滚动到底部
           setSelection(getCount());
            //加载数据
            loadData();
        }
    };

    private void showTextChanged(){
        state.setText("正在加载中...");
        pullProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {

        if(!loadmore){
            // Once the footer is added, getCount includes it. The last visible position then
            // equals getCount()-1 only when the footer row is in view: 20 data rows plus the
            // footer give a count of 21, so the check is for position 20.
            if (scrollState == SCROLL_STATE_IDLE
                    && getLastVisiblePosition() == getCount()-1) {
                // Message 0 carries nothing; the handler runs the same steps for any message it
                // receives.
                handler.sendEmptyMessageAtTime(0,1000);
            }

        }


    }

    @Override
    public void onScroll(AbsListView absListView, int i, int i1, int i2) {



    }

    /**
     * True adds footview to the list and false removes it; showFootComplete also re-adds it.
     */
    public void setfootviewVis(boolean b) {
        //显示或隐藏 条目
        if(b){
            this.addFooterView(footview);
        }else{
            this.removeFooterView(footview);
        }

    }

    public void setfootViewText(String s) {
        state.setText(s);
    }

    public  interface RefreshStateCallback{
        void  onLoadeMoreComplete();
    }

    public void setOnRefreshStateChangedListener(RefreshStateCallback onRefreshStateCallback) {
        this.onRefreshStateCallback = onRefreshStateCallback;
    }

    public RefreshListView(Context context) {
        this(context,null);
    }

    public RefreshListView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public RefreshListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initFooterView();
    }



    private void initFooterView(){
        footview=View.inflate(getContext(), R.layout.pull_to_refresh_footer,null);
      state=   (TextView) footview.findViewById(R.id.state);
        pullProgress=footview.findViewById(R.id.pull_progress);
        //去掉条目的上下分割线
        setFooterDividersEnabled(false);
        this.setOnScrollListener(this);
    }


    /**
     * 加载更多完毕，隐藏进度条并恢复底部提示文字
     */
    public void showFootComplete() {
        pullProgress.setVisibility(View.INVISIBLE);
        state.setText("更多内容");
        // Removing before adding back keeps a single copy of the footer and places it after any
        // other footers. loadmore is cleared in between so the next scroll to the end can trigger
        // loading again.
        this.removeFooterView(footview);
        loadmore=false;
        this.addFooterView(footview);
    }

    private void loadData() {
        if(onRefreshStateCallback!=null){
            onRefreshStateCallback.onLoadeMoreComplete();
        }

    }

 /**
  * Sums the measured height of every row the adapter produces. Each row is built fresh with no
  * recycled view and measured with unspecified width and height specs. listView is used only as
  * the parent passed to getView. An empty adapter gives 0.
  */
 public   int getTotalHeightofListView(ListView listView) {
        int totalHeight = 0;
        for (int i = 0; i < getAdapter().getCount(); i++) {
            View listitems = getAdapter().getView(i, null, listView);
            listitems.measure(0, 0);
            totalHeight += listitems.getMeasuredHeight();
        }
        return totalHeight;
    }


    /**
     * Exposes the handler so callers can send it a message and run the same loading steps without
     * scrolling.
     */
    public Handler getListHandler(){
        if(handler!=null){
            return handler;
        }
        return null;
    }
}
