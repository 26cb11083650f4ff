/*
 * Takes commands one at a time through send; what delivery means is left to each implementation.
 */
package flex.command

interface CommandChannel {

    fun send(command: Command)

}
