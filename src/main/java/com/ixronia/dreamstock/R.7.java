package com.ixronia.dreamstock;

public final class R {

	public static final class layout {
		public static final int umeng_common_download_notification = 2130903487;
		public static final int umeng_socialize_at_item = 2130903488;
		public static final int umeng_socialize_at_overlay = 2130903489;
		public static final int umeng_socialize_at_view = 2130903490;
		public static final int umeng_socialize_base_alert_dialog = 2130903491;
		public static final int umeng_socialize_base_alert_dialog_button = 2130903492;
		public static final int umeng_socialize_bind_select_dialog = 2130903493;
		public static final int umeng_socialize_composer_header = 2130903494;
		public static final int umeng_socialize_failed_load_page = 2130903495;
		public static final int umeng_socialize_full_alert_dialog = 2130903496;
		public static final int umeng_socialize_full_alert_dialog_item = 2130903497;
		public static final int umeng_socialize_full_curtain = 2130903498;
		public static final int umeng_socialize_oauth_dialog = 2130903499;
		public static final int umeng_socialize_post_share = 2130903500;
		public static final int umeng_socialize_shareboard_item = 2130903501;
		public static final int umeng_socialize_simple_spinner_item = 2130903502;
		public static final int umeng_socialize_titile_bar = 2130903503;
		public static final int umeng_update_dialog = 2130903504;
		public static final int view_header_placeholder = 2130903505;
		public static final int view_sl_translate = 2130903506;
		public static final int viewpager_item = 2130903507;
		public static final int vp_biaoqing_item329 = 2130903508;
		public static final int xlistview_footer = 2130903509;
		public static final int xlistview_header = 2130903510;
		public static final int xrefreshview_footer = 2130903511;
		public static final int xrefreshview_header = 2130903512;
		public static final int zhibiao618_activity = 2130903513;
	}

	public static final class menu {
		public static final int main = 2131623936;
	}

	public static final class raw {
		public static final int beep = 2131099648;
		public static final int egg = 2131099649;
		public static final int realm_properties = 2131099650;
		public static final int regions = 2131099651;
	}

