package ru.yandex.rasp.selling.model

import ru.yandex.rasp.data.model.SellingProvider

/**
 * Описатеть идентфикатора заказа
 * @param provider - код провайдера заказа
 * @param partner - код партнера заказа
 * @param stationFrom - код станции выезда
 * @param stationTo - код станции приезда
 * @param departureDate - дата поездки
 * @param bookData - данные резервирования места
 * @param userInfoRequest - данные об операции и документе
 * @param price - цена поездки
 * @param version - версия протокола
 */
data class CreateOrderRequest(
        val provider: SellingProvider,
        val partner: String,
        val stationFrom: Long,
        val stationTo: Long,
        val departureDate: String,
        val bookData: String,
        val userInfoRequest: UserInfo,
        val price: Double,
        val version: Int
)
