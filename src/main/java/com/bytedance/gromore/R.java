package com.bytedance.gromore;

public final class R {

    /**
     * Drawable resource IDs, one per name, for calls such as Resources.getDrawable or
     * ImageView.setImageResource. Each field is a static final int initialised with a literal, so it
     * is a compile-time constant that javac copies into every class that reads it. Changing a value
     * here does not reach callers that were not recompiled; they keep the old number.
     */
    public static final class drawable {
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
        private drawable() {
        }
    }

    /**
     * These are int handles for string resources, passed to calls such as getString or setText. Each
     * number has to match the entry the resource table holds under the same name. A handle that points
     * at another entry shows the wrong text. A handle with no entry makes the lookup throw
     * Resources.NotFoundException. The initialized fields are compile-time constants, so callers
     * compiled earlier keep the old numbers if a value is edited here.
     */
    public static final class string {
        /**
         * All ids share the high half 0x7f10, and the low half rises as the names go in alphabetical
         * order. For example, abc_action_bar_home_description is 0x7f100005 and
         * abc_action_bar_up_description is 0x7f100006. No two fields may share a number, or two names
         * would resolve to the same text.
         */
        public static final int abc_action_bar_home_description = 0x7f100005;

        public static final int abc_action_bar_up_description = 0x7f100006;

        public static final int abc_action_menu_overflow_description = 0x7f100007;

        public static final int abc_action_mode_done = 0x7f100008;

        public static final int abc_activity_chooser_view_see_all = 0x7f100009;

        public static final int abc_activitychooserview_choose_application = 0x7f10000a;

        public static final int abc_capital_off = 0x7f10000b;

        public static final int abc_capital_on = 0x7f10000c;

        public static final int abc_menu_alt_shortcut_label = 0x7f10000d;

        public static final int abc_menu_ctrl_shortcut_label = 0x7f10000e;

        public static final int abc_menu_delete_shortcut_label = 0x7f10000f;

        public static final int abc_menu_enter_shortcut_label = 0x7f100010;

        public static final int abc_menu_function_shortcut_label = 0x7f100011;

        public static final int abc_menu_meta_shortcut_label = 0x7f100012;

        public static final int abc_menu_shift_shortcut_label = 0x7f100013;

        public static final int abc_menu_space_shortcut_label = 0x7f100014;

        public static final int abc_menu_sym_shortcut_label = 0x7f100015;

        public static final int abc_prepend_shortcut_label = 0x7f100016;

        public static final int abc_search_hint = 0x7f100017;

        public static final int abc_searchview_description_clear = 0x7f100018;

        public static final int abc_searchview_description_query = 0x7f100019;

        public static final int abc_searchview_description_search = 0x7f10001a;

        public static final int abc_searchview_description_submit = 0x7f10001b;

        public static final int abc_searchview_description_voice = 0x7f10001c;

        public static final int abc_shareactionprovider_share_with = 0x7f10001d;

        public static final int abc_shareactionprovider_share_with_application = 0x7f10001e;

        public static final int abc_toolbar_collapse_description = 0x7f10001f;

        public static final int app_name = 0x7f10006d;

        public static final int live_in_loading = 0x7f1001b9;

        /**
         * Unlike every other field here, this one has no initializer and gets its value in the static
         * block below. That means it is not a compile-time constant. Other classes read it at run time,
         * after this class is initialized, instead of having the number copied into their own bytecode.
         * It also cannot be used as a case label in a switch statement. Turning it back into an inline
         * constant would change that behaviour for every caller.
         */
        public static final int live_in_loading_failed;

        public static final int search_menu_title = 0x7f10020c;

        public static final int status_bar_notification_info_overflow = 0x7f100248;

        public static final int tt_00_00 = 0x7f10027d;

        public static final int tt_ad = 0x7f10027e;

        public static final int tt_ad_logo_txt = 0x7f10027f;

        public static final int tt_agg_page_close = 0x7f100280;

        public static final int tt_app_name = 0x7f100281;

        public static final int tt_app_privacy_dialog_title = 0x7f100282;

        public static final int tt_appdownloader_button_cancel_download = 0x7f100283;

