package flex.feature.de.fault.navigation

import androidx.fragment.app.Fragment

import flex.core.model.Document
import flex.core.query.DocumentQuery

/**
 * Creates [Fragment]s for navigation.
 */
interface `DefaultRouteHandler$FragmentFactory` {
    /**
     * Creates the [Fragment] to be presented.
     *
     * @param query The query to be used to navigate to the fragment.
     * @param document The document that is being navigated to.
     * @param customProps The custom props map that can be used to pass additional data to the fragment.
     */
    fun createFragment(
        query: DocumentQuery,
        document: Document,
        customProps: MutableMap<*, *>,
    ): Fragment
}
