/*
 * Public entry point that builds an image engine. The builder collects a context, cache, params
 * and handlers, and build installs the global log backend and returns a provider. The provider
 * creates one ImageManagerImpl on the first get and returns that same instance afterwards. At that
 * point it fills in a default executor, default params and a handler manager built from the
 * registered handlers.
 */
package com.yandex.images;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.alicekit.core.annotations.PublicApi;
import com.yandex.alicekit.core.utils.NamedThreadFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.inject.Provider;

@PublicApi
public final class ImagesLib {

    @NonNull
    public static ImageEngineBuilder createEngineBuilder(@NonNull final Context context,
                                                         @NonNull final ImageCache cache) {
        return new ImageEngineBuilder(context, cache);
    }

    public static class ImageEngineBuilder {
        @NonNull
        private final Context context;
        @NonNull
        private final ImageCache cache;
        @Nullable
        private ExecutorService executor;
        @Nullable
        private ImagesParams params;
        /**
         * Passed to the provider as this same list, not a copy, so handlers added before the
         * provider's first get are still used.
         */
        @NonNull
        private final List<NetImageHandler> handlers = new ArrayList<>(2);
        @NonNull
        private final List<ImageHandlerCreator> handlerCreators = new ArrayList<>(1);
        @Nullable
        private ImagesLogger.Backend logBackend;

        private ImageEngineBuilder(@NonNull final Context context,
                                   @NonNull final ImageCache cache) {
            this.context = context;
            this.cache = cache;
        }

        @NonNull
        public ImageEngineBuilder setParams(@NonNull ImagesParams params) {
            this.params = params;
            return this;
        }

        @NonNull
        public ImageEngineBuilder addHandler(@NonNull NetImageHandler handler) {
            handlers.add(handler);
            return this;
        }

        @NonNull
        public Provider<ImageManager> build() {
            // The backend is global and replaced on every build; if none was set, DefaultBackend
            // is used.
            ImagesLogger.setBackend(logBackend == null ? new ImagesLogger.DefaultBackend() : logBackend);
            return new ImageManagerProvider(
                    context,
                    handlers,
                    handlerCreators,
                    executor,
                    cache,
                    params
            );
        }
    }

    private static class ImageManagerProvider implements Provider<ImageManager> {
        @NonNull
        private final Context appContext;
        @NonNull
        private final List<NetImageHandler> netImageHandlers;
        @NonNull
        private final List<ImageHandlerCreator> handlerCreators;
        @Nullable
        private final ExecutorService executor;
        @NonNull
        private final ImageCache cache;
        @Nullable
        private final ImagesParams params;

        /**
         * Volatile together with the synchronized get, so the instance is created once and is seen
         * by every thread.
         */
        @Nullable
        private volatile ImageManager instance;

        ImageManagerProvider(@NonNull Context context,
                             @NonNull List<NetImageHandler> handlers,
                             @NonNull List<ImageHandlerCreator> handlerCreators,
                             @Nullable ExecutorService executor,
                             @NonNull ImageCache cache,
                             @Nullable ImagesParams params) {
            // The application context is kept so the cached manager does not hold on to an
            // activity passed in as context.
            this.appContext = context.getApplicationContext();
            this.netImageHandlers = handlers;
            this.handlerCreators = handlerCreators;
            this.executor = executor;
            this.cache = cache;
            this.params = params;
        }

        @Override
        @NonNull
        public synchronized ImageManager get() {
            ImageManager result = instance;
            if (result == null) {
                result = new ImageManagerImpl(
                        appContext,
                        executor == null ? createExecutor() : executor,
                        createHandlerManager(),
                        params == null ? new DefaultImagesParams() : params,
                        cache
                );
            }
            instance = result;
            return result;
        }

        @NonNull
        private ImageHandlerManagerImpl createHandlerManager() {
            ImageHandlerManagerImpl handlerManager = new ImageHandlerManagerImpl();
            // Registered handlers come first, then handlers from the creators, which receive the
            // manager being filled. Only when both lists are empty is the simple default handler
            // used.
            if (!netImageHandlers.isEmpty() || !handlerCreators.isEmpty()) {
                for (NetImageHandler handler : netImageHandlers) {
                    handlerManager.addHandler(handler);
                }
                for (ImageHandlerCreator creator : handlerCreators) {
                    handlerManager.addHandler(creator.createHandler(handlerManager));
                }
            } else {
                handlerManager.addHandler(new SimpleNetImageHandler());
            }
            // The rounded-avatar handler is always added, and always last.
            handlerManager.addHandler(new RoundedAvatarImageHandler(appContext, handlerManager));
            return handlerManager;
        }

        @NonNull
        private ExecutorService createExecutor() {
            // Five fixed threads with an unbounded queue, so extra tasks wait instead of spawning
            // threads; AbortPolicy throws for any rejected task, such as one submitted after
            // shutdown.
            return new ThreadPoolExecutor(5,
                    5,
                    0, TimeUnit.MILLISECONDS,
                    new LinkedBlockingQueue<>(),
                    new NamedThreadFactory("ImagesExecutor", 4),
                    new ThreadPoolExecutor.AbortPolicy());
        }
    }
}
