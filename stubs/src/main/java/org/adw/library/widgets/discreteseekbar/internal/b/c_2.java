package org.adw.library.widgets.discreteseekbar.internal.b;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * Stand-in for DiscreteSeekBar's internal state drawable base (not served under this name): a
 * Drawable tinted by a ColorStateList; draw() hands the canvas and a paint in the colour of the
 * current state to a(), which the subclasses (e.java) implement.
 */
public abstract class c_2 extends Drawable {
    private final ColorStateList tint;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int alpha = 255;

    public c_2(ColorStateList tint) {
        this.tint = tint;
        paint.setColor(tint.getDefaultColor());
    }

    abstract void a(Canvas canvas, Paint paint);

    @Override
    public boolean isStateful() {
        return tint.isStateful() || super.isStateful();
    }

    @Override
    protected boolean onStateChange(int[] state) {
        int color = tint.getColorForState(state, tint.getDefaultColor());
        if (color == paint.getColor()) return false;
        paint.setColor(color);
        invalidateSelf();
        return true;
    }

    @Override
    public void draw(Canvas canvas) {
        int color = paint.getColor();
        paint.setAlpha((color >>> 24) * alpha / 255);
        a(canvas, paint);
        paint.setColor(color);
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
