package ru.yandex.rasp.core.webview

import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import ru.yandex.rasp.core.webview.controller.WebViewController

/**
 * Корректное создание и отдача [WebViewController] для [Fragment].
 *
 * Учитывает, что между жизнями [Fragment] и `View` нет гарантированного порядка,
 * поэтому создание [WebViewController] отложено до первого обращения к свойству.
 *
 * Отсоединяет `controller` в момент уничтожения `view` фрагмента [Fragment.requireView]
 */
class WebViewControllerInFragmentDelegate<T : WebViewController<*>>(
    private val fragment: Fragment,
    private val webViewControllerFactory: () -> T
) : ReadOnlyProperty<Fragment, T> {

    /**
     * Created on first access and kept across views, so a view's destruction detaches it but does
     * not clear it.
     */
    private var controller: T? = null

    init {
        fragment.lifecycle.addObserver(
            object : DefaultLifecycleObserver {

                private val viewLifecycleOwnerLiveDataObserver = Observer<LifecycleOwner?> { viewLifecycleOwner ->
                    viewLifecycleOwner ?: return@Observer
                    registerBackCallback()
                    viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
                        override fun onDestroy(owner: LifecycleOwner) {
                            // The controller outlives each view, so it is detached whenever a view
                            // is destroyed.
                            controller?.detach()
                        }
                    })
                }

                override fun onCreate(owner: LifecycleOwner) {
                    fragment.viewLifecycleOwnerLiveData.observeForever(viewLifecycleOwnerLiveDataObserver)
                }

                override fun onDestroy(owner: LifecycleOwner) {
                    fragment.viewLifecycleOwnerLiveData.removeObserver(viewLifecycleOwnerLiveDataObserver)
                }
            }
        )
    }

    private fun registerBackCallback() {
        fragment.requireActivity()
            .onBackPressedDispatcher.addCallback(fragment.viewLifecycleOwner, true) {
                val controller = this@WebViewControllerInFragmentDelegate.controller
                // A page kept in a pager off screen is only STARTED; its web view must not take
                // the back press.
                if (!fragment.isResumed || controller?.goBack() != true) {
                    // контроллер не обработал нажатие, передаем его активити вручную
                    isEnabled = false
                    fragment.requireActivity().onBackPressed()
                    isEnabled = true
                }
            }
    }

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        return controller ?: webViewControllerFactory().also { this.controller = it }
    }
}
