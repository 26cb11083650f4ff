/*
 * Runs the store loop on the main thread. Intents from accept and actions from the bootstrapper or
 * executor pass through publish subjects into the executor. The executor's messages are folded by
 * the reducer into the state held in a behavior subject, and labels leave through their own
 * subject. init must wire the subjects, then the executor, then the bootstrapper. Every handler
 * checks disposal, which is read from the state subject.
 */
package com.arkivanov.mvikotlin.main.store

import com.arkivanov.mvikotlin.core.rx.Disposable
import com.arkivanov.mvikotlin.core.rx.Observer
import com.arkivanov.mvikotlin.core.rx.internal.BehaviorSubject
import com.arkivanov.mvikotlin.core.rx.internal.PublishSubject
import com.arkivanov.mvikotlin.core.rx.observer
import com.arkivanov.mvikotlin.core.store.Bootstrapper
import com.arkivanov.mvikotlin.core.store.Executor
import com.arkivanov.mvikotlin.core.store.Reducer
import com.arkivanov.mvikotlin.core.store.Store
import com.arkivanov.mvikotlin.core.utils.assertOnMainThread

/**
 * The default implementation of a [Store].
 */
internal class DefaultStore<Intent : Any, Action : Any, Message : Any, State : Any, Label : Any>(
    initialState: State,
    private val bootstrapper: Bootstrapper<Action>?,
    private val executor: Executor<Intent, Action, State, Message, Label>,
    private val reducer: Reducer<State, Message>
) : Store<Intent, State, Label> {

    /**
     * Makes repeated init calls return without wiring anything a second time.
     */
    private var initialized = false

    /**
     * accept only publishes to this subject, so an intent reaches the executor only after init has
     * subscribed onIntent.
     */
    private val intents = PublishSubject<Intent>()
    private val actions = PublishSubject<Action>()
    /**
     * Holds the current state that both state getters and the reducer read.
     */
    private val stateSubject = BehaviorSubject(initialState)
    private val labels = PublishSubject<Label>()

    fun init() {
        assertOnMainThread()

        if (initialized) {
            return
        }

        initialized = true
        // Subjects are subscribed first so that actions emitted while the bootstrapper runs
        // already reach onAction. The executor is initialized before the bootstrapper so those
        // actions find its callbacks ready.
        initSubjects()
        initExecutor()
        initBootstrapper()
    }

    private fun initSubjects() {
        intents.subscribe(observer(onNext = ::onIntent))
        actions.subscribe(observer(onNext = ::onAction))
    }

    private fun initExecutor() {
        executor.init(
            object : Executor.Callbacks<State, Message, Action, Label> {
                override val state: State get() = stateSubject.value

                override fun onMessage(message: Message) {
                    assertOnMainThread()

                    if (!isDisposed) {
                        // Reads the state at call time, so messages chain. With an Int state of 0
                        // and a reducer that adds the message, messages 2 and then 3 give 2 and
                        // then 5.
                        stateSubject.onNext(with(reducer) { state.reduce(message) })
                    }
                }

                override fun onAction(action: Action) {
                    assertOnMainThread()
                    actions.onNext(action)
                }

                override fun onLabel(label: Label) {
                    assertOnMainThread()
                    labels.onNext(label)
                }
            }
        )
    }

    private fun initBootstrapper() {
        bootstrapper?.init { action ->
            assertOnMainThread()
            actions.onNext(action)
        }

        bootstrapper?.invoke()
    }

    override val state: State get() = stateSubject.value

    override fun accept(intent: Intent) {
        assertOnMainThread()
        intents.onNext(intent)
    }

    /**
     * Intents arriving after disposal are dropped and never reach the disposed executor.
     */
    private fun onIntent(intent: Intent) {
        if (!isDisposed) {
            executor.executeIntent(intent)
        }
    }

    private fun onAction(action: Action) {
        if (!isDisposed) {
            executor.executeAction(action)
        }
    }

    override fun states(observer: Observer<State>): Disposable = stateSubject.subscribe(observer)

    override fun labels(observer: Observer<Label>): Disposable = labels.subscribe(observer)

    override fun dispose() {
        assertOnMainThread()

        // Completing the state subject below is what makes isDisposed true, so this guard stops a
        // second teardown.
        if (!isDisposed) {
            bootstrapper?.dispose()
            executor.dispose()
            intents.onComplete()
            stateSubject.onComplete()
            labels.onComplete()
        }
    }

    val isDisposed: Boolean get() = !stateSubject.isActive
}
