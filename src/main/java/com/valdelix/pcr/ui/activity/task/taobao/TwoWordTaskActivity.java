/*
 * Runs the screen for a two-keyword purchase task. It loads the task from the server, shows it,
 * has the user verify a shop name and a product link, attach two keyword-search screenshots and
 * one order screenshot, and then submit the order number and the amount paid. Task data lives in
 * the shared AppState.taskStatus: loadTaskDetail replaces it on success and then calls
 * fillTaskInfo to render it. Server checks, input watchers and picker results all end by posting
 * to mHandler, which enables the commit button only when every requirement is met. An expired
 * countdown or a confirmed give-up posts refresh events and closes the screen, and business code
 * 2222 opens a shared dialog.
 */
package com.valdelix.pcr.ui.activity.task.taobao;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.valdelix.pcr.R;
import com.valdelix.pcr.event.OrderRefreshEvent2;
import com.valdelix.pcr.event.TaskRefreshEvent;
import com.valdelix.pcr.bean.BaseBean;
import com.valdelix.pcr.bean.User;
import com.valdelix.pcr.bean.task.BTaskDetail;
import com.valdelix.pcr.bean.task.TaskStatus;
import com.valdelix.pcr.common.AppState;
import com.valdelix.pcr.common.DatasManager;
import com.valdelix.pcr.netwrok.OkHttpHelper;
import com.valdelix.pcr.netwrok.JsonCallback;
import com.valdelix.pcr.netwrok.JsonCallback2;
import com.valdelix.pcr.ui.activity.BaseActivity;
import com.valdelix.pcr.ui.activity.task.complete.CompletedTaskActivity;
import com.valdelix.pcr.ui.adapter.MyGridView;
import com.valdelix.pcr.ui.widget.RqfToolbar;
import com.valdelix.pcr.ui.widget.ConfirmDialog;
import com.valdelix.pcr.ui.widget.AlertDialog;
import com.valdelix.pcr.ui.widget.albumutiple.AlbumSelector;
import com.valdelix.pcr.ui.widget.albumutiple.ui.LocalAlbum;
import com.valdelix.pcr.ui.widget.dragimageview.DragImageUtils;
import com.valdelix.pcr.utils.ImageUtils;
import com.valdelix.pcr.utils.ToastUtils;
import com.valdelix.pcr.utils.StringUtils;
import com.valdelix.pcr.utils.ApiConfig;
import com.valdelix.pcr.utils.DialogHelper;
import com.valdelix.pcr.utils.BitmapUtils;
import com.valdelix.pcr.utils.WebUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

/**
 * The activity is its own click listener for the buttons and links and its own touch listener for
 * the three screenshot views. onClick dispatches by view id and onTouch by action.
 */
public class TwoWordTaskActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener {

    /**
     * Caches the text view of a grid cell so that a recycled cell skips findViewById.
     */
    private static class ViewHolder {
        TextView screenText;
    }

    /**
     * Shows the task's search strings, one per grid cell. getItem returns null and getItemId
     * returns 0, so only the position matters. The constructor keeps the list reference it is
     * given and does not copy it.
     */
    private class ScreenAdapter extends BaseAdapter {
        public List<String> items;

        public ScreenAdapter(List<String> items) {
            this.items = items;
        }

        /**
         * The size check only matters for an empty list. With no items getCount is 0 and the grid
         * asks for no cells at all.
         */
        private void bindView(ViewHolder holder, int position) {
            if (this.items.size() > 0) {
                holder.screenText.setText(this.items.get(position));
            }
        }

        @Override
        public int getCount() {
            return this.items.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // On first use a cell is inflated from item_screen and its holder is stored as the
            // view tag. A recycled convertView reuses that holder.
            if (convertView == null) {
                convertView = View.inflate(TwoWordTaskActivity.this.getApplicationContext(), R.layout.item_screen, null);
                holder = new ViewHolder();
                holder.screenText = (TextView) convertView.findViewById(R.id.tv_screen);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            bindView(holder, position);
            return convertView;
        }
    }

