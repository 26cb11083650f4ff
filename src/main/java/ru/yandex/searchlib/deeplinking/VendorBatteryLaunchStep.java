/*
 * A launch step that opens a vendor power-manager screen. It looks up Build.MANUFACTURER in a
 * table keyed by lowercase manufacturer name, tries each listed activity through an
 * IntentHandlerStep, and returns the first result that is not null. For manufacturers with no
 * table entry it returns null at once.
 */
package ru.yandex.searchlib.deeplinking;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import java.util.Locale;
import java.util.Map;

class VendorBatteryLaunchStep extends LaunchStrategies.IntentHandlerStep {

    private static final String[][] vendorComponents = new String[][] {
            {
                    "com.huawei.systemmanager",
                    "com.huawei.systemmanager.power.ui.HwPowerManagerActivity"
            }
    };

    private static final Map<String, String[][]> componentsByManufacturer = new ArrayMap<>();

    // static initializer
    static {
        componentsByManufacturer.put("huawei", vendorComponents);
    }

    public VendorBatteryLaunchStep() {
        super(new Intent());
    }

    @Nullable
    @Override
    public String resolveUrl(@NonNull final Context context) {
        // Lowercasing with Locale.US keeps the key lookup from depending on the device locale. For
        // example, "HUAWEI" always becomes the "huawei" key.
        final String[][] componentsData = componentsByManufacturer.get(Build.MANUFACTURER.toLowerCase(Locale.US));
        if (componentsData == null) {
            return null;
        }

        // Each entry is a {package, activity class} pair, launched in a new, cleared task. Entries
        // are tried in table order, and null is returned when none resolves.
        for (final String[] data : componentsData) {
            final ComponentName component = new ComponentName(data[0], data[1]);
            final String launch = new LaunchStrategies.IntentHandlerStep(
                    new Intent().setComponent(component).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
            ).resolveUrl(context);
            if (launch != null) {
                return launch;
            }
        }
        return null;
    }
}
