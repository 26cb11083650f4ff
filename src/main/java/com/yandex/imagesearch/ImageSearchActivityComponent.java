/*
 * Declares the activity-scoped dependency graph made from the configuration, activity and view
 * modules, exposing only the ImageSearchController; its builder binds the activity as an instance
 * and takes the configuration as a module instance whose provider methods feed the graph.
 */
package com.yandex.imagesearch;

import androidx.annotation.NonNull;

import dagger.BindsInstance;
import dagger.Component;

@ImageSearchActivityScope
@Component(modules = {
        ImageSearchConfiguration.class,
        ImageSearchActivityModule.class,
        ImageSearchViewModule.class,
})
interface ImageSearchActivityComponent {

    @NonNull
    ImageSearchController getController();

    @Component.Builder
    interface Builder {

        @BindsInstance
        @NonNull
        Builder bindActivity(@NonNull ImageSearchActivity activity);

        @NonNull
        Builder setConfiguration(@NonNull ImageSearchConfiguration configuration);

        @NonNull
        ImageSearchActivityComponent build();
    }
}
