/*
 * Turns a push message's string extras into a WebScenarioPush or a SuspiciousEnterPush and reports
 * the outcome. create wraps the private parse: a parse failure is reported and rethrown, while a
 * success is reported with its payload and returned. Every extra arrives as a string and is
 * converted here. A missing timestamp or protocol falls back to zero, but a missing uid fails the
 * message.
 */
package com.yandex.passport.internal.push

import android.os.Bundle
import com.yandex.passport.internal.report.reporters.PushReporter

/**
 * Turns the data of a push message into its payload: a web scenario when it names a page to open,
 * else a suspicious sign-in when it names the event.
 */
internal class PushPayloadFactory(private val reporter: PushReporter) {

    /**
     * Throws IllegalArgumentException for a message that is neither.
     */
    fun create(bundle: Bundle): PushPayload {
        // Only RuntimeException is caught. The IllegalArgumentException from a failed
        // requireNotNull below is one, so it reaches the failure report before being rethrown.
        val payload = try {
            parse(bundle)
        } catch (e: RuntimeException) {
            reporter.reportPushParsingFailed(e)
            throw e
        }
        reporter.reportPushPayloadReceived(payload)
        return payload
    }

    private fun parse(bundle: Bundle): PushPayload {
        // The uid is required and must parse as a Long, so a missing "uid" or a value like "12a"
        // fails the whole push.
        val uid = requireNotNull(bundle.getString(KEY_UID)?.toLongOrNull()) { "push without uid" }
        // A missing or unparsable timestamp becomes 0 instead of failing the push.
        val timestamp = bundle.getString(KEY_TIMESTAMP)?.toLongOrNull() ?: 0L
        val webviewUrl = bundle.getString(KEY_WEBVIEW_URL)
        // The web scenario wins whenever webview_url is present, even if the message also names an
        // event.
        if (webviewUrl != null) {
            // A missing passp_am_proto reads as 0f. is_silent and require_web_auth are null when
            // missing, and true only for "true" in any letter case, so "1" gives false.
            return WebScenarioPush(
                passpAmProto = bundle.getString(KEY_PASSP_AM_PROTO)?.toFloatOrNull() ?: 0f,
                pushService = bundle.getString(KEY_PUSH_SERVICE),
                timestamp = timestamp,
                uid = uid,
                pushId = bundle.getString(KEY_PUSH_ID),
                title = bundle.getString(KEY_TITLE),
                body = bundle.getString(KEY_BODY),
                subtitle = bundle.getString(KEY_SUBTITLE),
                minAmVersion = bundle.getString(KEY_MIN_AM_VERSION),
                isSilent = bundle.getString(KEY_IS_SILENT)?.toBoolean(),
                webviewUrl = webviewUrl,
                requireWebAuth = bundle.getString(KEY_REQUIRE_WEB_AUTH)?.toBoolean(),
                trackId = bundle.getString(KEY_TRACK_ID),
            )
        }
        // Reached only when there is no webview_url. A message that also lacks event throws here.
        val event = requireNotNull(bundle.getString(KEY_EVENT)) { "push is neither a web scenario nor a sign-in event" }
        return SuspiciousEnterPush(
            event = event,
            service = bundle.getString(KEY_SERVICE),
            browserName = bundle.getString(KEY_BROWSER_NAME),
            ip = bundle.getString(KEY_IP),
            location = bundle.getString(KEY_LOCATION),
            mapUrl = bundle.getString(KEY_MAP_URL),
            timestamp = timestamp,
            uid = uid,
            pushId = bundle.getString(KEY_PUSH_ID),
            title = bundle.getString(KEY_TITLE),
            body = bundle.getString(KEY_BODY),
            subtitle = bundle.getString(KEY_SUBTITLE),
        )
    }

    private companion object {
        const val KEY_UID = "uid"
        const val KEY_TIMESTAMP = "timestamp"
        const val KEY_PUSH_ID = "push_id"
        const val KEY_TITLE = "title"
        const val KEY_BODY = "body"
        const val KEY_SUBTITLE = "subtitle"
        const val KEY_PASSP_AM_PROTO = "passp_am_proto"
        const val KEY_PUSH_SERVICE = "push_service"
        const val KEY_MIN_AM_VERSION = "min_am_version"
        const val KEY_IS_SILENT = "is_silent"
        const val KEY_WEBVIEW_URL = "webview_url"
        const val KEY_REQUIRE_WEB_AUTH = "require_web_auth"
        const val KEY_TRACK_ID = "track_id"
        const val KEY_EVENT = "event"
        const val KEY_SERVICE = "service"
        const val KEY_BROWSER_NAME = "browser_name"
        const val KEY_IP = "ip"
        const val KEY_LOCATION = "location"
        const val KEY_MAP_URL = "map_url"
    }
}
