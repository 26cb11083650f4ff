/*
 * A ViewPager that neither intercepts nor consumes touches, so swiping never turns pages; pages
 * change only from code, while child views still receive touches.
 */
package ru.yandex.rasp.ui.info.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.viewpager.widget.ViewPager

class TicketsViewPager : ViewPager {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun onInterceptTouchEvent(event: MotionEvent) = false
    override fun onTouchEvent(event: MotionEvent) = false
}
