/*
 * Builds ChooserIntents from a map of activities to their launch intents. With one entry, a single
 * deep-link launch intent is returned without extras. With several, each remaining entry becomes a
 * LabeledIntent that carries the activity's label and icon, and the main intent is either an empty
 * placeholder or the first raw launch intent, depending on the SDK level. One iterator is shared
 * by the single-entry path, the optional first-entry pull and the labeling loop, so the order in
 * which entries are consumed decides which app ends up as the chooser target.
 */
package ru.yandex.searchlib.navigation;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.LabeledIntent;
import android.os.Build;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import ru.yandex.searchlib.deeplinking.NavigationDeepLinkBuilder;
import ru.yandex.searchlib.util.ApplicationUtils;

/*package*/ class DefaultChooserIntents implements ChooserIntents {
    @NonNull
    private final Intent intent;
    @Nullable
    private final Intent[] intents;
    @NonNull
    private final Collection<String> packageNames;

    private DefaultChooserIntents(@NonNull final Intent intent, @Nullable final Intent[] intents, @NonNull final Collection<String> packageNames) {
        this.intent = intent;
        this.intents = intents;
        this.packageNames = packageNames;
    }

    @NonNull
    /*package*/ static ChooserIntents create(@NonNull final Context context, @NonNull final String query,
                                             @NonNull final Map<ActivityInfo, Intent> launchInfos, final boolean isFinal) {
        // An empty map is rejected, because both branches below need at least one entry.
        if (launchInfos.isEmpty()) {
            throw new IllegalArgumentException("launchInfos is empty");
        }
        // Package names of every activity in the map; they are passed into each deep link and kept
        // for statistics.
        final Collection<String> packageNames = ApplicationUtils.getPackageNames(launchInfos.keySet());

        final Iterator<Map.Entry<ActivityInfo, Intent>> iterator = launchInfos.entrySet().iterator();
        // a single launch info needs no chooser, its intent is launched directly
        if (launchInfos.size() == 1) {
            final Intent intent = NavigationDeepLinkBuilder.forLaunch(query, iterator.next().getValue(), packageNames, isFinal).build(context);
            return new DefaultChooserIntents(intent, null, packageNames);
        }

        final Intent intent;
        if (supportsLabeledIntents()) {
            // all options come from the initial intents, the chooser target stays empty
            intent = new Intent();
        } else {
            // Below M, the first entry's raw intent becomes the chooser target without going
            // through the deep-link builder, and it is consumed from the iterator, so the loop
            // labels only the rest. For example, three apps give one target plus two labeled
            // intents here, while on M and later all three become labeled intents.
            intent = iterator.next().getValue();
        }

        final List<LabeledIntent> labeledIntents = new ArrayList<>(launchInfos.size());
        while (iterator.hasNext()) {
            final Map.Entry<ActivityInfo, Intent> entry = iterator.next();
            final Intent payloadIntent = NavigationDeepLinkBuilder.forLaunch(query, entry.getValue(), packageNames, isFinal).build(context);
            final ActivityInfo activityInfo = entry.getKey();
            // The label and icon fall back to the application's own when the activity leaves them
            // at zero.
            final int labelRes = activityInfo.labelRes != 0 ? activityInfo.labelRes : activityInfo.applicationInfo.labelRes;
            final int icon = activityInfo.icon != 0 ? activityInfo.icon : activityInfo.applicationInfo.icon;
            labeledIntents.add(new LabeledIntent(payloadIntent, activityInfo.packageName, labelRes, icon));
        }

        // With two or more entries this array is never empty, because M and later label every
        // entry and older releases label all but the first. ChooserNavigationAction therefore
        // always shows a chooser for results built on this path.
        return new DefaultChooserIntents(
                intent,
                labeledIntents.toArray(new Intent[labeledIntents.size()]),
                packageNames);
    }

    /**
     * True from API level 23 (M) on.
     */
    private static boolean supportsLabeledIntents() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }


    @NonNull
    @Override
    public Intent getIntent() {
        return intent;
    }

    @Nullable
    @Override
    public Intent[] getIntents() {
        return intents;
    }

    @NonNull
    @Override
    public Collection<String> getPackageNames() {
        return packageNames;
    }
}
