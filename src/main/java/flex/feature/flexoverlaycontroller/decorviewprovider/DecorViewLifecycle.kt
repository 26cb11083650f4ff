/*
 * Events sent to decor-view listeners; the provider shown only sends DETACH.
 */
package flex.feature.flexoverlaycontroller.decorviewprovider

enum class DecorViewLifecycle {
    ATTACH,
    DETACH
}
