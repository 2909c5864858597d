/*
 * Draws the image into an offscreen layer and then draws the mask over it so that only the mask's
 * opaque area stays; with no mask set it draws like a plain ImageView.
 */
package com.norrolor.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView whose image is clipped to the shape of a mask drawable, such as a chat bubble.
 */
public class MaskedImageView extends ImageView {
    private final Paint maskPaint = new Paint();
    private Drawable mask;

    public MaskedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // DST_IN keeps the pixels already in the layer only where the mask is drawn, scaled by the
        // mask's alpha.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }

    public void setMaskResourceId(int drawableRes) {
        // A new mask takes effect at the next draw, so invalidate asks for one now.
        mask = getResources().getDrawable(drawableRes);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mask == null) {
            super.onDraw(canvas);
            return;
        }
        // The image goes into its own layer first, so compositing the mask cuts only the image and
        // not what lies behind the view.
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        super.onDraw(canvas);
        // Restoring this second layer merges the mask into the image layer through maskPaint's
        // DST_IN. The image must be drawn before it, or there is nothing to cut.
        int maskLayer = canvas.saveLayer(0, 0, getWidth(), getHeight(), maskPaint);
        mask.setBounds(0, 0, getWidth(), getHeight());
        mask.draw(canvas);
        canvas.restoreToCount(maskLayer);
        // Puts the cut image onto the view's canvas.
        canvas.restoreToCount(layer);
    }
}
