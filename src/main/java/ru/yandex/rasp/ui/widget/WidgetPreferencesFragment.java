/*
 * Edits one widget's look, a dark or light theme and a background transparency, and shows a live
 * preview: a widget background plus the favourites list drawn through WidgetListAdapter. The
 * widget id comes from the fragment arguments; the view model loads the saved settings, which are
 * applied to the controls only on a fresh start, and stores them through saveWidget. When the host
 * implements WidgetCreationContext, the create button is shown and a successful save ends
 * creation; otherwise the settings are saved each time the fragment pauses.
 */
package ru.yandex.rasp.ui.widget;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.List;

import javax.inject.Inject;

import ru.yandex.rasp.App;
import ru.yandex.rasp.R;
import ru.yandex.rasp.base.ui.OldBaseFragment;
import ru.yandex.rasp.data.model.widget.WidgetPreferences;
import ru.yandex.rasp.data.model.widget.WidgetTheme;
import ru.yandex.rasp.ui.main.favorites.FavoriteWrapper;
import ru.yandex.rasp.ui.main.view.PreferenceSeekView;
import ru.yandex.rasp.ui.main.view.PreferenceSwitchView;
import ru.yandex.rasp.util.AnalyticsUtil;
import ru.yandex.rasp.util.rx.Objects;
import ru.yandex.rasp.widget.WidgetHelper;

public class WidgetPreferencesFragment extends OldBaseFragment {

    private static final String WIDGET_APP_ID = "widget_app_id";

    @BindView(R.id.preferences_widget_create_button)
    Button button;
    @BindView(R.id.widget_list_empty)
    TextView emptyListText;
    @BindView(R.id.preference_widget_transparent)
    PreferenceSeekView transparencySeek;
    @BindView(R.id.preference_widget_theme)
    PreferenceSwitchView widgetThemeSwitch;
    @BindView(R.id.widget_container)
    View widgetLayout;
    @BindView(R.id.preference_widget_preview)
    FrameLayout previewLayout;

    @Inject
    WidgetPreferencesViewModelFactory viewModelFactory;

    private WidgetListAdapter listAdapter;
    private WidgetPreferencesViewModel viewModel;
    private WidgetCreationContext creationContext;
    /**
     * Shared by the preview background and the list adapter, so both are drawn by the same helper.
     */
    private final WidgetHelper widgetHelper = new WidgetHelper();

    /**
     * Receives the colours computed by fillWidget and writes them into bound views, so fillWidget
     * must only run after ButterKnife binding.
     */
    private final WidgetHelper.FavoriteWidget widgetCallback = new WidgetHelper.FavoriteWidget() {

        @Override
        public void setBackgroundColor(@ColorInt int color) {
            widgetLayout.setBackgroundColor(color);
        }

        @Override
        public void setEmptyTextColor(@ColorInt int color) {
            emptyListText.setTextColor(color);
        }
    };

    private int getTransparency() {
        // Converts seek progress to opacity: progress 0 gives 255 and progress 255 gives 0; before
        // binding it returns 255.
        return 255 - (transparencySeek != null ? transparencySeek.getProgress() : 0);
    }

    @NonNull
    private WidgetTheme getSelectedTheme() {
        return widgetThemeSwitch.isChecked() ? WidgetTheme.DARK : WidgetTheme.LIGHT;
    }

    private void applyPreferences(@NonNull WidgetPreferences preferences) {
        // Inverse of getTransparency: a stored opacity of 200 puts the seek bar at 55.
        transparencySeek.setProgress(255 - preferences.getOpacity());
        // Only ever turns the switch on; a light theme leaves it as it was. Checking it fires
        // onThemeSwitchChanged, which reports the dark theme and refreshes, and refreshAll below
        // then runs again.
        if (WidgetTheme.DARK == preferences.getTheme()) {
            widgetThemeSwitch.setChecked(true);
        }
        refreshAll();
    }

    public static WidgetPreferencesFragment newInstance(int appWidgetId) {
        Bundle args = new Bundle();
        args.putInt(WIDGET_APP_ID, appWidgetId);
        WidgetPreferencesFragment fragment = new WidgetPreferencesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void onThemeSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        trackThemeAndRefresh(isChecked);
    }

    private void onWidgetCreated(Boolean isSaved) {
        // A false or null saving value does nothing, and without a creation host a save never
        // closes the screen.
        if (Boolean.TRUE.equals(isSaved) && creationContext != null) {
            creationContext.finishWithResult();
        }
    }

