package unnamed;

/**
 * The kinds of page delegate that PageDelegateConfig can be set to. With the app's creator set,
 * activities get a CustomPageDelegate and ask for runtime permissions through PermissionDialog.
 */
public final class PageDelegateCreators {

    private PageDelegateCreators() {
    }

    /** The app's own creator: permission requests go through the app's PermissionDialog. */
    public static class AppCreator {
    }
}
