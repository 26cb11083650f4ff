/*
 * Dagger module for the delete-forever activity. It parses the deletion properties from the launch
 * extras once, when the module is constructed. It then provides those properties, their progress
 * properties, and Sloth web view settings built from their webAm properties.
 */
package com.yandex.passport.internal.ui.challenge.delete

import android.os.Bundle
import com.yandex.passport.internal.properties.PassportDeleteAccountPropertiesImpl
import com.yandex.passport.internal.properties.ProgressPropertiesImpl
import com.yandex.passport.internal.ui.GenericActivityModule
import com.yandex.passport.internal.ui.sloth.SlothWebViewSettingsImpl
import com.yandex.passport.sloth.ui.dependencies.SlothWebViewSettings
import dagger.Module
import dagger.Provides

@Module
internal class DeleteForeverActivityModule(
    deleteForeverActivity: DeleteForeverActivity,
    extras: Bundle,
) : GenericActivityModule<DeleteForeverActivity>(deleteForeverActivity) {

    /**
     * Parsed once, so every provider hands out this same instance instead of reading the extras
     * again.
     */
    private val properties = PassportDeleteAccountPropertiesImpl.from(extras)

    private val progressProperties = properties.progressProperties

    @Provides
    fun getProperties(): PassportDeleteAccountPropertiesImpl {
        return properties
    }

    @Provides
    fun createSlothWebViewSettings(
        deleteAccountProperties: PassportDeleteAccountPropertiesImpl,
    ): SlothWebViewSettings = SlothWebViewSettingsImpl(deleteAccountProperties.webAmProperties)

    @Provides
    fun provideUiConstants(): ProgressPropertiesImpl {
        return progressProperties
    }
}
