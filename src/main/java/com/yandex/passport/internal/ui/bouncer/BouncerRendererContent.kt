/*
 * Renders the bouncer screen by matching each BouncerUiState subtype to one screen composable.
 * Small private wrappers build per-state components, keep load keys, and turn user actions into
 * BouncerWish values posted to the component's wishSource. Component builders sit in remember
 * keyed on the state and its provider, so a state that is not equal to the previous one rebuilds
 * them. Load keys sit in rememberSaveable, so they survive recomposition and saved-state restore.
 */
package com.yandex.passport.internal.ui.bouncer

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import com.yandex.passport.R
import com.yandex.passport.common.ui.progress.ProgressScreen
import com.yandex.passport.internal.ui.bouncer.challenge.BouncerChallengeScreen
import com.yandex.passport.internal.ui.bouncer.chooser.BouncerMasterChooserScreen
import com.yandex.passport.internal.ui.bouncer.error.WrongAccountContent
import com.yandex.passport.internal.ui.bouncer.fallback.FallbackContent
import com.yandex.passport.internal.ui.bouncer.loading.WaitConnectionContent
import com.yandex.passport.internal.ui.bouncer.model.BouncerUiState
import com.yandex.passport.internal.ui.bouncer.model.BouncerWish
import com.yandex.passport.internal.ui.bouncer.model.CreateProfileData
import com.yandex.passport.internal.ui.bouncer.roundabout.RoundaboutContent
import com.yandex.passport.internal.ui.common.screen.PassportErrorScreen
import com.yandex.passport.sloth.ui.SlothScreenContent
import java.util.UUID

@Composable
fun BouncerRendererContent(
    component: RendererComponent,
    state: BouncerUiState,
) {
    // Each branch passes the component and the state to one screen. WrongAccount passes only the
    // component, and Fallback, WaitConnection and Roundabout render directly without a local
    // wrapper.
    when (state) {
        is BouncerUiState.ChooseMaster -> {
            BouncerMasterChooserWrapper(component, state)
        }

        is BouncerUiState.Challenge -> {
            BouncerChallengeWrapper(component, state)
        }

        is BouncerUiState.Error -> {
            PassportErrorScreenWrapper(component, state)
        }

        is BouncerUiState.Fallback -> {
            FallbackContent(component, state)
        }

        is BouncerUiState.Loading -> {
            ProgressScreenWrapper(component, state)
        }

        is BouncerUiState.WaitConnection -> {
            WaitConnectionContent(component, state)
        }

        is BouncerUiState.WrongAccount -> {
            WrongAccountContent(component)
        }

        is BouncerUiState.Roundabout -> {
            RoundaboutContent(component, state)
        }

        is BouncerUiState.Sloth -> {
            BouncerSlothWrapper(component, state)
        }
    }
}

@Composable
private fun BouncerSlothWrapper(
    component: RendererComponent,
    state: BouncerUiState.Sloth,
) {
    // The builder provider is queried only when this cache misses. A new Sloth state or a
    // different provider builds a fresh component around that state's interactor.
    val slothComposeComponent = remember(state, component.bouncerSlothComposeComponentBuilderProvider) {
        component.bouncerSlothComposeComponentBuilderProvider.get()
            .slothUiInteractor(state.interactor)
            .build()
    }
    // The first key pairs the variant kind's string with a random UUID. Keeping it saveable
    // preserves the same key across restore, so SlothScreenContent is not given a new operation to
    // load.
    var keyData by rememberSaveable {
        mutableStateOf(RendererKeyData(
            baseKey = state.interactor.slothVariant.kind.toString(),
            key = UUID.randomUUID().toString()
        ))
    }

    // устанавливаем новый ключ только если пришло состояние работы с новым вариантом слота
    // если вариант слота тот же что и текущий, то пересоздавать screencontent не нужно
    if (state.interactor.slothVariant.kind.toString() != keyData.baseKey) {
        // Assigning the state during composition schedules another pass. For example, if the kind
        // changes from A to B, the new UUID makes key() below drop the old SlothScreenContent
        // subtree and everything it remembered.
        keyData = RendererKeyData(
            baseKey = state.interactor.slothVariant.kind.toString(),
            key = UUID.randomUUID().toString()
        )
    }
    // The same string keys the subtree and serves as opToLoad. A fresh subtree therefore always
    // arrives with a fresh operation id.
    key(keyData.key) {
        SlothScreenContent(
            component = slothComposeComponent,
            opToLoad = keyData.key
        )
    }
}

