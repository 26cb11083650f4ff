/*
 * Turns things that happen in the app into named analytics events and sends them through
 * AppMetrica. Each nested abstract class groups the static report methods for one screen or
 * feature. A method builds an optional attribute map, mostly of text values, and passes it with a
 * dotted event name to reportEvent. reportEvent picks the AppMetrica overload with or without
 * attributes; reportInternalEvent does the same after adding an "internal_" prefix. initialize is
 * the only place the SDK is activated, and it is guarded by a synchronized volatile flag.
 * reportUserProfile sends two custom profile attributes, and error reports go to
 * AppMetrica.reportError.
 */
package ru.yandex.rasp.util;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.yandex.passport.api.PassportAccount;

import io.appmetrica.analytics.AppMetrica;
import io.appmetrica.analytics.AppMetricaYandex;
import io.appmetrica.analytics.AppMetricaYandexConfig;
import io.appmetrica.analytics.PulseConfig;
import io.appmetrica.analytics.profile.Attribute;
import io.appmetrica.analytics.profile.UserProfile;
import io.appmetrica.analytics.profile.UserProfileUpdate;
import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.threeten.bp.ZoneId;
import org.threeten.bp.ZoneOffset;
import org.threeten.bp.ZonedDateTime;
import org.threeten.bp.format.TextStyle;

import ru.yandex.rasp.R;
import ru.yandex.rasp.api.request.Transfer;
import ru.yandex.rasp.core.appinfo.api.GeneralAppInfo;
import ru.yandex.rasp.data.model.OrderDetailStatus;
import ru.yandex.rasp.data.model.Reminder;
import ru.yandex.rasp.data.model.Subtype;
import ru.yandex.rasp.datasync.DataSyncStatistic;
import ru.yandex.rasp.model.tariffs.ActivationTicketType;
import ru.yandex.rasp.movista.BarcodeEncoder;
import ru.yandex.rasp.selling.TicketPollingManager;
import ru.yandex.rasp.selling.model.TicketPollingData;
import ru.yandex.rasp.util.preferences.Prefs;

import timber.log.Timber;

/**
 * The class is abstract, so it cannot be instantiated directly, and every member is static. The
 * nested groups are built the same way. Each of them ends in reportEvent or reportInternalEvent,
 * apart from the methods that hand a throwable to AppMetrica's error API.
 */
public abstract class AnalyticsUtil {

    public static abstract class TechnicalEvent {
        public static void reportFontScale(float fontScale) {
            // The float is boxed as a Float rather than turned into text. It is sent under the
            // event name "internal_technical.font-scale".
            final Map<String, Float> attributes = Collections.singletonMap("fontScale", fontScale);
            reportInternalEvent("technical.font-scale", attributes);
        }

        public static void reportStandbyBucket(String workerName, String bucketName, int bucketValue) {
            // This uses double-brace initialisation: an anonymous HashMap subclass whose instance
            // initialiser runs the put calls and captures the three parameters. bucketValue is
            // boxed as an Integer, so unlike most attributes here it is not text.
            reportInternalEvent("technical.standby-bucket", new HashMap<String, Object>() {{
                put("workerName", workerName);
                put("bucketName", bucketName);
                put("bucketValue", bucketValue);
            }});
        }
    }

    public static abstract class CredistoryEvent {
        public static void reportShown(Object arg0) {
            Map<String, Object> params = new HashMap<>(1);
            // String.valueOf(Object) flattens the argument, so a null is sent as the text "null"
            // and any other object as its toString().
            params.put("arg0", String.valueOf(arg0));
            AnalyticsUtil.reportEvent("credistory.shown", params);
        }

        public static void reportClick(Object arg0) {
            Map<String, Object> params = new HashMap<>(1);
            params.put("arg0", String.valueOf(arg0));
            AnalyticsUtil.reportEvent("credistory.click", params);
        }

        /**
         * These three use hyphenated top-level names such as "credistory-appear". source is passed
         * unchanged, and singletonMap accepts a null value, so a null source is sent as null
         * rather than "null".
         */
        public static void reportAppear(String source) {
            reportEvent("credistory-appear", Collections.singletonMap("source", source));
        }

        public static void reportCheckTapped(String source) {
            reportEvent("credistory-check-tapped", Collections.singletonMap("source", source));
        }

        public static void reportTapped(String source) {
            reportEvent("credistory-tapped", Collections.singletonMap("source", source));
        }
    }

    public static abstract class VtbDiscount {
        public static void reportBadgeShown(Object arg0) {
            Map<String, Object> params = new HashMap<>(1);
            // This has the same shape as the credistory events: one positional arg0 attribute,
            // made into text with String.valueOf.
            params.put("arg0", String.valueOf(arg0));
            AnalyticsUtil.reportEvent("vtb-discount.badge-shown", params);
        }

        public static void reportAppear(String source) {
            // source is sent unchanged; the three vtb-* events differ only in name.
            reportEvent("vtb-appear", Collections.singletonMap("source", source));
        }

        public static void reportTapped(String source) {
            reportEvent("vtb-tapped", Collections.singletonMap("source", source));
        }

        public static void reportTermsTapped(String source) {
            reportEvent("vtb-terms-tapped", Collections.singletonMap("source", source));
        }
    }

    public static abstract class TicketActivationInfoSyncEvent {
        public static void reportStart(int size) {
            // size is boxed as an Integer. The event goes out as
            // "internal_ticket-activation-info-sync.start".
            final Map<String, Integer> attributes = Collections.singletonMap("size", size);
            reportInternalEvent("ticket-activation-info-sync.start", attributes);
        }

        public static void reportSend(String ticketNumber, boolean isSuccess) {
            reportInternalEvent(
                    "ticket-activation-info-sync.send",
                    new HashMap<String, Object>() {{
                        put("ticketNumber", ticketNumber);
                        // isSuccess is sent as the text "true" or "false", while ticketNumber goes
                        // in unchanged.
                        put("isSuccess", String.valueOf(isSuccess));
                    }}
            );
        }

        public static void reportWasSync(String ticketNumber) {
            // Only the ticket number is attached. The internal prefix makes the name
            // "internal_ticket-activation-info-sync.was-sync".
            reportInternalEvent(
                    "ticket-activation-info-sync.was-sync",
                    Collections.singletonMap("ticketNumber", ticketNumber)
            );
        }

        public static void reportFinish() {
            // A null map makes reportEvent take the name-only AppMetrica overload, so this event
            // carries no attributes.
            reportInternalEvent("ticket-activation-info-sync.finish", null);
        }
    }

    public static abstract class LaunchAppEvent {
        public static void reportStartApp() {
            // The five launch events have no attributes. Each name gets the "internal_" prefix,
            // for example "internal_launch-app.splash-activity.pause".
            reportInternalEvent("launch-app.start-app", null);
        }

        public static void reportSplashStart() {
            reportInternalEvent("launch-app.splash-activity.start", null);
        }

        public static void reportSplashStop() {
            reportInternalEvent("launch-app.splash-activity.stop", null);
        }

        public static void reportSplashPause() {
            reportInternalEvent("launch-app.splash-activity.pause", null);
        }

        public static void reportSplashResume() {
            reportInternalEvent("launch-app.splash-activity.resume", null);
        }
    }

    public static abstract class CameraRecognitionEvent {
        public static void reportCameraSource(String name) {
            // The name passed in is sent unchanged as the only attribute.
            reportInternalEvent("camera-recognition.camera-source", Collections.singletonMap("name", name));
        }

        public static void reportCameraSourcePreviewStart() {
            reportInternalEvent("camera-recognition.camera-source-preview.start", null);
        }

        public static void reportCameraSourcePreviewStop() {
            reportInternalEvent("camera-recognition.camera-source-preview.stop", null);
        }

        public static void reportCameraSourcePreviewRelease() {
            reportInternalEvent("camera-recognition.camera-source-preview.release", null);
        }

        public static void reportCameraSourcePreviewRestart() {
            reportInternalEvent("camera-recognition.camera-source-preview.restart", null);
        }

        public static void reportRecognitionDelegate(String name) {
            reportInternalEvent("camera-recognition.recognition-delegate", Collections.singletonMap("name", name));
        }

        public static void reportRecognitionDelegateInit() {
            reportInternalEvent("camera-recognition.recognition-delegate.init", null);
        }

        public static void reportRecognitionDelegateWasResult() {
            reportInternalEvent("camera-recognition.recognition-delegate.was-result", null);
        }

        public static void reportRecognitionDelegateRelease() {
            reportInternalEvent("camera-recognition.recognition-delegate.release", null);
        }

        /**
         * This method sits in the camera group but uses a different name, so it is sent as
         * "internal_qr-code.mobile-vision.isNotOperational".
         */
        public static void reportNotOperational() {
            reportInternalEvent("qr-code.mobile-vision.isNotOperational", null);
        }
    }

    public static abstract class NetworkAvailabilityEvent {

        public static void reportConnected(boolean isConnected) {
            reportInternalEvent(
                    "network-availability.connected",
                    Collections.singletonMap("isConnected", String.valueOf(isConnected))
            );
        }
    }

    public static abstract class DataSyncEvent {
        /**
         * The event name is built from method: a method value of "upload" gives "datasync.upload".
         * dataSyncStatistic must be non-null, because the map initialiser calls it for every put.
         */
        public static void reportDataSync(String method, DataSyncStatistic dataSyncStatistic) {
            HashMap<String, Object> attributes = new HashMap<String, Object>() {{
                put("diskRequests", dataSyncStatistic.getErrorCount());
                put("createDbRequests", dataSyncStatistic.getDataBaseRequests());
                put("getSnapshotRequests", dataSyncStatistic.getSnapshotRequests());
                put("sendDeltaRequests", dataSyncStatistic.getFavoriteUploads());
                put("totalElapsedSeconds", dataSyncStatistic.getDurationSeconds());
                // The counters and the duration stay boxed numbers, but the sync outcome is sent
                // as the text "YES" or "NO".
                put("success", dataSyncStatistic.isSynced() ? "YES" : "NO");
            }};
            reportEvent("datasync." + method, attributes);
        }
    }

    public static abstract class MusicAdEvents {
        public static void reportFavsClose(boolean text) {
            // All six public methods delegate to reportMusicAd. Each one fixes the action and the
            // placement and forwards the caller's text flag.
            reportMusicAd("close", "favs", text);
        }

        public static void reportSearchClose(boolean text) {
            reportMusicAd("close", "search", text);
        }

        public static void reportFavsTap(boolean text) {
            reportMusicAd("tap", "favs", text);
        }

        public static void reportSearchTap(boolean text) {
            reportMusicAd("tap", "search", text);
        }

        public static void reportFavsShow(boolean text) {
            reportMusicAd("show", "favs", text);
        }

        public static void reportSearchShow(boolean text) {
            reportMusicAd("show", "search", text);
        }

        /**
         * The placement and the text flag go into the name and the action goes into the attribute.
         * For example, reportSearchTap(false) gives the event "music.notext.search" with action
         * "tap". Show, tap and close for one banner variant therefore share one event name.
         */
        private static void reportMusicAd(String action, String type, boolean text) {
            Map<String, String> params = Collections.singletonMap("action", action);
            String name = String.format("music.%s.%s", text ? "text" : "notext", type);

            reportEvent(name, params);
        }
    }

    public static abstract class DriveAdEvents {
        public static void reportRouteAdAppear() {
            // A null map sends the event with no attributes, as for the other route and thread ad
            // events except the two tap events.
            reportEvent("ydrive.routeAd.appear", null);
        }

        public static void reportRouteAdShow() {
            reportEvent("ydrive.routeAd.show", null);
        }

        public static void reportRouteAdTap(String what) {
            // what is the only attribute and is passed unchanged, so a null is sent as null.
            reportEvent("ydrive.routeAd.tap", Collections.singletonMap("what", what));
        }

        public static void reportThreadAdNotificationShow() {
            reportEvent("ydrive.threadAd.notification.show", null);
        }

        public static void reportThreadAdNotificationTap() {
            reportEvent("ydrive.threadAd.notification.tap", null);
        }

        public static void reportThreadAdPopupShow() {
            reportEvent("ydrive.threadAd.popup.show", null);
        }

        public static void reportThreadAdPopupTap(String what) {
            reportEvent("ydrive.threadAd.popup.tap", Collections.singletonMap("what", what));
        }
    }

    public static abstract class InfoBannerEvents {
        public static void reportClose() {
            // This has no attributes, unlike reportShow, which carries the count.
            reportEvent("layout.info-banner.close", null);
        }

        public static void reportShow(int count) {
            reportEvent("layout.info-banner.show", new HashMap<String, Object>() {{
                // count is made into text, so 3 is sent as "3".
                put("count", String.valueOf(count));
            }});
        }
    }

    public static abstract class AlarmClockEvents {

        /**
         * These names are public, static and not final. reminderTypeName reads them on every call,
         * so assigning a new value changes the names of later settings-edit events.
         */
        public static String exitTypeName = "exit";
        public static String departureTypeName = "departure";

        public static void reportReminderClick(Reminder.ReminderType type) {
            // Only ARRIVAL_TYPE counts as the exit reminder. Any other value, including null,
            // takes the entrance branch, because this is a reference comparison and not a switch.
            if (type == Reminder.ReminderType.ARRIVAL_TYPE) {
                reportEvent("settings.exit-reminder.click", null);
            } else {
                reportEvent("settings.entrance-reminder.click", null);
            }
        }

