/*
 * Wraps a login error text so it can be passed in a Bundle under a fixed key; equality, hash and
 * string form all depend on that text alone.
 */
package com.yandex.passport.internal

import android.os.Bundle

class LoginError {
    private val errorText: String

    constructor(errorText: String) {
        this.errorText = errorText
    }

    fun toBundle(): Bundle {
        val bundle = Bundle()
        // Code that reads the bundle must use this same key to get the text back.
        bundle.putString("passport-login-error-text", errorText)
        return bundle
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other !is LoginError) return false
        if (errorText != other.errorText) return false
        return true
    }

    override fun hashCode(): Int {
        return errorText.hashCode()
    }

    override fun toString(): String {
        return "LoginError(errorText=" + errorText + ")"
    }

    companion object {
        fun create(errorText: String): LoginError {
            return LoginError(errorText)
        }
    }
}
