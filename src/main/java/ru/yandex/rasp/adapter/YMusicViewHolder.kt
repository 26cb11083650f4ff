/*
 * Binds one music promo card in a list from a MusicData item, setting a title, an optional
 * subtitle and two click handlers. bind makes a one-time MusicAppInteractor call guarded by the
 * item's wasShown flag, then fills the text and the listeners. isSubscribed is derived once from
 * subtitleRes and passed down to every step. Both click handlers set wasUsed on the shared
 * MusicData, so that object carries state between binds and clicks.
 */
package ru.yandex.rasp.adapter

import android.view.View
import android.widget.Button
import android.widget.TextView
import ru.yandex.rasp.R
import ru.yandex.rasp.base.recycler.BindableViewHolder
import ru.yandex.rasp.interactors.MusicAppInteractor
import ru.yandex.rasp.model.music.MusicData
import ru.yandex.rasp.util.Interactions

class YMusicViewHolder(private val rootView: View) : BindableViewHolder<MusicData>(rootView) {

    private val titleView = rootView.findViewById<TextView>(R.id.musicTitle)
    private val subtitleView = rootView.findViewById<TextView>(R.id.musicSubtitle)
    private val actionButton = rootView.findViewById<Button>(R.id.actionButton)
    private val crossButton = rootView.findViewById<Button>(R.id.musicCrossButton)

    override fun bind(data: MusicData) {
        // A non-null subtitleRes counts as subscribed; for example, subtitleRes = null gives
        // false, which hides the subtitle and passes false to every interactor call.
        val isSubscribed = data.subtitleRes != null
        // wasShown lives on the data object, so rebinding the same item after the holder is
        // recycled does not repeat the call.
        if (!data.wasShown) {
            MusicAppInteractor.markAdDismissed(data.type, isSubscribed)
            data.wasShown = true
        }
        bindTitle(data, isSubscribed)
        bindOnClickListeners(data, isSubscribed)
    }

    private fun bindTitle(data: MusicData, isSubscribed: Boolean) {
        titleView.setText(data.titleRes)
        subtitleView.visibility = if (isSubscribed) View.VISIBLE else View.GONE
        data.subtitleRes?.let { subtitleView.setText(it) }
    }

    private fun bindOnClickListeners(data: MusicData, isSubscribed: Boolean) {
        // Inside with, this is rootView, so both handlers receive the card's root view rather than
        // the clicked button.
        with(rootView) {
            actionButton.setOnClickListener {
                onActionClick(data, isSubscribed, this)
            }
            crossButton.setOnClickListener {
                onCrossClick(data, isSubscribed, this)
            }
        }
    }

    companion object {

        private fun onActionClick(data: MusicData, isSubscribed: Boolean, view: View) {
            data.wasUsed = true
            MusicAppInteractor.trackAdEvent(data.type, isSubscribed)
            Interactions.openDeepLink(view.context,  data.deepLink)

        }

        private fun onCrossClick(data: MusicData, isSubscribed: Boolean, view: View) {
            data.wasUsed = true
            MusicAppInteractor.markAdShown(data.type, isSubscribed)
            data.clickHandler?.onClick()

        }
    }

}
