/*
 * Builds a PriceCalendarRequest from a fresh builder, or copies an existing one via toBuilder() so
 * that the keys it leaves untouched carry over.
 */
package proto.trainform.v1

inline fun priceCalendarRequest(block: PriceCalendarRequestKt.Dsl.() -> Unit): PriceCalendar.PriceCalendarRequest =
  PriceCalendarRequestKt.Dsl._create(PriceCalendar.PriceCalendarRequest.newBuilder()).apply { block() }._build()
inline fun PriceCalendar.PriceCalendarRequest.copy(block: PriceCalendarRequestKt.Dsl.() -> Unit): PriceCalendar.PriceCalendarRequest =
  PriceCalendarRequestKt.Dsl._create(this.toBuilder()).apply { block() }._build()
