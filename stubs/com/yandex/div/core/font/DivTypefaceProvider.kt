// Stand-in for DivKit's DivTypefaceProvider (the maker's server-driven UI renderer), which can't be had here.
package com.yandex.div.core.font

import android.graphics.Typeface

interface DivTypefaceProvider {
    fun getRegular(): Typeface? = Typeface.DEFAULT

    fun getBold(): Typeface? = Typeface.DEFAULT_BOLD

    fun getLight(): Typeface? = getRegular()

    fun getMedium(): Typeface? = getBold()
}
