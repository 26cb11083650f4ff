package com.yandex.passport.data.network.core

/**
 * Менеджер, хранящий замогильные камни для мастертокенов.
 */
interface MasterTokenTombstoneManager {

    /**
     * Ищет для токена замогильный камень.
     */
    suspend fun findTombstone(masterToken: String, source: String): BlockListCheckResult

    /**
     * Удаляет замогильный камень токена.
     */
    suspend fun removeTombstone(masterToken: String)

    /**
     * Создает замогильный камень для токена и помещает [source] как причину.
     */
    suspend fun addTombstone(masterToken: String, source: String)
}
