/*
 * Shows the user's own invite screen: an avatar, a greeting with the user name, and a QR code for
 * a URL passed in the "url" extra. initView reads the extra and the current user from
 * DatasManager. generateBitmap then encodes the URL with ZXing into a 700 by 700 bitmap. If
 * encoding fails, null comes back and the image view is given no bitmap.
 */
package com.valdelix.pcr.ui.activity;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.valdelix.pcr.R;
import com.valdelix.pcr.common.DatasManager;
import com.valdelix.pcr.ui.widget.RqfToolbar;
import com.valdelix.pcr.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class MyRqcodeActivity extends BaseActivity {

    @Nullable
    @BindView(R.id.rqf_toolbar_s)
    RqfToolbar rqf_toolbar_s;
    @Nullable
    @BindView(R.id.headIcon)
    ImageView mHeadIcon;
    @Nullable
    @BindView(R.id.tv_myqrcode)
    TextView tv_myqrcode;
    @Nullable
    @BindView(R.id.iv_qr_code)
    ImageView mIVQrCode;
    /**
     * The text encoded into the QR code, taken from the launching intent.
     */
    private String QRUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rqcode);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        rqf_toolbar_s.getBackButton().setOnClickListener(v -> finish());
        QRUrl = getIntent().getStringExtra("url");
        // Avatar and greeting are set only when the stored values are non-empty; otherwise the
        // layout defaults stay.
        if (!StringUtils.isEmpty(DatasManager.getUser().getAvatar())) {
            mHeadIcon.setImageURI(Uri.parse(DatasManager.getUser().getAvatar()));
        }
        if (!StringUtils.isEmpty(DatasManager.getUser().getMi_username())) {
            tv_myqrcode.setText("hi, 我是" + DatasManager.getUser().getMi_username() + ", 扫描下面二维码来多运符和我一起躺着赚钱！");
        }
        Bitmap qr_url = generateBitmap(QRUrl, 700, 700);
        mIVQrCode.setImageBitmap(qr_url);
    }

    /**
     * 用字符串生成二维码
     *
     * @param content
     * @param width
     * @param height
     * @return 生成失败时返回 null
     */
    private Bitmap generateBitmap(String content, int width, int height) {
        QRCodeWriter qrCodeWriter = new QRCodeWriter();
        // The UTF-8 character-set hint lets non-ASCII content be encoded.
        Map<EncodeHintType, String> hints = new HashMap();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");

        try {
            BitMatrix encode = qrCodeWriter.encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            // One int per output pixel is filled row by row. For width 700, the point (w=3, h=2)
            // lands at index 2*700+3 = 1403.
            int[] pixels = new int[width * height];
            for (int h = 0; h < height; h++) {
                for (int w = 0; w < width; w++) {
                    if (encode.get(w, h)) {
                        // RGB_565 has no alpha channel, so 0x00000000 draws as black and
                        // 0xffffffff as white, giving dark modules on a light background.
                        pixels[h * width + w] = 0x00000000;
                    } else {
                        pixels[h * width + w] = 0xffffffff;
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(pixels, 0, width, width, height, Bitmap.Config.RGB_565);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }
}