@Composable
private fun PassportErrorScreenWrapper(
    component: RendererComponent,
    state: BouncerUiState.Error,
) {
    val wishSource = component.wishSource
    // Only the state's type and description reach the error screen, and only as this message text.
    val exception = Exception("Error(${state.type}, ${state.description})")
    // The lambda captures the wishSource read in this composition and posts Cancel when invoked.
    val cancel = { sendCancel(wishSource) }
    // The third argument is the inverse of the component's white-label check.
    PassportErrorScreen(exception, true, !component.isWhiteLabel(), cancel)
}

private fun sendCancel(source: BouncerWishSource) {
    source.postWish(BouncerWish.Cancel)
}

@Composable
private fun ProgressScreenWrapper(
    component: RendererComponent,
    state: BouncerUiState.Loading,
) {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart,
    ) {
        // The background image is drawn first, so it lies beneath the progress content. The
        // progress content is told not to draw its own background.
        if (state.withBackground){
            Image(
                painter = painterResource(R.drawable.passport_background_main),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.FillBounds,
            )
        }
        ProgressScreen(
            progressProperties = component.progressProperties,
            showBackground = false,
        )
    }
}

@Composable
private fun BouncerChallengeWrapper(
    component: RendererComponent,
    state: BouncerUiState.Challenge,
) {
    // The key is created once when this wrapper enters composition and is restored after
    // recreation. Later Challenge states keep the same key, unlike the Sloth wrapper.
    val opToLoad = rememberSaveable { createChallengeKey() }
    BouncerChallengeScreen(state.challenge, component.progressProperties, opToLoad)
}

private fun createChallengeKey(): String {
    // The prefix plus a random UUID gives each new wrapper instance a distinct load key.
    return "BouncerChallenge_${UUID.randomUUID()}"
}

@Composable
private fun BouncerMasterChooserWrapper(
    component: RendererComponent,
    state: BouncerUiState.ChooseMaster,
) {
    // The provider is queried only when the chooser component is built. A new state or a different
    // provider makes remember below rebuild the chooser component.
    val wishSource = component.wishSource
    val chooserComponent = remember(
        state,
        component.bouncerMasterChooserComponentBuilderProvider,
    ) {
        component.bouncerMasterChooserComponentBuilderProvider.get()
            .setMasters(state.masters)
            .setCreateMasterEnterPhoneNumberOption(state.enterPhoneNumberOption)
            .build()
    }
    // As with the challenge key, this value stays fixed while the chooser component above may be
    // rebuilt for new states.
    val opToLoad = rememberSaveable { createMasterChooserKey() }
    // Back presses post Back, and a new-account request forwards its CreateProfileData inside
    // AddNewAccount.
    BouncerMasterChooserScreen(
        masterChooserComponent = chooserComponent,
        onBack = { sendBack(wishSource) },
        addNewAccount = { sendAddNewAccount(wishSource, it) },
        opToLoad = opToLoad,
    )
}

/**
 * The parameter named component is the wish source, not the renderer component.
 */
private fun sendAddNewAccount(component: BouncerWishSource, it: CreateProfileData) {
    component.postWish(
        BouncerWish.AddNewAccount(it)
    )
}

private fun createMasterChooserKey(): String {
    return "BouncerMasterChooser_${UUID.randomUUID()}"
}

private fun sendBack(wishSource: BouncerWishSource) {
    wishSource.postWish(BouncerWish.Back)
}
