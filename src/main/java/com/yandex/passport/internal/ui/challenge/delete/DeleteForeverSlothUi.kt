/*
 * Serves the provider's lazily created slab as this FrameLayout slab UI, so every read returns the
 * same instance.
 */
package com.yandex.passport.internal.ui.challenge.delete

import android.widget.FrameLayout
import com.evraro.slab.AbstractSlabUi
import com.yandex.passport.sloth.ui.SlothSlab

internal class DeleteForeverSlothUi(
    private val slabProvider: DeleteForeverSlothSlabProvider,
) : AbstractSlabUi<FrameLayout>() {
    override val slab: SlothSlab get() = slabProvider.slab
}
