package com.dorvivex.darkside.animations

/**
 * Модификатор анимации. Этот объект выполняет действия над целью анимации, полученной
 * от ValueAnimator. Это происходит в collback-е ValueAnimator.AnimatorUpdateListener.
 *
 * На основе этих объектов можно строить дополнительную логику для анимации.
 */
interface AnimationActor {
    /**
     * Вызывается при каждом фрейме анимации
     */
    fun update(step: Float)

    /**
     * Вызывается перед стартом аниации
     */
    fun start() {}

    /**
     * Вызывается после завершения анимации
     */
    fun onEnd() {}
}