    private void trackThemeAndRefresh(boolean isDark) {
        AnalyticsUtil.WidgetEvents.reportDarkBackground(isDark);
        refreshAll();
    }

    private void pushWidgetUpdate() {
        widgetHelper.fillWidget(requireContext(), widgetCallback, getSelectedTheme(), getTransparency());
    }

    private void refreshAll() {
        pushWidgetUpdate();
        // Theme changes restyle both preview and list, while transparency changes call only
        // pushWidgetUpdate because list rows take no transparency.
        listAdapter.setTheme(getSelectedTheme());
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_widget_preferences;
    }

    public int getWidgetAppId() {
        Bundle args = getArguments();
        // With no arguments or no key, the id falls back to INVALID_APPWIDGET_ID, and that value
        // is still passed to loadWidgetSettings and saveWidget.
        return args != null ? args.getInt(WIDGET_APP_ID, AppWidgetManager.INVALID_APPWIDGET_ID) : AppWidgetManager.INVALID_APPWIDGET_ID;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Only a host that implements the interface counts; WidgetPreferencesActivity does not, so
        // there creationContext stays null and onPause saves.
        if (context instanceof WidgetCreationContext) {
            creationContext = (WidgetCreationContext) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.from(requireContext()).getApplicationComponent().inject(this);
        viewModel = new ViewModelProvider(this, viewModelFactory).get(WidgetPreferencesViewModel.class);
        // Loading starts before the view exists; onViewStateRestored later reads the result or
        // waits for it.
        viewModel.loadWidgetSettings(getWidgetAppId());
        // Observed with the fragment's own lifecycle, so this observer survives the view being
        // recreated.
        viewModel.getSaving().observe(this, this::onWidgetCreated);
    }

    @OnClick
    public void onCreateWidgetClicked() {
        viewModel.saveWidget(getWidgetAppId(), getSelectedTheme(), getTransparency());
    }

    @Override
    public void onDetach() {
        super.onDetach();
        creationContext = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // During creation nothing is saved on pause; saving happens only when the create button is
        // pressed.
        if (creationContext == null) {
            viewModel.saveWidget(getWidgetAppId(), getSelectedTheme(), getTransparency());
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        if (creationContext != null) {
            button.setVisibility(View.VISIBLE);
        }

        // Sets the 0 to 255 range that getTransparency and applyPreferences rely on.
        transparencySeek.setMax(255);

        previewLayout.setBackground(getResources().getDrawable(R.drawable.widget_preferences_background));
        ListView listView = view.findViewById(R.id.widget_list);
        listView.setEmptyView(emptyListText);

        LiveData<List<FavoriteWrapper>> favorites = viewModel.getFavorites();
        // The favourites LiveData is expected to already hold a list, possibly empty; that value
        // seeds the adapter and later values replace it through replaceItems.
        listAdapter = new WidgetListAdapter(requireContext(), widgetHelper,
                (List<FavoriteWrapper>) Objects.requireNonNull(favorites.getValue(), "Favorites live data must contain list of data or empty list"),
                getSelectedTheme());
        // Tied to the view lifecycle, so the observer is removed together with the ListView it
        // feeds.
        favorites.observe(getViewLifecycleOwner(), listAdapter::replaceItems);
        listView.setAdapter(listAdapter);
        widgetThemeSwitch.setOnCheckedChangeListener(this::onThemeSwitchChanged);
        transparencySeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Changes made in code, such as applyPreferences setting progress, skip this;
                // applyPreferences refreshes the preview itself.
                if (fromUser) {
                    pushWidgetUpdate();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Nothing to do here
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (seekBar == null) {
                    return;
                }
                // Reported once each time a drag ends, with 255 given as the scale maximum.
                AnalyticsUtil.WidgetEvents.reportBackgroundTransparency(seekBar.getProgress(), 255);
            }
        });
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // On a fresh start the stored settings are applied, now if already loaded or else when
        // they arrive; after a restore the controls keep their restored state and only the preview
        // is redrawn from them.
        if (savedInstanceState == null) {
            LiveData<WidgetPreferences> widgetData = viewModel.getWidgetSettings();
            if (widgetData.getValue() != null) {
                applyPreferences(widgetData.getValue());
            } else {
                widgetData.observe(getViewLifecycleOwner(), this::applyPreferences);
            }
        } else {
            refreshAll();
        }
    }

    /**
     * Implemented by the activity that places a new widget; finishWithResult is called after a
     * successful save.
     */
    public interface WidgetCreationContext {

        void finishWithResult();
    }
}
