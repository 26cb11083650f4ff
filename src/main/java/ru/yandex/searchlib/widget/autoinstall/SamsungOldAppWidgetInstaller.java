/*
 * Targets the oldest Samsung launcher, which takes the install request as an activity start rather
 * than a broadcast. The intent carries a sec INSTALL_WIDGET action, the widget as a ComponentName
 * extra, and a width and height under sizeX and sizeY keys. The launcher activity and the receiver
 * class are the same launcher2 Launcher class, and the base class resolves its target as an
 * activity. The capabilities allow setting width and height only, with no installation check and
 * no columns or rows.
 */
package ru.yandex.searchlib.widget.autoinstall;

import android.content.ComponentName;
import android.content.Intent;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

final class SamsungOldAppWidgetInstaller extends BaseAppWidgetInstallerByActivity {
    @NonNull
    private static final AppWidgetInstallerCapabilities capabilities =  new AppWidgetInstallerCapabilities(
            false, // canCheckInstallation
            false, // canPinWidget
            false, // isPinAsync
            false, // canBeNonInteractive
            false, // canSetColumns
            false, // canSetRows
            true, // canSetWidth
            true, // canSetHeight
            false, // canSetSize
            false // canCheckPermission
    );

    @NonNull
    @Override
    public final AppWidgetInstallerCapabilities getCapabilities() {
        return capabilities;
    }

    /**
     * These keys differ from the newer Samsung spanX and spanY keys, and the sizes are sent as
     * plain ints.
     */
    private static final String EXTRA_COMPONENT = "com.sec.launcher.intent.extra.COMPONENT";
    private static final String EXTRA_SIZE_X = "com.sec.launcher.intent.extra.sizeX";
    private static final String EXTRA_SIZE_Y = "com.sec.launcher.intent.extra.sizeY";

    @Override
    protected final void putComponentExtras(@NonNull final Intent intent,
                                            @NonNull final String packageName,
                                            @NonNull final String className) {
        intent.putExtra(EXTRA_COMPONENT, new ComponentName(packageName, className));
    }

    @Override
    protected final void putWidthExtra(@NonNull final Intent intent,
                                       @IntRange(from = 1) final int width) {
        // Width goes under sizeX, and the annotation asks for a value of at least 1.
        intent.putExtra(EXTRA_SIZE_X, width);
    }

    @Override
    protected final void putHeightExtra(@NonNull final Intent intent,
                                        @IntRange(from = 1) final int height) {
        intent.putExtra(EXTRA_SIZE_Y, height);
    }

    @NonNull
    @Override
    public final String getLauncherPackage() {
        return "com.sec.android.app.launcher";
    }

    @NonNull
    @Override
    protected final String getLauncherActivity() {
        return "com.android.launcher2.Launcher";
    }

    @NonNull
    @Override
    protected final String getReceiverClass() {
        return "com.android.launcher2.Launcher";
    }

    @NonNull
    @Override
    protected final String getInstallAction() {
        return "com.sec.launcher.action.INSTALL_WIDGET";
    }
}
