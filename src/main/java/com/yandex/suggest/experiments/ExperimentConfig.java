/*
 * Looks up whether experiment flags are on, what values they have and which experiment ids are
 * active; DEFAULT answers as if no experiment is running.
 */
package com.yandex.suggest.experiments;

import androidx.annotation.NonNull;

import java.util.Collection;
import java.util.Collections;

public interface ExperimentConfig {
    @NonNull
    ExperimentConfig DEFAULT = new DefaultExperimentConfig();

    <T> boolean isFlagEnabled(@NonNull ExperimentFlag<T> flag);

    @NonNull
    <T> T getFlagValue(@NonNull ExperimentFlag<T> flag);

    @NonNull
    Collection<Long> getExperimentIds();

    /**
     * Reports every flag as disabled, returns each flag's own defaultValue and lists no experiment
     * ids, so callers fall back to flag defaults.
     */
    final class DefaultExperimentConfig implements ExperimentConfig {

        @Override
        public <T> boolean isFlagEnabled(@NonNull final ExperimentFlag<T> flag) {
            return false;
        }

        @NonNull
        @Override
        public <T> T getFlagValue(@NonNull final ExperimentFlag<T> flag) {
            return flag.defaultValue;
        }

        @NonNull
        @Override
        public Collection<Long> getExperimentIds() {
            return Collections.emptyList();
        }
    }

}
