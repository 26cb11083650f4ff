/*
 * Declares an empty abstract class with no members, so it cannot be instantiated.
 */
package com.yandex.passport.internal.database.converters

abstract class SetConverter
