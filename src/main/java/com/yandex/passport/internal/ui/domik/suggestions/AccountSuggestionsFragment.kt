/*
 * Shows the accounts suggested for a registration track and lets the user either pick one or go on
 * to create a new account. newInstance stores the AccountSuggestResult in the fragment arguments
 * and onCreate reads it back. onViewCreated picks between an empty layout and a list layout, and
 * SuggestedAccountsAdapter binds each account into a SuggestedAccountHolder. Every click builds a
 * fresh RegTrack that carries the mailing checkbox state, then sends it to the view model (a
 * chosen account) or to the registration router (a new account).
 */
package com.yandex.passport.internal.ui.domik.suggestions

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.legacy.widget.Space
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorvivex.darkside.service.KLog
import com.dorvivex.darkside.service.LogLevel
import com.yandex.passport.R
import com.yandex.passport.api.getIconResource
import com.yandex.passport.api.getTitleResource
import com.yandex.passport.internal.analytics.DomikScreenSuccessMessages
import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.di.DaggerWrapper
import com.yandex.passport.internal.di.component.PassportProcessGlobalComponent
import com.yandex.passport.internal.network.requester.ImageLoadingClient
import com.yandex.passport.internal.network.response.AccountSuggestResult
import com.yandex.passport.internal.ui.AccessibilityUtils
import com.yandex.passport.internal.ui.EventError
import com.yandex.passport.internal.ui.domik.RegTrack
import com.yandex.passport.internal.ui.domik.UnsubscribeMailingStatus
import com.yandex.passport.internal.ui.domik.base.BaseDomikFragment
import com.yandex.passport.internal.ui.domik.selector.AccountAvatarViewHelper
import com.yandex.passport.internal.ui.util.ExperimentUtil
import com.yandex.passport.legacy.UiUtil
import com.yandex.passport.legacy.lx.Canceller
import de.hdodenhof.circleimageview.CircleImageView
import java.util.Collections
import java.util.concurrent.Callable

internal class AccountSuggestionsFragment : BaseDomikFragment<AccountSuggestionsViewModel, RegTrack>() {
    /**
     * Assigned in onCreate from the arguments bundle; every later step assumes it is present.
     */
    private lateinit var suggestedAccounts: AccountSuggestResult
    private lateinit var recycler: RecyclerView
    private lateinit var imageLoadingClient: ImageLoadingClient
    /**
     * Assigned in onViewCreated; buildTrack reads it, so tracks can only be built once the view
     * exists.
     */
    private lateinit var checkBoxUnsubscribeMailing: CheckBox

    override fun createViewModel(component: PassportProcessGlobalComponent): AccountSuggestionsViewModel {
        return domikComponent.newAccountSuggestionsViewModel()
    }

    override fun getScreen(): DomikStatefulReporter.Screen {
        return DomikStatefulReporter.Screen.SUGGEST_ACCOUNT
    }

    /**
     * The count is sent as a string, so three suggestions are reported as "count" → "3".
     */
    override fun reportSuggestionsShown() {
        statefulReporter.reportScreenOpened(
            DomikStatefulReporter.Screen.SUGGEST_ACCOUNT,
            Collections.singletonMap("count", suggestedAccounts.accounts.size.toString())
        )
    }

    /**
     * Reads the checkbox at click time, so the track carries the state the user left it in, not
     * the state at creation.
     */
    private fun buildTrack(): RegTrack {
        return currentTrack.withUnsubscribeMailingStatus(UnsubscribeMailingStatus.fromCheckBox(checkBoxUnsubscribeMailing))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The !! throws if the fragment was built without newInstance, which is the path that puts
        // this value in.
        suggestedAccounts = requireArguments().getParcelable(SUGGESTED_ACCOUNTS_KEY)!!
        imageLoadingClient = DaggerWrapper.getPassportProcessGlobalComponent().imageLoadingClient
    }

