package ru.yandex.rasp.util

import io.reactivex.Observable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.rx2.asObservable

object KotlinUtils {

  /*
    Converts a Flow into an Rx Observable
   */
  @JvmStatic
  fun toObservable(flow: Flow<Any>): Observable<Any> {
    return flow.asObservable()
  }
}

/*
  A null pair gives an empty map, so it can be added to another map as it is
 */
fun <A, B> Pair<A, B>?.pairToMap(): Map<A, B> {
  return if (this == null) emptyMap() else mapOf(this)
}
