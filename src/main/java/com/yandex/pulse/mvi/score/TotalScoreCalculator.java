package com.yandex.pulse.mvi.score;

import android.os.Message;

import androidx.annotation.Keep;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import com.yandex.pulse.mvi.startuptype.MobileVelocityIndexStartupTypeController;
import com.yandex.pulse.mvi.utils.WeakHandler;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Aggregates reported values into a weighted total score.
 * Provides final score based on the reported values and startup type.
 * Empowers clients to reset the calculation and control calculation flow.
 * Operates in main (ui) thread. All methods can be called from ui thread only.
 */
@MainThread
public class TotalScoreCalculator {
    /**
     * Receives each result. A finished calculation calls onScore at most once, plus the callback
     * for the startup type.
     */
    public interface ResultCallback {
        void onScore(double value, @NonNull Map<String, Double> scores);
        void onWarm(double value, @NonNull Map<String, Double> scores);
        void onHot(double value, @NonNull Map<String, Double> scores);
        void onCold(double value, @NonNull Map<String, Double> scores);
    }

    @NonNull
    private final MobileVelocityIndexStartupTypeController startupTypeController;
    @NonNull
    private final ResultCallback resultCallback;
    @NonNull
    private final Map<String, Double> weights;
    @NonNull
    private final Map<String, Double> reportedValues;
    @NonNull
    private final Set<String> pending;
    @NonNull
    private final Set<String> remainingRequired;
    /** Entries from the {@link #weights} map that are not required, and so could be pending. */
    @NonNull
    private final Set<String> initialPending;
    /** Entries that must report result and collection will wait on timeout event in order to truly end. */
    @NonNull
    private final Set<String> requiredKeys;
    private final double warmMultiplier;
    private final double warmBase;
    private final long timeoutMs;
    private boolean finished;

    @NonNull
    private final WeakHandler handler;
    /**
     * We need to save {@link WeakHandler.Callback} before passing it to {@link WeakHandler},
     * as it may be GC-ed if not hold.
     */
    @Keep
    private final WeakHandler.Callback mHandlerCallback;

    /**
     * Keys with a weight of zero or less are dropped, so recordValue ignores them. The timeout is
     * posted here and again on each reset().
     */
    public TotalScoreCalculator(
            @NonNull MobileVelocityIndexStartupTypeController startupTypeController,
            @NonNull ResultCallback resultCallback, @NonNull Map<String, Double> weightMap, @NonNull Set<String> requiredKeys,
            long timeoutMs, double warmMultiplier, double warmBase) {
        mHandlerCallback = this::onTimeout;
        handler = new WeakHandler(mHandlerCallback);
        this.startupTypeController = startupTypeController;
        this.warmMultiplier = warmMultiplier;
        this.warmBase = warmBase;
        this.timeoutMs = timeoutMs;
        this.resultCallback = resultCallback;

        weights = new HashMap<>(weightMap.size());
        initialPending = new HashSet<>(weightMap.size());
        this.requiredKeys = new HashSet<>(requiredKeys);
        for (Map.Entry<String, Double> entry: weightMap.entrySet()) {
            String key = entry.getKey();
            double weight = entry.getValue();
            if (weight > 0) {
                weights.put(key, weight);
                initialPending.add(key);
            }
        }
        // Weighted keys that are not required must all be reported before the calculation can
        // finish. Only required keys are released by the timeout.
        initialPending.removeAll(requiredKeys);

        reportedValues = new HashMap<>(weights.size());
        pending = new HashSet<>(initialPending);
        remainingRequired = new HashSet<>(this.requiredKeys);

        // When this fires, waiting on required keys stops; pending keys still block finishing.
        handler.sendEmptyMessageDelayed(0, timeoutMs);
    }

    /**
     * Clamp {@code value} into {@code [min, max]} range. If value is outside, it will be set
     * to the closest border.
     * @param min Lower bound of the allowed range.
     * @param max Higher bound of the allowed range.
     * @return  Value from the passed range.
     */
    private double clamp(double value, double min, double max) {
        return Math.min(Math.max(min, value), max);
    }

