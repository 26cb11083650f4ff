package flex.feature.navigation

/**
 * Marks navigation API that sends engine commands of its own (prefetch, promises) around every
 * route; opt in only where the engine expects them.
 */
@RequiresOptIn(level = RequiresOptIn.Level.WARNING)
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.CLASS, AnnotationTarget.FUNCTION)
annotation class UseWithCaution
