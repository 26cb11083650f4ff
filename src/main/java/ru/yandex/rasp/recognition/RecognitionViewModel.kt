/*
 * Base class for recognition view models. It keeps three LiveData streams (main content, auxiliary
 * content and navigation) that the UI can read and only subclasses can write. Camera, recognizer,
 * start and reload logic are left to subclasses. A lifecycle observer is built at most once, from
 * the subclass's callback handler.
 */
package ru.yandex.rasp.recognition

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import ru.yandex.rasp.base.arch.BaseViewModel
import ru.yandex.rasp.base.ui.ScreenLifecycleObserver
import ru.yandex.rasp.recognition.camera.ICameraSource
import ru.yandex.rasp.recognition.decoder.FrameInfoRecognizer

abstract class RecognitionViewModel : BaseViewModel() {

    private val mainData = MutableLiveData<Any>()
    private val auxData = MutableLiveData<Any>()
    private val routeData = MutableLiveData<Any>()
    /**
     * Lazy also caches a null result. A subclass that returns no handler is asked only once, and
     * the screen then gets no observer.
     */
    private val lifecycleObserver = lazy { createLifecycleObserver() }

    fun getAuxData(): LiveData<Any> = auxData

    fun getLifecycleObserver() = lifecycleObserver.value

    fun getRouteData(): LiveData<Any> = routeData

    abstract fun getFrameInfoRecognizer(): FrameInfoRecognizer

    fun getMainData(): LiveData<Any> = mainData

    protected fun getMutableRouteData(): MutableLiveData<Any> = routeData

    protected fun getMutableMainData(): MutableLiveData<Any> = mainData

    protected fun getMutableAuxData(): MutableLiveData<Any> = auxData

    abstract fun getCameraSource(): ICameraSource

    abstract fun reloadData()

    abstract fun startRecognition()

    protected abstract fun createCallbackHandler(): ScreenLifecycleObserver.CallbackHandler?

    private fun createLifecycleObserver(): ScreenLifecycleObserver? =
            createCallbackHandler()?.let { ScreenLifecycleObserver(it) }

    /**
     * Navigation actions a subclass can send; one action hands the result back.
     */
    enum class RouteAction {
        RETURN_RESULT
    }
}