        public static void reportReminderSwitchOff(Reminder.ReminderType type) {
            // The branching is the same as in reportReminderClick: ARRIVAL_TYPE maps to exit and
            // every other value to entrance.
            if (type == Reminder.ReminderType.ARRIVAL_TYPE) {
                reportEvent("settings.exit-reminder.switch-off", null);
            } else {
                reportEvent("settings.entrance-reminder.switch-off", null);
            }
        }

        public static void reportThreadReminderClick(Reminder.ReminderType type, final boolean isEnabled) {
            // The state attribute is built once and used by both branches; only the event name
            // depends on the type.
            HashMap<String, Object> params = new HashMap<String, Object>() {{
                put("state", isEnabled ? "on" : "off");
            }};

            if (type == Reminder.ReminderType.ARRIVAL_TYPE) {
                reportEvent("thread.exit-reminder.click", params);
            } else {
                reportEvent("thread.entrance-reminder.click", params);
            }
        }

        public static void reportSearchExitReminderClick(final boolean isEnabled) {
            // There is no type branch here. The exit reminder from search results always uses this
            // one name, with state "on" or "off".
            reportEvent(
                    "search.exit-reminder.click",
                    new HashMap<String, Object>() {{
                        put("state", isEnabled ? "on" : "off");
                    }}
            );
        }

        public static void reportPrepare(final String mode) {
            // mode is sent unchanged; null is not replaced.
            reportEvent("alarm-clock.prepare", new HashMap<String, Object>() {{
                put("mode", mode);
            }});
        }

        public static void reportReminderUiShow(Reminder.ReminderType type) {
            HashMap<String, Object> params = new HashMap<String, Object>() {{
                put("show-ui", "true");
            }};
            // ARRIVAL_TYPE reports "exit-reminder-uishow" and any other type reports
            // "alarm-train-uishow". Both carry show-ui with the text "true".
            if (type == Reminder.ReminderType.ARRIVAL_TYPE) {
                reportEvent("exit-reminder-uishow", params);
            } else {
                reportEvent("alarm-train-uishow", params);
            }
        }

        public static void reportMediaPlayerDecodeError() {
            // This is sent as "internal_media-player" with a fixed attribute value. No detail from
            // the actual exception is included.
            reportInternalEvent("media-player", new HashMap<String, Object>() {{
                put("decode-uri", "IOException");
            }});
        }

        public static void reportSettingsReminders() {
            reportEvent("settings.reminders", null);
        }

        public static void reportExitReminderButtonThread() {
            // It shares the "exit-reminder-uishow" name with reportReminderUiShow and
            // reportExitReminderStop. The events are told apart only by which key is present:
            // show-ui, button or stop.
            reportEvent("exit-reminder-uishow", new HashMap<String, Object>() {{
                put("button", "thread");
            }});
        }

        public static void reportExitReminderStop(final long seconds) {
            String stopValue;

            // Buckets use inclusive upper bounds. 10 gives "10s", 11 gives "30s", 45 gives "60s"
            // and 61 gives "not-pressed". Zero and negative values fall into "10s".
            if (seconds <= 10) {
                stopValue = "10s";
            } else if (seconds <= 30) {
                stopValue = "30s";
            } else if (seconds <= 60) {
                stopValue = "60s";
            } else {
                stopValue = "not-pressed";
            }
            reportEvent("exit-reminder-uishow", new HashMap<String, Object>() {{
                put("stop", stopValue);
            }});
        }

        public static void reportSettingsEdit(final Reminder.ReminderType type) {
            // The reminder type is part of the name. With the default field values, ARRIVAL_TYPE
            // gives "alarm-clock.settings-edit.exit" and DEPARTURE_TYPE gives
            // "alarm-clock.settings-edit.departure".
            reportEvent(String.format("alarm-clock.settings-edit.%s", reminderTypeName(type)), null);
        }

        public static void reportSettingsListOpen() {
            reportEvent("alarm-clock.settings-list.open", null);
        }

        public static void reportSoundIncreasing(final Reminder.ReminderType type, final boolean isEnable) {
            // The switch state is sent as "enabled" or "disabled" under isEnable, and the reminder
            // type goes into the event name.
            reportEvent(String.format("alarm-clock.settings-edit.%s.sound-increasing", reminderTypeName(type)), new HashMap<String, Object>() {{
                put("isEnable", isEnable ? "enabled" : "disabled");
            }});
        }

        public static void reportVibration(final Reminder.ReminderType type, final boolean isEnable) {
            // This follows the pattern of reportSoundIncreasing, with the vibration segment in the
            // name.
            reportEvent(String.format("alarm-clock.settings-edit.%s.vibration", reminderTypeName(type)), new HashMap<String, Object>() {{
                put("isEnable", isEnable ? "enabled" : "disabled");
            }});
        }

        public static void reportVolume(final Reminder.ReminderType type, final int volume) {
            reportEvent(String.format("alarm-clock.settings-edit.%s.volume", reminderTypeName(type)), new HashMap<String, Object>() {{
                // The volume goes in as a boxed Integer, not as text.
                put("vol", volume);
            }});
        }

        private static String reminderTypeName(Reminder.ReminderType type) {
            // The type is mapped onto the public name fields, and DEPARTURE_TYPE and any other
            // constant get departureTypeName. A null type throws NullPointerException from the
            // switch, unlike the == checks above, which accept null.
            switch (type) {
                case ARRIVAL_TYPE:
                    return exitTypeName;
                case DEPARTURE_TYPE:
                    return departureTypeName;
                default:
                    return departureTypeName;
            }
        }
    }

    public static abstract class TipEvent {
        public static void show(final String whatTip) {
            // The three promo events carry the same what attribute, so one tip id appears on its
            // show, close and click events.
            reportEvent("layout.promo.show", new HashMap<String, Object>() {{
                put("what", whatTip);
            }});
        }

        public static void close(final String whatTip) {
            reportEvent("layout.promo.close", new HashMap<String, Object>() {{
                put("what", whatTip);
            }});
        }

        public static void click(final String whatTip) {
            reportEvent("layout.promo.click", new HashMap<String, Object>() {{
                put("what", whatTip);
            }});
        }
    }

    public static abstract class TariffsEvents {
        public static void reportDropoutShow() {
            // The three dropout events have no attributes and differ only in the last name
            // segment.
            reportEvent("tariff_dropout.show", null);
        }

        public static void reportDropoutMcd() {
            reportEvent("tariff_dropout.mcd", null);
        }

        public static void reportDropoutClose() {
            reportEvent("tariff_dropout.close", null);
        }

        public static void reportFilterChange(final String tariffName) {
            reportEvent("layout.filter-by-tariffs.change", new HashMap<String, Object>() {{
                // The tariff name is normalised through toTariffType before it is sent, so only
                // "troyka" or "bilet" can appear.
                put("type", toTariffType(tariffName));
            }});
        }

        public static void reportFilterClick(final String tariffName) {
            reportEvent("settings.filter-by-tariffs.click", new HashMap<String, Object>() {{
                // This uses the same normalisation as reportFilterChange, under a settings event
                // name.
                put("type", toTariffType(tariffName));
            }});
        }

        public static void reportTripSearchTariffButtonShow() {
            // The tariff-button events for trip search and thread have no attributes.
            reportEvent("trip-search.tariff-button.show", null);
        }

        public static void reportTripSearchTariffButtonClick() {
            reportEvent("trip-search.tariff-button.click", null);
        }

        public static void reportThreadTariffButtonClick() {
            reportEvent("thread.tariff_button.click", null);
        }

        /**
         * This package-private wrapper around mapTariffName lets other classes in this package get
         * the same label.
         */
        static String toTariffType(String tariffName) {
            return mapTariffName(tariffName);
        }

        private static String mapTariffName(String tariffName) {
            // Only the exact string "TroikaTariffs" becomes "troyka". Any other name becomes
            // "bilet", including null, because equals is called on the literal and never throws.
            if ("TroikaTariffs".equals(tariffName)) {
                return "troyka";
            }
            return "bilet";
        }
    }

    public static abstract class ThreadEvents {
        public static void reportStationClick(final boolean isExpress, final String openFrom) {
            reportEvent("thread.station-click", new HashMap<String, Object>() {{
                // isExpress is sent as text, and openFrom is passed unchanged, including null.
                put("is_express", String.valueOf(isExpress));
                put("open_from", openFrom);
            }});
        }
    }

    public static abstract class MarkerEvents {
        public static void reportMarkerDialogShow(String esrCode, String title) {
            // Both marker events send the ESR code and the title unchanged; only the click adds
            // marker_type.
            Map<String, String> params = new HashMap<>(2);
            params.put("esr_code", esrCode);
            params.put("title", title);

            reportEvent("station-marker.marker-dialog.show", params);
        }

        public static void reportMarkerClick(String esrCode, String title, String markerType) {
            Map<String, String> params = new HashMap<>(3);
            params.put("esr_code", esrCode);
            params.put("title", title);
            params.put("marker_type", markerType);

            reportEvent("station-marker.marker-dialog.marker-click", params);
        }
    }

    public static abstract class ShortcutsEvents {
        public static void reportClicked(String type) {
            Map<String, String> params = new HashMap<>(1);
            // The shortcut type is sent unchanged as the only attribute.
            params.put("type", type);

            reportEvent("shortcut.clicked", params);
        }
    }

    public static abstract class UgcEvents {
        public static void reportThreadShown(Object arg0, Object arg1, Object arg2, Object arg3, Object arg4) {
            // There are five positional attributes, arg0 to arg4, each made into text with
            // String.valueOf, so nulls become "null".
            Map<String, Object> params = new HashMap<>(5);
            params.put("arg0", String.valueOf(arg0));
            params.put("arg1", String.valueOf(arg1));
            params.put("arg2", String.valueOf(arg2));
            params.put("arg3", String.valueOf(arg3));
            params.put("arg4", String.valueOf(arg4));
            AnalyticsUtil.reportEvent("ugc.thread-shown", params);
        }

        public static void reportSendButtonDisplay(String fromEsr,
                                                   String departureTime,
                                                   String departureDate,
                                                   String trainNumber,
                                                   String canonicalUid) {
            Map<String, String> params = new HashMap<>(5);
            // The map is declared Map<String, String> and filled through fillParams, which takes a
            // raw Map.
            fillParams(params, fromEsr, departureTime, departureDate, trainNumber, canonicalUid);

            reportEvent("ugc.send-button.display", params);
        }

        /**
         * The raw Map parameter accepts the caller's typed map without a cast. The first three
         * values go in unchanged, so null stays null. Train number and canonical UID pass through
         * String.valueOf(Object), so a null there becomes "null".
         */
        private static void fillParams(Map params, String fromEsr,
                                       String departureTime,
                                       String departureDate,
                                       String trainNumber,
                                       String canonicalUid) {
            params.put("from_esr", fromEsr);
            params.put("departure_time", departureTime);
            params.put("departure_date", departureDate);
            params.put("train_number", String.valueOf(trainNumber));
            params.put("canonical_uid", String.valueOf(canonicalUid));
        }
    }

    public static abstract class SmartRateEvents {

        public static void reportShow() {
            // The smart-rate show, later and close events have no attributes; only submit carries
            // data.
            AnalyticsUtil.reportEvent("smart-rate.show", null);
        }

        public static void reportLater() {
            AnalyticsUtil.reportEvent("smart-rate.later", null);
        }

        public static void reportClose() {
            AnalyticsUtil.reportEvent("smart-rate.close", null);
        }

        public static void reportSubmit(int stars) {
            Map<String, String> params = new HashMap<>(1);
            // The star count is sent as text, so 4 becomes "4".
            params.put("stars", String.valueOf(stars));

            AnalyticsUtil.reportEvent("smart-rate.submit", params);
        }
    }

    public static abstract class RecentSearchEvents {
        public static void reportShown(Object arg0) {
            Map<String, Object> params = new HashMap<>(1);
            // This uses the hyphenated "recent-search." prefix, while the two methods below use
            // "recentSearch.". They are separate event names.
            params.put("arg0", String.valueOf(arg0));
            AnalyticsUtil.reportEvent("recent-search.shown", params);
        }

        public static void reportDisplay(int elementsCount) {
            Map<String, String> params = new HashMap<>(1);
            // The element count is sent as text.
            params.put("elementsCount", String.valueOf(elementsCount));
            AnalyticsUtil.reportEvent("recentSearch.display", params);
        }

        public static void reportChooseItem(String from, String to, String lastShownDatetime, String currentDatetime) {
            Map<String, String> params = new HashMap<>(4);
            // Every value passes through String.valueOf, so a null input is sent as "null" instead
            // of being dropped.
            params.put("departure", String.valueOf(from));
            params.put("arrival", String.valueOf(to));
            params.put("lastDatetime", String.valueOf(lastShownDatetime));
            params.put("currentDatetime", String.valueOf(currentDatetime));
            AnalyticsUtil.reportEvent("recentSearch.chooseItem", params);
        }
    }

    public static abstract class SellingTicketEvents {

