/*
 * Named int constants whose values rise strictly with declaration order and are therefore all
 * distinct. Most are set inline; nine are blank finals assigned in the static block below.
 */
package unnamed;

public final class DimenRes {

    /**
     * A blank final set in the static block is not a constant variable. It cannot serve as a
     * switch case label or an annotation value, and reading it from another class triggers
     * DimenRes initialization.
     */
    public static final int margin_10;

    public static final int margin_15;

    public static final int margin_20;

    public static final int margin_30;

    public static final int margin_5;

    /**
     * An inline constant initializer makes this a constant variable. Classes that read it hold
     * their own copy of the value and must be rebuilt to see a change.
     */
    public static final int text_10 = 2131165344;

    public static final int text_11 = 2131165345;

    public static final int text_12;

    public static final int text_13 = 2131165347;

    public static final int text_14 = 2131165348;

    public static final int text_15 = 2131165349;

    public static final int text_16 = 2131165350;

    public static final int text_17 = 2131165351;

    public static final int text_18 = 2131165352;

    public static final int text_19 = 2131165353;

    public static final int text_20 = 2131165354;

    public static final int text_21 = 2131165355;

    public static final int text_22 = 2131165356;

    public static final int text_23 = 2131165357;

    public static final int text_24 = 2131165358;

    public static final int text_7 = 2131165359;

    public static final int text_8 = 2131165360;

    public static final int text_9 = 2131165361;

    public static final int text_any = 2131165362;

    public static final int ytknavibar_height;

    public static final int ytkui_button_height = 2131165394;

    public static final int ytkui_button_radius = 2131165395;

    public static final int ytkui_common_dialog_btn_radius = 2131165396;

    public static final int ytkui_divider_height;

    public static final int ytkui_margin_button_horizontal = 2131165398;

    public static final int ytkui_margin_section_bottom = 2131165399;

    public static final int ytkui_margin_section_split;

    public static final int ytkui_margin_section_top = 2131165401;

    public static final int ytkui_tree_item_margin_top = 2131165402;

    static {
        // Each blank final declared above must be assigned exactly once in this block, or the
        // class does not compile.
        margin_10 = 2131165300;
        margin_15 = 2131165301;
        margin_20 = 2131165302;
        margin_30 = 2131165303;
        margin_5 = 2131165304;
        text_12 = 2131165346;
        ytknavibar_height = 2131165384;
        ytkui_divider_height = 2131165397;
        ytkui_margin_section_split = 2131165400;
    }

}
