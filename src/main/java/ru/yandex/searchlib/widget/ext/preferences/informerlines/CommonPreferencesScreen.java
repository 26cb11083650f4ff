/*
 * A preference fragment for the widget's common settings: search line, search settings link,
 * trend, personal collections, transparency and region. It inflates its preferences in onCreate.
 * Then onActivityCreated looks up each preference and attaches change listeners that write new
 * values into the settings held by the screen delegate and ask for a preview refresh; it also
 * builds the presenter and fills the rows from the current settings. The fragment is the
 * presenter's view itself until onDetach clears it. Region picking goes through an activity
 * started for result and handled in onActivityResult.
 */
package ru.yandex.searchlib.widget.ext.preferences.informerlines;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.TwoStatePreference;

import ru.yandex.searchlib.SearchLibInternalCommon;
import ru.yandex.searchlib.preferences.SearchLibSeekBarPreference;
import ru.yandex.searchlib.region.Region;
import ru.yandex.searchlib.region.RegionUiProvider;
import ru.yandex.searchlib.widget.ext.R;
import ru.yandex.searchlib.widget.ext.WidgetExt;
import ru.yandex.searchlib.widget.ext.preferences.RegionPreferencesProvider;
import ru.yandex.searchlib.widget.ext.preferences.search.WidgetSearchSettingsActivity;

public class CommonPreferencesScreen extends PreferenceFragmentCompat implements CommonPreferencesView {
    /**
     * Request code that onActivityResult matches to tell a region chooser result apart from
     * results passed on to super.
     */
    private static final int REQUEST_CODE_CHOOSE_REGION = 312;

    CommonPreferencesPresenter presenter;
    /**
     * Set from the region preferences provider in onActivityCreated. When it is null, the region
     * summary is cleared and the chooser is not opened.
     */
    private RegionUiProvider regionUiProvider;
    private TwoStatePreference searchLineCheckBox;
    private Preference widgetSearchSettingsPreference;
    private TwoStatePreference trendCheckBox;
    private TwoStatePreference personalCollectionsCheckBox;
    private SearchLibSeekBarPreference transparencyPreference;
    private Preference regionPreference;

