/*
 * Table of named int constants: 24 are blank finals assigned in the static block, and the rest are
 * set inline. Values rise strictly with declaration order, so no two fields share a value, and a
 * new entry needs a value not used here. Whether a field is inline or blank decides where Java
 * allows it to be used and when its value becomes visible.
 */
package unnamed;

public final class ViewIdRes {

    /**
     * Inline constant: a constant variable in Java terms. It is usable as a switch case label, and
     * reading it from another class does not trigger ViewIdRes initialization.
     */
    public static final int action_bar = 2131296298;

    /**
     * Classes that read an inline constant keep their own copy of it. Changing the value here
     * reaches such a class only after that class is rebuilt.
     */
    public static final int action_bar_activity_content = 2131296299;

    public static final int action_bar_container = 2131296300;

    public static final int action_bar_root = 2131296301;

    public static final int action_bar_spinner = 2131296302;

    public static final int action_bar_subtitle = 2131296303;

    public static final int action_bar_title = 2131296304;

    public static final int action_container = 2131296305;

    public static final int action_context_bar = 2131296306;

    public static final int action_divider = 2131296307;

    public static final int action_image = 2131296308;

    public static final int action_menu_divider = 2131296310;

    public static final int action_menu_presenter = 2131296311;

    public static final int action_mode_bar = 2131296312;

    public static final int action_mode_bar_stub = 2131296313;

    public static final int action_mode_close_button = 2131296314;

    public static final int action_text = 2131296315;

    public static final int actions = 2131296318;

    public static final int activity_chooser_view_content = 2131296319;

    public static final int add = 2131296342;

    /**
     * Blank final: it holds its value only after the static block has run. It cannot be a switch
     * case label or an annotation value, and the first read from another class initializes
     * ViewIdRes.
     */
    public static final int album_cover;

    public static final int album_media_count;

    public static final int album_name;

    public static final int alertTitle = 2131296347;

    public static final int async = 2131296357;

    public static final int blocking = 2131296370;

    public static final int bottom = 2131296371;

    public static final int bottom_toolbar;

    /**
     * buttonPanel is inline while the nearby button_apply, button_back and button_preview are
     * blank finals. Code that switches over these ids can use only buttonPanel as a case label.
     */
    public static final int buttonPanel = 2131296395;

    public static final int button_apply;

    public static final int button_back;

    public static final int button_preview;

    public static final int check_view;

    public static final int checkbox = 2131296440;

    public static final int chronometer = 2131296445;

    /**
     * container is a blank final, but its neighbours content and contentPanel are inline, so they
     * differ in where they can be used.
     */
    public static final int container;

    public static final int content = 2131296487;

    public static final int contentPanel = 2131296488;

    public static final int custom = 2131296501;

    public static final int customPanel = 2131296502;

    public static final int decor_content_parent = 2131296503;

    public static final int default_activity_button = 2131296504;

    public static final int edit_query = 2131296531;

    /**
     * Although it shares a prefix with empty_view_content, this field is a blank final and that
     * one is an inline constant. Only empty_view_content works as a case label.
     */
    public static final int empty_view;

    public static final int empty_view_content = 2131296536;

    public static final int end = 2131296538;

    public static final int expand_activities_button = 2131296543;

    public static final int expanded_menu = 2131296547;

    public static final int forever = 2131296573;

    public static final int gif;

    public static final int group_divider = 2131296583;

    public static final int hint;

    public static final int home = 2131296599;

    public static final int icon = 2131296617;

    public static final int icon_group = 2131296618;

    public static final int image = 2131296624;

    public static final int image_view;

    public static final int info = 2131296645;

    public static final int italic = 2131296660;

    public static final int item_touch_helper_previous_elevation = 2131296669;

    public static final int left = 2131296684;

    public static final int line1 = 2131296686;

    public static final int line3 = 2131296687;

    public static final int listMode = 2131296690;

    public static final int list_item = 2131296692;

    public static final int media_thumbnail;

