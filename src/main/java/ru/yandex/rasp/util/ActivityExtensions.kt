package ru.yandex.rasp.util

import android.app.Activity
import android.view.View
import android.view.ViewGroup

/**
 * The first view of the activity's content, or the window's decor view before a content view is
 * set.
 */
val Activity.rootView: View
    get() = findViewById<ViewGroup>(android.R.id.content)?.getChildAt(0) ?: window.decorView
