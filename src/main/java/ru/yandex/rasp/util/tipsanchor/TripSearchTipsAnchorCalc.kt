/*
 * Finds the on-screen rectangle, relative to rootView, that an onboarding tip on the trip search
 * screen should point at, and delivers it through a LiveData. calculateAnchor chooses a strategy
 * by tip type. The favorites tip measures a form view at once. The ticket and long-click tips
 * register a one-shot layout-complete listener on the layout manager; once layout finishes, they
 * scan the attached children for the first full segment holder that qualifies. Values are set with
 * postValue, so observers get them asynchronously on the main thread.
 */
package ru.yandex.rasp.util.tipsanchor

import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Rect
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import ru.yandex.rasp.R
import ru.yandex.rasp.adapter.main.trip.SegmentViewHolderFull
import ru.yandex.rasp.ui.main.search.TripSearchLayoutManager
import ru.yandex.rasp.ui.main.view.v2.TripFormView
import ru.yandex.rasp.ui.onboarding.TipType
import ru.yandex.rasp.util.ViewUtils

class TripSearchTipsAnchorCalc(
    private val resources: Resources,
    private val rootView: View,
    private val recyclerView: RecyclerView,
    private val recyclerLayoutManager: TripSearchLayoutManager,
    private val searchForm: TripFormView
) {

    /**
     * Pairs a child view with its holder so that a predicate can test either the view's size or
     * the holder's inner views.
     */
    private data class ChildData(
        val childView: View,
        val viewHolder: SegmentViewHolderFull
    )

    private fun postFavoriteTipAnchor(result: MutableLiveData<Rect?>) {
        val anchor = searchForm.favoriteView
        result.postValue(ViewUtils.getRelativeRect(rootView, anchor))
    }

    private fun isSellingPriceVisible(childData: ChildData): Boolean {
        return childData.viewHolder.sellingPriceView?.visibility == View.VISIBLE
    }

    private fun postTicketTipAnchor(result: MutableLiveData<Rect?>) {
        recyclerLayoutManager.setOnLayoutCompleteListener(object :
            TripSearchLayoutManager.OnLayoutCompleteListener {
            override fun onLayoutComplete() {
                // The listener clears itself on its first callback, so the anchor is computed
                // once. If no child matches, nothing is posted and the LiveData stays empty.
                recyclerLayoutManager.setOnLayoutCompleteListener(null)
                findMatchingChild(::isSellingPriceVisible)?.let { childData ->
                    childData.viewHolder.sellingPriceView?.let { anchor ->
                        val anchorRect = ViewUtils.getRelativeRect(rootView, anchor)
                        result.postValue(anchorRect)
                    }
                }
            }
        })
    }

    private fun isTallerThan(margin: Int, childData: ChildData): Boolean {
        return childData.childView.height > margin
    }

    private fun postLongClickTipAnchor(result: MutableLiveData<Rect?>) {
        recyclerLayoutManager.setOnLayoutCompleteListener(object :
            TripSearchLayoutManager.OnLayoutCompleteListener {
            override fun onLayoutComplete() {
                recyclerLayoutManager.setOnLayoutCompleteListener(null)
                // The margin serves as the minimum child height and is also the inset taken off
                // the anchor rectangle.
                val margin = resources.getDimensionPixelSize(R.dimen.base_vertical_offset)
                findMatchingChild { isTallerThan(margin, it) }?.let { childData ->
                    childData.childView.let { anchor ->
                        val offset = Rect(0, 0, -margin, -margin)
                        val anchorRect = ViewUtils.getRelativeRect(rootView, anchor, offset)
                        result.postValue(anchorRect)
                    }
                }
            }
        })
    }

    /**
     * Walks the children in layout-manager index order. It skips null children and holders that
     * are not SegmentViewHolderFull, and returns the first match. With no children or no match it
     * returns null.
     */
    private fun findMatchingChild(predicate: (ChildData) -> Boolean): ChildData? {
        for (i in 0 until this.recyclerLayoutManager.childCount) {
            val child = recyclerLayoutManager.getChildAt(i) ?: continue
            val vh = recyclerView.findContainingViewHolder(child)
            if (vh !is SegmentViewHolderFull) continue
            val childData = ChildData(child, vh)
            if (predicate(childData)) return childData
        }
        return null
    }

    fun calculateAnchor(tipType: TipType?): LiveData<Rect?> {
        val result = MutableLiveData<Rect?>()

        // In landscape, null is posted explicitly, so observers receive a value meaning "no
        // anchor" instead of waiting forever.
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            result.postValue(null)
            return result
        }
        // Other tip types, and no tip (null), post nothing, so the returned LiveData never gets a value.
        when (tipType) {
            TipType.TRIP_SEARCH_ADD_FAVORITES -> postFavoriteTipAnchor(result)
            TipType.TRIP_SEARCH_TICKET -> postTicketTipAnchor(result)
            TipType.TRIP_SEARCH_LONG_CLICK -> postLongClickTipAnchor(result)
            else -> {
            }
        }
        return result;
    }
}
