/*
 * Shows a list of fifteen locally built message entries in a swipe-menu list, where swiping a row
 * reveals a red delete button and tapping a row switches its icon to read. onCreate binds the
 * views, wires the back button, fills datas and only then builds the adapter, because the
 * adapter's count and rows read datas directly. Deleting and marking read both change datas in
 * place and then call notifyDataSetChanged so the list redraws.
 */
package com.valdelix.pcr.ui.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdelix.pcr.R;
import com.valdelix.pcr.bean.Message;
import com.valdelix.pcr.ui.widget.RqfToolbar;
import com.valdelix.pcr.ui.widget.swipemenulistview.SwipeMenu;
import com.valdelix.pcr.ui.widget.swipemenulistview.SwipeMenuCreator;
import com.valdelix.pcr.ui.widget.swipemenulistview.SwipeMenuItem;
import com.valdelix.pcr.ui.widget.swipemenulistview.SwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息列表
 */

public class MyMessagesActivity extends BaseActivity {

    @Nullable
    @BindView(R.id.slv_messages)
    SwipeMenuListView slv_messages;
    @Nullable
    @BindView(R.id.rqf_toolbar_m)
    RqfToolbar rqf_toolbar_m;

    /**
     * Created in loadMessageList, which must run before initView attaches the adapter.
     */
    private List<Message> datas;
    private AppAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_messages);
        ButterKnife.bind(this);
        initToolbar();
        loadMessageList();
        initView();
    }

    private void initToolbar() {
        rqf_toolbar_m.getBackButton().setOnClickListener(view -> finish());
    }

    private void initView() {
        mAdapter = new AppAdapter();
        slv_messages.setAdapter(mAdapter);
        // step 1. create a MenuCreator
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            // Called for each row's menu; the single item added makes delete the only entry, index
            // 0.
            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        MyMessagesActivity.this);
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
                        0x3F, 0x25)));
                // set item width
                deleteItem.setWidth(dp2px(65));
                // set a icon
                deleteItem.setIcon(R.drawable.ic_delete);
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };

        slv_messages.setMenuCreator(creator);

        slv_messages
                .setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {

                    @Override
                    public void onMenuItemClick(int position, SwipeMenu menu,
                                                int index) {
                        // Index 0 is the delete item, the only one the creator adds; the row's
                        // message is removed from datas and the list redraws.
                        switch (index) {
                            case 0:
                                datas.remove(position);
                                mAdapter.notifyDataSetChanged();
                                break;
                            default:
                                break;
                        }
                    }
                });


        slv_messages.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The pressed flag is kept in the Message itself, so getView keeps showing the
                // read icon when the row is recycled and redrawn.
                datas.get(position).setPressed(true);
                mAdapter.notifyDataSetChanged();
            }
        });

        slv_messages.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {

            @Override
            public void onSwipeEnd(int position) {

            }

            @Override
            public void onSwipeStart(int position) {

            }
        });

    }

    private void loadMessageList() {
        datas = new ArrayList<Message>();
        // Builds 15 entries with the same title and text; nothing is fetched from the network.
        for (int i = 0; i < 15; i++) {
            Message item = new Message();
            item.setTitle("邀请好友赢大奖");
            item.setDate("2016-11-20");
            item.setDate("邀请好友，就有机会赢取价值998的高端大气上档次的跑步机");
            datas.add(item);
        }
    }

    class AppAdapter extends BaseAdapter {
        /**
         * One holder field shared by every getView call; it is overwritten from the row's tag each
         * time.
         */
        ViewHolder holder;
        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public Message getItem(int position) {
            return datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(getApplicationContext(),
                        R.layout.item_message, null);
                holder = new ViewHolder(convertView);
            }
            // Read back from the tag for both new and recycled rows, since the ViewHolder
            // constructor stores itself as the view's tag.
            holder = (ViewHolder) convertView.getTag();
            Message item = getItem(position);
            holder.tv_name.setText(item.getTitle());
            // Only the title and the read state are drawn; pressed rows get the read icon, all
            // others the new icon.
            if (datas.get(position).isPressed()) {
                holder.iv_icon.setImageDrawable(getResources().getDrawable(R.drawable.message_readed));
            }else {
                holder.iv_icon.setImageDrawable(getResources().getDrawable(R.drawable.message_new));
            }
            return convertView;
        }

    }
    class ViewHolder {
        ImageView iv_icon;
        TextView tv_name;

        /**
         * Looks up the icon and title views once and tags the row with this holder.
         */
        public ViewHolder(View view) {
            iv_icon = (ImageView) view.findViewById(R.id.message_read_flag_ID);
            tv_name = (TextView) view.findViewById(R.id.message_title_ID);
            view.setTag(this);
        }
    }

    /**
     * Converts dp to pixels with the screen density; at density 2.0 the 65 dp delete button
     * becomes 130 px wide.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, getResources().getDisplayMetrics());
    }
}
