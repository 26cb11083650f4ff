/*
 * Declares a one-method conversion from F to T, which CollectionUtils.map uses as its mapping
 * function.
 */
package ru.yandex.rasp.util;

public interface Converter<F, T> {
   T convert (F first);
}
