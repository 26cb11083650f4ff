/*
 * Registers a launcher app in Robolectric's package manager so that code querying launcher
 * activities can find it.
 */
package com.yandex.suggest

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import org.robolectric.Shadows.shadowOf

/** Adds a launcher app with the given label to Robolectric's package manager. */
fun installLauncherApp(context: Context, packageName: String, label: String) {
    val main = ComponentName(packageName, "$packageName.Main")
    // The label is set on the activity entry that addActivityIfNotPresent returns.
    shadowOf(context.packageManager).addActivityIfNotPresent(main).nonLocalizedLabel = label
    // The MAIN action with the LAUNCHER category is what marks the activity as a launcher entry.
    shadowOf(context.packageManager).addIntentFilterForActivity(main,
        IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
}
