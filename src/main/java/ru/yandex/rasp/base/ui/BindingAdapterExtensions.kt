/*
 * Lets data-binding layouts set android:src on an AppCompatImageView from a drawable resource id.
 */
package ru.yandex.rasp.base.ui

import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.databinding.BindingAdapter

@BindingAdapter("android:src")
fun setImageRes(view: AppCompatImageView, @DrawableRes drawableRes: Int) {
    view.setImageResource(drawableRes)
}
