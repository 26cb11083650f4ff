// Stand-in for androidx.databinding's runtime (databinding-runtime), which the registry doesn't
// serve: the component that binding adapters would be taken from; the app declares none.
package androidx.databinding;

public interface DataBindingComponent {
}
