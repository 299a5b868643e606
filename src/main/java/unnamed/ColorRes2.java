/*
 * Color resource ids held as int constants, with most ytkui names paired with a _night twin. Each
 * is a static final int with a literal initialiser, so it is a compile-time constant that javac
 * copies into every class that reads it; a changed value only takes effect in those callers after
 * they are recompiled.
 */
package unnamed;

public final class ColorRes2 {

    /**
     * Values serve only as identifiers for resource lookups, not as colors themselves; each must
     * stay distinct, because two names sharing one value would resolve to the same resource.
     */
    public static final int black = 0x7f060058;
    /**
     * Cover color and its night twin.
     */
    public static final int ytktheme_cover = 0x7f06016e;
    public static final int ytktheme_cover_night = 0x7f06016f;
    /**
     * Button backgrounds in normal, disabled and pressed forms, each with a _night twin.
     */
    public static final int ytkui_bg_btn = 0x7f06018e;
    public static final int ytkui_bg_btn_disable = 0x7f06018f;
    public static final int ytkui_bg_btn_disable_night = 0x7f060190;
    public static final int ytkui_bg_btn_night = 0x7f060191;
    public static final int ytkui_bg_btn_pressed = 0x7f060192;
    public static final int ytkui_bg_btn_pressed_night = 0x7f060193;
    /**
     * Pressed background for common dialog buttons; the matching text colors, normal and disabled,
     * appear further down.
     */
    public static final int ytkui_bg_common_dialog_btn_pressed = 0x7f060194;
    public static final int ytkui_bg_common_dialog_btn_pressed_night = 0x7f060195;
    /**
     * Divider colors, general and for lists.
     */
    public static final int ytkui_bg_divider = 0x7f060196;
    public static final int ytkui_bg_divider_list = 0x7f060197;
    public static final int ytkui_bg_divider_list_night = 0x7f060198;
    public static final int ytkui_bg_divider_night = 0x7f060199;
    /**
     * List, section, section-item and window backgrounds, including the pressed section item.
     */
    public static final int ytkui_bg_list = 0x7f06019a;
    public static final int ytkui_bg_list_night = 0x7f06019b;
    public static final int ytkui_bg_section = 0x7f06019c;
    public static final int ytkui_bg_section_item = 0x7f06019d;
    public static final int ytkui_bg_section_item_night = 0x7f06019e;
    public static final int ytkui_bg_section_item_pressed = 0x7f06019f;
    public static final int ytkui_bg_section_item_pressed_night = 0x7f0601a0;
    public static final int ytkui_bg_section_night = 0x7f0601a1;
    public static final int ytkui_bg_window = 0x7f0601a2;
    public static final int ytkui_bg_window_night = 0x7f0601a3;
    /**
     * Section border and the divider between common dialog buttons.
     */
    public static final int ytkui_border_section = 0x7f0601a4;
    public static final int ytkui_border_section_night = 0x7f0601a5;
    public static final int ytkui_div_common_dialog_btn = 0x7f0601a6;
    public static final int ytkui_div_common_dialog_btn_night = 0x7f0601a7;
    public static final int ytkui_selector_text_common_dialog_btn = 0x7f0601a8;
    public static final int ytkui_selector_text_common_dialog_btn_night = 0x7f0601a9;
    /**
     * Text colors for general text, buttons, dialog buttons, edit fields, hints, empty states,
     * flow sections, reload tips and sections; each base entry sits next to its _night entry in
     * alphabetical order.
     */
    public static final int ytkui_text_001 = 0x7f0601aa;
    public static final int ytkui_text_001_night = 0x7f0601ab;
    public static final int ytkui_text_btn = 0x7f0601ac;
    public static final int ytkui_text_btn_disable = 0x7f0601ad;
    public static final int ytkui_text_btn_disable_night = 0x7f0601ae;
    public static final int ytkui_text_btn_night = 0x7f0601af;
    public static final int ytkui_text_common_dialog_btn = 0x7f0601b0;
    public static final int ytkui_text_common_dialog_btn_disabled = 0x7f0601b1;
    public static final int ytkui_text_common_dialog_btn_disabled_night = 0x7f0601b2;
    public static final int ytkui_text_common_dialog_btn_night = 0x7f0601b3;
    public static final int ytkui_text_edit = 0x7f0601b4;
    public static final int ytkui_text_edit_hint = 0x7f0601b5;
    public static final int ytkui_text_edit_hint_night = 0x7f0601b6;
    public static final int ytkui_text_edit_night = 0x7f0601b7;
    public static final int ytkui_text_empty_00 = 0x7f0601b8;
    public static final int ytkui_text_empty_00_night = 0x7f0601b9;
    public static final int ytkui_text_empty_tip_00 = 0x7f0601ba;
    public static final int ytkui_text_empty_tip_01 = 0x7f0601bb;
    public static final int ytkui_text_empty_tip_01_night = 0x7f0601bc;
    public static final int ytkui_text_flow_section = 0x7f0601bd;
    public static final int ytkui_text_flow_section_night = 0x7f0601be;
    public static final int ytkui_text_reload_tip_00 = 0x7f0601bf;
    public static final int ytkui_text_reload_tip_00_night = 0x7f0601c0;
    public static final int ytkui_text_section = 0x7f0601c1;
    public static final int ytkui_text_section_night = 0x7f0601c2;
    /**
     * Tree indicator line color.
     */
    public static final int ytkui_tree_indicator_line = 0x7f0601c3;
    public static final int ytkui_tree_indicator_line_night = 0x7f0601c4;
    /**
     * Declared last although it sorts ahead of the ytkui entries by name; declaration order has no
     * effect on any value.
     */
    public static final int white = 0x7f06014f;
}
