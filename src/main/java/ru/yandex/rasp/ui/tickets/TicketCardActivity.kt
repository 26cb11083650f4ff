/*
 * Shows one ticket card full screen. start passes a TicketCardConfig, and onCreate picks a card
 * fragment by the config's selling flow, adding it only on first creation. The window is marked
 * secure and the brightness is raised on every creation, including recreation.
 */
package ru.yandex.rasp.ui.tickets

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import ru.yandex.rasp.R
import ru.yandex.rasp.data.model.SellingFlow
import ru.yandex.rasp.ui.tickets.cards.AeroexpressCardFragment
import ru.yandex.rasp.ui.tickets.cards.SimpleTicketCardFragment
import ru.yandex.rasp.ui.tickets.cards.TicketCardConfig
import ru.yandex.rasp.ui.tickets.cards.ValidatorTicketCardFragment
import ru.yandex.rasp.util.ScreenUtils
import ru.yandex.rasp.util.ThemeUtils

class TicketCardActivity : AppCompatActivity(R.layout.activity_container) {

    companion object {
        private const val EXTRA_TICKET_CARD_CONFIG = "extra_ticket_card_config"

        fun start(context: Context, ticketCardConfig: TicketCardConfig) {
            context.startActivity(Intent(context, TicketCardActivity::class.java).putExtra(EXTRA_TICKET_CARD_CONFIG, ticketCardConfig))
        }
    }

    private fun createCardFragment(): Fragment? {
        // A missing config finishes the activity and returns null, so onCreate adds no fragment.
        val config = intent?.extras?.getParcelable<TicketCardConfig>(EXTRA_TICKET_CARD_CONFIG)
        if (config == null) {
            finish()
            return null
        }

        return when (config.sellingFlow) {
            SellingFlow.VALIDATOR -> ValidatorTicketCardFragment.newInstance(config.ticketId)
            SellingFlow.AEROEXPRESS -> AeroexpressCardFragment.newInstance(config.ticketId)
            SellingFlow.SIMPLE -> SimpleTicketCardFragment.newInstance(config.ticketId)
            // UNKNOWN has no card, so it ends the activity the same way a missing config does.
            SellingFlow.UNKNOWN -> {
                finish()
                null
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate so the night mode is in place before the activity's own
        // creation steps.
        ThemeUtils.setNightMode(this)
        super.onCreate(savedInstanceState)
        // FLAG_SECURE keeps the ticket out of screenshots and off non-secure displays.
        window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)

        if (savedInstanceState == null) {
            createCardFragment()?.also {
                supportFragmentManager.beginTransaction().add(R.id.container, it).commit()
            }
        }

        ScreenUtils.setMaxBrightness(this)
    }
}
