/*
 * Keeps one instance per screen of each tracker and of the metrics aggregator. Each getter builds
 * its instance from the factory on the first call and returns the same object afterwards. The
 * screen tracker passes factories instead of objects, so nothing is built until an event needs it.
 * The responsiveness factory may be null; its getter then returns null on every call, and callers
 * check for that before use.
 */
package com.yandex.pulse.mvi;

import com.yandex.pulse.mvi.tracker.FirstContentShownTracker;
import com.yandex.pulse.mvi.tracker.FirstFrameDrawnTracker;
import com.yandex.pulse.mvi.tracker.FirstInputTracker;
import com.yandex.pulse.mvi.tracker.ResponsivenessTracker;
import com.yandex.pulse.mvi.tracker.TimeToInteractiveTracker;
import com.yandex.pulse.mvi.utils.Supplier;

class MobileVelocityIndexTrackersProvider {

    private final Supplier frameDrawnFactory;
    private final Supplier timeToInteractiveFactory;
    private final Supplier contentShownFactory;
    private final Supplier firstInputFactory;
    private final Supplier responsivenessFactory;
    private final Supplier metricsAggregatorFactory;

    /**
     * Each stays null until its getter first runs and is never replaced afterwards.
     */
    private FirstFrameDrawnTracker firstFrameDrawnTracker;
    private TimeToInteractiveTracker timeToInteractiveTracker;
    private FirstContentShownTracker firstContentShownTracker;
    private FirstInputTracker firstInputTracker;
    private ResponsivenessTracker responsivenessTracker;
    private MetricsAggregator metricsAggregator;

    /**
     * The six factories are stored in order: frame drawn, TTI, content shown, first input,
     * responsiveness, aggregator; the screen tracker passes them by position in that order.
     */
    public MobileVelocityIndexTrackersProvider(
            Supplier frameDrawnFactory,
            Supplier timeToInteractiveFactory,
            Supplier contentShownFactory,
            Supplier firstInputFactory,
            Supplier responsivenessFactory,
            Supplier metricsAggregatorFactory
    ) {
        this.frameDrawnFactory = frameDrawnFactory;
        this.timeToInteractiveFactory = timeToInteractiveFactory;
        this.contentShownFactory = contentShownFactory;
        this.firstInputFactory = firstInputFactory;
        this.responsivenessFactory = responsivenessFactory;
        this.metricsAggregatorFactory = metricsAggregatorFactory;
    }

    public FirstContentShownTracker getContentShownTracker() {
        // Factories return plain objects, so each getter casts to the tracker type it holds.
        if (firstContentShownTracker == null) firstContentShownTracker = (FirstContentShownTracker) contentShownFactory.get();
        return firstContentShownTracker;
    }

    public FirstFrameDrawnTracker getFrameDrawnTracker() {
        if (firstFrameDrawnTracker == null) firstFrameDrawnTracker = (FirstFrameDrawnTracker) frameDrawnFactory.get();
        return firstFrameDrawnTracker;
    }

    public FirstInputTracker getFirstInputTracker() {
        if (firstInputTracker == null) firstInputTracker = (FirstInputTracker) firstInputFactory.get();
        return firstInputTracker;
    }

    public MetricsAggregator getMetricsAggregator() {
        if (metricsAggregator == null) metricsAggregator = (MetricsAggregator) metricsAggregatorFactory.get();
        return metricsAggregator;
    }

    public ResponsivenessTracker getResponsivenessTracker() {
        // Checked first, so a disabled tracker is never built; with a null factory the field stays
        // null.
        if (responsivenessFactory == null) return null;
        if (responsivenessTracker == null) responsivenessTracker = (ResponsivenessTracker) responsivenessFactory.get();
        return responsivenessTracker;
    }

    public TimeToInteractiveTracker getTimeToInteractiveTracker() {
        if (timeToInteractiveTracker == null) timeToInteractiveTracker = (TimeToInteractiveTracker) timeToInteractiveFactory.get();
        return timeToInteractiveTracker;
    }
}
