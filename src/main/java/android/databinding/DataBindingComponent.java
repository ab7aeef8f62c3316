package android.databinding;

/**
 * The component that the binding classes take. No layout uses binding adapters, so it has no
 * members.
 */
public interface DataBindingComponent {
}
