/*
 * Maps a type name to a serializer for a subtype of T.
 */
package core.kotlinx.parser.polymorphic

import kotlinx.serialization.KSerializer

interface SerializerSelector<T> {
    fun select(typeName: String): KSerializer<out T>
}
