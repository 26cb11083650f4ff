/*
 * Shows a station's details screen. The launching intent carries a Station whose ESR code seeds
 * the injected view-model factory, and the view model's info and error streams then drive the UI.
 * When info arrives, showData fills in a static map image, taxi and route shortcuts, phones,
 * address and metro stations, each only when the data has it, and reports which parts appeared.
 * Clicks on these hand off to other apps by intent; map, route and taxi fall back to a browser URL
 * when nothing resolves the app intent. Errors hide the spinner and show a snackbar whose action
 * requests the data again.
 */
package ru.yandex.rasp.ui.info;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ru.yandex.rasp.App;
import ru.yandex.rasp.R;
import ru.yandex.rasp.base.ui.RequestToolbarActivity;
import ru.yandex.rasp.data.model.Station;
import ru.yandex.rasp.data.model.marker.MetroMarker;
import ru.yandex.rasp.model.StationInfo;
import ru.yandex.rasp.model.StationInfoData;
import ru.yandex.rasp.ui.info.view.MetroStationView;
import ru.yandex.rasp.util.AnalyticsUtil;
import ru.yandex.rasp.util.ExternalDeepLinkHelper;
import ru.yandex.rasp.util.LocaleUtil;
import ru.yandex.rasp.util.ScreenUtils;
import ru.yandex.rasp.util.StringUtil;

import timber.log.Timber;

public class StationInfoActivity extends RequestToolbarActivity {

    /**
     * Key under which start() stores the Station and onCreate reads it back; both sides must use
     * the same key.
     */
    private static final String EXTRA_STATION = "extra_station";
    /**
     * Upper bound in pixels on the requested static map width; getMapHeight scales the height by
     * the same ratio.
     */
    private static final int MAX_MAP_WIDTH = 600;

    private Station station;

    @BindView(R.id.station_info_map)
    ImageView map;
    @BindView(R.id.station_info_address)
    TextView address;
    @BindView(R.id.station_info_general_progress)
    ProgressBar progressBarGeneral;
    @BindView(R.id.station_info_map_progress)
    ProgressBar progressBarMap;
    @BindView(R.id.station_info_map_frame)
    View mapFrame;
    @BindView(R.id.station_info_container)
    View container;
    @BindView(R.id.station_main_info_container)
    View mainInfoContainer;
    @BindView(R.id.station_info_phone_container)
    ViewGroup phonesContainer;
    @BindView(R.id.station_info_metro_container)
    ViewGroup metroContainer;
    @BindView(R.id.station_info_services_container)
    ViewGroup servicesContainer;

    /**
     * Package-visible so StationInfoActivity_MembersInjector can assign it; it stays null until
     * the inject call in onCreate.
     */
    StationInfoViewModelFactory viewModelFactory;
    ExternalDeepLinkHelper deepLinkHelper;

    private StationInfoViewModel viewModel;

    /**
     * One listener is shared by every phone view; dimOnTouch is static and keeps no per-view
     * state.
     */
    private View.OnTouchListener touchListener = (v, event) -> dimOnTouch(v, event);

    public StationInfoActivity() {
        super(R.layout.activity_station_info);
    }

    @Override
    protected void setupContent() {

    }

    @Override
    protected void onHomePressed() {
        // The argument tells analytics whether the toolbar's up button ("software") or the device
        // back key ("hardware") closed the screen.
        AnalyticsUtil.StationInfoEvents.reportDisappear("software");
        finish();
    }

