/*
 * Static theme helpers: keeping an activity in day mode, resolving theme attributes to resource
 * ids or colors, tinting the back arrow, and telling the dark theme from the light one by the
 * configuration's night bits.
 */
package ru.yandex.rasp.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import androidx.annotation.AttrRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;

import ru.yandex.rasp.R;

public abstract class ThemeUtils {

    /**
     * Sets the activity's local night mode to MODE_NIGHT_NO, so this activity uses the day theme
     * whatever the app-wide setting is.
     */
    public static void setNightMode(AppCompatActivity activity) {
        final AppCompatDelegate delegate = activity.getDelegate();
        delegate.setLocalNightMode(AppCompatDelegate.MODE_NIGHT_NO);
    }

    @Nullable
    public static Drawable getBackIcon(Activity activity) {
        Drawable backArrow = ContextCompat.getDrawable(activity, R.drawable.ic_back);
        if (backArrow == null) {
            return null;
        }
        TypedValue colorAttr = new TypedValue();
        Resources.Theme theme = activity.getTheme();
        // resolveAttribute with resolveRefs true follows references to the final value, and its
        // data is used directly as the color int for the SRC_ATOP tint.
        theme.resolveAttribute(R.attr.tripThreadSelectorColor, colorAttr, true);
        backArrow.setColorFilter(colorAttr.data, PorterDuff.Mode.SRC_ATOP);
        return backArrow;
    }

    public static int getThemeAttrResourceId(final Context context, @AttrRes final int attrRes) {
        final TypedValue typedValue = new TypedValue();
        final Resources.Theme theme = context.getTheme();

        theme.resolveAttribute(attrRes, typedValue, true);
        // Gives 0 when the attribute is not in the theme or resolves to a plain value rather than
        // a resource.
        return typedValue.resourceId;
    }

    public static String getThemeName(Context context) {
        final Resources resources = context.getResources();
        final boolean isDarkTheme = isDarkTheme(context);

        return resources.getString((isDarkTheme) ? R.string.dark : R.string.light);
    }

    /**
     * Same lookup as getThemeAttrResourceId.
     */
    public static int getThemeAttrResource(Context context, @AttrRes final int attrRes) {
        final TypedValue typedValue = new TypedValue();
        final Resources.Theme theme = context.getTheme();
        theme.resolveAttribute(attrRes, typedValue, true);

        return typedValue.resourceId;
    }


    public static boolean isDarkTheme(Context context) {
        // Keeps only the night bits of uiMode, so both UI_MODE_NIGHT_NO and
        // UI_MODE_NIGHT_UNDEFINED count as light.
        final int nightModeFlags = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;

        return nightModeFlags == Configuration.UI_MODE_NIGHT_YES;
    }
}
