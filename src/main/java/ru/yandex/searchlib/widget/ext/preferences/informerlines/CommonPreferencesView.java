/*
 * Operations that the common preferences presenter and the screen's listeners use to update the
 * settings screen. They show or hide rows, set checked states and transparency, fill in the region
 * title and summary, and open the region chooser. CommonPreferencesScreen implements it on its own
 * preference rows.
 */
package ru.yandex.searchlib.widget.ext.preferences.informerlines;

import androidx.annotation.Nullable;

import ru.yandex.searchlib.region.RegionUiProvider;

public interface CommonPreferencesView {
    void setTrendVisible(boolean visible);

    void setSearchLineChecked(boolean checked);

    void setTransparency(int transparency);

    void setPersonalCollectionsChecked(boolean checked);

    void setWidgetSearchSettingsVisible(boolean visible);

    void setTrendChecked(boolean checked);

    void setRegionUiProvider(@Nullable final RegionUiProvider regionUiProvider);

    void setPersonalCollectionsVisible(boolean visible);

    void setSearchLineVisible(boolean visible);

    void setRegionVisible(boolean visible);

    void openRegionChooser(boolean selected, @Nullable String regionName);

    void setRegionSummary(boolean selected, @Nullable String regionName);
}
