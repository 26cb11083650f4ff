/*
 * Holds one setting, whether source code info is required, as a function, so the answer is
 * computed each time it is called rather than fixed at construction.
 */
package flex.logger

class FlexLogConfiguration(
    val isSourceCodeInfoRequired: () -> Boolean,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as FlexLogConfiguration

        // Compares the function objects rather than their results, so two configurations whose
        // functions return the same value can still be unequal.
        if (isSourceCodeInfoRequired != other.isSourceCodeInfoRequired) return false

        return true
    }

    override fun hashCode(): Int = isSourceCodeInfoRequired.hashCode()

    override fun toString(): String = "FlexLogConfiguration(isSourceCodeInfoRequired=$isSourceCodeInfoRequired)"

    companion object {
        /**
         * Default never asks for source code info.
         */
        val Default = FlexLogConfiguration(
            isSourceCodeInfoRequired = {
                false
            },
        )
    }
}
