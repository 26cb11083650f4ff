/*
 * Declares an abstract class with no body, so only subclasses can be instantiated.
 */
package com.yandex.passport.internal.report.reporters;

public abstract class ReporterMarkerH {
}
