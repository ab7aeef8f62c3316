// Stand-in: the data binding component under the obfuscated name that four binding classes take
// (android.databinding.d_2); it is the runtime's DataBindingComponent.
package android.databinding;

public interface d_2 extends DataBindingComponent {
}
