/*
 * Declares an empty abstract class, usable only as a supertype for subclasses.
 */
package com.yandex.passport.internal.report.reporters;

public abstract class ReporterMarkerI {
}
