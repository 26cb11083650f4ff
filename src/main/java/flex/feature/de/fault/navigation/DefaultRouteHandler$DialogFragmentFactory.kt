package flex.feature.de.fault.navigation

import androidx.fragment.app.DialogFragment

import flex.core.model.Document
import flex.core.query.DocumentQuery

/**
 * Creates [DialogFragment]s for navigation.
 */
interface `DefaultRouteHandler$DialogFragmentFactory` {
    /**
     * Creates the [DialogFragment] to be presented.
     *
     * @param query The query to be used to navigate to the dialog.
     * @param document The document that is being navigated to.
     * @param fullscreen Whether the dialog should be fullscreen or not.
     * @param closeOnTapOutside Whether the dialog should be closed when the user taps outside of it.
     * @param customProps The custom props map that can be used to pass additional data to the dialog.
     */
    fun createDialogFragment(
        query: DocumentQuery,
        document: Document,
        fullscreen: Boolean,
        closeOnTapOutside: Boolean,
        customProps: MutableMap<*, *>,
    ): DialogFragment
}