        public static void reportButtonDisplayedInThread(
                String from,
                String to,
                String date,
                long threadUID,
                String departureTime,
                double sellingPrice,
                BigDecimal tripPrice
        ) {
            // There are seven text attributes. sellingPrice uses Double's text form, so 150 gives
            // "150.0". tripPrice uses BigDecimal.toString, or "null" when absent.
            Map<String, String> params = new HashMap<>(7);
            params.put("from", String.valueOf(from));
            params.put("to", String.valueOf(to));
            params.put("date", String.valueOf(date));
            params.put("segment_id", String.valueOf(threadUID));
            params.put("url", String.valueOf(departureTime));
            params.put("selling_price", String.valueOf(sellingPrice));
            params.put("trip_price", String.valueOf(tripPrice));
            AnalyticsUtil.reportEvent("selling.button-displayed-in-thread", params);
        }

        public static void reportButtonDisplayedInCell(
                long from,
                long to,
                String date
        ) {
            // Cell events carry the two long values and the date text; there is no thread or price
            // data.
            Map<String, String> params = new HashMap<>(3);
            params.put("from", String.valueOf(from));
            params.put("to", String.valueOf(to));
            params.put("date", String.valueOf(date));
            AnalyticsUtil.reportEvent("selling.button-displayed-in-cell", params);
        }

        public static void reportButtonPressedInThread(
                String from,
                String to,
                String date,
                long threadUID,
                String departureTime,
                double sellingPrice,
                BigDecimal tripPrice
        ) {
            // The attribute set is the same as in reportButtonDisplayedInThread; only the event
            // name differs.
            Map<String, String> params = new HashMap<>(7);
            params.put("from", String.valueOf(from));
            params.put("to", String.valueOf(to));
            params.put("date", String.valueOf(date));
            params.put("segment_id", String.valueOf(threadUID));
            params.put("url", String.valueOf(departureTime));
            params.put("selling_price", String.valueOf(sellingPrice));
            params.put("trip_price", String.valueOf(tripPrice));
            AnalyticsUtil.reportEvent("selling.button-pressed-in-thread", params);
        }

        public static void reportButtonPressedInCell(
                long from,
                long to,
                String date,
                long threadUID,
                String departureTime,
                double sellingPrice,
                BigDecimal tripPrice
        ) {
            // This takes long from and to values like the cell display event, but sends the full
            // seven-attribute set of the thread variants.
            Map<String, String> params = new HashMap<>(7);
            params.put("from", String.valueOf(from));
            params.put("to", String.valueOf(to));
            params.put("date", String.valueOf(date));
            params.put("segment_id", String.valueOf(threadUID));
            params.put("url", String.valueOf(departureTime));
            params.put("selling_price", String.valueOf(sellingPrice));
            params.put("trip_price", String.valueOf(tripPrice));
            AnalyticsUtil.reportEvent("selling.button-pressed-in-cell", params);
        }

        public static void reportTicketShow(AnalyticTicketData data) {
            // data must be non-null, because fillAttributes is called on it to fill the map before
            // sending.
            Map<String, Object> attributes = new HashMap<>();
            data.fillAttributes(attributes);
            AnalyticsUtil.reportEvent("ticket-full-src.show", attributes);
        }

        public static void reportNewTicketReceiveShow(int orderDetailCount) {
            // orderDetailCount is boxed as an Integer, not made into text.
            reportEvent(
                    "new-ticket-receive-scr.show",
                    Collections.singletonMap("orderDetailCount", orderDetailCount)
            );
        }

        public static void reportNewTicketClick() {
            // The three new-ticket screen events have no attributes and differ only in name.
            reportEvent("new-ticket-receive-scr.ticket.click", null);
        }

        public static void reportOpenTicketsClick() {
            reportEvent("new-ticket-receive-scr.btn-open-tickets-scr.click", null);
        }

        public static void reportMoreTicketsClick() {
            reportEvent("new-ticket-receive-scr.btn-more-tickets.click", null);
        }

        public static void reportTurnstileNotOpenClick() {
            // This has no attributes; the ticket is not identified.
            reportEvent("ticket-full-src.turnstile-not-open.click", null);
        }

        public static void reportHowToUseShow() {
            reportEvent("ticket-full-src.pop-up-how-to-use-barcode.show", null);
        }

        public static void reportHowToUseCloseClick() {
            reportEvent("ticket-full-src.pop-up-how-to-use-barcode.btn-close-x.click", null);
        }

        public static void reportBarcodeClick() {
            reportEvent("ticket-full-src.barcode.click", null);
        }

        public static void reportBarcodeGenerated(BarcodeEncoder encoder) {
            // The encoder supplies its own attribute map through toAnalyticAttrs. encoder must be
            // non-null.
            reportEvent("ticket-full-src.barcode.generated", encoder.toAnalyticAttrs());
        }

        public static void reportTicketCardPause(
                final AnalyticTicketData analyticTicketData,
                final long screenVisibilityTimeInMillis
        ) {
            // Inside the double-brace initialiser, this refers to the new map, so fillAttributes
            // writes the ticket attributes into it first. screenVisibilityTimeInMillis is put
            // afterwards and would replace a key of the same name from the ticket data.
            // analyticTicketData must be non-null.
            reportEvent("ticket-card-screen.on-pause", new HashMap<String, Object>() {{
                analyticTicketData.fillAttributes(this);
                put("screenVisibilityTimeInMillis", screenVisibilityTimeInMillis);
            }});
        }

        public static void reportQrCodeRecognitionPause(
                final AnalyticTicketData analyticTicketData,
                final long screenVisibilityTimeInMillis
        ) {
            // This is built the same way as reportTicketCardPause, under the QR recognition event
            // name.
            reportEvent("qr-code-recognition.on-pause", new HashMap<String, Object>() {{
                analyticTicketData.fillAttributes(this);
                put("screenVisibilityTimeInMillis", screenVisibilityTimeInMillis);
            }});
        }

        public static void reportActivationResult(boolean result, AnalyticTicketData analyticTicketData) {
            Map<String, Object> attrs = new HashMap<>();
            // A null ticket is allowed here, unlike in most methods of this group.
            if (analyticTicketData != null) {
                analyticTicketData.fillAttributes(attrs);
            }
            // The result is part of the name: true gives
            // "read-qr-code-scr.activation-result.true". If attrs stays empty, null is passed
            // instead, so the name-only overload is used.
            reportEvent("read-qr-code-scr.activation-result." + result, attrs.size() > 0 ? attrs : null);
        }

        public static void reportBuyRepeatShow(TicketPollingData ticketPollingData) {
            // The two station titles are read from the polling data at call time.
            // ticketPollingData must be non-null.
            reportEvent("buy-repeat-ticket-scr.show", new HashMap<String, Object>() {{
                put("from", ticketPollingData.getFromStationTitle());
                put("to", ticketPollingData.getToStationTitle());
            }});
        }

        public static void reportBuyRepeatCancelClick() {
            reportEvent("buy-repeat-ticket-scr.btn-cancel.click", null);
        }

        public static void reportBuyAnotherTicketClick() {
            reportEvent("buy-repeat-ticket-scr.btn-buy-another-ticket.click", null);
        }

        public static void reportActivateButtonClick() {
            // The buttons on the valid-tickets screen are reported without attributes.
            AnalyticsUtil.reportEvent("valid-tickets-scr.btn-activate.click", null);
        }

        public static void reportShowMoreClick() {
            AnalyticsUtil.reportEvent("valid-tickets-scr.btn-show-more.click", null);
        }

        public static void reportTicketBodyClick(AnalyticTicketData data) {
            Map<String, Object> attributes = new HashMap<>();
            // data must be non-null, because the ticket attributes come from it.
            data.fillAttributes(attributes);
            AnalyticsUtil.reportEvent("valid-tickets-scr.ticket-body.click", attributes);
        }

        public static void reportPopupShow() {
            // The pop-up show and close events have no attributes.
            reportEvent("valid-tickets-scr.pop-up-only-mobile.show", null);
        }

        public static void reportPopupCloseClick() {
            reportEvent("valid-tickets-scr.pop-up-only-mobile.btn-close-x.click", null);
        }

        public static void reportSpinnerShow() {
            // The spinner show and hide events have no attributes.
            reportEvent("valid-tickets-scr.spinner.show", null);
        }

        public static void reportSpinnerHide() {
            reportEvent("valid-tickets-scr.spinner.hide", null);
        }

        public static void reportReactivateClick(AnalyticTicketData data) {
            Map<String, Object> attributes = new HashMap<>();
            // This is the same as reportTicketBodyClick except for the name. data must be
            // non-null.
            data.fillAttributes(attributes);
            reportEvent("ticket-full-src.re-activate.click", attributes);
        }

        public static void reportNotNowClick() {
            AnalyticsUtil.reportEvent("activation-scr.btn-not-now.click", null);
        }

        public static void reportActivationGuideShow(ActivationTicketType screenType) {
            String screenName;
            // The activation type is mapped to the screen part of the name, so OLD_VALIDATOR gives
            // "activation-scr.guide-oldValidator.show". Other constants give "unknown". A null
            // screenType throws NullPointerException at the switch.
            switch (screenType) {
                case TURNSTILE:
                    screenName = "turnstile";
                    break;
                case VALIDATOR:
                    screenName = "validator";
                    break;
                case OLD_VALIDATOR:
                    screenName = "oldValidator";
                    break;
                default:
                    screenName = "unknown";
                    break;
            }
            AnalyticsUtil.reportEvent(String.format("activation-scr.guide-%s.show", screenName), null);
        }

        public static void reportTakePictureClick(final AnalyticTicketData analyticTicketData) {
            // Only ticket attributes are sent. analyticTicketData must be non-null, because the
            // initialiser calls it.
            reportEvent("activation-scr.btn-take-picture-qr.click", new HashMap<String, Object>() {{
                analyticTicketData.fillAttributes(this);
            }});
        }

        public static void reportNewTicketShow() {
            AnalyticsUtil.reportEvent("valid-tickets-scr.new-ticket.show", null);
        }

        public static void reportGetTicketsStart(int orderCount) {
            AnalyticsUtil.reportEvent("polling-process.get-tickets.start", new HashMap<String, Object>() {{
                // order_count is a boxed Integer captured from the parameter by the double-brace
                // initialiser.
                put("order_count", orderCount);
            }});
        }

        public static void reportPaymentResult(
                final boolean result,
                final OrderDetailStatus status,
                final AnalyticTicketData analyticTicketData
        ) {
            // result is stored first as a Boolean. Ticket attributes are added only when the
            // payment succeeded and the data is present. status, when non-null, is sent last as
            // its raw value. An entry put later replaces an earlier one with the same key.
            AnalyticsUtil.reportEvent("payment-scr.payment-process.result", new HashMap<String, Object>() {{
                put("result", result);
                if (result && analyticTicketData != null) {
                    analyticTicketData.fillAttributes(this);
                }
                if (status != null) {
                    put("status", status.getRawValue());
                }
            }});
        }

    }

    public static abstract class AeroexpressSellingEvents {
        public static void reportBuyButtonShown(Object arg0, Object arg1, Object arg2) {
            // There are three positional attributes made into text with String.valueOf; a null
            // becomes "null".
            Map<String, Object> params = new HashMap<>(3);
            params.put("arg0", String.valueOf(arg0));
            params.put("arg1", String.valueOf(arg1));
            params.put("arg2", String.valueOf(arg2));
            AnalyticsUtil.reportEvent("aeroexpress-selling.buy-button-shown", params);
        }

        public static void reportBuyButtonClick(Object arg0, Object arg1, Object arg2) {
            Map<String, Object> params = new HashMap<>(3);
            params.put("arg0", String.valueOf(arg0));
            params.put("arg1", String.valueOf(arg1));
            params.put("arg2", String.valueOf(arg2));
            AnalyticsUtil.reportEvent("aeroexpress-selling.buy-button-click", params);
        }

        public static void reportButtonDisplayed(long from, long to, Date date) {
            Map<String, String> params = new HashMap<>(3);
            params.put("from", String.valueOf(from));
            params.put("to", String.valueOf(to));
            // TimeUtil formats the date as two-digit day, two-digit month and four-digit year
            // separated by hyphens. These event names have no thread or cell suffix, unlike the
            // SellingTicketEvents names.
            params.put("date", TimeUtil.formatDateWithPattern(date, "dd-MM-yyyy"));
            AnalyticsUtil.reportEvent("selling.button-displayed", params);
        }

        public static void reportButtonPressed(long from, long to, Date date) {
            Map<String, String> params = new HashMap<>(3);
            params.put("from", String.valueOf(from));
            params.put("to", String.valueOf(to));
            // The date uses the same dd-MM-yyyy formatting as reportButtonDisplayed, under the
            // pressed event name.
            params.put("date", TimeUtil.formatDateWithPattern(date, "dd-MM-yyyy"));
            AnalyticsUtil.reportEvent("selling.button-pressed", params);
        }

        public static void reportPaymentFinished() {
            // The payment, rules and partner-link events have no attributes.
            AnalyticsUtil.reportEvent("selling.payment.finished", null);
        }

        public static void reportBuyPressed(
                final double price,
                final String validUntil,
                final String fromSearchDate,
                final String bookData
        ) {
            // Price, validity and search date pass through String.valueOf, so nulls become "null".
            // bookData is sent unchanged.
            AnalyticsUtil.reportEvent("selling.user-info.buy-pressed", new HashMap<String, Object>() {{
                put("price", String.valueOf(price));
                put("tariffValidUntil", String.valueOf(validUntil));
                put("fromSearchDate", String.valueOf(fromSearchDate));
                put("bookData", bookData);
            }});
        }

