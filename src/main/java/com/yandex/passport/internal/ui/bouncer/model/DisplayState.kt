/*
 * Position of an item: on its own, or first, middle or last in a group.
 */
package com.yandex.passport.internal.ui.bouncer.model

internal enum class DisplayState {
    Simple,
    FirstInGroup,
    MidInGroup,
    LastInGroup
}
