/*
 * Base for web cases. finishWithUrl turns a return URL into a result through the subclass's
 * buildResult, completes the deferred result with it, and then marks the case completed. The
 * navigation hooks default to doing nothing: shouldOverrideUrl only forwards to onPageStarted and
 * never overrides loading, and onError never claims an error. isSameUrl matches a page against
 * startUrl by host and path.
 */
package com.yandex.passport.internal.ui.common.web

import com.evraro.observerlist.ObserverList
import com.yandex.passport.common.Disposable
import com.yandex.passport.common.url.CommonUrl
import kotlinx.coroutines.CompletableDeferred

internal abstract class AbstractWebCase<D> : WebCaseNext<D> {
    override val result: CompletableDeferred<D> = CompletableDeferred()
    private var completed: Boolean = false
    private val observers: ObserverList<(D?) -> Unit> = ObserverList()

    /**
     * The returned Disposable removes this exact block from the observer list when it is closed.
     */
    open fun addObserver(block: (D?) -> Unit): Disposable {
        observers.add(block)
        return object : Disposable {
            override fun close() {
                observers.remove(block)
            }
        }
    }

    override fun isCompleted(): Boolean = completed

    override fun onError(error: WebCaseNext.Error): Boolean {
        return false
    }

    override fun onPageStarted(url: String) { }

    override fun finishWithUrl(returnUrl: String) {
        result.complete(buildResult(CommonUrl.from(returnUrl)))
        completed = true
    }

    override fun shouldOverrideUrl(url: String): Boolean {
        onPageStarted(url)
        return false
    }

    protected abstract fun buildResult(returnUrl: CommonUrl): D

    /**
     * Only the host and the path are compared, so a page whose query string differs from
     * startUrl's still counts as the same page.
     */
    override fun isSameUrl(currentUrl: String): Boolean {
        return CommonUrl.getHost(startUrl) == CommonUrl.getHost(currentUrl) &&
            CommonUrl.getPath(startUrl) == CommonUrl.getPath(CommonUrl.from(currentUrl))
    }

    /**
     * True only when the status query parameter equals exactly "ok"; any other value gives false.
     */
    protected open fun CommonUrl.checkStatus() : Boolean {
        return getQueryParameter("status") == "ok"
    }

    companion object
}
