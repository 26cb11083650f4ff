package com.yandex.passport.internal.provider

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import com.yandex.passport.api.exception.PassportRuntimeUnknownException
import com.yandex.passport.common.logger.KLog
import com.yandex.passport.common.logger.LogLevel
import com.yandex.passport.internal.di.DaggerWrapper
import com.yandex.passport.internal.di.component.methodPerformDispatcher
import com.yandex.passport.internal.methods.Method
import com.yandex.passport.internal.methods.MethodRef

/**
 * The SDK's provider that the API of the host's other processes calls: the call's method is a
 * [MethodRef] name and its extras the method's arguments; the reply is the bundle the
 * [com.yandex.passport.internal.methods.performer.MethodPerformDispatcher] makes of the result.
 * The provider has no table: query and the other data calls answer nothing.
 */
class InternalProvider : ContentProvider() {

    override fun onCreate(): Boolean {
        isPassportProcess = true
        return true
    }

    override fun call(method: String, arg: String?, extras: Bundle?): Bundle? {
        if (KLog.isEnabled()) {
            KLog.log(LogLevel.DEBUG, null, "call: method=$method")
        }
        val ref = MethodRef.values().find { it.name == method }
            ?: return unknownMethod(method)
        val arguments = extras ?: Bundle()
        // The arguments may carry the SDK's own parcelables, which the system class loader lacks.
        arguments.classLoader = InternalProvider::class.java.classLoader
        val methodCall: Method<*> = Method.create(ref, arguments)
        return DaggerWrapper.getPassportProcessGlobalComponent().methodPerformDispatcher.dispatch(methodCall)
    }

    /**
     * An unknown method gets the failure reply every method's caller reads.
     */
    private fun unknownMethod(method: String): Bundle = Bundle().apply {
        putSerializable(KEY_EXCEPTION, PassportRuntimeUnknownException("Unknown provider method '$method'"))
    }

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?,
    ): Cursor? = null

    override fun getType(uri: Uri): String? = null

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int = 0

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int = 0

    companion object {
        private const val KEY_EXCEPTION = "exception"

        /** Set in the process the provider runs in: the manifest puts it in the ":passport" one. */
        @JvmField
        @Volatile
        var isPassportProcess = false

        /**
         * The provider's authority in the host's manifest: the host's package with this suffix.
         */
        const val AUTHORITY_SUFFIX = ".passport.internal"

        @JvmStatic
        fun getUri(packageName: String): Uri = Uri.parse("content://$packageName$AUTHORITY_SUFFIX")
    }
}
