/*
 * Builds a debug screen listing every entry of features.allFeatures as a row with a switch and a
 * description, and reports each toggle through onFeatureChanged. layout() creates a ScrollView
 * holding one vertical list, and addFeatureRow fills it with one row per feature. The widgets in
 * each row come from SwitchCompatViewFactory and TextViewFactory, and the two addToUi extensions
 * then set them up.
 */
package com.yandex.passport.internal.features

import android.content.Context
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.dorvivex.darkside.cookies.dp
import com.dorvivex.darkside.dsl.views.AddingViewBuilder
import com.dorvivex.darkside.dsl.views.LayoutUi
import com.dorvivex.darkside.dsl.views.ViewBuilder
import com.dorvivex.darkside.dsl.views.wrapContext
import com.dorvivex.darkside.dsl.views.layouts.LinearLayoutBuilder
import com.dorvivex.darkside.dsl.views.layouts.ScrollViewBuilder

internal class DebugFeatureActivityUi(
    context: Context,
    private val features: Features,
    private val onFeatureChanged: (Feature, Boolean) -> Unit
) : LayoutUi<ViewGroup>(context) {
    private fun SwitchCompat.addToUi(feature: Feature) {
        text = feature.id
        textSize = 18F
        isChecked = feature.enabled
        // The listener is attached after isChecked is set, so the initial state from
        // feature.enabled does not call onFeatureChanged; only later toggles do, each passing the
        // new checked value.
        setOnCheckedChangeListener { _, enable ->
            onFeatureChanged(feature, enable)
        }
    }

    private fun TextView.addToUi(feature: Feature) {
        text = feature.description
        textSize = 12F
    }

    private fun ViewBuilder.addFeatureRow(feature: Feature) {
        val row = LinearLayoutBuilder(wrapContext(ctx, 0), 0, 0)
        // The row is added to the receiver only when the receiver is an AddingViewBuilder;
        // otherwise the row is built but left unattached.
        if (this is AddingViewBuilder) {
            this.addChild(row)
        }
        row.orientation = LinearLayout.VERTICAL
        val padding = dp(5)
        row.setPadding(padding, padding, padding, padding)

        // Both style arguments are 0, so the factory takes its unstyled path and returns a
        // SwitchMaterial.
        val switchView = SwitchCompatViewFactory(wrapContext(row.ctx, 0), 0, 0)
        row.addChild(switchView)
        switchView.addToUi(feature)

        val descriptionView = TextViewFactory(wrapContext(row.ctx, 0), 0, 0)
        row.addChild(descriptionView)
        descriptionView.addToUi(feature)
    }

    override fun ViewBuilder.layout(): ScrollView {
        val scroll = ScrollViewBuilder(wrapContext(ctx, 0), 0, 0)
        if (this is AddingViewBuilder) {
            this.addChild(scroll)
        }
        // A ScrollView takes a single direct child, so every row goes into this vertical
        // LinearLayout instead of into the scroll view itself.
        val content = LinearLayoutBuilder(wrapContext(scroll.ctx, 0), 0, 0)
        scroll.addChild(content)
        content.orientation = LinearLayout.VERTICAL
        val padding = dp(7)
        content.setPadding(padding, padding, padding, padding)
        // Rows follow the order of allFeatures; an empty list leaves only the padded, empty
        // container.
        features.allFeatures.forEach { content.addFeatureRow(it) }
        return scroll
    }
}
