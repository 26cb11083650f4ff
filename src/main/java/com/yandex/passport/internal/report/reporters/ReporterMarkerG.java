/*
 * Declares an empty abstract class that can be used only by extending it.
 */
package com.yandex.passport.internal.report.reporters;

public abstract class ReporterMarkerG {
}
