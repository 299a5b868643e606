/*
 * Holds one int constant, assigned in the static initializer below.
 */
package unnamed;

public final class CubePtrIds {

  public static final int cube_ptr_classic_default_header;

  static {
    cube_ptr_classic_default_header = 2131492955;
  }
}
