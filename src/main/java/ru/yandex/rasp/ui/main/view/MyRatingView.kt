package ru.yandex.rasp.ui.main.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatRatingBar
import com.yandex.mobile.ads.nativeads.Rating

class MyRatingView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatRatingBar(context, attrs, defStyleAttr), Rating {
    /**
     * Both overrides only call super and add no behaviour of their own, while satisfying Rating.
     */
    override fun getRating(): Float = super.getRating()
    override fun setRating(rating: Float) = super.setRating(rating)
}
