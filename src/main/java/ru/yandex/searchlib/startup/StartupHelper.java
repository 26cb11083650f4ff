/*
 * Supplies device identifiers, screen size, manufacturer and country. Stored values come from the
 * migrated local preferences, and gaps are filled by a background startup request. getUuid and
 * getDeviceId return whatever is stored now, which may be null or empty; when it is empty they
 * also schedule fetchStartupInfo, so a later call can see the value. fetchStartupInfo builds a
 * StartupRequest from the stored ids and screen size, runs it through a network executor, and
 * writes the response back into preferences. Screen width and height are read lazily from the
 * default display and cached in fields.
 */
package ru.yandex.searchlib.startup;

import android.content.Context;
import android.os.Build;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.concurrent.Executor;

import ru.yandex.searchlib.IdsProvider;
import ru.yandex.searchlib.SearchLibInternal;
import ru.yandex.searchlib.network.HttpRequestExecutor;
import ru.yandex.searchlib.network.NetworkExecutorProvider;
import ru.yandex.searchlib.network.Parser;
import ru.yandex.searchlib.preferences.LocalPreferences;
import ru.yandex.searchlib.preferences.LocalPreferencesHelper;
import ru.yandex.searchlib.util.Log;

public class StartupHelper implements IdsProvider {

    private static final String LOG_TAG = "SearchLib:StartupHelper";

    @NonNull
    private final Context context;

    @NonNull
    final LocalPreferencesHelper preferencesHelper;

    @NonNull
    private final Executor executor;

    @NonNull
    final NetworkExecutorProvider networkExecutorProvider;

    /**
     * Zero means the size has not been read yet; the getters call readDisplayMetrics on first use,
     * and that call fills both fields at once.
     */
    private int screenWidth;
    private int screenHeight;

    public StartupHelper(@NonNull final Context context, @NonNull final LocalPreferencesHelper preferencesHelper,
                         @NonNull final Executor executor,
                         @NonNull final NetworkExecutorProvider networkExecutorProvider) {
        this.context = context;
        this.preferencesHelper = preferencesHelper;
        this.executor = executor;
        this.networkExecutorProvider = networkExecutorProvider;
    }

    private void readDisplayMetrics() {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();

        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }

    @Override
    @Nullable
    public String getUuid() {
        String uuid = preferencesHelper.getMigratedPreferences().getUuid();
        // The fetch runs asynchronously, so this call still returns the empty value. Every call
        // that finds an empty id schedules one more fetch.
        if (TextUtils.isEmpty(uuid)) {
            fetchStartupInfo();
        }
        return uuid;
    }

    @Override
    @Nullable
    public String getDeviceId() {
        String deviceId = preferencesHelper.getMigratedPreferences().getDeviceId();
        if (TextUtils.isEmpty(deviceId)) {
            fetchStartupInfo();
        }
        return deviceId;
    }

    @Nullable
    public String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public int getScreenWidth() {
        // If the display reports a width of 0, this check stays true and the metrics are read
        // again on every call.
        if (screenWidth == 0) {
            readDisplayMetrics();
        }
        return screenWidth;
    }

    public int getScreenHeight() {
        if (screenHeight == 0) {
            readDisplayMetrics();
        }
        return screenHeight;
    }

    @Nullable
    public String getCountry() {
        return preferencesHelper.getMigratedPreferences().getCountry();
    }

    public void fetchStartupInfo() {
        // All network and preference work in the fetch runs on the supplied executor, not on the
        // caller's thread.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The same preferences object supplies the ids for the request and receives
                    // the values from the response.
                    final LocalPreferences localPreferences = preferencesHelper.getMigratedPreferences();
                    StartupRequest request = new StartupRequest.Builder()
                            .setUrl("=")
                            .setLocationUtils(SearchLibInternal.getLocationUtils())
                            .setUuid(localPreferences.getUuid())
                            .setDeviceId(localPreferences.getDeviceId())
                            .setScreenWidth(getScreenWidth())
                            .setScreenHeight(getScreenHeight())
                            .build();
                    // The cast relies on the request's parser, StartupResponseParser, producing a
                    // StartupResponse.
                    StartupResponse response = (StartupResponse) networkExecutorProvider.createBuilder().build()
                            .execute(request);
                    // The uuid and device id are written only while they are still empty, so a
                    // saved value is kept even if the server returns a different one; the country
                    // is overwritten on every successful response.
                    if (TextUtils.isEmpty(localPreferences.getUuid())) {
                        localPreferences.setUuid(response.getUuid());
                    }
                    if (TextUtils.isEmpty(localPreferences.getDeviceId())) {
                        localPreferences.setDeviceId(response.getDeviceId());
                    }
                    localPreferences.setCountry(response.getCountry());
                } catch (InterruptedException | InterruptedIOException e) {
                    Log.e(LOG_TAG, "Interrupted", e);
                } catch (IOException e) {
                    Log.e(LOG_TAG, "Startup failed", e);
                } catch (HttpRequestExecutor.BadResponseCodeException e) {
                    Log.e(LOG_TAG, "Startup bad response", e);
                } catch (Parser.IncorrectResponseException e) {
                    Log.e(LOG_TAG, "Incorrect response", e);
                }
            }
        });
    }
}