        public static final int tt_appdownloader_button_queue_for_wifi = 0x7f100284;

        public static final int tt_appdownloader_button_start_now = 0x7f100285;

        public static final int tt_appdownloader_download_percent = 0x7f100286;

        public static final int tt_appdownloader_download_remaining = 0x7f100287;

        public static final int tt_appdownloader_download_unknown_title = 0x7f100288;

        public static final int tt_appdownloader_duration_hours = 0x7f100289;

        public static final int tt_appdownloader_duration_minutes = 0x7f10028a;

        public static final int tt_appdownloader_duration_seconds = 0x7f10028b;

        public static final int tt_appdownloader_jump_unknown_source = 0x7f10028c;

        public static final int tt_appdownloader_label_cancel = 0x7f10028d;

        public static final int tt_appdownloader_label_cancel_directly = 0x7f10028e;

        public static final int tt_appdownloader_label_ok = 0x7f10028f;

        public static final int tt_appdownloader_label_reserve_wifi = 0x7f100290;

        public static final int tt_appdownloader_notification_download = 0x7f100291;

        public static final int tt_appdownloader_notification_download_complete_open = 0x7f100292;

        public static final int tt_appdownloader_notification_download_complete_with_install = 0x7f100293;

        public static final int tt_appdownloader_notification_download_complete_without_install = 0x7f100294;

        public static final int tt_appdownloader_notification_download_continue = 0x7f100295;

        public static final int tt_appdownloader_notification_download_delete = 0x7f100296;

        public static final int tt_appdownloader_notification_download_failed = 0x7f100297;

        public static final int tt_appdownloader_notification_download_install = 0x7f100298;

        public static final int tt_appdownloader_notification_download_open = 0x7f100299;

        public static final int tt_appdownloader_notification_download_pause = 0x7f10029a;

        public static final int tt_appdownloader_notification_download_restart = 0x7f10029b;

        public static final int tt_appdownloader_notification_download_resume = 0x7f10029c;

        public static final int tt_appdownloader_notification_download_space_failed = 0x7f10029d;

        public static final int tt_appdownloader_notification_download_waiting_net = 0x7f10029e;

        public static final int tt_appdownloader_notification_download_waiting_wifi = 0x7f10029f;

        public static final int tt_appdownloader_notification_downloading = 0x7f1002a0;

        public static final int tt_appdownloader_notification_install_finished_open = 0x7f1002a1;

        public static final int tt_appdownloader_notification_insufficient_space_error = 0x7f1002a2;

        public static final int tt_appdownloader_notification_need_wifi_for_size = 0x7f1002a3;

        public static final int tt_appdownloader_notification_no_internet_error = 0x7f1002a4;

        public static final int tt_appdownloader_notification_no_wifi_and_in_net = 0x7f1002a5;

        public static final int tt_appdownloader_notification_paused_in_background = 0x7f1002a6;

        public static final int tt_appdownloader_notification_pausing = 0x7f1002a7;

        public static final int tt_appdownloader_notification_prepare = 0x7f1002a8;

        public static final int tt_appdownloader_notification_request_btn_no = 0x7f1002a9;

        public static final int tt_appdownloader_notification_request_btn_yes = 0x7f1002aa;

        public static final int tt_appdownloader_notification_request_message = 0x7f1002ab;

        public static final int tt_appdownloader_notification_request_title = 0x7f1002ac;

        public static final int tt_appdownloader_notification_waiting_download_complete_handler = 0x7f1002ad;

        public static final int tt_appdownloader_resume_in_wifi = 0x7f1002ae;

        public static final int tt_appdownloader_tip = 0x7f1002af;

        public static final int tt_appdownloader_wifi_recommended_body = 0x7f1002b0;

        public static final int tt_appdownloader_wifi_recommended_title = 0x7f1002b1;

        public static final int tt_appdownloader_wifi_required_body = 0x7f1002b2;

        public static final int tt_appdownloader_wifi_required_title = 0x7f1002b3;

        public static final int tt_application_detail = 0x7f1002b4;

        public static final int tt_auto_play_cancel_text = 0x7f1002b5;

        public static final int tt_cancel = 0x7f1002b6;

