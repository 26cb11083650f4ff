/*
 * Compares two version strings by semantic-versioning precedence, returning negative, zero or
 * positive like a comparator. Each string is parsed into integer version parts and pre-release
 * identifiers. The integer parts decide first, and the pre-release lists only break a tie. Both
 * lists use one element-wise comparison, and anything after the first '+' is dropped, so build
 * metadata never counts.
 */
package com.yandex.passport.internal.filter

class SemVerComparator {

    /**
     * versionParts are the dot-separated numbers before the first '-'. preReleaseIdentifiers is
     * empty when there is no '-'.
     */
    private class Version(
        val versionParts: List<Int>,
        val preReleaseIdentifiers: List<PreReleaseIdentifier>
    )

    private sealed interface PreReleaseIdentifier : Comparable<PreReleaseIdentifier> {
        @JvmInline
        value class NumericIdentifier(val value: Int) : PreReleaseIdentifier

        @JvmInline
        value class StringIdentifier(val value: String) : PreReleaseIdentifier

        // Numeric identifiers have lower precedence than alphanumeric ones
        override fun compareTo(other: PreReleaseIdentifier): Int =
            when {
                // Two numeric identifiers compare as numbers, so rc.10 against rc.9 compares 10
                // with 9 rather than the text "10" with "9".
                this is NumericIdentifier && other is NumericIdentifier -> this.value.compareTo(other.value)
                this is StringIdentifier && other is StringIdentifier -> this.value.compareTo(other.value)
                this is NumericIdentifier && other is StringIdentifier -> -1
                this is StringIdentifier && other is NumericIdentifier -> 1
                else -> 0
            }
    }

    fun compare(version1: String, version2: String) = compareVersions(
        parseVersion(version1),
        parseVersion(version2)
    )

    private fun compareVersions(version1: Version, version2: Version): Int {
        // 1) If a and b have the same major, minor, and patch versions, compare the pre-release versions.
        val versionPartsResult = comparePartLists(version1.versionParts, version2.versionParts)
        if (versionPartsResult != 0) {
            return versionPartsResult
        }

        // 2) If either has no pre-release version, then the one without a pre-release version has larger precedence.
        return when {
            version1.preReleaseIdentifiers.isEmpty() && version2.preReleaseIdentifiers.isEmpty() -> 0
            // For example, 1.0.0-alpha against 1.0.0 returns -1.
            version1.preReleaseIdentifiers.isNotEmpty() && version2.preReleaseIdentifiers.isEmpty() -> -1
            version1.preReleaseIdentifiers.isEmpty() && version2.preReleaseIdentifiers.isNotEmpty() -> 1
            else -> comparePartLists(version1.preReleaseIdentifiers, version2.preReleaseIdentifiers)
        }
    }

    /**
     * Returns the first non-zero element result. When one list runs out first, the longer one
     * ranks higher, so 1.2.1 against 1.2 gives 1.
     */
    private fun <T : Comparable<T>> comparePartLists(lhs: List<T>, rhs: List<T>): Int {
        val range = 0..maxOf(lhs.size, rhs.size)
        for (index in range) {
            val lhsPart = lhs.getOrNull(index)
            val rhsPart = rhs.getOrNull(index)
            val result = if (lhsPart != null && rhsPart != null) {
                lhsPart.compareTo(rhsPart)
            } else if (lhsPart != null) {
                1
            } else if (rhsPart != null) {
                -1
            } else 0
            if (result != 0) {
                return result
            }
        }
        return 0
    }

    private fun parseVersion(version: String): Version {
        // Remove all build metadata
        val mainString = version.split("+", limit = 2)[0]

        // The limit of 2 splits only at the first '-', so in 1.0.0-rc-1 the pre-release part stays
        // rc-1.
        val versionString = mainString.split("-", limit = 2)[0]
        val preReleaseString = mainString.split("-", limit = 2).getOrNull(1)

        val versionParts = parseVersionParts(versionString)
        val preReleaseIdentifiers = preReleaseString?.let { parsePreRelease(it) } ?: emptyList()

        return Version(versionParts, preReleaseIdentifiers)
    }

    private fun parseVersionParts(versionString: String) =
        versionString.split(".").map { it.toInt() }.also {
            if (it.isEmpty()) throw IllegalArgumentException()
        }

    private fun parsePreRelease(preReleaseString: String) =
        preReleaseString.split(".").map {
            // Text that toInt rejects, such as beta, becomes a StringIdentifier instead of
            // failing.
            try {
                PreReleaseIdentifier.NumericIdentifier(it.toInt())
            } catch (_: Exception) {
                PreReleaseIdentifier.StringIdentifier(it)
            }
        }
}
