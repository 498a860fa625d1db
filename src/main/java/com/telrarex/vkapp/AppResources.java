/*
 * Holds only int constants, sorted into seven nested classes by kind of resource, with no methods
 * and no state that changes. Callers read a value by its qualified name, such as
 * AppResources.StringRes.app_name. The nested class is what tells apart entries that share a name,
 * because several names recur across kinds with different values. Each field is a compile-time
 * constant, so Java copies its value into any class that reads it at build time. If a value here
 * changes, every reader must be rebuilt, or it keeps the old number. The value ranges of the seven
 * classes never overlap.
 */
package com.telrarex.vkapp;

// Resource identifiers of the app's strings, raw files, menus, layouts, views, drawables and colors.
public final class AppResources {

    /**
     * Ids of 136 text entries. Values rise by one per line in the order the names sort, except at
     * three skips: 2131558450 is followed by 2131558452, 2131558459 by 2131558466, and 2131558525
     * by 2131558527. The range from 2131558400 to 2131558543 spans 144 values, so eight values in
     * it belong to no constant here. Never reach a string by adding an offset to a neighbour's id;
     * refer to it by name only.
     */
    public static final class StringRes {
        /**
         * The abc_ entries open the class at 2131558400, which is a multiple of 65536, and run
         * without a gap to 2131558430, which makes 31 ids. New names are placed by where they
         * sort, not grouped by screen. Adding one in the middle shifts the values of all later
         * names.
         */
        public static final int abc_action_bar_home_description = 2131558400;
        public static final int abc_action_bar_home_description_format = 2131558401;
        public static final int abc_action_bar_home_subtitle_description_format = 2131558402;
        public static final int abc_action_bar_up_description = 2131558403;
        public static final int abc_action_menu_overflow_description = 2131558404;
        public static final int abc_action_mode_done = 2131558405;
        public static final int abc_activity_chooser_view_see_all = 2131558406;
        public static final int abc_activitychooserview_choose_application = 2131558407;
        public static final int abc_capital_off = 2131558408;
        public static final int abc_capital_on = 2131558409;
        /**
         * These twelve font_family entries live in the string class, even though they are named
         * after font families. They identify text values, so read them as strings, not as font
         * resources.
         */
        public static final int abc_font_family_body_1_material = 2131558410;
        public static final int abc_font_family_body_2_material = 2131558411;
        public static final int abc_font_family_button_material = 2131558412;
        public static final int abc_font_family_caption_material = 2131558413;
        public static final int abc_font_family_display_1_material = 2131558414;
        public static final int abc_font_family_display_2_material = 2131558415;
        public static final int abc_font_family_display_3_material = 2131558416;
        public static final int abc_font_family_display_4_material = 2131558417;
        public static final int abc_font_family_headline_material = 2131558418;
        public static final int abc_font_family_menu_material = 2131558419;
        public static final int abc_font_family_subhead_material = 2131558420;
        public static final int abc_font_family_title_material = 2131558421;
        public static final int abc_search_hint = 2131558422;
        public static final int abc_searchview_description_clear = 2131558423;
        public static final int abc_searchview_description_query = 2131558424;
        public static final int abc_searchview_description_search = 2131558425;
        public static final int abc_searchview_description_submit = 2131558426;
        public static final int abc_searchview_description_voice = 2131558427;
        public static final int abc_shareactionprovider_share_with = 2131558428;
        public static final int abc_shareactionprovider_share_with_application = 2131558429;
        public static final int abc_toolbar_collapse_description = 2131558430;
        /**
         * The four add_comment_ entries are consecutive, from 2131558431 to 2131558434.
         * btn_add_comment further down is a separate name. It has one value here (2131558441) and
         * an unrelated value in IdRes (2131165211), so always name the class when using it.
         */
        public static final int add_comment_add = 2131558431;
        public static final int add_comment_sending = 2131558432;
        public static final int add_comment_thanks = 2131558433;
        public static final int add_comment_title = 2131558434;
        /**
         * The five entries whose names end in _key, from 2131558435 to 2131558439, are only lookup
         * ids of string entries. The key text itself is not part of these constants and has to be
         * read through the id.
         */
        public static final int admob_interstitial_key = 2131558435;
        public static final int admob_key = 2131558436;
        public static final int admob_native_key = 2131558437;
        public static final int admob_rewarded_key = 2131558438;
        public static final int app_metrica_key = 2131558439;
        public static final int app_name = 2131558440;
        /**
         * The nine btn_ text entries run from 2131558441 to 2131558449. Only btn_add_comment
         * shares its name with a view id. The other view ids with a btn_ prefix, btn_reconnect and
         * btn_show_new, differ in spelling from these text names, so no rule turns one name into
         * the other.
         */
        public static final int btn_add_comment = 2131558441;
        public static final int btn_expand_text = 2131558442;
        public static final int btn_payment_buy = 2131558443;
        public static final int btn_profile_save = 2131558444;
        public static final int btn_profile_select_account = 2131558445;
        public static final int btn_profile_select_gender = 2131558446;
        public static final int btn_seen_posts = 2131558447;
        public static final int btn_show_new_posts = 2131558448;
        public static final int btn_try_again = 2131558449;
        /**
         * This entry has the value 2131558450. The next constant has the value 2131558452, so the
         * sequence skips one value at this point.
         */
        public static final int common_google_play_services_unknown_issue = 2131558450;
        public static final int dialog_cancel = 2131558452;
        /**
         * The seven exo_controls_ text entries are consecutive, from 2131558453 to 2131558459.
         * DrawableRes has six exo_controls_ names. They have the same stems but no _description
         * suffix and no stop entry, and their values are unrelated.
         */
        public static final int exo_controls_fastforward_description = 2131558453;
        public static final int exo_controls_next_description = 2131558454;
        public static final int exo_controls_pause_description = 2131558455;
        public static final int exo_controls_play_description = 2131558456;
        public static final int exo_controls_previous_description = 2131558457;
        public static final int exo_controls_rewind_description = 2131558458;
        public static final int exo_controls_stop_description = 2131558459;
        /**
         * img has the value 2131558466, seven past the last exo_controls_ entry at 2131558459, so
         * six values lie unused between them. The name is used as it stands.
         */
        public static final int img = 2131558466;
        /**
         * label_no_comments and label_no_posts also exist in IdRes, with the values 2131165254 and
         * 2131165255. The same name gives a text id here and a view id there.
         */
        public static final int label_loading_comments = 2131558467;
        public static final int label_no_comments = 2131558468;
        public static final int label_no_posts = 2131558469;
        /**
         * There are eleven menu_item_ text entries, from 2131558470 to 2131558480. Eight of these
         * names also appear in IdRes, with values from 2131165264 to 2131165271. The other three
         * appear only here, so no view id has the same name as them.
         */
        public static final int menu_item_all_posts = 2131558470;
        public static final int menu_item_favorites = 2131558471;
        public static final int menu_item_info = 2131558472;
        public static final int menu_item_my_likes = 2131558473;
        public static final int menu_item_open_google_play = 2131558474;
        public static final int menu_item_payment = 2131558475;
        public static final int menu_item_privacy = 2131558476;
        public static final int menu_item_profile = 2131558477;
        public static final int menu_item_search = 2131558478;
        public static final int menu_item_share_app = 2131558479;
        public static final int menu_item_update = 2131558480;
        /**
         * The seventeen msg_ entries run without a gap from 2131558481 to 2131558497. Inside this
         * group, names that share a stem stay next to each other, as msg_like (2131558489) and
         * msg_like_before (2131558490) show.
         */
        public static final int msg_account_permission = 2131558481;
        public static final int msg_favorite_added = 2131558482;
        public static final int msg_favorite_removed = 2131558483;
        public static final int msg_image_cannot_be_loaded = 2131558484;
        public static final int msg_image_cannot_be_saved_in_tmp = 2131558485;
        public static final int msg_image_permission = 2131558486;
        public static final int msg_image_saved = 2131558487;
        public static final int msg_image_unavailable = 2131558488;
        public static final int msg_like = 2131558489;
        public static final int msg_like_before = 2131558490;
        /**
         * msg_network_is_unreachable (2131558491) and network_is_unreachable (2131558498) are two
         * distinct ids. The names differ only by the msg_ prefix, so using one in place of the
         * other quietly points at a different string entry.
         */
        public static final int msg_network_is_unreachable = 2131558491;
        public static final int msg_new_posts_loaded = 2131558492;
        public static final int msg_no_update = 2131558493;
        public static final int msg_server_unavailable = 2131558494;
        public static final int msg_show_group = 2131558495;
        public static final int msg_update_posts = 2131558496;
        public static final int msg_update_posts_request_limit = 2131558497;
        public static final int network_is_unreachable = 2131558498;
        /**
         * The thirteen payment_ entries run from 2131558499 to 2131558511. They sort as text, not
         * by time span. So payment_sub_one_month_label (2131558504) comes before
         * payment_sub_one_week_label (2131558505), and six_months (2131558507) comes before
         * three_months (2131558508). Code must not infer duration order from id order.
         */
        public static final int payment_buy_subscription = 2131558499;
        public static final int payment_error = 2131558500;
        public static final int payment_load_available_subs = 2131558501;
        public static final int payment_rewarded_ad_loading = 2131558502;
        public static final int payment_rewarded_ad_loading_fail = 2131558503;
        /**
         * Each of the five payment_sub_*_label names has a stem that matches an IdRes
         * payment_option_* name. For example, payment_sub_one_week_label is 2131558505 here and
         * payment_option_one_week is 2131165287 there. Any pairing between them has to be made by
         * name, because the values share no offset.
         */
        public static final int payment_sub_one_month_label = 2131558504;
        public static final int payment_sub_one_week_label = 2131558505;
        public static final int payment_sub_short_time_label = 2131558506;
        public static final int payment_sub_six_months_label = 2131558507;
        public static final int payment_sub_three_months_label = 2131558508;
        /**
         * payment_subs_label (2131558509) and payment_your_subs_label (2131558511) reuse their
         * names in IdRes as view ids 2131165293 and 2131165296. payment_thank_you sits between the
         * two only because of sort order.
         */
        public static final int payment_subs_label = 2131558509;
        public static final int payment_thank_you = 2131558510;
        public static final int payment_your_subs_label = 2131558511;
        /**
         * The fourteen profile_ text entries run from 2131558512 to 2131558525. The four gender
         * entries sort as female, label, male, not_selected. So their values, 2131558514 to
         * 2131558517, follow spelling, not any order of choices a caller might show.
         */
        public static final int profile_account_error = 2131558512;
        public static final int profile_disable_gif_label = 2131558513;
        public static final int profile_gender_female_label = 2131558514;
        public static final int profile_gender_label = 2131558515;
        public static final int profile_gender_male_label = 2131558516;
        public static final int profile_gender_not_selected_label = 2131558517;
        public static final int profile_large_text_size_label = 2131558518;
        public static final int profile_loading_label = 2131558519;
        public static final int profile_name_label = 2131558520;
        public static final int profile_saved = 2131558521;
        public static final int profile_select_account_title = 2131558522;
        public static final int profile_select_gender_title = 2131558523;
        public static final int profile_updating_label = 2131558524;
        public static final int profile_username_label = 2131558525;
        /**
         * The seven entries s1 to s7 take consecutive values from 2131558527 to 2131558533. They
         * start right after the skipped value 2131558526, and they sort before search_ because a
         * digit sorts before a letter.
         */
        public static final int s1 = 2131558527;
        public static final int s2 = 2131558528;
        public static final int s3 = 2131558529;
        public static final int s4 = 2131558530;
        public static final int s5 = 2131558531;
        public static final int s6 = 2131558532;
        public static final int s7 = 2131558533;
        /**
         * The eight search_ text entries run from 2131558534 to 2131558541. search_applied_text
         * and search_hint have view id counterparts with different names in IdRes,
         * search_btn_applied_text and search_src_text.
         */
        public static final int search_applied_text = 2131558534;
        public static final int search_btn_find = 2131558535;
        public static final int search_hint = 2131558536;
        public static final int search_limit_100 = 2131558537;
        public static final int search_limit_advice = 2131558538;
        public static final int search_menu_title = 2131558539;
        public static final int search_nothing_found = 2131558540;
        public static final int search_title = 2131558541;
        public static final int share_using = 2131558542;
        /**
         * This is the highest string id, 2131558543. Any int above it or below 2131558400 lies
         * outside this class. Inside that range, one of the eight skipped values also matches no
         * constant here.
         */
        public static final int status_bar_notification_info_overflow = 2131558543;
    }

