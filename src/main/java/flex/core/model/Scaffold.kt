/*
 * Empty abstract base; a Document may hold one or null.
 */
package flex.core.model

abstract class Scaffold