        public static final int tt_change_other = 0x7f1002b7;

        public static final int tt_click_replay = 0x7f1002b8;

        public static final int tt_comment_num = 0x7f1002b9;

        public static final int tt_comment_num_backup = 0x7f1002ba;

        public static final int tt_comment_score = 0x7f1002bb;

        public static final int tt_common_download_app_detail = 0x7f1002bc;

        public static final int tt_common_download_app_privacy = 0x7f1002bd;

        public static final int tt_common_download_cancel = 0x7f1002be;

        public static final int tt_confirm_download = 0x7f1002bf;

        public static final int tt_confirm_download_have_app_name = 0x7f1002c0;

        public static final int tt_dislike_comment_hint = 0x7f1002c1;

        public static final int tt_dislike_feedback_repeat = 0x7f1002c2;

        public static final int tt_dislike_feedback_success = 0x7f1002c3;

        public static final int tt_dislike_header_tv_back = 0x7f1002c4;

        public static final int tt_dislike_header_tv_title = 0x7f1002c5;

        public static final int tt_dislike_other_suggest = 0x7f1002c6;

        public static final int tt_dislike_other_suggest_out = 0x7f1002c7;

        public static final int tt_dislike_submit = 0x7f1002c8;

        public static final int tt_download = 0x7f1002c9;

        public static final int tt_download_finish = 0x7f1002ca;

        public static final int tt_ecomm_page_reward_acquire = 0x7f1002cb;

        public static final int tt_ecomm_page_reward_slide_tip = 0x7f1002cc;

        public static final int tt_ecomm_page_reward_tip = 0x7f1002cd;

        public static final int tt_ensure_exit = 0x7f1002ce;

        public static final int tt_feedback = 0x7f1002cf;

        public static final int tt_full_screen_skip_tx = 0x7f1002d0;

        public static final int tt_image_download_apk = 0x7f1002d1;

        public static final int tt_install = 0x7f1002d2;

        public static final int tt_label_cancel = 0x7f1002d3;

        public static final int tt_label_ok = 0x7f1002d4;

        public static final int tt_live_back_btn = 0x7f1002d5;

        public static final int tt_live_fans_text = 0x7f1002d6;

        public static final int tt_live_feed_btn = 0x7f1002d7;

        public static final int tt_live_feed_logo = 0x7f1002d8;

        public static final int tt_live_finish = 0x7f1002d9;

        public static final int tt_live_full_reward_btn = 0x7f1002da;

        public static final int tt_live_loading_btn = 0x7f1002db;

        public static final int tt_live_loading_text = 0x7f1002dc;

        public static final int tt_live_watch_text = 0x7f1002dd;

        public static final int tt_logo_cn = 0x7f1002de;

        public static final int tt_logo_en = 0x7f1002df;

        public static final int tt_mediation_format_adapter_name = 0x7f1002e0;

        public static final int tt_mediation_format_error_msg = 0x7f1002e1;

        public static final int tt_mediation_format_no_ad_error_msg = 0x7f1002e2;

        public static final int tt_mediation_format_setting_error_msg = 0x7f1002e3;

        public static final int tt_mediation_format_show_success_msg = 0x7f1002e4;

        public static final int tt_mediation_format_success_msg = 0x7f1002e5;

        public static final int tt_mediation_label_cancel = 0x7f1002e6;

        public static final int tt_mediation_label_ok = 0x7f1002e7;

        public static final int tt_mediation_permission_denied = 0x7f1002e8;

        public static final int tt_mediation_request_permission_descript_external_storage = 0x7f1002e9;

        public static final int tt_mediation_request_permission_descript_location = 0x7f1002ea;

        public static final int tt_mediation_request_permission_descript_read_phone_state = 0x7f1002eb;

        public static final int tt_no_network = 0x7f1002ec;

        public static final int tt_open_app_detail_developer = 0x7f1002ed;

        public static final int tt_open_app_detail_privacy = 0x7f1002ee;

        public static final int tt_open_app_detail_privacy_list = 0x7f1002ef;

        public static final int tt_open_app_name = 0x7f1002f0;

        public static final int tt_open_app_version = 0x7f1002f1;

