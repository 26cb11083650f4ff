/*
 * Pairs a parsed result code with the returned intent, which may be null.
 */
package com.dorvivex.darkside.cookies.ui

import android.content.Intent

data class ActivityResult(val code: ResultCode, val intent: Intent?)
