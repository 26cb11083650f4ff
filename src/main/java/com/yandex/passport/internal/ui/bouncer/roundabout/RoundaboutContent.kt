/*
 * Hosts the roundabout slab in Compose through AndroidView. For each data value, a new Dagger
 * component and slab are built, bound to that data and placed in a SlotView that fills a
 * FrameLayout. The background painted behind the view depends on the account list show mode
 * carried in the data.
 */
package com.yandex.passport.internal.ui.bouncer.roundabout

import android.content.Context
import android.widget.FrameLayout
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.viewinterop.AndroidView
import com.evraro.slab.SlotView
import com.yandex.passport.R
import com.yandex.passport.api.AccountListShowMode
import com.yandex.passport.internal.ui.bouncer.model.BouncerUiState

@Composable
internal fun RoundaboutContent(roundaboutDependencies: RoundaboutDependencies, data: BouncerUiState.Roundabout) {
    // createSlabLayout runs only from the factory, so the slab keeps the data it saw at creation.
    // The view is keyed on the data, so new data creates a freshly bound slab.
    key(data) {
        AndroidView(
            factory = {
                createSlabLayout(roundaboutDependencies, data, it)
            },
            modifier = Modifier
                .fillMaxSize()
                .paint(
                    painter = if (data.properties.filter.accountListProperties.showMode() == AccountListShowMode.FULLSCREEN) {
                        // Only the fullscreen show mode draws the main background, stretched to
                        // fill the view's bounds. Every other mode paints transparent, so whatever
                        // lies beneath stays visible.
                        painterResource(R.drawable.passport_background_main)
                    } else {
                        ColorPainter(Color.Transparent)
                    },
                    contentScale = ContentScale.FillBounds,
                )
        )
    }
}

private fun createSlabLayout(
    roundaboutDependencies: RoundaboutDependencies,
    data: BouncerUiState.Roundabout,
    context: Context
): FrameLayout {
    // A new component is built on every call. Each keyed view therefore gets its own slab
    // instance, not one shared with earlier data.
    val component = DaggerRoundaboutComponent
        .builder()
        .setDependencies(roundaboutDependencies)
        .build()

    val slotView = SlotView(context)
    val frame = FrameLayout(context)
    // The slot view fills the frame, so the slab's view takes the whole area that Compose gives
    // the AndroidView.
    frame.addView(
        slotView,
        FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT,
        )
    )

    val slab = component.slab
    slab.bind(data)
    slotView.a(slab)

    return frame
}