    /**
     * Holds a single raw entry, 2131492864, which is a multiple of 65536 and so the first value of
     * its range. It is read as a stream of bytes rather than as a parsed value.
     */
    public static final class RawRes {
        public static final int raw_posts = 2131492864;
    }

    /**
     * Holds a single menu entry, 2131361792, also a multiple of 65536. The name menu is also used
     * in DrawableRes with the value 2131099742, so the class qualifier decides whether code gets
     * the menu or the image.
     */
    public static final class MenuRes {
        public static final int menu = 2131361792;
    }

    /**
     * Ids of 55 layouts, running without a gap from 2131296256, a multiple of 65536, to
     * 2131296310. Values rise by one per line in name order. For example, main is 31 places past
     * the start: 2131296287 − 2131296256 = 31. Inserting a name shifts every later value.
     */
    public static final class LayoutRes {
        /**
         * The 26 abc_ layouts fill the first values, from 2131296256 to 2131296281. Any layout
         * name that sorts before comment must go into this run.
         */
        public static final int abc_action_bar_title_item = 2131296256;
        public static final int abc_action_bar_up_container = 2131296257;
        public static final int abc_action_bar_view_list_nav_layout = 2131296258;
        public static final int abc_action_menu_item_layout = 2131296259;
        public static final int abc_action_menu_layout = 2131296260;
        public static final int abc_action_mode_bar = 2131296261;
        public static final int abc_action_mode_close_item_material = 2131296262;
        public static final int abc_activity_chooser_view = 2131296263;
        public static final int abc_activity_chooser_view_list_item = 2131296264;
        public static final int abc_alert_dialog_button_bar_material = 2131296265;
        public static final int abc_alert_dialog_material = 2131296266;
        public static final int abc_alert_dialog_title_material = 2131296267;
        public static final int abc_dialog_title_material = 2131296268;
        public static final int abc_expanded_menu_layout = 2131296269;
        public static final int abc_list_menu_item_checkbox = 2131296270;
        public static final int abc_list_menu_item_icon = 2131296271;
        public static final int abc_list_menu_item_layout = 2131296272;
        public static final int abc_list_menu_item_radio = 2131296273;
        public static final int abc_popup_menu_header_item_layout = 2131296274;
        public static final int abc_popup_menu_item_layout = 2131296275;
        public static final int abc_screen_content_include = 2131296276;
        public static final int abc_screen_simple = 2131296277;
        public static final int abc_screen_simple_overlay_action_mode = 2131296278;
        public static final int abc_screen_toolbar = 2131296279;
        public static final int abc_search_dropdown_item_icons_2line = 2131296280;
        public static final int abc_search_view = 2131296281;
        public static final int abc_select_dialog_material = 2131296282;
        /**
         * comment (2131296283) is also a name in DrawableRes, with the value 2131099731, and
         * comments sits directly after it here. The singular and plural names differ by one
         * letter, and picking the wrong one inflates a different layout.
         */
        public static final int comment = 2131296283;
        public static final int comments = 2131296284;
        /**
         * The two exo_ layouts, 2131296285 and 2131296286, share no value with the exo_controls_
         * strings or drawables, even where the names are close.
         */
        public static final int exo_playback_control_view = 2131296285;
        public static final int exo_simple_player_view = 2131296286;
        public static final int main = 2131296287;
        /**
         * The fifteen notification_ layouts run from 2131296288 to 2131296302. Longer names that
         * extend a shorter one come after it, as notification_template_big_media (2131296292) and
         * notification_template_big_media_custom (2131296293) show.
         */
        public static final int notification_action = 2131296288;
        public static final int notification_action_tombstone = 2131296289;
        public static final int notification_media_action = 2131296290;
        public static final int notification_media_cancel_action = 2131296291;
        public static final int notification_template_big_media = 2131296292;
        public static final int notification_template_big_media_custom = 2131296293;
        public static final int notification_template_big_media_narrow = 2131296294;
        public static final int notification_template_big_media_narrow_custom = 2131296295;
        public static final int notification_template_custom_big = 2131296296;
        public static final int notification_template_icon_group = 2131296297;
        public static final int notification_template_lines_media = 2131296298;
        public static final int notification_template_media = 2131296299;
        public static final int notification_template_media_custom = 2131296300;
        public static final int notification_template_part_chronometer = 2131296301;
        public static final int notification_template_part_time = 2131296302;
        /**
         * payment, post and profile are layout ids. Many IdRes names start with the same words,
         * such as payment_title, post_image and profile_title, but those are view ids inside a
         * layout, not layouts.
         */
        public static final int payment = 2131296303;
        public static final int post = 2131296304;
        public static final int profile = 2131296305;
        public static final int select_dialog_item_material = 2131296306;
        public static final int select_dialog_multichoice_material = 2131296307;
        public static final int select_dialog_singlechoice_material = 2131296308;
        /**
         * start (2131296309) is the only layout name here that begins with st; it sorts just
         * before support_simple_spinner_dropdown_item, the last and highest layout id.
         */
        public static final int start = 2131296309;
        public static final int support_simple_spinner_dropdown_item = 2131296310;
    }

