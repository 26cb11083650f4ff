/*
 * Measures one screen's startup and input metrics, scores them and reports both the single scores
 * and the totals. The public event methods forward to trackers that the provider builds on first
 * use. Those trackers call back into the private on* handlers, which measure times from the
 * baseline chosen by the current startup type and pass each value to computeAndReportScore. Each
 * score goes to the reporter and to the metrics aggregator, whose calculators report totals
 * through the result callbacks. With startup split off, scoring runs on the executor and the
 * report is posted back to the main looper; with it on, both run inline on the calling thread.
 */
package com.yandex.pulse.mvi;

import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;

import com.yandex.pulse.mvi.longtasks.ChoreographerLongTaskMonitor;
import com.yandex.pulse.mvi.longtasks.LongTasksMonitor;
import com.yandex.pulse.mvi.longtasks.MainLooperLongTasksMonitor;
import com.yandex.pulse.mvi.score.ScoreComputeTask;
import com.yandex.pulse.mvi.tracker.FirstContentShownTracker;
import com.yandex.pulse.mvi.tracker.FirstFrameDrawnTracker;
import com.yandex.pulse.mvi.tracker.FirstInputTracker;
import com.yandex.pulse.mvi.tracker.ResponsivenessTracker;
import com.yandex.pulse.mvi.tracker.TimeToInteractiveTracker;
import com.yandex.pulse.mvi.utils.Supplier;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

class MobileVelocityIndexScreenSpecificTracker {
    /**
     * Score interval suppliers, one per metric; computeAndReportScore hands each one, together
     * with the measured value, to a ScoreComputeTask.
     */
    private final Supplier firstContentShownIntervals;
    private final Supplier firstFrameDrawnIntervals;
    private final Supplier firstInputIntervals;
    private final Supplier totalBlockingTimeIntervals;
    private final Supplier timeToInteractiveIntervals;
    private final Supplier interactionIntervals;
    /**
     * Runs a ScoreComputeTask only when startup split is off; if the parameters carry no executor,
     * each screen tracker builds its own single-thread executor.
     */
    private final Executor executor;
    /**
     * Bound to the main looper, so in the executor path reportScore and the aggregator update run
     * on the main thread.
     */
    private final Handler mainHandler;
    private final ScreenToken screenToken;

    private final MetricsReporter metricsReporter;
    private final MobileVelocityIndexStartupTypeController startupTypeController;
    /**
     * The cold baseline comes from the parameters and never changes; warm and hot start equal to
     * it until onScreenStarted and onNavigationStart replace them.
     */
    private final PerformanceTimestamp coldTimestamp;
    private PerformanceTimestamp warmTimestamp;
    private PerformanceTimestamp hotTimestamp;

    private final LongTasksMonitor longTasksMonitor;
    /**
     * When true, the long-task monitor starts at each navigation start and stops when the screen
     * is hidden. When false, it starts at the first drawn frame. Either way it stops once time to
     * interactive is reported.
     */
    private final boolean longTasksAutoManaged;
    /**
     * Startup split flag; it also makes scoring run inline, adds the V2 total score calculator and
     * enables the responsiveness tracker.
     */
    private final boolean hasStartupSpecificScores;

    private final MobileVelocityIndexTrackersProvider trackersProvider;

    /**
     * The primary calculator's callbacks report with an empty suffix; the startup-specific ones
     * also pass the type string.
     */
    private final TotalScoreCalculator.ResultCallback totalScoreCallback = new TotalScoreCalculator.ResultCallback() {
        @Override
        public void onTotalScore(double score, Map scores) {
            reportTotalScore("", score, scores);
        }

        @Override
        public void onWarmScore(double score, Map scores) {
            reportTotalScoreStartupSpecific("", score, scores, "warm");
        }

        @Override
        public void onHotScore(double score, Map scores) {
            reportTotalScoreStartupSpecific("", score, scores, "hot");
        }

        @Override
        public void onColdScore(double score, Map scores) {
            reportTotalScoreStartupSpecific("", score, scores, "cold");
        }
    };

    /**
     * Same routing for the calculator that exists only with startup split on, tagged with the V2
     * suffix.
     */
    private final TotalScoreCalculator.ResultCallback totalScoreCallbackV2 = new TotalScoreCalculator.ResultCallback() {
        @Override
        public void onTotalScore(double score, Map scores) {
            reportTotalScore("V2", score, scores);
        }

        @Override
        public void onWarmScore(double score, Map scores) {
            reportTotalScoreStartupSpecific("V2", score, scores, "warm");
        }

        @Override
        public void onHotScore(double score, Map scores) {
            reportTotalScoreStartupSpecific("V2", score, scores, "hot");
        }

        @Override
        public void onColdScore(double score, Map scores) {
            reportTotalScoreStartupSpecific("V2", score, scores, "cold");
        }
    };

