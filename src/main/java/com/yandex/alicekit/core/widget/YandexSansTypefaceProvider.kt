/*
 * Supplies bold, light, regular and medium typefaces for the TypefaceProvider interface by loading
 * bundled font resources through the injected Context each time a getter is called.
 */
package com.yandex.alicekit.core.widget

import android.content.Context
import android.graphics.Typeface

import androidx.core.content.res.ResourcesCompat

import com.yandex.alicekit.core.R

import javax.inject.Inject

class YandexSansTypefaceProvider @Inject constructor(
        private val context: Context
) : TypefaceProvider {

    /**
     * If ResourcesCompat.getFont returns null, this getter returns the platform default typeface,
     * so callers never get null; the other three getters do the same.
     */
    override fun getBoldTypeface(): Typeface {
        return ResourcesCompat.getFont(context, R.font.ya_bold) ?: Typeface.DEFAULT
    }

    override fun getLightTypeface(): Typeface {
        return ResourcesCompat.getFont(context, R.font.ya_light) ?: Typeface.DEFAULT
    }

    override fun getRegularTypeface(): Typeface {
        return ResourcesCompat.getFont(context, R.font.ya_regular) ?: Typeface.DEFAULT
    }

    override fun getMediumTypeface(): Typeface {
        return ResourcesCompat.getFont(context, R.font.ya_medium) ?: Typeface.DEFAULT
    }
}
