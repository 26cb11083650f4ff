/*
 * Small loop-based helpers over collections; each applies a Predicate or Converter supplied by the
 * caller to the elements in iteration order.
 */
package ru.yandex.rasp.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class CollectionUtils {

  /**
   * Returns a new list of the matching elements in source order; an empty source gives an empty
   * list.
   */
  public static <T> List<T> filter(@NonNull Collection<T> source, @NonNull Predicate<T> filter) {
    List<T> result = new ArrayList<>();
    for (T element : source) {
      if (filter.test(element)) {
        result.add(element);
      }
    }
    return result;
  }

  /**
   * Stops at the first match and returns it; returns null when no element matches.
   */
  @Nullable
  public static <T> T find(@NonNull Collection<T> source, @NonNull Predicate<T> predicate) {
    for (T element : source) {
      if (predicate.test(element)) {
        return element;
      }
    }
    return null;
  }

  /**
   * Unlike the other helpers, this one accepts a null source and answers false for it, as it does
   * for an empty one.
   */
  public static <T> boolean any(@Nullable Collection<T> source, @NonNull Predicate<T> predicate) {
    if (source == null || source.isEmpty()) {
      return false;
    }
    for (T element : source) {
      if (predicate.test(element)) {
        return true;
      }
    }
    return false;
  }

  /**
   * The list is sized to the source up front and holds one converted value per element, in the
   * same order.
   */
  public static <T, R> ArrayList<R> map(@NonNull Collection<T> source, @NonNull Converter<T, R> converter) {
    ArrayList<R> result = new ArrayList<>(source.size());
    for (T element : source) {
      result.add(converter.convert(element));
    }
    return result;
  }

}