        public static final int tt_open_landing_page_app_name = 0x7f1002f2;

        public static final int tt_permission_denied = 0x7f1002f3;

        public static final int tt_permission_list = 0x7f1002f4;

        public static final int tt_privacy_back = 0x7f1002f5;

        public static final int tt_privacy_policy = 0x7f1002f6;

        public static final int tt_privacy_start_download = 0x7f1002f7;

        public static final int tt_quit = 0x7f1002f8;

        public static final int tt_request_permission_descript_external_storage = 0x7f1002f9;

        public static final int tt_request_permission_descript_location = 0x7f1002fa;

        public static final int tt_request_permission_descript_read_phone_state = 0x7f1002fb;

        public static final int tt_retain_tips_message = 0x7f1002fc;

        public static final int tt_reward_auto_jump_live = 0x7f1002fd;

        public static final int tt_reward_empty = 0x7f1002fe;

        public static final int tt_reward_feedback = 0x7f1002ff;

        public static final int tt_reward_full_skip_count_down = 0x7f100300;

        public static final int tt_reward_live_dialog_btn_text = 0x7f100301;

        public static final int tt_reward_live_dialog_cancel_count_down_text = 0x7f100302;

        public static final int tt_reward_live_dialog_cancel_text = 0x7f100303;

        public static final int tt_reward_live_grant = 0x7f100304;

        public static final int tt_reward_screen_skip_tx = 0x7f100305;

        public static final int tt_reward_slip_up_lp_tip = 0x7f100306;

        public static final int tt_reward_slip_up_tip = 0x7f100307;

        public static final int tt_reward_slip_up_tip2 = 0x7f100308;

        public static final int tt_slide_up_3d = 0x7f100309;

        public static final int tt_splash_backup_ad_btn = 0x7f10030a;

        public static final int tt_splash_backup_ad_title = 0x7f10030b;

        public static final int tt_splash_brush_mask_hint = 0x7f10030c;

        public static final int tt_splash_brush_mask_title = 0x7f10030d;

        public static final int tt_splash_click_bar_text = 0x7f10030e;

        public static final int tt_splash_default_click_shake = 0x7f10030f;

        public static final int tt_splash_rock_desc = 0x7f100310;

        public static final int tt_splash_rock_text = 0x7f100311;

        public static final int tt_splash_rock_top = 0x7f100312;

        public static final int tt_splash_rock_top_text = 0x7f100313;

        public static final int tt_splash_skip_tv_text = 0x7f100314;

        public static final int tt_splash_wriggle_text = 0x7f100315;

        public static final int tt_splash_wriggle_top_text = 0x7f100316;

        public static final int tt_splash_wriggle_top_text_style_17 = 0x7f100317;

        public static final int tt_text_privacy_app_version = 0x7f100318;

        public static final int tt_text_privacy_development = 0x7f100319;

        public static final int tt_tip = 0x7f10031a;

        public static final int tt_unlike = 0x7f10031b;

        public static final int tt_video_bytesize = 0x7f10031c;

        public static final int tt_video_bytesize_M = 0x7f10031d;

        public static final int tt_video_bytesize_MB = 0x7f10031e;

        public static final int tt_video_continue_play = 0x7f10031f;

        public static final int tt_video_dial_phone = 0x7f100320;

        public static final int tt_video_dial_replay = 0x7f100321;

        public static final int tt_video_download_apk = 0x7f100322;

        public static final int tt_video_mobile_go_detail = 0x7f100323;

        public static final int tt_video_retry_des_txt = 0x7f100324;

        public static final int tt_video_without_wifi_tips = 0x7f100325;

        public static final int tt_web_title_default = 0x7f100326;

        public static final int tt_will_play = 0x7f100327;

        static {
            // A blank final must be assigned exactly once in the static initializer. Removing this line or
            // adding a second assignment is a compile error. The value is one above live_in_loading
            // (0x7f1001b9 + 1 = 0x7f1001ba), which keeps the numbering in step with the surrounding names.
            live_in_loading_failed = 0x7f1001ba;
        }

        /**
         * The class only carries static ids, so the private constructor stops anyone from creating an
         * instance.
         */
        private string() {
        }
    }
}
