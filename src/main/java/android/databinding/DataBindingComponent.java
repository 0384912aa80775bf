package android.databinding;

/**
 * What the data-binding compiler generates in an app: the component that binding adapters are
 * taken from. The app's bindings call their adapters statically, so it has no members.
 */
public interface DataBindingComponent {
}
