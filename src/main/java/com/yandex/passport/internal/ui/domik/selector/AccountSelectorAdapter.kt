/*
 * Shows selectable accounts in a RecyclerView. The adapter keeps its own list, which setItems
 * replaces wholesale before a full refresh. Each row holder wires click and long-click once, when
 * it is created, and forwards whichever account was last bound. Binding cancels any avatar load
 * still pending from the row's previous account, then starts a new one through
 * AccountAvatarViewHelper. It also fills the names, a secondary line and the social icon.
 */
package com.yandex.passport.internal.ui.domik.selector

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.yandex.passport.R
import com.yandex.passport.api.iconResource
import com.yandex.passport.api.titleResource
import com.yandex.passport.internal.SocialConfiguration
import com.yandex.passport.common.resources.DrawableResource
import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.network.requester.ImageLoadingClient
import com.yandex.passport.legacy.lx.Canceller

internal class AccountSelectorAdapter(
    private val imageLoadingClient: ImageLoadingClient,
    private val onAccountClick: (MasterAccount) -> Unit,
    private val onAccountLongClick: (MasterAccount) -> Unit
) : RecyclerView.Adapter<AccountSelectorAdapter.AccountHolder>() {

    /**
     * A private copy: changing a list after passing it to setItems does not affect the rows.
     */
    private val accounts: MutableList<MasterAccount> = mutableListOf()

    // Only accounts of type 6 show a social network icon.
    private fun resolveSocialIcon(account: MasterAccount): DrawableResource? {
        if (account.primaryAliasType == 6) {
            // A resId of -1 counts as no icon, so takeIf turns it into null.
            return account.socialConfiguration()?.iconResource?.takeIf { it.resId != -1 }
        }
        return null
    }

    /**
     * Accounts without a provider code get null, which means no social title and no icon.
     */
    private fun MasterAccount.socialConfiguration() =
        socialProviderCode?.let { SocialConfiguration.fromProviderCode(it) }

    override fun getItemCount(): Int = accounts.size

    override fun onBindViewHolder(holder: AccountHolder, position: Int) {
        holder.bind(accounts[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AccountHolder {
        // attachToRoot is false because RecyclerView attaches item views itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.passport_item_account, parent, false)
        return AccountHolder(view)
    }

    fun setItems(newItems: List<MasterAccount>) {
        accounts.clear()
        accounts.addAll(newItems)
        // Every row is rebound, since the new list is not compared with the old one.
        notifyDataSetChanged()
    }

    inner class AccountHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val avatarHelper: AccountAvatarViewHelper
        private val primaryDisplayName: TextView
        private val secondaryDisplayName: TextView
        private val socialImage: ImageView

        /**
         * Set on every bind; the click handlers read it, so they depend on bind having run for
         * this holder.
         */
        private lateinit var displayedAccount: MasterAccount
        private var avatarLoadCanceller: Canceller? = null

        init {
            avatarHelper = AccountAvatarViewHelper(
                itemView.findViewById(R.id.image_avatar),
                itemView.findViewById(R.id.image_avatar_background),
                imageLoadingClient
            )
            primaryDisplayName = itemView.findViewById(R.id.text_primary_display_name)
            secondaryDisplayName = itemView.findViewById(R.id.text_secondary_display_name)
            socialImage = itemView.findViewById(R.id.image_social)

            itemView.setOnClickListener { onItemClick(it) }
            itemView.setOnLongClickListener { onItemLongClick(it) }
        }

        private fun onItemClick(view: View) {
            onAccountClick(displayedAccount)
        }

        private fun onItemLongClick(view: View): Boolean {
            onAccountLongClick(displayedAccount)
            // Returning true consumes the long press, so the ordinary click listener does not also
            // fire.
            return true
        }

        fun bind(masterAccount: MasterAccount) {
            displayedAccount = masterAccount

            // Holders are recycled, so a load still pending for the previous account is cancelled
            // before it can overwrite this account's avatar.
            avatarLoadCanceller?.cancel()
            // Stores null when the avatar came from cache or no remote load applies, so the next
            // bind has nothing to cancel.
            avatarLoadCanceller = avatarHelper.loadAvatar(masterAccount)
            avatarHelper.setPlusBadge(masterAccount.hasPlus)

            primaryDisplayName.text = masterAccount.primaryDisplayName

            val accountTitle = masterAccount.socialConfiguration()?.titleResource
            // Priority order: a secondary name wins, then the social provider's title if its resId
            // is not -1, otherwise the line is hidden. For example, an account with no secondary
            // name and a provider whose title is valid shows that provider's title.
            if (masterAccount.secondaryDisplayName != null) {
                secondaryDisplayName.text = masterAccount.secondaryDisplayName
                secondaryDisplayName.visibility = View.VISIBLE
            } else if (accountTitle != null && accountTitle.resId != -1) {
                secondaryDisplayName.text = accountTitle.getString()
                secondaryDisplayName.visibility = View.VISIBLE
            } else {
                secondaryDisplayName.visibility = View.GONE
            }

            val socialIcon = resolveSocialIcon(masterAccount)
            // A null icon passes null, which clears an icon left over from a recycled social row.
            socialImage.setImageDrawable(socialIcon?.getDrawable(itemView.context))
        }
    }
}
