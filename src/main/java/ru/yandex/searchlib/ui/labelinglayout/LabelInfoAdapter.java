/*
 * Callback contract through which a label-hosting view shows, moves, hides and pre-sizes a label
 * from a reference text.
 */
package ru.yandex.searchlib.ui.labelinglayout;

import android.view.View;

import androidx.annotation.NonNull;

public interface LabelInfoAdapter {

    void showLabel();

    void updateLabel(@NonNull View anchorView, int positionX, int positionY,
                     @NonNull CharSequence text);

    void hideLabel();

    void setReferenceText(@NonNull CharSequence text);
}
