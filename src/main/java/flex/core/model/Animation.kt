/*
 * Empty abstract base class with no members; subclasses define everything.
 */
package flex.core.model

abstract class Animation
