/*
 * Hosts the reminder list fragment under a toolbar whose title comes from a string resource, and
 * offers a static start helper.
 */
package ru.yandex.rasp.ui.alarmclock

import android.content.Context
import android.content.Intent
import android.os.Bundle
import ru.yandex.rasp.R
import ru.yandex.rasp.base.ui.ToolbarActivity

class AlarmClockListActivity : ToolbarActivity(R.layout.activity_for_fragment) {

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, AlarmClockListActivity::class.java))
        }
    }

    override fun setupContent() {}

    override fun getTitleResId(): Int? = R.string.alarm_clock_list_title

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment is added only on a fresh start; after recreation the fragment manager
        // restores the existing one, and adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.fragmentContainer, AlarmClockListFragment.newInstance()).commit()
        }
    }
}