        public static void reportRulesPressed() {
            AnalyticsUtil.reportEvent("selling.user-info.rules-pressed", null);
        }

        public static void reportPartnerDataLinkClick() {
            AnalyticsUtil.reportEvent("selling.partner-data-link-click", null);
        }

        public static void reportGeneralError(String errorMessage) {
            // Messages longer than 100 characters are cut to their first 100, so a 250-character
            // message sends characters 0 to 99. errorMessage must be non-null, because length() is
            // called on it.
            if (errorMessage.length() > 100) {
                errorMessage = errorMessage.substring(0, 100);
            }
            Map<String, String> params = new HashMap<>(1);
            params.put("message", errorMessage);
            AnalyticsUtil.reportEvent("selling.general-error", params);
        }

        public static void reportMarkAsUsed() {
            // The mark-as-used and return-as-used events have no attributes.
            AnalyticsUtil.reportEvent("selling.ticket.mark-as-used", null);
        }

        public static void reportReturnAsUsed() {
            AnalyticsUtil.reportEvent("selling.ticket.return-as-used", null);
        }

        public static void reportFintechSdkCancel() {
            // The four payment SDK outcome events are internal, for example
            // "internal_selling.fintech-sdk.cancel".
            AnalyticsUtil.reportInternalEvent("selling.fintech-sdk.cancel", null);
        }

        public static void reportFintechSdkSuccess() {
            AnalyticsUtil.reportInternalEvent("selling.fintech-sdk.success", null);
        }

        public static void reportPaymentSdkSuccess() {
            AnalyticsUtil.reportInternalEvent("selling.payment-sdk.success", null);
        }

        public static void reportPaymentSdkCancel() {
            AnalyticsUtil.reportInternalEvent("selling.payment-sdk.cancel", null);
        }

        public static void reportTicketPolling(TicketPollingManager.PollingStatus pollingStatus) {
            String pollingStatusTypeName;
            // The polling status type is mapped to a lowercase label, and a type outside the four
            // cases is reported as "unknown". pollingStatus and its type must be non-null for the
            // switch.
            switch (pollingStatus.getType()) {
                case NO_POLING:
                    pollingStatusTypeName = "no_poling";
                    break;
                case SILENT_POLLING:
                    pollingStatusTypeName = "silent_polling";
                    break;
                case POLLING:
                    pollingStatusTypeName = "polling";
                    break;
                case ERROR:
                    pollingStatusTypeName = "error";
                    break;
                default:
                    pollingStatusTypeName = "unknown";
                    break;
            }

            // The error branch runs inside the anonymous map's initialiser. The throwable is
            // therefore sent to reportError before the internal ticket-polling event is reported.
            reportInternalEvent("ticket-polling", new HashMap<String, Object>() {{
                put("polling-status", String.valueOf(pollingStatusTypeName));
                if (pollingStatus.getType() == TicketPollingManager.PollingStatusType.ERROR && pollingStatus.getThrowable() != null) {
                    String errorMessage = pollingStatus.getThrowable().getMessage();
                    // The cause's message is used when the throwable has none. If both are null,
                    // error-message is put with a null value.
                    if (errorMessage == null) {
                        Throwable cause = pollingStatus.getThrowable().getCause();
                        if (cause != null) {
                            errorMessage = cause.getMessage();
                        }
                    }
                    put("error-message", errorMessage);
                    // The same throwable also goes to AppMetrica's error reporting under the name
                    // "PollingError", in addition to the message attribute.
                    AnalyticsUtil.reportError("PollingError", pollingStatus.getThrowable());
                }
            }});
        }

        public static void reportAllTicketsAppear(int ticketCount, boolean relevantTickets) {
            Map<String, String> params = new HashMap<>(2);
            // The count and the relevance flag are both sent as text.
            params.put("ticketsCount", String.valueOf(ticketCount));
            params.put("isRelevantTickets", String.valueOf(relevantTickets));
            AnalyticsUtil.reportEvent("selling.all-tickets.appears", params);
        }

        public static void reportQrTapped(boolean isQrLoaded) {
            Map<String, String> params = new HashMap<>(1);
            // The loaded flag is sent as the text "true" or "false" under isQRLoaded.
            params.put("isQRLoaded", String.valueOf(isQrLoaded));
            AnalyticsUtil.reportEvent("selling.order-tickets.qr-tapped", params);
        }
    }

    public static abstract class GdprEvents {
        public static void reportCountry(String phoneCountryCode, String localeCountryCode) {
            Map<String, String> params = new HashMap<>(1);
            // Each country code is checked separately, and a null is replaced by "unknown".
            params.put("phone_country", phoneCountryCode == null ? "unknown" : phoneCountryCode);
            params.put("locale_country", localeCountryCode == null ? "unknown" : localeCountryCode);
            AnalyticsUtil.reportEvent("gdpr.country", params);
        }

        public static void reportAgreed() {
            // The consent event has no attributes.
            AnalyticsUtil.reportEvent("gdpr.agreed", null);
        }
    }

    public static abstract class TripEvents {
        public static void reportTransferExpand(String transferTitle) {
            Map<String, String> params = new HashMap<>(1);
            // TextUtils.isEmpty treats both null and "" as empty, so either one is sent as
            // "unknown".
            params.put("trip_desc", TextUtils.isEmpty(transferTitle) ? "unknown" : transferTitle);
            AnalyticsUtil.reportEvent("trip.transfer.expand", params);
        }

        public static void reportTransferCollapse(String transferTitle) {
            Map<String, String> params = new HashMap<>(1);
            // The same "unknown" fallback is used for the collapse event.
            params.put("trip_desc", TextUtils.isEmpty(transferTitle) ? "unknown" : transferTitle);
            AnalyticsUtil.reportEvent("trip.transfer.collapse", params);
        }

        public static void reportCacheUpdate(String from, String to) {
            // This is an internal event, "internal_trip.cache.update". from and to are passed
            // unchanged.
            HashMap<String, Object>  params = new HashMap<>();
            params.put("from", from);
            params.put("to", to);
            reportInternalEvent("trip.cache.update", params);
        }
    }

    public static abstract class PushEvents {
        public static void reportLocalPushReceived(String type) {
            // The type is sent unchanged; the three local push events differ only in name.
            Map<String, String> params = new HashMap<>(1);
            params.put("type", type);
            AnalyticsUtil.reportEvent("local_push.received", params);
        }

        public static void reportLocalPushClicked(String type) {
            Map<String, String> params = new HashMap<>(1);
            params.put("type", type);
            AnalyticsUtil.reportEvent("local_push.clicked", params);
        }

        public static void reportLocalPushCanceled(String type) {
            Map<String, String> params = new HashMap<>(1);
            params.put("type", type);
            AnalyticsUtil.reportEvent("local_push.canceled", params);
        }

        public static void reportPushReceived(String googleId, long googleTime, String pushId, boolean show) {
            // googleTime is a long sent as text, while googleId and pushId are passed unchanged.
            Map<String, String> params = new HashMap<>(4);
            params.put("googleId", googleId);
            params.put("googleTime", String.valueOf(googleTime));
            params.put("pushId", pushId);
            params.put("show", String.valueOf(show));
            AnalyticsUtil.reportEvent("push.received", params);
        }

        public static void reportSilentPushReceived() {
            // This is an internal event with a fixed from value and no push details.
            reportInternalEvent("silent_push.received", new HashMap<String, Object>() {{
                put("from", "appmetrica");
            }});
        }

        public static void reportPushClicked(String pushId) {
            Map<String, String> params = new HashMap<>(1);
            // Only the push id is attached; a null id is sent as null.
            params.put("pushId", pushId);
            AnalyticsUtil.reportEvent("push.clicked", params);
        }

        public static void reportPayloadError(Throwable throwable) {
            // This goes straight to AppMetrica.reportError instead of reportEvent, so it is
            // recorded as an error named "payloadError".
            AppMetrica.reportError("payloadError", throwable);
        }

        public static void reportUpdateTagsError(String errorMessage) {
            // The message is wrapped in a new Throwable created here, so the stack trace reported
            // with it points at this method.
            AppMetrica.reportError("updateTagsError", new Throwable(errorMessage));
        }
    }

    public static abstract class AutoUpdateEvents {

        /**
         * These are cause labels for reportUpdateStarted. They are public and mutable, like the
         * alarm-clock names.
         */
        public static String swipeUpdateType = "user_swipe";
        public static String autoUpdateType = "autoupdate";
        public static String autoUpdateErrorsType = "autoupdate_errors";
        public static String newFavUpdateType = "update_new_fav";
        public static String dataSyncUpdateType = "update_after_data_sync";

        public static void reportUpdateStarted(String type) {
            Map<String, String> params = new HashMap<>(2);
            params.put("cause", type);
            // autoUpdateEnabled reads the stored preference at the moment of this call.
            params.put("autoUpdateEnabled", Boolean.toString(Prefs.getAutoUpdateSettings()));
            AnalyticsUtil.reportEvent("autoupdate.updateStarted", params);
        }

        public static void reportFailed(boolean singleRequest) {
            Map<String, String> params = new HashMap<>(1);
            // true is sent as "single" and false as "bulk".
            params.put("type", singleRequest ? "single" : "bulk");
            AnalyticsUtil.reportEvent("autoupdate.failed", params);
        }

        public static void reportUpdateError(String type, int errorCode) {
            Map<String, String> params = new HashMap<>(1);
            // The type string itself becomes the attribute key and the error code its text value.
            // With type "single" and code 500, the map is {single: "500"}.
            params.put(type, String.valueOf(errorCode));
            AnalyticsUtil.reportEvent("autoupdate.update.erorr", params);
        }
    }

    public static abstract class DateTimeEvents {

        public static void reportTimeZone() {
            // The time zone is collected and sent on the computation scheduler instead of the
            // calling thread. Any exception from sendTimeZoneInfo is logged through Timber. The
            // Disposable is not kept, so the work cannot be cancelled.
            Completable.fromAction(() -> sendTimeZoneInfo())
                    .subscribeOn(Schedulers.computation())
                    .subscribe(() -> {}, Timber::e);
        }

        private static void sendTimeZoneInfo() {
            ZonedDateTime zonedDateTime = ZonedDateTime.now();
            ZoneId zoneId = zonedDateTime.getZone();
            ZoneOffset zoneOffset = zonedDateTime.getOffset();
            Map<String, String> params = new HashMap<>(4);
            // UTCOffset is the current offset in seconds, so UTC+03:00 gives "10800" and UTC-05:00
            // gives "-18000". For the same zone id it can differ across daylight saving.
            params.put("UTCOffset", Integer.toString(zoneOffset.getTotalSeconds()));
            params.put("identifier", zoneId.getId());
            // The display name is fixed to US English, so the value does not vary with the device
            // language.
            params.put("timezone", zoneId.getDisplayName(TextStyle.FULL, Locale.US));
            AnalyticsUtil.reportEvent("device.datetime.timezone", params);
        }
    }

    /**
     * Extending BaseFullScreenAdEvents lets the unqualified buildAdEventName call resolve through
     * inheritance. Every report here uses the interstitialAdType name.
     */
    public static abstract class InterstitialAdEvents extends BaseFullScreenAdEvents {

        public static String interstitialAdType = "Interstitial";

        public static void reportInterstitialDisplay() {
            // With the default type name this sends "FullScreenAd.Interstitial.Display" with no
            // attributes.
            AnalyticsUtil.reportEvent(buildAdEventName(interstitialAdType, "Display"), null);
        }

        public static void reportInterstitialClicked(long clickInterval) {
            // The click and close events are delegated to the shared full-screen helpers with the
            // interstitial type.
            BaseFullScreenAdEvents.reportClicked(interstitialAdType, clickInterval);
        }

        public static void reportInterstitialClosed() {
            BaseFullScreenAdEvents.reportClosed(interstitialAdType);
        }
    }

    public static abstract class BaseFullScreenAdEvents {

        public static void reportClicked(String adType, long clickInterval) {
            Map<String, String> params = new HashMap<>(1);
            // ClickTime is the interval passed by the caller, sent as text.
            params.put("ClickTime", String.valueOf(clickInterval));
            AnalyticsUtil.reportEvent(buildAdEventName(adType, "Clicked"), params);
        }

        public static void reportClosed(String adType) {
            // The close event carries no attributes; only the name carries the ad type.
            AnalyticsUtil.reportEvent(buildAdEventName(adType, "Closed"), null);
        }

        static String buildAdEventName(String adType, String eventName) {
            // The ad type is inserted as a middle segment only when it is non-empty.
            // ("Interstitial", "Closed") gives "FullScreenAd.Interstitial.Closed" and ("",
            // "Closed") gives "FullScreenAd.Closed". A null adType throws NullPointerException.
            return "FullScreenAd." + (adType.length() > 0 ? adType + "." : "") + eventName;
        }
    }

    public static abstract class InnerDataLoadingEvents {
        public static void reportDbFileLoaded(int elapsedTimeInSeconds) {
            Map<String, String> params = new HashMap<>(2);
            // Both loaders report the same name, InnerDataLoaded, told apart by the from
            // attribute. duration is in seconds, as text.
            params.put("from", "db-file");
            params.put("duration", String.valueOf(elapsedTimeInSeconds));
            AnalyticsUtil.reportEvent("InnerDataLoaded", params);
        }

