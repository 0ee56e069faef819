// Stand-in for the AndroidX data-binding runtime (not served): the component type the
// generated bindings pass around. No binding adapters of the app need one.
package androidx.databinding;

public interface DataBindingComponent {
}
