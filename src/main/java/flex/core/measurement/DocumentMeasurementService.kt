/*
 * Interface with no members, so any class can implement it as is.
 */
package flex.core.measurement

interface DocumentMeasurementService
