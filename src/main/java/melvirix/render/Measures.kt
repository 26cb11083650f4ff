/*
 * Mutable width and height holder handed to Skeleton.measure and reused across measure passes.
 */
package melvirix.render

class Measures {
    var width: Int = 0
    var height: Int = 0
}