    override fun onCreateView(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
        bundle: Bundle?
    ): View {
        return layoutInflater.inflate(
            domikComponent.domikDesignProvider.accountSuggestions,
            viewGroup,
            false
        )
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        recycler = view.findViewById(R.id.recycler)
        val textMessage = view.findViewById<TextView>(R.id.text_message)
        val spaceTop: Space? = view.findViewById(R.id.space_top)
        val buttonOtherAccount = view.findViewById<View>(R.id.button_other_account_multiple_mode)
        view.findViewById<TextView>(R.id.text_add_account).setText(R.string.passport_account_suggest_create_account)
        // One flag decides both the add-account button in the empty layout and the other-account
        // button in the list layout.
        val canSelectOtherAccount = viewModel.regRouter.canRegister(currentTrack, suggestedAccounts)
        // With no suggestions, only the empty text and, if registration is allowed, the
        // add-account button remain; the list and the other-account button are hidden.
        if (suggestedAccounts.accounts.isEmpty()) {
            textMessage.setText(R.string.passport_account_suggest_empty_text)
            recycler.visibility = View.GONE
            addAccountButton.visibility =
                if (canSelectOtherAccount) View.VISIBLE else View.GONE
            if (spaceTop != null) {
                spaceTop.visibility = View.VISIBLE
            }
            buttonOtherAccount.visibility = View.GONE
        } else {
            textMessage.setText(R.string.passport_account_suggest_multiple_text)
            addAccountButton.visibility = View.GONE
            textMessage.visibility = View.VISIBLE
            recycler.visibility = View.VISIBLE
            if (spaceTop != null) {
                spaceTop.visibility = View.GONE
            }
            // The layout manager and adapter are set only in the list branch, so an empty result
            // never creates row holders.
            recycler.layoutManager = LinearLayoutManager(context)
            recycler.adapter = SuggestedAccountsAdapter(suggestedAccounts.accounts)
            buttonOtherAccount.visibility =
                if (canSelectOtherAccount) View.VISIBLE else View.GONE
        }
        AccessibilityUtils.requestAccessibilityFocus(textMessage)
        statefulReporter.reportTrackData(currentTrack.reportData)
        UiUtil.setupView(view)
        buttonOtherAccount.setOnClickListener { onOtherAccountButtonClick(it) }
        addAccountButton.setOnClickListener { onAddAccountClick(it) }
        val textLegal = view.findViewById<TextView>(R.id.text_legal)
        checkBoxUnsubscribeMailing = view.findViewById(R.id.checkbox_unsubscribe_mailing)
        // Hidden when the track asks for no legal text; the layout is used otherwise.
        textLegal.visibility =
            if (currentTrack.isLegalTextHidden) View.GONE else View.VISIBLE
        ExperimentUtil.setupUnsubscribeMailingCheckBox(
            flagRepository,
            checkBoxUnsubscribeMailing,
            currentTrack.unsubscribeMailingStatus
        )
        // Runs after setupUnsubscribeMailingCheckBox, so whenever accounts are listed this hides
        // the checkbox regardless of what the setup chose.
        if (suggestedAccounts.accounts.isNotEmpty()) {
            checkBoxUnsubscribeMailing.visibility = View.GONE
        }
    }

    /**
     * Returns false for every code, so this screen claims none of them itself.
     */
    override fun handleErrorCode(errorCode: String): Boolean {
        return false
    }

    /**
     * The other-account button and the add-account button both end up in the same creation flow.
     */
    private fun onOtherAccountButtonClick(button: View?) {
        onCreateNewAccountClick()
    }

    private fun onCreateNewAccountClick() {
        statefulReporter.reportCreateNewAccountClick()
        statefulReporter.reportScreenSuccess(DomikScreenSuccessMessages.AccountSuggest.notMyAccount)
        // The trailing lambda shows an EventError with the text "no auth methods"; when it is
        // called is decided by the router.
        domikComponent.regRouter.onCreateNewAccount(
            buildTrack(),
            suggestedAccounts,
            viewModel.registrationContext
        ) { showError(EventError("no auth methods")) }
    }

    private fun onAddAccountClick(button: View?) {
        onCreateNewAccountClick()
    }

    /**
     * Holds a fixed list taken from suggestedAccounts, with one row per suggested account in the
     * same order.
     */
    private inner class SuggestedAccountsAdapter(private val items: List<AccountSuggestResult.SuggestedAccount>) :
        RecyclerView.Adapter<SuggestedAccountHolder>() {
        public override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): SuggestedAccountHolder {
            return SuggestedAccountHolder(
                LayoutInflater.from(viewGroup.context)
                    .inflate(R.layout.passport_item_account, viewGroup, false)
            )
        }

        public override fun onBindViewHolder(suggestedAccountHolder: SuggestedAccountHolder, i: Int) {
            suggestedAccountHolder.bind(items[i])
        }

