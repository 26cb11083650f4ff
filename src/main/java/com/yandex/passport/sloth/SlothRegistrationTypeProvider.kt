/*
 * Chooses the registration type for a Sloth session from its variant and the configured flags.
 * Login variants use the registration type set in the flags, and when that type is Portal and the
 * login properties allow lite registration, Neophonish is returned instead. Every other listed
 * variant gets Nothing.
 */
package com.yandex.passport.sloth

import com.yandex.passport.sloth.data.SlothRegistrationType
import com.yandex.passport.sloth.data.SlothVariant
import com.yandex.passport.sloth.dependencies.SlothFlags
import com.yandex.passport.sloth.dependencies.SlothLoginProperties
import com.yandex.passport.sloth.dependencies.isLiteRegistrationAllowed

internal class SlothRegistrationTypeProvider(
    private val flags: SlothFlags,
) {
    fun resolveType(variant: SlothVariant): SlothRegistrationType {
        // Used as an expression with no else branch, this when must cover every variant, so a new
        // SlothVariant subtype will not compile until it is given a branch here.
        return when (variant) {
            is SlothVariant.AbstractLogin -> resolveLoginType(variant.properties)
            is SlothVariant.AuthSdk,
            is SlothVariant.AuthQr,
            is SlothVariant.AuthQrWithoutQr,
            is SlothVariant.AuthQrWithoutQrSlider,
            is SlothVariant.PicturePush,
            is SlothVariant.WebUrlPush,
            is SlothVariant.AccountUpgrade,
            is SlothVariant.UserMenu,
            is SlothVariant.Bear,
            is SlothVariant.AccountDeleteForever,
            is SlothVariant.PayUrl,
            is SlothVariant.ManagingPlusDevices,
            is SlothVariant.SwitchMasterMember,
            is SlothVariant.BiometricVerification -> {
                SlothRegistrationType.Nothing
            }
        }
    }

    fun resolveLoginType(properties: SlothLoginProperties): SlothRegistrationType {
        // Trace: flags Portal and lite allowed gives Neophonish, while flags Portal with lite not
        // allowed stays Portal. Any value other than Portal is returned unchanged, whatever the
        // properties say.
        var registrationType = flags.registrationType
        if (registrationType == SlothRegistrationType.Portal &&
            properties.isLiteRegistrationAllowed
        ) {
            registrationType = SlothRegistrationType.Neophonish
        }
        return registrationType
    }
}
