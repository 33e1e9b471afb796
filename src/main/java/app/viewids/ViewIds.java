/*
 * Holds a fixed table of named int constants and nothing else, with no methods and no instance
 * state. Each field is a static final int set from a literal, so the compiler copies the number
 * into every class that reads it, and a changed value reaches those classes only when they are
 * compiled again. Names are declared in character order, which puts digits and capitals before the
 * underscore and the underscore before lowercase letters. Each value is larger than the one above
 * it, so no two constants share a value.
 */
package app.viewids;

/**
 * Declared final so it cannot be subclassed; with no constructor declared, Java supplies a public
 * no-argument one, but an instance carries nothing because every field is static.
 */
public final class ViewIds {
    /**
     * Smallest value in the table, while wrap_content at the end holds the largest, so every
     * constant lies between the two, though many numbers in that range are not used here.
     */
    public static final int accessibility_action_clickable_span = 2131361873;

    /**
     * The 32 custom action constants, suffixes 0 to 31, take the unbroken run 2131361874 to
     * 2131361905, assigned in the character order of their names, so suffix 10 comes right after
     * suffix 1 and a value is not the first value plus the suffix.
     */
    public static final int accessibility_custom_action_0 = 2131361874;

    public static final int accessibility_custom_action_1 = 2131361875;

    public static final int accessibility_custom_action_10 = 2131361876;

    public static final int accessibility_custom_action_11 = 2131361877;

    public static final int accessibility_custom_action_12 = 2131361878;

    public static final int accessibility_custom_action_13 = 2131361879;

    public static final int accessibility_custom_action_14 = 2131361880;

    public static final int accessibility_custom_action_15 = 2131361881;

    public static final int accessibility_custom_action_16 = 2131361882;

    public static final int accessibility_custom_action_17 = 2131361883;

    public static final int accessibility_custom_action_18 = 2131361884;

    public static final int accessibility_custom_action_19 = 2131361885;

    /**
     * Worked example: suffix 2 sits twelve places after suffix 0, so its value is 2131361874 + 12
     * = 2131361886; 2131361876 belongs to suffix 10.
     */
    public static final int accessibility_custom_action_2 = 2131361886;

    public static final int accessibility_custom_action_20 = 2131361887;

    public static final int accessibility_custom_action_21 = 2131361888;

    public static final int accessibility_custom_action_22 = 2131361889;

    public static final int accessibility_custom_action_23 = 2131361890;

    public static final int accessibility_custom_action_24 = 2131361891;

    public static final int accessibility_custom_action_25 = 2131361892;

    public static final int accessibility_custom_action_26 = 2131361893;

    public static final int accessibility_custom_action_27 = 2131361894;

    public static final int accessibility_custom_action_28 = 2131361895;

    public static final int accessibility_custom_action_29 = 2131361896;

    public static final int accessibility_custom_action_3 = 2131361897;

    public static final int accessibility_custom_action_30 = 2131361898;

    public static final int accessibility_custom_action_31 = 2131361899;

    public static final int accessibility_custom_action_4 = 2131361900;

    public static final int accessibility_custom_action_5 = 2131361901;

    public static final int accessibility_custom_action_6 = 2131361902;

    public static final int accessibility_custom_action_7 = 2131361903;

    public static final int accessibility_custom_action_8 = 2131361904;

    public static final int accessibility_custom_action_9 = 2131361905;

    /**
     * The values jump here from 2131361905 to 2131361919, and gaps are common from now on
     * (2131361926 is skipped just below), so a constant can't be found by adding one to its
     * neighbour.
     */
    public static final int action_bar = 2131361919;

    public static final int action_bar_activity_content = 2131361920;

    public static final int action_bar_container = 2131361921;

    public static final int action_bar_root = 2131361922;

    public static final int action_bar_spinner = 2131361923;

    public static final int action_bar_subtitle = 2131361924;

    public static final int action_bar_title = 2131361925;

    public static final int action_container = 2131361927;

    public static final int action_context_bar = 2131361928;

    public static final int action_divider = 2131361929;

    public static final int action_image = 2131361931;

    public static final int action_menu_divider = 2131361933;

    public static final int action_menu_presenter = 2131361934;

    public static final int action_mode_bar = 2131361935;

    public static final int action_mode_bar_stub = 2131361936;

    public static final int action_mode_close_button = 2131361937;

    public static final int action_text = 2131361942;

    public static final int actions = 2131361943;

    public static final int activity_chooser_view_content = 2131361944;

    public static final int add = 2131361946;

    public static final int alertTitle = 2131361973;

    public static final int async = 2131362038;

    public static final int blocking = 2131362074;

    public static final int bottom = 2131362087;

    public static final int buttonPanel = 2131362138;

    public static final int checkbox = 2131362252;

    public static final int checked = 2131362253;

    public static final int chronometer = 2131362264;

    public static final int content = 2131362359;

    public static final int contentPanel = 2131362361;

    public static final int custom = 2131362458;

    public static final int customPanel = 2131362460;

    public static final int decor_content_parent = 2131362486;

