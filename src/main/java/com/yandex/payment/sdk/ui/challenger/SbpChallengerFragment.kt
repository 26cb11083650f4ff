/*
 * Drives a challenge screen that uses a view model shared with the host activity. onCreateView
 * stores the binding, wires the close button and subscribes to three streams. The challenge info
 * picks either the SMS layout or the random-amount layout. The result status marks wrong input,
 * and the input config sets up the input view. The SMS layout adds a fourth subscription that
 * restyles the request-code text. The random-amount layout shows a clickable bank link that opens
 * a scheme URI and reports whether the launch worked.
 */
package com.yandex.payment.sdk.ui.challenger

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.activityViewModels
import com.yandex.payment.sdk.R
import com.yandex.payment.sdk.core.data.PaymentMethod
import com.yandex.payment.sdk.core.data.SbpChallengeInfo
import com.yandex.payment.sdk.core.data.SbpChallengeResultInfo
import com.yandex.payment.sdk.core.utils.isRussianLocale
import com.yandex.payment.sdk.core.utils.orEmptyString
import com.yandex.payment.sdk.databinding.PaymentsdkFragmentSbpChallengerBinding
import com.yandex.payment.sdk.ui.R as UiR
import com.yandex.payment.sdk.ui.ViewBindingFragmentImpl
import com.yandex.payment.sdk.ui.resolveBoolean
import com.yandex.payment.sdk.ui.common.BankData
import com.yandex.payment.sdk.ui.view.ChallengerInputView
import com.yandex.payment.sdk.utils.CenteredImageSpan
import com.yandex.xplat.payment.sdk.PaymentAnalytics
import com.yandex.xplat.payment.sdk.PsdkScreen

internal class SbpChallengerFragment : ViewBindingFragmentImpl<PaymentsdkFragmentSbpChallengerBinding>() {

    private val viewModel: SbpChallengerViewModel by activityViewModels()

    private fun observeViewModel() {
        viewModel.getChallengeResultLiveData().observe(viewLifecycleOwner) {
            handleChallengeStatus(it)
        }
        viewModel.configLiveDataPublic.observe(viewLifecycleOwner) {
            handleChallengeInput(it)
        }
    }

    /**
     * A correct status changes nothing here; every other status marks the input as incorrect.
     */
    private fun handleChallengeStatus(status: SbpChallengeResultInfo.SbpChallengeStatus) {
        when {
            status.isCorrect() -> Unit
            else -> requireBinding().inputView.showIncorrectInput()
        }
    }

    /**
     * The first item of the pair configures the input view, and the second is the callback handed
     * to the input view together with that config.
     */
    private fun handleChallengeInput(pair: Pair<ChallengerInputView.ChallengerInputConfig, (String) -> Unit>) {
        showChallengerInput(pair.first, pair.second)
    }

    private fun setupListeners(binding: PaymentsdkFragmentSbpChallengerBinding) {
        binding.closeButton.setOnClickListener(::onRequestClicked)
        // This stream decides which challenge layout is filled in.
        viewModel.getChallengeLiveData().observe(viewLifecycleOwner, ::handleChallengeInfo)
        observeViewModel()
    }

    private fun onRequestClicked(view: View) {
        viewModel.close()
    }

    private fun handleChallengeInfo(pair: Pair<PaymentMethod.SbpToken, SbpChallengeInfo>) {
        // Challenge methods other than SMS and random amount leave the layout as it was inflated.
        when (pair.second.method) {
            SbpChallengeInfo.SbpChallengeMethod.SmsChallenge -> showSmsChallenge(pair.second)
            SbpChallengeInfo.SbpChallengeMethod.RandomAmount -> showRandomAmountChallenge(pair.first)
            else -> Unit
        }
    }

    private fun showRandomAmountChallenge(token: PaymentMethod.SbpToken) {
        requireBinding().title.setText(R.string.paymentsdk_challenger_amount_title)
        viewModel.reportEvent(PaymentAnalytics.events.screenShown(PsdkScreen.RANDOM_AMT_CHALLENGE))

        val bankName = if (isRussianLocale()) token.memberNameRus else token.memberName
        showBankLink(BankData(bankName.orEmptyString(), token.memberId.orEmptyString() + "://"))
    }

