package com.yandex.passport.internal.ui.bouncer.error

import android.app.Activity
import android.text.TextUtils
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.evraro.visum.i
import com.evraro.visum.imageView
import com.evraro.visum.layouts.constraint.ConstraintLayoutUi
import com.evraro.visum.layouts.constraint.ConstraintSetBuilder
import com.evraro.visum.m
import com.evraro.visum.textView
import com.yandex.passport.R

/**
 * Details rows form a chain under the hint: each row's top hangs from the previous row's bottom,
 * and its start follows that row's start. Reordering or removing one breaks the anchor of the
 * next.
 */
internal class ErrorSlabDetailsUi(activity: Activity) : ConstraintLayoutUi(activity) {

    private val copyImage = imageView {
        setImageResource(R.drawable.passport_error_slab_copy)
    }

    private val hintText = textView(id = R.id.passport_error_slab_hint) {
        m(R.string.passport_error_slab_hint_text)
        Styles.Text.secondaryStyle(this)
    }

    val dateTime = textView(id = R.id.passport_error_slab_datetime) {
        Styles.Text.primaryStyle(this)
    }

    val appId = textView(id = R.id.passport_error_slab_app_id) {
        Styles.Text.primaryStyle(this)
    }

    val details = textView(id = R.id.passport_error_slab_details) {
        Styles.Text.primaryStyle(this)
        // Long details are cut after the third line with a trailing ellipsis.
        ellipsize = TextUtils.TruncateAt.END
        maxLines = 3
    }

    val deviceId = textView(id = R.id.passport_error_slab_device_id) {
        Styles.Text.primaryStyle(this)
    }

    override fun ConstraintSetBuilder.e() {
        b(copyImage) {
            f(ConstraintSet.WRAP_CONTENT)
            d(ConstraintSet.WRAP_CONTENT)
            // Offsets are scaled by screen density and truncated by toInt(). At density 2.625, 3 ×
            // 2.625 = 7.875 becomes 7 px.
            this@e.a(
                this@e.d(b(ConstraintSetBuilder.Side.TOP to ConstraintSetBuilder.Side.TOP, a()), (3 * com.evraro.size.a().density).toInt()),
                this@e.d(b(ConstraintSetBuilder.Side.END to ConstraintSetBuilder.Side.END, a()), (3 * com.evraro.size.a().density).toInt())
            )
        }
        b(hintText) {
            f(ConstraintSet.MATCH_CONSTRAINT)
            d(ConstraintSet.WRAP_CONTENT)
            this@e.a(
                b(ConstraintSetBuilder.Side.TOP to ConstraintSetBuilder.Side.TOP, a()),
                b(ConstraintSetBuilder.Side.START to ConstraintSetBuilder.Side.START, a()),
                this@e.d(c(ConstraintSetBuilder.Side.END to ConstraintSetBuilder.Side.START, copyImage), (15 * com.evraro.size.a().density).toInt())
            )
        }
        b(dateTime) {
            f(ConstraintSet.MATCH_CONSTRAINT)
            d(ConstraintSet.WRAP_CONTENT)
            e(0)
            this@e.a(
                this@e.d(c(ConstraintSetBuilder.Side.TOP to ConstraintSetBuilder.Side.BOTTOM, hintText), (16 * com.evraro.size.a().density).toInt()),
                c(ConstraintSetBuilder.Side.START to ConstraintSetBuilder.Side.START, hintText),
                b(ConstraintSetBuilder.Side.END to ConstraintSetBuilder.Side.END, a())
            )
        }
        b(appId) {
            f(ConstraintSet.MATCH_CONSTRAINT)
            d(ConstraintSet.WRAP_CONTENT)
            this@e.a(
                this@e.d(c(ConstraintSetBuilder.Side.TOP to ConstraintSetBuilder.Side.BOTTOM, dateTime), (8 * com.evraro.size.a().density).toInt()),
                c(ConstraintSetBuilder.Side.START to ConstraintSetBuilder.Side.START, dateTime),
                b(ConstraintSetBuilder.Side.END to ConstraintSetBuilder.Side.END, a())
            )
        }
        b(details) {
            f(ConstraintSet.MATCH_CONSTRAINT)
            d(ConstraintSet.WRAP_CONTENT)
            this@e.a(
                this@e.d(c(ConstraintSetBuilder.Side.TOP to ConstraintSetBuilder.Side.BOTTOM, appId), (8 * com.evraro.size.a().density).toInt()),
                c(ConstraintSetBuilder.Side.START to ConstraintSetBuilder.Side.START, appId),
                b(ConstraintSetBuilder.Side.END to ConstraintSetBuilder.Side.END, a())
            )
        }
        b(deviceId) {
            f(ConstraintSet.MATCH_CONSTRAINT)
            d(ConstraintSet.WRAP_CONTENT)
            this@e.a(
                this@e.d(c(ConstraintSetBuilder.Side.TOP to ConstraintSetBuilder.Side.BOTTOM, details), (8 * com.evraro.size.a().density).toInt()),
                c(ConstraintSetBuilder.Side.START to ConstraintSetBuilder.Side.START, details),
                b(ConstraintSetBuilder.Side.END to ConstraintSetBuilder.Side.END, a())
            )
        }
    }

    override fun ConstraintLayout.i() {
        // Same padding on all four sides. At density 3.0, 16 × 3.0 = 48 px.
        val margin = (16 * com.evraro.size.a().density).toInt()
        setPadding(margin, margin, margin, margin)
        i(R.drawable.passport_error_slab_details_background)
    }
}
