/*
 * Common sealed type for Percents, Pixels and Points, each carrying a float value.
 */
package melvirix.parser.util

sealed interface Size {
    val value: Float
}
