/*
 * Stores the creator's result in a field on the first get call and returns that stored instance
 * afterwards.
 */
package com.yandex.alicekit.core.lazy;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Lazy wrapper that creates its value on first access.
 */
public class SimpleLazyWrapper<T> implements LazyWrapper<T> {

	public interface Creator<T> {
		@NonNull
		T create();
	}
	
	@Nullable private T value;
	@NonNull private final Creator<T> creator;
	
	public SimpleLazyWrapper(@NonNull Creator<T> creator) {
		this.creator = creator;
	}
	
	@Override
	@NonNull
	public T get() {
		// A null field means not yet created, so a null result from the creator leads to another
		// create call next time.
		if (value == null) {
			value = creator.create();
		}
		return value;
	}
	
}
