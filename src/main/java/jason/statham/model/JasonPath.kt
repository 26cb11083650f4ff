package jason.statham.model

/**
 * A route from the root object: keys step into objects, indices into arrays.
 */
data class JasonPath(
        val fragments: List<Fragment>
) {

    sealed class Fragment

    data class Key(val key: String) : Fragment()

    data class Index(val index: Int) : Fragment()

    companion object

}