        public static void reportSqlScriptLoaded(int elapsedTimeInSeconds) {
            Map<String, String> params = new HashMap<>(2);
            params.put("from", "sql-script");
            params.put("duration", String.valueOf(elapsedTimeInSeconds));
            AnalyticsUtil.reportEvent("InnerDataLoaded", params);
        }
    }

    public static abstract class WidgetEvents {
        public static void reportUpdate() {
            // The update event has no attributes.
            AnalyticsUtil.reportEvent("widget.update", null);
        }

        public static void reportChangeDirection(String from, String to, Long zone) {
            Map<String, String> params = new HashMap<>(2);
            params.put("from", from);
            params.put("to", to);
            // zone is a boxed Long, so a null is sent as "null". from and to go in unchanged.
            params.put("zone", String.valueOf(zone));
            AnalyticsUtil.reportEvent("widget.change-direction", params);
        }

        public static void reportDeleteAll(int size, String widgetLifeTime) {
            Map<String, String> params = new HashMap<>(2);
            // favs is the count as text, and date is the lifetime string from the caller.
            params.put("favs", String.valueOf(size));
            params.put("date", widgetLifeTime);
            AnalyticsUtil.reportEvent("widget.deleteAll", params);
        }

        public static void reportResize(int width, int height) {
            Map<String, String> params = new HashMap<>(2);
            // Both dimensions are sent as text in whatever units the caller used.
            params.put("width", String.valueOf(width));
            params.put("height", String.valueOf(height));
            AnalyticsUtil.reportEvent("widget.resize", params);
        }

        public static void reportSet(int size, String widgetLifeTime) {
            Map<String, String> params = new HashMap<>(2);
            // This is built the same way as reportDeleteAll, under the widget.set name.
            params.put("favs", String.valueOf(size));
            params.put("date", widgetLifeTime);
            AnalyticsUtil.reportEvent("widget.set", params);
        }

        public static void reportUnitTap() {
            AnalyticsUtil.reportEvent("widget.unit.tap", null);
        }

        public static void reportDarkBackground(boolean enabled) {
            // The dark-background flag is sent as "true" or "false" under is-dark.
            final Map<String, String> attributes = Collections.singletonMap("is-dark", String.valueOf(enabled));
            reportEvent("widget-settings.is-dark-background", attributes);
        }

        public static void reportBackgroundTransparency(int alpha, int maxAlpha) {
            String value;

            // The exact ends are handled first: alpha equal to maxAlpha gives "100%" and zero
            // gives "0%".
            if (alpha == maxAlpha) {
                value = "100%";
            } else if (alpha == 0) {
                value = "0%";
            } else {
                // Reports the percentage as the nearest upper 10% bucket
                float percent = alpha / ((float) maxAlpha / 100);
                // "-" remains when no bucket matches, which happens when percent is 100 or more.
                // Examples are alpha above maxAlpha, or a positive alpha with maxAlpha 0, which
                // makes percent infinite.
                value = "-";
                for (int i = 10; i <= 100; i = i + 10) {
                    // The comparison is strict, so 50.2 first passes at i = 60 and gives "< 60%".
                    // Exactly 50.0 also gives "< 60%", 9.8 gives "< 10%", and a negative alpha
                    // gives "< 10%".
                    if (percent < i) {
                        value = String.format("< %s%%", i);
                        break;
                    }
                }
            }

            final Map<String, String> attributes = Collections.singletonMap("transparency", value);
            reportEvent("widget-settings.background-transparency", attributes);
        }

        public static void reportWidgetSettingsClick() {
            // The settings entry click has no attributes.
            AnalyticsUtil.reportEvent("settings.widget-settings-click", null);
        }


    }

    public static abstract class TeasersEvents {
        public static void reportWarningClick(Object arg0) {
            Map<String, Object> params = new HashMap<>(1);
            // There is one positional attribute, made into text with String.valueOf.
            params.put("arg0", String.valueOf(arg0));
            AnalyticsUtil.reportEvent("teasers.warning-click", params);
        }

        public static void reportSelectReadMore() {
            AnalyticsUtil.reportEvent("tizer.select-read-more", null);
        }

        public static void reportIconSelect(boolean open) {
            Map<String, String> params = new HashMap<>(1);
            // true is sent as "open" and false as "close".
            params.put("type", open ? "open" : "close");
            AnalyticsUtil.reportEvent("tizer.icon-select", params);
        }

        public static void reportClose() {
            AnalyticsUtil.reportEvent("tizer.close", null);
        }
    }

    public static abstract class ApplicationEvents {
        public static void reportAppClose() {
            // The app close event has no attributes.
            AnalyticsUtil.reportEvent("app.close", null);
        }

        public static void reportStartSession(
                final boolean authorized,
                final Long zone,
                final String language,
                final boolean widgetsEnabled,
                final String theme,
                final String source,
                final String rotation,
                final int favs,
                final int scheduleCache
        ) {
            // Most values are sent as text, but favs and schedule go in as boxed Integers. zone
            // passes through String.valueOf, so a null zone becomes "null".
            AnalyticsUtil.reportEvent("application.start-session", new HashMap<String, Object>() {{
                put("authorized", String.valueOf(authorized));
                put("zone", String.valueOf(zone));
                put("language", language);
                put("widget", String.valueOf(widgetsEnabled));
                put("theme", theme);
                put("source", source);
                put("rotation", rotation);
                put("favs", favs);
                put("schedule", scheduleCache);
            }});
        }
    }

    public static abstract class TransferEvents {
        public static void reportTypeChange(int type) {
            Map<String, String> params = new HashMap<>(1);
            // The numeric type is turned into a name by Transfer.getTypeName before sending.
            params.put("transferType", Transfer.getTypeName(type));
            AnalyticsUtil.reportEvent("transfer.type.change", params);
        }
    }

    public static abstract class FilterByExpress {
        public static void reportChange(String filterByExpress, boolean isDefaultValue) {
            Map<String, String> params = new HashMap<>(2);
            // The filter value is sent unchanged, and whether it is the default goes as "true" or
            // "false".
            params.put("filterByExpress", filterByExpress);
            params.put("defaultValue", Boolean.toString(isDefaultValue));
            AnalyticsUtil.reportEvent("layout.filter-by-express.change", params);
        }

        public static void reportShow() {
            AnalyticsUtil.reportEvent("layout.filter-by-express.show", null);
        }
    }

    public static abstract class TrainRouteEvents {
        public static void reportRemindClick(Object arg0) {
            Map<String, Object> params = new HashMap<>(1);
            // There is one positional attribute, made into text with String.valueOf.
            params.put("arg0", String.valueOf(arg0));
            AnalyticsUtil.reportEvent("train-route.remind-click", params);
        }

        public static void reportOpen(Object arg0, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5, Object arg6, Object arg7, Object arg8, Object arg9, Object arg10, Object arg11, Object arg12, Object arg13) {
            // There are fourteen positional attributes, arg0 to arg13, each made into text with
            // String.valueOf.
            Map<String, Object> params = new HashMap<>(14);
            params.put("arg0", String.valueOf(arg0));
            params.put("arg1", String.valueOf(arg1));
            params.put("arg2", String.valueOf(arg2));
            params.put("arg3", String.valueOf(arg3));
            params.put("arg4", String.valueOf(arg4));
            params.put("arg5", String.valueOf(arg5));
            params.put("arg6", String.valueOf(arg6));
            params.put("arg7", String.valueOf(arg7));
            params.put("arg8", String.valueOf(arg8));
            params.put("arg9", String.valueOf(arg9));
            params.put("arg10", String.valueOf(arg10));
            params.put("arg11", String.valueOf(arg11));
            params.put("arg12", String.valueOf(arg12));
            params.put("arg13", String.valueOf(arg13));
            AnalyticsUtil.reportEvent("train-route.open", params);
        }

        public static void reportOpenFromStation(Object arg0, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5) {
            // There are six positional attributes, arg0 to arg5, handled the same way as in
            // reportOpen.
            Map<String, Object> params = new HashMap<>(6);
            params.put("arg0", String.valueOf(arg0));
            params.put("arg1", String.valueOf(arg1));
            params.put("arg2", String.valueOf(arg2));
            params.put("arg3", String.valueOf(arg3));
            params.put("arg4", String.valueOf(arg4));
            params.put("arg5", String.valueOf(arg5));
            AnalyticsUtil.reportEvent("train-route.open-from-station", params);
        }


        public static void reportRouteOpen(
                String initStation,
                String finStation,
                String from,
                String where,
                int eta,
                Long zone,
                String date,
                boolean reminder,
                String rotation,
                boolean isPossibleDelay,
                String uuid,
                String title,
                String userDeparture,
                String userArrival
        ) {
            Map<String, String> params = new HashMap<>();
            params.put("initstation", initStation);
            params.put("finstation", finStation);
            // from and where fall back to the initial and final station when null or empty. A
            // missing date becomes "alldays", and the other strings are sent unchanged.
            params.put("from", TextUtils.isEmpty(from) ? initStation : from);
            params.put("where", TextUtils.isEmpty(where) ? finStation : where);
            params.put("zone", String.valueOf(zone));
            // The ETA integer and the zone are sent as text, and a null zone becomes "null".
            params.put("ETA", String.valueOf(eta));
            params.put("date", TextUtils.isEmpty(date) ? "alldays" : date);
            params.put("reminder", reminder ? "on" : "off");
            params.put("rotation", rotation);
            params.put("possibleDelay", String.valueOf(isPossibleDelay));
            params.put("UUID", uuid);
            params.put("title", title);
            params.put("userDeparture", userDeparture);
            params.put("userArrival", userArrival);

            AnalyticsUtil.reportEvent("train.route.open", params);
        }

        public static void reportStationOpen(
                String initStation,
                String finStation,
                String station,
                Long zone,
                boolean reminder,
                String rotation
        ) {
            Map<String, String> params = new HashMap<>(6);
            params.put("initstation", initStation);
            params.put("finstation", finStation);
            params.put("station", station);
            params.put("zone", String.valueOf(zone));
            // The reminder state is sent as "on" or "off", and the station strings go in
            // unchanged.
            params.put("reminder", reminder ? "on" : "off");
            params.put("rotation", rotation);

            AnalyticsUtil.reportEvent("train.station.open", params);
        }

        public static void reportStationReminderClick(boolean enabled) {
            Map<String, String> params = new HashMap<>(1);
            // The reminder switch state is sent as "on" or "off".
            params.put("state", enabled ? "on" : "off");

            AnalyticsUtil.reportEvent("train.station.reminder.click", params);
        }

        public static void reportShowOnMapClick() {
            AnalyticsUtil.reportEvent("showOnMap.click", null);
        }
    }

    public static abstract class AboutEvents {
        public static void reportOpen(String rotation) {
            Map<String, String> params = new HashMap<>(1);
            // rotation is sent unchanged, as in the more-apps and policy screens below.
            params.put("rotation", rotation);

            AnalyticsUtil.reportEvent("about.open", params);
        }
    }

    public static abstract class MoreAppsEvents {
        public static void reportOpen(String rotation) {
            Map<String, String> params = new HashMap<>(1);
            params.put("rotation", rotation);

            AnalyticsUtil.reportEvent("more.apps.open", params);
        }
    }

    public static abstract class LicenseConfidentialPolicyEvents {
        public static void reportConfidentialPolicyOpen(String rotation) {
            Map<String, String> params = new HashMap<>(1);
            // The policy and licence opens carry only rotation and differ only in name.
            params.put("rotation", rotation);

            AnalyticsUtil.reportEvent("confidentialPolicy.open", params);
        }

        public static void reportLicenseOpen(String rotation) {
            Map<String, String> params = new HashMap<>(1);
            params.put("rotation", rotation);

            AnalyticsUtil.reportEvent("license.open", params);
        }
    }

    /**
     * Schedule-change subscriptions: the form, the favourite dialogs and the notification button.
     */
    public static abstract class SubscriptionEvents {
        public static void reportError(String error) {
            // The error text is sent unchanged as one attribute.
            AnalyticsUtil.reportEvent("subscription.error", Collections.singletonMap("error", error));
        }

        public static void reportTodayScheduleClick(String pointFrom, String pointTo) {
            // This uses points(), so a null point is sent as "null".
            AnalyticsUtil.reportEvent("subscription.today-schedule.click", points(pointFrom, pointTo));
        }

        public static void reportScheduleChangesOpened(String pointFrom, String pointTo) {
            AnalyticsUtil.reportEvent("subscription.schedule-changes.open", points(pointFrom, pointTo));
        }

        public static void reportFavoriteAddDialogShown() {
            // The favourite-add dialog events have no attributes and differ only in the last name
            // segment.
            AnalyticsUtil.reportEvent("subscription.favorite-add-dialog.show", null);
        }

        public static void reportFavoriteAddDialogClosed() {
            AnalyticsUtil.reportEvent("subscription.favorite-add-dialog.close", null);
        }

        public static void reportFavoriteAddCancelClicked() {
            AnalyticsUtil.reportEvent("subscription.favorite-add-dialog.cancel", null);
        }

        public static void reportFavoriteAddOkClicked() {
            AnalyticsUtil.reportEvent("subscription.favorite-add-dialog.ok", null);
        }