    @ViewInject(R.id.buyer_id)
    private TextView buyerIdView;
    @ViewInject(R.id.tv_bugnum)
    private TextView buyNumView;
    @ViewInject(R.id.llo_buynum)
    private View buyNumLayout;
    /**
     * Assigned only from saved state in onCreate. It holds the shop-name text that
     * onSaveInstanceState stored.
     */
    private String checkUrl;
    @ViewInject(R.id.bt_checkurl)
    private Button checkUrlButton;
    @ViewInject(R.id.bt_checkurl2)
    private Button checkUrlButton2;
    /**
     * Seconds left before the task is cancelled. The 7200 default is never used for the timer:
     * startCountdown runs only from fillTaskInfo, after this is recomputed from the task's cancel
     * date.
     */
    private long countdownSeconds = 7200;
    @ViewInject(R.id.tv_countdown)
    private TextView countdownView;
    /**
     * Null until a task with a cancel date is rendered, which is why onDestroy checks for null.
     */
    private CountDownTimer countDownTimer;
    /**
     * Created by showGiveUpDialog and read by cancelOrder. A give-up request therefore always
     * follows the dialog that set it.
     */
    private ConfirmDialog.Builder confirmDialog;
    @ViewInject(R.id.tv_coures1)
    private TextView course1View;
    @ViewInject(R.id.tv_coures2)
    private TextView course2View;
    @ViewInject(R.id.tv_coures3)
    private TextView course3View;
    @ViewInject(R.id.bt_copy)
    private Button copyButton;
    @ViewInject(R.id.bt_commit_task)
    private Button commitButton;
    @ViewInject(R.id.tv_color)
    private TextView colorView;
    @ViewInject(R.id.tv_color1)
    private TextView colorView1;
    @ViewInject(R.id.ev)
    private ImageView dragImageView;
    /**
     * The cropped copy of bitmap from which the drag preview image is built.
     */
    private Bitmap dragBitmap;
    @ViewInject(R.id.tv_dprice)
    private TextView dpriceView;
    private Gson gson;
    @ViewInject(R.id.tv_giveup_task)
    private TextView giveUpView;
    /**
     * Decides whether the commit button is usable. It is enabled, and it and the quantity row turn
     * orange-red, only when all of these hold: all three screenshot URIs are set, both the shop
     * check and the link check passed, and the paid amount and order number fields are non-empty.
     * Otherwise both views turn gray and the button is disabled. Every sender posts an empty
     * message 0 and the message content is ignored, so each post simply re-runs this test.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (TwoWordTaskActivity.this.imageUri1 == null || TwoWordTaskActivity.this.imageUri2 == null || TwoWordTaskActivity.this.imageUri3 == null || !TwoWordTaskActivity.this.shopChecked.booleanValue() || !TwoWordTaskActivity.this.urlChecked.booleanValue() || TextUtils.isEmpty(TwoWordTaskActivity.this.payInput.getText()) || TextUtils.isEmpty(TwoWordTaskActivity.this.orderNumberInput.getText())) {
                TwoWordTaskActivity.this.commitButton.setEnabled(false);
                TwoWordTaskActivity.this.commitButton.setBackgroundColor(TwoWordTaskActivity.this.getResources().getColor(R.color.light_gray_text_color));
                TwoWordTaskActivity.this.buyNumLayout.setBackgroundColor(TwoWordTaskActivity.this.getResources().getColor(R.color.light_gray_text_color2));
                return;
            }
            TwoWordTaskActivity.this.commitButton.setEnabled(true);
            TwoWordTaskActivity.this.commitButton.setBackgroundColor(TwoWordTaskActivity.this.getResources().getColor(R.color.orangered));
            TwoWordTaskActivity.this.buyNumLayout.setBackgroundColor(TwoWordTaskActivity.this.getResources().getColor(R.color.orangered));
        }
    };
    @ViewInject(R.id.tv_price)
    private TextView priceView;
    @ViewInject(R.id.et_pay)
    private EditText payInput;
    private Boolean pending = Boolean.valueOf(false);
    @ViewInject(R.id.tv_shop_name)
    private TextView shopNameView;
    @ViewInject(R.id.iv_task_logo)
    private ImageView taskLogoView;
    @ViewInject(R.id.tv_ware_name)
    private TextView wareNameView;
    @ViewInject(R.id.tv_task_number)
    private TextView taskNumberView;
    @ViewInject(R.id.tv_keytext)
    private TextView keywordView;
    @ViewInject(R.id.llt_keyword2)
    private View keywordLayout2;
    @ViewInject(R.id.tv_keytext2)
    private TextView keywordView2;
    /**
     * Set by a successful shop-name check (checkPosition 1) and cleared by a failed one. It is a
     * Boolean object, read with booleanValue in the handler.
     */
    private Boolean shopChecked = Boolean.valueOf(false);
    @ViewInject(R.id.tv_share_copy)
    private TextView shareCopyView;
    @ViewInject(R.id.iv_progress)
    private ImageView progressIcon;
    @ViewInject(R.id.load_progress)
    private View loadingView;
    @ViewInject(R.id.gv_screen)
    private MyGridView screenGrid;
    private ScreenAdapter screenAdapter;
    @ViewInject(R.id.iv_task)
    private SimpleDraweeView taskImage;
    @ViewInject(R.id.rqf_toolbar_t)
    private RqfToolbar toolbar;
    @ViewInject(R.id.tv_size)
    private TextView sizeView;
    @ViewInject(R.id.tv_size1)
    private TextView sizeView1;
    /**
     * Last decoded screenshot, used for the drag preview. All three long-press handlers share it,
     * so it holds whatever the most recent decode produced.
     */
    private Bitmap bitmap;
    /**
     * Compressed upload bitmaps. keywordPic1 and keywordPic2 come from compressSearchImage,
     * orderPic from compressOrderImage, and submitOrder encodes all three into request parameters.
     */
    private Bitmap keywordPic1;
    private Bitmap keywordPic2;
    private Bitmap orderPic;
    /**
     * File path of the first keyword screenshot, resolved from imageUri1 in onActivityResult. The
     * first slot's long press decodes an image only when this is set; imagePath2 and imagePath3
     * play the same role for the other slots.
     */
    private String url;
    private String imagePath2;
    private String imagePath3;
    /**
     * Content URIs of the three picked screenshots, and all three must be non-null for commit.
     * imageUri3 is reset to null when the order screenshot is older than allowed.
     */
    private Uri imageUri1;
    private Uri imageUri2;
    private Uri imageUri3;
    private Bundle taskBundle;
    @ViewInject(R.id.et_url)
    private EditText urlInput;
    @ViewInject(R.id.et_url1)
    private EditText urlInput2;
    /**
     * Set by a successful product-link check (checkPosition 2) and cleared by a failed one.
     */
    private Boolean urlChecked = Boolean.valueOf(false);
    /**
     * Starts as 360 seconds, then fillTaskInfo turns it into an absolute time in milliseconds:
     * (360 + created_time) * 1000. With created_time 1000 the result is 1,360,000, the earliest
     * last-modified time accepted for the order screenshot.
     */
    private long timeoutSeconds = 360;
    private File imageFile;
    @ViewInject(R.id.sv)
    private ScrollView scrollView;
    /**
     * True from a long press until the finger lifts. The third slot's click handler checks it
     * before opening the album.
     */
    private boolean isDragging = false;
    @ViewInject(R.id.llo_noqq)
    private View noQqLayout;
    @ViewInject(R.id.tv_noqq)
    private TextView noQqView;
    /**
     * orderNumber and orderPay mirror the order-number and amount fields through their text
     * watchers, and onCreate can restore them from saved state.
     */
    private String orderNumber;
    @ViewInject(R.id.et_orderNumber)
    private EditText orderNumberInput;
    private String orderPay;
    private String order_sn;
    private Animation animation;
    private int state = 1;
    @ViewInject(R.id.v_screenshot1)
    private View screenshotView1;
    @ViewInject(R.id.v_screenshot2)
    private View screenshotView2;
    @ViewInject(R.id.v_screenshot3)
    private View screenshotView3;
    private TextView searchTextView1;
    private TextView searchTextView2;
    private SimpleDraweeView screenshotImage1;
    private SimpleDraweeView screenshotImage2;
    private SimpleDraweeView screenshotImage3;
    private TextView orderTextView;
    @ViewInject(R.id.ll_two)
    private LinearLayout layoutTwo;
    @ViewInject(R.id.ll_three)
    private LinearLayout layoutThree;
    /**
     * Crop origin for the drag preview. Nothing in this class assigns offsetX or mCurrentY, so
     * both stay 0 and the crop starts at the top-left corner.
     */
    private int offsetX;
    private int mCurrentY;
    private OkHttpHelper httpHelper = OkHttpHelper.getInstance();

