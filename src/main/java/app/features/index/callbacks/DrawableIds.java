/*
 * Holds a flat table of named int constants and does no computing of its own; other code reads
 * each value by field name. Down the file the values ascend as the names go in alphabetical order.
 * Every field is static final with a literal initializer, so each is a compile-time constant that
 * javac copies into every class reading it. A changed value therefore reaches those readers only
 * once they are recompiled too. There is no shared mutable state and no call order to respect.
 */
package app.features.index.callbacks;

/**
 * Declared final, so it cannot be subclassed. No constructor is declared, so Java supplies a
 * public no-argument one, but an instance carries nothing beyond these static fields; read them
 * through the class name. Every value is distinct because each line is strictly higher than the
 * one before. That lets the fields serve together as case labels in one switch without a
 * duplicate-label error.
 */
public final class DrawableIds {
    /**
     * Lowest value in the class. From here each line is one above the previous until the step
     * after abc_vector_test. For example, 2131165190 here is followed by 2131165191.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131165190;
    public static final int abc_action_bar_item_background_material = 2131165191;
    public static final int abc_btn_borderless_material = 2131165192;
    public static final int abc_btn_check_material = 2131165193;
    public static final int abc_btn_check_material_anim = 2131165194;
    /**
     * The numeric suffixes in this name and the next are part of the identifiers only. The values
     * still advance by one per line and take nothing from the suffix digits.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2131165195;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131165196;
    public static final int abc_btn_colored_material = 2131165197;
    public static final int abc_btn_default_mtrl_shape = 2131165198;
    public static final int abc_btn_radio_material = 2131165199;
    public static final int abc_btn_radio_material_anim = 2131165200;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131165201;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131165202;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131165203;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131165204;
    public static final int abc_cab_background_internal_bg = 2131165205;
    public static final int abc_cab_background_top_material = 2131165206;
    public static final int abc_cab_background_top_mtrl_alpha = 2131165207;
    public static final int abc_control_background_material = 2131165208;
    public static final int abc_dialog_material_background = 2131165209;
    public static final int abc_edit_text_material = 2131165210;
    public static final int abc_ic_ab_back_material = 2131165211;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131165212;
    public static final int abc_ic_clear_material = 2131165213;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131165214;
    public static final int abc_ic_go_search_api_material = 2131165215;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131165216;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131165217;
    public static final int abc_ic_menu_overflow_material = 2131165218;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131165219;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131165220;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131165221;
    public static final int abc_ic_search_api_material = 2131165222;
    public static final int abc_ic_star_black_16dp = 2131165223;
    public static final int abc_ic_star_black_36dp = 2131165224;
    public static final int abc_ic_star_black_48dp = 2131165225;
    public static final int abc_ic_star_half_black_16dp = 2131165226;
    public static final int abc_ic_star_half_black_36dp = 2131165227;
    public static final int abc_ic_star_half_black_48dp = 2131165228;
    public static final int abc_ic_voice_search_api_material = 2131165229;
    public static final int abc_item_background_holo_dark = 2131165230;
    public static final int abc_item_background_holo_light = 2131165231;
    public static final int abc_list_divider_material = 2131165232;
    public static final int abc_list_divider_mtrl_alpha = 2131165233;
    public static final int abc_list_focused_holo = 2131165234;
    public static final int abc_list_longpressed_holo = 2131165235;
    public static final int abc_list_pressed_holo_dark = 2131165236;
    public static final int abc_list_pressed_holo_light = 2131165237;
    /**
     * Long names still map to a single int each, here 2131165238, one above
     * abc_list_pressed_holo_light.
     */
    public static final int abc_list_selector_background_transition_holo_dark = 2131165238;
    public static final int abc_list_selector_background_transition_holo_light = 2131165239;
    public static final int abc_list_selector_disabled_holo_dark = 2131165240;
    public static final int abc_list_selector_disabled_holo_light = 2131165241;
    public static final int abc_list_selector_holo_dark = 2131165242;
    public static final int abc_list_selector_holo_light = 2131165243;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131165244;
    public static final int abc_popup_background_mtrl_mult = 2131165245;
    public static final int abc_ratingbar_indicator_material = 2131165246;
    public static final int abc_ratingbar_material = 2131165247;
    public static final int abc_ratingbar_small_material = 2131165248;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131165249;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131165250;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131165251;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131165252;
    public static final int abc_scrubber_track_mtrl_alpha = 2131165253;
    public static final int abc_seekbar_thumb_material = 2131165254;
    public static final int abc_seekbar_tick_mark_material = 2131165255;
    public static final int abc_seekbar_track_material = 2131165256;
    public static final int abc_spinner_mtrl_am_alpha = 2131165257;
    public static final int abc_spinner_textfield_background_material = 2131165258;
    public static final int abc_switch_thumb_material = 2131165259;
    public static final int abc_switch_track_mtrl_alpha = 2131165260;
    public static final int abc_tab_indicator_material = 2131165261;
    public static final int abc_tab_indicator_mtrl_alpha = 2131165262;
    public static final int abc_text_cursor_material = 2131165263;
    public static final int abc_text_select_handle_left_mtrl_dark = 2131165264;
    public static final int abc_text_select_handle_left_mtrl_light = 2131165265;
    public static final int abc_text_select_handle_middle_mtrl_dark = 2131165266;
    public static final int abc_text_select_handle_middle_mtrl_light = 2131165267;
    public static final int abc_text_select_handle_right_mtrl_dark = 2131165268;
    public static final int abc_text_select_handle_right_mtrl_light = 2131165269;
    public static final int abc_textfield_activated_mtrl_alpha = 2131165270;
    public static final int abc_textfield_default_mtrl_alpha = 2131165271;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131165272;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131165273;
    public static final int abc_textfield_search_material = 2131165274;
    /**
     * Up to this field, value minus 2131165190 equals the zero-based position in the list:
     * 2131165275 minus 2131165190 is 85, and this is the 86th field.
     */
    public static final int abc_vector_test = 2131165275;
    /**
     * The value jumps from 2131165275 to 2131165277, and no field in the class holds 2131165276.
     * Past this point value minus 2131165190 no longer equals list position: here it gives 87 for
     * the field at zero-based position 86. Code that turns a value into an index by subtraction
     * cannot rely on this list.
     */
    public static final int avd_hide_password = 2131165277;
    public static final int avd_show_password = 2131165278;
    public static final int bg_follow_item = 2131165279;
    public static final int bg_map_menu = 2131165280;
    public static final int bg_point_gray = 2131165281;
    public static final int bg_point_red = 2131165282;
    public static final int bg_read_dot = 2131165283;
    public static final int brvah_sample_footer_loading = 2131165284;
    public static final int brvah_sample_footer_loading_progress = 2131165285;
    public static final int btn_bg_guide = 2131165286;
    public static final int btn_bg_pass = 2131165287;
    public static final int btn_checkbox_checked_mtrl = 2131165288;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131165289;
    public static final int btn_checkbox_unchecked_mtrl = 2131165290;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131165291;
    public static final int btn_login_bg = 2131165292;
    public static final int btn_radio_off_mtrl = 2131165293;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131165294;
    public static final int btn_radio_on_mtrl = 2131165295;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131165296;
    public static final int design_bottom_navigation_item_background = 2131165297;
    public static final int design_fab_background = 2131165298;
    public static final int design_ic_visibility = 2131165299;
    public static final int design_ic_visibility_off = 2131165300;
    public static final int design_password_eye = 2131165301;
    public static final int design_snackbar_background = 2131165302;
    /**
     * The next field is 2131165305, so no constant here equals 2131165304.
     */
    public static final int dialog_loading = 2131165303;
    public static final int ed_bg = 2131165305;
    /**
     * The step from ed_bg is two (2131165305 to 2131165307), and the step to ic_clear_black_24dp
     * is two again. That puts the running offset from position three further off by this line.
     */
    public static final int ic_calendar_black_24dp = 2131165307;
    public static final int ic_clear_black_24dp = 2131165309;
    public static final int ic_edit_black_24dp = 2131165310;
    /**
     * The value climbs from 2131165310 to 2131165314, so 2131165311 through 2131165313 match no
     * field. A lookup by value that expects neighbours one apart finds nothing for them.
     */
    public static final int ic_keyboard_arrow_left_black_24dp = 2131165314;
    public static final int ic_keyboard_arrow_right_black_24dp = 2131165315;
    public static final int ic_menu_arrow_down_black_24dp = 2131165316;
    public static final int ic_menu_arrow_up_black_24dp = 2131165317;
    public static final int ic_mtrl_checked_circle = 2131165318;
    public static final int ic_mtrl_chip_checked_black = 2131165319;
    public static final int ic_mtrl_chip_checked_circle = 2131165320;
    public static final int ic_mtrl_chip_close_circle = 2131165321;
    /**
     * The run of ic_ names ends at 2131165321 and this one starts at 2131165327, a step of six.
     * From here through lb_text_dot_two_small the values rise by one again.
     */
    public static final int lb_action_bg = 2131165327;
    public static final int lb_action_bg_focused = 2131165328;
    public static final int lb_background = 2131165329;
    public static final int lb_card_foreground = 2131165330;
    public static final int lb_card_shadow_focused = 2131165331;
    public static final int lb_card_shadow_normal = 2131165332;
    public static final int lb_control_button_primary = 2131165333;
    public static final int lb_control_button_secondary = 2131165334;
    public static final int lb_headers_right_fading = 2131165335;
    public static final int lb_ic_actions_right_arrow = 2131165336;
    public static final int lb_ic_cc = 2131165337;
    public static final int lb_ic_fast_forward = 2131165338;
    public static final int lb_ic_fast_rewind = 2131165339;
    public static final int lb_ic_guidedactions_item_chevron = 2131165340;
    public static final int lb_ic_hq = 2131165341;
    public static final int lb_ic_in_app_search = 2131165342;
    public static final int lb_ic_loop = 2131165343;
    public static final int lb_ic_loop_one = 2131165344;
    public static final int lb_ic_more = 2131165345;
    public static final int lb_ic_nav_arrow = 2131165346;
    public static final int lb_ic_pause = 2131165347;
    public static final int lb_ic_pip = 2131165348;
    public static final int lb_ic_play = 2131165349;
    public static final int lb_ic_play_fit = 2131165350;
    public static final int lb_ic_playback_loop = 2131165351;
    public static final int lb_ic_replay = 2131165352;
    public static final int lb_ic_sad_cloud = 2131165353;
    public static final int lb_ic_search_mic = 2131165354;
    public static final int lb_ic_search_mic_out = 2131165355;
    public static final int lb_ic_shuffle = 2131165356;
    public static final int lb_ic_skip_next = 2131165357;
    public static final int lb_ic_skip_previous = 2131165358;
    public static final int lb_ic_stop = 2131165359;
    public static final int lb_ic_thumb_down = 2131165360;
    public static final int lb_ic_thumb_down_outline = 2131165361;
    public static final int lb_ic_thumb_up = 2131165362;
    public static final int lb_ic_thumb_up_outline = 2131165363;
    public static final int lb_in_app_search_bg = 2131165364;
    public static final int lb_in_app_search_shadow_focused = 2131165365;
    public static final int lb_in_app_search_shadow_normal = 2131165366;
    public static final int lb_onboarding_start_button_background = 2131165367;
    public static final int lb_playback_now_playing_bar = 2131165368;
    public static final int lb_playback_progress_bar = 2131165369;
    public static final int lb_search_orb = 2131165370;
    public static final int lb_selectable_item_rounded_rect = 2131165371;
    public static final int lb_speech_orb = 2131165372;
    public static final int lb_text_dot_one = 2131165373;
    public static final int lb_text_dot_one_small = 2131165374;
    public static final int lb_text_dot_two = 2131165375;
    public static final int lb_text_dot_two_small = 2131165376;
    public static final int logo_btn_bg = 2131165377;
    /**
     * A trailing digit in a name is just part of the identifier. Its value, 2131165378, continues
     * the same one-per-line run as its neighbours.
     */
    public static final int marker2 = 2131165378;
    public static final int md_btn_selected = 2131165379;
    public static final int md_btn_selected_dark = 2131165380;
    public static final int md_btn_selector = 2131165381;
    public static final int md_btn_selector_dark = 2131165382;
    public static final int md_btn_shape = 2131165383;
    public static final int md_item_selected = 2131165384;
    public static final int md_item_selected_dark = 2131165385;
    public static final int md_item_selector = 2131165386;
    public static final int md_item_selector_dark = 2131165387;
    public static final int md_item_shape = 2131165388;
    public static final int md_nav_back = 2131165389;
    public static final int md_transparent = 2131165390;
    /**
     * Gives its value 2131165391 to any code that reads this name; nothing in the class relates it
     * to other message-related constants.
     */
    public static final int message_read = 2131165391;
    public static final int mtrl_dialog_background = 2131165392;
    public static final int mtrl_dropdown_arrow = 2131165393;
    public static final int mtrl_ic_arrow_drop_down = 2131165394;
    public static final int mtrl_ic_arrow_drop_up = 2131165395;
    public static final int mtrl_ic_cancel = 2131165396;
    public static final int mtrl_ic_error = 2131165397;
    public static final int mtrl_popupmenu_background = 2131165398;
    public static final int mtrl_popupmenu_background_dark = 2131165399;
    public static final int mtrl_tabs_default_indicator = 2131165400;
    public static final int navigation_empty_icon = 2131165401;
    public static final int notification_action_background = 2131165402;
    public static final int notification_bg = 2131165403;
    public static final int notification_bg_low = 2131165404;
    public static final int notification_bg_low_normal = 2131165405;
    public static final int notification_bg_low_pressed = 2131165406;
    public static final int notification_bg_normal = 2131165407;
    public static final int notification_bg_normal_pressed = 2131165408;
    public static final int notification_icon_background = 2131165409;
    public static final int notification_template_icon_bg = 2131165410;
    public static final int notification_template_icon_low_bg = 2131165411;
    public static final int notification_tile_bg = 2131165412;
    public static final int notify_panel_notification_icon_bg = 2131165413;
    public static final int progress_bar_states = 2131165414;
    /**
     * An ordinary constant like the rest: its name does not affect how it is stored or compiled.
     */
    public static final int test_custom_background = 2131165415;
    public static final int tooltip_frame_dark = 2131165416;
    public static final int tooltip_frame_light = 2131165417;
    /**
     * Highest value in the class at 2131165418, so the whole table spans 2131165190 to 2131165418.
     * That range sits well below Integer.MAX_VALUE (2147483647), so every literal fits an int
     * without overflow or sign change.
     */
    public static final int tv_badgeview = 2131165418;
}
