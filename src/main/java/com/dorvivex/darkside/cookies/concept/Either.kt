package com.dorvivex.darkside.cookies.concept

sealed class Either<out L, out R>{

	/**
	 * Left and Right store their payload as Any?, so reading it back needs a cast.
	 */
	class Left<out L : Any?, out R : Any?>(val left: Any?) : Either<L, R>() {
		override fun toString(): String {
			return "Left ${left}"
		}
	}

	class Right<out L : Any?, out R : Any?>(val right: Any?) : Either<L, R>() {
		override fun toString(): String {
			return "Right ${right}"
		}
	}

	companion object

}