    private boolean allRequiredReceived() {
        return remainingRequired.isEmpty();
    }

    /**
     * Finish calculation if possible.
     * Calculation possible only if no values are pending and either all required keys are received
     * or values for all weighted keys are reported.
     */
    private void tryFinish() {
        if (finished) {
            return;
        }
        if (pending.size() > 0) {
            return;
        }
        // Finishes when every required key has been received or timed out, or when every weighted
        // key has been reported.
        if (allRequiredReceived() || reportedValues.size() >= weights.size()) {
            double result = 0;
            double sumWeight = 0;
            for (Map.Entry<String, Double> entry : reportedValues.entrySet()) {
                String key = entry.getKey();
                double weight = weights.get(key);
                if (weight <= 0) {
                    continue;
                }
                double value = entry.getValue();
                result += weight * value;
                sumWeight += weight;
            }
            reportResult(result, sumWeight);
            // Set even when the startup type matches no case and nothing was reported. Later
            // values wait for reset().
            finished = true;
            // Cancels the pending timeout so it cannot trigger a second report.
            handler.removeMessages(0);
        }
    }

    private void onTimeout(@NonNull Message message) {
        remainingRequired.clear();
        tryFinish();
    }

    /**
     * Reports -1 when no positively weighted value was recorded. An unrecognized startup type
     * still gets onScore.
     */
    private void reportEmpty() {
        Map<String, Double> values = Collections.emptyMap();
        resultCallback.onScore(-1, values);
        switch (startupTypeController.getStartupType()) {
            case "hot":
                resultCallback.onHot(-1, values);
                break;
            case "warm":
                resultCallback.onWarm(-1, values);
                break;
            case "cold":
                resultCallback.onCold(-1, values);
                break;
        }
    }

    private void reportResult(double result, double sumWeight) {
        if (sumWeight <= 0) {
            reportEmpty();
            return;
        }
        // This is a read-only view, not a copy, so a callback that keeps it sees later reset() and
        // recordValue() changes.
        Map<String, Double> values = Collections.unmodifiableMap(reportedValues);
        double total = result / sumWeight;
        switch (startupTypeController.getStartupType()) {
            // A hot startup never produces onScore.
            case "hot":
                resultCallback.onHot(total, values);
                break;
            case "warm":
                resultCallback.onWarm(total, values);
                if (warmMultiplier > 0) {
                    // Example with base 10, multiplier 1.5 and total 80: 130, clamped to 100.
                    double score = warmBase + total * warmMultiplier;
                    resultCallback.onScore(clamp(score, 0, 100), values);
                }
                break;
            case "cold":
                resultCallback.onCold(total, values);
                // The cold score is the raw weighted mean and is not clamped.
                resultCallback.onScore(total, values);
                break;
        }
    }

    /**
     * Reset calculator state. Should be called each time calculation must start over.
     */
    public void reset() {
        // Replaces any queued timeout with a new one for the restarted state.
        handler.removeMessages(0);
        handler.sendEmptyMessageDelayed(0, timeoutMs);
        reportedValues.clear();
        pending.clear();
        pending.addAll(initialPending);
        remainingRequired.clear();
        remainingRequired.addAll(requiredKeys);
        finished = false;
    }

    /**
     * Records a reported value for a weighted key. Unknown keys and negative values are ignored.
     * @param key   Value name.
     * @param value Actual value.
     */
    public void recordValue(String key, double value) {
        if (!weights.containsKey(key) || value < 0) {
            return;
        }
        // A repeated key overwrites the earlier value. Zero is accepted.
        reportedValues.put(key, value);
        pending.remove(key);
        remainingRequired.remove(key);
        tryFinish();
    }

    /**
     * Marks a required key as no longer awaited.
     */
    public void markRequiredDone(String key) {
        // The key need not be weighted. This lets the calculation finish without that key's value.
        remainingRequired.remove(key);
        tryFinish();
    }
}