    /**
     * Sends the give-up request with the chosen reasons. A custom reason replaces the presets and
     * is sent as the single text from the dialog's input. Otherwise the values of the dialog's
     * selected-reasons map are sent in its key order.
     */
    private void cancelOrder() {
        List<String> reasons = new ArrayList();
        if (this.confirmDialog.isCustomReason()) {
            reasons.add(this.confirmDialog.getReasonInput().getText().toString());
        } else {
            for (String key : this.confirmDialog.getSelectedReasons().keySet()) {
                reasons.add(((String) this.confirmDialog.getSelectedReasons().get(key)).toString());
            }
        }
        HashMap<String, Object> params = this.httpHelper.newParams();
        params.put("order_sn", AppState.taskStatus.getOrder_sn());
        params.put("user_id", AppState.getUser().getUser_id());
        // The reasons go out as an Object array built from the list.
        params.put("reason", reasons.toArray());
        this.httpHelper.post(ApiConfig.BASE_URL + "order/cancel", params, new JsonCallback2<BaseBean>(this) {
            @Override
            public void onBeforeRequest(Request request) {
                super.onBeforeRequest(request);
                TwoWordTaskActivity.this.runOnUiThread(new Runnable() {
                    public void run() {
                        TwoWordTaskActivity.this.loadingView.setVisibility(0);
                        TwoWordTaskActivity.this.progressIcon.setAnimation(TwoWordTaskActivity.this.animation);
                    }
                });
            }

            @Override
            public void onFailure(Request request, Exception e) {
                super.onFailure(request, e);
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                TwoWordTaskActivity.this.runOnUiThread(new Runnable() {
                    public void run() {
                        TwoWordTaskActivity.this.progressIcon.clearAnimation();
                        TwoWordTaskActivity.this.loadingView.setVisibility(8);
                    }
                });
            }

            @Override
            public void onSuccess(Response response, BaseBean obj) {
                super.onSuccess(response, obj);
                // A null result or an empty business code leaves the overlay as it is. On 0001 the
                // overlay is hidden and the success dialog opens with isClose true, so confirming
                // it posts the refresh events and closes the screen. 2222 opens the shared dialog,
                // and any other code shows a toast and hides the overlay.
                if (obj != null && !StringUtils.isEmpty(obj.getResBusCode())) {
                    String resBusCode = obj.getResBusCode();
                    if (resBusCode.equals("0001")) {
                        TwoWordTaskActivity.this.runOnUiThread(new Runnable() {
                            public void run() {
                                TwoWordTaskActivity.this.progressIcon.clearAnimation();
                                TwoWordTaskActivity.this.loadingView.setVisibility(8);
                            }
                        });
                        TwoWordTaskActivity.this.showMessage("取消任务成功", true);
                    } else if (resBusCode.equals("2222")) {
                        TwoWordTaskActivity.this.showSameUserDialog();
                    } else {
                        Toast.makeText(TwoWordTaskActivity.this, "取消任务失败", Toast.LENGTH_SHORT).show();
                        TwoWordTaskActivity.this.runOnUiThread(new Runnable() {
                            public void run() {
                                TwoWordTaskActivity.this.progressIcon.clearAnimation();
                                TwoWordTaskActivity.this.loadingView.setVisibility(8);
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Asks the server whether the typed shop name matches the task's order. checkPosition picks
     * which flag the result sets: 1 is the shop flag and 2 the link flag, and onClick always
     * passes 1 here.
     */
    private void checkShopName(String shopUrl, final int checkPosition) {
        HashMap<String, Object> params = this.httpHelper.newParams();
        params.put("order_sn", AppState.taskStatus.getOrder_sn());
        params.put("shop_name", shopUrl);
        this.httpHelper.post(ApiConfig.BASE_URL + "order/check_shop_name", params, new JsonCallback2<BaseBean>(this) {
            @Override
            public void onError(Response response, int errorCode, Exception e) {
                TwoWordTaskActivity.this.showMessage("核对链接失败！", false);
                TwoWordTaskActivity.this.mHandler.sendEmptyMessage(0);
            }

            @Override
            public void onError(Response response, int errorCode) {
                TwoWordTaskActivity.this.showMessage("核对链接失败！", false);
                TwoWordTaskActivity.this.mHandler.sendEmptyMessage(0);
            }

            @Override
            public void onFailure(Request request, Exception e) {
                super.onFailure(request, e);
                TwoWordTaskActivity.this.showMessage("网络异常，请稍后重试！", false);
                TwoWordTaskActivity.this.mHandler.sendEmptyMessage(0);
            }

            @Override
            public void onSuccess(Response response, BaseBean obj) {
                // A null result does nothing at all, not even re-running the commit test.
                if (obj != null) {
                    if (!StringUtils.isEmpty(obj.getResBusCode()) && obj.getResBusCode().equals("0001")) {
                        // A match makes layoutTwo and layoutThree visible and then sets the flag
                        // for checkPosition.
                        TwoWordTaskActivity.this.layoutTwo.setVisibility(0);
                        TwoWordTaskActivity.this.layoutThree.setVisibility(0);
                        TwoWordTaskActivity.this.showMessage("核对成功！", false);
                        if (checkPosition == 1) {
                            TwoWordTaskActivity.this.shopChecked = Boolean.valueOf(true);
                        } else if (checkPosition == 2) {
                            TwoWordTaskActivity.this.urlChecked = Boolean.valueOf(true);
                        }
                    } else if (StringUtils.isEmpty(obj.getResBusCode()) || !obj.getResBusCode().equals("2222")) {
                        TwoWordTaskActivity.this.showMessage("店铺错误！", false);
                        if (checkPosition == 1) {
                            TwoWordTaskActivity.this.shopChecked = Boolean.valueOf(false);
                            TwoWordTaskActivity.this.urlInput.setText("");
                        } else if (checkPosition == 2) {
                            TwoWordTaskActivity.this.urlChecked = Boolean.valueOf(false);
                        }
                    } else {
                        // For 2222 the handler is not notified, so the button keeps its current
                        // state.
                        TwoWordTaskActivity.this.showSameUserDialog();
                        return;
                    }
                    TwoWordTaskActivity.this.mHandler.sendEmptyMessage(0);
                }
            }
        });
    }

    /**
     * Follows the same flow as checkShopName but checks the pasted product link against the task's
     * trade id, and onClick always passes checkPosition 2. A match does not change any layout
     * visibility. A mismatch at position 2 empties the link input.
     */
    private void checkTklUrl(String url, final int checkPosition) {
        HashMap<String, Object> params = this.httpHelper.newParams();
        params.put("trade_id", AppState.taskStatus.getTrade_id());
        params.put("tkl_url", url);
        this.httpHelper.post(ApiConfig.BASE_URL + "order/check_tkl_url", params, new JsonCallback2<BaseBean>(this) {
            @Override
            public void onError(Response response, int errorCode, Exception e) {
                TwoWordTaskActivity.this.showMessage("核对链接失败！", false);
                TwoWordTaskActivity.this.mHandler.sendEmptyMessage(0);
            }

            @Override
            public void onError(Response response, int errorCode) {
                TwoWordTaskActivity.this.showMessage("核对链接失败！", false);
                TwoWordTaskActivity.this.mHandler.sendEmptyMessage(0);
            }

            @Override
            public void onFailure(Request request, Exception e) {
                super.onFailure(request, e);
                TwoWordTaskActivity.this.showMessage("网络异常，请稍后重试！", false);
                TwoWordTaskActivity.this.mHandler.sendEmptyMessage(0);
            }

            @Override
            public void onSuccess(Response response, BaseBean obj) {
                if (obj != null) {
                    if (!StringUtils.isEmpty(obj.getResBusCode()) && obj.getResBusCode().equals("0001")) {
                        TwoWordTaskActivity.this.showMessage("核对成功！", false);
                        if (checkPosition == 1) {
                            TwoWordTaskActivity.this.shopChecked = Boolean.valueOf(true);
                        } else if (checkPosition == 2) {
                            TwoWordTaskActivity.this.urlChecked = Boolean.valueOf(true);
                        }
                    } else if (StringUtils.isEmpty(obj.getResBusCode()) || !obj.getResBusCode().equals("2222")) {
                        TwoWordTaskActivity.this.showMessage("链接地址错误！", false);
                        if (checkPosition == 1) {
                            TwoWordTaskActivity.this.shopChecked = Boolean.valueOf(false);
                        } else if (checkPosition == 2) {
                            TwoWordTaskActivity.this.urlChecked = Boolean.valueOf(false);
                            TwoWordTaskActivity.this.urlInput2.setText("");
                        }
                    } else {
                        TwoWordTaskActivity.this.showSameUserDialog();
                        return;
                    }
                    TwoWordTaskActivity.this.mHandler.sendEmptyMessage(0);
                }
            }
        });
    }

    /**
     * Ticks once per second for the given number of seconds and shows the time left. When it runs
     * out it posts the two refresh events and closes the screen. onDestroy cancels it so that this
     * cannot happen after the activity is gone.
     */
    private void startCountdown(long seconds) {
        this.countDownTimer = new CountDownTimer(1000 * seconds, 1000) {
            @Override
            public void onTick(long l) {
                // Example with l = 3,725,000 ms: second 3725, minute 62, len = 62/60 = 1, minStr =
                // 62 % 60 = 2, secstr = 3725 - (3600 + 120) = 5. It shows 1 hour 02 minutes 05
                // seconds; minutes and seconds below 10 get a leading zero.
                long second = l / 1000;
                long minute = second / 60;
                String len = ((minute / 60) % 3600) + "";
                String minStr = (minute % 60) + "";
                String secstr = (second - ((Long.valueOf(len).longValue() * 3600) + (Long.valueOf(minStr).longValue() * 60))) + "";
                // With at least one hour left the text includes hours. With zero hours only
                // minutes and seconds are shown.
                if (Long.valueOf(len).longValue() > 0) {
                    TwoWordTaskActivity.this.countdownView.setText(Html.fromHtml("任务倒计时:<font color='#ff8c00'>" + len + "</font>小时<font color='#ff8c00'>" + ((Long.valueOf(minStr).longValue() >= 10 ? "" : "0") + minStr) + "</font>分<font color='#ff8c00'>" + ((Long.valueOf(secstr).longValue() >= 10 ? "" : "0") + secstr) + "</font>秒"));
                } else if (Long.valueOf(len).longValue() == 0) {
                    TwoWordTaskActivity.this.countdownView.setText(Html.fromHtml("任务倒计时:<font color='#ff8c00'>" + ((Long.valueOf(minStr).longValue() >= 10 ? "" : "0") + minStr) + "</font>分<font color='#ff8c00'>" + ((Long.valueOf(secstr).longValue() >= 10 ? "" : "0") + secstr) + "</font>秒"));
                }
            }

            @Override
            public void onFinish() {
                EventBus.getDefault().post(new TaskRefreshEvent());
                EventBus.getDefault().post(new OrderRefreshEvent2());
                TwoWordTaskActivity.this.finish();
            }
        };
        this.countDownTimer.start();
    }

    /**
     * The toolbar's back button just finishes the screen, without posting the refresh events that
     * the countdown and the give-up paths send.
     */
    private void initToolbar() {
        this.toolbar.setTitle("双关键词任务详情");
        this.toolbar.getBackButton().setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                TwoWordTaskActivity.this.finish();
            }
        });
    }

    /**
     * Binds listeners and looks up the views inside the three screenshot slots. It must run after
     * ViewUtils.inject has filled the annotated fields. The order_sn it reads from the intent is
     * what onCreate uses to seed a new task status.
     */
    private void initViews() {
        this.animation = AnimationUtils.loadAnimation(this, R.anim.rotate_loading);
        this.progressIcon.setAnimation(this.animation);
        this.gson = this.httpHelper.getGson();
        this.order_sn = getIntent().getStringExtra("order_sn");
        // Each edit stores the amount and re-runs the commit test.
        this.payInput.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                if (s != null) {
                    TwoWordTaskActivity.this.orderPay = s.toString();
                    TwoWordTaskActivity.this.mHandler.sendEmptyMessage(0);
                }
            }
        });
        // Each edit stores the order number, re-runs the commit test, then checks its shape.
        this.orderNumberInput.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                if (s != null) {
                    TwoWordTaskActivity.this.orderNumber = s.toString();
                    TwoWordTaskActivity.this.mHandler.sendEmptyMessage(0);
                    // Any length over 41 is also over 20, so the test reduces to: longer than 20
                    // characters and no hyphen. For example, 25 digits trigger the toast, but 25
                    // characters containing a hyphen do not. The text is kept either way.
                    if (!StringUtils.isEmpty(TwoWordTaskActivity.this.orderNumber) && ((TwoWordTaskActivity.this.orderNumber.length() > 20 && !TwoWordTaskActivity.this.orderNumber.contains("-")) || (TwoWordTaskActivity.this.orderNumber.length() > 41 && !TwoWordTaskActivity.this.orderNumber.contains("-")))) {
                        ToastUtils.show("您输入的订单号可能有误！");
                    }
                }
            }
        });
        this.copyButton.setOnClickListener(this);
        this.course1View.setOnClickListener(this);
        this.course2View.setOnClickListener(this);
        this.course3View.setOnClickListener(this);
        this.dpriceView.setOnClickListener(this);
        this.giveUpView.setOnClickListener(this);
        // Each screenshot slot is an included layout with its own sdv_upload_image and text views.
        // Tapping a slot opens the single-image album with request code 2, 21 or 22, which
        // onActivityResult maps back to slots one, two and three.
        this.screenshotImage1 = (SimpleDraweeView) this.screenshotView1.findViewById(R.id.sdv_upload_image);
        View.OnClickListener onClickListener = new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(TwoWordTaskActivity.this, LocalAlbum.class);
                intent.putExtra("isSingle", true);
                TwoWordTaskActivity.this.startActivityForResult(intent, 2);
            }
        };
        this.screenshotImage1.setOnClickListener(onClickListener);
        this.screenshotImage2 = (SimpleDraweeView) this.screenshotView2.findViewById(R.id.sdv_upload_image);
        this.screenshotImage2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(TwoWordTaskActivity.this, LocalAlbum.class);
                intent.putExtra("isSingle", true);
                TwoWordTaskActivity.this.startActivityForResult(intent, 21);
            }
        });
        this.screenshotImage3 = (SimpleDraweeView) this.screenshotView3.findViewById(R.id.sdv_upload_image);
        this.screenshotImage3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // If isDragging is still set when this click arrives, the flag is cleared and the
                // album is not opened.
                if (TwoWordTaskActivity.this.isDragging) {
                    TwoWordTaskActivity.this.isDragging = false;
                    return;
                }
                Intent intent = new Intent(TwoWordTaskActivity.this, LocalAlbum.class);
                intent.putExtra("isSingle", true);
                TwoWordTaskActivity.this.startActivityForResult(intent, 22);
            }
        });
        this.searchTextView1 = (TextView) this.screenshotView1.findViewById(R.id.text);
        this.searchTextView2 = (TextView) this.screenshotView2.findViewById(R.id.text);
        this.orderTextView = (TextView) this.screenshotView3.findViewById(R.id.text);
        this.searchTextView1.setText("搜索关键字截图");
        this.searchTextView2.setText("搜索关键字截图");
        this.orderTextView.setText("订单截图");
        this.noQqView.setText(Html.fromHtml("<font color='#ff8c00'>不要聊天</font>"));
        this.shareCopyView.setText(Html.fromHtml("点击手机淘宝商品详情页的[<font color='#d82b03'>分享</font>]按钮，选择<font color='#d82b03'>【复制链接】</font>"));
        this.checkUrlButton.setOnClickListener(this);
        this.checkUrlButton2.setOnClickListener(this);
        this.commitButton.setOnClickListener(this);
        // The touch listener ends a drag when the finger lifts; the long-click listener starts it.
        this.screenshotImage1.setOnTouchListener(this);
        this.screenshotImage1.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View view) {
                // Starting a drag shows the preview view and stops the scroll view from taking the
                // gesture until onTouch sees the finger lift.
                TwoWordTaskActivity.this.isDragging = true;
                TwoWordTaskActivity.this.dragImageView.setVisibility(View.VISIBLE);
                TwoWordTaskActivity.this.scrollView.requestDisallowInterceptTouchEvent(true);
                // Decodes the first screenshot only when its path is known. Otherwise bitmap keeps
                // whatever an earlier long press decoded, and if nothing was ever decoded the
                // preview gets no image.
                if (TwoWordTaskActivity.this.url != null) {
                    Context applicationContext = TwoWordTaskActivity.this.getApplicationContext();
                    TwoWordTaskActivity twoWordTaskActivity = TwoWordTaskActivity.this;
                    twoWordTaskActivity.bitmap = BitmapUtils.decodeUri(applicationContext, twoWordTaskActivity.imageUri1);
                }
                if (TwoWordTaskActivity.this.bitmap != null) {
                    // With offsetX and mCurrentY at 0 the crop spans the whole bitmap.
                    // DragImageUtils then builds the preview image from that copy.
                    TwoWordTaskActivity.this.dragBitmap = Bitmap.createBitmap(TwoWordTaskActivity.this.bitmap, TwoWordTaskActivity.this.offsetX, TwoWordTaskActivity.this.mCurrentY, TwoWordTaskActivity.this.bitmap.getWidth(), TwoWordTaskActivity.this.bitmap.getHeight());
                    TwoWordTaskActivity.this.dragImageView.setImageBitmap(DragImageUtils.createDragBitmap(TwoWordTaskActivity.this.dragBitmap));
                }
                return true;
            }
        });
        this.screenshotImage2.setOnTouchListener(this);
        this.screenshotImage2.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View view) {
                TwoWordTaskActivity.this.isDragging = true;
                TwoWordTaskActivity.this.dragImageView.setVisibility(View.VISIBLE);
                TwoWordTaskActivity.this.scrollView.requestDisallowInterceptTouchEvent(true);
                // Same as the first slot, keyed on imagePath2 and imageUri2.
                if (TwoWordTaskActivity.this.imagePath2 != null) {
                    Context applicationContext = TwoWordTaskActivity.this.getApplicationContext();
                    TwoWordTaskActivity twoWordTaskActivity = TwoWordTaskActivity.this;
                    twoWordTaskActivity.bitmap = BitmapUtils.decodeUri(applicationContext, twoWordTaskActivity.imageUri2);
                }
                if (TwoWordTaskActivity.this.bitmap != null) {
                    TwoWordTaskActivity.this.dragBitmap = Bitmap.createBitmap(TwoWordTaskActivity.this.bitmap, TwoWordTaskActivity.this.offsetX, TwoWordTaskActivity.this.mCurrentY, TwoWordTaskActivity.this.bitmap.getWidth(), TwoWordTaskActivity.this.bitmap.getHeight());
                    TwoWordTaskActivity.this.dragImageView.setImageBitmap(DragImageUtils.createDragBitmap(TwoWordTaskActivity.this.dragBitmap));
                }
                return true;
            }
        });
        this.screenshotImage3.setOnTouchListener(this);
        this.screenshotImage3.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View v) {
                TwoWordTaskActivity.this.isDragging = true;
                TwoWordTaskActivity.this.dragImageView.setVisibility(View.VISIBLE);
                TwoWordTaskActivity.this.scrollView.requestDisallowInterceptTouchEvent(true);
                // Same again for the order screenshot, keyed on imagePath3 and imageUri3.
                if (TwoWordTaskActivity.this.imagePath3 != null) {
                    Context applicationContext = TwoWordTaskActivity.this.getApplicationContext();
                    TwoWordTaskActivity twoWordTaskActivity = TwoWordTaskActivity.this;
                    twoWordTaskActivity.bitmap = BitmapUtils.decodeUri(applicationContext, twoWordTaskActivity.imageUri3);
                }
                if (TwoWordTaskActivity.this.bitmap != null) {
                    TwoWordTaskActivity.this.dragBitmap = Bitmap.createBitmap(TwoWordTaskActivity.this.bitmap, TwoWordTaskActivity.this.offsetX, TwoWordTaskActivity.this.mCurrentY, TwoWordTaskActivity.this.bitmap.getWidth(), TwoWordTaskActivity.this.bitmap.getHeight());
                    TwoWordTaskActivity.this.dragImageView.setImageBitmap(DragImageUtils.createDragBitmap(TwoWordTaskActivity.this.dragBitmap));
                }
                return true;
            }
        });
    }

    /**
     * The shared response to business code 2222 across every request here: DialogHelper shows the
     * sameuserlogin string.
     */
    private void showSameUserDialog() {
        DialogHelper.getInstance().setMessage(getString(R.string.sameuserlogin)).with(this, 134).show(1.5f, true);
    }

    /**
     * Renders the shared task status into the views and starts the countdown. loadTaskDetail calls
     * it after storing fresh data.
     */
    private void fillTaskInfo() {
        if (StringUtils.isEmpty(this.checkUrl) && StringUtils.isEmpty(this.orderNumber) && StringUtils.isEmpty(this.orderPay)) {
            this.urlInput.setText(this.checkUrl);
            this.urlInput2.setText(this.checkUrl);
            this.orderNumberInput.setText(this.orderNumber);
            this.payInput.setText(this.orderPay);
        }
        if (AppState.taskStatus != null) {
            this.taskNumberView.setText(String.format("任务编号: %s", new Object[]{AppState.taskStatus.getOrder_sn()}));
            if (!TextUtils.isEmpty(AppState.taskStatus.getCreated_time())) {
                // created_time is parsed as whole seconds; a value that is not a number makes
                // Long.parseLong throw NumberFormatException.
                this.timeoutSeconds = (this.timeoutSeconds + Long.parseLong(AppState.taskStatus.getCreated_time())) * 1000;
            }
            if (!TextUtils.isEmpty(AppState.taskStatus.getWill_cancel_date())) {
                // will_cancel_date is in seconds. It is converted to milliseconds, the current
                // time is subtracted, and the result is divided back to seconds. A cancel date
                // 5400 seconds ahead gives 5400, shown as 1 hour 30 minutes 00 seconds.
                this.countdownSeconds = (Long.parseLong(AppState.taskStatus.getWill_cancel_date()) * 1000) - System.currentTimeMillis();
                this.countdownSeconds /= 1000;
                startCountdown(this.countdownSeconds);
            }
            if (!TextUtils.isEmpty(AppState.taskStatus.getSize())) {
                this.sizeView.setText(Html.fromHtml("<font color='#ff8c00'>" + String.format("规格: %s", new Object[]{AppState.taskStatus.getSize()}) + "</font>"));
                this.sizeView.setVisibility(0);
                this.sizeView1.setText(Html.fromHtml("<font color='#ff8c00'>" + String.format("规格: %s", new Object[]{AppState.taskStatus.getSize()}) + "</font>"));
                this.sizeView1.setVisibility(0);
            }
            // Color takes priority. With a color, both style lines show it. With only a size, they
            // show the bare label. With neither, they keep their state from the layout.
            if (!StringUtils.isEmpty(AppState.taskStatus.getColor())) {
                this.colorView.setVisibility(0);
                this.colorView.setText(Html.fromHtml("需要下单的款式：<font color='#ff8c00'>颜色:" + AppState.taskStatus.getColor() + "</font>"));
                this.colorView1.setVisibility(0);
                this.colorView1.setText(Html.fromHtml("需要下单的款式：<font color='#ff8c00'>颜色:" + AppState.taskStatus.getColor() + "</font>"));
            } else if (!TextUtils.isEmpty(AppState.taskStatus.getSize())) {
                this.colorView.setVisibility(0);
                this.colorView.setText("需要下单的款式：");
                this.colorView1.setVisibility(0);
                this.colorView1.setText("需要下单的款式：");
            }
            this.shopNameView.setText(AppState.taskStatus.getShop_name());
            this.taskImage.setImageURI(Uri.parse(ApiConfig.IMAGE_URL + AppState.taskStatus.getSearch_img()));
            this.wareNameView.setText(AppState.taskStatus.getGoods_name());
            this.priceView.setText("垫付: " + AppState.taskStatus.getPrice() + " 元");
            this.buyNumView.setText("购买: " + AppState.taskStatus.getBuy_num() + " 件");
            // A non-empty order alert replaces the default text set in initViews; an empty one
            // hides that whole row.
            if (!TextUtils.isEmpty(AppState.taskStatus.getOrder_alert())) {
                this.noQqView.setText(Html.fromHtml("<font color='#ff8c00'>" + AppState.taskStatus.getOrder_alert() + "</font>"));
            } else {
                this.noQqLayout.setVisibility(View.GONE);
            }
            // Only the first keyword is shown, and tapping it copies it through onClick.
            if (AppState.taskStatus.getKwd().size() > 0) {
                this.keywordView.setText((CharSequence) AppState.taskStatus.getKwd().get(0));
            }
            this.keywordView.setOnClickListener(this);
            if (AppState.taskStatus.getKwd2().size() > 0) {
                this.keywordLayout2.setVisibility(View.VISIBLE);
                // Each pass overwrites the text, so only the last second-keyword entry stays
                // visible.
                for (int i = 0; i < AppState.taskStatus.getKwd2().size(); i++) {
                    this.keywordView2.setText((CharSequence) AppState.taskStatus.getKwd2().get(i));
                }
            }
            // The grid gets an adapter only when the search list is non-null and non-empty.
            if (AppState.taskStatus.getSearch() != null && AppState.taskStatus.getSearch().size() > 0) {
                this.screenAdapter = new ScreenAdapter(AppState.taskStatus.getSearch());
                this.screenGrid.setAdapter(this.screenAdapter);
            }
            // Picks the platform logo from plat_name. Any other name keeps the layout's default
            // image.
            if (!StringUtils.isEmpty(AppState.taskStatus.getPlat_name())) {
                if (AppState.taskStatus.getPlat_name().equals("taobao")) {
                    this.taskLogoView.setImageDrawable(getResources().getDrawable(R.drawable.task_tb));
                } else if (AppState.taskStatus.getPlat_name().equals("tmall")) {
                    this.taskLogoView.setImageDrawable(getResources().getDrawable(R.drawable.tm));
                }
            }
            this.buyerIdView.setText(AppState.taskStatus.getBrush_nick());
        }
    }

    /**
     * Sends the order number, the paid amount and the three compressed screenshots. It is reached
     * only from the commit button, which the handler enables only when all inputs are present.
     */
    private void submitOrder() {
        // The amount is written into the shared task status before the request, so it stays there
        // even if the request fails.
        AppState.taskStatus.setOrder_amount(this.payInput.getText().toString());
        HashMap<String, Object> params = this.httpHelper.newParams();
        params.put("order_sn", AppState.taskStatus.getOrder_sn());
        params.put("user_id", AppState.getUser().getUser_id());
        params.put("pay_sn", this.orderNumberInput.getText().toString());
        params.put("pay_money", this.payInput.getText().toString());
        params.put("kwd_pic", ImageUtils.encodeSearchImage(this.keywordPic1));
        params.put("kwd_pic2", ImageUtils.encodeSearchImage(this.keywordPic2));
        params.put("order_img", ImageUtils.encodeOrderImage(this.orderPic));
        this.httpHelper.post(ApiConfig.BASE_URL + "order/dbl_kwd_pay_order", params, new JsonCallback<BaseBean>(this) {
            @Override
            public void onBeforeRequest(Request request) {
                TwoWordTaskActivity.this.runOnUiThread(new Runnable() {
                    public void run() {
                        TwoWordTaskActivity.this.loadingView.setVisibility(0);
                        TwoWordTaskActivity.this.progressIcon.setAnimation(TwoWordTaskActivity.this.animation);
                    }
                });
            }

            @Override
            public void onFailure(Request request, Exception e) {
                TwoWordTaskActivity.this.showSubmitError();
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                TwoWordTaskActivity.this.showSubmitError();
            }

            @Override
            public void onError(Response response, int errorCode) {
                TwoWordTaskActivity.this.showSubmitError();
            }

            @Override
            public void onSuccess(Response response, BaseBean obj) {
                // A null body or any transport error shows the submit-failed toast and hides the
                // overlay. On 0001 the completed-task screen opens and this one closes. 6189 shows
                // a fixed message saying the task took under six minutes, 2222 opens the shared
                // dialog, and other codes show the server's result message.
                if (obj == null) {
                    TwoWordTaskActivity.this.showSubmitError();
                } else if (!StringUtils.isEmpty(obj.getResBusCode())) {
                    TwoWordTaskActivity.this.runOnUiThread(new Runnable() {
                        public void run() {
                            TwoWordTaskActivity.this.progressIcon.clearAnimation();
                            TwoWordTaskActivity.this.loadingView.setVisibility(8);
                        }
                    });
                    String msg;
                    String resBusCode = obj.getResBusCode();
                    if (resBusCode.equals("0001")) {
                        TwoWordTaskActivity.this.startActivity(new Intent(TwoWordTaskActivity.this, CompletedTaskActivity.class));
                        TwoWordTaskActivity.this.finish();
                        return;
                    } else if (resBusCode.equals("6189")) {
                        msg = "完成任务时间小于6分钟，请按照任务要求浏览店铺其他商品";
                    } else if (resBusCode.equals("2222")) {
                        TwoWordTaskActivity.this.showSameUserDialog();
                        return;
                    } else {
                        msg = obj.getResultMessage();
                    }
                    TwoWordTaskActivity.this.showMessage(msg, false);
                }
            }
        });
    }

    /**
     * Shared failure path for submitOrder: a toast plus hiding the overlay. It is posted with
     * runOnUiThread so that any of the network callbacks can call it.
     */
    private void showSubmitError() {
        runOnUiThread(new Runnable() {
            public void run() {
                Toast.makeText(TwoWordTaskActivity.this, "任务提交失败！", Toast.LENGTH_SHORT).show();
                TwoWordTaskActivity.this.progressIcon.clearAnimation();
                TwoWordTaskActivity.this.loadingView.setVisibility(8);
            }
        });
    }

    /**
     * The same pattern as showSubmitError, used by loadTaskDetail.
     */
    private void showLoadError() {
        runOnUiThread(new Runnable() {
            public void run() {
                Toast.makeText(TwoWordTaskActivity.this, "获取任务数据失败！", Toast.LENGTH_SHORT).show();
                TwoWordTaskActivity.this.progressIcon.clearAnimation();
                TwoWordTaskActivity.this.loadingView.setVisibility(8);
            }
        });
    }

    /**
     * Shows a one-button dialog. With isClose true, confirming posts TaskRefreshEvent and
     * OrderRefreshEvent2 and finishes, the same exit as an expired countdown. With false,
     * confirming only dismisses it.
     */
    public void showMessage(String msg, final boolean isClose) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("");
        builder.setMessage(msg);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (isClose) {
                    EventBus.getDefault().post(new TaskRefreshEvent());
                    EventBus.getDefault().post(new OrderRefreshEvent2());
                    TwoWordTaskActivity.this.finish();
                }
            }
        });
        builder.create(1.6f).show();
    }

    /**
     * Fetches the task's details by order number. The number comes from the shared task status,
     * which onCreate always sets unless saved state restored a null one; only in that case is it
     * read from the bundle1 extra.
     */
    public void loadTaskDetail() {
        String orderSn;
        HashMap<String, Object> params = this.httpHelper.newParams();
        if (AppState.taskStatus != null) {
            orderSn = AppState.taskStatus.getOrder_sn();
        } else {
            this.taskBundle = getIntent().getBundleExtra("bundle1");
            orderSn = this.taskBundle.getString("order_sn");
        }
        params.put("order_sn", orderSn);
        params.put("user_id", AppState.getUser().getUser_id());
        this.httpHelper.post(new StringBuilder(ApiConfig.BASE_URL).append("order/order_info_double_kwd").toString(), params, new JsonCallback<BTaskDetail>(this) {
            @Override
            public void onBeforeRequest(Request request) {
                super.onBeforeRequest(request);
                TwoWordTaskActivity.this.runOnUiThread(new Runnable() {
                    public void run() {
                        TwoWordTaskActivity.this.loadingView.setVisibility(0);
                        TwoWordTaskActivity.this.progressIcon.setAnimation(TwoWordTaskActivity.this.animation);
                    }
                });
            }

            @Override
            public void onFailure(Request request, Exception e) {
                super.onFailure(request, e);
                TwoWordTaskActivity.this.showLoadError();
            }

            @Override
            public void onError(Response response, int errorCode) {
                TwoWordTaskActivity.this.showLoadError();
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                TwoWordTaskActivity.this.showLoadError();
            }

            @Override
            public void onSuccess(Response response, BTaskDetail businessBean) {
                if (businessBean != null && !StringUtils.isEmpty(businessBean.getResBusCode())) {
                    String resBusCode = businessBean.getResBusCode();
                    // 6137 and 6128 close the screen without a message or refresh events. 0001
                    // with data stores it in both AppState and DatasManager and renders it, and
                    // 2222 opens the shared dialog. The overlay is hidden after every successful
                    // response, whatever the code.
                    if (resBusCode.equals("6137") || resBusCode.equals("6128")) {
                        TwoWordTaskActivity.this.finish();
                    } else if (resBusCode.equals("0001")) {
                        // A 0001 response with no data leaves the old status and views untouched.
                        if (businessBean.getResData() != null) {
                            AppState.taskStatus = DatasManager.taskStatus = businessBean.getResData();
                            TwoWordTaskActivity.this.fillTaskInfo();
                        }
                    } else if (resBusCode.equals("2222")) {
                        TwoWordTaskActivity.this.showSameUserDialog();
                    }
                }
                TwoWordTaskActivity.this.runOnUiThread(new Runnable() {
                    public void run() {
                        TwoWordTaskActivity.this.progressIcon.clearAnimation();
                        TwoWordTaskActivity.this.loadingView.setVisibility(8);
                    }
                });
            }
        });
    }

    /**
     * Builds a fresh dialog each time and keeps it in confirmDialog, where cancelOrder later reads
     * the chosen reasons. The cancel button only dismisses.
     */
    public void showGiveUpDialog() {
        this.confirmDialog = new ConfirmDialog.Builder(this);
        this.confirmDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                TwoWordTaskActivity.this.cancelOrder();
            }
        });
        this.confirmDialog.setNegativeButton("取消", null);
        this.confirmDialog.create(1.1f).show();
    }

    /**
     * The album result is read from the AlbumSelector singleton, not from the intent. hasResult is
     * cleared and selectedImage reset to null after reading, so a later return cannot reuse the
     * same pick. Unknown request codes return before the commit test, while the three known codes
     * always re-run it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 2:
                if (AlbumSelector.getInstance().hasResult()) {
                    AlbumSelector.getInstance().setHasResult(false);
                    if (AlbumSelector.selectedImage != null) {
                        this.imageUri1 = Uri.parse(AlbumSelector.selectedImage.getUri());
                        this.url = StringUtils.getPath(this, this.imageUri1);
                        // Compresses the chosen image for upload and keeps the bitmap for
                        // submitOrder. The log line reports its size as row bytes times height.
                        this.keywordPic1 = ImageUtils.compressSearchImage(this.url);
                        Log.i("##", "压缩240*400：" + (this.keywordPic1.getRowBytes() * this.keywordPic1.getHeight()));
                        this.screenshotImage1.setImageURI(this.imageUri1);
                    }
                    AlbumSelector.selectedImage = null;
                }
                break;
            case 21:
                if (AlbumSelector.getInstance().hasResult()) {
                    AlbumSelector.getInstance().setHasResult(false);
                    if (AlbumSelector.selectedImage != null) {
                        this.imageUri2 = Uri.parse(AlbumSelector.selectedImage.getUri());
                        this.imagePath2 = StringUtils.getPath(this, this.imageUri2);
                        this.keywordPic2 = ImageUtils.compressSearchImage(this.imagePath2);
                        Log.i("##", "压缩240*400：" + (this.keywordPic2.getRowBytes() * this.keywordPic2.getHeight()));
                        this.screenshotImage2.setImageURI(this.imageUri2);
                    }
                    AlbumSelector.selectedImage = null;
                }
                break;
            case 22:
                if (AlbumSelector.getInstance().hasResult()) {
                    AlbumSelector.getInstance().setHasResult(false);
                    if (AlbumSelector.selectedImage != null) {
                        this.imageUri3 = Uri.parse(AlbumSelector.selectedImage.getUri());
                        this.imagePath3 = StringUtils.getPath(this, this.imageUri3);
                        this.orderPic = ImageUtils.compressOrderImage(this.imagePath3);
                        Log.i("##", "压缩720*180：" + (this.orderPic.getRowBytes() * this.orderPic.getHeight()));
                        // The file's last-modified time in milliseconds is compared with
                        // timeoutSeconds. With 1,360,000, a file modified at 1,359,999 is rejected
                        // and one at 1,360,000 is accepted. Before task data loads the value is
                        // still 360, so almost any file passes. A rejection clears imageUri3,
                        // which keeps commit disabled.
                        this.imageFile = ImageUtils.getImageFile(this.imagePath3);
                        // the order screenshot must not be older than the earliest allowed finish time
                        if (this.imageFile.lastModified() >= this.timeoutSeconds) {
                            this.screenshotImage3.setImageURI(this.imageUri3);
                        } else {
                            this.imageUri3 = null;
                            showMessage("完成任务时间小于6分钟，请按照任务要求浏览店铺其他商品", false);
                        }
                    }
                    AlbumSelector.selectedImage = null;
                }
                break;
            default:
                return;
        }
        this.mHandler.sendEmptyMessage(0);
    }

    /**
     * Dispatches by view id. For the two check buttons, a problem with the input is stored in msg
     * and shown after the switch. Valid input starts the check and the method returns.
     */
    @Override
    public void onClick(View v) {
        String msg = "";
        switch (v.getId()) {
            case R.id.bt_checkurl:
                // Emptiness is tested again after trim, so input made only of spaces gets the
                // ask-for-a-correct-value message rather than the ask-for-a-value one.
                if (!TextUtils.isEmpty(this.urlInput.getText().toString())) {
                    String url = this.urlInput.getText().toString().trim();
                    if (StringUtils.isEmpty(url)) {
                        msg = "请输入正确店铺名！";
                        break;
                    }
                    checkShopName(url, 1);
                    return;
                }
                msg = "请输入店铺名！";
                break;
            case R.id.bt_checkurl2:
                if (!TextUtils.isEmpty(this.urlInput2.getText().toString())) {
                    String url = this.urlInput2.getText().toString().trim();
                    if (StringUtils.isEmpty(url)) {
                        msg = "请输入正确商品链接！";
                        break;
                    }
                    checkTklUrl(url, 2);
                    return;
                }
                msg = "请输入商品链接！";
                break;
            case R.id.bt_commit_task:
                submitOrder();
                return;
            case R.id.bt_copy:
                // Copies the task's order number to the clipboard. Without a task status nothing
                // happens.
                ClipboardManager clipboardManager = (ClipboardManager) getSystemService("clipboard");
                if (AppState.taskStatus != null) {
                    clipboardManager.setText(AppState.taskStatus.getOrder_sn());
                    ToastUtils.show("已复制到剪贴板，长按手机搜索框选择粘贴");
                }
                return;
            // The three course entries and the price entry open fixed pages. The price entry uses
            // openBrowser; the others use openWeb.
            case R.id.tv_coures1:
                WebUtils.openWeb(this, "http://blog.tutorials.example/?p=135");
                return;
            case R.id.tv_coures2:
                WebUtils.openWeb(this, "http://blog.tutorials.example/?p=2888");
                return;
            case R.id.tv_coures3:
                WebUtils.openWeb(this, ApiConfig.BASE_URL + "H5/order_copy");
                return;
            case R.id.tv_dprice:
                WebUtils.openBrowser(this, "http://blog.tutorials.example/?p=74");
                return;
            case R.id.tv_giveup_task:
                showGiveUpDialog();
                return;
            // Tapping the first keyword copies its current text.
            case R.id.tv_keytext:
                ((ClipboardManager) getSystemService("clipboard")).setText(this.keywordView.getText());
                return;
            default:
                return;
        }
        showMessage(msg, false);
    }

    /**
     * Order matters here. inject fills the annotated views before initToolbar and initViews use
     * them. initViews reads order_sn, which seeds a placeholder task status when none exists.
     * Saved state then overrides the user, the task status and the three inputs, and finally
     * loadTaskDetail fetches fresh data.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_twowordtask);
        ViewUtils.inject(this);
        initToolbar();
        initViews();
        if (AppState.taskStatus == null) {
            AppState.taskStatus = new TaskStatus();
            AppState.taskStatus.setOrder_sn(order_sn);
        }
        if (savedInstanceState != null) {
            AppState.setUser((User) savedInstanceState.getParcelable("user"));
            AppState.taskStatus = (TaskStatus) savedInstanceState.getParcelable("taskStatus");
            this.checkUrl = savedInstanceState.getString("checkUrl");
            this.orderNumber = savedInstanceState.getString("orderNumber");
            this.orderPay = savedInstanceState.getString("orderPay");
        }
        loadTaskDetail();
    }

    /**
     * Cancels the countdown so it cannot post events or finish after destruction, then stops the
     * loading animation.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
        }
        this.progressIcon.clearAnimation();
        this.loadingView.setVisibility(8);
    }

    /**
     * Saves the shared user and task status together with the screen's inputs so that onCreate can
     * restore them. The shop-name field is saved under checkUrl.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("user", AppState.getUser());
        outState.putParcelable("taskStatus", AppState.taskStatus);
        outState.putString("checkUrl", this.urlInput.getText().toString());
        outState.putString("orderNumber", this.orderNumberInput.getText().toString());
        outState.putString("orderPay", this.payInput.getText().toString());
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Action 1 is MotionEvent.ACTION_UP: lifting the finger ends a drag, hides the preview and
     * lets the scroll view intercept again. The return value comes from the activity's
     * onTouchEvent, and when that is false the view's own click and long-click handling still
     * runs.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == 1) {
            this.isDragging = false;
            this.dragImageView.setVisibility(View.GONE);
            this.scrollView.requestDisallowInterceptTouchEvent(false);
        }
        return super.onTouchEvent(event);
    }
}