    MobileVelocityIndexScreenSpecificTracker(
            final ScreenToken screenToken,
            final MobileVelocityIndexStartupTypeDetector startupTypeDetector,
            final MobileVelocityIndexTracker.Parameters p) {
        this.screenToken = screenToken;
        metricsReporter = p.metricsReporter;
        coldTimestamp = p.startTimestamp;
        warmTimestamp = coldTimestamp;
        hotTimestamp = coldTimestamp;
        firstContentShownIntervals = p.firstContentShownIntervals;
        firstFrameDrawnIntervals = p.firstFrameDrawnIntervals;
        totalBlockingTimeIntervals = p.totalBlockingTimeIntervals;
        timeToInteractiveIntervals = p.timeToInteractiveIntervals;
        firstInputIntervals = p.firstInputIntervals;
        interactionIntervals = p.interactionIntervals;
        final long longTaskThresholdMs = p.longTaskThresholdMs;
        final long ttiWindowMs = p.ttiWindowMs;
        final long scoreWindowMs = p.scoreWindowMs;
        final long firstInputWindowMs = p.firstInputWindowMs;
        final double scoreWeightP = p.scoreWeightP;
        final double scoreWeightQ = p.scoreWeightQ;
        mainHandler = new Handler(Looper.getMainLooper());
        executor = p.executor != null ? p.executor : Executors.newSingleThreadExecutor();
        // Either monitor uses the same threshold; this one instance is shared with the
        // time-to-interactive tracker.
        longTasksMonitor = p.useChoreographerMonitor
                ? new ChoreographerLongTaskMonitor(longTaskThresholdMs)
                : new MainLooperLongTasksMonitor(Looper.getMainLooper(), longTaskThresholdMs);
        longTasksAutoManaged = p.longTasksEnabled;
        hasStartupSpecificScores = p.startupSplitEnabled;
        // consumeStartupType switches the shared detector to warm, so only the first screen
        // tracker created can start as cold, and a restored bundle makes even that one warm.
        startupTypeController = new MobileVelocityIndexStartupTypeController(startupTypeDetector.consumeStartupType());

        // No tracker is built here: the provider gets factories and makes each tracker on first
        // use, and the responsiveness factory is null unless startup split is on.
        trackersProvider = new MobileVelocityIndexTrackersProvider(
                () -> createFrameDrawnTracker(),
                () -> createTimeToInteractiveTracker(longTaskThresholdMs, ttiWindowMs, p),
                () -> createFirstContentShownTracker(),
                () -> createFirstInputTracker(firstInputWindowMs),
                p.startupSplitEnabled ? () -> createResponsivenessTracker(p) : null,
                () -> createMetricsAggregator(p, scoreWindowMs, scoreWeightP, scoreWeightQ)
        );
    }

    /**
     * The value is milliseconds from the baseline for the current startup type; for example, a
     * warm timestamp of 1000 and content shown at 1450 give 450.
     */
    private void onFirstContentShown(final PerformanceTimestamp time) {
        computeAndReportScore("FirstContentShown", time.millisSince(currentStartupTimestamp()), "", firstContentShownIntervals);
    }

    private void onFirstFrameDrawn(final PerformanceTimestamp time) {
        computeAndReportScore("FirstFrameDrawn", time.millisSince(currentStartupTimestamp()), "", firstFrameDrawnIntervals);
        // In the manual mode, long-task monitoring begins here, and the TTI tracker measures from
        // this frame's time.
        if (!longTasksAutoManaged) longTasksMonitor.start();
        trackersProvider.getTimeToInteractiveTracker().start(time);
    }

    private void onFirstInput(final PerformanceTimestamp eventTime, final long delayMillis, final String period) {
        computeAndReportScore("FirstInputDelay", delayMillis, period, firstInputIntervals);
        // The input time itself is reported unscored, measured from the same baseline as the other
        // startup metrics.
        metricsReporter.reportAdditionalMetric(screenToken, "FirstInputTime", eventTime.millisSince(currentStartupTimestamp()), period, startupTypeController.getStartupType());
    }

    private void onInteraction(final long delayMillis, final int index, final String period) {
        computeAndReportScore("InteractionToNextPaint", delayMillis, period, interactionIntervals);
        // The interaction index goes out unscored as InteractionCount, tagged with the same
        // period.
        metricsReporter.reportAdditionalMetric(screenToken, "InteractionCount", index, period, startupTypeController.getStartupType());
    }

