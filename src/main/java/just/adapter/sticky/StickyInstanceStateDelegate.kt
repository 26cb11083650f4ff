/*
 * Declares an empty interface that has no members of its own.
 */
package just.adapter.sticky

interface StickyInstanceStateDelegate