	public static final class string {
		public static final int UMAppUpdate = 2131361978;
		public static final int UMBreak_Network = 2131361970;
		public static final int UMDialog_InstallAPK = 2131361982;
		public static final int UMGprsCondition = 2131361976;
		public static final int UMIgnore = 2131361980;
		public static final int UMNewVersion = 2131361972;
		public static final int UMNotNow = 2131361979;
		public static final int UMTargetSize = 2131361975;
		public static final int UMToast_IsUpdating = 2131361981;
		public static final int UMUpdateCheck = 2131361983;
		public static final int UMUpdateContent = 2131361973;
		public static final int UMUpdateNow = 2131361977;
		public static final int UMUpdateSize = 2131361974;
		public static final int UMUpdateTitle = 2131361971;
		public static final int action_settings = 2131361814;
		public static final int add_tag = 2131361866;
		public static final int add_tag_error_black_list = 2131361875;
		public static final int add_tag_error_count = 2131361869;
		public static final int add_tag_error_exceed = 2131361876;
		public static final int add_tag_error_frequency = 2131361870;
		public static final int add_tag_error_not_online = 2131361874;
		public static final int add_tag_error_null = 2131361871;
		public static final int add_tag_error_repeat = 2131361872;
		public static final int add_tag_error_unbind = 2131361873;
		public static final int add_tag_success = 2131361868;
		public static final int add_tag_unknown_exception = 2131361867;
		public static final int app_name = 2131361792;
		public static final int appid = 2131361883;
		public static final int appkey = 2131361884;
		public static final int appsecret = 2131361885;
		public static final int begin = 2131361841;
		public static final int bind_alias = 2131361846;
		public static final int bind_alias_error_alias_invalid = 2131361854;
		public static final int bind_alias_error_cid_lost = 2131361852;
		public static final int bind_alias_error_connect_lost = 2131361853;
		public static final int bind_alias_error_frequency = 2131361849;
		public static final int bind_alias_error_param_error = 2131361850;
		public static final int bind_alias_error_request_filter = 2131361851;
		public static final int bind_alias_error_sn_invalid = 2131361855;
		public static final int bind_alias_success = 2131361848;
		public static final int bind_alias_unknown_exception = 2131361847;
		public static final int bindcell = 2131361837;
		public static final int cancel = 2131361881;
		public static final int clear = 2131361835;
		public static final int clientid = 2131361833;
		public static final int confirm = 2131361880;
		public static final int duration = 2131361843;
		public static final int enablelog = 2131361836;
		public static final int end = 2131361842;
		public static final int exit = 2131361882;
		public static final int file_log = 2131361819;
		public static final int getclientid = 2131361879;
		public static final int hello_world = 2131361815;
		public static final int help = 2131361816;
		public static final int loading = 2131361817;
		public static final int loreum = 2131361824;
		public static final int mastersecret = 2131361886;
		public static final int network_invalid = 2131361894;
		public static final int no_clientid = 2131361831;
		public static final int no_media_hint = 2131361821;
		public static final int no_media_warning = 2131361820;
		public static final int noboringactionbar_title = 2131361823;
		public static final int open_failed = 2131361822;
		public static final int pickerview_cancel = 2131361793;
		public static final int pickerview_day = 2131361797;
		public static final int pickerview_hours = 2131361798;
		public static final int pickerview_minutes = 2131361799;
		public static final int pickerview_month = 2131361796;
		public static final int pickerview_seconds = 2131361800;
		public static final int pickerview_submit = 2131361794;
		public static final int pickerview_year = 2131361795;
		public static final int pmsg = 2131361838;
		public static final int psmsg = 2131361839;
		public static final int pull_to_refresh_from_bottom_pull_label = 2131361828;
		public static final int pull_to_refresh_from_bottom_refreshing_label = 2131361830;
		public static final int pull_to_refresh_from_bottom_release_label = 2131361829;
		public static final int pull_to_refresh_pull_label = 2131361911;
		public static final int pull_to_refresh_pull_label1 = 2131361825;
		public static final int pull_to_refresh_refreshing_label = 2131361913;
		public static final int pull_to_refresh_refreshing_label1 = 2131361827;
		public static final int pull_to_refresh_release_label = 2131361912;
		public static final int pull_to_refresh_release_label1 = 2131361826;
		public static final int pull_to_refresh_tap_label = 2131361914;
		public static final int push_notification_msg_content = 2131361892;
		public static final int push_notification_msg_title = 2131361891;
		public static final int push_notification_title = 2131361890;
		public static final int push_transmission_data = 2131361893;
		public static final int scan_text = 2131361818;
		public static final int send_msg = 2131361845;
		public static final int set_heartbeat = 2131361844;
		public static final int set_silenttime = 2131361889;
		public static final int show_cid = 2131361888;
		public static final int show_version = 2131361887;
		public static final int silentime = 2131361878;
		public static final int start = 2131361832;
		public static final int stop = 2131361834;
		public static final int tb_munion_tip_download_prefix = 2131361895;
		public static final int title_activity_main = 2131361801;
		public static final int transmit = 2131361840;
		public static final int umeng_common_action_cancel = 2131361900;
		public static final int umeng_common_action_continue = 2131361899;
		public static final int umeng_common_action_info_exist = 2131361896;
		public static final int umeng_common_action_pause = 2131361898;
		public static final int umeng_common_download_failed = 2131361906;
		public static final int umeng_common_download_finish = 2131361907;
		public static final int umeng_common_download_notification_prefix = 2131361901;
		public static final int umeng_common_icon = 2131361910;
		public static final int umeng_common_info_interrupt = 2131361897;
		public static final int umeng_common_network_break_alert = 2131361905;
		public static final int umeng_common_patch_finish = 2131361908;
		public static final int umeng_common_pause_notification_prefix = 2131361902;
		public static final int umeng_common_silent_download_finish = 2131361909;
		public static final int umeng_common_start_download_notification = 2131361903;
		public static final int umeng_common_start_patch_notification = 2131361904;
		public static final int umeng_example_home_btn_plus = 2131361963;
		public static final int umeng_socialize_back = 2131361918;
		public static final int umeng_socialize_cancel_btn_str = 2131361966;
		public static final int umeng_socialize_comment = 2131361916;
		public static final int umeng_socialize_comment_detail = 2131361917;
		public static final int umeng_socialize_content_hint = 2131361965;
		public static final int umeng_socialize_friends = 2131361920;
		public static final int umeng_socialize_img_des = 2131361968;
		public static final int umeng_socialize_login = 2131361931;
		public static final int umeng_socialize_login_qq = 2131361930;
		public static final int umeng_socialize_msg_hor = 2131361926;
		public static final int umeng_socialize_msg_min = 2131361925;
		public static final int umeng_socialize_msg_sec = 2131361924;
		public static final int umeng_socialize_near_At = 2131361919;
		public static final int umeng_socialize_network_break_alert = 2131361915;
		public static final int umeng_socialize_send = 2131361921;
		public static final int umeng_socialize_send_btn_str = 2131361967;
		public static final int umeng_socialize_share = 2131361969;
		public static final int umeng_socialize_share_content = 2131361929;
		public static final int umeng_socialize_text_add_custom_platform = 2131361962;
		public static final int umeng_socialize_text_authorize = 2131361933;
		public static final int umeng_socialize_text_choose_account = 2131361932;
		public static final int umeng_socialize_text_comment_hint = 2131361937;
		public static final int umeng_socialize_text_douban_key = 2131361959;
		public static final int umeng_socialize_text_friend_list = 2131361938;
		public static final int umeng_socialize_text_loading_message = 2131361953;
		public static final int umeng_socialize_text_login_fail = 2131361936;
		public static final int umeng_socialize_text_qq_key = 2131361956;
		public static final int umeng_socialize_text_qq_zone_key = 2131361957;
		public static final int umeng_socialize_text_renren_key = 2131361958;
		public static final int umeng_socialize_text_sina_key = 2131361955;
		public static final int umeng_socialize_text_tencent_key = 2131361954;
		public static final int umeng_socialize_text_tencent_no_connection = 2131361940;
		public static final int umeng_socialize_text_tencent_no_install = 2131361943;
		public static final int umeng_socialize_text_tencent_oauth_login_fail = 2131361941;
		public static final int umeng_socialize_text_tencent_version_no_match = 2131361942;
		public static final int umeng_socialize_text_ucenter = 2131361935;
		public static final int umeng_socialize_text_unauthorize = 2131361934;
		public static final int umeng_socialize_text_visitor = 2131361939;
		public static final int umeng_socialize_text_waitting = 2131361944;
		public static final int umeng_socialize_text_waitting_message = 2131361952;
		public static final int umeng_socialize_text_waitting_qq = 2131361949;
		public static final int umeng_socialize_text_waitting_qzone = 2131361950;
		public static final int umeng_socialize_text_waitting_redirect = 2131361951;
		public static final int umeng_socialize_text_waitting_share = 2131361964;
		public static final int umeng_socialize_text_waitting_weixin = 2131361945;
		public static final int umeng_socialize_text_waitting_weixin_circle = 2131361946;
		public static final int umeng_socialize_text_waitting_yixin = 2131361947;
		public static final int umeng_socialize_text_waitting_yixin_circle = 2131361948;
		public static final int umeng_socialize_text_weixin_circle_key = 2131361961;
		public static final int umeng_socialize_text_weixin_key = 2131361960;
		public static final int umeng_socialize_tip_blacklist = 2131361922;
		public static final int umeng_socialize_tip_loginfailed = 2131361923;
		public static final int umeng_socialize_ucenter_login_title_guide = 2131361927;
		public static final int umeng_socialize_ucenter_login_title_platform = 2131361928;
		public static final int unbind_alias = 2131361856;
		public static final int unbind_alias_error_alias_invalid = 2131361864;
		public static final int unbind_alias_error_cid_lost = 2131361862;
		public static final int unbind_alias_error_connect_lost = 2131361863;
		public static final int unbind_alias_error_frequency = 2131361859;
		public static final int unbind_alias_error_param_error = 2131361860;
		public static final int unbind_alias_error_request_filter = 2131361861;
		public static final int unbind_alias_error_sn_invalid = 2131361865;
		public static final int unbind_alias_success = 2131361858;
		public static final int unbind_alias_unknown_exception = 2131361857;
		public static final int version = 2131361877;
		public static final int xrefreshview_footer_hint_normal = 2131361807;
		public static final int xrefreshview_footer_hint_ready = 2131361808;
		public static final int xrefreshview_header_hint_loading = 2131361805;
		public static final int xrefreshview_header_hint_normal = 2131361802;
		public static final int xrefreshview_header_hint_ready = 2131361803;
		public static final int xrefreshview_header_hint_refreshing = 2131361804;
		public static final int xrefreshview_header_last_time = 2131361806;
		public static final int xrefreshview_never_refresh = 2131361809;
		public static final int xrefreshview_refresh_days_ago = 2131361813;
		public static final int xrefreshview_refresh_hours_ago = 2131361812;
		public static final int xrefreshview_refresh_justnow = 2131361810;
		public static final int xrefreshview_refresh_minutes_ago = 2131361811;
	}

