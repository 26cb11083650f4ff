/*
 * Assembles a MigrationSource from the builder's settings. If no MigrationManager exists yet, it
 * creates one from the repository and meta storage. If no builder for the wrapped source was set,
 * it uses an OnlineSuggestsSourceBuilder. The wrapped source is built with the same provider, tag,
 * state and managers passed to build. The manager is created once and kept, so a repository or
 * meta storage set after the first build does not reach it.
 */
package com.yandex.suggest.history.source;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.suggest.SuggestProvider;
import com.yandex.suggest.composite.OnlineSuggestsSourceBuilder;
import com.yandex.suggest.composite.SuggestsSource;
import com.yandex.suggest.composite.SuggestsSourceBuilder;
import com.yandex.suggest.helpers.FuturesManager;
import com.yandex.suggest.history.MigrationManager;
import com.yandex.suggest.history.storage.MigrationMetaStorage;
import com.yandex.suggest.mvp.SuggestState;
import com.yandex.suggest.network.RequestStatManager;

public class MigrationSourceBuilder extends BaseHistorySourceBuilder<MigrationSourceBuilder> {

    @Nullable
    private SuggestsSourceBuilder mSourceBuilder;
    @Nullable
    private MigrationMetaStorage mMetaStorage;
    @Nullable
    private MigrationManager mMigrationManager;

    /**
     * Passed as the attempt count to the MigrationManager this builder creates; nothing in this
     * class changes it from 1.
     */
    private int mMaxAttempts = 1;

    @NonNull
    private MigrationMetaStorage getMetaStorage() {
        // Reached only when a manager must be created, so build fails here if no meta storage was
        // set.
        if (mMetaStorage == null) {
            throw new IllegalArgumentException("MigrationMetaStorage must be NonNull!");
        }
        return mMetaStorage;
    }

    @Override
    @NonNull
    public SuggestsSource build(@NonNull SuggestProvider suggestProvider,
                                @NonNull String logTag,
                                @NonNull SuggestState state,
                                @NonNull RequestStatManager manager,
                                @NonNull FuturesManager futuresManager) {
        // May throw IllegalArgumentException from getRepository or getMetaStorage when a manager
        // must be created and either one is missing.
        initDependencies();

        if (mSourceBuilder == null) {
            throw new IllegalStateException("SuggestsSourceBuilder is not ready");
        }

        final SuggestsSource source = mSourceBuilder.build(suggestProvider, logTag, state, manager, futuresManager);
        // The builder's limit (default 10) becomes the short-query limit and the min length
        // (default 1) becomes the long-query limit. After initDependencies, mMigrationManager is
        // set.
        return new MigrationSource(
                getLimit(),
                getMinLength(),
                suggestProvider,
                state,
                source,
                mMigrationManager
        );
    }

    private void initDependencies() {
        initMigrationManager();
        initSourceBuilder();
    }

    private void initMigrationManager() {
        // A manager made by an earlier build is reused as is.
        if (mMigrationManager != null) {
            return;
        }
        mMigrationManager = new MigrationManager(
                getRepository(),
                getMetaStorage(),
                mMaxAttempts
        );
    }

    private void initSourceBuilder() {
        if (mSourceBuilder == null) {
            // This default is used when setSourceBuilder was never called or was given null.
            mSourceBuilder = new OnlineSuggestsSourceBuilder();
        }
    }

    /**
     * Setup meta storage
     *
     * @param metaStorage - instance of {@link MigrationMetaStorage}
     * @return this
     */
    @NonNull
    public MigrationSourceBuilder setMetaStorage(@NonNull MigrationMetaStorage metaStorage) {
        mMetaStorage = metaStorage;
        return this;
    }

    /**
     * Setup {@link SuggestsSourceBuilder} for migration
     *
     * @param builder - {@link SuggestsSourceBuilder}
     * @return this
     */
    @NonNull
    public MigrationSourceBuilder setSourceBuilder(@Nullable SuggestsSourceBuilder builder) {
        // Null is accepted here, and build then falls back to the default online builder.
        mSourceBuilder = builder;
        return this;
    }


    @Override
    @NonNull
    protected MigrationSourceBuilder self() {
        return this;
    }
}