    private fun showSmsChallenge(challenge: SbpChallengeInfo) {
        // Chooses the secondary text color that matches the theme's light flag; it is used later
        // for the inactive states of the request-code text.
        val isLightTheme = requireContext().theme.resolveBoolean(UiR.attr.paymentsdk_is_light_theme, true)
        val textSecondaryColor = if (isLightTheme) {
            R.color.paymentsdk_textSecondaryLight
        } else {
            R.color.paymentsdk_textSecondaryDark
        }

        val greyColor = ContextCompat.getColor(requireContext(), textSecondaryColor)

        viewModel.reportEvent(PaymentAnalytics.events.screenShown(PsdkScreen.SMS_CHALLENGE))

        val highlightColor = ContextCompat.getColor(requireContext(), R.color.paymentsdk_highlightColor)
        // The description view works as the request-code link. The click always goes to the view
        // model, and its look follows the button state below.
        requireBinding().description.setOnClickListener(::onSmsRequestClicked)

        // Subscribed here rather than in setupListeners, so button state is only observed once an
        // SMS challenge is shown.
        viewModel.getRequestSmsButtonState().observe(viewLifecycleOwner) { state ->
            updateSmsButton(highlightColor, greyColor, state)
        }

        val challengeDescription = requireContext()
            .getString(R.string.paymentsdk_challenger_sms_subtitle, challenge.maskedPhone)

        requireBinding().title.setText(R.string.paymentsdk_challenger_sms_title)
        requireBinding().subtitle.setText(challengeDescription)
    }

    private fun onSmsRequestClicked(view: View) {
        viewModel.requestSmsCode()
    }

    private fun updateSmsButton(
        highlightColor: Int,
        greyColor: Int,
        state: SbpChallengerViewModel.RequestSmsButtonState
    ) {
        // Only text and color change here; the click listener set in showSmsChallenge stays
        // attached in every state.
        when (state) {
            is SbpChallengerViewModel.RequestSmsButtonState.NoAttempts -> {
                requireBinding().description.setTextColor(greyColor)
                requireBinding().description.setText(R.string.paymentsdk_challenger_sms_description_error)
            }

            is SbpChallengerViewModel.RequestSmsButtonState.CanRequest -> {
                requireBinding().description.setText(R.string.paymentsdk_challenger_sms_description)
                requireBinding().description.setTextColor(highlightColor)
            }

            is SbpChallengerViewModel.RequestSmsButtonState.WaitForCanRequest -> {
                requireBinding().description.setText(R.string.paymentsdk_challenger_sms_description)
                requireBinding().description.setTextColor(greyColor)
            }
        }
    }

    private fun showBankLink(data: BankData) {
        val text = requireContext().getString(R.string.paymentsdk_challenger_amount_description)
        // The trailing "-" is a placeholder for the link icon. For example, text "Open" and name
        // "Bank" give "Open Bank -", and the icon span then covers the final character.
        val fullText = SpannableString(text + " ${data.name} -")

        val drawable = ResourcesCompat.getDrawable(resources, UiR.drawable.paymentsdk_ic_link, requireContext().theme)
        val span = drawable?.let {
            // The bounds are set to the drawable's intrinsic size because an image span draws
            // within the drawable's bounds.
            it.setBounds(0, 0, it.intrinsicWidth, it.intrinsicHeight)
            CenteredImageSpan(it)
        }

        // The span runs from lastIndex to length, so it covers exactly the placeholder character.
        fullText.setSpan(span, fullText.lastIndex, fullText.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

        val clickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                val success = launchIntent(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(data.scheme)
                    )
                )

                viewModel.reportEvent(PaymentAnalytics.events.bankLinkOpened(data.scheme, success))
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
            }
        }

        // The span starts at text.length, which is the space before the name, and runs through the
        // icon, so tapping the name or the icon opens the bank. updateDrawState turns the
        // underline off.
        fullText.setSpan(clickableSpan, text.length, fullText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        requireBinding().description.apply {
            setText(fullText, TextView.BufferType.SPANNABLE)
            // Without a LinkMovementMethod, the TextView would not pass taps on to the
            // ClickableSpan.
            movementMethod = LinkMovementMethod()
        }
    }

    private fun showChallengerInput(
        config: ChallengerInputView.ChallengerInputConfig,
        handler: (String) -> Unit
    ) {
        requireBinding().inputView.configure(config, handler)
    }

    /**
     * Catching ActivityNotFoundException makes this return false when no app handles the scheme,
     * and that flag goes into the bankLinkOpened event.
     */
    fun launchIntent(intent: Intent): Boolean = try {
        activity?.startActivity(intent)
        true
    } catch (activityNotFoundException: ActivityNotFoundException) {
        false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = PaymentsdkFragmentSbpChallengerBinding.inflate(inflater, container, false)
        // The binding is stored before the listeners are wired, so observer callbacks using
        // requireBinding find it.
        setBinding(binding)
        setupListeners(binding)
        return binding.root
    }

    companion object {
        fun newInstance() = SbpChallengerFragment()
    }
}
