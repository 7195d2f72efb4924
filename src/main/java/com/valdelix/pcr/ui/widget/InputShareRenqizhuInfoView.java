/*
 * Compound input widget in which the user picks QQ or Weibo as the share channel, then supplies a
 * QQ screenshot or a Weibo URL. The constructor inflates a fixed layout into itself, caches its
 * children and wires their clicks. The host plugs in three optional callbacks: one opens an image
 * picker, one shows the Weibo example, and one receives a completeness flag. A picked image comes
 * back through setQQScreenShot, and the host reads the choice and inputs through the getters.
 */
package com.valdelix.pcr.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdelix.pcr.R;

public class InputShareRenqizhuInfoView extends LinearLayout {

    public enum ShareWay{
        QQ,WEIBO
    }

    /**
     * Defaults to QQ, but showSelectedWay() is not called during construction, so the panels and
     * icons first show whatever the layout XML sets.
     */
    private   ShareWay selectShareWay=ShareWay.QQ;

    //选择发图的按钮图标
    MyImageView imgSelectQQ;
    MyImageView imgSelectWeibo;

    //qq和weibo输入的部分
    LinearLayout llInputQQ;
    LinearLayout llInputWeibo;

    //qq的问题截图
    MyImageView imgScreenShotQQ;

    //weibo的地址输入框和示例
    EditText etUrlWeibo;
    TextView tvExampleWeibo;

    SelectPicHelper selectPicHelper;

    Context context;

    @SuppressLint("WrongViewCast")
    public InputShareRenqizhuInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        // attachToRoot is true, so the inflated children become this LinearLayout's own children
        // and the findViewById calls below search them directly.
        LayoutInflater.from(context).inflate(R.layout.layout_input_share_renqizhu_info,this,true);


        imgSelectQQ=findViewById(R.id.img_select_qq);
        imgSelectWeibo=findViewById(R.id.img_select_weibo);

        llInputQQ=findViewById(R.id.ll_input_qq);
        llInputWeibo=findViewById(R.id.ll_input_weibo);

        imgScreenShotQQ=findViewById(R.id.img_share_info);
        etUrlWeibo=findViewById(R.id.et_weibo_url);
        tvExampleWeibo=findViewById(R.id.tv_example_weobo);

        // Must run after the lookups above, since every listener it installs is attached to one of
        // those cached views.
        initViews();

    }

    private void initViews(){
        imgSelectQQ.setOnClickListener(v->{
            selectShareWay=ShareWay.QQ;
            showSelectedWay();
        });

        imgSelectWeibo.setOnClickListener(v->{
            selectShareWay=ShareWay.WEIBO;
            showSelectedWay();
        });

        tvExampleWeibo.setOnClickListener(v->{
            if(weiboExampleClickListener!=null){
                weiboExampleClickListener.clickExample();
            }
        });

        // The view does not load images itself; the host's helper must pick one and hand the
        // result back through setQQScreenShot.
        imgScreenShotQQ.setOnClickListener(v->{
            if(selectPicHelper!=null)
                selectPicHelper.selectPic();
        });

        etUrlWeibo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Each edit reports completeness: any non-empty Weibo text counts as finished,
                // whichever share way is selected.
                if(shareInfoInputFinishListener==null)
                    return;
                if(editable.length()>0){
                    shareInfoInputFinishListener.inputFinished(true);
                }else{
                    // Clearing the URL reports unfinished only when no QQ screenshot is stored;
                    // with a screenshot present nothing is reported and the host keeps the last
                    // flag.
                    if(screenShoeBitmap==null)
                        shareInfoInputFinishListener.inputFinished(false);
                }
            }
        });
    }

    private void showSelectedWay(){
        // Exactly one input panel is visible and exactly one icon uses the selected drawable, both
        // keyed off the same enum value.
        llInputQQ.setVisibility(selectShareWay==ShareWay.QQ?VISIBLE:GONE);
        llInputWeibo.setVisibility(selectShareWay==ShareWay.WEIBO?VISIBLE:GONE);
        imgSelectQQ.setImageDrawable(context.getResources().getDrawable(selectShareWay==ShareWay.QQ?R.mipmap.take_over_share_type_selectd:R.mipmap.take_over_share_type_unselectd));
        imgSelectWeibo.setImageDrawable(context.getResources().getDrawable(selectShareWay==ShareWay.WEIBO?R.mipmap.take_over_share_type_selectd:R.mipmap.take_over_share_type_unselectd));
    }

    WeiboExampleClickListener weiboExampleClickListener;

    public void setWeiboExampleClickListener(WeiboExampleClickListener weiboExampleClickListener) {
        this.weiboExampleClickListener = weiboExampleClickListener;
    }

    public void setShareInfoInputFinishListener(shareInfoInputFinishListener shareInfoInputFinishListener) {
        this.shareInfoInputFinishListener = shareInfoInputFinishListener;
    }

    shareInfoInputFinishListener shareInfoInputFinishListener;

    public interface WeiboExampleClickListener{
        void clickExample();
    }

    public ShareWay getSelectShareWay() {
        return selectShareWay;
    }

    public String getWeiboUrl(){
        // Surrounding whitespace is trimmed, so an input of only spaces comes back as an empty
        // string.
        return etUrlWeibo.getText().toString().trim();
    }

    public Bitmap getQQScreenShot(){
        return screenShoeBitmap;
    }

    private Bitmap screenShoeBitmap;
    /**
     * Stores the image for getQQScreenShot and for the empty-URL check in the text watcher, then
     * reports finished without examining the bitmap.
     */
    public void setQQScreenShot(Bitmap bitmap){
        screenShoeBitmap=bitmap;
        imgScreenShotQQ.setImageBitmap(bitmap);
        if(shareInfoInputFinishListener!=null)
            shareInfoInputFinishListener.inputFinished(true);
    }

    public interface SelectPicHelper{
        void selectPic();
    }

    public void setSelectPicHelper(SelectPicHelper selectPicHelper) {
        this.selectPicHelper = selectPicHelper;
    }

    public interface shareInfoInputFinishListener{
        void inputFinished(boolean isFinish);
    }
}