    @Override
    public void onBackPressed() {
        AnalyticsUtil.StationInfoEvents.reportDisappear("hardware");
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Views must be bound before anything below touches them, such as progressBarGeneral.
        ButterKnife.bind(this);

        // Injection has to come before the viewModelFactory use a few lines down.
        App.from(this).getApplicationComponent().inject(this);

        // The Station arrives serialized from start(); if the extra is absent, station is null and
        // the next line throws.
        station = (Station) getIntent().getSerializableExtra(EXTRA_STATION);

        setToolbarTitle(station.getTitle());

        progressBarGeneral.setVisibility(View.VISIBLE);

        // The ESR code must be set before the provider asks the factory; if a view model already
        // exists for this activity, the provider returns it without consulting the factory.
        viewModelFactory.setStationEsr(station.getEsr());
        viewModel = new ViewModelProvider(this, viewModelFactory).get(StationInfoViewModel.class);
        // Observers follow this activity's lifecycle, so updates are delivered only while it is
        // started.
        viewModel.getStationInfo().observe(this, this::showData);
        viewModel.getError().observe(this, this::showError);
    }

    /**
     * The Station must be Serializable, since it travels through putExtra and is read with
     * getSerializableExtra.
     */
    public static void start(Context context, Station station) {
        Intent intent = new Intent(context, StationInfoActivity.class);
        intent.putExtra(EXTRA_STATION, station);
        context.startActivity(intent);
    }

    private void showData(StationInfoData infoData) {
        container.setVisibility(View.VISIBLE);
        progressBarGeneral.setVisibility(View.GONE);
        StationInfo stationInfo = infoData.getStationInfo();
        List<MetroMarker> metroMarkers = infoData.getMetroMarkers();
        Location location = infoData.getLocationInfo().getLocation();
        // Map, taxi and route all need coordinates, so a station without them shows none of these.
        if (stationInfo.hasCoords()) {
            showMap(stationInfo);
            showServices(stationInfo, location);
        }
        // The main block appears when at least one of its three parts has data; showMainInfo then
        // shows only the parts that do.
        if (stationInfo.hasPhones() || stationInfo.hasAddress() || !metroMarkers.isEmpty()) {
            showMainInfo(stationInfo, metroMarkers);
        }

        // hasCoords() is passed twice because both the map and the services flags depend only on
        // coordinates.
        AnalyticsUtil.StationInfoEvents.reportAppear(
                stationInfo.hasCoords(),
                stationInfo.hasPhones(),
                stationInfo.hasAddress(),
                !metroMarkers.isEmpty(),
                stationInfo.hasCoords() || stationInfo.hasAddress(),
                stationInfo.hasCoords(),
                ScreenUtils.getOrientationName(this)
        );
    }

    /**
     * Snackbar action: reloads with the station's ESR and the default locale name, and results
     * return through the observers registered in onCreate.
     */
    private void retryLoad(View view) {
        viewModel.loadStationInfo(station.getEsr(), LocaleUtil.getDefaultLocaleName());
    }

    private void showMap(StationInfo stationInfo) {
        // The map spinner stays up until Picasso calls back; the ImageView itself is revealed only
        // on success.
        progressBarMap.setVisibility(View.VISIBLE);
        mapFrame.setVisibility(View.VISIBLE);
        String latitude = String.valueOf(stationInfo.getLatitude());
        String longitude = String.valueOf(stationInfo.getLongitude());
        // The format gets longitude, latitude, capped width, scaled height, then the point again;
        // on a 1080px-wide screen with a 300px map height it requests 600x166.
        Picasso.get()
                .load(getString(
                        R.string.static_maps_url_format,
                        longitude,
                        latitude,
                        getMapWidth(false),
                        getMapHeight(),
                        longitude,
                        latitude
                        )
                )
                .into(map, new Callback() {
                    @Override
                    public void onSuccess() {
                        progressBarMap.setVisibility(View.GONE);
                        map.setVisibility(View.VISIBLE);
                        // The frame becomes clickable only after the image loads, so a failed map
                        // never opens anything.
                        mapFrame.setOnClickListener(v -> openInMaps(longitude, latitude, v));
                    }

                    @Override
                    public void onError(Exception e) {
                        // Hiding the frame also hides the map spinner inside it.
                        mapFrame.setVisibility(View.GONE);
                    }

                    private void openInMaps(String longitude, String latitude, View v) {
                        // The pt parameter takes longitude before latitude, the same order as the
                        // static map request.
                        Uri uri = Uri.parse("yandexmaps://maps.yandex.ru/?pt="
                                + longitude
                                + "," + latitude + "&z=12&l=map");
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        PackageManager pm = getPackageManager();
                        // A non-empty match list means some app handles the scheme; the result
                        // both picks the branch and is reported.
                        boolean isInstalled = pm.queryIntentActivities(intent, 0).size() > 0;

                        AnalyticsUtil.StationInfoEvents.reportMapClick(isInstalled);

                        if (isInstalled) {
                            startActivity(intent);
                        } else {
                            // Browser fallback built from a string resource, given the same point
                            // twice in longitude, latitude order.
                            Intent openIntent = new Intent(Intent.ACTION_VIEW);
                            openIntent.setData(Uri.parse(getString(
                                    R.string.yandex_maps_show_point,
                                    longitude,
                                    latitude,
                                    longitude,
                                    latitude)
                            ));
                            startActivity(openIntent);
                        }
                    }
                });
    }

