/*
 * Loads typefaces from the app's assets under "fonts/" and keeps each one in a static map keyed by
 * file name. A font file is read once and later calls return the same Typeface object. The named
 * getters only pass one of the file-name constants to getTypeface. Any other font can still be
 * loaded by passing its file name directly.
 */
package ru.yandex.rasp.util;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

public class FontUtil {

    public static final String ROBOTO_REGULAR_FILENAME = "Roboto-Regular.ttf";
    public static final String ROBOTO_MEDIUM_FILENAME = "Roboto-Medium.ttf";
    public static final String ROBOTO_LIGHT_FILENAME = "Roboto-Light.ttf";
    public static final String ROBOTO_ITALIC_FILENAME = "Roboto-Italic.ttf";
    public static final String ROBOTO_BOLD_FILENAME = "Roboto-Bold.ttf";
    public static final String TEXTBOOK_NEW_REGULAR_FILENAME = "Textbook-New-Regular.otf";
    /**
     * Shared by all callers and never cleared, so a cached Typeface stays as long as the class
     * does. The key is the bare file name, not the "fonts/" path.
     */
    private static Map<String, Typeface> sCachedFonts = new HashMap<>();

    /**
     * Loads a font from the "fonts/" assets folder, caching it by file name.
     */
    public static Typeface getTypeface(Context context, String name) {
        String fontFullPath = "fonts/" + name;
        // The first call for a name creates the entry. For example, getRobotoRegular loads
        // "fonts/Roboto-Regular.ttf" through that call's context, and later calls with any context
        // return the cached object. If createFromAsset throws, nothing is stored, so the next call
        // tries again.
        if (!sCachedFonts.containsKey(name)) {
            Typeface typeface = Typeface.createFromAsset(context.getAssets(), fontFullPath);
            sCachedFonts.put(name, typeface);
        }
        return sCachedFonts.get(name);
    }

    public static Typeface getRobotoRegular(Context context) {
        return getTypeface(context, ROBOTO_REGULAR_FILENAME);
    }

    public static Typeface getRobotoMedium(Context context) {
        return getTypeface(context, ROBOTO_MEDIUM_FILENAME);
    }

    public static Typeface getRobotoLight(Context context) {
        return getTypeface(context, ROBOTO_LIGHT_FILENAME);
    }

    public static Typeface getRobotoItalic(Context context) {
        return getTypeface(context, ROBOTO_ITALIC_FILENAME);
    }

    public static Typeface getRobotoBold(Context context) {
        return getTypeface(context, ROBOTO_BOLD_FILENAME);
    }

    public static Typeface getTextbookNewRegular(Context context) {
        return getTypeface(context, TEXTBOOK_NEW_REGULAR_FILENAME);
    }

}
