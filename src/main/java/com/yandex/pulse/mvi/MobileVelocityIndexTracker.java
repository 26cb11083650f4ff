/*
 * Entry point for the app: keeps one per-screen tracker per ScreenToken and routes each screen
 * event to it. Every event method looks the tracker up and creates it if missing, passing the
 * shared startup type detector and the one Parameters object; onScreenDestroyed drops the entry.
 * Parameters is an immutable bundle of settings made through its Builder. The Builder's defaults
 * apply to anything not set, and its interval setters wrap the given supplier so that a
 * non-monotonic curve falls back to the default one.
 */
package com.yandex.pulse.mvi;

import android.os.Bundle;
import android.view.KeyEvent;

import com.yandex.pulse.mvi.utils.Supplier;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

public class MobileVelocityIndexTracker {
    /**
     * Entries live from the first event for a token until onScreenDestroyed; lookups use the
     * token's own equals and hashCode.
     */
    private final Map trackersByScreen = new HashMap<>();
    /**
     * One detector serves all screens, so only the first tracker created consumes the initial cold
     * type.
     */
    private final MobileVelocityIndexStartupTypeDetector startupTypeDetector;
    private final Parameters p;

    private MobileVelocityIndexTracker(Parameters p) {
        this.startupTypeDetector = new MobileVelocityIndexStartupTypeDetector();
        this.p = p;
    }

    public static MobileVelocityIndexTracker create(Parameters p) {
        return new MobileVelocityIndexTracker(p);
    }

    /**
     * Any event for an unknown token creates a tracker, including one sent after
     * onScreenDestroyed; such a tracker starts as warm, since the detector has already been
     * consumed.
     */
    private MobileVelocityIndexScreenSpecificTracker getOrCreateTracker(ScreenToken token) {
        MobileVelocityIndexScreenSpecificTracker tracker = (MobileVelocityIndexScreenSpecificTracker) trackersByScreen.get(token);
        if (tracker == null) {
            tracker = new MobileVelocityIndexScreenSpecificTracker(token, startupTypeDetector, p);
            trackersByScreen.put(token, tracker);
        }
        return tracker;
    }

    public void onScreenCreated(ScreenToken token, Bundle savedInstanceState, PerformanceTimestamp time, String startupType) {
        // The bundle is applied before the lookup, so a restored first screen is created as warm
        // rather than cold; if an earlier event already created this screen's tracker, only the
        // startupType argument can change its type.
        startupTypeDetector.restoreFromBundle(savedInstanceState);
        getOrCreateTracker(token).onScreenStarted(time, startupType);
    }

    public void onScreenDestroyed(ScreenToken token) {
        trackersByScreen.remove(token);
    }

    public void onContentShown(ScreenToken token, PerformanceTimestamp time) {
        getOrCreateTracker(token).onContentShown(time);
    }

    public void onFrameDrawn(ScreenToken token, PerformanceTimestamp time) {
        getOrCreateTracker(token).onFrameDrawn(time);
    }

    public void onKeyEvent(ScreenToken token, KeyEvent event) {
        getOrCreateTracker(token).onKeyEvent(event);
    }

    public void onNavigationStart(ScreenToken token, PerformanceTimestamp time) {
        getOrCreateTracker(token).onNavigationStart(time);
    }

    public void onScreenHidden(ScreenToken token) {
        getOrCreateTracker(token).onScreenHidden();
    }

    public void onTouch(ScreenToken token, ScreenTouch touch) {
        getOrCreateTracker(token).onTouch(touch);
    }

    /**
     * Settings shared by every screen tracker; the fields are final and set only by the private
     * constructor that build() calls.
     */
    public static class Parameters {
        public final MetricsReporter metricsReporter;
        /**
         * Becomes the cold baseline of every screen tracker, including screens created later.
         */
        public final PerformanceTimestamp startTimestamp;
        public final long longTaskThresholdMs;
        public final long ttiWindowMs;
        /**
         * Suppliers of score intervals; when set through the Builder they are wrapped with a
         * fallback, while the defaults are used as given.
         */
        public final Supplier firstFrameDrawnIntervals;
        public final Supplier firstContentShownIntervals;
        public final Supplier totalBlockingTimeIntervals;
        public final Supplier timeToInteractiveIntervals;
        public final Supplier firstInputIntervals;
        public final Supplier interactionIntervals;
        /**
         * Each total score calculator reads the weights and the ignored metric set when it is
         * built.
         */
        public final Supplier totalScoreWeights;
        public final Supplier startupTotalScoreWeights;
        public final Supplier ignoredMetrics;
        public final long scoreWindowMs;
        public final long firstInputWindowMs;
        public final double scoreWeightP;
        public final double scoreWeightQ;
        public final boolean longTasksEnabled;
        public final boolean ttiRequiresIdle;
        public final boolean useChoreographerMonitor;
        /**
         * Turns on inline scoring, the V2 total score and the responsiveness tracker in each
         * screen tracker.
         */
        public final boolean startupSplitEnabled;
        public final long responsivenessWindowMs;
        public final boolean responsivenessEnabled;
        public final long responsivenessDurationMs;
        /**
         * Null makes each screen tracker create its own single-thread executor.
         */
        public final Executor executor;

