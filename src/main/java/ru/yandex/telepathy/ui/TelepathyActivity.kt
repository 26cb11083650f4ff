/*
 * Entry screen that wraps the description map passed in its intent and shows the root-level config
 * list in the content area.
 */
package ru.yandex.telepathy.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import ru.yandex.telepathy.model.ConfigKeysDescriptions
import ru.yandex.telepathy.model.JsonPath

class TelepathyActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        @Suppress("UNCHECKED_CAST")
        val descriptions= ConfigKeysDescriptions(
            intent!!.getSerializableExtra("ru.yandex.telepathy.ui.Constants.ARGS_DESCRIPTIONS") as Map<JsonPath, String>
        )

        // Only on first creation; after recreation the fragment manager restores the existing
        // stack, and adding here would put a second list on top.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().run {
                add(android.R.id.content, ConfigListFragment.newInstance(JsonPath(), descriptions))
                commit()
            }
        }
    }

    companion object
}