    /**
     * Despite its name, the parameter is the address text itself.
     */
    private void showAddress(String stationInfo) {
        address.setText(stationInfo);
        address.setVisibility(View.VISIBLE);
    }

    private void showMainInfo(StationInfo stationInfo, List<MetroMarker> metroMarkers) {
        if (stationInfo.hasPhones()) {
            showPhones(stationInfo.getPhones());
        }

        if (stationInfo.hasAddress()) {
            showAddress(stationInfo.getAddress());
        }

        if (!metroMarkers.isEmpty()) {
            showMetroStations(metroMarkers);
        }

        mainInfoContainer.setVisibility(View.VISIBLE);
    }

    private void showMetroStations(List<MetroMarker> metroMarkers) {
        // Clears rows from any earlier showData call so repeated data does not duplicate them.
        metroContainer.removeAllViews();

        int margin = getResources().getDimensionPixelSize(R.dimen.base_horizontal_offset_half);
        Map<String, String> metroSchemes = getMetroSchemes();

        MetroStationView metroStationView;
        for (int i = 0; i < metroMarkers.size(); i++) {
            MetroMarker marker = metroMarkers.get(i);

            metroStationView = new MetroStationView(this);

            metroStationView.bindMarker(marker);

            // The first row keeps default layout params; each later row gets full width and a top
            // margin, so spacing appears only between rows.
            if (i > 0) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );
                layoutParams.setMargins(0, margin, 0, 0);
                metroStationView.setLayoutParams(layoutParams);
            }

