/*
 * Provides static Android helpers: finding the current process name, looking up fragments by index
 * with a type check, and restarting the app. The process name is read first from
 * /proc/<pid>/cmdline and, only if that yields null, from ActivityManager. isMainProcess compares
 * that name with the application's declared process name. Each lookup path reports its own failure
 * to analytics before returning null, and getCurrentProcessName throws when both fail.
 */
package ru.yandex.rasp.util;

import android.app.ActivityManager;
import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

import ru.yandex.rasp.base.ui.RequestFragment;
import ru.yandex.rasp.ui.SplashActivity;

public abstract class Utils {

    public static String getCurrentProcessName(final Context context) {
        int pid = android.os.Process.myPid();
        String processName = getProcessNameFromProc(pid, context);
        // Only null triggers the fallback; an empty cmdline read gives an empty string, which is
        // passed through unchanged.
        if (processName == null) {
            processName = getProcessNameFromActivityManager(pid, context);
        }
        if (processName == null) {
            throw new IllegalStateException("getCurrentProcessName() failed!");
        }
        return processName;
    }

    public static Fragment findFragmentByIndex(final int index, FragmentManager fm) {
        final List<Fragment> fragments = fm.getFragments();
        // The size check only guards the lookup; the fragment is then found by tag, not by list
        // position, e.g. index 2 looks up tag "f2".
        if (fragments.size() > index) {
            return fm.findFragmentByTag("f" + index);
        }
        return null;
    }

    public static RequestFragment findRequestFragment(final int index,
                                                      final FragmentManager fm) {
        final Fragment fragment = findFragmentByIndex(index, fm);
        // Returns null both when no fragment has the tag and when the one found is not a
        // RequestFragment.
        return fragment == null
                ? null
                : (RequestFragment) castTo(fragment, RequestFragment.class);
    }

    public static Object castTo(final Object o, final Class aClass) {
        // Returns null instead of throwing when o is null or of another type, since isInstance is
        // false for both.
        if (aClass.isInstance(o)) {
            return aClass.cast(o);
        }
        return null;
    }

    /**
     * Throws, through getCurrentProcessName, when the current process name cannot be found.
     */
    public static boolean isMainProcess(final Context context) {
        final String mainProcessId = context.getApplicationInfo().processName;
        final String currentProcessId = getCurrentProcessName(context);
        return currentProcessId.equals(mainProcessId);
    }

    private static String getProcessNameFromActivityManager(final int currentPid, final Context context) {
        final ActivityManager manager =
                (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        final List<ActivityManager.RunningAppProcessInfo> processes =
                manager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo processInfo : processes) {
            if (processInfo.pid == currentPid) {
                return processInfo.processName;
            }
        }
        // Reached when no running process has this pid.
        AnalyticsUtil.ErrorEvents.reportError("getCurrentProcessName() by getRunningAppProcesses() failed", new IllegalStateException());
        return null;
    }

    private static String getProcessNameFromProc(final int currentPid, final Context context) {
        String processName = null;
        final String filename = "/proc/" + currentPid + "/cmdline";
        BufferedReader reader = null;
        try {
            // ISO-8859-1 maps each byte to one char, so the bytes are copied unchanged.
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(new File(filename)), "iso-8859-1"));
            int c;
            final StringBuilder builder = new StringBuilder();
            // Reading stops at the first NUL byte or at end of file, so only the first
            // NUL-terminated entry of cmdline is kept.
            while ((c = reader.read()) > 0) {
                builder.append((char) c);
            }
            processName = builder.toString();
        } catch (IOException e) {
            // On failure processName stays null, which sends the caller to the ActivityManager
            // fallback.
            AnalyticsUtil.ErrorEvents.reportError("getCurrentProcessName() by /proc failed", e.getCause());
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    AnalyticsUtil.ErrorEvents.reportError("getCurrentProcessName() by /proc reader.close() failed", e.getCause());
                }
            }
        }
        return processName;
    }

    public static void restartApp(final Context context) {
        // The splash activity is started before the process exits with status 0; exiting first
        // would leave nothing to relaunch.
        SplashActivity.start(context);
        Runtime.getRuntime().exit(0);
    }
}
