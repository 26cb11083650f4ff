package com.yandex.suggest.decorator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.suggest.helpers.RefererProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * Utility class used to create instances of {@link SuggestDecorator}s
 */
public class SuggestDecoratorBuilder {

    /**
     * build passes this list on without copying, so adding after build changes a composite that
     * was already built.
     */
    private List<BaseSuggestDecorator> decorators = new ArrayList<>();

    @NonNull
    public SuggestDecorator build() {
        // With no decorators a do-nothing decorator is returned, and with one the decorator
        // itself, so the composite layer is used only for two or more.
        switch (decorators.size()) {
            case 0:
                return new DumbSuggestDecorator();
            case 1:
                return decorators.get(0);
            default:
                return new CompositeSuggestDecorator(decorators);
        }
    }

    /**
     * This standard decorator makes so user's search requests are not saved in his Yandex search history.
     * <p>
     * NOTE, that this decorator will add special param to suggest url only for Yandex site and only if search history writing is disabled,
     * so you may even include it in build by default.
     *
     * @see {@link SuggestDecoratorBuilder}
     */
    @NonNull
    public SuggestDecoratorBuilder addNoSaveHistory() {
        decorators.add(new NoSaveHistorySuggestDecorator());
        return this;
    }

    /**
     * This standard decorator adds referer param to suggest Uri.
     *
     * @see {@link SuggestDecoratorBuilder}
     */
    @NonNull
    public SuggestDecoratorBuilder addReferer(@Nullable final RefererProvider refererProvider) {
        decorators.add(new RefererSuggestDecorator(refererProvider));
        return this;
    }

    /**
     * This standard decorator adds session id param to Uri of text and fact suggests for Yandex site.
     *
     * @see {@link SuggestDecoratorBuilder}
     */
    @NonNull
    public SuggestDecoratorBuilder addSessionId() {
        decorators.add(new SessionIdSuggestDecorator());
        return this;
    }

    /**
     * This standard decorator adds scheme if it's missing.
     *
     * @see {@link SuggestDecoratorBuilder}
     */
    @NonNull
    public SuggestDecoratorBuilder addNormalize() {
        decorators.add(new NormalizeSuggestDecorator());
        return this;
    }

    /**
     * Creates {@link SuggestDecorator} with sensible defaults.<br>
     * <ul>
     * <li>{@link SessionIdSuggestDecorator}</li>
     * <li>{@link NoSaveHistorySuggestDecorator}</li>
     * <li>{@link NormalizeSuggestDecorator}</li>
     * <li>{@link RefererSuggestDecorator}</li>
     * </ul>
     *
     * @param refererProvider used to extend Referer Uri
     * @return {@link SuggestDecorator} with default set of decorators processing
     */
    @NonNull
    public static SuggestDecorator create(@Nullable final RefererProvider refererProvider) {
        // create adds session id after the defaults, so the final order is normalize, referer,
        // no-save-history, session id.
        return SuggestDecoratorBuilder.withDefaults(refererProvider)
                .addSessionId()
                .build();
    }

    /**
     * Creates builder with defaults decorators for composition.
     * <ul>
     * <li>{@link NoSaveHistorySuggestDecorator}</li>
     * <li>{@link NormalizeSuggestDecorator}</li>
     * <li>{@link RefererSuggestDecorator}</li>
     * </ul>
     *
     * @param refererProvider used to extend Referer Uri
     * @return {@link SuggestDecoratorBuilder} with default set of decorators processing
     */
    @NonNull
    public static SuggestDecoratorBuilder withDefaults(@Nullable final RefererProvider refererProvider) {
        // The actual order is normalize, referer, no-save-history; later decorators receive the
        // normalized URI, and referer's getText wins in a composite.
        return new SuggestDecoratorBuilder()
                .addNormalize()
                .addReferer(refererProvider)
                .addNoSaveHistory();
    }
}
