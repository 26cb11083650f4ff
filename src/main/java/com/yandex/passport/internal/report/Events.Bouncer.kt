package com.yandex.passport.internal.report

/**
 * The string given to Event is "safe_bouncer", not the object name. Code refers to the object, so
 * renaming one leaves the other unchanged.
 */
internal object Bouncer : Event(name = "safe_bouncer") {

    internal object Fallback : Event(Bouncer, "fallback") {
        internal object Launch : Event(Fallback, "launch")
        internal object Result : Event(Fallback, "result")
        internal object Failed : Event(Fallback, "failed")
    }

    internal object Renderer : Event(Bouncer, "renderer") {
        internal object Render : Event(Renderer, "render")
    }

    internal object Roundabout : Event(Bouncer, "roundabout") {
        internal object Bind : Event(Roundabout, "bind")
        internal object Show : Event(Roundabout, "show")
        internal object Hide : Event(Roundabout, "hide")
    }

    internal object Activity : Event(Bouncer, "activity") {
        internal object OnCreate : Event(Activity, "on_create")
        internal object OnDestroy : Event(Activity, "on_destroy")
        internal object Bind : Event(Activity, "bind")
        internal object Recreate : Event(Activity, "recreate")
    }

    internal object Perf : Event(Bouncer, "perf")
}
