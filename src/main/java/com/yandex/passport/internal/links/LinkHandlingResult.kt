package com.yandex.passport.internal.links

import android.net.Uri
import androidx.compose.runtime.internal.StabilityInferred
import com.yandex.passport.internal.ModernAccount
import com.yandex.passport.internal.report.reporters.LinkHandlingReporter

/**
 * Результат анализа ссылки
 *
 * @property cardUri - uri, полученный в результате анализа
 * @property currentAccount - аккаунт, на котором был произведен анализ ссылки
 * @property mode - режим работы, для которого была открыта ссылка
 */
sealed class LinkHandlingResult(
        val cardUri: Uri,
        val currentAccount: ModernAccount?,
        val mode: LinkMode,
        /**
         * Имя браузера, если известно
         */
        val browser: String?
) {

    /**
     * QR авторизации
     */
    data class AuthQR(
            private val uri: Uri,
            private val account: ModernAccount?,
            private val browserName: String?
    ) : LinkHandlingResult(uri, account, LinkMode.AUTH_QR, browserName)

    /**
     * Оплата
     */
    data class PayUrl(
            val uri: Uri,
            private val account: ModernAccount?,
            val paySessionId: String,
            private val browserName: String?
    ) : LinkHandlingResult(uri, account, LinkMode.PAY_URL, browserName)

    /**
     * QR авторизации - вход без QR
     */
    data class QrWithoutQr(
            private val uri: Uri,
            private val account: ModernAccount?,
            private val browserName: String?
    ) : LinkHandlingResult(uri, account, LinkMode.AUTH_QR_WITHOUT_QR, browserName)

    /**
     * QR авторизации - вход без QR
     */
    data class QrWithoutQrSlider(
            private val uri: Uri,
            val account: ModernAccount?,
            private val browserName: String?,
            val from: LinkHandlingReporter.UidFrom
    ) : LinkHandlingResult(uri, account, LinkMode.AUTH_QR_WITHOUT_QR, browserName)
}
