/*
 * Converts widget work requests between two forms: an Intent whose action string names the
 * request, and a numeric job id plus a PersistableBundle of extras that a job can carry. Two
 * static maps, filled once when the class loads, pair each action string with its job id in both
 * directions. buildIntentForJob goes from a job id and bundle to an Intent, and parseJobAction
 * goes the other way. The rules for which extras travel with each action therefore have to be kept
 * the same in both methods. Only values a PersistableBundle can hold are carried, and other values
 * are dropped on the way.
 */
package ru.yandex.searchlib.widget.ext.compat;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import ru.yandex.searchlib.util.Log;
import ru.yandex.searchlib.widget.ext.WidgetIntentHelper;
import ru.yandex.searchlib.widget.ext.WidgetJobIdRegistry;

/**
 * Converter between WidgetStartJobAction and Intent
 */
@TargetApi(21)
public class WidgetStartJobActionHelper {

    /**
     * Forward table from action string to job id, and the single source for both lookups. A new
     * action needs an entry here plus matching extras handling in both conversion methods.
     */
    private static final Map<String, Integer> actionToJobId = new ArrayMap<>(11);

    static {
        actionToJobId.put("ru.yandex.searchlib.widget.APPWIDGET_UPDATE_OPTIONS", WidgetJobIdRegistry.JOB_ID_APPWIDGET_UPDATE_OPTIONS);
        actionToJobId.put("ru.yandex.searchlib.widget.PREFS_CHANGED", WidgetJobIdRegistry.JOB_ID_PREFS_CHANGED);
        actionToJobId.put("ru.yandex.searchlib.widget.LINES_CHANGED", WidgetJobIdRegistry.JOB_ID_LINES_CHANGED);
        actionToJobId.put("ru.yandex.searchlib.widget.REQUEST_UPDATE_INFORMERS", WidgetJobIdRegistry.JOB_ID_REQUEST_UPDATE_INFORMERS);
        actionToJobId.put("ru.yandex.searchlib.widget.APPWIDGET_UPDATE", WidgetJobIdRegistry.JOB_ID_APPWIDGET_UPDATE);
        actionToJobId.put("ru.yandex.searchlib.widget.CANCEL_INFORMERS_UPDATE", WidgetJobIdRegistry.JOB_ID_CANCEL_INFORMERS_UPDATE);
        actionToJobId.put("ru.yandex.searchlib.widget.LOCATION_PERMISSION_GRANTED", WidgetJobIdRegistry.JOB_ID_LOCATION_PERMISSION_GRANTED);
        actionToJobId.put("ru.yandex.searchlib.widget.UPDATE_INFORMERS_STARTED", WidgetJobIdRegistry.JOB_ID_UPDATE_INFORMERS_STARTED);
        actionToJobId.put("ru.yandex.searchlib.widget.UPDATE_BATTERY", WidgetJobIdRegistry.JOB_ID_UPDATE_BATTERY);
        actionToJobId.put("ru.yandex.searchlib.widget.UPDATE_INFORMERS", WidgetJobIdRegistry.JOB_ID_UPDATE_INFORMERS);
        actionToJobId.put("ru.yandex.searchlib.widget.UPDATE_TIME", WidgetJobIdRegistry.JOB_ID_UPDATE_TIME);
        actionToJobId.put("ru.yandex.searchlib.widget.UPDATE_SPECIFIC_INFORMERS", WidgetJobIdRegistry.JOB_ID_UPDATE_SPECIFIC_INFORMERS);
    }

    private static final SparseArray<String> jobIdToAction = new SparseArray<>(actionToJobId.size());

    static {
        // This block must run after the one that fills actionToJobId, which the order of the
        // static initializers in the source ensures. If two actions shared a job id, the one
        // iterated later would overwrite the earlier one here.
        for (Map.Entry<String, Integer> entry : actionToJobId.entrySet()) {
            jobIdToAction.put(entry.getValue(), entry.getKey());
        }
    }

