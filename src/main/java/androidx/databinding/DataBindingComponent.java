package androidx.databinding;

/**
 * The app's binding component, which the data binding build step generates: it would carry a
 * getter for each binding adapter declared as an instance method. The app's adapters are all
 * static (com.callefen.aos.ui.util.BindingAdapter), so it has no members.
 */
public interface DataBindingComponent {
}
