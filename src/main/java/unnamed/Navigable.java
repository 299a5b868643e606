package unnamed;

/**
 * Page contract for tracking, recording which fragment types are shown, and checking whether the
 * page is finishing.
 */
public interface Navigable {
    zp0 getPageTracker();
    void addFragmentType(Class<? extends BaseFragment> fragmentType);
    void removeFragmentType(Class<? extends BaseFragment> fragmentType);
    boolean isFinishing();
}
