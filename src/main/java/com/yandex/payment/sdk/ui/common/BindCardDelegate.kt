/*
 * Ties the card number, expiration date, CVN and personal info views and the save checkbox inside
 * the given view into one validation loop. Each field's callback runs checkAndNotify, which checks
 * all the required fields again and builds a new-card payment method from the current input. It
 * then passes both results to onValidationEndCallback. Focus moves from the number to the date and
 * then to the CVN as each field becomes valid.
 */
package com.yandex.payment.sdk.ui.common

import android.view.View
import android.widget.CheckBox
import com.yandex.payment.sdk.R
import com.yandex.payment.sdk.core.data.PersonalInfo
import com.yandex.payment.sdk.model.PaymentKitObservable
import com.yandex.payment.sdk.ui.view.CardNumberView
import com.yandex.payment.sdk.ui.view.CvnView
import com.yandex.payment.sdk.ui.view.ExpirationDateView
import com.yandex.payment.sdk.ui.view.PersonalInfoView
import com.yandex.xplat.payment.sdk.BankName
import com.yandex.xplat.payment.sdk.CardValidators
import com.yandex.xplat.payment.sdk.NewCard
import com.yandex.xplat.payment.sdk.PaymentMethod
import com.yandex.xplat.payment.sdk.PaymentOptionIds
import com.yandex.xplat.payment.sdk.createPaymentMethod

/**
 * The passed view must contain every id looked up below, because each field is non-null and is
 * resolved once, at construction.
 */
internal class BindCardDelegate(
    view: View,
    private val onValidationEndCallback: (Boolean, PaymentMethod) -> Unit,
    validators: CardValidators,
    info: PersonalInfo? = null,
    private val emailOptional: Boolean = false,
    private val predefinedBank: BankName = BankName.UnknownBank,
) {
    private val personalInfoView: PersonalInfoView = view.findViewById(R.id.personal_info_view)
    private val cardNumberView: CardNumberView = view.findViewById(R.id.card_number_view)
    private val expirationDateView: ExpirationDateView = view.findViewById(R.id.expiration_date_view)
    private val cvnView: CvnView = view.findViewById(R.id.cvn_view)
    private val saveCheckbox: CheckBox = view.findViewById(R.id.save_checkbox)

    init {
        cardNumberView.setValidator(validators.numberValidator)
        // The masked number is published to the shared observable before validation runs again, so
        // observers see each edit even while the input is invalid.
        cardNumberView.setCallback { maskedCardNumber ->
            PaymentKitObservable.getCardNumberObservable().setValue(maskedCardNumber)
            checkAndNotify()
        }
        // Each card type the number view detects is passed to the CVN view.
        cardNumberView.setOnCardTypeChangedListener { cardType ->
            cvnView.setCardType(cardType)
        }
        // This auto-advances the form: once the number passes its validator, focus jumps to the
        // expiration date.
        cardNumberView.addAfterTextChangedListener {
            if (cardNumberView.isValid()) {
                expirationDateView.requestFocus()
            }
        }
        expirationDateView.setValidator(validators.expirationDateValidator)
        expirationDateView.setCallback {
            checkAndNotify()
        }
        expirationDateView.addAfterTextChangedListener {
            if (expirationDateView.isValid()) {
                cvnView.requestFocus()
            }
        }
        cvnView.setValidator(validators.cvnValidator)
        cvnView.setCallback {
            checkAndNotify()
        }
        // Saving is on by default, so buildNewCard reports true unless the user unticks the box.
        saveCheckbox.isChecked = true
        personalInfoView.setValidators(validators)
        personalInfoView.setCallback {
            checkAndNotify()
        }
        // A null info leaves the personal info fields unfilled.
        info?.let { personalInfoView.setPersonalInfo(it) }
    }

    private fun checkAndNotify() {
        // Only the email is checked among the personal info fields, and only when emailOptional is
        // false. For example, valid card fields with an invalid email give false by default, but
        // true when emailOptional is set.
        val isInputValid = cardNumberView.isValid() && expirationDateView.isValid() &&
                cvnView.isValid() && (emailOptional || personalInfoView.emailView.isValid)
        // A method is built even from invalid input, so the callback receives the current card on
        // every change.
        val method = createPaymentMethod(PaymentOptionIds.newCardId,
            buildNewCard()
        )
        onValidationEndCallback(isInputValid, method)
    }

    /**
     * This reads the fields at call time, and the bank is always the constructor's predefinedBank.
     */
    fun buildNewCard(): NewCard = NewCard(
        cardNumberView.getCardNumber(),
        expirationDateView.getExpirationMonth(),
        expirationDateView.getExpirationYear(),
        cvnView.getCvn(),
        saveCheckbox.isChecked,
        predefinedBank
    )

    fun getPersonalInfo() = personalInfoView.getPersonalInfo()
}
