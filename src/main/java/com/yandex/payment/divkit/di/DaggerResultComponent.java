/*
 * Supplies the DivKit result fragment with three members read straight from a DivKitDeps instance:
 * the action receiver, the event reporter and the DivConfiguration. No module is involved and
 * nothing is built or cached here. A null from deps fails at injection time through
 * checkNotNullFromComponent.
 */
package com.yandex.payment.divkit.di;

import android.app.Application;
import android.content.Context;
import android.view.ContextThemeWrapper;

import com.yandex.payment.divkit.results.DKResultFragment;
import com.yandex.payment.divkit.results.DKResultFragment_MembersInjector;

import dagger.internal.Preconditions;

public abstract class DaggerResultComponent {
    /**
     * Each call returns a new Factory; build on it yields a new component.
     */
    public static ResultComponent.Builder builder() {
        return new Factory();
    }

    private static final class Factory implements ResultComponent.Builder {
        @Override
        public ResultComponent build(DivKitDeps divKitDepsProvider, ContextThemeWrapper contextThemeWrapper,
                                      Context context, Application application) {
            // A null argument fails here with a NullPointerException before the component exists.
            Preconditions.checkNotNull(divKitDepsProvider);
            Preconditions.checkNotNull(contextThemeWrapper);
            Preconditions.checkNotNull(context);
            Preconditions.checkNotNull(application);
            return new ResultComponentImpl(divKitDepsProvider, contextThemeWrapper, context, application);
        }
    }

    private static final class ResultComponentImpl implements ResultComponent {
        private final ResultComponentImpl component = this;

        /**
         * Only deps is kept; the other builder arguments are checked but not stored.
         */
        private final DivKitDeps deps;

        ResultComponentImpl(DivKitDeps deps, ContextThemeWrapper contextThemeWrapper, Context context, Application application) {
            this.deps = deps;
        }

        @Override
        public void inject(DKResultFragment resultFragment) {
            // Each call reads the three members from deps again, so fragments get whatever deps
            // returns at that time.
            injectFragment(resultFragment);
        }

        private DKResultFragment injectFragment(DKResultFragment instance) {
            // The receiver, reporter and configuration are set in this order; a null from deps
            // stops injection at that member.
            DKResultFragment_MembersInjector.injectActionReceiver(instance, Preconditions.checkNotNullFromComponent(this.deps.getActionReceiver()));
            DKResultFragment_MembersInjector.injectEventReporter(instance, Preconditions.checkNotNullFromComponent(this.deps.getEventReporter()));
            DKResultFragment_MembersInjector.injectDivConfiguration(instance, Preconditions.checkNotNullFromComponent(this.deps.getDivConfiguration()));
            return instance;
        }
    }
}
