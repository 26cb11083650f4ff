package ru.yandex.rasp.core.util.ui

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

object ViewBindingUtils {

    /**
     * Корректно отдает viewBinding для фрагмента.
     *
     * Учитывает, что между жизнями [Fragment] и `View` нет гарантированного порядка,
     * поэтому создание [ViewBinding] отложено до момента [Fragment.getView].
     *
     * Предотвращает утечки `binding`: связывает его с `View` фрагмента [Fragment.requireView]
     */
    @JvmSynthetic
    inline fun <T : ViewBinding> Fragment.viewBinding(noinline viewBindingFactory: (View) -> T) =
        FragmentViewBindingDelegate(this, viewBindingFactory)

    /**
     * [ReadOnlyProperty] конкретизированная только `Fragment`.
     *
     * Отличие от других реализаций в том, что гарантирует освобождение `binding` в момент уничтожения `view`
     *
     * @property fragment фрагмент.
     * @property viewBindingFactory фабрика для создания `binding` на основе `view`.
     */
    class FragmentViewBindingDelegate<T : ViewBinding>(
        val fragment: Fragment,
        private val viewBindingFactory: (View) -> T
    ) : ReadOnlyProperty<Fragment, T> {

        // Cached per view and cleared when that view's lifecycle is destroyed, so the next view
        // gets a fresh binding.
        private var binding: T? = null

        init {
            fragment.lifecycle.addObserver(
                object : DefaultLifecycleObserver {

                    // Null is emitted while the fragment has no view, and each non-null owner gets
                    // its own observer that drops the cached binding.
                    private val viewLifecycleOwnerLiveDataObserver = Observer<LifecycleOwner?> { viewLifecycleOwner ->
                        viewLifecycleOwner ?: return@Observer
                        viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
                            override fun onDestroy(owner: LifecycleOwner) {
                                binding = null
                            }
                        })
                    }

                    override fun onCreate(owner: LifecycleOwner) {
                        // observeForever is used because this observer has no lifecycle of its
                        // own, so it is removed in the fragment's onDestroy.
                        fragment.viewLifecycleOwnerLiveData.observeForever(viewLifecycleOwnerLiveDataObserver)
                    }

                    override fun onDestroy(owner: LifecycleOwner) {
                        fragment.viewLifecycleOwnerLiveData.removeObserver(viewLifecycleOwnerLiveDataObserver)
                    }
                }
            )
        }

        override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
            // Reuses the binding made for the current view.
            binding?.let { return it }

            val viewLifecycleOwner = fragment.viewLifecycleOwner
            val viewLifecycle = viewLifecycleOwner.lifecycle

            if (!viewLifecycle.currentState.isAtLeast(Lifecycle.State.INITIALIZED)) {
                error("Should not attempt to get bindings when Fragment views are destroyed.")
            }

            // requireView throws when the fragment has no view, so access is valid only while the
            // view exists.
            return viewBindingFactory(thisRef.requireView()).also { this.binding = it }
        }
    }
}
