package com.bytedance.gromore;

/**
 * Drawable resource IDs, one per name, for calls such as Resources.getDrawable or
 * ImageView.setImageResource. Each field is a static final int initialised with a literal, so it
 * is a compile-time constant that javac copies into every class that reads it. Changing a value
 * here does not reach callers that were not recompiled; they keep the old number.
 */
public final class R$drawable {
    /**
     * Each ID packs three parts: the top byte is the package (0x7f), the next byte is the resource
     * type (0x07 for every entry here), and the low 16 bits are the entry index. For 0x7f070000
     * that gives package 0x7f, type 0x07 and entry 0. Because the top byte is below 0x80, every
     * value is a positive int, so signed comparisons and sorting behave as expected.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 0x7f070000;
    public static final int abc_action_bar_item_background_material = 0x7f070001;
    public static final int abc_btn_borderless_material = 0x7f070002;
    public static final int abc_btn_check_material = 0x7f070003;
    /**
     * This value is 0x7f070005, two above the previous entry (0x7f070003), so entries are not
     * numbered one apart. Never derive a neighbouring drawable by adding or subtracting from an
     * ID. Always refer to the field by name.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 0x7f070005;
    public static final int abc_btn_check_to_on_mtrl_015 = 0x7f070006;
    public static final int abc_btn_colored_material = 0x7f070007;
    public static final int abc_btn_default_mtrl_shape = 0x7f070008;
    public static final int abc_btn_radio_material = 0x7f070009;
    public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f07000b;
    public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f07000c;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f07000d;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f07000e;
    public static final int abc_cab_background_internal_bg = 0x7f07000f;
    public static final int abc_cab_background_top_material = 0x7f070010;
    public static final int abc_cab_background_top_mtrl_alpha = 0x7f070011;
    public static final int abc_control_background_material = 0x7f070012;
    public static final int abc_dialog_material_background = 0x7f070013;
    public static final int abc_edit_text_material = 0x7f070014;
    public static final int abc_ic_ab_back_material = 0x7f070015;
    public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f070016;
    public static final int abc_ic_clear_material = 0x7f070017;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f070018;
    public static final int abc_ic_go_search_api_material = 0x7f070019;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f07001a;
    public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f07001b;
    public static final int abc_ic_menu_overflow_material = 0x7f07001c;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f07001d;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f07001e;
    public static final int abc_ic_menu_share_mtrl_alpha = 0x7f07001f;
    public static final int abc_ic_search_api_material = 0x7f070020;
    public static final int abc_ic_star_black_16dp = 0x7f070021;
    public static final int abc_ic_star_black_36dp = 0x7f070022;
    public static final int abc_ic_star_black_48dp = 0x7f070023;
    public static final int abc_ic_star_half_black_16dp = 0x7f070024;
    public static final int abc_ic_star_half_black_36dp = 0x7f070025;
    public static final int abc_ic_star_half_black_48dp = 0x7f070026;
    public static final int abc_ic_voice_search_api_material = 0x7f070027;
    public static final int abc_item_background_holo_dark = 0x7f070028;
    public static final int abc_item_background_holo_light = 0x7f070029;
    public static final int abc_list_divider_material = 0x7f07002a;
    public static final int abc_list_divider_mtrl_alpha = 0x7f07002b;
    public static final int abc_list_focused_holo = 0x7f07002c;
    public static final int abc_list_longpressed_holo = 0x7f07002d;
    public static final int abc_list_pressed_holo_dark = 0x7f07002e;
    public static final int abc_list_pressed_holo_light = 0x7f07002f;
    public static final int abc_list_selector_background_transition_holo_dark = 0x7f070030;
    public static final int abc_list_selector_background_transition_holo_light = 0x7f070031;
    public static final int abc_list_selector_disabled_holo_dark = 0x7f070032;
    public static final int abc_list_selector_disabled_holo_light = 0x7f070033;
    public static final int abc_list_selector_holo_dark = 0x7f070034;
    public static final int abc_list_selector_holo_light = 0x7f070035;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f070036;
    public static final int abc_popup_background_mtrl_mult = 0x7f070037;
    public static final int abc_ratingbar_indicator_material = 0x7f070038;
    public static final int abc_ratingbar_material = 0x7f070039;
    public static final int abc_ratingbar_small_material = 0x7f07003a;
    public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f07003b;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f07003c;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f07003d;
    public static final int abc_scrubber_primary_mtrl_alpha = 0x7f07003e;
    public static final int abc_scrubber_track_mtrl_alpha = 0x7f07003f;
    public static final int abc_seekbar_thumb_material = 0x7f070040;
    public static final int abc_seekbar_tick_mark_material = 0x7f070041;
    public static final int abc_seekbar_track_material = 0x7f070042;
    public static final int abc_spinner_mtrl_am_alpha = 0x7f070043;
    public static final int abc_spinner_textfield_background_material = 0x7f070044;
    public static final int abc_switch_thumb_material = 0x7f070045;
    public static final int abc_switch_track_mtrl_alpha = 0x7f070046;
    public static final int abc_tab_indicator_material = 0x7f070047;
    public static final int abc_tab_indicator_mtrl_alpha = 0x7f070048;
    public static final int abc_text_cursor_material = 0x7f070049;
    public static final int abc_text_select_handle_left_mtrl_dark = 0x7f07004a;
    public static final int abc_text_select_handle_left_mtrl_light = 0x7f07004b;
    public static final int abc_text_select_handle_middle_mtrl_dark = 0x7f07004c;
    public static final int abc_text_select_handle_middle_mtrl_light = 0x7f07004d;
    public static final int abc_text_select_handle_right_mtrl_dark = 0x7f07004e;
    public static final int abc_text_select_handle_right_mtrl_light = 0x7f07004f;
    public static final int abc_textfield_activated_mtrl_alpha = 0x7f070050;
    public static final int abc_textfield_default_mtrl_alpha = 0x7f070051;
    public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f070052;
    public static final int abc_textfield_search_default_mtrl_alpha = 0x7f070053;
    public static final int abc_textfield_search_material = 0x7f070054;
    public static final int abc_vector_test = 0x7f070055;
    /**
     * Across the whole class, entry indices rise in the same order as the field names.
     * bg_round_blue (0x7f0700f4, entry 244) sorts after every abc_ name and before every live_
     * name, and its number falls between theirs too. Keep declarations in name order so this stays
     * true.
     */
    public static final int bg_round_blue = 0x7f0700f4;
    public static final int bg_round_white = 0x7f0700f5;
    /**
     * 0x7f070481 decodes as entry 0x481 = 4*256 + 8*16 + 1 = 1153. The same decoding applies to
     * every constant here.
     */
    public static final int live_loading_anim = 0x7f070481;
    public static final int live_loading_background = 0x7f070482;
    public static final int notification_action_background = 0x7f0704bf;
    public static final int notification_bg = 0x7f0704c0;
    public static final int notification_bg_low = 0x7f0704c1;
    public static final int notification_bg_low_normal = 0x7f0704c2;
    public static final int notification_bg_low_pressed = 0x7f0704c3;
    public static final int notification_bg_normal = 0x7f0704c4;
    public static final int notification_bg_normal_pressed = 0x7f0704c5;
    public static final int notification_icon_background = 0x7f0704c6;
    public static final int notification_template_icon_bg = 0x7f0704c7;
    public static final int notification_template_icon_low_bg = 0x7f0704c8;
    public static final int notification_tile_bg = 0x7f0704c9;
    public static final int notify_panel_notification_icon_bg = 0x7f0704ca;
    /**
     * None of these IDs is 0, and Android treats resource ID 0 as "no resource". A name lookup
     * such as Resources.getIdentifier that returns 0 therefore matches none of these fields, and
     * callers should check for 0 before using the result.
     */
    public static final int tooltip_frame_dark = 0x7f0705f0;
    public static final int tooltip_frame_light = 0x7f0705f1;
    /**
     * The tt_ block starts at 0x7f0705f8, which is entry 0x5f8 = 5*256 + 15*16 + 8 = 1528. All tt_
     * fields that follow have higher entries, up to 0x67f for tt_unmute.
     */
    public static final int tt_ad_download_progress_bar_horizontal = 0x7f0705f8;
    public static final int tt_ad_logo = 0x7f0705f9;
    public static final int tt_ad_logo_backup = 0x7f0705fa;
    public static final int tt_ad_logo_new = 0x7f0705fb;
    public static final int tt_ad_logo_small = 0x7f0705fc;
    public static final int tt_ad_skip_btn_bg = 0x7f0705fd;
    public static final int tt_adapter_baidu_logo = 0x7f0705fe;
    public static final int tt_adapter_gdt_logo = 0x7f0705ff;
    public static final int tt_adapter_ks_logo = 0x7f070600;
    public static final int tt_app_detail_back_btn = 0x7f070601;
    public static final int tt_app_detail_black = 0x7f070602;
    public static final int tt_app_detail_info = 0x7f070603;
    public static final int tt_appdownloader_action_bg = 0x7f070604;
    public static final int tt_appdownloader_action_new_bg = 0x7f070605;
    public static final int tt_appdownloader_ad_detail_download_progress = 0x7f070606;
    public static final int tt_appdownloader_detail_download_success_bg = 0x7f070607;
    public static final int tt_appdownloader_download_progress_bar_horizontal = 0x7f070608;
    public static final int tt_appdownloader_download_progress_bar_horizontal_new = 0x7f070609;
    public static final int tt_appdownloader_download_progress_bar_horizontal_night = 0x7f07060a;
    public static final int tt_arrow_down = 0x7f07060b;
    public static final int tt_arrow_left = 0x7f07060c;
    public static final int tt_arrow_right = 0x7f07060d;
    public static final int tt_arrow_up = 0x7f07060e;
    public static final int tt_back_video = 0x7f07060f;
    public static final int tt_blue_hand = 0x7f070611;
    public static final int tt_browser_progress_style = 0x7f070612;
    public static final int tt_close_btn = 0x7f070613;
    public static final int tt_close_move_details_normal = 0x7f070614;
    public static final int tt_copy_privacy_url_btn = 0x7f070615;
    public static final int tt_coupon_bg = 0x7f070616;
    public static final int tt_dislike_icon = 0x7f070617;
    public static final int tt_dislike_icon2 = 0x7f070618;
    public static final int tt_dislike_icon_inter_night = 0x7f070619;
    public static final int tt_dislike_icon_night = 0x7f07061a;
    public static final int tt_download_btn_bg = 0x7f07061b;
    public static final int tt_download_dialog_btn_bg = 0x7f07061c;
    public static final int tt_ecomm_page_backup_img = 0x7f07061d;
    public static final int tt_ecomm_page_btn_bg = 0x7f07061e;
    public static final int tt_ecomm_page_line = 0x7f07061f;
    public static final int tt_enlarge_video = 0x7f070620;
    public static final int tt_forward_video = 0x7f070621;
    public static final int tt_ic_back_light = 0x7f070623;
    public static final int tt_ic_top_again_bg = 0x7f070624;
    public static final int tt_ic_top_arrow_right = 0x7f070625;
    public static final int tt_icon_live_video = 0x7f070626;
    public static final int tt_im_fs_handle = 0x7f070627;
    public static final int tt_im_fs_tip = 0x7f070628;
    public static final int tt_live_ad_loading_btn_status = 0x7f07062a;
    public static final int tt_live_ad_status_icon = 0x7f07062b;
    public static final int tt_live_avatar_bg = 0x7f07062c;
    public static final int tt_live_feed_status_icon = 0x7f07062d;
    public static final int tt_live_icon_red = 0x7f07062e;
    public static final int tt_live_loading = 0x7f07062f;
    public static final int tt_live_video_loading_progress = 0x7f070630;
    public static final int tt_lu_backup_img = 0x7f070631;
    public static final int tt_mute = 0x7f070632;
    public static final int tt_new_pause_video = 0x7f070633;
    public static final int tt_new_play_video = 0x7f070634;
    public static final int tt_normalscreen_loading = 0x7f070635;
    public static final int tt_open_app_detail_download_btn_bg = 0x7f070636;
    public static final int tt_open_app_detail_list_item = 0x7f070637;
    public static final int tt_play_movebar_textpage = 0x7f070638;
    public static final int tt_playable_btn_bk = 0x7f070639;
    public static final int tt_playable_game_icon = 0x7f07063a;
    public static final int tt_ratingbar_empty_star2 = 0x7f07063b;
    public static final int tt_ratingbar_full_star2 = 0x7f07063c;
    public static final int tt_refreshing_video_textpage = 0x7f07063d;
    public static final int tt_refreshing_video_textpage_normal = 0x7f07063e;
    public static final int tt_refreshing_video_textpage_pressed = 0x7f07063f;
    public static final int tt_retain_gift = 0x7f070640;
    public static final int tt_reward_again_gift = 0x7f070641;
    public static final int tt_reward_auth_gold_icon = 0x7f070642;
    public static final int tt_reward_box_time_bg = 0x7f070643;
    public static final int tt_reward_browse_multi_icon = 0x7f070644;
    public static final int tt_reward_chest_box = 0x7f070645;
    public static final int tt_reward_chest_btn_bg = 0x7f070646;
    public static final int tt_reward_chest_gift2 = 0x7f070647;
    public static final int tt_reward_chest_gift_open2 = 0x7f070648;
    public static final int tt_reward_chest_tip = 0x7f070649;
    public static final int tt_reward_coin = 0x7f07064a;
    public static final int tt_reward_dislike_icon = 0x7f07064b;
    public static final int tt_reward_full_feedback = 0x7f07064c;
    public static final int tt_reward_full_mute = 0x7f07064d;
    public static final int tt_reward_full_unmute = 0x7f07064e;
    public static final int tt_right_arrow = 0x7f07064f;
    public static final int tt_saas_close = 0x7f070650;
    public static final int tt_shadow_fullscreen_top = 0x7f070651;
    public static final int tt_shop_page_red_bag = 0x7f070652;
    public static final int tt_shop_page_return = 0x7f070653;
    public static final int tt_shrink_fullscreen = 0x7f070654;
    public static final int tt_shrink_video = 0x7f070655;
    public static final int tt_skip_btn = 0x7f070656;
    public static final int tt_splash_ad_backup_bg = 0x7f070657;
    public static final int tt_splash_ad_backup_btn_bg = 0x7f070658;
    public static final int tt_splash_arrow = 0x7f070659;
    public static final int tt_splash_card_btn_bg = 0x7f07065a;
    public static final int tt_splash_card_close = 0x7f07065b;
    public static final int tt_splash_card_feedback_bg = 0x7f07065c;
    public static final int tt_splash_card_shake = 0x7f07065d;
    public static final int tt_splash_click_bar_go = 0x7f07065e;
    public static final int tt_splash_hand = 0x7f07065f;
    public static final int tt_splash_hand2 = 0x7f070660;
    public static final int tt_splash_hand3 = 0x7f070661;
    public static final int tt_splash_mute = 0x7f070662;
    public static final int tt_splash_rock = 0x7f070663;
    public static final int tt_splash_shake_hand = 0x7f070664;
    public static final int tt_splash_slide_right_bg = 0x7f070665;
    public static final int tt_splash_slide_right_circle = 0x7f070666;
    public static final int tt_splash_slide_up_10 = 0x7f070667;
    public static final int tt_splash_slide_up_arrow = 0x7f070668;
    public static final int tt_splash_slide_up_bg = 0x7f070669;
    public static final int tt_splash_slide_up_circle = 0x7f07066a;
    public static final int tt_splash_slide_up_finger = 0x7f07066b;
    public static final int tt_splash_twist = 0x7f07066c;
    public static final int tt_splash_unlock_btn_bg = 0x7f07066d;
    public static final int tt_splash_unlock_icon_empty = 0x7f07066e;
    public static final int tt_splash_unlock_image_arrow = 0x7f07066f;
    public static final int tt_splash_unlock_image_go = 0x7f070670;
    public static final int tt_splash_unmute = 0x7f070671;
    public static final int tt_star = 0x7f070672;
    public static final int tt_star_empty_bg = 0x7f070673;
    public static final int tt_star_full_bg = 0x7f070674;
    public static final int tt_star_thick = 0x7f070675;
    public static final int tt_stop_movebar_textpage = 0x7f070676;
    public static final int tt_suggestion_logo = 0x7f070677;
    public static final int tt_tooltip_people = 0x7f070678;
    public static final int tt_ugen_back = 0x7f070679;
    public static final int tt_ugen_close = 0x7f07067a;
    public static final int tt_ugen_logo = 0x7f07067b;
    public static final int tt_ugen_muted = 0x7f07067c;
    public static final int tt_ugen_rating_star = 0x7f07067d;
    public static final int tt_ugen_unmuted = 0x7f07067e;
    public static final int tt_unmute = 0x7f07067f;
    public static final int tt_user = 0x7f070680;
    public static final int tt_video_close_drawable = 0x7f070681;
    public static final int tt_video_loading_progress_bar = 0x7f070682;
    public static final int tt_white_hand = 0x7f070683;
    public static final int tt_white_righterbackicon_titlebar = 0x7f070684;
    public static final int tt_white_slide_up = 0x7f070685;
    public static final int tt_wriggle_union = 0x7f070686;
    public static final int tt_wriggle_union_white = 0x7f070687;
    /**
     * The ttdownloader_ fields close the class, running from entry 0x688 to 0x692. 0x692 = 6*256 +
     * 9*16 + 2 = 1682, the highest entry in this class. It is still far below the 16-bit limit of
     * 65535, so the type byte never overflows into the next one.
     */
    public static final int ttdownloader_bg_appinfo_btn = 0x7f070688;
    public static final int ttdownloader_bg_appinfo_dialog = 0x7f070689;
    public static final int ttdownloader_bg_button_blue_corner = 0x7f07068a;
    public static final int ttdownloader_bg_kllk_btn1 = 0x7f07068b;
    public static final int ttdownloader_bg_kllk_btn2 = 0x7f07068c;
    public static final int ttdownloader_bg_transparent = 0x7f07068d;
    public static final int ttdownloader_bg_white_corner = 0x7f07068e;
    public static final int ttdownloader_dash_line = 0x7f07068f;
    public static final int ttdownloader_icon_back_arrow = 0x7f070690;
    public static final int ttdownloader_icon_download = 0x7f070691;
    public static final int ttdownloader_icon_yes = 0x7f070692;

    /**
     * The private constructor, together with the final class modifier, stops the class from being
     * instantiated or subclassed. The class is only a holder for static constants, so an instance
     * would carry no state.
     */
    private R$drawable() {
    }
}