            metroContainer.addView(metroStationView);
        }

        // One click listener covers the whole container rather than each row; the scheme map is
        // built once per call.
        metroContainer.setOnClickListener(v -> onMetroClick(metroSchemes, v));

        metroContainer.setVisibility(View.VISIBLE);
    }

    private void showPhones(List<String> phones) {
        // Cleared for the same reason as the metro rows, so a second delivery does not append
        // duplicates.
        phonesContainer.removeAllViews();
        for (int i = 0; i < phones.size(); i++) {
            // Inflated without a parent, so layout params are set explicitly below; the layout
            // root must be a TextView or the cast fails.
            TextView phoneView = (TextView) View.inflate(this, R.layout.layout_phone, null);
            phoneView.setLayoutParams(
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            );
            phoneView.setText(phones.get(i));

            phoneView.setOnClickListener(v -> onPhoneClick(phoneView, v));

            // The touch handler returns false, so the click listener still fires after the
            // dimming.
            phoneView.setOnTouchListener(touchListener);

            phonesContainer.addView(phoneView);
        }
        phonesContainer.setVisibility(View.VISIBLE);
    }

    private void addRouteService(double latitude, double longitude, Location location) {
        TextView textView = (TextView) View.inflate(
                this,
                R.layout.layout_map_route,
                null
        );
        // The route starts at the device location captured when the row is built, not at click
        // time.
        textView.setOnClickListener(v -> openMapRoute(location, latitude, longitude, v));
        servicesContainer.addView(textView);
    }

    private void showServices(StationInfo stationInfo, Location location) {
        // Rebuilt on each call; the taxi row is always first, the route row is added only when a
        // location is known.
        servicesContainer.removeAllViews();
        addTaxiService(stationInfo.getLatitude(), stationInfo.getLongitude(), stationInfo.getAddress());
        if (location != null) {
            addRouteService(stationInfo.getLatitude(), stationInfo.getLongitude(), location);
        }
        servicesContainer.setVisibility(View.VISIBLE);
    }

    private void addTaxiService(double latitude, double longitude, String address) {
        TextView textView = (TextView) View.inflate(this, R.layout.layout_taxi, null);
        textView.setOnClickListener(v -> orderTaxi(latitude, longitude, address, v));
        // The title comes from the Station passed in the intent, not from the loaded info.
        textView
                .setText(StringUtil.getFormattedString(
                        R.string.station_info_taxi_format,
                        station.getTitle()
                        )
                );
        servicesContainer.addView(textView);
    }

    /**
     * Keeps the map's aspect ratio when the width is capped: width 1080, layout height 300 gives
     * 300*600/1080 = 166 after integer division; width 480 returns 300 unchanged. It reads layout
     * params height, so the layout should give a fixed pixel height.
     */
    private int getMapHeight() {
        if (getMapWidth(true) > MAX_MAP_WIDTH) {
            return map.getLayoutParams().height
                    * MAX_MAP_WIDTH
                    / getMapWidth(true);
        } else {
            return map.getLayoutParams().height;
        }
    }

    /**
     * isInner true returns the raw display width and false caps it at MAX_MAP_WIDTH; on a 1080px
     * display, true gives 1080 and false gives 600.
     */
    private int getMapWidth(boolean isInner) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay()
                .getMetrics(displayMetrics);

        if (displayMetrics.widthPixels > MAX_MAP_WIDTH && !isInner) {
            return MAX_MAP_WIDTH;
        }

        return displayMetrics.widthPixels;
    }

    // Localized city name -> Yandex Metro scheme id
    private Map<String, String> getMetroSchemes() {
        return new HashMap<String, String>() {{
           put(getString(R.string.yandex_metro_moscow), "sc34974011");
           put(getString(R.string.yandex_metro_spb), "sc60983525");
           put(getString(R.string.yandex_metro_minsk), "sc31709615");
           put(getString(R.string.yandex_metro_ekb), "sc58473698");
           put(getString(R.string.yandex_metro_nsk), "sc02877545");
           put(getString(R.string.yandex_metro_nizhniy_novgorod), "sc77792237");
           put(getString(R.string.yandex_metro_kazan), "sc63288776");
           put(getString(R.string.yandex_metro_samara), "sc33333931");
        }};
    }

    private void onMetroClick(Map<String, String> metroSchemes, View v) {
        // Null when the city is not a key in the map, including when getCity() returns null.
        String scheme = metroSchemes.get(station.getCity());

        // Failures from the helper are logged and swallowed, and the click is reported to
        // analytics either way.
        try {
            if (scheme == null) {
                deepLinkHelper.launchApp(this, getPackageManager(), "ru.yandex.metro");
            } else {
                String deeplink = getString(R.string.yandex_metro_deeplink_schema_format, scheme);
                deepLinkHelper.openDeepLink(this, getPackageManager(), "ru.yandex.metro", deeplink);
            }
        } catch (Exception e) {
            Timber.e(e);
        }

        AnalyticsUtil.StationInfoEvents.reportMetroClick();
    }

    private void onPhoneClick(TextView phoneView, View v) {
        AnalyticsUtil.StationInfoEvents.reportPhoneClick(true);
        Intent callIntent = new Intent(Intent.ACTION_DIAL);
        callIntent.setData(Uri.parse("tel: " + phoneView.getText().toString().trim()));
        // Dials only if some app handles ACTION_DIAL; otherwise the click has no effect beyond the
        // analytics event.
        if (getPackageManager().queryIntentActivities(callIntent, 0).size() > 0) {
            startActivity(callIntent);
        }
    }

    private void openMapRoute(Location currentLocation, double endLatitude, double endLongitude, View v) {
        // rtext lists start then end, each as latitude,longitude joined by "~": from 55.7,37.6 to
        // 55.8,37.5 gives rtext=55.7,37.6~55.8,37.5.
        Uri uri = Uri.parse("yandexmaps://maps.yandex.ru/?rtext="
                + currentLocation.getLatitude()
                + "," + currentLocation.getLongitude()
                + "~" + endLatitude + "," + endLongitude);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        PackageManager pm = getPackageManager();
        boolean isInstalled = pm.queryIntentActivities(intent, 0).size() > 0;

        AnalyticsUtil.StationInfoEvents.reportMapsClick(isInstalled);

        if (isInstalled) {
            startActivity(intent);
        } else {
            // The same route expressed as a browser URL, used when no app resolves the scheme.
            String url = "https://yandex.ru/maps/?rtext="
                    + currentLocation.getLatitude()
                    + "," + currentLocation.getLongitude()
                    + "~" + endLatitude
                    + "," + endLongitude;
            Intent openIntent = new Intent(Intent.ACTION_VIEW);
            openIntent.setData(Uri.parse(url));
            startActivity(openIntent);
        }
    }

    private void orderTaxi(double latitude, double longitude, String address, View v) {
        // Resolution is checked against both the custom action and the data URI.
        Intent intent = new Intent("ru.yandex.taxi.action.ORDER_TAXI");
        intent.setData(Uri.parse("yandextaxi://route?end-lat=" + latitude + "&end-lon=" + longitude));
        PackageManager pm = getPackageManager();
        boolean isInstalled = pm.queryIntentActivities(intent, 0).size() > 0;

        AnalyticsUtil.StationInfoEvents.reportTaxiClick(isInstalled);

        if (isInstalled) {
            startActivity(intent);
        } else {
            StringBuilder url = new StringBuilder(getString(R.string.yandex_taxi_url));
            // A destination is added only when city and address are both non-empty; Uri.encode
            // turns the joining space into %20, so "Tver" and "Vokzalnaya 1" become
            // ?gto=Tver%20Vokzalnaya%201.
            if (!TextUtils.isEmpty(station.getCity()) && !TextUtils.isEmpty(address)) {
                url.append("?gto=").append(Uri.encode(station.getCity() + " " + address));
            }
            Intent openIntent = new Intent(Intent.ACTION_VIEW);
            openIntent.setData(Uri.parse(url.toString()));
            startActivity(openIntent);
        }
    }

    // Dims the view while pressed, restores it on release or when the touch leaves its bounds
    private static boolean dimOnTouch(View v, MotionEvent event) {
        int action = event.getActionMasked();
        // ACTION_DOWN dims to half opacity; the alpha checks skip redundant setAlpha calls.
        if (action == MotionEvent.ACTION_DOWN && v.getAlpha() != 0.5f) {
            v.setAlpha(0.5f);
        } else if (v.getAlpha() != 1f && (action == MotionEvent.ACTION_UP
                || action == MotionEvent.ACTION_CANCEL
                || event.getX() < 0.0f || event.getY() < 0.0f
                || event.getX() > v.getRight() - v.getLeft()
                || event.getY() > v.getBottom() - v.getTop())) {
            v.setAlpha(1f);
        }
        // Not consuming the event lets normal click handling continue.
        return false;
    }

    public void showError(int error) {
        progressBarGeneral.setVisibility(View.GONE);
        String message = null;
        // Codes 2, 1 and 4 pick a message; any other code leaves message null.
        switch (error) {
            case 2: {
                message = getString(R.string.error_server_unreachable);
                break;
            }
            case 1: {
                message = getString(R.string.error_internet_connection);
                break;
            }
            case 4: {
                message = getString(R.string.error_not_found_station_info_text);
                break;
            }
        }
        getSnackbarHelper().show(message, this::retryLoad);
    }
}
