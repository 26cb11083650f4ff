package ru.yandex.searchlib.ui;

import androidx.annotation.NonNull;
import android.view.View;

/**
 * Adapter for label info
 */
public interface LabelInfoAdapter {
    void hide();

    void show();

    /**
     * Position label at specified coordinates
     *
     * @param startView view the coordinates are relative to
     * @param x         - coordinate of label relative to startView
     * @param y         - -//-
     * @param text      for the label
     */
    void showLabelAt(@NonNull View startView, int x, int y, @NonNull CharSequence text);

    /**
     * Text used to size the label. The seek bar passes its maxValue label, not the current value.
     */
    void setLabelText(@NonNull CharSequence labelText);
}
