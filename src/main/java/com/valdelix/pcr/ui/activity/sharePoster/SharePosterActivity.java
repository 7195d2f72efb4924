package com.valdelix.pcr.ui.activity.sharePoster;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.valdelix.pcr.R;
import com.valdelix.pcr.netwrok.GetSharePopPigImgUrlUtil;
import com.valdelix.pcr.ui.activity.BaseActivity;
import com.valdelix.pcr.ui.widget.RqfToolbar;
import com.valdelix.pcr.utils.RunUIToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享海报: shows the user's three share posters (GetSharePopPigImgUrlUtil) side by side; a tap
 * picks one (framed), and "分享" sends the picked poster as an image to the app the user chooses.
 */
public class SharePosterActivity extends BaseActivity {
    @Nullable
    @BindView(R.id.toolBar)
    RqfToolbar mToolBar;
    @Nullable
    @BindView(R.id.recyclerView)
    SpeedRecyclerView mRecyclerView;
    @Nullable
    @BindView(R.id.bt_share)
    Button bt_share;

    private final List<String> posters = new ArrayList<>();
    private int selected = 0;
    private PosterAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_poster);
        ButterKnife.bind(this);
        mToolBar.setTitle("分享海报");
        mToolBar.getBackButton().setOnClickListener(v -> finish());
        adapter = new PosterAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mRecyclerView.setAdapter(adapter);
        bt_share.setEnabled(false);
        bt_share.setOnClickListener(v -> sharePoster());
        GetSharePopPigImgUrlUtil.getPopPigImgUrl(this, list -> {
            if (isDestroy) {
                return;
            }
            posters.clear();
            if (list != null) {
                posters.addAll(list);
            }
            selected = 0;
            adapter.notifyDataSetChanged();
            bt_share.setEnabled(!posters.isEmpty());
        });
    }

    /**
     * Fetches the picked poster off the main thread, puts it in the gallery and hands its
     * content uri to the share chooser.
     */
    private void sharePoster() {
        if (selected >= posters.size()) {
            return;
        }
        final String url = posters.get(selected);
        bt_share.setEnabled(false);
        new Thread(() -> {
            Uri uri = null;
            try {
                Bitmap bitmap = Glide.with(SharePosterActivity.this).load(url).asBitmap()
                        .into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
                String saved = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap,
                        "poster_" + System.currentTimeMillis(), "分享海报");
                if (saved != null) {
                    uri = Uri.parse(saved);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            final Uri image = uri;
            runOnUiThread(() -> {
                if (isDestroy) {
                    return;
                }
                bt_share.setEnabled(true);
                if (image == null) {
                    RunUIToastUtils.setToast("下载海报失败，请稍后再试");
                    return;
                }
                Intent send = new Intent(Intent.ACTION_SEND);
                send.setType("image/*");
                send.putExtra(Intent.EXTRA_STREAM, image);
                send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(send, "分享海报到"));
            });
        }).start();
    }

    /** One poster a page; the picked one is framed. */
    private class PosterAdapter extends RecyclerView.Adapter<PosterAdapter.Holder> {

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_share_poster, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            Glide.with(SharePosterActivity.this).load(posters.get(position)).into(holder.poster);
            boolean picked = position == selected;
            holder.poster.setContentDescription("海报" + (position + 1) + (picked ? "（已选）" : ""));
            holder.itemView.setBackgroundColor(picked ? Color.parseColor("#ff8c00") : Color.TRANSPARENT);
            holder.itemView.setOnClickListener(v -> {
                int old = selected;
                selected = holder.getAdapterPosition();
                notifyItemChanged(old);
                notifyItemChanged(selected);
                mRecyclerView.smoothScrollToPosition(selected);
            });
        }

        @Override
        public int getItemCount() {
            return posters.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            final ImageView poster;

            Holder(View itemView) {
                super(itemView);
                poster = (ImageView) itemView.findViewById(R.id.iv_poster);
            }
        }
    }
}