	public static final class style {
		public static final int AppBaseTheme = 2131427328;
		public static final int AppTheme = 2131427329;
		public static final int CRHAppTheme = 2131427330;
		public static final int PopupAnimation = 2131427331;
		public static final int TSLiveActivity_style = 2131427343;
		public static final int Theme_UMDefault = 2131427353;
		public static final int Theme_UMDialog = 2131427352;
		public static final int dialog = 2131427332;
		public static final int dialog_anim_style = 2131427333;
		public static final int dialog_anim_top = 2131427335;
		public static final int dialog_jinzuan_anim = 2131427334;
		public static final int egg_dialog = 2131427337;
		public static final int jue_dialog = 2131427338;
		public static final int mobile_dialog = 2131427340;
		public static final int mypopwindow_anim_style = 2131427341;
		public static final int share_dialog = 2131427336;
		public static final int share_dialog_anim = 2131427339;
		public static final int umeng_socialize_action_bar_item_im = 2131427345;
		public static final int umeng_socialize_action_bar_item_tv = 2131427346;
		public static final int umeng_socialize_action_bar_itemlayout = 2131427344;
		public static final int umeng_socialize_dialog_anim_fade = 2131427350;
		public static final int umeng_socialize_dialog_animations = 2131427349;
		public static final int umeng_socialize_divider = 2131427354;
		public static final int umeng_socialize_edit_padding = 2131427356;
		public static final int umeng_socialize_list_item = 2131427355;
		public static final int umeng_socialize_popup_dialog = 2131427348;
		public static final int umeng_socialize_popup_dialog_anim = 2131427347;
		public static final int umeng_socialize_shareboard_animation = 2131427351;
		public static final int weekName = 2131427342;
	}

