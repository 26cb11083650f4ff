/*
 * Shared helpers behind the binary operators, each turning two Variables into a Boolean Variable.
 * The internal entry points delegate to private functions that check operand types and formats
 * first and throw IncompatibleTypesError or IncorrectFormatError rather than return false.
 * Comparisons reduce to a ComparisonResult, which is matched against the expected value the caller
 * passes.
 */
package com.yandex.xplat.xflags

import com.yandex.xplat.common.parseIntOrNull

internal fun checkVersionOperation(
    a: Variable,
    b: Variable,
    expected: ComparisonResult
): Variable = checkVersionResult(a, b, expected)

internal fun compareOperation(
    a: Variable,
    b: Variable,
    expected: ComparisonResult
): Variable = compareByType(a, b, expected)

internal fun applyBooleanOperation(
    a: Variable,
    b: Variable,
    f: (Variable, Variable) -> Boolean
): Variable = applyBoolean(a, b, f)

/**
 * Throws on a version with a non-numeric component, so a malformed version never quietly yields
 * false.
 */
private fun checkVersionResult(a: Variable, b: Variable, expected: ComparisonResult): Variable {
    val result: ComparisonResult = compareVersions(a.getVersion(), b.getVersion())

    if (result == ComparisonResult.IncorrectFirstArg ||
        result == ComparisonResult.IncorrectSecondArg
    ) {
        throw IncorrectFormatError(
            if (result == ComparisonResult.IncorrectFirstArg) a else b
        )
    }

    return Variable.ofBoolean(result == expected)
}

/**
 * Operands must share a type, and only Double, Int and Version are ordered; any other shared type,
 * such as Boolean, also throws.
 */
private fun compareByType(a: Variable, b: Variable, expected: ComparisonResult): Variable {
    if (a.type != b.type) {
        throw IncompatibleTypesError(
            leftType = a.type,
            rightType = b.type
        )
    }

    return if (a.type == VariableType.Double) {
        Variable.ofBoolean(compareDoubles(a.getDouble(), b.getDouble()) == expected)
    } else if (a.type == VariableType.Int) {
        Variable.ofBoolean(compareInts(a.getInt(), b.getInt()) == expected)
    } else if (a.type == VariableType.Version) {
        checkVersionResult(a, b, expected)
    } else {
        throw IncompatibleTypesError(
            leftType = a.type,
            rightType = b.type
        )
    }
}

private fun applyBoolean(
    a: Variable,
    b: Variable,
    f: (Variable, Variable) -> Boolean
): Variable {
    // The error names the first non-Boolean operand as the left type and Boolean as the required
    // type.
    if (a.type != VariableType.Boolean || b.type != VariableType.Boolean) {
        throw IncompatibleTypesError(
            leftType = if (a.type != VariableType.Boolean) a.type else b.type,
            rightType = VariableType.Boolean
        )
    }

    return Variable.ofBoolean(f(a, b))
}

private fun compareDoubles(
   a: Double,
   b: Double
): ComparisonResult = when {
    a == b -> ComparisonResult.Eq
    a < b -> ComparisonResult.Less
    else -> ComparisonResult.Greater
}

private fun compareInts(
    a: Int,
    b: Int
): ComparisonResult = when {
    a == b -> ComparisonResult.Eq
    a < b -> ComparisonResult.Less
    else -> ComparisonResult.Greater
}

/**
 * Compares dot-separated versions numerically per component: 1.10 vs 1.9 gives Greater since 10 >
 * 9, and 1.2 vs 1.2.0 gives Eq after padding.
 */
private fun compareVersions(a: Version, b: Version): ComparisonResult {
    // Equal strings return Eq before any parsing, so two identical malformed versions compare as
    // Eq instead of failing.
    if (a.value == b.value) {
        return ComparisonResult.Eq
    }

    val aNumbers = a.value.split(".").toMutableList()
    val bNumbers = b.value.split(".").toMutableList()

    // Pad the shorter version with zero components so both have the same length
    while (aNumbers.size < bNumbers.size) {
        aNumbers.add("0")
    }
    while (bNumbers.size < aNumbers.size) {
        bNumbers.add("0")
    }

    for (i in aNumbers.indices) {
        val currentA = aNumbers[i].parseIntOrNull()
        val currentB = bNumbers[i].parseIntOrNull()

        // The first bad component decides; a bad first argument is reported even if the second is
        // also bad at that index.
        if (currentA == null || currentB == null) {
            return if (currentA == null) {
                ComparisonResult.IncorrectFirstArg
            } else {
                ComparisonResult.IncorrectSecondArg
            }
        }

        if (currentA > currentB) {
            return ComparisonResult.Greater
        } else if (currentA < currentB) {
            return ComparisonResult.Less
        }
    }

    return ComparisonResult.Eq
}
