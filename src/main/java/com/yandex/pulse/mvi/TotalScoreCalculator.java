/*
 * Combines per-metric scores into one weighted average per round and reports it through the
 * callback methods chosen by the current startup type. The constructor keeps only positive weights
 * and splits their keys into required and non-required pending sets, then posts a timeout message.
 * Each record(), flush() or timeout calls tryFinish(), which reports only when every non-required
 * key has arrived and the required keys have either all arrived or been waived. After reporting,
 * the round is closed until reset() refills the pending sets.
 */
package com.yandex.pulse.mvi;

import android.os.Message;

import androidx.annotation.Keep;
import androidx.annotation.MainThread;

import com.yandex.pulse.mvi.utils.WeakHandler;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

@MainThread
class TotalScoreCalculator implements MetricsAggregator {

    /**
     * Receives the round's result. The per-startup-type method gets the weighted score.
     * onTotalScore gets the same score for cold starts, a rescaled value for warm starts with a
     * positive warm weight, and -1 when nothing weighted was received.
     */
    public interface ResultCallback {
        void onHotScore(double score, Map<String, Double> values);

        void onColdScore(double score, Map<String, Double> values);

        void onWarmScore(double score, Map<String, Double> values);

        void onTotalScore(double score, Map<String, Double> values);
    }

    private final ResultCallback resultCallback;
    private final MobileVelocityIndexStartupTypeController startupTypeController;
    private final double warmWeight;
    private final double warmOffset;
    /**
     * Holds only the positive weights from the constructor argument; membership here decides which
     * keys record() accepts.
     */
    private final Map<String, Double> weights;
    private final Set<String> requiredKeys;
    /**
     * Positive-weight keys that are not required; reset() refills pendingKeys from this set.
     */
    private final Set<String> positiveKeys;
    private final Map<String, Double> receivedValues;
    /**
     * Keys still awaited. A round cannot finish while either set is non-empty, but flush and the
     * timeout can empty only pendingRequiredKeys.
     */
    private final Set<String> pendingKeys;
    private final Set<String> pendingRequiredKeys;
    private final WeakHandler handler;
    private boolean finished;

    /**
     * Field initializers run before the constructor body, so this callback already exists when the
     * handler is built from it; the annotation stops code shrinking from stripping it.
     */
    @Keep
    private final WeakHandler.Callback mHandlerCallback = this::onTimeout;

    private static double clamp(double value, double lowerBound, double upperBound) {
        return Math.min(Math.max(lowerBound, value), upperBound);
    }

    public TotalScoreCalculator(MobileVelocityIndexStartupTypeController startupTypeController,
                                ResultCallback callback,
                                Map<String, Double> weights,
                                Set<String> requiredKeys,
                                long timeoutMillis,
                                double warmWeight,
                                double warmOffset) {

        this.handler = new WeakHandler(mHandlerCallback);
        this.startupTypeController = startupTypeController;
        this.warmWeight = warmWeight;
        this.warmOffset = warmOffset;
        this.resultCallback = callback;

        this.weights = new HashMap<>(weights.size());
        this.positiveKeys = new HashSet<>(weights.size());
        this.requiredKeys = new HashSet<>(requiredKeys.size());

        for (Map.Entry<String, Double> entry : weights.entrySet()) {
            String key = entry.getKey();
            Double weight = entry.getValue();
            // Keys with zero or negative weight are dropped entirely, so record() ignores them and
            // no round waits for them, even when they are listed as required.
            if (weight > 0) {
                this.weights.put(key, weight);
                positiveKeys.add(key);

                if (requiredKeys.contains(key)) {
                    this.requiredKeys.add(key);
                }
            }
        }

        // Removes against the caller's set, so a positive key listed as required is awaited only
        // through pendingRequiredKeys.
        positiveKeys.removeAll(requiredKeys);

        this.receivedValues = new HashMap<>(this.weights.size());
        this.pendingKeys = new HashSet<>(positiveKeys);
        this.pendingRequiredKeys = new HashSet<>(this.requiredKeys);

        // There is one timeout per calculator. Message 0 is cancelled when a round finishes, and
        // reset() neither posts a new one nor cancels a pending one.
        handler.sendEmptyMessageDelayed(0, timeoutMillis);
    }

