/*
 * Builds an explicit intent for a target class and adds the extras bundle only when one is given;
 * createIntent and Context.intent just forward to that builder.
 */
@file:JvmName("IntentsKt")

package com.evraro.cookies.android

import android.content.Context
import android.content.Intent
import android.os.Bundle

/**
 * An explicit intent for [target] carrying [extras] (none when null).
 */
fun Intent(context: Context, target: Class<*>, extras: Bundle? = null): Intent =
    Intent(context, target).apply {
        if (extras != null) {
            putExtras(extras)
        }
    }

fun createIntent(context: Context, target: Class<*>, extras: Bundle? = null): Intent = Intent(context, target, extras)

fun Context.intent(target: Class<*>, extras: Bundle? = null): Intent = Intent(this, target, extras)
