package ru.yandex.rasp.ui.main.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatRatingBar
import com.yandex.mobile.ads.impl.cf2

class MyRatingView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatRatingBar(context, attrs, defStyleAttr), cf2 {
    /**
     * Both overrides only call super and add no behaviour of their own, while satisfying cf2.
     */
    override fun getRating(): Float = super.getRating()
    override fun setRating(rating: Float) = super.setRating(rating)
}