    private boolean allRequiredReceived() {
        return pendingRequiredKeys.isEmpty();
    }

    private void tryFinish() {
        if (finished) {
            return;
        }

        // Every non-required positive key must have arrived; neither the timeout nor flush waives
        // these.
        if (pendingKeys.size() > 0) {
            return;
        }

        // Required keys hold back the report until they all arrive or until flush or the timeout
        // clears the set.
        if (!allRequiredReceived() && receivedValues.size() < weights.size()) {
            return;
        }

        // Computes a weighted average of the received values. For example, weights a=2 and b=1
        // with scores 80 and 50 give (160 + 50) / 3 = 70.
        double sum = 0;
        double totalWeight = 0;

        for (Map.Entry<String, Double> value : receivedValues.entrySet()) {
            double weight = weights.get(value.getKey());
            if (weight > 0) {
                double score = value.getValue();
                sum += score * weight;
                totalWeight += weight;
            }
        }

        reportResult(sum, totalWeight);

        // Set after reporting, so later record, flush or timeout calls return early until reset().
        finished = true;
        handler.removeMessages(0);
    }

    private void onTimeout(Message msg) {
        // Waives the remaining required keys and reports with what has arrived, if no optional key
        // is still pending.
        pendingRequiredKeys.clear();
        tryFinish();
    }

    /**
     * Signals that no result is usable, with -1 and an empty map, on onTotalScore and on the
     * method for the current startup type; an unrecognised type gets only the total.
     */
    private void reportEmpty() {
        Map<String, Double> empty = Collections.emptyMap();
        resultCallback.onTotalScore(-1, empty);
        switch (startupTypeController.getStartupType()) {
            case "cold":
                resultCallback.onColdScore(-1, empty);
                break;
            case "warm":
                resultCallback.onWarmScore(-1, empty);
                break;
            case "hot":
                resultCallback.onHotScore(-1, empty);
                break;
        }
    }

    private void reportResult(double sum, double totalWeight) {
        // Reached when no value was received, for example when the required keys were waived
        // before any record() call.
        if (totalWeight <= 0) {
            reportEmpty();
            return;
        }

        // A read-only view backed by receivedValues, so a later reset() also empties the map the
        // callbacks were given.
        Map<String, Double> values = Collections.unmodifiableMap(receivedValues);
        double score = sum / totalWeight;

        switch (startupTypeController.getStartupType()) {
            case "cold":
                resultCallback.onColdScore(score, values);
                resultCallback.onTotalScore(score, values);
                break;
            case "warm":
                resultCallback.onWarmScore(score, values);
                // A warm start contributes to the total score only when it has a positive weight.
                if (warmWeight > 0) {
                    // For example, offset 10, weight 0.5 and score 70 give 45; the result is then
                    // clamped to the range 0 to 100.
                    double total = warmOffset + warmWeight * score;
                    resultCallback.onTotalScore(clamp(total, 0, 100), values);
                }
                break;
            // Hot starts report only their own score, never a total.
            case "hot":
                resultCallback.onHotScore(score, values);
                break;
            default:
                break;
        }
    }

    @Override
    public void record(String key, double score) {
        if (finished) {
            return;
        }

        // Unknown keys, keys with non-positive weight and negative scores are dropped; a repeated
        // key overwrites its earlier value.
        if (!weights.containsKey(key) || score < 0) {
            return;
        }

        receivedValues.put(key, score);
        pendingKeys.remove(key);
        pendingRequiredKeys.remove(key);

        tryFinish();
    }

    @Override
    public void flush() {
        pendingRequiredKeys.clear();
        tryFinish();
    }

    /**
     * Starts a new round with the same keys and weights, clearing the received values and the
     * finished flag.
     */
    @Override
    public void reset() {
        receivedValues.clear();
        pendingKeys.clear();
        pendingKeys.addAll(positiveKeys);
        pendingRequiredKeys.clear();
        pendingRequiredKeys.addAll(requiredKeys);
        finished = false;
    }
}
