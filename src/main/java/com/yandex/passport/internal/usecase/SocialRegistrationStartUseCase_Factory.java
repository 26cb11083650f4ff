/*
 * Supplies SocialRegistrationStartUseCase instances to Dagger from eight providers. They cover
 * coroutine dispatchers, a client chooser, common errors, context utilities, the language and
 * country suggestion use cases, and the login-suggestion and social-registration-start requests.
 * The constructor and create() only store the providers, so dependencies are looked up only when
 * get() runs. Each get() resolves all eight in constructor order and hands them to newInstance,
 * which builds a fresh use case. newInstance can also be called directly with ready objects,
 * bypassing the providers.
 */
package com.yandex.passport.internal.usecase;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.internal.ContextUtils;
import com.yandex.passport.internal.network.backend.requests.LoginSuggestionsRequest;
import com.yandex.passport.internal.network.backend.requests.SocialRegistrationStartRequest;
import com.yandex.passport.internal.network.client.ClientChooser;
import com.yandex.passport.internal.ui.CommonErrors;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SocialRegistrationStartUseCase_Factory implements Factory<SocialRegistrationStartUseCase> {
    /**
     * Each field is final and set once in the constructor, so the factory's sources cannot change
     * after it is created.
     */
    private final Provider<ClientChooser> clientChooserProvider;
    private final Provider<CommonErrors> commonErrorsProvider;
    private final Provider<ContextUtils> contextUtilsProvider;
    private final Provider<CoroutineDispatchers> coroutineDispatchersProvider;
    private final Provider<CountrySuggestionUseCase> countrySuggestionUseCaseProvider;
    private final Provider<LoginSuggestionsRequest> loginSuggestionsRequestProvider;
    private final Provider<SocialRegistrationStartRequest> socialRegistrationStartRequestProvider;
    private final Provider<SuggestedLanguageUseCase> suggestedLanguageUseCaseProvider;

    /**
     * Arguments come in this order: dispatchers, client chooser, errors, context utils, suggested
     * language, country suggestion, login suggestions request, registration start request. Each
     * provider is stored as given with no null check, so a null provider fails only when get()
     * calls it.
     */
    public SocialRegistrationStartUseCase_Factory(Provider<CoroutineDispatchers> provider, Provider<ClientChooser> provider2, Provider<CommonErrors> provider3, Provider<ContextUtils> provider4, Provider<SuggestedLanguageUseCase> provider5, Provider<CountrySuggestionUseCase> provider6, Provider<LoginSuggestionsRequest> provider7, Provider<SocialRegistrationStartRequest> provider8) {
        this.coroutineDispatchersProvider = provider;
        this.clientChooserProvider = provider2;
        this.commonErrorsProvider = provider3;
        this.contextUtilsProvider = provider4;
        this.suggestedLanguageUseCaseProvider = provider5;
        this.countrySuggestionUseCaseProvider = provider6;
        this.loginSuggestionsRequestProvider = provider7;
        this.socialRegistrationStartRequestProvider = provider8;
    }

    /**
     * Static equivalent of the constructor, taking the same parameters in the same order.
     */
    public static SocialRegistrationStartUseCase_Factory create(Provider<CoroutineDispatchers> provider, Provider<ClientChooser> provider2, Provider<CommonErrors> provider3, Provider<ContextUtils> provider4, Provider<SuggestedLanguageUseCase> provider5, Provider<CountrySuggestionUseCase> provider6, Provider<LoginSuggestionsRequest> provider7, Provider<SocialRegistrationStartRequest> provider8) {
        return new SocialRegistrationStartUseCase_Factory(provider, provider2, provider3, provider4, provider5, provider6, provider7, provider8);
    }

    /**
     * Builds the use case from already-resolved objects, passing them straight through in the
     * constructor's parameter order.
     */
    public static SocialRegistrationStartUseCase newInstance(CoroutineDispatchers coroutineDispatchers, ClientChooser clientChooser, CommonErrors commonErrors, ContextUtils contextUtils, SuggestedLanguageUseCase suggestedLanguageUseCase, CountrySuggestionUseCase countrySuggestionUseCase, LoginSuggestionsRequest loginSuggestionsRequest, SocialRegistrationStartRequest socialRegistrationStartRequest) {
        return new SocialRegistrationStartUseCase(coroutineDispatchers, clientChooser, commonErrors, contextUtils, suggestedLanguageUseCase, countrySuggestionUseCase, loginSuggestionsRequest, socialRegistrationStartRequest);
    }

    @Override // javax.inject.Provider
    public SocialRegistrationStartUseCase get() {
        // All eight providers are queried on each call, so a provider that creates objects yields
        // new ones for every use case built.
        return newInstance(this.coroutineDispatchersProvider.get(), this.clientChooserProvider.get(), this.commonErrorsProvider.get(), this.contextUtilsProvider.get(), this.suggestedLanguageUseCaseProvider.get(), this.countrySuggestionUseCaseProvider.get(), this.loginSuggestionsRequestProvider.get(), this.socialRegistrationStartRequestProvider.get());
    }
}
