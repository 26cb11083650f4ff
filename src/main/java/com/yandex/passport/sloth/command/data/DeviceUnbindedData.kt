/*
 * Serializable payload holding the id of an unbound device.
 */
package com.yandex.passport.sloth.command.data

import kotlinx.serialization.Serializable

/**
 * The generated serializer requires a deviceId string field, since it has no default.
 */
@Serializable
public class DeviceUnbindedData(
    /**
     * Идентификатор отвязанного устройства.
     */
    public val deviceId: String,
)