    /**
     * Ids of 210 views, running without a gap from 2131165184, a multiple of 65536, to 2131165393.
     * Values follow ASCII name order, where digits and capital letters sort before the underscore.
     * So title (2131165384) comes before titleDividerNoCustom (2131165385), which comes before
     * title_template (2131165386).
     */
    public static final class IdRes {
        /**
         * action0 is the first id, 2131165184, because the digit sorts before the underscore in
         * action_bar. The 19 names starting with action or actions take the values up to
         * 2131165202.
         */
        public static final int action0 = 2131165184;
        public static final int action_bar = 2131165185;
        public static final int action_bar_activity_content = 2131165186;
        public static final int action_bar_container = 2131165187;
        public static final int action_bar_root = 2131165188;
        public static final int action_bar_spinner = 2131165189;
        public static final int action_bar_subtitle = 2131165190;
        public static final int action_bar_title = 2131165191;
        public static final int action_container = 2131165192;
        public static final int action_context_bar = 2131165193;
        public static final int action_divider = 2131165194;
        public static final int action_image = 2131165195;
        public static final int action_menu_divider = 2131165196;
        public static final int action_menu_presenter = 2131165197;
        public static final int action_mode_bar = 2131165198;
        public static final int action_mode_bar_stub = 2131165199;
        public static final int action_mode_close_button = 2131165200;
        public static final int action_text = 2131165201;
        public static final int actions = 2131165202;
        public static final int activity_chooser_view_content = 2131165203;
        public static final int add = 2131165204;
        public static final int alertTitle = 2131165205;
        public static final int always = 2131165206;
        public static final int async = 2131165207;
        public static final int beginning = 2131165208;
        public static final int blocking = 2131165209;
        public static final int bottom = 2131165210;
        /**
         * The three btn_ view ids are consecutive, from 2131165211 to 2131165213. buttonPanel
         * follows at 2131165214 because btn_ sorts before bu.
         */
        public static final int btn_add_comment = 2131165211;
        public static final int btn_reconnect = 2131165212;
        public static final int btn_show_new = 2131165213;
        public static final int buttonPanel = 2131165214;
        public static final int cancel_action = 2131165215;
        public static final int checkbox = 2131165216;
        public static final int chronometer = 2131165217;
        public static final int collapseActionView = 2131165218;
        /**
         * The six comment_ ids run from 2131165219 to 2131165224, and comments_view follows at
         * 2131165225. They are view ids, unrelated to the comment layout or drawable values.
         */
        public static final int comment_brief = 2131165219;
        public static final int comment_date = 2131165220;
        public static final int comment_image = 2131165221;
        public static final int comment_preview = 2131165222;
        public static final int comment_text = 2131165223;
        public static final int comment_username = 2131165224;
        public static final int comments_view = 2131165225;
        public static final int contentPanel = 2131165226;
        public static final int control = 2131165227;
        public static final int custom = 2131165228;
        public static final int customPanel = 2131165229;
        public static final int decor_content_parent = 2131165230;
        public static final int default_activity_button = 2131165231;
        public static final int disableHome = 2131165232;
        public static final int edit_query = 2131165233;
        public static final int end = 2131165234;
        public static final int end_padder = 2131165235;
        public static final int expand_activities_button = 2131165236;
        public static final int expanded_menu = 2131165237;
        public static final int ffwd = 2131165238;
        public static final int fit = 2131165239;
        public static final int fixed_height = 2131165240;
        public static final int fixed_width = 2131165241;
        public static final int forever = 2131165242;
        public static final int fullscreen_img = 2131165243;
        public static final int home = 2131165244;
        public static final int homeAsUp = 2131165245;
        public static final int icon = 2131165246;
        public static final int icon_group = 2131165247;
        public static final int ifRoom = 2131165248;
        public static final int image = 2131165249;
        public static final int imageView = 2131165250;
        public static final int info = 2131165251;
        public static final int italic = 2131165252;
        public static final int item_touch_helper_previous_elevation = 2131165253;
        /**
         * These two label_ view ids, 2131165254 and 2131165255, share their names with StringRes
         * entries 2131558468 and 2131558469. Code that mixes up the classes gets a number from the
         * wrong range.
         */
        public static final int label_no_comments = 2131165254;
        public static final int label_no_posts = 2131165255;
        public static final int line1 = 2131165256;
        public static final int line3 = 2131165257;
        public static final int listMode = 2131165258;
        public static final int list_item = 2131165259;
        public static final int list_view = 2131165260;
        public static final int media_actions = 2131165261;
        public static final int mediacontroller_progress = 2131165262;
        public static final int menu_action = 2131165263;
        /**
         * There are eight menu_item_ view ids, from 2131165264 to 2131165271. Their names match
         * eight of the eleven menu_item_ strings, but the two groups have different values.
         */
        public static final int menu_item_all_posts = 2131165264;
        public static final int menu_item_favorites = 2131165265;
        public static final int menu_item_info = 2131165266;
        public static final int menu_item_my_likes = 2131165267;
        public static final int menu_item_payment = 2131165268;
        public static final int menu_item_profile = 2131165269;
        public static final int menu_item_search = 2131165270;
        public static final int menu_item_update = 2131165271;
        public static final int menu_layout = 2131165272;
        public static final int menu_panel = 2131165273;
        public static final int middle = 2131165274;
        public static final int multiply = 2131165275;
        public static final int navigation_back = 2131165276;
        public static final int never = 2131165277;
        public static final int next = 2131165278;
        public static final int none = 2131165279;
        public static final int normal = 2131165280;
        public static final int notification_background = 2131165281;
        public static final int notification_main_column = 2131165282;
        public static final int notification_main_column_container = 2131165283;
        public static final int parentPanel = 2131165284;
        /**
         * The twelve payment_ view ids run from 2131165285 to 2131165296. The five payment_option_
         * ids in that run sort by spelling, with one_month before one_week, so their order says
         * nothing about the plans they stand for.
         */
        public static final int payment_content_box = 2131165285;
        public static final int payment_option_one_month = 2131165286;
        public static final int payment_option_one_week = 2131165287;
        public static final int payment_option_short_time = 2131165288;
        public static final int payment_option_six_months = 2131165289;
        public static final int payment_option_three_months = 2131165290;
        public static final int payment_options = 2131165291;
        public static final int payment_pay_btn = 2131165292;
        public static final int payment_subs_label = 2131165293;
        public static final int payment_title = 2131165294;
        public static final int payment_title_box = 2131165295;
        public static final int payment_your_subs_label = 2131165296;
        public static final int play = 2131165297;
        /**
         * The thirteen post_ad_ ids split into two groups. The app_install group has seven ids,
         * from 2131165298 to 2131165304, and the content group has six, from 2131165305 to
         * 2131165310. The two groups have parallel names, such as _body, _headline, _img and
         * _media, but a view id from one group never equals one from the other.
         */
        public static final int post_ad_app_install = 2131165298;
        public static final int post_ad_app_install_ad = 2131165299;
        public static final int post_ad_app_install_body = 2131165300;
        public static final int post_ad_app_install_btn = 2131165301;
        public static final int post_ad_app_install_headline = 2131165302;
        public static final int post_ad_app_install_img = 2131165303;
        public static final int post_ad_app_install_media = 2131165304;
        public static final int post_ad_content = 2131165305;
        public static final int post_ad_content_ad = 2131165306;
        public static final int post_ad_content_body = 2131165307;
        public static final int post_ad_content_headline = 2131165308;
        public static final int post_ad_content_img = 2131165309;
        public static final int post_ad_content_media = 2131165310;
        /**
         * The eight post_btn_ ids run from 2131165311 to 2131165318. The four post_ ids after them
         * run from 2131165319 to 2131165323. prev follows at 2131165324 because its spelling sorts
         * there.
         */
        public static final int post_btn_comment = 2131165311;
        public static final int post_btn_dislike = 2131165312;
        public static final int post_btn_favorite = 2131165313;
        public static final int post_btn_like = 2131165314;
        public static final int post_btn_save = 2131165315;
        public static final int post_btn_seen_posts = 2131165316;
        public static final int post_btn_share = 2131165317;
        public static final int post_btn_show_all_text = 2131165318;
        public static final int post_comment_count = 2131165319;
        public static final int post_date = 2131165320;
        public static final int post_image = 2131165321;
        public static final int post_like_count = 2131165322;
        public static final int post_text = 2131165323;
        public static final int prev = 2131165324;
        /**
         * The twelve profile_ view ids run from 2131165325 to 2131165336. Two of them,
         * profile_gender_label and profile_username_label, share their names with StringRes
         * entries that have values 2131558515 and 2131558525.
         */
        public static final int profile_account_label = 2131165325;
        public static final int profile_content_box = 2131165326;
        public static final int profile_disable_gif = 2131165327;
        public static final int profile_email = 2131165328;
        public static final int profile_gender = 2131165329;
        public static final int profile_gender_label = 2131165330;
        public static final int profile_large_text_size = 2131165331;
        public static final int profile_save_btn = 2131165332;
        public static final int profile_title = 2131165333;
        public static final int profile_title_box = 2131165334;
        public static final int profile_username = 2131165335;
        public static final int profile_username_label = 2131165336;
        public static final int progress_circular = 2131165337;
        public static final int progress_horizontal = 2131165338;
        /**
         * These two ids are spelled with ptofile_, so they sort after progress_horizontal and get
         * the values 2131165339 and 2131165340, not places among the profile_ ids. Lookups must
         * use this exact spelling.
         */
        public static final int ptofile_select_account_btn = 2131165339;
        public static final int ptofile_select_gender_btn = 2131165340;
        public static final int radio = 2131165341;
        public static final int rew = 2131165342;
        public static final int right_icon = 2131165343;
        public static final int right_side = 2131165344;
        public static final int screen = 2131165345;
        public static final int scrollIndicatorDown = 2131165346;
        public static final int scrollIndicatorUp = 2131165347;
        public static final int scrollView = 2131165348;
        /**
         * The eleven search_ view ids run from 2131165349 to 2131165359. search_btn_applied_text
         * (2131165351) and the string search_applied_text (2131558534) have different names and
         * unrelated values.
         */
        public static final int search_badge = 2131165349;
        public static final int search_bar = 2131165350;
        public static final int search_btn_applied_text = 2131165351;
        public static final int search_button = 2131165352;
        public static final int search_close_btn = 2131165353;
        public static final int search_edit_frame = 2131165354;
        public static final int search_go_btn = 2131165355;
        public static final int search_mag_icon = 2131165356;
        public static final int search_plate = 2131165357;
        public static final int search_src_text = 2131165358;
        public static final int search_voice_btn = 2131165359;
        public static final int select_dialog_listview = 2131165360;
        public static final int shortcut = 2131165361;
        public static final int showCustom = 2131165362;
        public static final int showHome = 2131165363;
        public static final int showTitle = 2131165364;
        public static final int shutter = 2131165365;
        public static final int spacer = 2131165366;
        public static final int split_action_bar = 2131165367;
        public static final int src_atop = 2131165368;
        public static final int src_in = 2131165369;
        public static final int src_over = 2131165370;
        public static final int status_bar_latest_event_content = 2131165371;
        public static final int submenuarrow = 2131165372;
        public static final int submit_area = 2131165373;
        public static final int subtitles = 2131165374;
        public static final int tabMode = 2131165375;
        public static final int tag_transition_group = 2131165376;
        public static final int text = 2131165377;
        public static final int text2 = 2131165378;
        public static final int textSpacerNoButtons = 2131165379;
        public static final int textSpacerNoTitle = 2131165380;
        public static final int textView = 2131165381;
        public static final int time = 2131165382;
        public static final int time_current = 2131165383;
        public static final int title = 2131165384;
        public static final int titleDividerNoCustom = 2131165385;
        public static final int title_template = 2131165386;
        public static final int top = 2131165387;
        public static final int topPanel = 2131165388;
        public static final int up = 2131165389;
        public static final int useLogo = 2131165390;
        /**
         * video_frame is 2131165391. Only withText and wrap_content come after it; wrap_content,
         * at 2131165393, is the highest view id.
         */
        public static final int video_frame = 2131165391;
        public static final int withText = 2131165392;
        public static final int wrap_content = 2131165393;
    }

