package com.yandex.payment.divkit.divkit_components

/**
 * Abstract base with no members, usable only through its subclasses.
 */
abstract class DivGradient
