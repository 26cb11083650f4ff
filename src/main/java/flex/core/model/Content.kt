/*
 * Empty abstract base; every Document holds one as its required content.
 */
package flex.core.model

abstract class Content
