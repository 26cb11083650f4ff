/*
 * Lets any implementer expose a SharedData value under one property.
 */
package flex.core.model

interface HasShared {
    val shared: SharedData
}