    private void onTimeToInteractive(final PerformanceTimestamp time, final long totalBlockingTimeMillis) {
        computeAndReportScore("TimeToInteractive", time.millisSince(currentStartupTimestamp()), "", timeToInteractiveIntervals);
        computeAndReportScore("TotalBlockingTime", totalBlockingTimeMillis, "", totalBlockingTimeIntervals);
        // The monitor and the TTI tracker are stopped once the values are reported; the TTI
        // tracker is started again only from onFirstFrameDrawn.
        longTasksMonitor.stop();
        trackersProvider.getTimeToInteractiveTracker().stop();
    }

    private void reportTotalScore(
            final String scoreTypeSuffix,
            final double scoreValue,
            final Map scores) {
        metricsReporter.reportTotalScore(screenToken, scoreTypeSuffix, scoreValue, scores);
    }

    private void reportTotalScoreStartupSpecific(
            final String scoreTypeSuffix,
            final double scoreValue,
            final Map scores,
            final String startupType) {
        metricsReporter.reportTotalScoreStartupSpecific(screenToken, scoreTypeSuffix, scoreValue, scores, startupType);
    }

    /**
     * Reads each tracker through the provider, so the first call builds them. The TTI tracker is
     * stopped rather than reset and waits for the next first frame; the responsiveness tracker, if
     * present, is started here.
     */
    private void resetTrackers() {
        trackersProvider.getFrameDrawnTracker().reset();
        trackersProvider.getTimeToInteractiveTracker().stop();
        trackersProvider.getContentShownTracker().reset();
        trackersProvider.getFirstInputTracker().reset();
        ResponsivenessTracker responsivenessTracker = trackersProvider.getResponsivenessTracker();
        if (responsivenessTracker != null) responsivenessTracker.start();
        trackersProvider.getMetricsAggregator().reset();
    }

    private void computeAndReportScore(
            final String metricName,
            final long metricValue,
            final String period,
            final Supplier intervals
    ) {
        // The startup type is read now and captured, so a score computed later on the executor
        // keeps the type that was in force when the metric arrived, even if a navigation has since
        // switched it to hot.
        boolean hasStartupSpecificScores = this.hasStartupSpecificScores;
        String startupType = startupTypeController.getStartupType();
        ScoreComputeTask task = new ScoreComputeTask(metricValue, intervals,
                (score) -> postScoreReport(metricName, metricValue, period, startupType, hasStartupSpecificScores, score)
        );
        // With startup split on, computation and report both run on the calling thread; otherwise
        // the task goes to the executor and postScoreReport sends its result back.
        if (hasStartupSpecificScores) {
            task.run();
        } else {
            executor.execute(task);
        }
    }

    /**
     * Baseline for durations: warm comes from onScreenStarted, hot from onNavigationStart, cold
     * from the parameters. Any other non-null type string, which setStartupType would accept, ends
     * in an AssertionError.
     */
    private PerformanceTimestamp currentStartupTimestamp() {
        String startupType = startupTypeController.getStartupType();
        switch (startupType) {
            case "warm":
                return warmTimestamp;
            case "hot":
                return hotTimestamp;
            case "cold":
                return coldTimestamp;
            default:
                throw new AssertionError("Not reached");
        }
    }

    private void reportScore(String metricName, long metricDuration, double score, String period, String startupType) {
        metricsReporter.reportKeyMetric(screenToken, metricName, metricDuration, score, period, startupType);
        // Adding to the aggregator feeds the total score calculators, which report totals through
        // the callbacks above.
        trackersProvider.getMetricsAggregator().addScore(metricName, score);
    }

    private void postScoreReport(
            String metricName, long metricDuration, String period, String startupType,
            boolean hasStartupSpecificScores, double score
    ) {
        // Makes the same inline-or-posted choice as computeAndReportScore, using the flag captured
        // there.
        Runnable action = () -> reportScore(metricName, metricDuration, score, period, startupType);
        if (hasStartupSpecificScores) {
            action.run();
        } else {
            mainHandler.post(action);
        }
    }

    private FirstFrameDrawnTracker createFrameDrawnTracker() {
        return new FirstFrameDrawnTracker(time -> onFirstFrameDrawn(time));
    }

    private TimeToInteractiveTracker createTimeToInteractiveTracker(
            long longTaskThresholdMs,
            long ttiWindowMs,
            MobileVelocityIndexTracker.Parameters p
    ) {
        // Along with the threshold and the window, the TTI tracker gets the shared long-task
        // monitor and the auto-managed flag.
        return new TimeToInteractiveTracker(
                (time, totalBlockingTime) -> onTimeToInteractive(time, totalBlockingTime),
                longTasksMonitor, longTaskThresholdMs, ttiWindowMs, longTasksAutoManaged, p.ttiRequiresIdle
        );
    }

