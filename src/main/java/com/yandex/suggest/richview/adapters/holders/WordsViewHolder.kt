/*
 * Shows a group of suggestions as a single row of words in a WordSuggestsView. Layout options come
 * from a Params object that setParams swaps in. Params are read only while initView builds the
 * views, so setParams must be called before initView to take effect. When scrollable is set, the
 * words view is wrapped in a horizontal scroll view, and that wrapper becomes the root that
 * receives the outer padding. bindSuggest passes the whole list, the group position and the action
 * listener to the words view.
 */
package com.yandex.suggest.richview.adapters.holders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import androidx.annotation.CallSuper
import androidx.annotation.IntRange
import com.yandex.suggest.adapter.BaseHorizontalViewHolder
import com.yandex.suggest.adapter.SuggestViewActionListener
import com.yandex.suggest.adapter.SuggestsAttrsProvider
import com.yandex.suggest.model.BaseSuggest
import com.yandex.suggest.mvp.SuggestPosition
import com.yandex.suggest.richview.R
import com.yandex.suggest.richview.view.WordSuggestsView

class WordsViewHolder : BaseHorizontalViewHolder<BaseSuggest>() {
    private lateinit var wordSuggestsView: WordSuggestsView
    /**
     * Starts with the default Params, so a holder that never gets setParams has one line, no
     * scrolling and zero spacing and padding.
     */
    private var params: Params = Params()

    /**
     * Inflates the words view with attachToRoot set to false, so the parent only supplies layout
     * params and does not receive the view. The view then gets a fixed id and every item-level
     * option from the current params.
     */
    private fun createWordSuggestsView(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): WordSuggestsView {
        val suggestsView = inflater.inflate(
            R.layout.suggest_richview_word_suggests_item,
            parent,
            false
        ) as WordSuggestsView

        suggestsView.id = R.id.suggest_richview_words_item
        suggestsView.setMaxLines(params.maxLines)
        suggestsView.setScrollable(params.scrollable)
        suggestsView.setHorizontalSpacing(params.horizontalSpacing)
        suggestsView.setVerticalSpacing(params.verticalSpacing)
        suggestsView.setItemHorizontalPadding(params.itemHorizontalPadding)

        return suggestsView
    }

    /**
     * When scrollable is false, the words view itself is returned. Otherwise the view is placed
     * inside a new HorizontalScrollView with its scroll bar hidden, and that container is
     * returned.
     */
    private fun wrapInScrollView(view: View): View {
        if (!params.scrollable) {
            return view
        }

        val scrollView = HorizontalScrollView(view.context)
        scrollView.addView(view)
        scrollView.isHorizontalScrollBarEnabled = false
        return scrollView
    }

    /**
     * Replaces the options wholesale. It does not reconfigure views that initView has already
     * built.
     */
    fun setParams(params: Params) {
        this.params = params
    }

    override fun initView(
        inflater: LayoutInflater,
        suggestsAttrsProvider: SuggestsAttrsProvider,
        parent: ViewGroup,
        actionListener: SuggestViewActionListener
    ) {
        super.initView(inflater, suggestsAttrsProvider, parent, actionListener)

        // The root is set after the base initView call, so it overrides whatever root the base
        // set. It is either the words view or its scroll wrapper.
        wordSuggestsView = createWordSuggestsView(inflater, parent)
        rootView = wrapInScrollView(wordSuggestsView)

        // The same horizontal padding goes on the left and right. Top and bottom padding are set
        // separately.
        rootView?.setPadding(
            params.paddingHorizontal,
            params.paddingTop,
            params.paddingHorizontal,
            params.paddingBottom
        )
    }

    /**
     * Subclasses overriding this must call it, since this call is what hands the suggestions to
     * the words view. The list may hold null entries and is passed on unchanged.
     */
    @CallSuper
    override fun bindSuggest(
        userInput: String?,
        suggests: List<BaseSuggest?>,
        groupPosition: SuggestPosition
    ) {
        super.bindSuggest(userInput, suggests, groupPosition)
        wordSuggestsView.setSuggests(suggests, groupPosition, actionListener)
    }

    /**
     * Mutable layout options read by createWordSuggestsView, wrapInScrollView and initView. The
     * no-argument constructor keeps the defaults below.
     */
    class Params {
        /**
         * The range annotation is a lint hint. Nothing here checks the value at runtime.
         */
        @IntRange(from = 1)
        var maxLines: Int = 1
        var scrollable: Boolean = false
        var horizontalSpacing: Int = 0
        var verticalSpacing: Int = 0
        var itemHorizontalPadding: Int = Int.MIN_VALUE
        var paddingHorizontal: Int = 0
        var paddingTop: Int = 0
        var paddingBottom: Int = 0

        constructor()
        /**
         * Unlike the property order, scrollable comes first and maxLines second. The constructor
         * delegates to the no-argument constructor and then overwrites every field.
         */
        constructor(
            scrollable: Boolean,
            @IntRange(from = 1) maxLines: Int,
            horizontalSpacing: Int,
            verticalSpacing: Int,
            itemHorizontalPadding: Int,
            paddingHorizontal: Int,
            paddingTop: Int,
            paddingBottom: Int
        ) : this() {
            this.maxLines = maxLines
            this.scrollable = scrollable
            this.horizontalSpacing = horizontalSpacing
            this.verticalSpacing = verticalSpacing
            this.paddingHorizontal = paddingHorizontal
            this.paddingTop = paddingTop
            this.paddingBottom = paddingBottom
            this.itemHorizontalPadding = itemHorizontalPadding
        }

        companion object
    }
}
