package com.yandex.pulse.mvi;

/**
 * A delegate, that dispatches callback to a list of aggregators.
 */
class MetricsAggregatorComposite implements MetricsAggregator {
    /**
     * Kept exactly as handed to the constructor; entries may be null, and each loop skips null
     * entries.
     */
    private final MetricsAggregator[] aggregators;

    public MetricsAggregatorComposite(MetricsAggregator... aggregators) {
        this.aggregators = aggregators;
    }

    /**
     * Forwards the value to each aggregator in array order; if one throws, the aggregators after
     * it do not receive the call.
     */
    @Override
    public void record(String metricName, double value) {
        for (MetricsAggregator aggregator: aggregators) {
            if (aggregator != null) {
                aggregator.record(metricName, value);
            }
        }
    }

    /**
     * Flushes the aggregators in array order, skipping null entries, the same way record does.
     */
    @Override
    public void flush() {
        for (MetricsAggregator aggregator: aggregators) {
            if (aggregator != null) {
                aggregator.flush();
            }
        }
    }

    /**
     * Resets the aggregators in array order and skips null entries, as record and flush do.
     */
    @Override
    public void reset() {
        for (MetricsAggregator aggregator: aggregators) {
            if (aggregator != null) {
                aggregator.reset();
            }
        }
    }
}
