/*
 * Generates a four-character code and draws it with noise. refreshCode picks the characters and a
 * fresh seed and asks for a redraw. onDraw rebuilds a Random from that seed, so every redraw of
 * one code takes the same colours, offsets, angles and lines. Taps call refreshCode, so the code
 * shown and the value getCodeString returns always match.
 */
package com.valdelix.pcr.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import java.util.Random;

/**
 * Picture captcha: draws four random letters and digits on a noisy background. A tap draws a new
 * code; getCodeString returns the code on screen.
 */
public class ImageCodeView extends ImageView {
    // Letters and digits that are easy to tell apart (no 0/O, 1/I/l).
    private static final char[] CHARS = "23456789ABCDEFGHJKLMNPQRSTUVWXYZabcdefghjkmnpqrstuvwxyz".toCharArray();
    private static final int CODE_LENGTH = 4;
    private static final int LINE_COUNT = 4;

    private final Random random = new Random();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String code;
    private long seed;

    public ImageCodeView(Context context) {
        this(context, null);
    }

    public ImageCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Called in the constructor, so getCodeString never returns null.
        refreshCode();
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshCode();
            }
        });
    }

    /** The code currently drawn; compare it ignoring case. */
    public String getCodeString() {
        return code;
    }

    private void refreshCode() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < CODE_LENGTH; i++) {
            sb.append(CHARS[random.nextInt(CHARS.length)]);
        }
        code = sb.toString();
        // The noise is drawn from its own seed so it stays the same between redraws of one code.
        seed = random.nextLong();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        if (width <= 0 || height <= 0) {
            return;
        }
        // The draws below take values from this Random in a fixed order; adding or moving a call
        // shifts all later values, though each seed still repeats exactly.
        Random noise = new Random(seed);
        canvas.drawColor(Color.rgb(235, 240, 245));

        paint.setStyle(Paint.Style.FILL);
        paint.setFakeBoldText(true);
        // Text is 60% of the view height and sits around 70% down, shifted up or down by at most
        // 10% of the height.
        paint.setTextSize(height * 0.6f);
        // The width is split into five steps for four characters: at 200 px the step is 40, and x
        // is 24, 64, 104 and 144.
        float step = (float) width / (CODE_LENGTH + 1);
        for (int i = 0; i < CODE_LENGTH; i++) {
            // Channels below 150 keep the characters dark against the light background.
            paint.setColor(Color.rgb(noise.nextInt(150), noise.nextInt(150), noise.nextInt(150)));
            float x = step * (i + 0.6f);
            float y = height * 0.7f + (noise.nextFloat() - 0.5f) * height * 0.2f;
            canvas.save();
            // Each character turns by up to 15 degrees either way around its own position.
            canvas.rotate((noise.nextFloat() - 0.5f) * 30, x, y);
            canvas.drawText(String.valueOf(code.charAt(i)), x, y, paint);
            canvas.restore();
        }

        paint.setStrokeWidth(2);
        for (int i = 0; i < LINE_COUNT; i++) {
            // Lines use channels up to 199, lighter than the text, and may run anywhere in the
            // view.
            paint.setColor(Color.rgb(noise.nextInt(200), noise.nextInt(200), noise.nextInt(200)));
            canvas.drawLine(noise.nextInt(width), noise.nextInt(height),
                    noise.nextInt(width), noise.nextInt(height), paint);
        }
    }
}
