/*
 * Declares an abstract class with no fields or methods, usable only through subclasses.
 */
package com.yandex.passport.internal.report.reporters;

public abstract class ReporterMarkerD {
}
