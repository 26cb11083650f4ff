/*
 * Declares no members, so implementing it adds no obligations.
 */
package ru.yandex.rasp.ui.travelCards.recognition

interface ITravelCardRecognitionScreen {
}
