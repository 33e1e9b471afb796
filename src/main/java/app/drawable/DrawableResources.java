/*
 * Holds one int identifier per named drawable, as public static final fields that other code reads
 * by name instead of repeating raw numbers. There are no methods and no mutable state: each field
 * is written once, and the values rise strictly from top to bottom, including the three fields set
 * in the static block at the end. Most fields have constant initializers, so the compiler copies
 * their values into any class that uses them. The three blank finals are instead read from this
 * class at run time, after its static block has run.
 */
package app.drawable;

/**
 * Declared final so it cannot be subclassed. Its members are reached statically, as
 * DrawableResources.name, with no instance needed. Renaming or removing a field breaks every
 * reference to it at compile time, while changing a constant's value silently leaves stale copies
 * in classes that were not recompiled.
 */
public final class DrawableResources {
    /**
     * This field and the ones after it, up to abc_spinner_textfield_background_material, form an
     * unbroken run: each value is one more than the one above, from 2131230743 up to 2131230805.
     * Because these are compile-time constants, a class that uses one keeps its own copy of the
     * number.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230743;
    public static final int abc_action_bar_item_background_material = 2131230744;
    public static final int abc_btn_borderless_material = 2131230745;
    public static final int abc_btn_check_material = 2131230746;
    public static final int abc_btn_check_material_anim = 2131230747;
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230748;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230749;
    public static final int abc_btn_colored_material = 2131230750;
    public static final int abc_btn_default_mtrl_shape = 2131230751;
    public static final int abc_btn_radio_material = 2131230752;
    public static final int abc_btn_radio_material_anim = 2131230753;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230754;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230755;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230756;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230757;
    public static final int abc_cab_background_internal_bg = 2131230758;
    public static final int abc_cab_background_top_material = 2131230759;
    public static final int abc_cab_background_top_mtrl_alpha = 2131230760;
    public static final int abc_control_background_material = 2131230761;
    public static final int abc_dialog_material_background = 2131230762;
    public static final int abc_edit_text_material = 2131230763;
    public static final int abc_ic_ab_back_material = 2131230764;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230765;
    public static final int abc_ic_clear_material = 2131230766;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230767;
    public static final int abc_ic_go_search_api_material = 2131230768;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230769;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230770;
    public static final int abc_ic_menu_overflow_material = 2131230771;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230772;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230773;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131230774;
    public static final int abc_ic_search_api_material = 2131230775;
    public static final int abc_ic_voice_search_api_material = 2131230776;
    public static final int abc_item_background_holo_dark = 2131230777;
    public static final int abc_item_background_holo_light = 2131230778;
    public static final int abc_list_divider_material = 2131230779;
    public static final int abc_list_divider_mtrl_alpha = 2131230780;
    public static final int abc_list_focused_holo = 2131230781;
    public static final int abc_list_longpressed_holo = 2131230782;
    public static final int abc_list_pressed_holo_dark = 2131230783;
    public static final int abc_list_pressed_holo_light = 2131230784;
    public static final int abc_list_selector_background_transition_holo_dark = 2131230785;
    public static final int abc_list_selector_background_transition_holo_light = 2131230786;
    public static final int abc_list_selector_disabled_holo_dark = 2131230787;
    public static final int abc_list_selector_disabled_holo_light = 2131230788;
    public static final int abc_list_selector_holo_dark = 2131230789;
    public static final int abc_list_selector_holo_light = 2131230790;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230791;
    public static final int abc_popup_background_mtrl_mult = 2131230792;
    public static final int abc_ratingbar_indicator_material = 2131230793;
    public static final int abc_ratingbar_material = 2131230794;
    public static final int abc_ratingbar_small_material = 2131230795;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230796;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230797;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230798;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131230799;
    public static final int abc_scrubber_track_mtrl_alpha = 2131230800;
    public static final int abc_seekbar_thumb_material = 2131230801;
    public static final int abc_seekbar_tick_mark_material = 2131230802;
    public static final int abc_seekbar_track_material = 2131230803;
    public static final int abc_spinner_mtrl_am_alpha = 2131230804;
    public static final int abc_spinner_textfield_background_material = 2131230805;
    /**
     * The values jump here from 2131230805 to 2131230808, skipping two numbers, so the identifiers
     * are unique but do not form a dense range.
     */
    public static final int abc_switch_thumb_material = 2131230808;
    public static final int abc_switch_track_mtrl_alpha = 2131230809;
    public static final int abc_tab_indicator_material = 2131230810;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230811;
    public static final int abc_text_cursor_material = 2131230812;
    /**
     * Another gap, from 2131230812 on the field above to 2131230816 here, so stepping by one from
     * a neighbouring field does not reliably land on a field of this class.
     */
    public static final int abc_textfield_activated_mtrl_alpha = 2131230816;
    public static final int abc_textfield_default_mtrl_alpha = 2131230817;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230818;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230819;
    public static final int abc_textfield_search_material = 2131230820;
    public static final int abc_vector_test = 2131230821;
    public static final int amu_bubble_mask = 2131230822;
    public static final int amu_bubble_shadow = 2131230823;
    /**
     * The step from amu_bubble_shadow at 2131230823 to 2131230833 is ten, so a numeric range
     * between two fields can contain numbers that no field here holds.
     */
    public static final int avd_hide_password = 2131230833;
    public static final int avd_show_password = 2131230834;
    public static final int bg_button_round = 2131230949;
    public static final int btn_checkbox_checked_mtrl = 2131230954;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230955;
    public static final int btn_checkbox_unchecked_mtrl = 2131230956;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230957;
    public static final int btn_radio_off_mtrl = 2131230958;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131230959;
    public static final int btn_radio_on_mtrl = 2131230960;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131230961;
    /**
     * The nineteen fields from here through common_google_signin_btn_text_light_normal_background
     * run without gaps from 2131231047 to 2131231065, each one more than the field above.
     */
    public static final int common_full_open_on_phone = 2131231047;
    public static final int common_google_signin_btn_icon_dark = 2131231048;
    public static final int common_google_signin_btn_icon_dark_focused = 2131231049;
    public static final int common_google_signin_btn_icon_dark_normal = 2131231050;
    public static final int common_google_signin_btn_icon_dark_normal_background = 2131231051;
    public static final int common_google_signin_btn_icon_disabled = 2131231052;
    public static final int common_google_signin_btn_icon_light = 2131231053;
    public static final int common_google_signin_btn_icon_light_focused = 2131231054;
    public static final int common_google_signin_btn_icon_light_normal = 2131231055;
    public static final int common_google_signin_btn_icon_light_normal_background = 2131231056;
    public static final int common_google_signin_btn_text_dark = 2131231057;
    public static final int common_google_signin_btn_text_dark_focused = 2131231058;
    public static final int common_google_signin_btn_text_dark_normal = 2131231059;
    public static final int common_google_signin_btn_text_dark_normal_background = 2131231060;
    public static final int common_google_signin_btn_text_disabled = 2131231061;
    public static final int common_google_signin_btn_text_light = 2131231062;
    public static final int common_google_signin_btn_text_light_focused = 2131231063;
    public static final int common_google_signin_btn_text_light_normal = 2131231064;
    public static final int common_google_signin_btn_text_light_normal_background = 2131231065;
    public static final int design_fab_background = 2131231071;
    public static final int design_ic_visibility = 2131231072;
    public static final int design_ic_visibility_off = 2131231073;
    public static final int design_password_eye = 2131231074;
    public static final int design_snackbar_background = 2131231075;
    /**
     * After design_snackbar_background at 2131231075 the values leap to 2131231661, and the two
     * fields here sit next to each other at 2131231661 and 2131231662.
     */
    public static final int googleg_disabled_color_18 = 2131231661;
    public static final int googleg_standard_color_18 = 2131231662;
    /**
     * The fields from here to ic_magnify_toolbar_menu_24dp are spaced unevenly: 2131231741,
     * 2131231754, 2131231829, 2131231846 and 2131231847.
     */
    public static final int ic_clear_black_24dp = 2131231741;
    public static final int ic_crosshairs_gps_black_24dp = 2131231754;
    public static final int ic_keyboard_arrow_right_black_24dp = 2131231829;
    public static final int ic_magnify_black_24dp = 2131231846;
    public static final int ic_magnify_toolbar_menu_24dp = 2131231847;
    /**
     * Declared without an initializer, so this is a blank final rather than a compile-time
     * constant, and the static block below must assign it exactly once or the class will not
     * compile. Code that reads it fetches the value from this class at run time, which first
     * initializes the class. Unlike the fields with initializers, it cannot serve as a switch case
     * label or an annotation value.
     */
    public static final int ic_map_marker_black_24dp;
    /**
     * Also a blank final set in the static block. Its value, 2131231851, falls between
     * ic_map_marker_black_24dp and ic_map_marker_select_red_48dp, keeping the list ascending.
     */
    public static final int ic_map_marker_radius_black_24dp;
    /**
     * This field has a constant initializer even though the fields just above and below it do not,
     * so callers inline 2131231852 while its neighbours are read at run time.
     */
    public static final int ic_map_marker_select_red_48dp = 2131231852;
    /**
     * The last of the three blank finals. The static block gives it 2131231853, one above the
     * field before it.
     */
    public static final int ic_map_marker_solid_red_32dp;
    public static final int ic_mtrl_checked_circle = 2131231862;
    public static final int ic_mtrl_chip_checked_black = 2131231863;
    public static final int ic_mtrl_chip_checked_circle = 2131231864;
    public static final int ic_mtrl_chip_close_circle = 2131231865;
    /**
     * From here through ic_places_zoo, ninety-four fields take consecutive values from 2131231889
     * to 2131231982, so each value equals 2131231889 plus the field's zero-based position in this
     * run. For example, ic_places_atm is at position 5 and holds 2131231894.
     */
    public static final int ic_places_accounting = 2131231889;
    public static final int ic_places_airport = 2131231890;
    public static final int ic_places_amusement_park = 2131231891;
    public static final int ic_places_aquarium = 2131231892;
    public static final int ic_places_art_gallery = 2131231893;
    public static final int ic_places_atm = 2131231894;
    public static final int ic_places_bakery = 2131231895;
    public static final int ic_places_bank = 2131231896;
    public static final int ic_places_bar = 2131231897;
    public static final int ic_places_beauty_salon = 2131231898;
    public static final int ic_places_bicycle_store = 2131231899;
    public static final int ic_places_book_store = 2131231900;
    public static final int ic_places_bowling_alley = 2131231901;
    public static final int ic_places_bus_station = 2131231902;
    public static final int ic_places_cafe = 2131231903;
    public static final int ic_places_campground = 2131231904;
    public static final int ic_places_car_dealer = 2131231905;
    public static final int ic_places_car_rental = 2131231906;
    public static final int ic_places_car_repair = 2131231907;
    public static final int ic_places_car_wash = 2131231908;
    public static final int ic_places_casino = 2131231909;
    public static final int ic_places_cemetery = 2131231910;
    public static final int ic_places_church = 2131231911;
    public static final int ic_places_city_hall = 2131231912;
    public static final int ic_places_clothing_store = 2131231913;
    public static final int ic_places_convenience_store = 2131231914;
    public static final int ic_places_courthouse = 2131231915;
    public static final int ic_places_dentist = 2131231916;
    public static final int ic_places_department_store = 2131231917;
    public static final int ic_places_doctor = 2131231918;
    public static final int ic_places_electrician = 2131231919;
    public static final int ic_places_electronics_store = 2131231920;
    public static final int ic_places_embassy = 2131231921;
    public static final int ic_places_establishment = 2131231922;
    public static final int ic_places_finance = 2131231923;
    public static final int ic_places_fire_station = 2131231924;
    public static final int ic_places_florist = 2131231925;
    public static final int ic_places_food = 2131231926;
    public static final int ic_places_funeral_home = 2131231927;
    public static final int ic_places_furniture_store = 2131231928;
    public static final int ic_places_gas_station = 2131231929;
    public static final int ic_places_gym = 2131231930;
    public static final int ic_places_hair_care = 2131231931;
    public static final int ic_places_hardware_store = 2131231932;
    public static final int ic_places_health = 2131231933;
    public static final int ic_places_hindu_temple = 2131231934;
    public static final int ic_places_home_goods_store = 2131231935;
    public static final int ic_places_hospital = 2131231936;
    public static final int ic_places_insurance_agency = 2131231937;
    public static final int ic_places_jewelry_store = 2131231938;
    public static final int ic_places_laundry = 2131231939;
    public static final int ic_places_lawyer = 2131231940;
    public static final int ic_places_library = 2131231941;
    public static final int ic_places_liquor_store = 2131231942;
    public static final int ic_places_local_government_office = 2131231943;
    public static final int ic_places_locksmith = 2131231944;
    public static final int ic_places_lodging = 2131231945;
    public static final int ic_places_meal_takeaway = 2131231946;
    public static final int ic_places_mosque = 2131231947;
    public static final int ic_places_movie_rental = 2131231948;
    public static final int ic_places_movie_theater = 2131231949;
    public static final int ic_places_moving_company = 2131231950;
    public static final int ic_places_museum = 2131231951;
    public static final int ic_places_night_club = 2131231952;
    public static final int ic_places_painter = 2131231953;
    public static final int ic_places_park = 2131231954;
    public static final int ic_places_parking = 2131231955;
    public static final int ic_places_pet_store = 2131231956;
    public static final int ic_places_pharmacy = 2131231957;
    public static final int ic_places_physiotherapist = 2131231958;
    public static final int ic_places_place_of_worship = 2131231959;
    public static final int ic_places_plumber = 2131231960;
    public static final int ic_places_police = 2131231961;
    public static final int ic_places_post_office = 2131231962;
    public static final int ic_places_real_estate_agency = 2131231963;
    public static final int ic_places_restaurant = 2131231964;
    public static final int ic_places_roofing_contractor = 2131231965;
    public static final int ic_places_rv_park = 2131231966;
    public static final int ic_places_school = 2131231967;
    public static final int ic_places_shoe_store = 2131231968;
    public static final int ic_places_shopping_mall = 2131231969;
    public static final int ic_places_spa = 2131231970;
    public static final int ic_places_stadium = 2131231971;
    public static final int ic_places_storage = 2131231972;
    public static final int ic_places_store = 2131231973;
    public static final int ic_places_subway_station = 2131231974;
    public static final int ic_places_supermarket = 2131231975;
    public static final int ic_places_synagogue = 2131231976;
    public static final int ic_places_taxi_stand = 2131231977;
    public static final int ic_places_train_station = 2131231978;
    public static final int ic_places_transit_station = 2131231979;
    public static final int ic_places_travel_agency = 2131231980;
    public static final int ic_places_veterinary_care = 2131231981;
    public static final int ic_places_zoo = 2131231982;
    /**
     * The values jump from 2131231982 to 2131232000 here, and then to 2131232244 on the next
     * field, the widest gap in the list.
     */
    public static final int ic_refresh_black_24dp = 2131232000;
    /**
     * The mtrl fields run from 2131232244 to 2131232249 without gaps, then skip 2131232250, so the
     * popup menu backgrounds start at 2131232251.
     */
    public static final int mtrl_dialog_background = 2131232244;
    public static final int mtrl_dropdown_arrow = 2131232245;
    public static final int mtrl_ic_arrow_drop_down = 2131232246;
    public static final int mtrl_ic_arrow_drop_up = 2131232247;
    public static final int mtrl_ic_cancel = 2131232248;
    public static final int mtrl_ic_error = 2131232249;
    public static final int mtrl_popupmenu_background = 2131232251;
    public static final int mtrl_popupmenu_background_dark = 2131232252;
    public static final int mtrl_tabs_default_indicator = 2131232253;
    public static final int navigation_empty_icon = 2131232255;
    /**
     * This field holds 2131232284, then the values skip to 2131232287 and run without gaps through
     * notify_panel_notification_icon_bg at 2131232297.
     */
    public static final int notification_action_background = 2131232284;
    public static final int notification_bg = 2131232287;
    public static final int notification_bg_low = 2131232288;
    public static final int notification_bg_low_normal = 2131232289;
    public static final int notification_bg_low_pressed = 2131232290;
    public static final int notification_bg_normal = 2131232291;
    public static final int notification_bg_normal_pressed = 2131232292;
    public static final int notification_icon_background = 2131232293;
    public static final int notification_template_icon_bg = 2131232294;
    public static final int notification_template_icon_low_bg = 2131232295;
    public static final int notification_tile_bg = 2131232296;
    public static final int notify_panel_notification_icon_bg = 2131232297;
    /**
     * The three places fields hold 2131232310 to 2131232312, and the four quantum fields after
     * them hold 2131232323 to 2131232326.
     */
    public static final int places_autocomplete_toolbar_shadow = 2131232310;
    public static final int places_powered_by_google_dark = 2131232311;
    public static final int places_powered_by_google_light = 2131232312;
    public static final int quantum_ic_arrow_back_grey600_24 = 2131232323;
    public static final int quantum_ic_clear_grey600_24 = 2131232324;
    public static final int quantum_ic_cloud_off_vd_theme_24 = 2131232325;
    public static final int quantum_ic_search_grey600_24 = 2131232326;
    public static final int test_custom_background = 2131232362;
    public static final int tooltip_frame_dark = 2131232366;
    /**
     * The last field holds the largest value, 2131232367, so a field added below it keeps the list
     * ascending only if its value is larger.
     */
    public static final int tooltip_frame_light = 2131232367;

    static {
        // Runs once, during class initialization, which the first read of any of the three blank
        // finals triggers. Reads of the other fields are inlined and do not trigger it. These
        // assignments are the only writes to the three fields, so their values stay fixed from
        // then on.
        ic_map_marker_black_24dp = 2131231850;
        // 2131231851 lies between the 2131231850 assigned above and the 2131231852 held by
        // ic_map_marker_select_red_48dp, so the ascending order still holds.
        ic_map_marker_radius_black_24dp = 2131231851;
        // Skips 2131231852, which ic_map_marker_select_red_48dp already holds, so no two fields
        // share a value.
        ic_map_marker_solid_red_32dp = 2131231853;
    }
}
