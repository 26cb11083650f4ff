package com.yandex.payment.sdk.ui.view.payment

import android.net.Uri
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.yandex.payment.sdk.R
import com.yandex.payment.sdk.core.data.PaymentMethod
import com.yandex.payment.sdk.core.utils.isRussianLocale

/**
 * The rows of a payment method list: one per method, in the order given. A click on a row reports
 * its position; the selected row is shown selected.
 */
internal class SelectPaymentAdapter(
    private val onItemClicked: (Int) -> Unit
) : RecyclerView.Adapter<SelectPaymentAdapter.ViewHolder>() {

    sealed class Data

    /**
     * A row for a method. Without a title the row is named after the method's kind; bankName, when
     * set, is shown in place of the SBP token's member name.
     */
    class PaymentSdkData(
        val paymentMethod: PaymentMethod,
        val title: String?,
        val subtitle: String?,
        val iconUri: Uri? = null,
        val bankName: String? = null
    ) : Data()

    class ViewHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    private var items: List<Data> = emptyList()
    private var selectedPosition: Int? = null

    fun setData(data: List<Data>, selectedPosition: Int?) {
        items = data
        this.selectedPosition = selectedPosition
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val textView = TextView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT
            )
            val padding = resources.getDimensionPixelSize(R.dimen.paymentsdk_select_row_padding)
            setPadding(padding, padding, padding, padding)
        }
        return ViewHolder(textView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position] as PaymentSdkData
        val context = holder.textView.context
        val title = item.bankName ?: item.title ?: when (item.paymentMethod) {
            PaymentMethod.NewCard -> context.getString(R.string.paymentsdk_divkit_new_card_title)
            PaymentMethod.Sbp, PaymentMethod.NewSbpToken -> context.getString(R.string.paymentsdk_divkit_sbp_title)
            else -> context.getString(R.string.paymentsdk_payment_method_title)
        }
        holder.textView.text = listOfNotNull(title, item.subtitle).joinToString("\n")
        holder.textView.isSelected = position == selectedPosition
        holder.textView.setOnClickListener {
            val clicked = holder.bindingAdapterPosition
            if (clicked != RecyclerView.NO_POSITION) {
                onItemClicked(clicked)
            }
        }
    }

    companion object {
        /**
         * For the unbind list only the methods that can be unbound (cards and SBP tokens) get rows.
         */
        fun List<PaymentMethod>.createData(forUnbind: Boolean): List<Data> =
            filter { !forUnbind || it is PaymentMethod.Card || it is PaymentMethod.SbpToken }
                .map { method ->
                    when (method) {
                        is PaymentMethod.Card -> PaymentSdkData(method, method.account, null)
                        is PaymentMethod.SbpToken -> PaymentSdkData(
                            method,
                            method.memberNameRus?.takeIf { isRussianLocale() } ?: method.memberName,
                            null
                        )
                        else -> PaymentSdkData(method, null, null)
                    }
                }
    }
}

internal val SelectPaymentAdapter.Data.paymentMethodOf: PaymentMethod
    get() = when (this) {
        is SelectPaymentAdapter.PaymentSdkData -> paymentMethod
    }

internal fun SelectPaymentAdapter.Data.toPaymentMethod(): PaymentMethod = paymentMethodOf
