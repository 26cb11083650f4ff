/*
 * Derives job ids by adding an entry's base, a fixed offset and a per-job index. Entries with
 * different bases therefore get separate id ranges, and each constant here uses defaultJobEntry.
 */
package ru.yandex.searchlib;

import androidx.annotation.NonNull;

public class JobIdRegistry {
    public static class JobEntry {
        final int baseId;

        JobEntry(final int baseId) {
            this.baseId = baseId;
        }
    }

    public static final JobEntry defaultJobEntry = new JobEntry(0);
    public static final JobEntry widgetJobEntry = new JobEntry(100);

    public static final int barInstallJobId = getJobId(0, defaultJobEntry);
    public static final int widgetInstallJobId = getJobId(1, defaultJobEntry);
    public static final int splashJobId = getJobId(2, defaultJobEntry);
    public static final int INFORMERS_UPDATE_JOB_ID = getJobId(3, defaultJobEntry);
    public static final int INFORMERS_UPDATE_WITH_NETWORK_JOB_ID = getJobId(4, defaultJobEntry);

    /**
     * For example, INFORMERS_UPDATE_JOB_ID is 0 + 1836652890 + 3 = 1836652893, while index 3 under
     * widgetJobEntry gives 100 + 1836652890 + 3 = 1836652993.
     */
    public static int getJobId(final int baseId, @NonNull final JobEntry jobEntry) {
        return jobEntry.baseId + 1836652890 + baseId;
    }
}