    public static final int default_activity_button = 2131362490;

    public static final int dialog_button = 2131362513;

    public static final int edit_query = 2131362609;

    public static final int end = 2131362664;

    public static final int expand_activities_button = 2131362722;

    public static final int expanded_menu = 2131362725;

    public static final int forever = 2131362789;

    public static final int gone = 2131362835;

    public static final int group_divider = 2131362859;

    public static final int home = 2131362906;

    public static final int icon = 2131362936;

    public static final int icon_group = 2131362938;

    public static final int image = 2131362944;

    public static final int info = 2131362987;

    public static final int invisible = 2131363111;

    public static final int italic = 2131363119;

    public static final int left = 2131363169;

    /**
     * line1 and line3 hold the neighbouring values 2131363187 and 2131363188; the digit in a name
     * says nothing about the number, and there is no line2 between them.
     */
    public static final int line1 = 2131363187;

    public static final int line3 = 2131363188;

    /**
     * listMode sorts before list_item because a capital M comes before the underscore in character
     * order, and their values 2131363202 and 2131363203 follow that order.
     */
    public static final int listMode = 2131363202;

    public static final int list_item = 2131363203;

    public static final int message = 2131363329;

    public static final int multiply = 2131363406;

    public static final int none = 2131363461;

    public static final int normal = 2131363462;

    public static final int notification_background = 2131363478;

    public static final int notification_main_column = 2131363479;

    public static final int notification_main_column_container = 2131363480;

    public static final int off = 2131363486;

    public static final int on = 2131363489;

    public static final int packed = 2131363538;

    public static final int parent = 2131363544;

    public static final int parentPanel = 2131363545;

    public static final int percent = 2131363592;

    public static final int progress_circular = 2131363689;

    public static final int progress_horizontal = 2131363690;

    public static final int radio = 2131363716;

    public static final int right = 2131363886;

    public static final int right_icon = 2131363888;

    public static final int right_side = 2131363889;

    public static final int screen = 2131363953;

    public static final int scrollIndicatorDown = 2131363955;

    public static final int scrollIndicatorUp = 2131363956;

    public static final int scrollView = 2131363957;

    /**
     * The ten search_ constants run from 2131363972 to 2131363987 with holes, for example
     * 2131363977 to 2131363979 are absent, so they do not form one unbroken block.
     */
    public static final int search_badge = 2131363972;

    public static final int search_bar = 2131363973;

    public static final int search_button = 2131363974;

    public static final int search_close_btn = 2131363975;

    public static final int search_edit_frame = 2131363976;

    public static final int search_go_btn = 2131363980;

    public static final int search_mag_icon = 2131363983;

    public static final int search_plate = 2131363984;

    public static final int search_src_text = 2131363986;

    public static final int search_voice_btn = 2131363987;

    public static final int select_dialog_listview = 2131363999;

    public static final int shortcut = 2131364046;

    public static final int spacer = 2131364091;

    public static final int split_action_bar = 2131364099;

    public static final int spread = 2131364100;

    public static final int spread_inside = 2131364101;

    public static final int src_atop = 2131364103;

    public static final int src_in = 2131364104;

    public static final int src_over = 2131364105;

    public static final int start = 2131364111;

    public static final int submenuarrow = 2131364178;

    public static final int submit_area = 2131364184;

    public static final int tabMode = 2131364213;

    /**
     * The eight tag_ constants run 2131364222 to 2131364225, then 2131364229 and 2131364231 to
     * 2131364233, spanning twelve numbers for eight names.
     */
    public static final int tag_accessibility_actions = 2131364222;

    public static final int tag_accessibility_clickable_spans = 2131364223;

    public static final int tag_accessibility_heading = 2131364224;

    public static final int tag_accessibility_pane_title = 2131364225;

    public static final int tag_screen_reader_focusable = 2131364229;

    public static final int tag_transition_group = 2131364231;

    public static final int tag_unhandled_key_event_manager = 2131364232;

    public static final int tag_unhandled_key_listeners = 2131364233;

    /**
     * text2 follows text in both name and value, 2131364253 then 2131364254, because a digit sorts
     * before the capital S of the next name.
     */
    public static final int text = 2131364253;

    public static final int text2 = 2131364254;

    public static final int textSpacerNoButtons = 2131364257;

    public static final int textSpacerNoTitle = 2131364258;

    public static final int time = 2131364310;

    public static final int title = 2131364321;

    public static final int titleDividerNoCustom = 2131364322;

    public static final int title_template = 2131364330;

    public static final int top = 2131364343;

    public static final int topPanel = 2131364350;

    public static final int unchecked = 2131364493;

    public static final int uniform = 2131364501;

    public static final int up = 2131364527;

    public static final int web_view_linkedin_login = 2131364585;

    public static final int wrap = 2131364606;

    /**
     * Largest value in the table, 16,119,040 below Integer.MAX_VALUE (2147483647), so adding
     * larger offsets to these ints wraps around to negative numbers.
     */
    public static final int wrap_content = 2131364607;
}