    private FirstContentShownTracker createFirstContentShownTracker() {
        return new FirstContentShownTracker(time -> onFirstContentShown(time));
    }

    private FirstInputTracker createFirstInputTracker(long firstInputWindowMs) {
        return new FirstInputTracker((timestamp, delayMillis, period) -> onFirstInput(timestamp, delayMillis, period), firstInputWindowMs);
    }

    private ResponsivenessTracker createResponsivenessTracker(MobileVelocityIndexTracker.Parameters p) {
        return new ResponsivenessTracker(
                (delayMillis, index, period) -> onInteraction(delayMillis, index, period),
                p.responsivenessWindowMs, p.responsivenessEnabled, p.responsivenessDurationMs
        );
    }

    private MetricsAggregator createMetricsAggregator(
            MobileVelocityIndexTracker.Parameters p,
            long scoreWindowMs,
            double scoreWeightP,
            double scoreWeightQ
    ) {
        // Each calculator reads its weights and its ignored metrics from the suppliers once, when
        // the aggregator is first requested. The primary one uses the total score weights; the V2
        // one uses the startup weights with the same ignored set, window and P and Q values.
        TotalScoreCalculator primaryCalculator = new TotalScoreCalculator(
                startupTypeController, totalScoreCallback,
                (Map) p.totalScoreWeights.get(),
                (Set) p.ignoredMetrics.get(),
                scoreWindowMs, scoreWeightP, scoreWeightQ
        );
        TotalScoreCalculator calculatorV2 = null;
        if (hasStartupSpecificScores) {
            calculatorV2 = new TotalScoreCalculator(
                    startupTypeController, totalScoreCallbackV2,
                    (Map) p.startupTotalScoreWeights.get(),
                    (Set) p.ignoredMetrics.get(),
                    scoreWindowMs, scoreWeightP, scoreWeightQ
            );
        }
        // The composite gets both slots; the second one is null when startup split is off.
        return new MetricsAggregatorComposite(new MetricsAggregator[]{primaryCalculator, calculatorV2});
    }

    void onContentShown(final PerformanceTimestamp time) {
        trackersProvider.getContentShownTracker().onContentShown(time);
    }

    void onFrameDrawn(final PerformanceTimestamp time) {
        trackersProvider.getFrameDrawnTracker().onFrameDrawn(time);
    }

    /**
     * Key events feed first-input tracking and, when present, responsiveness tracking; onTouch
     * does the same for touches.
     */
    public void onKeyEvent(KeyEvent event) {
        trackersProvider.getFirstInputTracker().onKeyEvent(event);
        ResponsivenessTracker responsivenessTracker = trackersProvider.getResponsivenessTracker();
        if (responsivenessTracker != null) responsivenessTracker.onKeyEvent(event);
    }

    /**
     * Trackers are reset first, then the hot baseline is set and the launch counted. The first
     * navigation keeps the startup type from construction; the second and later ones switch it to
     * hot, so later durations run from this navigation's time.
     */
    void onNavigationStart(final PerformanceTimestamp time) {
        resetTrackers();
        hotTimestamp = time;
        startupTypeController.recordLaunch();
        if (longTasksAutoManaged) {
            longTasksMonitor.start();
        }
    }

    /**
     * Disables first-input tracking, stops responsiveness and flushes the aggregator; the monitor
     * and the TTI tracker are stopped here only in auto-managed mode.
     */
    void onScreenHidden() {
        trackersProvider.getFirstInputTracker().disable();
        ResponsivenessTracker responsivenessTracker = trackersProvider.getResponsivenessTracker();
        if (responsivenessTracker != null) responsivenessTracker.stop();
        trackersProvider.getMetricsAggregator().flush();
        if (longTasksAutoManaged) {
            longTasksMonitor.stop();
            trackersProvider.getTimeToInteractiveTracker().stop();
        }

    }

    void onTouch(final ScreenTouch touch) {
        trackersProvider.getFirstInputTracker().onTouchEvent(touch);
        ResponsivenessTracker responsivenessTracker = trackersProvider.getResponsivenessTracker();
        if (responsivenessTracker != null) responsivenessTracker.onTouchEvent(touch);
    }

    /**
     * Sets the warm baseline; a null startup type keeps the current one, so the timestamp changes
     * even when the type does not.
     */
    void onScreenStarted(final PerformanceTimestamp time, final String startupType) {
        warmTimestamp = time;
        startupTypeController.setStartupType(startupType);
    }
}
