/*
 * Checks that an entry whose original and override are both null reports JsonType.Null, even
 * though it is marked overridden and existing.
 */
package ru.yandex.telepathy.model

import org.junit.Assert.assertEquals
import org.junit.Test

class RemoteConfigEntryTest {

    @Test
    fun anEntryWhoseOriginalAndOverrideAreBothNullHasTheNullType() {
        val entry = RemoteConfigEntry(
                key = "exp_boxes",
                original = null,
                override = null,
                isOverridden = true,
                isExist = true
        )

        assertEquals(JsonType.Null, entry.type)
    }
}