        public static void reportDialogShown() {
            // The subscription dialog events have no attributes.
            AnalyticsUtil.reportEvent("subscription.dialog.show", null);
        }

        public static void reportDialogClosed() {
            AnalyticsUtil.reportEvent("subscription.dialog.close", null);
        }

        public static void reportEditSubscriptionClick() {
            AnalyticsUtil.reportEvent("subscription.dialog.edit", null);
        }

        public static void reportReadNotificationsClick() {
            AnalyticsUtil.reportEvent("subscription.dialog.read-notifications", null);
        }

        public static void onSubscriptionsOpened() {
            // The active-subscriptions screen open has no attributes.
            AnalyticsUtil.reportEvent("subscription.active-subscriptions.open", null);
        }

        public static void reportFormShown() {
            AnalyticsUtil.reportEvent("subscription.form.show", null);
        }

        public static void reportSubscriptionSaved(String pointFrom, String pointTo, Object frequency,
                                                   Object importance, String threadName,
                                                   Object intervalFrom, Object intervalTo) {
            // The map from points() is copied and five more text entries are added through
            // String.valueOf, so a null thread name becomes "null".
            Map<String, Object> params = new HashMap<>(points(pointFrom, pointTo));
            params.put("frequency", String.valueOf(frequency));
            params.put("importance", String.valueOf(importance));
            params.put("thread", String.valueOf(threadName));
            params.put("interval-from", String.valueOf(intervalFrom));
            params.put("interval-to", String.valueOf(intervalTo));
            AnalyticsUtil.reportEvent("subscription.form.save", params);
        }

        public static void reportSubscriptionDeleted(String pointFrom, String pointTo, String threadName) {
            // This carries the points and the thread text only.
            Map<String, Object> params = new HashMap<>(points(pointFrom, pointTo));
            params.put("thread", String.valueOf(threadName));
            AnalyticsUtil.reportEvent("subscription.form.delete", params);
        }

        public static void logBellClick(Object viewState, boolean hasUnreadChanges) {
            Map<String, Object> params = new HashMap<>(2);
            // state is the view state's text form, while unread goes in as a Boolean object.
            params.put("state", String.valueOf(viewState));
            params.put("unread", hasUnreadChanges);
            AnalyticsUtil.reportEvent("subscription.bell.click", params);
        }

        public static void logEditSubscriptionClick() {
            AnalyticsUtil.reportEvent("subscription.bell.edit", null);
        }

        public static void logReadNotificationClick(boolean hasUnreadChanges) {
            // Here too unread is a Boolean object, not text.
            AnalyticsUtil.reportEvent("subscription.bell.read", Collections.singletonMap("unread", hasUnreadChanges));
        }

        private static Map<String, Object> points(String pointFrom, String pointTo) {
            // A new mutable map is returned on each call, so callers can add entries to it or copy
            // it.
            Map<String, Object> params = new HashMap<>(2);
            params.put("from", String.valueOf(pointFrom));
            params.put("to", String.valueOf(pointTo));
            return params;
        }
    }

    public static abstract class LoginEvents {
        public static void reportSuccess() {
            // The three login events have no attributes.
            AnalyticsUtil.reportEvent("login.success", null);
        }

        public static void reportFail() {
            AnalyticsUtil.reportEvent("login.fail", null);
        }

        public static void reportOpenLoginView() {
            AnalyticsUtil.reportEvent("login.open-login-view", null);
        }
    }

    public static abstract class ZoneEvents {
        public static void reportZoneSelectShown(Object arg0, Object arg1) {
            // There are two positional attributes, made into text with String.valueOf.
            Map<String, Object> params = new HashMap<>(2);
            params.put("arg0", String.valueOf(arg0));
            params.put("arg1", String.valueOf(arg1));
            AnalyticsUtil.reportEvent("zone.zone-select-shown", params);
        }

        public static void reportNearestZoneSelected(Object arg0) {
            Map<String, Object> params = new HashMap<>(1);
            params.put("arg0", String.valueOf(arg0));
            AnalyticsUtil.reportEvent("zone.nearest-zone-selected", params);
        }

        public static void reportZoneSelected(Object arg0) {
            Map<String, Object> params = new HashMap<>(1);
            params.put("arg0", String.valueOf(arg0));
            AnalyticsUtil.reportEvent("zone.zone-selected", params);
        }

        public static void reportZoneSelectClosed(Object arg0) {
            Map<String, Object> params = new HashMap<>(1);
            params.put("arg0", String.valueOf(arg0));
            AnalyticsUtil.reportEvent("zone.zone-select-closed", params);
        }

        /**
         * These are source labels passed to reportOpen as from. They are public and mutable.
         */
        public static String settingsSource = "settings";
        public static String deeplinkDialogSource = "deeplink_dialog";

        public static void reportOpen(String from, String rotation) {
            Map<String, String> params = new HashMap<>(2);
            params.put("from", from);
            params.put("rotation", rotation);
            AnalyticsUtil.reportEvent("zone.open", params);
        }

        public static void reportDisappear(boolean value) {
            Map<String, String> params = new HashMap<>(1);
            // The chosen flag is sent as "true" or "false".
            params.put("chosen", String.valueOf(value));
            AnalyticsUtil.reportEvent("zone.disappear", params);
        }

        public static void reportChooseAll(long zone) {
            Map<String, String> params = new HashMap<>(1);
            // The zone id is sent as text.
            params.put("zone", String.valueOf(zone));
            AnalyticsUtil.reportEvent("zone.choose.all", params);
        }

        public static void reportChooseNearest(long zone) {
            Map<String, String> params = new HashMap<>(1);
            params.put("zone", String.valueOf(zone));
            AnalyticsUtil.reportEvent("zone.choose.nearest", params);
        }
    }

    public static abstract class SettingsEvents {
        public static void reportOpen(String language, PassportAccount account, Long zone, int minutes, String rotation) {
            Map<String, String> params = new HashMap<>(6);
            params.put("zone", String.valueOf(zone));
            params.put("language", language);
            // sync is "true" only when an account is present. syncname is then the account's
            // display name, otherwise the literal text "null". zone passes through String.valueOf,
            // and minutes is sent under from.
            params.put("sync", String.valueOf(account != null));
            params.put("syncname", account != null ? account.getDisplayName() : "null");
            params.put("from", String.valueOf(minutes));
            params.put("rotation", rotation);
            AnalyticsUtil.reportEvent("settings.open", params);
        }

        public static void reportDisappear() {
            AnalyticsUtil.reportEvent("settings.disappear", null);
        }

        public static void reportAboutClick() {
            AnalyticsUtil.reportEvent("settings.about-click", null);
        }

        public static void reportSyncClick(boolean enabled) {
            // The sync toggle is sent as "true" or "false" under the key bool.
            final Map<String, String> attributes = Collections.singletonMap("bool", String.valueOf(enabled));
            AnalyticsUtil.reportEvent("settings.sync-click", attributes);
        }

        public static void reportFeedbackClick() {
            AnalyticsUtil.reportEvent("settings.feedback-click", null);
        }

        public static void reportZoneClick() {
            AnalyticsUtil.reportEvent("settings.zone-click", null);
        }

        public static void reportYDriveChange(boolean enabled) {
            // The state is sent as "enabled" or "disabled", not "true" or "false" like the
            // neighbouring settings.
            AnalyticsUtil.reportEvent("ydrive.settings.change", Collections.singletonMap("state", enabled ? "enabled" : "disabled"));

        }

        public static void reportShowPushChange(boolean enabled) {
            // The push, train-name, train-stops and auto-update toggles are each sent as "true" or
            // "false" under their own key.
            AnalyticsUtil.reportEvent("show-push.change", Collections.singletonMap("showPush", String.valueOf(enabled)));
        }

        public static void reportTrainNameChange(boolean isShown) {
            AnalyticsUtil.reportEvent("showTrainName-detail.change", Collections.singletonMap("showTrainName", String.valueOf(isShown)));
        }

        public static void reportTrainStopsChange(boolean isShown) {
            AnalyticsUtil.reportEvent("showTrainStops-detail.change", Collections.singletonMap("showTrainStops",  String.valueOf(isShown)));
        }

        public static void reportAutoUpdateChange(boolean enabled) {
            AnalyticsUtil.reportEvent("auto-update.change", Collections.singletonMap("autoUpdate", String.valueOf(enabled)));
        }

        public static void reportScheduleUploading(int value) {
            // count is a boxed Integer, not text.
            AnalyticsUtil.reportEvent("settings.schedule-uploading", Collections.singletonMap("count", value));

        }
    }

    public static abstract class StationInfoEvents {
        public static void onBackClicked(Object arg0) {
            Map<String, Object> params = new HashMap<>(1);
            // There is one positional attribute, made into text with String.valueOf.
            params.put("arg0", String.valueOf(arg0));
            AnalyticsUtil.reportEvent("station-info.back-clicked", params);
        }

        public static void onScreenShown(Object arg0, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5, Object arg6) {
            // There are seven positional attributes, arg0 to arg6, made into text.
            Map<String, Object> params = new HashMap<>(7);
            params.put("arg0", String.valueOf(arg0));
            params.put("arg1", String.valueOf(arg1));
            params.put("arg2", String.valueOf(arg2));
            params.put("arg3", String.valueOf(arg3));
            params.put("arg4", String.valueOf(arg4));
            params.put("arg5", String.valueOf(arg5));
            params.put("arg6", String.valueOf(arg6));
            AnalyticsUtil.reportEvent("station-info.screen-shown", params);
        }

        public static void onMapClicked(Object arg0) {
            Map<String, Object> params = new HashMap<>(1);
            params.put("arg0", String.valueOf(arg0));
            AnalyticsUtil.reportEvent("station-info.map-clicked", params);
        }

        public static void onMetroClicked() {
            // The metro click has no attributes.
            AnalyticsUtil.reportEvent("station-info.metro-clicked", null);
        }

        public static void onPhoneClicked(Object arg0) {
            Map<String, Object> params = new HashMap<>(1);
            params.put("arg0", String.valueOf(arg0));
            AnalyticsUtil.reportEvent("station-info.phone-clicked", params);
        }

        public static void onRouteClicked(Object arg0) {
            Map<String, Object> params = new HashMap<>(1);
            params.put("arg0", String.valueOf(arg0));
            AnalyticsUtil.reportEvent("station-info.route-clicked", params);
        }

        public static void onTaxiClicked(Object arg0) {
            Map<String, Object> params = new HashMap<>(1);
            params.put("arg0", String.valueOf(arg0));
            AnalyticsUtil.reportEvent("station-info.taxi-clicked", params);
        }

        public static void reportAppear(boolean map, boolean phone, boolean address, boolean metro, boolean taxi, boolean maproutes, String rotation) {
            Map<String, String> params = new HashMap<>(7);
            // Each block's availability is sent as "true" or "false". rotation goes in unchanged.
            params.put("map", String.valueOf(map));
            params.put("phone", String.valueOf(phone));
            params.put("address", String.valueOf(address));
            params.put("metro", String.valueOf(metro));
            params.put("taxi", String.valueOf(taxi));
            params.put("maproutes", String.valueOf(maproutes));
            params.put("rotation", rotation);
            AnalyticsUtil.reportEvent("station.info.appear", params);
        }

        public static void reportDisappear(String button) {
            Map<String, String> params = new HashMap<>(1);
            // The button name is sent unchanged.
            params.put("button", button);
            AnalyticsUtil.reportEvent("station.info.disappear", params);
        }

        public static void reportMapClick(boolean app) {
            Map<String, String> params = new HashMap<>(1);
            // true is sent as "app" and false as "browser".
            params.put("type", app ? "app" : "browser");
            AnalyticsUtil.reportEvent("station.info.map-click", params);
        }

        public static void reportMetroClick() {
            AnalyticsUtil.reportEvent("station.info.metro-click", null);
        }

        public static void reportPhoneClick(boolean string) {
            AnalyticsUtil.reportEvent("station.info.phone-click", null);
        }

        public static void reportTaxiClick(boolean app) {
            Map<String, String> params = new HashMap<>(1);
            // The "app" or "browser" mapping matches reportMapClick.
            params.put("type", app ? "app" : "browser");
            AnalyticsUtil.reportEvent("station.info.taxi-click", params);
        }

        public static void reportMapsClick(boolean app) {
            Map<String, String> params = new HashMap<>(1);
            params.put("type", app ? "app" : "browser");
            AnalyticsUtil.reportEvent("station.info.maps-click", params);
        }
    }

    public static abstract class StationScheduleEvents {
        public static void reportAppear(boolean fromFavorite, int cacheDays, String rotation) {
            Map<String, String> params = new HashMap<>(3);
            // Both values are sent as text.
            params.put("clean", String.valueOf(fromFavorite));
            params.put("from", String.valueOf(cacheDays));
            params.put("rotation", rotation);
            AnalyticsUtil.reportEvent("station.schedule.appear", params);
        }

        public static void reportDisappear(boolean intent) {
            Map<String, String> params = new HashMap<>(1);
            // The flag is sent as text under the key clean.
            params.put("clean", String.valueOf(intent));
            AnalyticsUtil.reportEvent("station.schedule.disappear", params);
        }

        public static void reportCalendarOpen() {
            // The calendar open has no attributes.
            AnalyticsUtil.reportEvent("station.schedule.calendar-open", null);
        }