    /**
     * Ids of 131 images, running without a gap from 2131099648, a multiple of 65536, to
     * 2131099778. Values rise in name order, so abc_btn_check_material is 2131099648 + 3 =
     * 2131099651.
     */
    public static final class DrawableRes {
        /**
         * The 83 abc_ drawables fill the values from 2131099648 to 2131099730. Any name that sorts
         * before comment shifts all of these and everything after them.
         */
        public static final int abc_ab_share_pack_mtrl_alpha = 2131099648;
        public static final int abc_action_bar_item_background_material = 2131099649;
        public static final int abc_btn_borderless_material = 2131099650;
        public static final int abc_btn_check_material = 2131099651;
        public static final int abc_btn_check_to_on_mtrl_000 = 2131099652;
        public static final int abc_btn_check_to_on_mtrl_015 = 2131099653;
        public static final int abc_btn_colored_material = 2131099654;
        public static final int abc_btn_default_mtrl_shape = 2131099655;
        public static final int abc_btn_radio_material = 2131099656;
        public static final int abc_btn_radio_to_on_mtrl_000 = 2131099657;
        public static final int abc_btn_radio_to_on_mtrl_015 = 2131099658;
        public static final int abc_btn_switch_to_on_mtrl_00001 = 2131099659;
        public static final int abc_btn_switch_to_on_mtrl_00012 = 2131099660;
        public static final int abc_cab_background_internal_bg = 2131099661;
        public static final int abc_cab_background_top_material = 2131099662;
        public static final int abc_cab_background_top_mtrl_alpha = 2131099663;
        public static final int abc_control_background_material = 2131099664;
        public static final int abc_dialog_material_background = 2131099665;
        public static final int abc_edit_text_material = 2131099666;
        public static final int abc_ic_ab_back_material = 2131099667;
        public static final int abc_ic_arrow_drop_right_black_24dp = 2131099668;
        public static final int abc_ic_clear_material = 2131099669;
        public static final int abc_ic_commit_search_api_mtrl_alpha = 2131099670;
        public static final int abc_ic_go_search_api_material = 2131099671;
        public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131099672;
        public static final int abc_ic_menu_cut_mtrl_alpha = 2131099673;
        public static final int abc_ic_menu_overflow_material = 2131099674;
        public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131099675;
        public static final int abc_ic_menu_selectall_mtrl_alpha = 2131099676;
        public static final int abc_ic_menu_share_mtrl_alpha = 2131099677;
        public static final int abc_ic_search_api_material = 2131099678;
        public static final int abc_ic_star_black_16dp = 2131099679;
        public static final int abc_ic_star_black_36dp = 2131099680;
        public static final int abc_ic_star_black_48dp = 2131099681;
        public static final int abc_ic_star_half_black_16dp = 2131099682;
        public static final int abc_ic_star_half_black_36dp = 2131099683;
        public static final int abc_ic_star_half_black_48dp = 2131099684;
        public static final int abc_ic_voice_search_api_material = 2131099685;
        public static final int abc_item_background_holo_dark = 2131099686;
        public static final int abc_item_background_holo_light = 2131099687;
        public static final int abc_list_divider_mtrl_alpha = 2131099688;
        public static final int abc_list_focused_holo = 2131099689;
        public static final int abc_list_longpressed_holo = 2131099690;
        public static final int abc_list_pressed_holo_dark = 2131099691;
        public static final int abc_list_pressed_holo_light = 2131099692;
        public static final int abc_list_selector_background_transition_holo_dark = 2131099693;
        public static final int abc_list_selector_background_transition_holo_light = 2131099694;
        public static final int abc_list_selector_disabled_holo_dark = 2131099695;
        public static final int abc_list_selector_disabled_holo_light = 2131099696;
        public static final int abc_list_selector_holo_dark = 2131099697;
        public static final int abc_list_selector_holo_light = 2131099698;
        public static final int abc_menu_hardkey_panel_mtrl_mult = 2131099699;
        public static final int abc_popup_background_mtrl_mult = 2131099700;
        public static final int abc_ratingbar_indicator_material = 2131099701;
        public static final int abc_ratingbar_material = 2131099702;
        public static final int abc_ratingbar_small_material = 2131099703;
        public static final int abc_scrubber_control_off_mtrl_alpha = 2131099704;
        public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131099705;
        public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131099706;
        public static final int abc_scrubber_primary_mtrl_alpha = 2131099707;
        public static final int abc_scrubber_track_mtrl_alpha = 2131099708;
        public static final int abc_seekbar_thumb_material = 2131099709;
        public static final int abc_seekbar_tick_mark_material = 2131099710;
        public static final int abc_seekbar_track_material = 2131099711;
        public static final int abc_spinner_mtrl_am_alpha = 2131099712;
        public static final int abc_spinner_textfield_background_material = 2131099713;
        public static final int abc_switch_thumb_material = 2131099714;
        public static final int abc_switch_track_mtrl_alpha = 2131099715;
        public static final int abc_tab_indicator_material = 2131099716;
        public static final int abc_tab_indicator_mtrl_alpha = 2131099717;
        public static final int abc_text_cursor_material = 2131099718;
        public static final int abc_text_select_handle_left_mtrl_dark = 2131099719;
        public static final int abc_text_select_handle_left_mtrl_light = 2131099720;
        public static final int abc_text_select_handle_middle_mtrl_dark = 2131099721;
        public static final int abc_text_select_handle_middle_mtrl_light = 2131099722;
        public static final int abc_text_select_handle_right_mtrl_dark = 2131099723;
        public static final int abc_text_select_handle_right_mtrl_light = 2131099724;
        public static final int abc_textfield_activated_mtrl_alpha = 2131099725;
        public static final int abc_textfield_default_mtrl_alpha = 2131099726;
        public static final int abc_textfield_search_activated_mtrl_alpha = 2131099727;
        public static final int abc_textfield_search_default_mtrl_alpha = 2131099728;
        public static final int abc_textfield_search_material = 2131099729;
        public static final int abc_vector_test = 2131099730;
        /**
         * comment, comment_pressed and comment_selector are consecutive, at 2131099731, 2131099732
         * and 2131099733. The same pattern of base, base + 1 and base + 2 repeats for
         * rate_dislike, rate_like, save, share and star. For example, star is 2131099776,
         * star_pressed is 2131099777 and star_selector is 2131099778.
         */
        public static final int comment = 2131099731;
        public static final int comment_pressed = 2131099732;
        public static final int comment_selector = 2131099733;
        /**
         * The six exo_controls_ drawables run from 2131099734 to 2131099739. Unlike the strings of
         * the same stems, there is no stop entry here.
         */
        public static final int exo_controls_fastforward = 2131099734;
        public static final int exo_controls_next = 2131099735;
        public static final int exo_controls_pause = 2131099736;
        public static final int exo_controls_play = 2131099737;
        public static final int exo_controls_previous = 2131099738;
        public static final int exo_controls_rewind = 2131099739;
        /**
         * img_image_not_available is 2131099740. It is an image id and is separate from the
         * StringRes entry img, which is 2131558466.
         */
        public static final int img_image_not_available = 2131099740;
        public static final int logo = 2131099741;
        /**
         * The nine menu drawables run from 2131099742 to 2131099750. Their names, such as
         * menu_about and menu_ads, do not match the menu_item_ view ids, so any pairing between
         * them has to be written out by hand rather than derived from a name.
         */
        public static final int menu = 2131099742;
        public static final int menu_about = 2131099743;
        public static final int menu_ads = 2131099744;
        public static final int menu_favorite = 2131099745;
        public static final int menu_home = 2131099746;
        public static final int menu_like = 2131099747;
        public static final int menu_profile = 2131099748;
        public static final int menu_search = 2131099749;
        public static final int menu_update = 2131099750;
        /**
         * navigation_back is 2131099751 here and 2131165276 in IdRes. The same name gives an image
         * in one class and a view in the other.
         */
        public static final int navigation_back = 2131099751;
        /**
         * The twelve notification and notify entries run from 2131099752 to 2131099763.
         * notify_panel_notification_icon_bg comes last of them because notify sorts after
         * notification.
         */
        public static final int notification_action_background = 2131099752;
        public static final int notification_bg = 2131099753;
        public static final int notification_bg_low = 2131099754;
        public static final int notification_bg_low_normal = 2131099755;
        public static final int notification_bg_low_pressed = 2131099756;
        public static final int notification_bg_normal = 2131099757;
        public static final int notification_bg_normal_pressed = 2131099758;
        public static final int notification_icon_background = 2131099759;
        public static final int notification_template_icon_bg = 2131099760;
        public static final int notification_template_icon_low_bg = 2131099761;
        public static final int notification_tile_bg = 2131099762;
        public static final int notify_panel_notification_icon_bg = 2131099763;
        /**
         * The rate_dislike trio (2131099764 to 2131099766) comes before the rate_like trio
         * (2131099767 to 2131099769), because d sorts before l.
         */
        public static final int rate_dislike = 2131099764;
        public static final int rate_dislike_pressed = 2131099765;
        public static final int rate_dislike_selector = 2131099766;
        public static final int rate_like = 2131099767;
        public static final int rate_like_pressed = 2131099768;
        public static final int rate_like_selector = 2131099769;
        public static final int save = 2131099770;
        public static final int save_pressed = 2131099771;
        public static final int save_selector = 2131099772;
        public static final int share = 2131099773;
        public static final int share_pressed = 2131099774;
        public static final int share_selector = 2131099775;
        public static final int star = 2131099776;
        public static final int star_pressed = 2131099777;
        public static final int star_selector = 2131099778;
    }

