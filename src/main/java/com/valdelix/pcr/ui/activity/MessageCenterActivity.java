/*
 * Displays the current user's messages page by page from the banner/message_list endpoint in a
 * pull-up list, and opens a tapped message's url in WebSingleActivity after reporting it as read.
 * onCreate binds the views, then initToolBar sets up the toolbar, the pull-up footer, the
 * listeners and the adapter, and only then is the first page requested, so the response callback
 * always finds an adapter. The page counter is shared between the pull-up listener, which advances
 * it, and the response callback, which steps it back on any outcome that brings no rows. Tapped
 * rows are kept in posList so the adapter keeps drawing them as read.
 */
package com.valdelix.pcr.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valdelix.pcr.R;
import com.valdelix.pcr.bean.MessagesBean;
import com.valdelix.pcr.common.DatasManager;
import com.valdelix.pcr.common.MainActivity;
import com.valdelix.pcr.netwrok.OkHttpHelper;
import com.valdelix.pcr.netwrok.SpotsCallBack;
import com.valdelix.pcr.ui.widget.RqfToolbar;
import com.valdelix.pcr.utils.Constant;
import com.valdelix.pcr.utils.CustomDialogUtils;
import com.valdelix.pcr.utils.DateUtils;
import com.valdelix.pcr.utils.RunUIToastUtils;
import com.valdelix.pcr.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Response;

public class MessageCenterActivity extends BaseActivity {
    @BindView(R.id.message_center_toolBar)
    @Nullable
    RqfToolbar mToolBar;
    @BindView(R.id.message_center_list)
    @Nullable
    PullToRefreshListView mListView;
    @BindView(R.id.message_nodata)
    @Nullable
    TextView mNoData;
    /**
     * Created in initToolBar and attached to the list view only when the first page arrives.
     */
    private MyAdapter adapter;
    private LayoutInflater inflater;
    /**
     * Positions of rows tapped in this session, as the list view reports them with the header row
     * counted; getView matches each against its own position plus one.
     */
    private List<Integer> posList = new ArrayList<>();

    /**
     * page默认是1
     */
    private int page = 1;

