/*
 * Supplies the current experiment config, which may be null. NonNullExperimentProvider and its
 * delegating subclass turn that into a config that is never null by falling back to
 * ExperimentConfig.DEFAULT.
 */
package com.yandex.suggest.experiments;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface ExperimentProvider {

    /**
     * Provides default provider that fallback to {@link ExperimentConfig.DefaultExperimentConfig} with disabled flags
     */
    @NonNull
    NonNullExperimentProvider DEFAULT_PROVIDER = new NonNullExperimentProvider();

    @Nullable
    ExperimentConfig getExperimentConfig();

    class NonNullExperimentProvider implements ExperimentProvider {
        @NonNull
        @Override
        public ExperimentConfig getExperimentConfig() {
            return ExperimentConfig.DEFAULT;
        }
    }

    class DelegateExperimentProvider extends NonNullExperimentProvider {
        @NonNull
        private final ExperimentProvider delegate;

        public DelegateExperimentProvider(@NonNull final ExperimentProvider delegate) {
            this.delegate = delegate;
        }


        @NonNull
        @Override
        public ExperimentConfig getExperimentConfig() {
            // The delegate is asked again on every call, so its current config is returned each
            // time; only a null answer switches to the default.
            final ExperimentConfig experimentConfig = delegate.getExperimentConfig();
            if (experimentConfig == null) {
                return super.getExperimentConfig();
            }
            return experimentConfig;
        }
    }
}
