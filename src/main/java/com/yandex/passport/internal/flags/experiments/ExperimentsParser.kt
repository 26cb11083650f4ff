/*
 * Turns the server's experiments JSON into an ExperimentsContainer of flag values and their
 * restrictions. Only an "ok" status is parsed; any other status is reported and gives an empty
 * container. Within each experiment, the flag strings are read in order. Consecutive "key=value"
 * entries form a group, and each following appID or am_version entry adds a restriction to every
 * key in that group. A plain flag that comes after a restriction starts a new group. Features and
 * restrictions are gathered across all experiments before the container is created.
 */
package com.yandex.passport.internal.flags.experiments

import android.text.TextUtils
import com.yandex.passport.common.logger.KLog
import com.yandex.passport.common.logger.LogLevel
import com.yandex.passport.data.models.ExperimentsJsonContainer
import com.yandex.passport.internal.report.reporters.ExperimentReporter

internal class ExperimentsParser(private val experimentsReporter: ExperimentReporter) {

    /**
     * Plain character-by-character prefix check; an empty prefix always matches.
     */
    private fun String.hasPrefix(other: String): Boolean {
        if (this.length < other.length) return false
        for (i in other.indices) {
            if (this[i] != other[i]) return false
        }
        return true
    }

    // The last version part gets the smallest weight
    private fun parseVersion(version: String): Int {
        // Example: "7.42.1" reversed is ["1","42","7"], which gives 1 + 42*100 + 7*10000 = 74201.
        // A part of 100 or more spills into the next part's range. A non-numeric part throws, and
        // parse catches that.
        val versions = version.split(".").reversed()
        var multiply = 1
        var result = 0
        versions.forEach { versionPart ->
            result += versionPart.toInt() * multiply
            multiply *= 100
        }
        return result
    }

    private fun parseVersionRestriction(flag: String, restrictions: MutableMap<String, MutableList<ExperimentsRestriction>>, currentFlags: List<String>) {
        // Example: "am_version>=7.42.1" leaves ">=7.42.1", which splits into ">=" and "7.42.1".
        val restrictionData = splitExpression(flag.split(AM_VERSION)[1])
        val restriction = ExperimentsRestriction.VersionRestriction(ExperimentsOperator.fromOperator(restrictionData.first), parseVersion(restrictionData.second))
        currentFlags.forEach { currentFlag ->
            val currentValues = restrictions[currentFlag]?.toMutableList() ?: mutableListOf()
            currentValues.add(restriction)
            restrictions[currentFlag] = currentValues
        }
    }

    private fun parseFlagRestriction(flag: String, result: MutableMap<String, String>, currentFlags: MutableList<String>) {
        // The limit of 2 lets the value itself contain '='. An entry with no '=' has no split[1],
        // so it throws and is caught in parse.
        val split = flag.split(Regex("="), limit = 2)
        currentFlags.add(split[0])
        result[split[0]] = split[1]
    }

    private fun parseIdRestriction(flag: String, restrictions: MutableMap<String, MutableList<ExperimentsRestriction>>, currentFlags: List<String>) {
        // The lookbehind splits just after the first '=', so "appID!=[a, b]" becomes "!=" and "[a,
        // b]". The brackets, commas and spaces are then dropped, leaving the ids a and b.
        val split = flag.split(APP_ID)[1].split(Regex("((?<==))"), limit = 2)
        val operator = ExperimentsOperator.fromOperator(split[0])
        val restriction = ExperimentsRestriction.IdRestriction(operator, split[1].split("[", ",", " ", "]").filter { it.isNotBlank() })
        currentFlags.forEach { currentFlag ->
            val currentValues = restrictions[currentFlag]?.toMutableList() ?: mutableListOf()
            currentValues.add(restriction)
            restrictions[currentFlag] = currentValues
        }
    }

    /**
     * Characters are sorted by class rather than position, so operator characters anywhere in the
     * text are joined together.
     */
    private fun splitExpression(str: String): Pair<String, String> {
        val operator = StringBuilder()
        val version = StringBuilder()
        str.forEach { char ->
            when (char) {
                '!', '=', '<', '>' -> operator.append(char)
                else -> version.append(char)
            }
        }
        return Pair(operator.toString(), version.toString())
    }

    fun parse(experiments: ExperimentsJsonContainer): ExperimentsContainer {
        if (TextUtils.equals(experiments.experimentsResult.status, "ok")) {
            val features = mutableMapOf<String, String>()
            val restrictions = mutableMapOf<String, MutableList<ExperimentsRestriction>>()
            experiments.experimentsResult.experiments.forEach { experimentJson ->
                try {
                    val flags = experimentJson.passport.flags
                    val currentFlags = mutableListOf<String>()
                    // Starts true, so the first plain flag joins the group without clearing it.
                    // Restrictions that come before any flag have no keys to attach to.
                    var lastIsFlag = true
                    flags.forEach { flagRaw ->
                        when {
                            flagRaw.hasPrefix(APP_ID) -> {
                                parseIdRestriction(flagRaw, restrictions, currentFlags)
                                lastIsFlag = false
                            }

                            flagRaw.hasPrefix(AM_VERSION) -> {
                                parseVersionRestriction(flagRaw, restrictions, currentFlags)
                                lastIsFlag = false
                            }

                            else -> {
                                if (!lastIsFlag) {
                                    currentFlags.clear()
                                    lastIsFlag = true
                                }
                                // A key seen in more than one experiment keeps the value parsed
                                // last.
                                parseFlagRestriction(flagRaw, features, currentFlags)
                            }
                        }
                    }
                } catch (e: Exception) {
                    experimentsReporter.reportParseError("flags")
                    if (KLog.isEnabled()) {
                        KLog.log(LogLevel.DEBUG, null, "parseExperimentsResponse()", e)
                    }
                }
            }
            return ExperimentsContainer.create(features, restrictions, experiments.serverDate)
        } else {
            experimentsReporter.reportParseError("status")
            return ExperimentsContainer.empty()
        }
    }

    companion object {
        private const val APP_ID = "appID"
        private const val AM_VERSION = "am_version"
    }
}