        public static void reportResults(int type, Date fromDate, String rotation) {
            Map<String, String> params = new HashMap<>();
            // The type code maps 0 to "today", 1 to "tomorrow", 2 to "alldays" and anything else
            // to "date". The same mapping is repeated in the failure and choose methods and in
            // SearchEvents.
            params.put("type", type == 0 ? "today" : type == 1 ? "tomorrow" : type == 2 ? "alldays" : "date");
            // The date attribute is left out when fromDate is null, so the map holds two or three
            // entries.
            if  (fromDate != null) {
                params.put("date", TimeUtil.formatDateWithPattern(fromDate, "dd-MM-yyyy"));
            }
            params.put("rotation", rotation);
            AnalyticsUtil.reportEvent("station.schedule.results", params);
        }

        public static void reportResultsFail(int type, Date fromDate, String errorMessage) {
            Map<String, String> params = new HashMap<>();
            params.put("type", type == 0 ? "today" : type == 1 ? "tomorrow" : type == 2 ? "alldays" : "date");
            if  (fromDate != null) {
                params.put("date", TimeUtil.formatDateWithPattern(fromDate, "dd-MM-yyyy"));
            }
            // The error message is sent unchanged under the key alert.
            params.put("alert", errorMessage);
            AnalyticsUtil.reportEvent("station.schedule.results-fail", params);
        }

        public static void reportResultsGotoInfo() {
            AnalyticsUtil.reportEvent("station.schedule.results-gotoinfo", null);
        }

        public static void reportResultsChoose(String description, int type, boolean goneDate, boolean goneStation, Subtype subtype) {
            // The type code uses the same four-way mapping as reportResults.
            String typeName = (type == 0 ? "today" : type == 1 ? "tomorrow" : type == 2 ? "alldays" : "date");

            reportEvent("station.schedule.results.choose", new HashMap<String, Object>() {{
                put("id", description);
                put("type", typeName);
                put("canceled", String.valueOf(goneDate));
                put("express", String.valueOf(goneStation));
                // A null subtype is sent as an empty string instead of being dropped.
                put("subtypeCode", subtype == null ? "" : subtype.getCode());
            }});
        }

        public static void reportSuggestOpen() {
            AnalyticsUtil.reportEvent("station.schedule.suggest-open", null);
        }

        public static void reportShowDeparted() {
            Map<String, String> params = new HashMap<>(1);
            // This shares "show.departed" with SearchEvents.reportShowDeparted; the screen
            // attribute tells the two apart.
            params.put("screen", "station.schedule");
            AnalyticsUtil.reportEvent("show.departed", params);
        }

        public static void reportOpenFromThread() {
            // Opening the station schedule from a thread is reported with no attributes.
            AnalyticsUtil.reportEvent("station.schedule.openFromThread", null);
        }
    }

    public static abstract class CalendarEvents {
        public static void reportAppear(Date fromDate, Date toDate, String rotation) {
            Map<String, String> params = new HashMap<>(2);

            String fromDateFormatted = TimeUtil.formatDateWithPattern(fromDate, "dd-MM-yyyy");
            String toDateFormatted = TimeUtil.formatDateWithPattern(toDate, "dd-MM-yyyy");
            // The attribute date and the pair date_forward and date_backward are added only when
            // the formatted strings are non-empty, and the pair needs both. TextUtils.isEmpty also
            // treats a null result from TimeUtil as empty.
            if (!TextUtils.isEmpty(fromDateFormatted)) {
                params.put("date", fromDateFormatted);
                if (!TextUtils.isEmpty(toDateFormatted)) {
                    params.put("date_forward", fromDateFormatted);
                    params.put("date_backward", toDateFormatted);
                }
            }
            // rotation is added whatever the dates are.
            params.put("rotation", rotation);

            AnalyticsUtil.reportEvent("calendar.appear", params);
        }

        public static void reportDisappear(Date fromDate, Date backDate) {
            Map<String, String> params = new HashMap<>(1);

            String fromDateFormatted = TimeUtil.formatDateWithPattern(fromDate, "dd-MM-yyyy");
            String backDateFormatted = TimeUtil.formatDateWithPattern(backDate, "dd-MM-yyyy");
            // The date handling is the same as in reportAppear, with backDate as the second date
            // and no rotation.
            if (!TextUtils.isEmpty(fromDateFormatted)) {
                params.put("date", fromDateFormatted);
                if (!TextUtils.isEmpty(backDateFormatted)) {
                    params.put("date_forward", fromDateFormatted);
                    params.put("date_backward", backDateFormatted);
                }
            }

            AnalyticsUtil.reportEvent("calendar.disappear", params);
        }

        public static void reportChoose(int type, Date fromDate, Date backDate) {
            Map<String, String> params = new HashMap<>();

            String bullit = null, typeValue = "date";
            // Types 0, 1 and 2 are the quick choices: type becomes "bullit" and bullit holds
            // "today", "tomorrow" or "alldays". Any other type leaves type as "date" and bullit
            // null, so no bullit attribute is added.
            switch (type) {
                case 0: bullit = "today";     typeValue = "bullit"; break;
                case 1: bullit = "tomorrow";  typeValue = "bullit"; break;
                case 2: bullit = "alldays";   typeValue = "bullit"; break;
            }
            params.put("type", typeValue);
            if (!TextUtils.isEmpty(bullit)) {
                params.put("bullit", bullit);
            }

            String fromDateFormatted = TimeUtil.formatDateWithPattern(fromDate, "dd-MM-yyyy");
            String backDateFormatted = TimeUtil.formatDateWithPattern(backDate, "dd-MM-yyyy");
            // The dates follow the same rules as reportAppear: date needs the from date, and the
            // pair needs both dates.
            if (!TextUtils.isEmpty(fromDateFormatted)) {
                params.put("date", fromDateFormatted);
                if (!TextUtils.isEmpty(backDateFormatted)) {
                    params.put("date_forward", fromDateFormatted);
                    params.put("date_backward", backDateFormatted);
                }
            }

            AnalyticsUtil.reportEvent("calendar.choose", params);
        }
    }

    public static abstract class SuggestEvents {
        public static void reportStartTyping() {
            // The typing start event has no attributes.
            AnalyticsUtil.reportEvent("suggest.start.typing", null);
        }

        public static void reportGetSuggestResults(String query, Long zone, long time) {
            Map<String, String> params = new HashMap<>(3);
            // time is a long sent as text. zone may be null and is then sent as "null".
            params.put("query", query);
            params.put("zone", String.valueOf(zone));
            params.put("time", String.valueOf(time));
            AnalyticsUtil.reportEvent("suggest.get-suggest-results", params);
        }

        /**
         * These are keys looked up in the suggestion metadata map by reportChooseResult.
         */
        public static String cityFlagKey = "isMeta";
        public static String suggestionTypeKey = "suggestionType";

        public static void reportChooseResult(String query, Long zone, long time, boolean defaultFilling, boolean afterScroll, String stationTitle, int position, Map metadata) {
            String suggestionType = "not_set";
            String suggestionEntity = "not_set";
            // Any failure is swallowed and leaves "not_set": null metadata, a missing flag
            // (unboxing null) or a non-Boolean value. true gives "city" and false gives "station".
            try {
                suggestionType = ((Boolean) metadata.get(cityFlagKey)) ? "city" : "station";
            } catch (Exception ignored) {}
            // Only null metadata or a non-String value keeps "not_set". A missing key casts null
            // without error, so suggestion-type is then sent as null.
            try {
                suggestionEntity = (String) metadata.get(suggestionTypeKey);
            } catch (Exception ignored) {}

            Map<String, String> params = new HashMap<>(8);
            params.put("query", query);
            params.put("zone", String.valueOf(zone));
            params.put("time", String.valueOf(time));
            params.put("geo", String.valueOf(defaultFilling));
            params.put("scrolled", String.valueOf(afterScroll));
            params.put("text", stationTitle);
            params.put("type", suggestionType);
            // The position is sent as text, and query and stationTitle go in unchanged.
            params.put("pos", String.valueOf(position));
            params.put("suggestion-type", suggestionEntity);

            AnalyticsUtil.reportEvent("suggest.choose-result", params);
        }

        public static void reportScroll(String vertical) {
            Map<String, String> params = new HashMap<>(1);
            // The direction string is sent unchanged.
            params.put("direction", vertical);
            AnalyticsUtil.reportEvent("suggest.scroll", params);
        }

        public static void reportAppear(String operation, String rotation, String vertical) {
            Map<String, String> params = new HashMap<>(3);
            params.put("direction", operation);
            params.put("rotation", rotation);
            // vertical is added only when it is non-null, so the map holds two or three entries.
            if (vertical != null) {
                params.put("vertical", vertical);
            }
            AnalyticsUtil.reportEvent("suggest.appear", params);
        }

        public static void reportDisappear(boolean intent) {
            Map<String, String> params = new HashMap<>(1);
            // The flag is sent as text under the key clean.
            params.put("clean", String.valueOf(intent));
            AnalyticsUtil.reportEvent("suggest.disappear", params);
        }

        public static void reportFail(String text, Long zone) {
            Map<String, String> params = new HashMap<>(2);
            // The typed text is sent unchanged, and zone goes through String.valueOf.
            params.put("text", text);
            params.put("zone", String.valueOf(zone));
            AnalyticsUtil.reportEvent("suggest.fail", params);
        }

        public static void reportClean(String method) {
            Map<String, String> params = new HashMap<>(1);
            // The clean method name is sent unchanged.
            params.put("method", method);
            AnalyticsUtil.reportEvent("suggest.clean", params);
        }
    }

    public static abstract class SearchEvents {
        public static void reportSearchResults(Object arg0, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5, Object arg6) {
            // There are seven positional attributes made into text with String.valueOf.
            Map<String, Object> params = new HashMap<>(7);
            params.put("arg0", String.valueOf(arg0));
            params.put("arg1", String.valueOf(arg1));
            params.put("arg2", String.valueOf(arg2));
            params.put("arg3", String.valueOf(arg3));
            params.put("arg4", String.valueOf(arg4));
            params.put("arg5", String.valueOf(arg5));
            params.put("arg6", String.valueOf(arg6));
            AnalyticsUtil.reportEvent("search.search-results", params);
        }

        public static void reportSearchError(Object arg0, Object arg1, Object arg2) {
            // There are three positional attributes, made into text.
            Map<String, Object> params = new HashMap<>(3);
            params.put("arg0", String.valueOf(arg0));
            params.put("arg1", String.valueOf(arg1));
            params.put("arg2", String.valueOf(arg2));
            AnalyticsUtil.reportEvent("search.search-error", params);
        }

        public static void reportShowGoneClick() {
            // The show-gone click has no attributes.
            AnalyticsUtil.reportEvent("search.show-gone-click", null);
        }

        public static void reportScreenHidden(Object arg0) {
            // There is one positional attribute, made into text.
            Map<String, Object> params = new HashMap<>(1);
            params.put("arg0", String.valueOf(arg0));
            AnalyticsUtil.reportEvent("search.screen-hidden", params);
        }

        public static void reportScreenShown(Object arg0, Object arg1, Object arg2) {
            Map<String, Object> params = new HashMap<>(3);
            params.put("arg0", String.valueOf(arg0));
            params.put("arg1", String.valueOf(arg1));
            params.put("arg2", String.valueOf(arg2));
            AnalyticsUtil.reportEvent("search.screen-shown", params);
        }

        public static void reportTripShown(Object arg0, Object arg1) {
            // There are two positional attributes, made into text.
            Map<String, Object> params = new HashMap<>(2);
            params.put("arg0", String.valueOf(arg0));
            params.put("arg1", String.valueOf(arg1));
            AnalyticsUtil.reportEvent("search.trip-shown", params);
        }

        public static void reportSegmentClick(Object arg0, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5, Object arg6) {
            // There are seven positional attributes, arg0 to arg6, made into text.
            Map<String, Object> params = new HashMap<>(7);
            params.put("arg0", String.valueOf(arg0));
            params.put("arg1", String.valueOf(arg1));
            params.put("arg2", String.valueOf(arg2));
            params.put("arg3", String.valueOf(arg3));
            params.put("arg4", String.valueOf(arg4));
            params.put("arg5", String.valueOf(arg5));
            params.put("arg6", String.valueOf(arg6));
            AnalyticsUtil.reportEvent("search.segment-click", params);
        }

        public static void reportSegmentLongClick() {
            // The long click has no attributes.
            AnalyticsUtil.reportEvent("search.segment-long-click", null);
        }

        public static void reportAppear(boolean fromFavorite, int type, String rotation) {
            Map<String, String> params = new HashMap<>(3);
            // Both values are sent as text.
            params.put("clean", String.valueOf(fromFavorite));
            params.put("from", String.valueOf(type));
            params.put("rotation", rotation);
            AnalyticsUtil.reportEvent("search.appear", params);
        }

        public static void reportDisappear(boolean intent) {
            Map<String, String> params = new HashMap<>(1);
            params.put("clean", String.valueOf(intent));
            AnalyticsUtil.reportEvent("search.disappear", params);
        }

