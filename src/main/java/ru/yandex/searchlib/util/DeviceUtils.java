/*
 * Reads device facts used for reporting and for vendor-specific branching: display metrics, vendor
 * OS version, app standby bucket, power-save mode and night mode. Vendor checks compare
 * Build.MANUFACTURER ignoring case, and isXiaomi keeps its answer in a static cache.
 * getCustomOsVersion and getMiuiVersion build on these checks by reading a system property through
 * the getprop command. getAppStandbyBucket feeds both the bucket-name mapping and the restriction
 * check.
 */
package ru.yandex.searchlib.util;

import android.annotation.TargetApi;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.PowerManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceUtils {
    private static final String TAG = "[SL:DeviceUtils]";

    /**
     * The string names returned by getAppStandbyBucketName.
     */
    public static final String BUCKET_EXEMPTED = "exempted";
    public static final String BUCKET_ACTIVE = "active";
    public static final String BUCKET_WORKING_SET = "working_set";
    public static final String BUCKET_FREQUENT = "frequent";
    public static final String BUCKET_RARE = "rare";
    public static final String BUCKET_NEVER = "never";
    public static final String BUCKET_UNSUPPORTED = "unsupported";

    /**
     * Null until isXiaomi first runs; after that it holds the result for the life of the process.
     */
    private static Boolean isMiuiCache = null;
    /**
     * Device codenames compared against the lower-cased Build.DEVICE; on these devices isXiaomi
     * returns false.
     */
    private static final String[] sproutDevices = new String[] {
        "tissot_sprout", "jasmine_sprout", "daisy_sprout", "laurel_sprout"
    };

    /**
     * Get some information about device.
     * @return device information in json format
     */
    @NonNull
    public static String getDeviceInfoJson(@NonNull Context context) {
        JSONObject device = new JSONObject();
        Resources resources = context.getResources();
        try {
            Configuration configuration = resources.getConfiguration();
            device.put("fontScale", configuration.fontScale);
            device.put("density", resources.getDisplayMetrics().density);
            device.put("densityDpi", resources.getDisplayMetrics().densityDpi);
            // When getCustomOsVersion returns null, JSONObject.put removes the key, so custom_os
            // is absent on other vendors. A JSONException skips the remaining fields but still
            // returns what was already added.
            device.put("custom_os", getCustomOsVersion());
        } catch (JSONException e) {
            // just ignore
        }
        return device.toString();
    }

    /**
     * App standby bucket (API 28+).
     *
     * @param context application context
     * @return one of AppStandbyBuckets constants, or -1 if unsupported or failed
     */
    public static int getAppStandbyBucket(@NonNull Context context) {
        // UsageStatsManager.getAppStandbyBucket exists only from API 28. A missing service or any
        // exception is logged.
        if (Build.VERSION.SDK_INT >= 28) {
            try {
                return ((UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE))
                        .getAppStandbyBucket();
            } catch (Exception e) {
                Log.error(TAG, "", e);
                return -1;
            }
        }
        return -1;
    }

    @NonNull
    public static String getAppStandbyBucketName(@NonNull Context context) {
        int standbyBucket = getAppStandbyBucket(context);
        // -1 is the unsupported-or-failed marker from getAppStandbyBucket. Any value not listed
        // here comes back as unknown_ followed by the number.
        switch (standbyBucket) {
            case -1:
                return BUCKET_UNSUPPORTED;
            case UsageStatsManager.STANDBY_BUCKET_ACTIVE:
                return BUCKET_ACTIVE;
            case 5: // exempted bucket
                return BUCKET_EXEMPTED;
            case UsageStatsManager.STANDBY_BUCKET_FREQUENT:
                return BUCKET_FREQUENT;
            case 50: // never bucket
                return BUCKET_NEVER;
            case UsageStatsManager.STANDBY_BUCKET_RARE:
                return BUCKET_RARE;
            case UsageStatsManager.STANDBY_BUCKET_WORKING_SET:
                return BUCKET_WORKING_SET;
        }

        return "unknown_" + standbyBucket;
    }

    @Nullable
    public static String getCustomOsVersion() {
        String result;
        final boolean isXiaomi = isXiaomi();
        final boolean isHuawei = isHuawei();
        final boolean isMeizu = isManufacturer("meizu");
        // Only these three vendors have a property to read. A Xiaomi device on the sprout list
        // fails isXiaomi, so it also returns null here.
        if (!(isXiaomi || isHuawei || isMeizu)) {
            return null;
        }

        // The order matters: the first matching vendor chooses the property.
        String property;
        if (isXiaomi) {
            property = "ro.miui.ui.version.name";
        } else if (isHuawei) {
            property = "ro.build.version.emui";
        } else {
            property = "ro.build.display.id";
        }

        try {
            Process process = Runtime.getRuntime().exec("getprop " + property);
            BufferedReader bufferedReader = new BufferedReader(
                    new InputStreamReader(process.getInputStream()));
            // Only the first output line is kept. readLine returns null if the command prints
            // nothing, and that null passes through as the result.
            result = bufferedReader.readLine();
            process.destroy();
            bufferedReader.close();
        } catch (IOException e) {
            result = null;
            Log.error(TAG, "Did not get custom version (EMUI, MIUI, Flyme)", e);
        }

        return result;
    }

    @Nullable
    public static Integer getMiuiVersion() {
        if (!isXiaomi()) {
            return null;
        }

        Integer miuiVer = null;
        String miuiVersion = getCustomOsVersion();
        if (miuiVersion != null) {
            // Drops one leading V or v before parsing. "V12" gives 12, while "V12.5" fails to
            // parse, is logged, and yields null.
            if (miuiVersion.startsWith("V") || miuiVersion.startsWith("v")) {
                miuiVersion = miuiVersion.substring(1);
            }
            try {
                miuiVer = Integer.parseInt(miuiVersion);
            } catch (NumberFormatException e) {
                Log.error(TAG, "Wrong format for MIUI", e);
            }
        }
        return miuiVer;
    }

    @TargetApi(28)
    public static boolean isAppStandbyRestricted(@NonNull Context context) {
        // Compares bucket numbers. The unsupported marker -1 and the exempted bucket 5 are below
        // ACTIVE (10), so they count as unrestricted; working set, frequent, rare and never count
        // as restricted.
        return DeviceUtils.getAppStandbyBucket(context) > UsageStatsManager.STANDBY_BUCKET_ACTIVE;
    }

    public static boolean isDarkTheme(@NonNull Context context) {
        // Masks out the night bits of uiMode, so UI_MODE_NIGHT_UNDEFINED counts as not dark.
        return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES;
    }

    public static boolean isManufacturer(@NonNull String value) {
        return Build.MANUFACTURER.equalsIgnoreCase(value);
    }

    public static boolean isHuawei() {
        return isManufacturer("huawei");
    }

    public static boolean isPowerSaveMode(@NonNull Context context) {
        // PowerManager.isPowerSaveMode needs API 21; older versions, and any exception, report
        // false.
        if (Build.VERSION.SDK_INT >= 21) {
            try {
                PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
                return pm.isPowerSaveMode();
            } catch (Exception e) {
                Log.error(TAG, "", e);
                return false;
            }
        } else {
            return false;
        }
    }

    public static boolean isSamsung() {
        return isManufacturer("samsung");
    }

    /**
     * Xiaomi launchers cap the widget's lines, so elements past the cap are swapped for the
     * stored replacements.
     */
    public static boolean needsElementReplacement() {
        return isXiaomi();
    }

    public static boolean isXiaomi() {
        // Computed once per process. A Xiaomi manufacturer counts only when the device codename is
        // not in sproutDevices.
        if (isMiuiCache == null) {
            isMiuiCache = isManufacturer("xiaomi") &&
                    !Arrays.asList(sproutDevices).contains(Build.DEVICE.toLowerCase());
        }
        return isMiuiCache;
    }
}
