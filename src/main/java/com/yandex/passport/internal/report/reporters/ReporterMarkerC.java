/*
 * Declares an empty abstract class with no members, so it can only be subclassed.
 */
package com.yandex.passport.internal.report.reporters;

public abstract class ReporterMarkerC {
}
