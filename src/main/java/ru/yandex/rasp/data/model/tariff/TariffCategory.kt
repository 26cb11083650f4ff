/*
 * Maps tariff category strings to the enum constants.
 */
package ru.yandex.rasp.data.model.tariff

enum class TariffCategory(var category: String) {
  USUAL(category = "usual"),
  SEASON_TICKET(category = "season_ticket");

  companion object {
    /**
     * Returns null when no constant has a category equal to value; the match is case-sensitive.
     */
    fun findByCategory(value: String) = values().find { it.category == value }
  }
}
