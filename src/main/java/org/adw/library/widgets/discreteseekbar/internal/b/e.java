/*
 * Draws a rectangle covering getBounds() with the given paint; the ColorStateList is passed
 * unchanged to the superclass constructor.
 */
package org.adw.library.widgets.discreteseekbar.internal.b;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.NonNull;

public class e extends c_2 {

    public e(@NonNull ColorStateList tint) {
        super(tint);
    }

    @Override
    void a(Canvas canvas, Paint tintPaint) {
        canvas.drawRect(getBounds(), tintPaint);
    }
}
