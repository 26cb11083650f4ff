/*
 * Hosts the ticket purchase flow in a single fragment frame. start packs the search parameters
 * into a ChooseTariffConfig, and onCreate shows ChooseTariffFragment for it. A received payment
 * URL pushes HandleOrderFragment into the same frame. Payment callbacks then close the flow: a
 * result opens the tickets screen in MainActivity and finishes this activity, and a cancellation
 * pops the back stack.
 */
package ru.yandex.rasp.ui.tickets

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.Fragment
import io.reactivex.subjects.PublishSubject
import ru.yandex.rasp.R
import ru.yandex.rasp.api.selling.OrderDetailInfoWithPaymentUrl
import ru.yandex.rasp.base.ui.BaseActivity
import ru.yandex.rasp.base.ui.IKeyboardTracking
import ru.yandex.rasp.model.tariffs.ChooseTariffConfig
import ru.yandex.rasp.model.tariffs.FilterData
import ru.yandex.rasp.navigation.FragmentDispatcher
import ru.yandex.rasp.ui.aeroexpress.ticket.HandleOrderFragment
import ru.yandex.rasp.ui.aeroexpress.ticket.OnPaymentCompletionListener
import ru.yandex.rasp.ui.main.MainActivity
import ru.yandex.rasp.ui.tickets.tariffs.ChooseTariffFragment
import ru.yandex.rasp.util.DeepLinkManager
import timber.log.Timber

class FillPersonalDataActivity : BaseActivity(R.layout.activity_fill_personal_data),
        IKeyboardTracking, OnPaymentCompletionListener {
    override val keyboardEvents: PublishSubject<Any> = PublishSubject.create()

    companion object {
        private const val EXTRA_CHOOSE_TARIFF_CONFIG = "extra_choose_tariff_config"

        @JvmStatic
        fun start(
                context: Context,
                fromSearchDate: String,
                fromStationId: String,
                toStationId: String,
                tripId: Long?,
                currentTripSegmentUid: String?,
                filterData: FilterData?,
                screenOpenedFrom: String
        ) {
            // FLAG_ACTIVITY_NEW_TASK lets callers start this activity from a context that is not
            // an activity.
            context.startActivity(
                    Intent(context, FillPersonalDataActivity::class.java)
                    .putExtra(
                            EXTRA_CHOOSE_TARIFF_CONFIG,
                            ChooseTariffConfig(
                                    fromSearchDate,
                                    fromStationId,
                                    toStationId,
                                    tripId,
                                    currentTripSegmentUid,
                                    filterData,
                                    screenOpenedFrom
                            )
                    ).addFlags(
                            Intent.FLAG_ACTIVITY_NEW_TASK
                    )
            )
        }

    }

    private fun createHandleOrderFragment(orderDetailInfoWithPaymentUrl: OrderDetailInfoWithPaymentUrl): Fragment {
        return HandleOrderFragment.newInstance(orderDetailInfoWithPaymentUrl)
    }

    override fun onPaymentUrlReceived(orderDetailInfoWithPaymentUrl: OrderDetailInfoWithPaymentUrl) {
        // The lambda produces HandleOrderFragment for the shared frame, and the item is then
        // handed to pushTransaction.
        val item = FragmentDispatcher.TransactionItem(R.id.fill_personal_data_fragment_frame) {
            createHandleOrderFragment(orderDetailInfoWithPaymentUrl)
        }

        pushTransaction(item)
    }

    override fun setupContent() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without the config extra, onCreate returns with nothing added to the frame.
        val extraChooseTariffConfig = intent.getParcelableExtra<ChooseTariffConfig>(
                EXTRA_CHOOSE_TARIFF_CONFIG
        ) ?: return

        // On recreation the fragment manager restores the existing fragment, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                    .add(R.id.fill_personal_data_fragment_frame, ChooseTariffFragment.newInstance(extraChooseTariffConfig))
                    .commit()
        }
    }

    /**
     * Replacing the fragment and adding the step to the back stack lets Back, or
     * onPaymentCancelled, return to the fragment that was in the frame before.
     */
    fun showFragment(fragment: Fragment, tag: String?) {
        supportFragmentManager.beginTransaction()
                .replace(R.id.fill_personal_data_fragment_frame, fragment)
                .addToBackStack(tag)
                .commit()
    }

    override fun onPaymentResult(withNewTicket: Boolean) {
        Timber.i("AE purchase: onTicketsTransition")

        // withNewTicket set to true picks the URI for newly bought tickets; false picks the
        // general tickets URI.
        val ticketsUri = if (withNewTicket) {
            DeepLinkManager.newTicketsUri()
        } else {
            DeepLinkManager.ticketsUri()
        }

        // MainActivity receives the URI as an ACTION_VIEW intent, and this activity finishes so
        // the purchase flow is not left on the stack.
        MainActivity.launch(this, Intent.ACTION_VIEW, ticketsUri)
        finish()
    }

    override fun onPaymentCancelled() {
        // Undoes the latest back-stack transaction; when the back stack is empty there is nothing
        // to pop.
        supportFragmentManager.popBackStack()
    }
}
