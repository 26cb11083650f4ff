// Stand-in for DivKit's DivLayoutParams (the maker's server-driven UI renderer), which can't be had here.
package com.yandex.div.internal.widget

import android.view.ViewGroup
import android.widget.LinearLayout

class DivLayoutParams(source: ViewGroup.LayoutParams) : LinearLayout.LayoutParams(source) {
    init {
        if (source is LinearLayout.LayoutParams) {
            weight = source.weight
        }
    }
}
