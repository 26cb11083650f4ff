/*
 * Builds the report parameters for a received push or picture push. push_type is the runtime
 * class's simple name, for example WebScenarioPush.
 */
package com.yandex.passport.internal.push

import com.yandex.passport.internal.report.CommonParam
import com.yandex.passport.internal.report.Param
import com.yandex.passport.internal.report.PushIdParam

/**
 * What a received push is reported with.
 */
internal fun pushPayloadParams(pushPayload: PushPayload): List<Param> = listOf(
    CommonParam("uid", pushPayload.uid.toString()),
    PushIdParam(pushPayload.pushId),
    CommonParam("timestamp", pushPayload.timestamp.toString()),
    CommonParam("push_type", pushPayload.javaClass.simpleName),
)

/**
 * A null messageId is reported as an empty string. The pictures parameter is the count of ids, so
 * four ids give "4".
 */
internal fun picturePayloadParams(picturePayload: PicturePayload): List<Param> = listOf(
    CommonParam("uid", picturePayload.uid.toString()),
    CommonParam("message_id", picturePayload.messageId.orEmpty()),
    CommonParam("timestamp", picturePayload.timestamp.toString()),
    CommonParam("push_type", picturePayload.javaClass.simpleName),
    CommonParam("pictures", picturePayload.pictureIds.size.toString()),
)