    /**
     * Rebuilds the Intent for a job, or logs and returns null when the id has no action. Each
     * known id copies only the extras its action uses. Ids with no branch below, such as the
     * battery or time updates, yield an Intent that carries the action alone.
     */
    @Nullable
    public static Intent buildIntentForJob(int jobId, @NonNull PersistableBundle extras) {
        final String action = jobIdToAction.get(jobId);
        if (action == null) {
            Log.log("[SL:WidgetStartJobActionHelper]", "Unknown jobId " + jobId);
            return null;
        }

        Intent intent = new Intent(action);
        if (jobId == WidgetJobIdRegistry.JOB_ID_APPWIDGET_UPDATE_OPTIONS) {
            putAppWidgetIdExtra(extras, intent);
            // Options are stored as a nested PersistableBundle. Only its int values are copied
            // back into a plain Bundle, which matches what parseJobAction stored.
            PersistableBundle widgetOptions = extras.getPersistableBundle("widgetOptions");
            if (widgetOptions != null) {
                Bundle bundle = new Bundle(4);
                copyIntOptions(widgetOptions, bundle);
                intent.putExtra("widgetOptions", bundle);
            }
        } else if (jobId == WidgetJobIdRegistry.JOB_ID_PREFS_CHANGED) {
            putAppWidgetIdExtra(extras, intent);
            // The preference list is kept as a String array because PersistableBundle has no list
            // type. It is turned back into the ArrayList that the Intent side reads.
            String[] changedPrefs = extras.getStringArray("changedPrefs");
            if (changedPrefs != null) {
                ArrayList<String> changedPrefsList = new ArrayList<>(Arrays.asList(changedPrefs));
                intent.putStringArrayListExtra("changedPrefs", changedPrefsList);
                // The line number is restored only when the changed set includes ELEMENTS. For
                // example, [ELEMENTS] with elementsLineNumber 2 yields both extras, while a set
                // without ELEMENTS drops the number even if the bundle has one.
                if (changedPrefsList.contains("ELEMENTS") && extras.containsKey("elementsLineNumber")) {
                    intent.putExtra("elementsLineNumber", extras.getInt("elementsLineNumber"));
                }
            }
        } else if (jobId == WidgetJobIdRegistry.JOB_ID_LINES_CHANGED) {
            putAppWidgetIdExtra(extras, intent);
        } else if (jobId == WidgetJobIdRegistry.JOB_ID_APPWIDGET_UPDATE) {
            // This is written even when the bundle has no array, in which case the extra holds
            // null.
            intent.putExtra("appWidgetIds", extras.getIntArray("appWidgetIds"));
        } else if (jobId == WidgetJobIdRegistry.JOB_ID_REQUEST_UPDATE_INFORMERS || jobId == WidgetJobIdRegistry.JOB_ID_UPDATE_INFORMERS_STARTED) {
            putAppWidgetIdExtra(extras, intent);
        } else if (jobId == WidgetJobIdRegistry.JOB_ID_UPDATE_SPECIFIC_INFORMERS) {
            intent.putExtra("appWidgetIds", extras.getIntArray("appWidgetIds"));
            String[] elementsToUpdate = extras.getStringArray("elementsToUpdate");
            if (elementsToUpdate != null) {
                intent.putExtra("elementsToUpdate", elementsToUpdate);
            }
        }
        return intent;
    }

