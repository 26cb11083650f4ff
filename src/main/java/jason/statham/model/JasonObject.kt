package jason.statham.model

/**
 * Field order is kept as given, so a LinkedHashMap keeps insertion order on output.
 */
data class JasonObject(
        val fields: Map<String, JasonNode>
) : JasonNode() {

    val entries: Set<Map.Entry<String, JasonNode>>
        get() = fields.entries

}
