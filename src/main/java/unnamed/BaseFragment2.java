package unnamed;

/**
 * The same fragment base as BaseFragment, under the name the home tabs extend.
 */
public abstract class BaseFragment2 extends BaseFragment {
}
