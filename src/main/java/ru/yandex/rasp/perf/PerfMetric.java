/*
 * Named performance metrics that PerfRecorder uses as map keys. Equality and hash code rest only
 * on the name. The private constructor limits the metrics to the fields of the static ui instance.
 */
package ru.yandex.rasp.perf;

public class PerfMetric {

    public static final UiMetrics ui = new UiMetrics();
    private final String name;

    private PerfMetric(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        // The exact class check makes an instance of any subclass unequal even when the names
        // match.
        return o != null && o.getClass() == PerfMetric.class && this.name.equals(((PerfMetric) o).name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }

    public static final class UiMetrics {
        public final PerfMetric stationTimetableSearch = new PerfMetric("Ui.stationTimetableSearch");
        public final PerfMetric tripSearch = new PerfMetric("Ui.tripSearch");

        private UiMetrics() {
        }
    }
}
