package text.input;

import android.text.method.DigitsKeyListener;

import java.util.Locale;

/**
 * A factory to create new instances of the [DigitsKeyListener] class.
 */
public abstract class DigitsKeyListenerFactory {

    /**
     * Returns a new instance of the [DigitsKeyListener] class.
     *
     * @param locale The [Locale] for which to create the [DigitsKeyListener].
     * @return A new instance of the [DigitsKeyListener] class.
     */
    public static DigitsKeyListener createDigitsKeyListener(Locale locale) {
        // The locale constructor needs API level 26 or higher; every call builds a separate
        // listener.
        return new DigitsKeyListener(locale);
    }
}
