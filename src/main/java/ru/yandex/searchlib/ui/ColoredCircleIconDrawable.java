/*
 * Draws a circle filled with a given color and paints another drawable centred on top of it. The
 * circle is ShapeDrawable's oval, drawn with the paint whose color the public constructor sets.
 */
package ru.yandex.searchlib.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.graphics.drawable.shapes.Shape;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

public class ColoredCircleIconDrawable extends ShapeDrawable {

    @NonNull
    private final Drawable drawable;

    public ColoredCircleIconDrawable(@NonNull final Drawable drawable, @ColorInt final int color) {
        this(drawable);

        getPaint().setColor(color);
    }

    private ColoredCircleIconDrawable(@NonNull final Drawable drawable) {
        super(new OvalShape());
        this.drawable = drawable;
    }

    /**
     * After the circle is drawn, the canvas is shifted by half the size difference so the inner
     * drawable is centred; for example, a 48×48 circle with a 24×24 icon shifts by 12, 12. The
     * inner drawable's size comes from its own bounds, which the caller must set. save and
     * restoreToCount keep the shift from affecting later drawing.
     */
    @Override
    protected void onDraw(final Shape shape, final Canvas canvas, final Paint paint) {
        super.onDraw(shape, canvas, paint);

        final Rect bounds = getBounds();
        final Rect drawableBounds = drawable.getBounds();

        final int saveToRestore = canvas.save();
        canvas.translate(
                (bounds.width() - drawableBounds.width()) / 2f,
                (bounds.height() - drawableBounds.height()) / 2f
        );
        drawable.draw(canvas);
        canvas.restoreToCount(saveToRestore);
    }
}