        public static void reportResults(int type, Date date, String rotation, boolean possibleDelay, String fromAbbreviation, String toAbbreviation, int typeTransfer) {
            Map<String, String> params = new HashMap<>();
            // The type mapping is the same as in StationScheduleEvents, and the date is added only
            // when it is non-null.
            params.put("type", type == 0 ? "today" : type == 1 ? "tomorrow" : type == 2 ? "alldays" : "date");
            if  (date != null) {
                params.put("date", TimeUtil.formatDateWithPattern(date, "dd-MM-yyyy"));
            }
            params.put("rotation", rotation);
            params.put("possibleDelay", String.valueOf(possibleDelay));
            params.put("from_rasp", fromAbbreviation);
            params.put("to_rasp", toAbbreviation);
            // transfer_type is the name Transfer.getTypeName gives for typeTransfer. from_rasp and
            // to_rasp are sent unchanged.
            params.put("transfer_type", Transfer.getTypeName(typeTransfer));
            AnalyticsUtil.reportEvent("search.results", params);
        }

        public static void reportResultsFail(int type, Date date, String reason) {
            Map<String, String> params = new HashMap<>();
            params.put("type", type == 0 ? "today" : type == 1 ? "tomorrow" : type == 2 ? "alldays" : "date");
            if  (date != null) {
                params.put("date", TimeUtil.formatDateWithPattern(date, "dd-MM-yyyy"));
            }
            // The failure reason is sent unchanged.
            params.put("reason", reason);
            AnalyticsUtil.reportEvent("search.results-fail", params);
        }

        public static void reportResultsChoose(String description, int type, String depFeed, String arrFeed, boolean departure, boolean goneStation, boolean goneDate) {
            Map<String, String> params = new HashMap<>(5);
            params.put("id", description);
            params.put("type", type == 0 ? "today" : type == 1 ? "tomorrow" : type == 2 ? "alldays" : "date");
            params.put("from", depFeed);
            params.put("to", arrFeed);
            params.put("gone", String.valueOf(departure));
            params.put("canceled", String.valueOf(goneStation));
            params.put("express", String.valueOf(goneDate));
            AnalyticsUtil.reportEvent("search.results.choose", params);
        }

        public static void reportResultsUpdate(String depFeed, String arrFeed) {
            // This is an internal event, "internal_search.results.update", with the two feeds
            // unchanged.
            HashMap<String, Object>  params = new HashMap<>();
            params.put("from", depFeed);
            params.put("to", arrFeed);
            reportInternalEvent("search.results.update", params);
        }

        public static void reportChangeDirection(String vertical) {
            // params stays null when vertical is null, so reportEvent sends the event with no
            // attributes at all.
            Map<String, String> params = null;
            if (vertical != null) {
                params = new HashMap<>(1);
                params.put("vertical", vertical);
            }
            AnalyticsUtil.reportEvent("search.change-direction", params);
        }

        public static void reportShowDeparted() {
            Map<String, String> params = new HashMap<>(1);
            // The screen value "search" tells this apart from the schedule's show.departed event.
            params.put("screen", "search");
            AnalyticsUtil.reportEvent("show.departed", params);
        }

        public static void reportResultsChooseLong() {
            // The long choose has no attributes.
            AnalyticsUtil.reportEvent("search.results.choose.long", null);
        }

    }

    public static abstract class FavoritesEvents {
        public static void reportUndoDelete() {
            // The undo event has no attributes.
            AnalyticsUtil.reportEvent("favorites.undo-delete", null);
        }

        public static void reportAppear(boolean fromFavorite, String rotation, int favoritesCount) {
            Map<String, String> params = new HashMap<>(3);
            params.put("clean", String.valueOf(fromFavorite));
            params.put("rotation", rotation);
            params.put("favorites\u0421ount", String.valueOf(favoritesCount));
            AnalyticsUtil.reportEvent("favs.appear", params);
        }

        public static void reportDisappear(long screenVisibilityTime, boolean diffFromLastTime, long diffFromLastTimeValue) {
            Map<String, String> params = new HashMap<>(3);
            // All three values are sent as text: visibility time under FavsTime, the flag under
            // NativeAD and the interval under NativeAdTime.
            params.put("FavsTime", String.valueOf(screenVisibilityTime));
            params.put("NativeAD", String.valueOf(diffFromLastTime));
            params.put("NativeAdTime", String.valueOf(diffFromLastTimeValue));
            AnalyticsUtil.reportEvent("favs.disappear", params);
        }

        public static void reportUnitTap(final long fromId, final long toId) {
            reportEvent("favs.unit.tap", new HashMap<String, Object>() {{
                // from and to go in as boxed Longs, not text.
                put("from", fromId);
                put("to", toId);
            }});
        }

        public static void reportUnitEdit() {
            // The edit, remove and delete events have no attributes.
            reportEvent("favs.unit.edit", null);
        }

        public static void reportRemove() {
            reportEvent("favs.remove", null);
        }

        public static void reportUnitDelete() {
            reportEvent("favs.unit.delete", null);
        }

        public static void reportAdd(long fromId, long toId) {
            reportEvent("favs.add", new HashMap<String, Object>() {{
                // This is the same as reportUnitTap: boxed Long ids.
                put("from", fromId);
                put("to", toId);
            }});
        }

        public static void reportUnitRotate() {
            // The rotate and delete-cancel events have no attributes.
            reportEvent("favs.unit.rotate", null);
        }

        public static void reportUnitDeleteCancel() {
            reportEvent("favs.unit.delete.cancel", null);
        }

        public static void reportUpdateCount(final int count) {
            reportEvent("favs.update.count", new HashMap<String, Object>() {{
                // favoritesCount is a boxed Integer.
                put("favoritesCount", count);
            }});
        }

        public static void reportStationNull(final String id) {
            reportEvent("favs.station.null", new HashMap<String, Object>() {{
                // The favourite id is sent unchanged.
                put("favId", id);
            }});
        }
    }

    public static abstract class ErrorEvents {

        public static void reportDataSyncError(Throwable error) {
            Map<String, String> params = new HashMap<>(1);
            // String.valueOf(Throwable) gives the throwable's toString(), normally its class name
            // and message, or "null" for a null error. The result is an ordinary event, not an
            // error report.
            params.put("error", String.valueOf(error));
            AnalyticsUtil.reportEvent("datasync.error", params);
        }

        public static void reportIncorrectData(Throwable error) {
            // This is sent through the error API under a fixed name, so the throwable's stack
            // trace goes with it.
            AppMetrica.reportError("IncorrectData", error);
        }

        public static void reportLoadFromAssets(Throwable error) {
            // This is like reportIncorrectData, under the name "loadFromAssets".
            AppMetrica.reportError("loadFromAssets", error);
        }

        public static void reportError(String message, Throwable error) {
            // It behaves the same as the top-level AnalyticsUtil.reportError.
            AppMetrica.reportError(message, error);
        }

        public static void reportErrorWithMessage(String message, Throwable error) {
            Map<String, String> params = new HashMap<>(2);
            params.put("message", message);
            params.put("error", String.valueOf(error));
            // This is reported as an event named "error" with two text attributes, not through the
            // error API.
            AnalyticsUtil.reportEvent("error", params);
        }
    }

    /**
     * The flag guards initialize. It is volatile, but it is read and written only inside the
     * synchronized initialize.
     */
    private static volatile boolean initialized = false;

    private static UserProfileUpdate buildWidgetUpdateModeAttribute(boolean isUseAlarmManager) {
        // true gives "alarm_manager" and false gives "worker_manager".
        final String currentMode = isUseAlarmManager ? "alarm_manager" : "worker_manager";
        return Attribute.customString("widget_update_mode").withValue(currentMode);
    }

    private static UserProfile buildUserProfile(GeneralAppInfo appInfo, boolean isUseAlarmManager) {
        // The installation store and widget update mode attributes are combined into one profile
        // for reportUserProfile.
        return UserProfile.newBuilder()
                .apply(buildInstallationStoreAttribute(appInfo))
                .apply(buildWidgetUpdateModeAttribute(isUseAlarmManager))
                .build();
    }

    /**
     * The SDK setup runs at most once per process. The synchronized method checks and sets the
     * flag before any SDK call, so a second call only logs and returns. Because the flag is set
     * first, an exception from the SDK calls leaves it true, and a later call does not retry.
     */
    public static synchronized void initialize(Application application) {
        Timber.d("analytics initializes %s", initialized);

        if (initialized) {
            return;
        }
        initialized = true;
        Context context = application.getApplicationContext();
        // The Pulse config is built from the application context and the histogram_prefix string
        // resource. The same config object goes to both the AppMetricaYandex initialisation and
        // AppMetrica.activate.
        AppMetricaYandexConfig config = AppMetricaYandexConfig.newBuilder("YOUR_APPMETRICA_API_KEY")
                .withPulseConfig(PulseConfig.newBuilder(context, context.getString(R.string.histogram_prefix)).build())
                .build();
        AppMetricaYandex.initialize(context, config);
        AppMetrica.activate(context, config);
        // Activity auto-tracking is registered on the Application after activation.
        AppMetrica.enableActivityAutoTracking(application);
    }

    private static UserProfileUpdate buildInstallationStoreAttribute(GeneralAppInfo appInfo) {
        // The store's network name is read from appInfo, so appInfo and its installation store
        // must be non-null.
        return Attribute.customString("installation_store").withValue(appInfo.getInstallationStore().getNetworkName());
    }

    public static synchronized void reportUserProfile(GeneralAppInfo appInfo, boolean isUseAlarmManager) {
        // It is synchronized like initialize, so a profile report and initialisation do not
        // overlap on the class lock.
        AppMetrica.reportUserProfile(buildUserProfile(appInfo, isUseAlarmManager));
    }

    public static void reportError(String message, Throwable error) {
        // A named error is sent with its throwable. reportTicketPolling uses this for polling
        // failures.
        AppMetrica.reportError(message, error);
    }

    public static void reportEvent(String name, Map<String, ?> attributes) {
        if (attributes != null) {
            // The unchecked cast lets Map<String, String> and other typed maps reach the
            // Map<String, Object> overload. Generics are erased at run time, so the same map
            // object is passed on.
            AppMetrica.reportEvent(name, (Map<String, Object>) attributes);
        } else {
            // A null map selects the name-only overload. Many methods above depend on this by
            // passing null.
            AppMetrica.reportEvent(name);
        }
    }

    public static void reportInternalEvent(String name, Map<String, ?> attributes) {
        // The "internal_" prefix is added, so "ticket-polling" becomes "internal_ticket-polling".
        // Attributes are forwarded unchanged.
        reportEvent("internal_" + name, attributes);
    }

    public static abstract class TravelCardsEvents {
        public static void cardNumberReset() {
            // The card-number and recognition events have no attributes.
            AnalyticsUtil.reportEvent("travel-cards.card-number-reset", null);
        }

        public static void cardNumberSaved() {
            AnalyticsUtil.reportEvent("travel-cards.card-number-saved", null);
        }

        public static void pauseRecognition() {
            AnalyticsUtil.reportEvent("travel-cards.recognition-paused", null);
        }

        public static void trackFillCard(Object card) {
            // The card is sent as its String.valueOf text, so a null becomes "null".
            AnalyticsUtil.reportEvent("travel-cards.fill-card", Collections.singletonMap("card", String.valueOf(card)));
        }

        public static void reportPaymentSuccess(Object arg0, Object arg1) {
            // There are two positional attributes, made into text.
            Map<String, Object> params = new HashMap<>(2);
            params.put("arg0", String.valueOf(arg0));
            params.put("arg1", String.valueOf(arg1));
            AnalyticsUtil.reportEvent("travel-cards.payment-success", params);
        }

        public static void reportPaymentFail(Object arg0, Object arg1) {
            // This has the same shape as reportPaymentSuccess, under the fail name.
            Map<String, Object> params = new HashMap<>(2);
            params.put("arg0", String.valueOf(arg0));
            params.put("arg1", String.valueOf(arg1));
            AnalyticsUtil.reportEvent("travel-cards.payment-fail", params);
        }

        public static void reportHandInputClick() {
            // The manual-input click has no attributes.
            AnalyticsUtil.reportEvent("travel-cards.hand-input-click", null);
        }
    }

    public static abstract class WhatsNewEvents {
        public static void reportCloseClicked() {
            // The what's-new close and done events have no attributes.
            AnalyticsUtil.reportEvent("whats-new.close-clicked", null);
        }

        public static void reportDoneClicked() {
            AnalyticsUtil.reportEvent("whats-new.done-clicked", null);
        }
    }

    public static abstract class ConfigEvents {
        public static void reportTestIds(Object ids) {
            // ids is sent as its toString() text, or "null" when absent.
            AnalyticsUtil.reportEvent("config.test-ids", Collections.singletonMap("ids", String.valueOf(ids)));
        }

        public static void reportFieldError(Object arg0) {
            // There is one positional attribute, made into text.
            Map<String, Object> params = new HashMap<>(1);
            params.put("arg0", String.valueOf(arg0));
            AnalyticsUtil.reportEvent("config.field-error", params);
        }
    }

    public static abstract class ExperimentEvents {
        /**
         * The experiment boxes the remote config put this install into, sent as one attribute.
         */
        public static void reportExpBoxes(Object expBoxes) {
            // String.valueOf flattens the boxes into one text value, so a null argument is sent as
            // "null".
            AnalyticsUtil.reportEvent("experiment.exp-boxes", Collections.singletonMap("exp-boxes", String.valueOf(expBoxes)));
        }
    }
}
