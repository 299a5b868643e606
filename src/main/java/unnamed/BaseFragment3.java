package unnamed;

/**
 * The same fragment base as BaseFragment, under the name some pages' fragments extend.
 */
public abstract class BaseFragment3 extends BaseFragment {
}
