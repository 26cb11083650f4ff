/*
 * Lets subclass repositories run a Single that needs the current authorization header, with one
 * automatic retry after an HTTP 403. The header is read lazily on each subscription. The work runs
 * on the io scheduler, and authData is cleared before the retry.
 */
package ru.yandex.rasp.interactors

import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import retrofit2.HttpException
import ru.yandex.rasp.util.am.IAuthData
import ru.yandex.rasp.util.rx.Optional

abstract class BaseRemoteRepository(private val authData: IAuthData) {

    private fun isForbidden(throwable: Throwable) = throwable is HttpException && 403 == throwable.code()

    protected fun <T> singleWithToken(singleByTokenFunc: (String?) -> Single<T>): Single<T> {
        return Single.fromCallable { Optional.ofNullable(authData.getAuthorizationHeader()) }
                .flatMap { tokenOptional -> singleByTokenFunc(if (tokenOptional.isPresent()) tokenOptional.get() else null) }
                .retryWhen { flowable ->
                    var retried = false
                    // Every error waits one second here, so failures that are not 403 also reach
                    // the subscriber a second late.
                    flowable.delay(1, TimeUnit.SECONDS)
                            .flatMap { throwable ->
                                // При 403 сбрасываем авторизацию и повторяем запрос
                                if (!retried && isForbidden(throwable)) {
                                    // The flag is created per subscription, which limits it to one
                                    // retry. Resubscribing reruns fromCallable, so the request is
                                    // rebuilt with the header read again after clear().
                                    retried = true
                                    authData.clear()
                                    Flowable.just(true)
                                } else {
                                    Flowable.error(throwable)
                                }
                            }
                }
                .subscribeOn(Schedulers.io())
    }

    companion object

}
