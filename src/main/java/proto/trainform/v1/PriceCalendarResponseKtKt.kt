/*
 * Entry points for PriceCalendarResponse: a fresh build, or a copy whose forward and backward maps
 * start with the receiver's entries before the lambda runs.
 */
package proto.trainform.v1

inline fun priceCalendarResponse(block: PriceCalendarResponseKt.Dsl.() -> Unit): PriceCalendar.PriceCalendarResponse =
  PriceCalendarResponseKt.Dsl._create(PriceCalendar.PriceCalendarResponse.newBuilder()).apply { block() }._build()
inline fun PriceCalendar.PriceCalendarResponse.copy(block: PriceCalendarResponseKt.Dsl.() -> Unit): PriceCalendar.PriceCalendarResponse =
  PriceCalendarResponseKt.Dsl._create(this.toBuilder()).apply { block() }._build()
