package com.yandex.suggest.composite.swyt.position;

import androidx.annotation.IntRange;

import com.yandex.suggest.composite.SuggestsSourceResult;

public interface SwytSuggestPositionStrategy {
    /**
     * Gets the position of SWYT suggest for userInput and resource
     *
     * @param userInput text from which was made suggest request
     * @param result    resource, from which was requested suggests
     * @return position of SWYT suggest, -1 if there is none
     */
    @IntRange(from = -1)
    int getPosition(String userInput, SuggestsSourceResult result);

    /**
     * The private constructor makes instance the only Companion object.
     */
    final class Companion {
        final static Companion instance = new Companion();
        private Companion() {}
    }

    /**
     * Interface fields are implicitly public static final, so every implementation sees this one
     * shared Companion.
     */
    Companion Companion = SwytSuggestPositionStrategy.Companion.instance;
}
