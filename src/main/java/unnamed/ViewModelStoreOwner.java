/*
 * Supplies the scope cache that serves as this owner's view model store.
 */
package unnamed;

public interface ViewModelStoreOwner {

    ScopeCache getViewModelStore();
}
