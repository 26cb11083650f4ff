package text.style;

import android.text.style.BulletSpan;

/**
 * A factory to create new instances of the [BulletSpan] class.
 */
public abstract class BulletSpanFactory {

    /**
     * Returns a new instance of the [BulletSpan] class.
     *
     * @param gapWidth     The width of the gap between the bullet and the text.
     * @param color        The color of the bullet.
     * @param bulletRadius The radius of the bullet.
     * @return A new instance of the [BulletSpan] class.
     */
    public static BulletSpan createBulletSpan(int gapWidth, int color, int bulletRadius) {
        // This three-argument constructor exists only from API level 28; gap width and bullet
        // radius are pixel values.
        return new BulletSpan(gapWidth, color, bulletRadius);
    }
}
