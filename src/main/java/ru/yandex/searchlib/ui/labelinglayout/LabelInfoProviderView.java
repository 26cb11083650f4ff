package ru.yandex.searchlib.ui.labelinglayout;

import androidx.annotation.Nullable;

/**
 * A view whose label LabelingLayout shows in a popup; the layout hands it the adapter that
 * positions and fills that label.
 */
public interface LabelInfoProviderView {

    void setLabelInfoAdapter(@Nullable LabelInfoAdapter adapter);
}
