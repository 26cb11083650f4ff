/*
 * Stops nested builder blocks from implicitly calling members of an enclosing builder's receiver.
 */
package com.yandex.alicekit.core.views.animator

@DslMarker
annotation class AnimatorDslMarker
