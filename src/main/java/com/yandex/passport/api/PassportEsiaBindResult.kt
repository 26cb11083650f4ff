/*
 * Turns an activity result code and Intent into a bind outcome. RESULT_OK with a String task id
 * yields Success. A missing id, result code 2 or any other code yields Failure, which carries an
 * exception only for code 2.
 */
package com.yandex.passport.api

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.os.Build
import com.yandex.passport.api.exception.PassportException
import java.io.Serializable

interface PassportEsiaBindResult {
	data class Failure(
		val passportException: PassportException?,
	) : PassportEsiaBindResult

	data class Success(
		val taskId: String,
	) : PassportEsiaBindResult

	companion object {
		fun fromIntent(resultCode: Int, data: Intent?): PassportEsiaBindResult = when (resultCode) {
			RESULT_OK -> {
				val extras = data?.extras
				// API 33 and up uses the typed getSerializable overload. Older versions use the
				// untyped call, where a non-String value becomes null and so Failure(null).
				val taskId = if (data == null || extras == null) {
					null
				} else if (Build.VERSION.SDK_INT >= 33) {
					extras.getSerializable("EXTRA_TASK_ID", String::class.java)
				} else {
					val serializable: Serializable? = extras.getSerializable("EXTRA_TASK_ID")
					if (serializable is String) serializable else null
				}
				if (taskId != null) {
					Success(taskId)
				} else {
					Failure(null)
				}
			}

			// result code of a failed bind, carries the exception
			2 -> {
				val extras = data?.extras
				val exception = if (data == null || extras == null) {
					null
				} else if (Build.VERSION.SDK_INT >= 33) {
					extras.getSerializable("EXTRA_EXCEPTION", PassportException::class.java)
				} else {
					val serializable = extras.getSerializable("EXTRA_EXCEPTION")
					serializable as? PassportException
				}
				Failure(exception)
			}

			else -> {
				Failure(null)
			}
		}
	}
}
