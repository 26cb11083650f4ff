/*
 * Declares an empty marker interface with no members for implementers.
 */
package flex.feature

interface JasonReporterFactory
