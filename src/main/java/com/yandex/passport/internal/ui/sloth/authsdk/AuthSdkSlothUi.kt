/*
 * A slab UI on a FrameLayout that reads its slab from the provider on every access, so it always
 * gets the provider's single lazily built slab.
 */
package com.yandex.passport.internal.ui.sloth.authsdk

import android.widget.FrameLayout
import androidx.compose.runtime.internal.StabilityInferred
import com.evraro.slab.AbstractSlabUi
import com.yandex.passport.sloth.ui.SlothSlab

@StabilityInferred(parameters = 0)
internal class AuthSdkSlothUi(
    private val slabProvider: AuthSdkSlothSlabProvider,
) : AbstractSlabUi<FrameLayout>() {

    override val slab: SlothSlab
        get() = slabProvider.slab
}
