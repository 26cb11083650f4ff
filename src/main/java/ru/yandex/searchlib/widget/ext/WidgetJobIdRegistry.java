/*
 * The constants are evaluated once, when the class is initialized, from JobIdRegistry's widget
 * entry. WidgetJobService uses them to cancel jobs by id. Each constant takes a distinct slot from
 * 0 to 11, so adding an action means taking the next unused slot rather than reusing one. Reusing
 * a slot would make two actions share a job id, and scheduling one would then affect the other's
 * job.
 */
package ru.yandex.searchlib.widget.ext;

import ru.yandex.searchlib.JobIdRegistry;

/**
 * Twelve job ids, one per widget action, each derived by slot index from JobIdRegistry's widget entry.
 */
public class WidgetJobIdRegistry {
    public static final int JOB_ID_APPWIDGET_UPDATE_OPTIONS = JobIdRegistry.getJobId(0, JobIdRegistry.widgetJobEntry);
    public static final int JOB_ID_PREFS_CHANGED = JobIdRegistry.getJobId(1, JobIdRegistry.widgetJobEntry);
    public static final int JOB_ID_LINES_CHANGED = JobIdRegistry.getJobId(2, JobIdRegistry.widgetJobEntry);
    public static final int JOB_ID_REQUEST_UPDATE_INFORMERS = JobIdRegistry.getJobId(3, JobIdRegistry.widgetJobEntry);
    public static final int JOB_ID_APPWIDGET_UPDATE = JobIdRegistry.getJobId(4, JobIdRegistry.widgetJobEntry);
    public static final int JOB_ID_CANCEL_INFORMERS_UPDATE = JobIdRegistry.getJobId(5, JobIdRegistry.widgetJobEntry);
    public static final int JOB_ID_LOCATION_PERMISSION_GRANTED = JobIdRegistry.getJobId(6, JobIdRegistry.widgetJobEntry);
    public static final int JOB_ID_UPDATE_INFORMERS_STARTED = JobIdRegistry.getJobId(7, JobIdRegistry.widgetJobEntry);
    public static final int JOB_ID_UPDATE_BATTERY = JobIdRegistry.getJobId(8, JobIdRegistry.widgetJobEntry);
    public static final int JOB_ID_UPDATE_INFORMERS = JobIdRegistry.getJobId(9, JobIdRegistry.widgetJobEntry);
    public static final int JOB_ID_UPDATE_TIME = JobIdRegistry.getJobId(10, JobIdRegistry.widgetJobEntry);
    public static final int JOB_ID_UPDATE_SPECIFIC_INFORMERS = JobIdRegistry.getJobId(11, JobIdRegistry.widgetJobEntry);
}
