/*
 * Log severities in declaration order from DEBUG to FAULT; toString puts each level's colored icon
 * before its name.
 */
package flex.logger

enum class FlexLogLevel(
    private val icon: String,
) {
    DEBUG("🔵"),
    INFO("🟢"),
    WARNING("🟡"),
    ERROR("🟠"),
    FAULT("🔴"),
    ;

    override fun toString(): String = "$icon$name"
}
