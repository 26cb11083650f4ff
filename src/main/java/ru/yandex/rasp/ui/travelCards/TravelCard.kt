/*
 * Each travel card pairs a name string resource with a number regex that allows one whitespace
 * character after each digit.
 */
package ru.yandex.rasp.ui.travelCards

import ru.yandex.rasp.R

enum class TravelCard(
        val fullName: Int,
        val numberPattern: String
) {
    TROIKA(R.string.card_troika_full_name, "(\\d\\s?){10}"),
    STRELKA(R.string.card_strelka_full_name, "(\\d\\s?){11}"),
    PODOROZHNIK(R.string.card_podoroznik_full_name, "(\\d\\s?){26}|(\\d\\s?){19}")
}
