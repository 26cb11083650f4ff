/*
 * Empty base type for commands; any data a command carries lives in its subclasses.
 */
package flex.command

abstract class Command
