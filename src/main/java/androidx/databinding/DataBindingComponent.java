package androidx.databinding;

/**
 * The app's binding component: what the data-binding compiler generates for an app whose binding
 * adapters are all static (none needs an instance), i.e. an empty interface that ViewDataBinding and
 * the generated binding classes pass along.
 */
public interface DataBindingComponent {
}
