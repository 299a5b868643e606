package unnamed;

/**
 * The kinds of page delegate that PageDelegateConfig can be set to. With the app's creator set,
 * activities get a CustomPageDelegate and send a refused permission to PermissionSettingDialog.
 */
public final class PageDelegateCreators {

    private PageDelegateCreators() {
    }

    /** The app's own creator: a refused permission shows the app's PermissionSettingDialog. */
    public static class AppCreator {
    }
}
