/*
 * Holds one integer constant, slab_window_events_hook_view, that code refers to by name.
 */
package com.yandex.passport.evraro.slab;

public abstract class R$id {
    public static final int slab_window_events_hook_view = 2131363238;
}
