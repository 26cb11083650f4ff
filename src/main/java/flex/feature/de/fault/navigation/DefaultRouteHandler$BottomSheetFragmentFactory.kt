package flex.feature.de.fault.navigation

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import flex.core.model.Document
import flex.core.query.DocumentQuery

/**
 * Creates [BottomSheetDialogFragment] instances for navigation.
 */
interface `DefaultRouteHandler$BottomSheetFragmentFactory` {
    /**
     * Creates a new bottom sheet dialog fragment.
     *
     * @param query The query that was used to navigate to the bottom sheet dialog fragment.
     * @param document The document that is being navigated to.
     * @param fullscreen Whether the bottom sheet dialog fragment should be fullscreen or not.
     * @param closeOnTapOutside Whether the bottom sheet dialog fragment should close when the user
     *    taps outside of it.
     * @param closeOnSlideDown Whether the bottom sheet dialog fragment should close when the user
     *    slides it down.
     * @param dimBackground Whether the bottom sheet dialog fragment should dim the background or not.
     * @param defaultHeight The default height of the bottom sheet dialog fragment.
     * @param shouldLoadByQuery Whether the bottom sheet dialog fragment should be loaded by the query.
     * @param customProps The custom props map that can be used to pass additional data to the bottom sheet dialog fragment.
     * @return The bottom sheet dialog fragment.
     */
    fun create(
        query: DocumentQuery,
        document: Document,
        fullscreen: Boolean,
        closeOnTapOutside: Boolean,
        closeOnSlideDown: Boolean,
        dimBackground: Boolean,
        defaultHeight: Float?,
        shouldLoadByQuery: Boolean,
        customProps: MutableMap<*, *>,
    ): BottomSheetDialogFragment
}