    public static final int message = 2131296708;

    public static final int multiply = 2131296715;

    public static final int none = 2131296728;

    public static final int normal = 2131296729;

    public static final int notification_background = 2131296730;

    public static final int notification_main_column = 2131296732;

    public static final int notification_main_column_container = 2131296733;

    public static final int original;

    public static final int originalLayout;

    public static final int pager;

    public static final int parentPanel = 2131296757;

    public static final int progress_circular = 2131296771;

    public static final int progress_horizontal = 2131296772;

    public static final int radio = 2131296803;

    public static final int recyclerview;

    public static final int right = 2131296818;

    public static final int right_icon = 2131296821;

    public static final int right_side = 2131296822;

    public static final int root = 2131296823;

    public static final int screen = 2131296832;

    public static final int scrollIndicatorDown = 2131296833;

    public static final int scrollIndicatorUp = 2131296834;

    public static final int scrollView = 2131296835;

    public static final int search_badge = 2131296839;

    public static final int search_bar = 2131296840;

    public static final int search_button = 2131296841;

    public static final int search_close_btn = 2131296842;

    public static final int search_edit_frame = 2131296843;

    public static final int search_go_btn = 2131296844;

    public static final int search_mag_icon = 2131296846;

    public static final int search_plate = 2131296847;

    public static final int search_src_text = 2131296848;

    public static final int search_voice_btn = 2131296849;

    public static final int select_dialog_listview = 2131296858;

    public static final int selected_album;

    public static final int shortcut = 2131296873;

    public static final int size;

    public static final int spacer = 2131296885;

    public static final int split_action_bar = 2131296887;

    public static final int src_atop = 2131296891;

    public static final int src_in = 2131296892;

    public static final int src_over = 2131296893;

    public static final int start = 2131296894;

    public static final int submenuarrow = 2131296902;

    public static final int submit_area = 2131296903;

    public static final int tabMode = 2131296910;

    public static final int tag_transition_group = 2131296921;

    public static final int tag_unhandled_key_event_manager = 2131296922;

    public static final int tag_unhandled_key_listeners = 2131296923;

    public static final int text = 2131296925;

    public static final int text2 = 2131296926;

    public static final int textSpacerNoButtons = 2131296927;

    public static final int textSpacerNoTitle = 2131296928;

    public static final int time = 2131296979;

    public static final int title = 2131296988;

    public static final int titleDividerNoCustom = 2131296989;

    public static final int title_template = 2131296992;

    /**
     * toolbar and top_toolbar are blank finals, while the neighbouring top and topPanel are
     * inline. Switch code over these ids has to handle the blank ones with if/else.
     */
    public static final int toolbar;

    public static final int top = 2131296997;

    public static final int topPanel = 2131296998;

    public static final int top_toolbar;

    public static final int uniform = 2131297033;

    public static final int up = 2131297034;

    public static final int video_duration;

    public static final int video_play_button;

    /**
     * Highest value in the table, so any larger value is still unused here.
     */
    public static final int wrap_content = 2131297059;

    static {
        // Each blank final declared above is assigned exactly once in this block. A new blank
        // final needs a line here, and a second assignment to the same field does not compile.
        album_cover = 2131296344;
        album_media_count = 2131296345;
        album_name = 2131296346;
        bottom_toolbar = 2131296374;
        button_apply = 2131296396;
        button_back = 2131296397;
        button_preview = 2131296399;
        check_view = 2131296439;
        container = 2131296462;
        empty_view = 2131296535;
        gif = 2131296578;
        hint = 2131296595;
        image_view = 2131296641;
        media_thumbnail = 2131296702;
        original = 2131296739;
        originalLayout = 2131296740;
        pager = 2131296745;
        recyclerview = 2131296811;
        selected_album = 2131296859;
        size = 2131296877;
        toolbar = 2131296996;
        top_toolbar = 2131296999;
        video_duration = 2131297039;
        video_play_button = 2131297040;
    }

}
