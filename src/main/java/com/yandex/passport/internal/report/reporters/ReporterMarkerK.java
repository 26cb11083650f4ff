/*
 * Declares an empty abstract class that cannot be instantiated without a subclass.
 */
package com.yandex.passport.internal.report.reporters;

public abstract class ReporterMarkerK {
}