        /**
         * The reporter and the start timestamp are required up front; everything else has a
         * default.
         */
        public static Builder builder(MetricsReporter metricsReporter, PerformanceTimestamp startTimestamp) {
            return new Builder(metricsReporter, startTimestamp);
        }

        private Parameters(MetricsReporter metricsReporter, PerformanceTimestamp startTimestamp, long longTaskThresholdMs, long ttiWindowMs, Supplier firstFrameDrawnIntervals, Supplier firstContentShownIntervals, Supplier totalBlockingTimeIntervals, Supplier timeToInteractiveIntervals, Supplier firstInputIntervals, Supplier interactionIntervals, Supplier totalScoreWeights, Supplier startupTotalScoreWeights, Supplier ignoredMetrics, long scoreWindowMs, long firstInputWindowMs, double scoreWeightP, double scoreWeightQ, boolean longTasksEnabled, boolean ttiRequiresIdle, boolean useChoreographerMonitor, boolean startupSplitEnabled, long responsivenessWindowMs, boolean responsivenessEnabled, long responsivenessDurationMs, Executor executor) {
            this.metricsReporter = metricsReporter;
            this.startTimestamp = startTimestamp;
            this.longTaskThresholdMs = longTaskThresholdMs;
            this.ttiWindowMs = ttiWindowMs;
            this.firstFrameDrawnIntervals = firstFrameDrawnIntervals;
            this.firstContentShownIntervals = firstContentShownIntervals;
            this.totalBlockingTimeIntervals = totalBlockingTimeIntervals;
            this.timeToInteractiveIntervals = timeToInteractiveIntervals;
            this.firstInputIntervals = firstInputIntervals;
            this.interactionIntervals = interactionIntervals;
            this.totalScoreWeights = totalScoreWeights;
            this.startupTotalScoreWeights = startupTotalScoreWeights;
            this.ignoredMetrics = ignoredMetrics;
            this.scoreWindowMs = scoreWindowMs;
            this.firstInputWindowMs = firstInputWindowMs;
            this.scoreWeightP = scoreWeightP;
            this.scoreWeightQ = scoreWeightQ;
            this.longTasksEnabled = longTasksEnabled;
            this.ttiRequiresIdle = ttiRequiresIdle;
            this.useChoreographerMonitor = useChoreographerMonitor;
            this.startupSplitEnabled = startupSplitEnabled;
            this.responsivenessWindowMs = responsivenessWindowMs;
            this.responsivenessEnabled = responsivenessEnabled;
            this.responsivenessDurationMs = responsivenessDurationMs;
            this.executor = executor;
        }

        public static class Builder {
            private final MetricsReporter metricsReporter;
            private final PerformanceTimestamp startTimestamp;
            /**
             * The defaults below apply to any value whose setter is never called; the numeric
             * defaults are milliseconds, except the P and Q weights, which stay 0.0.
             */
            private long longTaskThresholdMs = 50;
            private long ttiWindowMs = 3000;
            /**
             * Frame drawn and content shown both default to the same first-paint intervals; the
             * default suppliers are method references with no monotonic check.
             */
            private Supplier firstFrameDrawnIntervals = MobileVelocityIndexDefaults::firstPaintIntervals;
            private Supplier firstContentShownIntervals = MobileVelocityIndexDefaults::firstPaintIntervals;
            private Supplier totalBlockingTimeIntervals = MobileVelocityIndexDefaults::totalBlockingTimeIntervals;
            private Supplier timeToInteractiveIntervals = MobileVelocityIndexDefaults::timeToInteractiveIntervals;
            private Supplier firstInputIntervals = MobileVelocityIndexDefaults::firstInputDelayIntervals;
            private Supplier interactionIntervals = MobileVelocityIndexDefaults::interactionToNextPaintIntervals;
            private Supplier totalScoreWeights = MobileVelocityIndexDefaults::totalScoreWeights;
            private Supplier startupTotalScoreWeights = MobileVelocityIndexDefaults::startupTotalScoreWeights;
            private Supplier ignoredMetrics = MobileVelocityIndexDefaults::ignoredMetrics;
            private long scoreWindowMs = 30000;
            private long firstInputWindowMs = 2000;
            /**
             * By default, long tasks are auto-managed and responsiveness is on; the TTI idle
             * requirement, the Choreographer monitor and startup split are off, and the
             * responsiveness duration is 0.
             */
            private boolean longTasksEnabled = true;
            private boolean ttiRequiresIdle;
            private boolean useChoreographerMonitor;
            private boolean startupSplitEnabled;
            private long responsivenessWindowMs = 29500;
            private boolean responsivenessEnabled = true;
            private long responsivenessDurationMs;
            private double scoreWeightP;
            private double scoreWeightQ;
            private Executor executor;

            public Builder executor(Executor executor) {
                this.executor = executor;
                return this;
            }

