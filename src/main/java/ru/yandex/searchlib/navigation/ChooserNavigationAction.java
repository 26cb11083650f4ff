/*
 * Navigation action that opens either a single target intent or a system chooser over several
 * apps. Before showing a chooser it reports the offered package names and the isFinal flag to
 * widget statistics.
 */
package ru.yandex.searchlib.navigation;

import android.content.Context;
import android.content.Intent;
import androidx.annotation.NonNull;

import java.util.Arrays;
import java.util.Collection;

import ru.yandex.searchlib.common.R;
import ru.yandex.searchlib.stat.WidgetStat;

class ChooserNavigationAction extends BaseNavigationAction {

    @NonNull
    private final WidgetStat stat;

    @NonNull
    private final ChooserIntents intents;

    /**
     * Used only in the statistics report. The provider sets it to true when the apps were matched
     * by title search rather than by package name.
     */
    private final boolean isFinal;

    ChooserNavigationAction(@NonNull final String key, @NonNull final ChooserIntents intents, final boolean isFinal,
                            @NonNull final WidgetStat stat) {
        super(key);
        this.intents = intents;
        this.isFinal = isFinal;
        this.stat = stat;
    }

    @Override
    public boolean start(@NonNull final Context context) {
        final Intent launchIntent = intents.getIntent();
        final Intent[] launcherIntents = intents.getIntents();
        // A chooser is shown only when extra initial intents exist. With a null or empty array,
        // the main intent is launched directly and nothing is reported.
        if (launcherIntents != null && launcherIntents.length != 0) {
            final Collection<String> packageNames = intents.getPackageNames();
            stat.reportNavigationChooser(key, packageNames.toArray(new String[packageNames.size()]), isFinal);
            // The main intent becomes the chooser's target and the labeled intents are added as
            // extra choices through EXTRA_INITIAL_INTENTS. The result tells whether the chooser
            // activity was started.
            return startActivitySafely(context, Intent.createChooser(launchIntent,
                    context.getString(R.string.searchlib_speech_navigation_select_app)).putExtra(Intent.EXTRA_INITIAL_INTENTS, launcherIntents));
        }
        return startActivitySafely(context, launchIntent);
    }

    @NonNull
    @Override
    public String toString() {
        return String.format("NavigationAction{%s, %s, {%s}}", getKey(), intents.getIntent(), Arrays.deepToString(intents.getIntents()));
    }
}
