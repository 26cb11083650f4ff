/*
 * Lays out the user menu screen as a full-size frame holding the slab's root view, with the zero
 * page added after it. The slab view starts hidden, which leaves the zero page to be seen. Once
 * showContent binds data into the slab, the two swap visibility. The slab and the UI settings for
 * the zero page both come from slabProvider.
 */
package com.yandex.passport.internal.ui.sloth.menu

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.runtime.internal.StabilityInferred
import com.evraro.slab.toUi
import com.evraro.visum.AddingViewBuilder
import com.evraro.visum.wrapContext
import com.evraro.visum.layouts.FrameLayoutBuilder
import com.evraro.visum.ui.LayoutUi
import com.evraro.visum.ui.Ui
import com.evraro.visum.ui.ViewBuilder
import com.yandex.passport.sloth.ui.SlothUiData
import com.yandex.passport.sloth.ui.SlothZeroPageUi
import com.yandex.passport.sloth.ui.string.SlothStringRepository

@StabilityInferred(parameters = 0)
internal class UserMenuActivityUi(
    private val slabProvider: UserMenuSlothSlabProvider,
    activity: Activity,
    stringRepository: SlothStringRepository,
) : LayoutUi<FrameLayout>(activity) {

    /**
     * Built from the provider's UI settings. Its root is added second, so it is drawn over the
     * slab while both are visible.
     */
    val zeroPageUi = SlothZeroPageUi(
        activity,
        stringRepository,
        slabProvider.uiSettings,
    )

    /**
     * Re-read from slabProvider.slab on each access instead of being stored, so it follows
     * whatever slab the provider holds at that moment.
     */
    val slabUi: Ui<FrameLayout>
        get() = slabProvider.slab.toUi()

    /**
     * Binds the data before revealing the slab, then hides the zero page, so the slab only appears
     * once it has been filled.
     */
    fun showContent(data: SlothUiData) {
        slabProvider.slab.bind(data)
        slabUi.root.visibility = View.VISIBLE
        zeroPageUi.root.visibility = View.GONE
    }

    /**
     * Creates the frame and, when called from an adding builder, first attaches it to that parent.
     * Each child is added through a lambda that ignores the context and both integer arguments and
     * returns an existing root view.
     */
    override fun ViewBuilder.layout(): FrameLayout {
        val builder = FrameLayoutBuilder(wrapContext(ctx, 0), 0, 0)
        if (this is AddingViewBuilder) {
            this `+` builder
        }

        val ui = slabUi
        val slabRoot = { _: Context, _: Int, _: Int -> ui.root }
        builder `+` slabRoot(wrapContext(builder.ctx, 0), 0, 0)
        // Stays hidden until showContent has bound data.
        ui.root.visibility = View.GONE
        // Starts from wrap-content params and widens both sides to match-parent so the view fills
        // the frame.
        val slabParams = builder.lparams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
        ) as FrameLayout.LayoutParams
        slabParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        slabParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        builder.layoutParams = slabParams

        val zeroPage = zeroPageUi
        val zeroPageRoot = { _: Context, _: Int, _: Int -> zeroPage.root }
        builder `+` zeroPageRoot(wrapContext(builder.ctx, 0), 0, 0)
        // Makes the frame itself visible. The zero page's own visibility is not changed here.
        builder.visibility = View.VISIBLE
        val zeroPageParams = builder.lparams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
        ) as FrameLayout.LayoutParams
        zeroPageParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        zeroPageParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        builder.layoutParams = zeroPageParams

        // These are the frame's final params: match-parent on both sides with unspecified gravity.
        // They replace the params assigned after each child.
        builder.layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT,
        ).also { layoutParams ->
            layoutParams.gravity = FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY
        }
        return builder
    }
}
