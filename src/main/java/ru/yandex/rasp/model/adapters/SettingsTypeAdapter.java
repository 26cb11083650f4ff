/*
 * Deserializes the remote settings JSON, a single flat object of feature flags, polling
 * parameters, URLs and a host list, into a Settings instance. Each field starts from a local
 * default and is overwritten only when its key is present with a non-null value, so absent or null
 * keys leave the default in place. Unknown keys are skipped, so extra server fields do not break
 * parsing. Writing is a no-op.
 */
package ru.yandex.rasp.model.adapters;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import ru.yandex.rasp.model.Settings;

import timber.log.Timber;

public class SettingsTypeAdapter extends TypeAdapter<Settings> {

    /**
     * Emits nothing, because settings are only read.
     */
    @Override
    public void write(JsonWriter out, Settings value) {
        // do nothing
    }

    /**
     * Reads a JSON array of strings in order, and an empty array gives an empty list. nextString
     * also accepts numbers, but a null element makes it throw.
     */
    private List<String> readStringList(JsonReader reader) throws IOException {
        List<String> list = new ArrayList<>();
        reader.beginArray();
        while (reader.hasNext()) {
            list.add(reader.nextString());
        }
        reader.endArray();
        return list;
    }

    @Override
    public Settings read(JsonReader reader) throws IOException {
        // Defaults used when the matching key is absent or null. Of the boolean flags, only safe
        // mode and the camera flag default to true; all the others default to false.
        String updaterUrl = "https://updates.example/api/v3/updates";
        // Stays null, not an empty list, when web_view_friendly_hosts is absent or null.
        List<String> webViewFriendlyHosts = null;
        int autoUpdateInterval = 0;
        // Polling defaults: 30 orders per request, a first time step of 2, a backoff factor of
        // 1.5, at most 25 calls, a spinner time of 180 and a maximum offset of 1440 minutes.
        int pollingMaxOrdersCount = 30;
        int pollingOrdersFirstTimeStep = 2;
        double pollingOrdersExpBackoff = 1.5;
        int pollingOrdersMaxCallCount = 25;
        int pollingShowSpinnerTime = 180;
        int pollingOrdersMaxMinutesOffset = 1440;
        boolean infoBanner = false;
        boolean driveIntegration = false;
        boolean musicIntegration = false;
        boolean movistaSelling = false;
        boolean aeroexSelling = false;
        boolean iMSelling = false;
        boolean enableGooglePay = false;
        boolean isFintechSdkAndroidEnabled = false;
        boolean updaterEnabled = false;
        boolean isLibSslEnabled = false;
        boolean isVtbEnabled = false;
        boolean isSafeMode = true;
        boolean enableTrainsAndroid = false;
        boolean isNewSbpTokenAvailable = false;
        boolean isSbpTokenAvailable = false;
        boolean isSbpAvailable = false;
        boolean enableCredistory = false;
        // These two URLs default to empty strings, and because null values are skipped they can
        // never end up null.
        String credistorySearchScreenUrl = "";
        String credistoryTrainScreenUrl = "";
        boolean cameraXEnabled = true;
        boolean troikaBannerAndroidEnabled = false;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            // Null values are skipped before the switch, so typed reads such as nextBoolean never
            // meet a NULL token and the field keeps its default.
            if (reader.peek() == JsonToken.NULL) {
                reader.skipValue();
                continue;
            }
            switch (name) {
                // Each case reads with the type it expects. A value of the wrong JSON type, such
                // as a string for a boolean flag, makes the reader throw and aborts the whole
                // settings parse.
                case "auto_update_interval":
                    autoUpdateInterval = reader.nextInt();
                    break;
                case "info_banner":
                    infoBanner = reader.nextBoolean();
                    break;
                case "drive_integration":
                    driveIntegration = reader.nextBoolean();
                    break;
                case "music_integration":
                    musicIntegration = reader.nextBoolean();
                    break;
                case "movista_selling":
                    movistaSelling = reader.nextBoolean();
                    break;
                case "aeroex_selling":
                    aeroexSelling = reader.nextBoolean();
                    break;
                case "im_selling":
                    iMSelling = reader.nextBoolean();
                    break;
                case "polling_max_orders_count_in_request":
                    pollingMaxOrdersCount = reader.nextInt();
                    break;
                case "polling_orders_first_time_step":
                    pollingOrdersFirstTimeStep = reader.nextInt();
                    break;
                // Read as a double so that fractional factors such as the default 1.5 are kept.
                case "polling_orders_exp_backoff":
                    pollingOrdersExpBackoff = reader.nextDouble();
                    break;
                case "polling_orders_max_calls_count":
                    pollingOrdersMaxCallCount = reader.nextInt();
                    break;
                case "polling_orders_show_spinner_time":
                    pollingShowSpinnerTime = reader.nextInt();
                    break;
                case "polling_orders_max_minutes_offset":
                    pollingOrdersMaxMinutesOffset = reader.nextInt();
                    break;
                case "enable_google_pay":
                    enableGooglePay = reader.nextBoolean();
                    break;
                case "fintech_sdk_android_enabled":
                    isFintechSdkAndroidEnabled = reader.nextBoolean();
                    break;
                case "camera_x_enabled":
                    cameraXEnabled = reader.nextBoolean();
                    break;
                case "updater_url":
                    updaterUrl = reader.nextString();
                    break;
                case "updater_enabled":
                    updaterEnabled = reader.nextBoolean();
                    break;
                case "lib_ssl_enabled":
                    isLibSslEnabled = reader.nextBoolean();
                    break;
                case "safe_mode":
                    isSafeMode = reader.nextBoolean();
                    break;
                case "enable_vtb":
                    isVtbEnabled = reader.nextBoolean();
                    break;
                case "web_view_friendly_hosts":
                    webViewFriendlyHosts = readStringList(reader);
                    break;
                case "enable_trains_android":
                    enableTrainsAndroid = reader.nextBoolean();
                    break;
                case "is_new_sbp_token_available":
                    isNewSbpTokenAvailable = reader.nextBoolean();
                    break;
                case "is_sbp_token_available":
                    isSbpTokenAvailable = reader.nextBoolean();
                    break;
                case "is_sbp_available":
                    isSbpAvailable = reader.nextBoolean();
                    break;
                case "enable_credistory":
                    enableCredistory = reader.nextBoolean();
                    break;
                case "credistory_search_screen_url":
                    credistorySearchScreenUrl = reader.nextString();
                    break;
                case "credistory_train_screen_url":
                    credistoryTrainScreenUrl = reader.nextString();
                    break;
                case "troika_banner_android_enabled":
                    troikaBannerAndroidEnabled = reader.nextBoolean();
                    break;
                default:
                    reader.skipValue();
                    break;
            }
        }
        reader.endObject();
        // The constructor arguments are positional and many share a type, so this order must match
        // the Settings constructor exactly; swapping two booleans would still compile but would
        // assign the flags to the wrong settings.
        Settings settings = new Settings(autoUpdateInterval, infoBanner, driveIntegration, musicIntegration,
                movistaSelling, aeroexSelling, iMSelling, pollingMaxOrdersCount, pollingOrdersFirstTimeStep,
                pollingOrdersExpBackoff, pollingOrdersMaxCallCount, pollingShowSpinnerTime, pollingOrdersMaxMinutesOffset,
                enableGooglePay, isFintechSdkAndroidEnabled, cameraXEnabled, updaterUrl, updaterEnabled, isLibSslEnabled,
                isVtbEnabled, isSafeMode, enableTrainsAndroid, webViewFriendlyHosts, isNewSbpTokenAvailable, isSbpTokenAvailable,
                isSbpAvailable, enableCredistory, credistorySearchScreenUrl, credistoryTrainScreenUrl, troikaBannerAndroidEnabled);
        // Logged only after a successful parse, so nothing is logged if reading throws.
        Timber.d("Read json of settings");
        return settings;
    }
}
