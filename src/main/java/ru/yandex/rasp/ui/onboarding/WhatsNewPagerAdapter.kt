/*
 * Supplies the what's-new pages to a ViewPager. instantiateItem inflates a page, attaches it to
 * the container and binds one WhatsNewItem, and destroyItem removes it. The page's root view is
 * the page object, so isViewFromObject compares by equality. bindItem sets the three images and
 * both texts, then applyGravity rewrites the foreground image's edge constraints from the item's
 * bit flags.
 */
package ru.yandex.rasp.ui.onboarding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.viewpager.widget.PagerAdapter
import ru.yandex.rasp.R

class WhatsNewPagerAdapter : PagerAdapter() {

    /**
     * getCount reads this list, so the pager's page count and the bound content both come from it.
     */
    var items: List<WhatsNewItem> = emptyList()


    private fun bindItem(view: View, item: WhatsNewItem) {
        view.findViewById<ImageView>(R.id.page_whats_new_background_image).setImageResource(item.backgroundRes)
        view.findViewById<ImageView>(R.id.page_whats_new_foreground_image).setImageResource(item.foregroundRes)
        view.findViewById<ImageView>(R.id.page_whats_new_gradient_image).setImageResource(item.gradientRes)

        (view as? ConstraintLayout)?.let { applyGravity(it, item.foregroundGravity) }

        view.findViewById<TextView>(R.id.page_whats_new_title_view).setText(item.titleRes)
        view.findViewById<TextView>(R.id.page_whats_new_subtitle_view).setText(item.subtitleRes)
    }

    private fun applyGravity(layout: ConstraintLayout, gravity: Int?) {
        if (gravity == null) return

        val constraints = ConstraintSet()
        // Cloning copies every constraint currently in the layout, so other views keep theirs when
        // applyTo writes the whole set back.
        constraints.clone(layout)

        with(constraints) {
            with(R.id.page_whats_new_foreground_image) {
                // gravity bits: 1 = top, 2 = right, 4 = bottom, 8 = left
                if ((gravity and 1) != 0) {
                    // Each edge is either connected or cleared. For 6 (2 | 4), top and left are
                    // cleared, right goes to the parent, and bottom goes to the title view.
                    connect(R.id.page_whats_new_foreground_image, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
                } else {
                    clear(R.id.page_whats_new_foreground_image, ConstraintSet.TOP)
                }

                if ((gravity and 2) != 0) {
                    connect(R.id.page_whats_new_foreground_image, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT)
                } else {
                    clear(R.id.page_whats_new_foreground_image, ConstraintSet.RIGHT)
                }

                if ((gravity and 4) != 0) {
                    // Unlike the other three edges, bottom is anchored to the title view's bottom
                    // rather than to the parent.
                    connect(R.id.page_whats_new_foreground_image, ConstraintSet.BOTTOM, R.id.page_whats_new_title_view, ConstraintSet.BOTTOM)
                } else {
                    clear(R.id.page_whats_new_foreground_image, ConstraintSet.BOTTOM)
                }

                if ((gravity and 8) != 0) {
                    connect(R.id.page_whats_new_foreground_image, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT)
                } else {
                    clear(R.id.page_whats_new_foreground_image, ConstraintSet.LEFT)
                }
            }
        }

        // The rewritten constraints take effect only when applyTo writes them to the layout.
        constraints.applyTo(layout)
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        if (obj is View) {
            // Removing the exact view that instantiateItem returned keeps the container's children
            // matched to the pages the pager holds.
            container.removeView(obj)
        }
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = LayoutInflater.from(container.context).inflate(R.layout.page_whats_new, container, false)
        // The page is added to the container before the position check, so it is part of the pager
        // whether or not it is bound.
        container.addView(view)
        if (items.size < position || position < 0) return view

        bindItem(view, items[position])

        return view
    }

    /**
     * A page view matches only the object it was returned as, because that object is the view
     * itself.
     */
    override fun isViewFromObject(view: View, obj: Any): Boolean = view == obj

    override fun getCount(): Int = items.size
}
