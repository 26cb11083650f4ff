/*
 * Contract for sinks that record named numeric values, reset them and flush them.
 */
package com.yandex.pulse.mvi;

interface MetricsAggregator {
    void record(String metricName, double value);

    void reset();

    void flush();
}
