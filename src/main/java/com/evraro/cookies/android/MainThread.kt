@file:JvmName("MainThreadKt")

package com.evraro.cookies.android

import android.os.Looper

/**
 * The thread of the main looper.
 */
val mainThread: Thread get() = Looper.getMainLooper().thread
