/*
 * Holds integer resource IDs for seven interpolators, named after checkbox and radio button
 * animations and fast_out_slow_in.
 */
package unnamed;

public final class InterpolatorRes {
    public static final int btn_checkbox_checked_mtrl_animation_interpolator_0;
    public static final int btn_checkbox_checked_mtrl_animation_interpolator_1;
    public static final int btn_checkbox_unchecked_mtrl_animation_interpolator_0;
    public static final int btn_checkbox_unchecked_mtrl_animation_interpolator_1;
    public static final int btn_radio_to_off_mtrl_animation_interpolator_0;
    public static final int btn_radio_to_on_mtrl_animation_interpolator_0;
    public static final int fast_out_slow_in;

    static {
        // Because these are assigned in the static block rather than at declaration, they are not
        // compile-time constants. Other classes read them at runtime instead of copying the
        // values, and they cannot be used as switch case labels.
        btn_checkbox_checked_mtrl_animation_interpolator_0 = 2131427328;
        btn_checkbox_checked_mtrl_animation_interpolator_1 = 2131427329;
        btn_checkbox_unchecked_mtrl_animation_interpolator_0 = 2131427330;
        btn_checkbox_unchecked_mtrl_animation_interpolator_1 = 2131427331;
        btn_radio_to_off_mtrl_animation_interpolator_0 = 2131427332;
        btn_radio_to_on_mtrl_animation_interpolator_0 = 2131427333;
        fast_out_slow_in = 2131427334;
    }
}
