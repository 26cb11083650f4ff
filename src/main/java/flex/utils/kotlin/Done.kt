package flex.utils.kotlin

/**
 * Represents the completion of a particular operation or state.
 *
 * This declaration is used to indicate that a computation or set of computations has finished,
 * and can be useful in various asynchronous or sequential processing models.
 *
 * Care should be taken when using implicit return types in methods that involve `done`.
 */
val done = Unit
