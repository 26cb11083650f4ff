/*
 * Wires the settings screen's layout into a PreferencesFragment. The constructor looks up each
 * required view by id and stores it in a fragment field. It also attaches debounced click
 * listeners that call back into the fragment for the zone, app theme, about, report and alarm
 * clock rows. The five clicked views are kept here as well, so that unbind can detach their
 * listeners, and unbind clears every fragment field the constructor set. Bind once per view
 * hierarchy on the UI thread and unbind exactly once, because a second unbind throws.
 */
package ru.yandex.rasp.ui.main.settings;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.yandex.rasp.R;
import ru.yandex.rasp.ui.main.view.PreferenceAppThemeView;
import ru.yandex.rasp.ui.main.view.PreferenceFilterByExpressView;
import ru.yandex.rasp.ui.main.view.PreferenceFilterByTariffsView;
import ru.yandex.rasp.ui.main.view.PreferenceNumberPickerView;
import ru.yandex.rasp.ui.main.view.PreferenceSwitchView;
import ru.yandex.rasp.ui.main.view.PreferenceTransfersView;
import ru.yandex.rasp.ui.main.view.PreferenceView;
import ru.yandex.rasp.ui.main.view.ProfileView;

public class PreferencesFragment_ViewBinding implements Unbinder {
    /**
     * Null once unbind has run; the null check in unbind relies on this to reject a second call.
     */
    private PreferencesFragment target;
    /**
     * These views are kept only so unbind can remove their listeners, whose anonymous classes
     * capture the fragment. The report and alarm clock rows have no fragment field, so these are
     * the only references to them here.
     */
    private View zoneClickView;
    private View appThemeClickView;
    private View aboutClickView;
    private View reportClickView;
    private View alarmClocksClickView;

    @UiThread
    public PreferencesFragment_ViewBinding(final PreferencesFragment target, View source) {
        this.target = target;
        target.widgetPreferencesButton = Utils.findRequiredViewAsType(source, R.id.fragment_widget_preferences, "field 'widgetPreferencesButton'", TextView.class);
        target.profileView = Utils.findRequiredViewAsType(source, R.id.fragment_preference_profile_block, "field 'profileView'", ProfileView.class);
        // The zone, theme and about rows are looked up once, then cast into the field and given a
        // listener, so the field and the listener always refer to the same view.
        View view = Utils.findRequiredView(source, R.id.fragment_preference_current_zone, "field 'zoneView' and method 'onZoneClickListener'");
        target.zoneView = Utils.castView(view, R.id.fragment_preference_current_zone, "field 'zoneView'", PreferenceView.class);
        zoneClickView = view;
        // DebouncingOnClickListener drops a click that arrives before an earlier debounced click
        // has been handled, so a fast double tap reaches onZoneClickListener once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // Only this callback passes the clicked view on; the other four handlers take no
                // argument.
                target.onZoneClickListener(clickedView);
            }
        });
        target.showStopsView = Utils.findRequiredViewAsType(source, R.id.fragment_preference_show_stops, "field 'showStopsView'", PreferenceSwitchView.class);
        target.filterByTariffsView = Utils.findRequiredViewAsType(source, R.id.fragment_preference_tariffs_filter, "field 'filterByTariffsView'", PreferenceFilterByTariffsView.class);
        target.transfersView = Utils.findRequiredViewAsType(source, R.id.fragment_preference_transfers, "field 'transfersView'", PreferenceTransfersView.class);
        target.showTrainNameSetting = Utils.findRequiredViewAsType(source, R.id.fragment_preference_show_train_name, "field 'showTrainNameSetting'", PreferenceSwitchView.class);
        target.autoupdateSetting = Utils.findRequiredViewAsType(source, R.id.fragment_preference_autoupdate, "field 'autoupdateSetting'", PreferenceSwitchView.class);
        target.showPushSetting = Utils.findRequiredViewAsType(source, R.id.fragment_preference_show_push, "field 'showPushSetting'", PreferenceSwitchView.class);
        target.filterByExpressView = Utils.findRequiredViewAsType(source, R.id.fragment_preference_filter, "field 'filterByExpressView'", PreferenceFilterByExpressView.class);
        target.showDriveAdsView = Utils.findRequiredViewAsType(source, R.id.fragment_preference_drive, "field 'showDriveAdsView'", PreferenceSwitchView.class);
        target.favoriteDaysPickerView = Utils.findRequiredViewAsType(source, R.id.fragment_preference_favorite_days, "field 'favoriteDaysPickerView'", PreferenceNumberPickerView.class);
        View view2 = Utils.findRequiredView(source, R.id.fragment_preference_app_theme, "field 'appThemeView' and method 'onAppThemeClickListener'");
        target.appThemeView = Utils.castView(view2, R.id.fragment_preference_app_theme, "field 'appThemeView'", PreferenceAppThemeView.class);
        appThemeClickView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onAppThemeClickListener();
            }
        });
        View view3 = Utils.findRequiredView(source, R.id.fragment_preference_about, "field 'aboutTextView' and method 'onAboutClickListener'");
        target.aboutTextView = Utils.castView(view3, R.id.fragment_preference_about, "field 'aboutTextView'", TextView.class);
        aboutClickView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onAboutClickListener();
            }
        });
        target.transportBannerContainer = Utils.findRequiredViewAsType(source, R.id.fragment_preference_transport_banner_container, "field 'transportBannerContainer'", FrameLayout.class);
        // The report and alarm clock rows get a click handler but no fragment field, so the
        // fragment never holds these views.
        View view4 = Utils.findRequiredView(source, R.id.fragment_preference_report, "method 'onReportClickListener'");
        reportClickView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onReportClickListener();
            }
        });
        View view5 = Utils.findRequiredView(source, R.id.fragment_preference_alarm_clocks, "method 'onAlarmClocksClickListener'");
        alarmClocksClickView = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onAlarmClocksClickListener();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PreferencesFragment target = this.target;
        // target is cleared before the fields, so a repeated call always hits this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fragment fields are nulled so the fragment keeps no views once its view hierarchy is
        // gone.
        target.widgetPreferencesButton = null;
        target.profileView = null;
        target.zoneView = null;
        target.showStopsView = null;
        target.filterByTariffsView = null;
        target.transfersView = null;
        target.showTrainNameSetting = null;
        target.autoupdateSetting = null;
        target.showPushSetting = null;
        target.filterByExpressView = null;
        target.showDriveAdsView = null;
        target.favoriteDaysPickerView = null;
        target.appThemeView = null;
        target.aboutTextView = null;
        target.transportBannerContainer = null;

        // Listeners are removed before the views are dropped because each listener captures
        // target; left attached, they would keep the fragment reachable from the views.
        zoneClickView.setOnClickListener(null);
        zoneClickView = null;
        appThemeClickView.setOnClickListener(null);
        appThemeClickView = null;
        aboutClickView.setOnClickListener(null);
        aboutClickView = null;
        reportClickView.setOnClickListener(null);
        reportClickView = null;
        alarmClocksClickView.setOnClickListener(null);
        alarmClocksClickView = null;
    }
}
