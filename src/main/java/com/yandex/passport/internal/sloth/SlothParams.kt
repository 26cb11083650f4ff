/*
 * Carries the web-flow variant and environment through a Bundle as one Parcelable under a fixed
 * key, so toBundle and fromBundle must share that key. The variant is written by
 * SlothVariantParceler rather than by default parceling.
 */
package com.yandex.passport.internal.sloth

import android.os.Bundle
import android.os.Parcelable
import androidx.core.os.bundleOf
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.serialization.SlothVariantParceler
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.WriteWith

@Parcelize
internal data class SlothParams(
    val variant: @WriteWith<SlothVariantParceler> SlothVariant,
    val environment: Environment,
) : Parcelable {

    fun toBundle(): Bundle = bundleOf(SLOTH_PARAMS to this)

    companion object {

        private const val SLOTH_PARAMS = "SlothParams"

        // Throws IllegalStateException with this message when the bundle has no SlothParams under
        // the key.
        fun fromBundle(bundle: Bundle): SlothParams = checkNotNull(bundle.getParcelable<SlothParams>(SLOTH_PARAMS)) {
            "can't get required parcelable $SLOTH_PARAMS"
        }
    }
}
