/*
 * Holds fixed int ids for string resources. AccessDialogs passes dialog_access_title and app_name
 * to Resources.getString, so each value has to equal the id that lookup expects, or getString
 * returns another string or throws Resources.NotFoundException. The class has only public static
 * final int fields and no methods. Across both blocks the values rise with the names' alphabetical
 * order, but they are not consecutive, so no value may be computed from a neighbour.
 */
package com.quatatro.common;

/**
 * Every field is a compile-time constant, so javac copies its value into each caller; after a
 * value changes here, every class that reads it must be recompiled or it keeps the old number.
 */
public final class StringIds {
    /**
     * The abc_ entries run without gaps from 2131951626 to 2131951652, one step per name, 27 names
     * in all.
     */
    public static final int abc_action_bar_home_description = 2131951626;
    public static final int abc_action_bar_up_description = 2131951627;
    public static final int abc_action_menu_overflow_description = 2131951628;
    public static final int abc_action_mode_done = 2131951629;
    public static final int abc_activity_chooser_view_see_all = 2131951630;
    public static final int abc_activitychooserview_choose_application = 2131951631;
    public static final int abc_capital_off = 2131951632;
    public static final int abc_capital_on = 2131951633;
    public static final int abc_menu_alt_shortcut_label = 2131951634;
    public static final int abc_menu_ctrl_shortcut_label = 2131951635;
    public static final int abc_menu_delete_shortcut_label = 2131951636;
    public static final int abc_menu_enter_shortcut_label = 2131951637;
    public static final int abc_menu_function_shortcut_label = 2131951638;
    public static final int abc_menu_meta_shortcut_label = 2131951639;
    public static final int abc_menu_shift_shortcut_label = 2131951640;
    public static final int abc_menu_space_shortcut_label = 2131951641;
    public static final int abc_menu_sym_shortcut_label = 2131951642;
    public static final int abc_prepend_shortcut_label = 2131951643;
    public static final int abc_search_hint = 2131951644;
    public static final int abc_searchview_description_clear = 2131951645;
    public static final int abc_searchview_description_query = 2131951646;
    public static final int abc_searchview_description_search = 2131951647;
    public static final int abc_searchview_description_submit = 2131951648;
    public static final int abc_searchview_description_voice = 2131951649;
    public static final int abc_shareactionprovider_share_with = 2131951650;
    public static final int abc_shareactionprovider_share_with_application = 2131951651;
    public static final int abc_toolbar_collapse_description = 2131951652;
    /**
     * The first gap is here: 2131951652 jumps to 2131951660. The skipped 2131951657 belongs to
     * app_name in the second block, which sorts between abc_toolbar_collapse_description and
     * apply_to_all.
     */
    public static final int apply_to_all = 2131951660;
    public static final int background_apply_all_desc = 2131951662;
    public static final int collage_single_mirror = 2131951678;
    public static final int collage_single_remove = 2131951679;
    public static final int collage_single_rotate = 2131951680;
    public static final int color = 2131951681;
    /**
     * The com_facebook_ and common_ names from here on form one unbroken run from 2131951683 to
     * 2131951723, 41 values for 41 names.
     */
    public static final int com_facebook_device_auth_instructions = 2131951683;
    public static final int com_facebook_image_download_unknown_error = 2131951684;
    public static final int com_facebook_internet_permission_error_message = 2131951685;
    public static final int com_facebook_internet_permission_error_title = 2131951686;
    public static final int com_facebook_like_button_liked = 2131951687;
    public static final int com_facebook_like_button_not_liked = 2131951688;
    public static final int com_facebook_loading = 2131951689;
    public static final int com_facebook_loginview_cancel_action = 2131951690;
    public static final int com_facebook_loginview_log_in_button = 2131951691;
    public static final int com_facebook_loginview_log_in_button_continue = 2131951692;
    public static final int com_facebook_loginview_log_in_button_long = 2131951693;
    public static final int com_facebook_loginview_log_out_action = 2131951694;
    public static final int com_facebook_loginview_log_out_button = 2131951695;
    public static final int com_facebook_loginview_logged_in_as = 2131951696;
    public static final int com_facebook_loginview_logged_in_using_facebook = 2131951697;
    public static final int com_facebook_send_button_text = 2131951698;
    public static final int com_facebook_share_button_text = 2131951699;
    public static final int com_facebook_smart_device_instructions = 2131951700;
    public static final int com_facebook_smart_device_instructions_or = 2131951701;
    public static final int com_facebook_smart_login_confirmation_cancel = 2131951702;
    public static final int com_facebook_smart_login_confirmation_continue_as = 2131951703;
    public static final int com_facebook_smart_login_confirmation_title = 2131951704;
    public static final int com_facebook_tooltip_default = 2131951705;
    public static final int common_google_play_services_enable_button = 2131951706;
    public static final int common_google_play_services_enable_text = 2131951707;
    public static final int common_google_play_services_enable_title = 2131951708;
    public static final int common_google_play_services_install_button = 2131951709;
    public static final int common_google_play_services_install_text = 2131951710;
    public static final int common_google_play_services_install_title = 2131951711;
    public static final int common_google_play_services_notification_channel_name = 2131951712;
    public static final int common_google_play_services_notification_ticker = 2131951713;
    public static final int common_google_play_services_unknown_issue = 2131951714;
    public static final int common_google_play_services_unsupported_text = 2131951715;
    public static final int common_google_play_services_update_button = 2131951716;
    public static final int common_google_play_services_update_text = 2131951717;
    public static final int common_google_play_services_update_title = 2131951718;
    public static final int common_google_play_services_updating_text = 2131951719;
    public static final int common_google_play_services_wear_update_text = 2131951720;
    public static final int common_open_on_phone = 2131951721;
    public static final int common_signin_button_text = 2131951722;
    public static final int common_signin_button_text_long = 2131951723;
    /**
     * crop starts at 2131951725, so 2131951724 is skipped, like other holes in the sequence.
     */
    public static final int crop = 2131951725;
    public static final int crop_desc = 2131951726;
    public static final int custom = 2131951727;
    public static final int default_progressbar = 2131951733;
    public static final int dialog_access_desc = 2131951735;
    public static final int discover_music = 2131951737;
    /**
     * The six edit_photo_ values 2131951739 to 2131951744 are consecutive and follow the suffixes'
     * alphabetical order, from original up to youtube.
     */
    public static final int edit_photo_original = 2131951739;
    public static final int edit_photo_rectangle = 2131951740;
    public static final int edit_photo_square = 2131951741;
    public static final int edit_photo_story = 2131951742;
    public static final int edit_photo_tiktok = 2131951743;
    public static final int edit_photo_youtube = 2131951744;
    /**
     * The value jumps by 39 here, from 2131951744 to 2131951783; the event_edit_single_ names of
     * the second block take 2131951748 to 2131951753 inside that gap.
     */
    public static final int get_call_flash = 2131951783;
    public static final int get_photo_collage = 2131951784;
    public static final int get_photo_editor = 2131951785;
    public static final int get_story_maker = 2131951786;
    public static final int local_videos = 2131951796;
    public static final int main_videos_title = 2131951804;
    public static final int messenger_send_button_text = 2131951806;
    /**
     * my_music at 2131951893 sits 87 above messenger_send_button_text at 2131951806, the largest
     * jump in this block.
     */
    public static final int my_music = 2131951893;
    public static final int network_disable = 2131951897;
    public static final int network_error_reload = 2131951899;
    public static final int no = 2131951900;
    public static final int opacity = 2131951912;
    public static final int pinch_to_zoom = 2131951943;
    public static final int popup_accessagain_open = 2131951945;
    public static final int popup_accessagain_steps = 2131951946;
    public static final int popup_accessagain_title = 2131951947;
    public static final int s = 2131951958;
    public static final int s1 = 2131951959;
    public static final int s2 = 2131951960;
    public static final int s3 = 2131951961;
    public static final int s4 = 2131951962;
    public static final int s5 = 2131951963;
    public static final int s6 = 2131951964;
    public static final int s7 = 2131951965;
    public static final int search_menu_title = 2131951967;
    public static final int select_music = 2131951970;
    public static final int settings = 2131951974;
    public static final int size = 2131951985;
    public static final int slideshow_customize_transition = 2131951986;
    /**
     * The quality suffixes get ascending values in spelling order: high 2131951988, low
     * 2131951989, medium 2131951990, not high, medium, low.
     */
    public static final int slideshow_done_quality = 2131951987;
    public static final int slideshow_done_quality_high = 2131951988;
    public static final int slideshow_done_quality_low = 2131951989;
    public static final int slideshow_done_quality_medium = 2131951990;
    public static final int slideshow_individual_reorder = 2131951993;
    public static final int slideshow_material_clipend = 2131951994;
    public static final int slideshow_material_clipstart = 2131951995;
    public static final int slideshow_material_videoend = 2131951996;
    public static final int slideshow_material_videostart = 2131951997;
    public static final int slideshow_music_copy = 2131951999;
    /**
     * slideshow_transition_custom and slideshow_transition_custom_ differ only by the trailing
     * underscore, yet they are separate ids, 2131952000 and 2131952001, so a mix-up between them
     * still compiles and picks the other string.
     */
    public static final int slideshow_transition_custom = 2131952000;
    public static final int slideshow_transition_custom_ = 2131952001;
    public static final int slideshow_transition_duration = 2131952002;
    public static final int slideshow_transition_popup = 2131952003;
    public static final int slideshow_transition_popup_apply = 2131952004;
    public static final int slideshow_transition_popup_content = 2131952005;
    public static final int slideshow_transition_tutorial_apply = 2131952006;
    public static final int slideshow_transition_tutorial_gotit = 2131952007;
    public static final int slideshow_transition_tutorial_select = 2131952008;
    public static final int slideshow_transition_videolength = 2131952009;
    public static final int speed = 2131952010;
    public static final int status_bar_notification_info_overflow = 2131952012;
    public static final int text = 2131952019;
    public static final int video_merge_processing = 2131952031;
    public static final int videos_empty = 2131952033;
    public static final int web_reload = 2131952034;
    public static final int widget_load_more_text = 2131952035;

