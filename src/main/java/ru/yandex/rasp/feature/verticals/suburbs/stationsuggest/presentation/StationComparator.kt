/*
 * Orders stations for a typed query as a chain of tie-breakers. Each step returns -1 or 1 when
 * exactly one side has the favoured trait, and otherwise hands over to the next step, ending with
 * distance. Station titles are normalised again on every comparison, while the constraint is
 * normalised once at construction.
 */
package ru.yandex.rasp.feature.verticals.suburbs.stationsuggest.presentation

import java.util.Comparator

import ru.yandex.rasp.data.model.Station

/**
 * Sort order is: exact title match, then prefix or word match, then current zone, then meta, then
 * lower importance, then shorter distance. Titles and the constraint are lowercased with ё folded
 * to е.
 */
class StationComparator(private val constraint: String) : Comparator<Station> {

    private val normalizedConstraint = constraint.lowercase().replace('ё', 'е')

    override fun compare(lhs: Station, rhs: Station): Int {
        val left = getSortTitle(lhs)
        val right = getSortTitle(rhs)
        return when {
            // Falls through when both sides equal the constraint or neither does. Because both
            // sides are normalised, the constraint "Park" exactly matches the title "PARK".
            left == normalizedConstraint && right != normalizedConstraint -> -1
            left != normalizedConstraint && right == normalizedConstraint -> 1
            else -> compareByName(lhs, rhs)
        }
    }

    private fun compareByName(lhs: Station, rhs: Station): Int {
        val left = getSortTitle(lhs)
        val right = getSortTitle(rhs)
        return when {
            left.matchesConstraint() && !right.matchesConstraint() -> -1
            !left.matchesConstraint() && right.matchesConstraint() -> 1
            else -> compareZone(lhs, rhs)
        }
    }

    private fun compareZone(lhs: Station, rhs: Station): Int = when {
        lhs.isFromCurrentZone && !rhs.isFromCurrentZone -> -1
        !lhs.isFromCurrentZone && rhs.isFromCurrentZone -> 1
        else -> compareMeta(lhs, rhs)
    }

    private fun compareMeta(lhs: Station, rhs: Station): Int = when {
        lhs.isMeta && !rhs.isMeta -> -1
        !lhs.isMeta && rhs.isMeta -> 1
        else -> compareImportance(lhs, rhs)
    }

    private fun compareImportance(lhs: Station, rhs: Station): Int {
        val leftImportance = lhs.importance
        val rightImportance = rhs.importance
        return when {
            leftImportance < rightImportance -> -1
            leftImportance > rightImportance -> 1
            else -> compareDistance(lhs, rhs)
        }
    }

    private fun compareDistance(lhs: Station, rhs: Station): Int {
        // Equal distances return 0, so the sorting routine decides the relative order of those
        // stations.
        return lhs.distance.compareTo(rhs.distance)
    }

    /**
     * Matches a title that starts with the constraint, or has it right after an opening
     * parenthesis or a hyphen. For the constraint "park", "north-park" and "city (park)" match,
     * while "skatepark" does not.
     */
    private fun String.matchesConstraint(): Boolean {
        return startsWith(normalizedConstraint) ||
                contains("($normalizedConstraint") ||
                contains("-$normalizedConstraint")
    }

    companion object {
        private fun getSortTitle(sortTitle: Station): String =
            sortTitle.title
                .lowercase()
                .replace('ё', 'е')
    }
}