    /**
     * Ids of 87 colors, running without a gap from 2130968576, a multiple of 65536, to 2130968662.
     * This is the lowest range of the seven classes, and every value here is smaller than any
     * drawable, view, layout, menu, raw or string id.
     */
    public static final class ColorRes {
        /**
         * The 25 abc_ colors take the values from 2130968576 to 2130968600. After them the
         * material pairs begin with accent_material_dark.
         */
        public static final int abc_background_cache_hint_selector_material_dark = 2130968576;
        public static final int abc_background_cache_hint_selector_material_light = 2130968577;
        public static final int abc_btn_colored_borderless_text_material = 2130968578;
        public static final int abc_btn_colored_text_material = 2130968579;
        public static final int abc_color_highlight_material = 2130968580;
        public static final int abc_hint_foreground_material_dark = 2130968581;
        public static final int abc_hint_foreground_material_light = 2130968582;
        public static final int abc_input_method_navigation_guard = 2130968583;
        public static final int abc_primary_text_disable_only_material_dark = 2130968584;
        public static final int abc_primary_text_disable_only_material_light = 2130968585;
        public static final int abc_primary_text_material_dark = 2130968586;
        public static final int abc_primary_text_material_light = 2130968587;
        public static final int abc_search_url_text = 2130968588;
        public static final int abc_search_url_text_normal = 2130968589;
        public static final int abc_search_url_text_pressed = 2130968590;
        public static final int abc_search_url_text_selected = 2130968591;
        public static final int abc_secondary_text_material_dark = 2130968592;
        public static final int abc_secondary_text_material_light = 2130968593;
        public static final int abc_tint_btn_checkable = 2130968594;
        public static final int abc_tint_default = 2130968595;
        public static final int abc_tint_edittext = 2130968596;
        public static final int abc_tint_seek_thumb = 2130968597;
        public static final int abc_tint_spinner = 2130968598;
        public static final int abc_tint_switch_thumb = 2130968599;
        public static final int abc_tint_switch_track = 2130968600;
        /**
         * In each dark and light pair, the _dark name comes directly before its _light twin, one
         * value apart. For example, accent_material_dark is 2130968601 and accent_material_light
         * is 2130968602, so only the name tells which theme variant is used.
         */
        public static final int accent_material_dark = 2130968601;
        public static final int accent_material_light = 2130968602;
        public static final int background_floating_material_dark = 2130968603;
        public static final int background_floating_material_light = 2130968604;
        public static final int background_material_dark = 2130968605;
        public static final int background_material_light = 2130968606;
        public static final int bright_foreground_disabled_material_dark = 2130968607;
        public static final int bright_foreground_disabled_material_light = 2130968608;
        public static final int bright_foreground_inverse_material_dark = 2130968609;
        public static final int bright_foreground_inverse_material_light = 2130968610;
        public static final int bright_foreground_material_dark = 2130968611;
        public static final int bright_foreground_material_light = 2130968612;
        public static final int button_material_dark = 2130968613;
        public static final int button_material_light = 2130968614;
        public static final int dim_foreground_disabled_material_dark = 2130968615;
        public static final int dim_foreground_disabled_material_light = 2130968616;
        public static final int dim_foreground_material_dark = 2130968617;
        public static final int dim_foreground_material_light = 2130968618;
        public static final int foreground_material_dark = 2130968619;
        public static final int foreground_material_light = 2130968620;
        /**
         * The three gender colors are consecutive, from 2130968621 to 2130968623, ordered default,
         * female, male. The profile gender strings number four, so the colors and strings do not
         * pair up one to one by position.
         */
        public static final int gender_default_color = 2130968621;
        public static final int gender_female_color = 2130968622;
        public static final int gender_male_color = 2130968623;
        public static final int highlighted_text_material_dark = 2130968624;
        public static final int highlighted_text_material_light = 2130968625;
        /**
         * main_color (2130968626) and main_color_transparent (2130968627) are one value apart,
         * because the longer name extends the shorter one.
         */
        public static final int main_color = 2130968626;
        public static final int main_color_transparent = 2130968627;
        /**
         * Numeric suffixes sort as text, not as numbers. So material_grey_50 (2130968635) comes
         * after material_grey_300 (2130968634) rather than before material_grey_100 (2130968633).
         * Code must not rely on id order to get the shades in numeric order.
         */
        public static final int material_blue_grey_800 = 2130968628;
        public static final int material_blue_grey_900 = 2130968629;
        public static final int material_blue_grey_950 = 2130968630;
        public static final int material_deep_teal_200 = 2130968631;
        public static final int material_deep_teal_500 = 2130968632;
        public static final int material_grey_100 = 2130968633;
        public static final int material_grey_300 = 2130968634;
        public static final int material_grey_50 = 2130968635;
        public static final int material_grey_600 = 2130968636;
        public static final int material_grey_800 = 2130968637;
        public static final int material_grey_850 = 2130968638;
        public static final int material_grey_900 = 2130968639;
        public static final int notification_action_color_filter = 2130968640;
        public static final int notification_icon_bg_color = 2130968641;
        public static final int notification_material_background_media_default_color = 2130968642;
        public static final int primary_dark_material_dark = 2130968643;
        public static final int primary_dark_material_light = 2130968644;
        public static final int primary_material_dark = 2130968645;
        public static final int primary_material_light = 2130968646;
        public static final int primary_text_default_material_dark = 2130968647;
        public static final int primary_text_default_material_light = 2130968648;
        public static final int primary_text_disabled_material_dark = 2130968649;
        public static final int primary_text_disabled_material_light = 2130968650;
        public static final int ripple_material_dark = 2130968651;
        public static final int ripple_material_light = 2130968652;
        public static final int secondary_text_default_material_dark = 2130968653;
        public static final int secondary_text_default_material_light = 2130968654;
        public static final int secondary_text_disabled_material_dark = 2130968655;
        public static final int secondary_text_disabled_material_light = 2130968656;
        public static final int switch_thumb_disabled_material_dark = 2130968657;
        public static final int switch_thumb_disabled_material_light = 2130968658;
        public static final int switch_thumb_material_dark = 2130968659;
        public static final int switch_thumb_material_light = 2130968660;
        public static final int switch_thumb_normal_material_dark = 2130968661;
        /**
         * This is the highest color id, 2130968662. The list ends with dark and light pairs for
         * the switch thumb, with each _dark name again one value below its _light twin.
         */
        public static final int switch_thumb_normal_material_light = 2130968662;
    }
}
