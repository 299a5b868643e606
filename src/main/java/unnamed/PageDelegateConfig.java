package unnamed;

/**
 * Process-wide choice of the activities' page delegate. Without a creator, activities use a plain
 * PageDelegate and make no permission checks of their own.
 */
public final class PageDelegateConfig {

    private static final PageDelegateConfig INSTANCE = new PageDelegateConfig();

    public Object delegateCreator;

    public static PageDelegateConfig getInstance() {
        return INSTANCE;
    }

    /** Whether activities check their runtime permissions: only with the app's creator set. */
    public boolean checkPermissions() {
        return delegateCreator instanceof PageDelegateCreators.AppCreator;
    }
}
