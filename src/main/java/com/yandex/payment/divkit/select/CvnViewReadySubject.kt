package com.yandex.payment.divkit.select

/**
 * Hands the CVV input of a card, once its view is made, to the screen that subscribed.
 */
interface CvnViewReadyObservable {
    fun subscribe(listener: (DkCvvInput) -> Unit)
}

interface CvnViewReadyObserver {
    fun onCvnViewReady(cvvInput: DkCvvInput)
}

/**
 * Keeps the last input until a listener subscribes, so a view made before the screen subscribed
 * still reaches it.
 */
class CvnViewReadySubject : CvnViewReadyObservable, CvnViewReadyObserver {
    private var listener: ((DkCvvInput) -> Unit)? = null

    private var lastInput: DkCvvInput? = null

    override fun subscribe(listener: (DkCvvInput) -> Unit) {
        this.listener = listener
        lastInput?.let(listener)
    }

    override fun onCvnViewReady(cvvInput: DkCvvInput) {
        lastInput = cvvInput
        listener?.invoke(cvvInput)
    }
}