            /**
             * Performs no checks; each call returns a new Parameters sharing the same suppliers,
             * so build() can be called more than once.
             */
            public Parameters build() {
                return new Parameters(metricsReporter, startTimestamp, longTaskThresholdMs, ttiWindowMs, firstFrameDrawnIntervals, firstContentShownIntervals, totalBlockingTimeIntervals, timeToInteractiveIntervals, firstInputIntervals, interactionIntervals, totalScoreWeights, startupTotalScoreWeights, ignoredMetrics, scoreWindowMs, firstInputWindowMs, scoreWeightP, scoreWeightQ, longTasksEnabled, ttiRequiresIdle, useChoreographerMonitor, startupSplitEnabled, responsivenessWindowMs, responsivenessEnabled, responsivenessDurationMs, executor);
            }

            public Builder setFirstContentShownIntervals(Supplier s) {
                // The given supplier is used only if its first result is a non-empty monotonic
                // curve; otherwise the first-paint default is used, and either choice is cached.
                firstContentShownIntervals = new ScoreIntervalsSupplierWithFallback(s, MobileVelocityIndexDefaults::firstPaintIntervals);
                return this;
            }

            public Builder setFirstFrameDrawnIntervals(Supplier s) {
                firstFrameDrawnIntervals = new ScoreIntervalsSupplierWithFallback(s, MobileVelocityIndexDefaults::firstPaintIntervals);
                return this;
            }

            public Builder setFirstInputIntervals(Supplier s) {
                firstInputIntervals = new ScoreIntervalsSupplierWithFallback(s, MobileVelocityIndexDefaults::firstInputDelayIntervals);
                return this;
            }

            public Builder setInteractionIntervals(Supplier s) {
                interactionIntervals = new ScoreIntervalsSupplierWithFallback(s, MobileVelocityIndexDefaults::interactionToNextPaintIntervals);
                return this;
            }

            public Builder setTtiWindowMs(long ms) {
                // Negative values clamp to zero: -200 gives 0, and 3000 stays 3000.
                ttiWindowMs = Math.max(ms, 0);
                return this;
            }

            public Builder setLongTaskThresholdMs(long ms) {
                // Same clamp as the TTI window; a threshold of 0 is stored as is.
                longTaskThresholdMs = Math.max(ms, 0);
                return this;
            }

            /**
             * True swaps the main-looper monitor for the Choreographer-based one.
             */
            public Builder setUseChoreographerMonitor(boolean v) {
                useChoreographerMonitor = v;
                return this;
            }

            /**
             * True auto-manages the monitor around navigation and hiding; false starts it at the
             * first drawn frame instead.
             */
            public Builder setLongTasksEnabled(boolean longTasksEnabled) {
                this.longTasksEnabled = longTasksEnabled;
                return this;
            }

            /**
             * Stored as given, with no fallback wrapper, unlike the interval setters.
             */
            public Builder setTotalScoreWeights(Supplier totalScoreWeights) {
                this.totalScoreWeights = totalScoreWeights;
                return this;
            }

            public Builder setStartupTotalScoreWeights(Supplier startupTotalScoreWeights) {
                this.startupTotalScoreWeights = startupTotalScoreWeights;
                return this;
            }

            public Builder setIgnoredMetrics(Supplier ignoredMetrics) {
                this.ignoredMetrics = ignoredMetrics;
                return this;
            }

            /**
             * Stored as given; unlike the TTI window and the long-task threshold, negative values
             * are not clamped here.
             */
            public Builder setResponsivenessDurationMs(long ms) {
                responsivenessDurationMs = ms;
                return this;
            }

            public Builder setResponsivenessWindowMs(long ms) {
                responsivenessWindowMs = ms;
                return this;
            }

            public Builder setStartupSplitEnabled(boolean v) {
                startupSplitEnabled = v;
                return this;
            }

            /**
             * Not clamped; passed to every total score calculator as its window.
             */
            public Builder setScoreWindowMs(long ms) {
                scoreWindowMs = ms;
                return this;
            }

            public Builder setScoreWeightQ(double a) {
                scoreWeightQ = a;
                return this;
            }

            public Builder setScoreWeightP(double a) {
                scoreWeightP = a;
                return this;
            }

            /**
             * Wrapped like the other interval setters; falls back to the default TTI intervals.
             */
            public Builder setTimeToInteractiveIntervals(Supplier s) {
                timeToInteractiveIntervals = new ScoreIntervalsSupplierWithFallback(s, MobileVelocityIndexDefaults::timeToInteractiveIntervals);
                return this;
            }

            /**
             * Same wrapping, with the default total blocking time intervals as the fallback.
             */
            public Builder setTotalBlockingTimeIntervals(Supplier s) {
                totalBlockingTimeIntervals = new ScoreIntervalsSupplierWithFallback(s, MobileVelocityIndexDefaults::totalBlockingTimeIntervals);
                return this;
            }

            /**
             * Private: instances come only from Parameters.builder.
             */
            private Builder(MetricsReporter metricsReporter, PerformanceTimestamp startTimestamp) {
                this.metricsReporter = metricsReporter;
                this.startTimestamp = startTimestamp;
            }
        }
    }
}
