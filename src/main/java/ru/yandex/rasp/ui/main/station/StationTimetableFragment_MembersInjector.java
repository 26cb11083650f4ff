/*
 * Stores the given factory in the fragment's timetableViewModelFactory field, which must not be
 * read before this runs.
 */
package ru.yandex.rasp.ui.main.station;

public abstract class StationTimetableFragment_MembersInjector {
    public static void injectViewModelFactory(StationTimetableFragment instance, TimetableViewModelFactory viewModelFactory) {
        instance.timetableViewModelFactory = viewModelFactory;
    }
}
