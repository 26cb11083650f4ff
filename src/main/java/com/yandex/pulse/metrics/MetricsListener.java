/*
 * Abstract base type with no members, giving metrics listeners a shared supertype.
 */
package com.yandex.pulse.metrics;

public abstract class MetricsListener {
}
