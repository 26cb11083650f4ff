package jason.statham.model

/**
 * One node of a JSON tree. There is no null node: absent values are absent keys.
 */
sealed class JasonNode {

    companion object

}
