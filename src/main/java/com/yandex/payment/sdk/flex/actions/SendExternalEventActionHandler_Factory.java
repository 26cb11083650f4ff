/*
 * Builds SendExternalEventActionHandler instances for Dagger from three providers: two
 * MutableSharedFlow values and one CoroutineScope. get() reads all three, in field order, and
 * passes them positionally to newInstance().
 */
package com.yandex.payment.sdk.flex.actions;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.MutableSharedFlow;

public final class SendExternalEventActionHandler_Factory implements Factory<SendExternalEventActionHandler> {
    /**
     * Both flow providers have the same raw type, so the compiler cannot catch a swap. The first
     * provider must supply the flow the handler expects as its first constructor argument.
     */
    private final Provider<MutableSharedFlow> firstFlowProvider;
    /**
     * This provider supplies the handler's second constructor argument; exchanging it with
     * firstFlowProvider would still compile but would wire the flows the wrong way round.
     */
    private final Provider<MutableSharedFlow> secondFlowProvider;
    private final Provider<CoroutineScope> scopeProvider;

    /**
     * Arguments are stored in the order received, and that order later becomes the handler's
     * constructor order.
     */
    private SendExternalEventActionHandler_Factory(Provider<MutableSharedFlow> provider, Provider<MutableSharedFlow> provider2, Provider<CoroutineScope> provider3) {
        this.firstFlowProvider = provider;
        this.secondFlowProvider = provider2;
        this.scopeProvider = provider3;
    }

    public static SendExternalEventActionHandler_Factory create(Provider<MutableSharedFlow> provider, Provider<MutableSharedFlow> provider2, Provider<CoroutineScope> provider3) {
        return new SendExternalEventActionHandler_Factory(provider, provider2, provider3);
    }

    public static SendExternalEventActionHandler newInstance(MutableSharedFlow mutableSharedFlow, MutableSharedFlow mutableSharedFlow2, CoroutineScope coroutineScope) {
        return new SendExternalEventActionHandler(mutableSharedFlow, mutableSharedFlow2, coroutineScope);
    }

    @Override
    public SendExternalEventActionHandler get() {
        // Each provider is queried anew on every call, so the handler gets whatever flows and
        // scope the providers currently yield.
        return newInstance((MutableSharedFlow) this.firstFlowProvider.get(), (MutableSharedFlow) this.secondFlowProvider.get(), (CoroutineScope) this.scopeProvider.get());
    }
}