    /**
     * The second block is not sorted by value; each entry fits into a gap of the first, e.g. none
     * at 2131951902 lies between no at 2131951900 and opacity at 2131951912, and no value repeats
     * one from the first block.
     */
    public static final int app_name = 2131951657;
    /**
     * AccessDialogs uses this string as a format, with the app_name string as its only argument.
     */
    public static final int dialog_access_title = 2131951736;
    public static final int event_edit_single_copy = 2131951748;
    public static final int event_edit_single_done = 2131951749;
    public static final int event_edit_single_drag = 2131951750;
    public static final int event_edit_single_mirror = 2131951751;
    public static final int event_edit_single_remove = 2131951752;
    public static final int event_edit_single_rotate = 2131951753;
    public static final int none = 2131951902;
    /**
     * The transition names skip 2131951932 and 2131951935, so their seven values are not
     * consecutive.
     */
    public static final int photo_edit_video_transition_circle_in = 2131951928;
    public static final int photo_edit_video_transition_default = 2131951929;
    public static final int photo_edit_video_transition_dynamic = 2131951930;
    public static final int photo_edit_video_transition_fence = 2131951931;
    public static final int photo_edit_video_transition_shuffle = 2131951933;
    public static final int photo_edit_video_transition_slide = 2131951934;
    public static final int photo_edit_video_transition_x_fade = 2131951936;
    /**
     * Both atleast values fall between slideshow_done_quality_medium at 2131951990 and
     * slideshow_individual_reorder at 2131951993 in the first block.
     */
    public static final int slideshow_individual_atleastone = 2131951991;
    public static final int slideshow_individual_atleasttwo = 2131951992;
    public static final int title_drawer_policy = 2131952020;
    public static final int title_drawer_term = 2131952021;
    /**
     * Like every field here, these are int ids; getString on them returns the stored text, not a
     * parsed link.
     */
    public static final int url_policy = 2131952025;
    public static final int url_terms = 2131952026;


}
