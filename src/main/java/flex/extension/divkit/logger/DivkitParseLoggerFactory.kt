/*
 * Declares an empty abstract base class with no members, for subclassing.
 */
package flex.extension.divkit.logger

abstract class DivkitParseLoggerFactory