	public static final class styleable {
		public static final int AbstractWheelView_isAllVisible = 0x00000001;
		public static final int AbstractWheelView_isCyclic = 0x00000008;
		public static final int AbstractWheelView_itemOffsetPercent = 0x00000002;
		public static final int AbstractWheelView_itemsDimmedAlpha = 0x00000007;
		public static final int AbstractWheelView_itemsPadding = 0x00000003;
		public static final int AbstractWheelView_selectionDivider = 0x00000006;
		public static final int AbstractWheelView_selectionDividerActiveAlpha = 0x00000005;
		public static final int AbstractWheelView_selectionDividerDimmedAlpha = 0x00000004;
		public static final int AbstractWheelView_visibleItems = 0x00000000;
		public static final int CircleImageView_border_color = 1;
		public static final int CircleImageView_border_width = 0;
		public static final int FSGifViewStyle_drawablevalue = 0;
		public static final int FolderTextView_canFoldAgain = 4;
		public static final int FolderTextView_foldLine = 2;
		public static final int FolderTextView_foldText = 0;
		public static final int FolderTextView_tailTextColor = 3;
		public static final int FolderTextView_unFoldText = 1;
		public static final int PowerImageView_auto_play = 0;
		public static final int PullToRefresh_ptrAdapterViewBackground = 16;
		public static final int PullToRefresh_ptrAnimationStyle = 12;
		public static final int PullToRefresh_ptrDrawable = 6;
		public static final int PullToRefresh_ptrDrawableBottom = 18;
		public static final int PullToRefresh_ptrDrawableEnd = 8;
		public static final int PullToRefresh_ptrDrawableStart = 7;
		public static final int PullToRefresh_ptrDrawableTop = 17;
		public static final int PullToRefresh_ptrHeaderBackground = 1;
		public static final int PullToRefresh_ptrHeaderSubTextColor = 3;
		public static final int PullToRefresh_ptrHeaderTextAppearance = 10;
		public static final int PullToRefresh_ptrHeaderTextColor = 2;
		public static final int PullToRefresh_ptrListViewExtrasEnabled = 14;
		public static final int PullToRefresh_ptrMode = 4;
		public static final int PullToRefresh_ptrOverScroll = 9;
		public static final int PullToRefresh_ptrRefreshableViewBackground = 0;
		public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 15;
		public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 13;
		public static final int PullToRefresh_ptrShowIndicator = 5;
		public static final int PullToRefresh_ptrSubHeaderTextAppearance = 11;
		public static final int RingView_align = 0x00000002;
		public static final int RingView_ringSize = 0x00000000;
		public static final int RingView_strokeWidth = 0x00000001;
		public static final int RoundProgressBar_max = 5;
		public static final int RoundProgressBar_roundColor = 0;
		public static final int RoundProgressBar_roundProgressBar = 1;
		public static final int RoundProgressBar_roundWidth = 2;
		public static final int RoundProgressBar_style = 7;
		public static final int RoundProgressBar_textColor = 3;
		public static final int RoundProgressBar_textIsDisplayable = 6;
		public static final int RoundProgressBar_textSize = 4;
		public static final int StickyListHeadersListView_android_cacheColorHint = 14;
		public static final int StickyListHeadersListView_android_choiceMode = 17;
		public static final int StickyListHeadersListView_android_clipToPadding = 8;
		public static final int StickyListHeadersListView_android_divider = 15;
		public static final int StickyListHeadersListView_android_dividerHeight = 16;
		public static final int StickyListHeadersListView_android_drawSelectorOnTop = 10;
		public static final int StickyListHeadersListView_android_fadingEdgeLength = 7;
		public static final int StickyListHeadersListView_android_fastScrollAlwaysVisible = 20;
		public static final int StickyListHeadersListView_android_fastScrollEnabled = 18;
		public static final int StickyListHeadersListView_android_listSelector = 9;
		public static final int StickyListHeadersListView_android_overScrollMode = 19;
		public static final int StickyListHeadersListView_android_padding = 1;
		public static final int StickyListHeadersListView_android_paddingBottom = 5;
		public static final int StickyListHeadersListView_android_paddingLeft = 2;
		public static final int StickyListHeadersListView_android_paddingRight = 4;
		public static final int StickyListHeadersListView_android_paddingTop = 3;
		public static final int StickyListHeadersListView_android_requiresFadingEdge = 21;
		public static final int StickyListHeadersListView_android_scrollbarStyle = 0;
		public static final int StickyListHeadersListView_android_scrollbars = 6;
		public static final int StickyListHeadersListView_android_scrollingCache = 12;
		public static final int StickyListHeadersListView_android_stackFromBottom = 11;
		public static final int StickyListHeadersListView_android_transcriptMode = 13;
		public static final int StickyListHeadersListView_hasStickyHeaders = 22;
		public static final int StickyListHeadersListView_isDrawingListUnderStickyHeader = 23;
		public static final int StickyListHeadersListView_stickyListHeadersListViewStyle = 24;
		public static final int WheelHorizontalView_selectionDividerWidth = 0;
		public static final int WheelVerticalView_selectionDividerHeight = 0;
		public static final int XRefreshView_autoLoadMore = 3;
		public static final int XRefreshView_autoRefresh = 2;
		public static final int XRefreshView_isHeightMatchParent = 0;
		public static final int XRefreshView_isWidthMatchParent = 1;
		public static final int swipelistviewstyle_right_width = 0;
		public static final int wheelview_dividerColor = 3;
		public static final int wheelview_gravity = 0;
		public static final int wheelview_textColorCenter = 2;
		public static final int wheelview_textColorOut = 1;
		public static final int[] AbstractWheelView = { 2130772013, 2130772014,
				2130772015, 2130772016, 2130772017, 2130772018, 2130772019,
				2130772020, 2130772021 };
		public static final int[] CircleImageView = { 2130771984, 2130771985 };
		public static final int[] FSGifViewStyle = { 2130771980 };
		public static final int[] FolderTextView = { 2130772026, 2130772027,
				2130772028, 2130772029, 2130772030 };
		public static final int[] PowerImageView = { 2130772025 };
		public static final int[] PullToRefresh = { 2130771986, 2130771987,
				2130771988, 2130771989, 2130771990, 2130771991, 2130771992,
				2130771993, 2130771994, 2130771995, 2130771996, 2130771997,
				2130771998, 2130771999, 2130772000, 2130772001, 2130772002,
				2130772003, 2130772004 };
		public static final int[] RingView = { 2130771981, 2130771982,
				2130771983 };
		public static final int[] RoundProgressBar = { 2130772005, 2130772006,
				2130772007, 2130772008, 2130772009, 2130772010, 2130772011,
				2130772012 };
		public static final int[] StickyListHeadersListView = { 16842879,
				16842965, 16842966, 16842967, 16842968, 16842969, 16842974,
				16842976, 16842987, 16843003, 16843004, 16843005, 16843006,
				16843008, 16843009, 16843049, 16843050, 16843051, 16843302,
				16843457, 16843573, 16843685, 2130771976, 2130771977,
				2130771978 };
		public static final int[] WheelHorizontalView = { 2130772023 };
		public static final int[] WheelVerticalView = { 2130772022 };
		public static final int[] XRefreshView = { 2130771972, 2130771973,
				2130771974, 2130771975 };
		public static final int[] auto3d = {};
		public static final int[] swipelistviewstyle = { 2130771979 };
		public static final int[] wheelview = { 2130771968, 2130771969,
				2130771970, 2130771971 };
	}

	public static final class xml {
		public static final int configuration = 2131034112;
	}
}