    /**
     * Turns an incoming Intent into a job id and extras. It logs and returns null when the action
     * is missing or has no job id.
     */
    @Nullable
    public static WidgetStartJobAction parseJobAction(@NonNull Intent intent) {
        String action = intent.getAction();
        if (action == null) {
            Log.log("[SL:WidgetStartJobActionHelper]", "null action");
            return null;
        }
        Integer jobId = actionToJobId.get(action);
        if (jobId == null) {
            Log.log("[SL:WidgetStartJobActionHelper]", "Unknown action " + action);
            return null;
        }

        // The bundle starts empty, so actions without a case below, or whose extras are absent,
        // produce a job with an empty bundle.
        PersistableBundle extras = new PersistableBundle();
        switch (action) {
            case "ru.yandex.searchlib.widget.APPWIDGET_UPDATE_OPTIONS":
                copyAppWidgetIdToBundle(intent, extras);
                // Only int values survive the copy, since the options Bundle may hold types that
                // PersistableBundle cannot store.
                if (intent.hasExtra("widgetOptions")) {
                    Bundle widgetOptions = intent.getBundleExtra("widgetOptions");
                    PersistableBundle persistableBundle = new PersistableBundle(4);
                    copyIntOptions(widgetOptions, persistableBundle);
                    extras.putPersistableBundle("widgetOptions", persistableBundle);
                }
                break;
            case "ru.yandex.searchlib.widget.APPWIDGET_UPDATE":
                copyAppWidgetIdsToBundle(intent, extras);
                break;
            case "ru.yandex.searchlib.widget.PREFS_CHANGED":
                copyAppWidgetIdToBundle(intent, extras);
                if (intent.hasExtra("changedPrefs")) {
                    ArrayList<String> changedPrefs = intent.getStringArrayListExtra("changedPrefs");
                    // Stored as an array because PersistableBundle holds String arrays but not
                    // lists.
                    extras.putStringArray("changedPrefs", changedPrefs.toArray(new String[changedPrefs.size()]));
                    if (changedPrefs.contains("ELEMENTS") && intent.hasExtra("elementsLineNumber")) {
                        extras.putInt("elementsLineNumber", intent.getIntExtra("elementsLineNumber", 0));
                    }
                }
                break;
            case "ru.yandex.searchlib.widget.LINES_CHANGED":
            case "ru.yandex.searchlib.widget.UPDATE_INFORMERS_STARTED":
            case "ru.yandex.searchlib.widget.REQUEST_UPDATE_INFORMERS":
                copyAppWidgetIdToBundle(intent, extras);
                break;
            case "ru.yandex.searchlib.widget.UPDATE_SPECIFIC_INFORMERS":
                copyAppWidgetIdsToBundle(intent, extras);
                if (intent.hasExtra("elementsToUpdate")) {
                    extras.putStringArray("elementsToUpdate", intent.getStringArrayExtra("elementsToUpdate"));
                }
                break;
            default:
                break;
        }

        // The returned action captures jobId and extras. The same bundle instance is returned on
        // every getExtras call, so a change made through it is seen by later callers.
        return new WidgetStartJobAction() {
            @Override
            public final int getJobId() {
                return jobId;
            }

            @NonNull
            @Override
            public final PersistableBundle getExtras() {
                return extras;
            }
        };
    }

    /**
     * Copies the id array, read through WidgetIntentHelper, only if the Intent carries one.
     */
    private static void copyAppWidgetIdsToBundle(@NonNull Intent intent, @NonNull PersistableBundle extras) {
        if (intent.hasExtra("appWidgetIds")) {
            extras.putIntArray("appWidgetIds", WidgetIntentHelper.getAppWidgetIds(intent));
        }
    }

    /**
     * Copies the single widget id, read through WidgetIntentHelper, only if the Intent carries
     * one, so the bundle never gets a default value in its place.
     */
    private static void copyAppWidgetIdToBundle(@NonNull Intent intent, @NonNull PersistableBundle extras) {
        if (intent.hasExtra("appWidgetId")) {
            extras.putInt("appWidgetId", WidgetIntentHelper.getAppWidgetId(intent));
        }
    }

    /**
     * Copies every entry whose value is an Integer and skips all others. Working on BaseBundle,
     * the shared parent type, lets one method serve both Bundle to PersistableBundle and the
     * reverse. For example, a source holding an int and a String copies just the int.
     */
    private static void copyIntOptions(@NonNull BaseBundle source, @NonNull BaseBundle destination) {
        for (String key : source.keySet()) {
            Object value = source.get(key);
            if (value instanceof Integer) {
                destination.putInt(key, (Integer) value);
            }
        }
    }

    /**
     * Sets the widget id on the Intent only when the bundle has it, so a job without an id yields
     * an Intent with no extra rather than one holding 0.
     */
    private static void putAppWidgetIdExtra(@NonNull PersistableBundle extras, @NonNull Intent intent) {
        if (extras.containsKey("appWidgetId")) {
            intent.putExtra("appWidgetId", extras.getInt("appWidgetId"));
        }
    }
}
