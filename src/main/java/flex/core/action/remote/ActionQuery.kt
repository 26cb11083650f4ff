/*
 * Describes a remote action request as a path, string parameters and an optional body map. It is
 * compared by value, so equal queries match as map keys or set members.
 */
package flex.core.action.remote

class ActionQuery(
    val path: String,
    val params: Map<String, String>,
    val body: Map<String, Any?>?,
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ActionQuery

        if (path != other.path) return false
        if (params != other.params) return false
        if (body != other.body) return false

        return true
    }

    override fun hashCode(): Int {
        var result = path.hashCode()
        result = 31 * result + params.hashCode()
        // A null body adds 0, the same as an empty map's hash, so those two queries get the same
        // hash but equals still tells them apart.
        result = 31 * result + (body?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ActionQuery(path=$path, params=$params, body=$body)"
    }
}
