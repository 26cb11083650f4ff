/*
 * suggest fills an empty builder; copy starts from the receiver's fields and returns a new
 * Suggest.
 */
package proto.trainform.v1

inline fun suggest(block: SuggestKt.Dsl.() -> Unit): Suggests.Suggest =
  SuggestKt.Dsl._create(Suggests.Suggest.newBuilder()).apply { block() }._build()
inline fun Suggests.Suggest.copy(block: SuggestKt.Dsl.() -> Unit): Suggests.Suggest =
  SuggestKt.Dsl._create(this.toBuilder()).apply { block() }._build()
