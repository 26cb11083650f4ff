package flex.core.model

/**
 * Something a document asks the app to do. Each kind is a serializable subclass that a decoder
 * module names by its type and a handler module acts on.
 */
abstract class Action
