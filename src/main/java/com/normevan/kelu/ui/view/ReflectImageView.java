/*
 * Draws the network image twice: squeezed into the top of the view, and mirrored into the strip
 * below, where a gradient mask fades the mirror toward the bottom.
 */
package com.normevan.kelu.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.util.AttributeSet;

import com.android.volley.toolbox.NetworkImageView;

/**
 * A NetworkImageView whose lower third shows the picture's fading reflection.
 */
public class ReflectImageView extends NetworkImageView {
    private static final float REFLECTION = 1f / 3;
    private final Paint mFade = new Paint();

    public ReflectImageView(Context context) {
        super(context);
    }

    public ReflectImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With REFLECTION at 1/3, the image takes 3/4 of the height: a 400px view gets a 300px
        // image and a 100px strip.
        int imageHeight = Math.round(getHeight() / (1 + REFLECTION));
        canvas.save();
        canvas.clipRect(0, 0, getWidth(), imageHeight);
        canvas.scale(1f, 1f / (1 + REFLECTION));
        super.onDraw(canvas);
        canvas.restore();

        // The offscreen layer, bounded to the strip, lets the DST_IN mask change only the mirrored
        // pixels.
        int layer = canvas.saveLayer(0, imageHeight, getWidth(), getHeight(), null);
        canvas.save();
        canvas.clipRect(0, imageHeight, getWidth(), getHeight());
        canvas.translate(0, 2 * imageHeight);
        // Mapping y to 2·imageHeight minus the scaled y puts the picture's bottom edge at
        // imageHeight and shows its lower part upside down in the strip.
        canvas.scale(1f, -1f / (1 + REFLECTION));
        super.onDraw(canvas);
        canvas.restore();
        mFade.setShader(new LinearGradient(0, imageHeight, 0, getHeight(), 0x70ffffff, 0x00ffffff,
                Shader.TileMode.CLAMP));
        // DST_IN keeps the layer's pixels weighted by the gradient's alpha, fading them to fully
        // transparent at the bottom.
        mFade.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawRect(0, imageHeight, getWidth(), getHeight(), mFade);
        canvas.restoreToCount(layer);
    }
}
