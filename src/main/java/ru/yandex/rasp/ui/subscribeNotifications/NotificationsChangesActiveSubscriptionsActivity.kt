/*
 * Hosts the active subscriptions fragment in layout_content; start opens this activity with an
 * explicit intent.
 */
package ru.yandex.rasp.ui.subscribeNotifications

import android.content.Context
import android.content.Intent
import android.os.Bundle
import ru.yandex.rasp.R
import ru.yandex.rasp.base.ui.BaseActivity

class NotificationsChangesActiveSubscriptionsActivity : BaseActivity() {

    override fun initViews() {}

    override fun getLayoutId(): Int {
        return R.layout.activity_notitification_changes_active_subscribes
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // On recreation the fragment manager restores the earlier fragment, so adding it only
        // without saved state avoids a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.layout_content, NotificationsChangesActiveSubscriptionsFragment())
                .commit()
        }
    }

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, NotificationsChangesActiveSubscriptionsActivity::class.java)
            context.startActivity(intent)
        }
    }
}
