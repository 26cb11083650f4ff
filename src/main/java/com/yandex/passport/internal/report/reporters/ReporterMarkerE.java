/*
 * Declares an empty abstract class; it cannot be instantiated without a subclass.
 */
package com.yandex.passport.internal.report.reporters;

public abstract class ReporterMarkerE {
}
