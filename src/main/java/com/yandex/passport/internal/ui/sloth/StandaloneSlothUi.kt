/*
 * Adapts the provider's lazily built slab into a FrameLayout-based slab UI by returning it from c.
 */
package com.yandex.passport.internal.ui.sloth

import android.widget.FrameLayout
import com.evraro.slab.AbstractSlabUi
import com.yandex.passport.sloth.ui.SlothSlab

class StandaloneSlothUi(private val slabProvider: StandaloneSlothSlabProvider) : AbstractSlabUi<FrameLayout>() {
    override fun c(): SlothSlab {
        return slabProvider.getSlab()
    }
}