    private OkHttpHelper helper = OkHttpHelper.getInstance();
    /**
     * All rows loaded so far; each page's rows are appended, and after setList the adapter holds
     * this same list object.
     */
    private List<MessagesBean.ResDataBean.ListDataBean> list = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_center);
        // Views must be bound before initToolBar, which configures mToolBar and mListView straight
        // away.
        ButterKnife.bind(this);

        inflater = LayoutInflater.from(this);

        //初始化title
        initToolBar();

        //请求列表的数据
        requestMessagesData();
    }


    /**
     * 加载监听器
     */
    private void initListener() {
        //加载更多
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page is advanced before the request; the response handler steps it back when
                // the page brings no rows, so the next pull-up asks for the same page again.
                page++;
                requestMessagesData();
            }
        });


        //条目点击监听器
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ImageView mImageView =(ImageView)view.findViewById(R.id.message_center_state);
                mImageView.setImageDrawable(getResources().getDrawable(R.mipmap.system_read));
                // The stored value keeps the header offset, so getView compares it with position +
                // 1 rather than position.
                posList.add(position);
                adapter.notifyDataSetChanged();

                // Positions here count the refresh header as row 0, so the first message arrives
                // as position 1 and maps to list index 0.
                changeStatus(list.get(position - 1).getId());

                //根据url跳转相应的页面
                Intent intent =new Intent(MessageCenterActivity.this,WebSingleActivity.class);
                // The message's url travels in the "method" extra for WebSingleActivity to open.
                intent.putExtra("method",list.get(position-1).getUrl());
                startActivity(intent);
            }
        });
    }

    /**
     * Tells the server that message annoId was opened by the current user; success and error
     * bodies are ignored, and token errors go to SpotsCallBack's default handling.
     */
    private void changeStatus(String annoId) {
        //更改消息状态
        HashMap<String, String> params = helper.getParams();
        params.put("user_id", DatasManager.getUser().getUser_id());
        params.put("anno_id", annoId);
        helper.post(Constant.BASE_URL + "banner/message_detail", params, new SpotsCallBack<String>(MessageCenterActivity.this, loadDialog) {
            @Override
            public void onSuccess(Response response, String result) {

            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }

            @Override
            public void onTokenError(Response response, int code) {
                super.onTokenError(response, code);
            }
        });
    }

    /**
     * 跳到别的地方登陆的dialog
     */
    private void showSameUserDialog() {
        // Builds the same dialog that the 2222 branch of requestMessagesData builds inline.
        CustomDialogUtils.getInstance().setDialogMessage(getString(R.string.sameuserlogin)).setDialogType(MessageCenterActivity.this, 134).builds(1.5f, true);
    }

    /**
     * 初始化title
     */
    private void initToolBar() {
        mToolBar.getMoreButton().setImageDrawable(this.getResources().getDrawable(R.mipmap.withdrawhome));
        mToolBar.showMoreView();
        mToolBar.setBackButtonOnClickListener(view -> finish());//返回键的监听器
        mToolBar.setMoreButtonOnClickListener(new View.OnClickListener() {//跳转至首页的监听器
            @Override
            public void onClick(View view) {
                Intent intent =new Intent(MessageCenterActivity.this,MainActivity.class);
                startActivity(intent);
            }
        });
        //设置pullListView的上拉样式
        mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        // getLoadingLayoutProxy(false, true) returns only the end layout, so these labels apply to
        // the footer that PULL_FROM_END shows.
        ILoadingLayout startLabels = mListView.getLoadingLayoutProxy(false, true);
        startLabels.setPullLabel("上拉刷新...");// 刚上拉时，显示的提示
        startLabels.setRefreshingLabel("正在加载...");// 刷新时
        startLabels.setReleaseLabel("放开刷新...");// 上拉达到一定距离时，显示的提示
        //初始化监听器
        initListener();

        //初始化适配器
        adapter = new MyAdapter();
    }


    /**
     * 请求消息列表
     */
    private void requestMessagesData() {
        HashMap<String, String> params = helper.getParams();
        // The page number is sent as a decimal string, e.g. page 3 becomes "3".
        params.put("page", "" + page);
        params.put("user_id", DatasManager.getUser().getUser_id());
        //post请求消息列表数据
        helper.post(Constant.BASE_URL + "banner/message_list", params, new SpotsCallBack<MessagesBean>(MessageCenterActivity.this, loadDialog) {
            @Override
            public void onSuccess(Response response, MessagesBean messagesBean) {
                // Code 0001 means success; 2222 shows the same-user-login dialog; any other code
                // or a null bean shows a server error toast. Each outcome without rows decrements
                // page.
                if (messagesBean != null && messagesBean.getResBusCode().equals("0001")) {
                    if (messagesBean.getResData() != null) {
                        // Pages are appended, not replaced. The adapter is set on the list for
                        // the first page and notified for later pages.
                        list.addAll(messagesBean.getResData().getList_data());
                        // setList hands over the activity's own list, so the adapter sees every
                        // later addAll without another call.
                        adapter.setList(list);
                        if (page == 1) {
                            mListView.setAdapter(adapter);
                        } else {
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        // A success code with no data shows the empty view only when no earlier
                        // page is on screen.
                        page = page - 1;
                        if (list.isEmpty()) {
                            mListView.setVisibility(View.GONE);
                            mNoData.setVisibility(View.VISIBLE);
                        }
                    }
                } else if (messagesBean != null && messagesBean.getResBusCode().equals("2222")) {
                    page = page - 1;
                    CustomDialogUtils.getInstance().setDialogMessage(getString(R.string.sameuserlogin)).setDialogType(MessageCenterActivity.this, 134).builds(1.5f, true);
                } else {
                    page = page - 1;
                    RunUIToastUtils.setToast(R.string.serverError);
                }
                // The footer is reset after every onSuccess outcome, posted through the helper's
                // handler as in the error callbacks.
                OkHttpHelper.getInstance().getmHandler().post(() -> mListView.onRefreshComplete());
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                // On a request error the page step is undone, the footer reset and a toast shown,
                // all inside the posted runnable.
                OkHttpHelper.getInstance().getmHandler().post(() -> {
                    page = page - 1;
                    mListView.onRefreshComplete();
                    RunUIToastUtils.setToast(R.string.serverError);
                });
            }

            @Override
            public void onTokenError(Response response, int code) {
                // SpotsCallBack's default token handling runs first, then the same rollback as
                // onError.
                super.onTokenError(response, code);
                OkHttpHelper.getInstance().getmHandler().post(() -> {
                    page = page - 1;
                    mListView.onRefreshComplete();
                    RunUIToastUtils.setToast(R.string.serverError);
                });
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only this field is cleared; the callbacks above reach the helper through
        // OkHttpHelper.getInstance() instead.
        if (helper != null) {
            helper = null;
        }
    }

    //自定义的适配器

    public class MyAdapter extends android.widget.BaseAdapter {

        /**
         * Starts empty so getCount returns 0 until the first setList.
         */
        private List<MessagesBean.ResDataBean.ListDataBean> mList = new ArrayList<MessagesBean.ResDataBean.ListDataBean>();

        public void setList(List<MessagesBean.ResDataBean.ListDataBean> mList) {
            this.mList = mList;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(MessageCenterActivity.this).inflate(R.layout.item_listview, null);
                // Each new row is forced to full width and 225 pixels high, since
                // AbsListView.LayoutParams takes pixels.
                convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 225));
                holder.mImageView = (ImageView) convertView.findViewById(R.id.message_center_state);
                holder.mDate = (TextView) convertView.findViewById(R.id.message_center_date);
                holder.mInfo = (TextView) convertView.findViewById(R.id.message_center_info);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // is_reading 0 shows the unread icon; any other value shows the read icon.
            if (mList.get(position).getIs_reading() == 0) {
                holder.mImageView.setImageDrawable(getResources().getDrawable(R.mipmap.system_notread));
            } else {
                holder.mImageView.setImageDrawable(getResources().getDrawable(R.mipmap.system_read));
            }

            // 已点击过的条目（含列表头偏移）显示为已读
            for (int i = 0; i < posList.size(); i++) {
                // With one header row, tapping the second message stores 2, which matches this row
                // when position is 1.
                if (posList.get(i) == position + 1) {
                    holder.mImageView.setImageDrawable(getResources().getDrawable(R.mipmap.system_read));
                }
            }
            holder.mInfo.setText(mList.get(position).getContents());
            // The date is formatted and set only when created_time is non-empty.
            if (!StringUtils.isEmpty(mList.get(position).getCreated_time()))
                holder.mDate.setText(DateUtils.timedate(mList.get(position).getCreated_time()));
            return convertView;
        }

        class ViewHolder {
            ImageView mImageView;
            TextView mDate;
            TextView mInfo;
        }
    }
}
