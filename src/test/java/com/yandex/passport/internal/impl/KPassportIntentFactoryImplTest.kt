/*
 * Checks that building an auto-login intent calls the factory's start hook exactly once. The hooks
 * passed in count onStart calls and ignore onError.
 */
package com.yandex.passport.internal.impl

import com.yandex.passport.api.Passport
import com.yandex.passport.api.PassportAutoLoginProperties
import com.yandex.passport.api.PassportFilter
import com.yandex.passport.api.PassportUid
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class KPassportIntentFactoryImplTest {

    @Test
    fun anAutoLoginIntentFiresTheStartHookOnce() {
        var starts = 0
        val hooks = object : CommonImpl {
            override fun onStart() {
                starts++
            }

            // Errors reported to this hook are dropped, so a failure shows up here only if it
            // changes the start count or is thrown.
            override fun onError(ex: RuntimeException) = Unit
        }
        val context = RuntimeEnvironment.getApplication()
        val properties = PassportAutoLoginProperties.Builder.create()
            .setFilter(PassportFilter.Builder.create().setPrimaryEnvironment(Passport.PASSPORT_ENVIRONMENT_PRODUCTION).build())
            .build()

        // The intent itself is not inspected, and only the side effect on the hooks is checked.
        KPassportIntentFactoryImpl(context, hooks)
            .createAutoLoginIntent(context, PassportUid.create(Passport.PASSPORT_ENVIRONMENT_PRODUCTION, 1L), properties)

        assertEquals(1, starts)
    }
}
