/*
 * Shows a profile row in one of two states: logged out, with only a login action, or logged in,
 * with the name, a logout action and an optional circular avatar that Picasso loads while a
 * progress spinner is shown. The layout is inflated in init, and only then are the lazily resolved
 * child views first read. Clicking the action passes the current loggedIn flag to the listener
 * registered through setActionClickListener, so the listener decides what to do from the state
 * last shown.
 */
package ru.yandex.rasp.ui.main.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout

import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso

import ru.yandex.rasp.R

import timber.log.Timber

class ProfileView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    /**
     * Each child view is looked up on first access, so it must only be read after the inflate call
     * in init has added the layout.
     */
    private val profileAvatarView: ImageView by lazy { findViewById<ImageView>(R.id.profileAvatar) }
    private val avatarProgressBarView: ProgressBar by lazy { findViewById<ProgressBar>(R.id.avatarProgressBar) }

    private val actionView: TextView by lazy { findViewById<TextView>(R.id.action) }

    private val profileNameView: TextView by lazy { findViewById<TextView>(R.id.profileName) }
    private val barrierView: Barrier by lazy { findViewById<Barrier>(R.id.barrier) }

    private var actionListener: OnProfileActionListener? = null
    /**
     * Stays false until showProfile runs, so a click before either show method reports the
     * logged-out state.
     */
    private var loggedIn: Boolean = false

    init {
        inflate(context, R.layout.view_layout_profile_view, this)

        // The listener is read at click time, so one registered after construction still gets
        // clicks; with none registered, clicks do nothing.
        actionView.setOnClickListener {
            actionListener?.onLoggedStateChanged(loggedIn)
        }
    }

    fun showLogin() {
        loggedIn = false
        actionView.isEnabled = true
        actionView.visibility = View.VISIBLE
        actionView.text = context.getString(R.string.profile_login_text)

        profileAvatarView.visibility = View.GONE
        profileNameView.visibility = View.GONE
        avatarProgressBarView.visibility = View.GONE
    }

    fun showProfile(name: String, avatarUrl: String?) {
        loggedIn = true
        actionView.isEnabled = true
        actionView.visibility = View.VISIBLE
        actionView.text = context.getString(R.string.profile_logout_text)
        profileNameView.text = name
        profileNameView.visibility = View.VISIBLE
        // A null URL hides both the avatar and the spinner; otherwise the spinner stays visible
        // until a Picasso callback fires.
        if (avatarUrl == null) {
            profileAvatarView.visibility = View.GONE
            avatarProgressBarView.visibility = View.GONE
        } else {
            avatarProgressBarView.visibility = View.VISIBLE
            // The avatar view keeps its previous visibility while loading; success shows it, and
            // failure hides it so no stale image remains.
            Picasso.get()
                .load(avatarUrl)
                .transform(RoundedCornersTransform())
                .into(profileAvatarView, object : Callback {
                    override fun onSuccess() {
                        avatarProgressBarView.visibility = View.GONE
                        profileAvatarView.visibility = VISIBLE
                    }

                    override fun onError(e: Exception?) {
                        Timber.d("Error loading avatar image")
                        avatarProgressBarView.visibility = View.GONE
                        profileAvatarView.visibility = View.GONE
                    }
                })
        }
    }

    /**
     * Replaces any earlier listener; only one is kept.
     */
    fun setActionClickListener(listener: OnProfileActionListener) {
        this.actionListener = listener
    }

}
