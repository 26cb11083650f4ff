/*
 * Declares an empty marker interface with no members.
 */
package com.yandex.pulse.measurement

interface MeasurementListener
