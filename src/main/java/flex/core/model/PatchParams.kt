/*
 * Marker interface with no members, used as PartDocument's params type.
 */
package flex.core.model

interface PatchParams