        public override fun getItemCount(): Int {
            return items.size
        }
    }

    /**
     * Views and the avatar helper are looked up once per holder, and bind swaps only the data.
     * onItemClick reads suggestedAccount, which bind sets before the row is shown.
     */
    private inner class SuggestedAccountHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private lateinit var suggestedAccount: AccountSuggestResult.SuggestedAccount
        private val avatarView: CircleImageView
        private val primaryDisplayName: TextView
        private val secondaryDisplayName: TextView
        private val socialImageView: ImageView
        private val avatarHelper: AccountAvatarViewHelper
        /**
         * Handle for the avatar download still in progress; bind cancels it so a late bitmap for
         * the previous account cannot land on a reused row.
         */
        private var avatarCanceller: Canceller? = null

        init {
            avatarView = itemView.findViewById(R.id.image_avatar)
            primaryDisplayName = itemView.findViewById(R.id.text_primary_display_name)
            secondaryDisplayName = itemView.findViewById(R.id.text_secondary_display_name)
            socialImageView = itemView.findViewById(R.id.image_social)
            avatarHelper = AccountAvatarViewHelper(
                itemView.findViewById(R.id.image_avatar),
                itemView.findViewById(R.id.image_avatar_background),
                imageLoadingClient
            )
            itemView.setOnClickListener { view -> onItemClick(view) }
        }

        private fun setAvatar(avatar: Bitmap) {
            avatarView.setImageBitmap(avatar)
        }

        private fun logAvatarError(error: Throwable) {
            // Failures are logged at INFO only when KLog.b() returns true; the row just keeps the
            // placeholder.
            if (KLog.b()) {
                KLog.c(LogLevel.INFO, null, "Load avatar failed", error)
            }
        }

        private fun onItemClick(view: View) {
            statefulReporter.reportSuggestedAccountClick()
            viewModel.selectSuggestedAccount(
                buildTrack(),
                suggestedAccount
            )
        }

        fun bind(suggestedAccount: AccountSuggestResult.SuggestedAccount) {
            this.suggestedAccount = suggestedAccount
            primaryDisplayName.text = suggestedAccount.displayName
            // Order of choice is displayLogin, then the social provider's title, then login. For
            // example, with displayLogin null, isSocial true and socialConfiguration null, the
            // secondary text ends up null.
            secondaryDisplayName.text = if (suggestedAccount.displayLogin != null) {
                suggestedAccount.displayLogin
            } else if (suggestedAccount.isSocial) {
                suggestedAccount.socialConfiguration
                    ?.let { getTitleResource(it).getString() }
            } else {
                suggestedAccount.login
            }
            if (avatarCanceller != null) {
                avatarCanceller?.cancel()
            }
            // The placeholder is set before the new download starts, so a reused row never keeps
            // showing the old account's picture.
            avatarView.setImageDrawable(
                ResourcesCompat.getDrawable(
                    resources,
                    R.drawable.passport_next_avatar_placeholder,
                    requireContext().theme
                )
            )
            avatarHelper.setPlusBadge(suggestedAccount.hasPlus)
            // A successful download replaces the placeholder with the bitmap; an error only goes
            // to logAvatarError.
            avatarCanceller = imageLoadingClient.download(suggestedAccount.avatarUrl).asTask()
                .subscribe({ avatar -> setAvatar(avatar) },
                    { error -> logAvatarError(error) })
            // A null socialConfiguration gives a null drawable, which clears the social badge left
            // by a previous bind.
            val drawableResource = suggestedAccount.socialConfiguration?.let { getIconResource(it) }
            socialImageView.setImageDrawable(drawableResource?.getDrawable())
        }
    }

    companion object {
        private const val SUGGESTED_ACCOUNTS_KEY = "suggested_accounts"
        /**
         * The !! fails only for classes without a canonical name; its value serves as the fragment
         * tag.
         */
        private val CANONICAL_NAME = AccountSuggestionsFragment::class.java.canonicalName!!
        fun newInstance(
            regTrack: RegTrack,
            suggestedAccounts: AccountSuggestResult
        ): AccountSuggestionsFragment {
            // baseNewInstance builds the fragment through the Callable. requireArguments then
            // relies on the bundle that call leaves in place, and the suggestions are added to
            // that same bundle next to the track.
            return (BaseDomikFragment.baseNewInstance(
                regTrack,
                Callable { createFragment() }) as AccountSuggestionsFragment).apply {
                requireArguments().putParcelable(SUGGESTED_ACCOUNTS_KEY, suggestedAccounts)
            }

        }

        private fun createFragment(): AccountSuggestionsFragment {
            return AccountSuggestionsFragment()
        }

        val tag: String
            get() = CANONICAL_NAME
    }
}
