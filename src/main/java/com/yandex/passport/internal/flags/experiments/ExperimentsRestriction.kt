package com.yandex.passport.internal.flags.experiments

/**
 * Restrictions attached to experiment flags. Each kind passes its operator and operand to an
 * ExperimentsExcluder and returns that result. Equality and hashing are based on value, so
 * restrictions with the same content compare equal.
 */
internal sealed class ExperimentsRestriction {
    abstract fun matches(excluder: ExperimentsExcluder): Boolean

    class IdRestriction(private val operator: ExperimentsOperator, private val listId: List<String>) : ExperimentsRestriction() {

        override fun matches(excluder: ExperimentsExcluder): Boolean {
            // The id list is passed exactly as parsed, in order and with duplicates kept.
            return excluder.excludesAppId(operator, listId)
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is IdRestriction) return false

            if (operator != other.operator) return false
            // List equality depends on order, so the same ids in a different order do not compare
            // equal.
            if (listId != other.listId) return false

            return true
        }

        override fun hashCode(): Int {
            var result = operator.hashCode()
            result = 31 * result + listId.hashCode()
            return result
        }

        override fun toString(): String {
            return "IdRestriction(operator=$operator, listId=$listId)"
        }
    }

    class VersionRestriction(private val operator: ExperimentsOperator, private val version: Int) : ExperimentsRestriction() {

        override fun matches(excluder: ExperimentsExcluder): Boolean {
            // The version here is the packed integer from ExperimentsParser.parseVersion, not the
            // dotted text.
            return excluder.excludesVersion(operator, version)
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is VersionRestriction) return false

            if (operator != other.operator) return false
            if (version != other.version) return false

            return true
        }

        override fun hashCode(): Int {
            var result = operator.hashCode()
            result = 31 * result + version.hashCode()
            return result
        }

        override fun toString(): String {
            return "VersionRestriction(operator=$operator, version=$version)"
        }
    }
}
