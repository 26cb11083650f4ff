package ru.yandex.rasp.feature.verticals.trains.station.impl

import io.reactivex.Observable
import ru.yandex.rasp.feature.verticals.trains.station.api.TrainsStation
import ru.yandex.rasp.feature.verticals.trains.station.api.TrainsStationDirections

/**
 * Holds two separate lists: all available stations, whose changes reach observeStations
 * subscribers, and the suggests for the current query. The user's chosen station and the cached
 * location station are stored apart from both lists, and either may come back null.
 * setSelectedIndex is for keeping the selection in step when the station list changes.
 */
interface TrainsLocalStorage {

    /**
     * Сохранить список доступных станций.
     */
    fun saveStations(stations: List<TrainsStation>)

    /**
     * Получить список доступных станций.
     */
    fun getStations(): List<TrainsStation>

    /**
     * Сохранить список подходящих для введенного запроса станций.
     */
    fun saveSuggests(suggests: List<TrainsStation>)

    /**
     * Получить список подходящих для введенного запроса станций.
     */
    fun getSuggests(): List<TrainsStation>

    /**
     * Получить кол-во подходящих для введенного запроса станций.
     */
    fun getSuggestsCount(): Int

    /**
     * Очистить потенциально неактуальные подсказки.
     */
    fun clear()

    /**
     * Сохранить станцию, которая была выбрана пользователем
     * как основная станция по умолчанию.
     */
    fun setSelectedStation(station: TrainsStation?)

    /**
     * Получить станцию, которая была выбрана пользователем
     * как основная (по умолчанию) или `null`, если еще не
     * было ничего выбрано.
     */
    fun getSelectedStation(): TrainsStation?

    /**
     * Обновить индекс выбранной пользователем станции
     * (если список станций изменился).
     */
    fun setSelectedIndex(index: Int)

    /**
     * Подписаться на изменения списка станций.
     */
    fun observeStations(): Observable<TrainsStationDirections>

    /**
     *  Кэширует станцию пользователя
     */
    fun saveLocationStation(station: TrainsStation?)

    /**
     * Станция пользователя (кэш)
     */
    fun getLocationStation(): TrainsStation?
}
