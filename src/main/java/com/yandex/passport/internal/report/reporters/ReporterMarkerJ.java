/*
 * Declares an abstract class with no members; subclasses must supply any behavior.
 */
package com.yandex.passport.internal.report.reporters;

public abstract class ReporterMarkerJ {
}
