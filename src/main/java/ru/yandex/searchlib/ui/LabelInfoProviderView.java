package ru.yandex.searchlib.ui;

import androidx.annotation.Nullable;

/**
 * View that can provide info for a label through a LabelInfoAdapter
 */
public interface LabelInfoProviderView {

    /**
     * Passing null detaches. The seek bar then skips every show, update and hide.
     */
    void setLabelInfoAdapter(@Nullable LabelInfoAdapter adapter);

}
