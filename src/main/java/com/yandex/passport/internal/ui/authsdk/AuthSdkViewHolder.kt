/*
 * Binds the views of the app authorization consent screen. It looks up its widgets once at
 * construction, fills a permission list from scopes, loads the app icon and the account avatar in
 * the background, and switches between the content, error and progress states. Progress is shown
 * either in an inline view, when the layout has one, or in a dialog created up front, and
 * hideProgress covers both. Each image download hands its canceller to the presenter. Each image
 * view's tag holds the latest requested URL, so a late bitmap for an older URL is dropped.
 */
package com.yandex.passport.internal.ui.authsdk

import android.app.Dialog
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorvivex.darkside.service.KLog
import com.dorvivex.darkside.service.LogLevel
import com.yandex.passport.R
import com.yandex.passport.internal.network.requester.ImageLoadingClient
import com.yandex.passport.internal.network.response.ExternalApplicationPermissionsResult
import com.yandex.passport.internal.ui.PassportProgressDialog
import com.yandex.passport.internal.ui.util.CenteredImageSpan
import com.yandex.passport.legacy.UiUtil

class AuthSdkViewHolder(view: View, private val imageLoadingClient: ImageLoadingClient) {

    val toolbar: Toolbar? = view.findViewById(R.id.toolbar)
    val contentLayout: View = view.findViewById(R.id.layout_content)
    val errorLayout: View = view.findViewById(R.id.layout_error)
    val errorText: TextView = view.findViewById(R.id.text_error)
    val appNameText: TextView = view.findViewById(R.id.text_app_name)
    private val appIconView: ImageView = view.findViewById(R.id.image_app_icon)
    private val avatarView: ImageView? = view.findViewById(R.id.image_avatar)
    private val permissionsRecycler: RecyclerView = view.findViewById(R.id.recycler_permissions)
    val acceptButton: Button = view.findViewById(R.id.button_accept)
    val declineButton: View = view.findViewById(R.id.button_decline)
    val retryButton: View = view.findViewById(R.id.button_retry)
    val otherAccountButton: Button? = view.findViewById(R.id.button_other_account)
    private val progressView: View? = view.findViewById(R.id.progress)
    /**
     * The dialog is created only when the layout has no inline progress view. Otherwise it stays
     * null, so the show and dismiss calls apply to whichever progress form exists.
     */
    private val progressDialog: Dialog? = if (progressView == null) PassportProgressDialog.create(view.context) else null

    private val scopesAdapter = ScopesAdapterV2()

    private fun hideProgress() {
        progressView?.visibility = View.GONE
        progressDialog?.dismiss()
    }

    /**
     * Clears the content, error and progress states together. showProgress calls this first so
     * that only the progress indicator remains visible.
     */
    fun hideContent() {
        contentLayout.visibility = View.GONE
        errorLayout.visibility = View.GONE
        hideProgress()
    }

    fun updateScopes(items: List<ExternalApplicationPermissionsResult.Scope>) = scopesAdapter.updateItems(items)

    /**
     * The app icon view is made visible only after a download succeeds. With a null or empty URL,
     * the icon is hidden and no request is made.
     */
    fun loadAppIcon(appIconUrl: String?, viewModel: AuthSdkPresenter) {
        // The avatar's left margin depends on whether the app icon is shown
        val params = avatarView?.layoutParams as ViewGroup.MarginLayoutParams?
        if (!TextUtils.isEmpty(appIconUrl)) {
            appIconView.tag = appIconUrl
            // If loadAppIcon runs again with a different URL before this download finishes, the
            // tag no longer matches, so the older bitmap is discarded.
            val canceller = imageLoadingClient.download(appIconUrl!!).runAsync().subscribe({ bitmap ->
                val tag = appIconView.tag as String
                if (TextUtils.equals(tag, appIconUrl)) {
                    appIconView.setImageBitmap(bitmap)
                    appIconView.visibility = View.VISIBLE
                }
            }) { throwable ->
                if (KLog.b()) {
                    KLog.c(LogLevel.ERROR, null, "Error loading app icon", throwable)
                }
            }
            // Registering the canceller lets the presenter stop this download while it is still
            // pending.
            viewModel.addCanceller(canceller)
            // The avatar is indented by the margin only when an icon is expected to its left. When
            // there is no icon, the margin is zero.
            params?.leftMargin =
                appIconView.context.resources.getDimension(R.dimen.passport_authsdk_avatar_margin_left).toInt()
        } else {
            params?.leftMargin = 0
            appIconView.visibility = View.GONE
        }
        avatarView?.layoutParams = params
    }

