package flex.tag

/**
 * A name and value a document load is marked with, handed to trackers.
 */
data class Tag(val name: String, val value: String?)
