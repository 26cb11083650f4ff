// Stand-in for DivKit's DivCustomContainerViewAdapter (the maker's server-driven UI renderer), which can't be had here.
// Div2View asks it for the view of each "custom" div whose custom_type it supports.
package com.yandex.div.core

import android.view.View
import com.yandex.div.core.view2.Div2View
import org.json.JSONObject

interface DivCustomContainerViewAdapter {
    fun isCustomTypeSupported(type: String): Boolean = false

    /**
     * The view of a custom div of [customType]; null leaves the div out.
     */
    fun createView(customType: String, customProps: JSONObject?, divView: Div2View): View? = null
}
