/*
 * Declares an abstract class with no members, which only subclasses can instantiate.
 */
package com.yandex.passport.internal.report.reporters;

public abstract class ReporterMarkerF {
}
