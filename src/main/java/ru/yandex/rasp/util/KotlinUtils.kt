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
