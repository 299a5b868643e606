/*
 * Holds one toast resource id as a literal number, unlike LayoutIds, which reads its ids from R.
 */
package unnamed;

public final class ToastIds {
  public static final int ytktoast_hover = 2131165386;
}
