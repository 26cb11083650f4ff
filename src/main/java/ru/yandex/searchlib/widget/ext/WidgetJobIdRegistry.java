package ru.yandex.searchlib.widget.ext;

import ru.yandex.searchlib.JobIdRegistry;

/**
 * Twelve job ids for slots 0–11, each derived by slot index from JobIdRegistry's widget entry.
 */
public class WidgetJobIdRegistry {
    public static final int jobIdSlot0 = JobIdRegistry.getJobId(0, JobIdRegistry.widgetJobEntry);
    public static final int jobIdSlot1 = JobIdRegistry.getJobId(1, JobIdRegistry.widgetJobEntry);
    public static final int jobIdSlot2 = JobIdRegistry.getJobId(2, JobIdRegistry.widgetJobEntry);
    public static final int jobIdSlot3 = JobIdRegistry.getJobId(3, JobIdRegistry.widgetJobEntry);
    public static final int jobIdSlot4 = JobIdRegistry.getJobId(4, JobIdRegistry.widgetJobEntry);
    public static final int jobIdSlot5 = JobIdRegistry.getJobId(5, JobIdRegistry.widgetJobEntry);
    public static final int jobIdSlot6 = JobIdRegistry.getJobId(6, JobIdRegistry.widgetJobEntry);
    public static final int jobIdSlot7 = JobIdRegistry.getJobId(7, JobIdRegistry.widgetJobEntry);
    public static final int jobIdSlot8 = JobIdRegistry.getJobId(8, JobIdRegistry.widgetJobEntry);
    public static final int jobIdSlot9 = JobIdRegistry.getJobId(9, JobIdRegistry.widgetJobEntry);
    public static final int jobIdSlot10 = JobIdRegistry.getJobId(10, JobIdRegistry.widgetJobEntry);
    public static final int jobIdSlot11 = JobIdRegistry.getJobId(11, JobIdRegistry.widgetJobEntry);
}
