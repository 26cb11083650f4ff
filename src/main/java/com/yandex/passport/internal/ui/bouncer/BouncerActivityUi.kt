package com.yandex.passport.internal.ui.bouncer

import com.evraro.slab.SlotUi

/**
 * The bouncer's content: one slot the renderer puts the slab of each state in.
 */
internal class BouncerActivityUi(activity: BouncerActivity) : SlotUi(activity)
