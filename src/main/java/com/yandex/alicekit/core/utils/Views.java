/*
 * Static helpers that find views by id under a root and cast them to the type the caller expects.
 * Other helpers set a typeface on every TextView beneath a view or inside a dialog's window.
 * findViewAndCast is findRequired under another name.
 */
package com.yandex.alicekit.core.utils;

import android.app.Dialog;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * View lookups that cast to the caller's type, and typeface helpers.
 */
public class Views {

    /**
     * Throws when the view is missing, so a layout without it fails at once.
     */
    @NonNull
    @SuppressWarnings("unchecked")
    public static <T extends View> T findRequired(@NonNull View root, @IdRes int id) {
        View view = root.findViewById(id);
        if (view == null) {
            // getResourceName puts the id's resource name in the message instead of its number.
            throw new IllegalStateException("Required view with id "
                    + root.getResources().getResourceName(id) + " not found");
        }
        // The unchecked cast is erased, so a view of another type fails with ClassCastException
        // where the caller uses the result, not here.
        return (T) view;
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public static <T extends View> T findOptional(@NonNull View root, @IdRes int id) {
        // Returns null when no view has the id; the cast does not check the type.
        return (T) root.findViewById(id);
    }

    @NonNull
    public static <T extends View> T findViewAndCast(@NonNull View root, @IdRes int id) {
        return findRequired(root, id);
    }

    /**
     * Sets the typeface on every TextView of a shown dialog.
     */
    public static void applyTypeface(@NonNull Dialog dialog, @NonNull Typeface typeface) {
        // A dialog without a window is left as it is; the decor view holds everything the window
        // shows.
        if (dialog.getWindow() != null) {
            applyTypeface(dialog.getWindow().getDecorView(), typeface);
        }
    }

    /**
     * Walks the tree depth first; TextView subclasses such as Button and EditText change too, and
     * other leaf views are skipped.
     */
    public static void applyTypeface(@NonNull View view, @NonNull Typeface typeface) {
        if (view instanceof TextView) {
            ((TextView) view).setTypeface(typeface);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                applyTypeface(group.getChildAt(i), typeface);
            }
        }
    }
}
