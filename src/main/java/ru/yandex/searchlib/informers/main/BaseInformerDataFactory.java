/*
 * Common base for informer data factories that hold an optional MainInformersResponse. The
 * no-argument constructor leaves it null, the other stores whatever it receives, and subclasses
 * read it through the protected field.
 */
package ru.yandex.searchlib.informers.main;

import androidx.annotation.Nullable;

import ru.yandex.searchlib.informers.InformerData;
import ru.yandex.searchlib.informers.InformerDataFactory;
import ru.yandex.searchlib.informers.InformerDataFactoryCloneable;

public abstract class BaseInformerDataFactory<R, T extends InformerData, F extends InformerDataFactory>
        implements InformerDataFactory<R, T>, InformerDataFactoryCloneable<F, MainInformersResponse> {
    @Nullable
    protected final MainInformersResponse response;

    protected BaseInformerDataFactory() {
        response = null;
    }

    protected BaseInformerDataFactory(@Nullable MainInformersResponse response) {
        this.response = response;
    }
}