    @Override
    public void onCreatePreferences(Bundle bundle, String rootKey) {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Each findPreference result is cast and used without a check, so every key must exist in
        // searchlib_widget_common_preferences with a matching preference type.
        searchLineCheckBox = (TwoStatePreference) findPreference("searchlibSearchLineCheckBox");
        searchLineCheckBox.setOnPreferenceChangeListener(
                new Preference.OnPreferenceChangeListener() {
                    @Override
                    public boolean onPreferenceChange(final Preference preference, final Object newValue) {
                        // A null value is rejected so the checkbox keeps its state. Returning true
                        // lets the preference store the new value.
                        if (newValue == null) {
                            return false;
                        }
                        final boolean checked = (Boolean) newValue;
                        final PreferenceScreenDelegate delegate = presenter.screenDelegate;
                        if (delegate != null) {
                            // The settings are updated before the preview refresh. Then both the
                            // search settings row and the trend row are recomputed, since both
                            // depend on whether the search line is shown.
                            delegate.getSettings().searchLine = checked;
                            delegate.getListener().onPreviewRefresh();
                            final CommonPreferencesView view = presenter.view;
                            if (view != null) {
                                presenter.updateSearchLineState(view);
                                CommonPreferencesPresenter.updateVisibility(view, delegate);
                            }
                        }
                        return true;
                    }
                }
        );

        widgetSearchSettingsPreference = findPreference("searchlibWidgetSearchSettings");
        // Tapping this row starts WidgetSearchSettingsActivity through the preference's intent, so
        // no click listener is needed.
        widgetSearchSettingsPreference.setIntent(
                new Intent(getContext(), WidgetSearchSettingsActivity.class)
        );

        trendCheckBox = (TwoStatePreference) findPreference("searchlibTrendCheckBox");
        trendCheckBox.setOnPreferenceChangeListener(
                new Preference.OnPreferenceChangeListener() {
                    @Override
                    public boolean onPreferenceChange(final Preference preference, final Object newValue) {
                        if (newValue == null) {
                            return false;
                        }
                        final boolean checked = (Boolean) newValue;
                        final PreferenceScreenDelegate delegate = presenter.screenDelegate;
                        if (delegate != null) {
                            delegate.getSettings().trend = checked;
                            // Trend changes redraw the preview. The personal collections listener
                            // below only stores the value and asks for no refresh.
                            delegate.getListener().onPreviewRefresh();
                        }
                        return true;
                    }
                });

        personalCollectionsCheckBox = (TwoStatePreference) findPreference("searchlibPersonalCollectionsCheckBox");
        personalCollectionsCheckBox.setOnPreferenceChangeListener(
                new Preference.OnPreferenceChangeListener() {
                    @Override
                    public boolean onPreferenceChange(final Preference preference, final Object newValue) {
                        if (newValue == null) {
                            return false;
                        }
                        final boolean checked = (Boolean) newValue;
                        final PreferenceScreenDelegate delegate = presenter.screenDelegate;
                        if (delegate != null) {
                            delegate.getSettings().personalCollections = checked;
                        }
                        return true;
                    }
                });

        transparencyPreference = (SearchLibSeekBarPreference)
                findPreference("searchlibWidgetTransparencyPreference");
        transparencyPreference.setOnPreferenceChangeListener(
                new Preference.OnPreferenceChangeListener() {
                    @Override
                    public boolean onPreferenceChange(final Preference preference, final Object newValue) {
                        if (newValue == null) {
                            return false;
                        }
                        // The seek bar reports an Integer, which is stored as the transparency and
                        // shown in the preview at once.
                        final int transparency = (Integer) newValue;
                        final PreferenceScreenDelegate delegate = presenter.screenDelegate;
                        if (delegate != null) {
                            delegate.getSettings().transparency = transparency;
                            delegate.getListener().onPreviewRefresh();
                        }
                        return true;
                    }
                });

        regionPreference = findPreference("searchlibRegionSettings");
        regionPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(final Preference preference) {
                // Does nothing until the presenter has both a view and a region provider. The
                // chooser receives whether a region is saved and the region title from the
                // selected branch.
                if (presenter.view != null) {
                    final RegionPreferencesProvider provider = presenter.preferencesProvider;
                    if (provider != null) {
                        final String regionName = presenter.getRegionTitle(provider, true);
                        presenter.view.openRegionChooser(
                                CommonPreferencesPresenter.hasSavedRegion(provider), regionName);
                    }
                }
                return true;
            }
        });

        // The listeners above read presenter only when they fire, so it must be set here before
        // the user can change any row.
        presenter = new CommonPreferencesPresenter();
        // The host activity is cast without a check, so this screen works only inside
        // WidgetConfigurationActivity, which also serves as all three delegate arguments.
        final WidgetConfigurationActivity activity = (WidgetConfigurationActivity) getActivity();
        final RegionPreferencesProvider regionPreferencesProvider = new RegionPreferencesProvider(activity);
        final PreferenceScreenDelegate screenDelegate = new PreferenceScreenDelegate(activity, activity, activity);
        presenter.view = this;
        presenter.preferencesProvider = regionPreferencesProvider;
        presenter.screenDelegate = screenDelegate;
        setRegionUiProvider(regionPreferencesProvider.getUiProvider());

        // The region row shows only when a region UI provider exists. regionNotSaved is set before
        // the title is read because getRegionTitle consults it.
        final boolean regionVisible = presenter.preferencesProvider != null
                && RegionPreferencesProvider.hasRegionUiProvider();
        setRegionVisible(regionVisible);
        if (regionVisible) {
            final boolean savedRegion = CommonPreferencesPresenter.hasSavedRegion(presenter.preferencesProvider);
            presenter.regionNotSaved = !savedRegion;
            setRegionSummary(savedRegion, presenter.getRegionTitle(presenter.preferencesProvider, savedRegion));
        }

        // The delegate's context goes through requireAttached before each getSettings read below.
        PreferenceScreenDelegate.requireAttached(screenDelegate.context);
        setTrendChecked(screenDelegate.getSettings().trend);

        // The personal collections row is shown only when the widget features config enables
        // WidgetExt.
        setPersonalCollectionsVisible(SearchLibInternalCommon.getWidgetFeaturesConfig().isFeatureEnabled(WidgetExt.class));
        PreferenceScreenDelegate.requireAttached(screenDelegate.context);
        setPersonalCollectionsChecked(screenDelegate.getSettings().personalCollections);

        PreferenceScreenDelegate.requireAttached(screenDelegate.context);
        setTransparency(screenDelegate.getSettings().transparency);

        // The checked state comes from the delegate, but the row itself is visible only when the
        // settings are configurable.
        setSearchLineChecked(screenDelegate.isSearchLineShown());
        PreferenceScreenDelegate.requireAttached(screenDelegate.context);
        setSearchLineVisible(screenDelegate.getSettings().configurable);

        // Both visibility updates run last, after the search line state and the settings rows are
        // filled in.
        presenter.updateSearchLineState(this);
        CommonPreferencesPresenter.updateVisibility(this, screenDelegate);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The listeners and onActivityResult check presenter.view, so clearing it stops them from
        // updating this fragment's rows after detach.
        if (presenter.view != null) {
            presenter.view = null;
        }
        final PreferenceScreenDelegate delegate = presenter.screenDelegate;
        if (delegate != null) {
            delegate.detach();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.searchlib_widget_common_preferences);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @NonNull Intent data) {
        // Only region chooser results are handled here, and only while a UI provider exists.
        // Anything else goes to the fragment's default handling.
        if (requestCode == REQUEST_CODE_CHOOSE_REGION
                && regionUiProvider != null) {
            if (resultCode == Activity.RESULT_OK) {
                final boolean canHandle = regionUiProvider.canHandleIntent(data);
                final Region region = regionUiProvider.getRegionFromIntent(data);
                // Without a concrete region the default one is used
                final boolean selected = !canHandle || region == null;
                // For example, a handled intent carrying region R gives selected false and saves
                // R, while an unhandled intent saves null. The selected flag then picks which
                // title lookup feeds the summary.
                if (selected) {
                    presenter.setRegion(null);
                } else {
                    presenter.setRegion(region);
                }
                final CommonPreferencesView view = presenter.view;
                if (view != null) {
                    final RegionPreferencesProvider provider = presenter.preferencesProvider;
                    if (provider != null) {
                        view.setRegionSummary(selected, presenter.getRegionTitle(provider, selected));
                    }
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * This setter and the ones below use preference fields assigned in onActivityCreated, so
     * calling them earlier throws NullPointerException.
     */
    @Override
    public final void setTrendVisible(final boolean visible) {
        trendCheckBox.setVisible(visible);
    }

    @Override
    public final void setTrendChecked(final boolean checked) {
        trendCheckBox.setChecked(checked);
    }

    @Override
    public final void setSearchLineChecked(final boolean checked) {
        searchLineCheckBox.setChecked(checked);
    }

    @Override
    public final void setTransparency(final int transparency) {
        transparencyPreference.setValue(transparency);
    }

    @Override
    public final void setPersonalCollectionsVisible(final boolean visible) {
        personalCollectionsCheckBox.setVisible(visible);
    }

    @Override
    public final void setPersonalCollectionsChecked(final boolean checked) {
        personalCollectionsCheckBox.setChecked(checked);
    }

    @Override
    public final void setWidgetSearchSettingsVisible(final boolean visible) {
        widgetSearchSettingsPreference.setVisible(visible);
    }

    @Override
    public final void setSearchLineVisible(final boolean visible) {
        searchLineCheckBox.setVisible(visible);
    }

    @Override
    public final void setRegionVisible(final boolean visible) {
        regionPreference.setVisible(visible);
    }

    @Override
    public final void setRegionSummary(final boolean selected, @Nullable String regionName) {
        final RegionUiProvider uiProvider = regionUiProvider;
        // The summary is cleared when there is no title or no UI provider. Otherwise the provider
        // formats it, with the selected flag passed through.
        final String regionDescription = regionName == null || uiProvider == null ? null
                : uiProvider.getRegionDescription(getResources(), selected, regionName);
        regionPreference.setSummary(regionDescription);
    }

    @Override
    public final void setRegionUiProvider(@Nullable RegionUiProvider regionUiProvider) {
        this.regionUiProvider = regionUiProvider;
        if (regionUiProvider != null) {
            // The title is replaced only when a provider is given. A null provider leaves the
            // previous title in place, and the summary and chooser then do nothing.
            regionPreference.setTitle(regionUiProvider.getPickerTitle(getResources()));
        }
    }

    @Override
    public final void openRegionChooser(boolean selected, @Nullable String regionName) {
        final RegionUiProvider uiProvider = regionUiProvider;
        // Without a UI provider there is no chooser intent, so the request is ignored.
        if (uiProvider == null) {
            return;
        }
        // The result comes back to onActivityResult under REQUEST_CODE_CHOOSE_REGION.
        startActivityForResult(
                uiProvider.createRegionIntent(
                        getActivity(), selected, regionName
                ), REQUEST_CODE_CHOOSE_REGION);
    }

    /**
     * Creates a new instance of this screen and supplies its title resource.
     */
    static class Factory implements PreferencesScreenFactory {
        @NonNull
        @Override
        public final Fragment createFragment() {
            return new CommonPreferencesScreen();
        }

        @Override
        public final int getTitleResId() {
            return R.string.searchlib_widget_preferences_screen_common_settings;
        }
    }
}