    fun loadAvatar(avatarUrl: String?, viewModel: AuthSdkPresenter) {
        // Layouts without an avatar view skip this entirely, so no download is started.
        if (avatarView == null) return
        if (!TextUtils.isEmpty(avatarUrl)) {
            avatarView.tag = avatarUrl
            // This uses the same stale-result guard as the app icon: a bitmap is applied only
            // while the tag still equals this URL.
            val canceller = imageLoadingClient.download(avatarUrl!!).runAsync().subscribe({ bitmap ->
                val tag = avatarView.tag as String
                if (TextUtils.equals(tag, avatarUrl)) {
                    avatarView.setImageBitmap(bitmap)
                    avatarView.visibility = View.VISIBLE
                }
            }) { throwable ->
                if (KLog.b()) {
                    KLog.c(LogLevel.ERROR, null, "Error loading app icon", throwable)
                }
            }
            viewModel.addCanceller(canceller)
        } else {
            avatarView.visibility = View.GONE
        }
    }

    fun showProgress() {
        hideContent()
        progressView?.visibility = View.VISIBLE
        progressDialog?.show()
    }

    class ScopeHolderV2(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val permissionText: TextView = itemView.findViewById(R.id.text_permission)

        private fun createScopeText(text: String): Spannable {
            // The leading character is replaced by the dot image
            val content = "  $text"
            val result = SpannableString(content)
            val color = UiUtil.resolveDrawable(
                permissionText.context, permissionText.context.theme,
                R.attr.passportScopesDot, R.drawable.passport_scopes_dot_light
            )!!
            // A drawable starts with empty bounds, so without this the image span would draw
            // nothing.
            color.setBounds(0, 0, color.intrinsicWidth, color.intrinsicHeight)
            result.setSpan(CenteredImageSpan(color), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            return result
        }

        fun bind(perm: ExternalApplicationPermissionsResult.Permission) {
            permissionText.text = createScopeText(perm.title)
        }

    }

    abstract class ScopesAdapter<T : RecyclerView.ViewHolder> : RecyclerView.Adapter<T>() {
        abstract fun updateItems(newItems: List<ExternalApplicationPermissionsResult.Scope>)
    }

    class ScopesAdapterV2 : ScopesAdapter<ScopeHolderV2>() {
        private val items = ArrayList<ExternalApplicationPermissionsResult.Permission>()

        override fun getItemCount(): Int = items.size

        override fun updateItems(newItems: List<ExternalApplicationPermissionsResult.Scope>) {
            items.clear()
            // Each scope's permissions are flattened into one list in order. For example, scopes
            // holding 2 and 1 permissions give 3 rows. Clearing first makes repeated calls replace
            // the rows rather than append to them, and an empty list leaves no rows.
            items.addAll(newItems.map { it.permissions }.flatten())
            @Suppress("NotifyDataSetChanged")
            notifyDataSetChanged()
        }

        override fun onBindViewHolder(holder: ScopeHolderV2, position: Int) {
            holder.bind(items[position])
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ScopeHolderV2 {
            val inflater = LayoutInflater.from(parent.context)
            return ScopeHolderV2(inflater.inflate(R.layout.passport_item_scope_redesign, parent, false))
        }
    }

    /**
     * This block is declared after every property, so scopesAdapter and permissionsRecycler are
     * already initialized when it runs.
     */
    init {
        permissionsRecycler.layoutManager = LinearLayoutManager(permissionsRecycler.context)
        // Nested scrolling is disabled so the list does not run its own nested scroll alongside an
        // enclosing scrolling parent.
        permissionsRecycler.isNestedScrollingEnabled = false
        permissionsRecycler.adapter = scopesAdapter
    }
}
