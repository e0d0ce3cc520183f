package com.tormetix.android;

public final class R {
	public static final class anim {
		public static final int bottom_to_center = 0x7f040000;
		public static final int center_to_fillwidth = 0x7f040001;
		/** Animation for loading dot
		 */
		public static final int loadingdot_anim = 0x7f040002;
		public static final int to_bottom = 0x7f040003;
	}

	public static final class array {
		public static final int noti_length = 0x7f0a0001;
		public static final int sites = 0x7f0a0000;
		public static final int sortoptions_frdrequest = 0x7f0a0002;
		/** Array of options for sorting
		 */
		public static final int sortoptions_myfrd = 0x7f0a0003;
	}

	public static final class attr {
	}

	public static final class bool {
		public static final int ga_autoActivityTracking = 0x7f070000;
		public static final int ga_debug = 0x7f070002;
		public static final int ga_reportUncaughtExceptions = 0x7f070001;
	}

	public static final class color {
		public static final int WhiteSmoke = 0x7f05001a;
		public static final int black = 0x7f050003;
		public static final int black_6a = 0x7f05001f;
		public static final int black_d8 = 0x7f050020;
		public static final int blue_29b1e5 = 0x7f050015;
		public static final int blue_3366 = 0x7f05001b;
		public static final int blue_7fcdea = 0x7f050014;
		public static final int blue_text = 0x7f050013;
		public static final int clear = 0x7f05000a;
		public static final int dark_gray = 0x7f05000e;
		public static final int dark_slate_gray = 0x7f050000;
		public static final int dark_text = 0x7f050011;
		public static final int darkgrey_32 = 0x7f050034;
		public static final int gray = 0x7f05000f;
		public static final int gray_1 = 0x7f050002;
		public static final int gray_2 = 0x7f050001;
		public static final int gray_66 = 0x7f050006;
		public static final int gray_7a = 0x7f050009;
		public static final int gray_d1 = 0x7f050008;
		public static final int gray_da = 0x7f050007;
		public static final int gray_ee = 0x7f050005;
		public static final int gray_text = 0x7f050010;
		public static final int green_9807 = 0x7f05003d;
		public static final int grey_25 = 0x7f050033;
		public static final int grey_2c = 0x7f050037;
		public static final int grey_2d = 0x7f050030;
		public static final int grey_38 = 0x7f05002f;
		public static final int grey_3d = 0x7f050038;
		public static final int grey_4 = 0x7f05002d;
		public static final int grey_4f = 0x7f050032;
		public static final int grey_51 = 0x7f050031;
		public static final int grey_7a = 0x7f050029;
		public static final int grey_7e7b = 0x7f050036;
		public static final int grey_8 = 0x7f05002c;
		public static final int grey_81 = 0x7f05002e;
		public static final int grey_a9 = 0x7f05002a;
		public static final int grey_c = 0x7f050028;
		public static final int grey_cfd6 = 0x7f050027;
		public static final int grey_da = 0x7f05002b;
		public static final int grey_f3 = 0x7f050035;
		public static final int highlight_blue = 0x7f050025;
		public static final int highlight_yellow = 0x7f050024;
		public static final int light_gray = 0x7f05000d;
		public static final int light_text = 0x7f050012;
		public static final int lime = 0x7f05003c;
		public static final int list_divider = 0x7f050039;
		public static final int orange = 0x7f05001c;
		public static final int orange_alpha8 = 0x7f050022;
		public static final int orange_text = 0x7f050016;
		public static final int pink = 0x7f050023;
		public static final int profile_background = 0x7f05001d;
		public static final int profile_text = 0x7f05001e;
		public static final int purple = 0x7f05003a;
		public static final int red_ff = 0x7f050019;
		public static final int red_text = 0x7f050018;
		public static final int translucent = 0x7f05000b;
		public static final int translucent_dark = 0x7f05000c;
		public static final int translucent_red = 0x7f050021;
		public static final int white = 0x7f050004;
		public static final int white_alpha8 = 0x7f050026;
		public static final int yellow = 0x7f05003b;
		public static final int yellow_text = 0x7f050017;
	}

	public static final class dimen {
		/** Default screen margins, per the Android Design guidelines.
		 */
		public static final int activity_horizontal_margin = 0x7f09000f;
		public static final int album_grid_height = 0x7f09000c;
		public static final int album_grid_width = 0x7f09000b;
		public static final int big_header_height = 0x7f090006;
		/** General row height
		 */
		public static final int default_row_height = 0x7f090003;
		/** This dimension is set for the empty_list view
		 */
		public static final int empty_list_row_height = 0x7f090007;
		/** General height of footer for ListViews
		 */
		public static final int footer_height = 0x7f090005;
		public static final int header_height = 0x7f090004;
		/** Height for profile_page list
		 */
		public static final int profile_row_height = 0x7f090008;
		/** Height for profile_page list
		 */
		public static final int profile_row_height_2 = 0x7f090009;
		/** Height for registration page list
		 */
		public static final int registration_row_height = 0x7f09000a;
		public static final int table_column_height = 0x7f09000d;
		public static final int table_first_column_width = 0x7f09000e;
		/** Dimension definition for the title bar height and button height
		 */
		public static final int title_bar_button_height = 0x7f090001;
		/** Height for a title bar in the app
		 */
		public static final int title_bar_height = 0x7f090000;
		/** Height for a toolbar in the app
		 */
		public static final int toolbar_height = 0x7f090002;
	}

	public static final class drawable {
		/** Alert icon
		 */
		public static final int alert = 0x7f020000;
		/** All sites view
		 */
		public static final int allsites = 0x7f020001;
		public static final int angel = 0x7f020002;
		public static final int angel_grey = 0x7f020003;
		/** Icon for Arrow Pointing down
		 */
		public static final int arrow_down = 0x7f020004;
		/** Icon for Arrow Pointing right
		 */
		public static final int arrow_right = 0x7f020005;
		public static final int asleep = 0x7f020006;
		public static final int ass1 = 0x7f020007;
		public static final int bashful = 0x7f020008;
		public static final int bashful_grey = 0x7f020009;
		public static final int beaver = 0x7f02000a;
		public static final int big_smile = 0x7f02000b;
		public static final int big_smile2 = 0x7f02000c;
		public static final int big_smile_grey = 0x7f02000d;
		public static final int biting_nails = 0x7f02000e;
		public static final int biting_nails_grey = 0x7f02000f;
		public static final int black_screen = 0x7f020010;
		public static final int bluebgonclick = 0x7f020011;
		/** Blue chevron arrow
		 */
		public static final int bluechevron = 0x7f020012;
		public static final int blush = 0x7f020013;
		public static final int blushing = 0x7f020014;
		public static final int boobs1 = 0x7f020015;
		public static final int border_contentfilter = 0x7f020016;
		public static final int border_contentfilter_nor = 0x7f020017;
		public static final int border_contentfilter_pressed = 0x7f020018;
		public static final int border_memactbox = 0x7f020019;
		public static final int border_memactivitytabs_left = 0x7f02001a;
		public static final int border_memactivitytabs_left_tap = 0x7f02001b;
		public static final int border_memactivitytabs_mid = 0x7f02001c;
		public static final int border_memactivitytabs_mid_tap = 0x7f02001d;
		public static final int border_memactivitytabs_right = 0x7f02001e;
		public static final int border_memactivitytabs_right_tap = 0x7f02001f;
		public static final int bow = 0x7f020020;
		public static final int bowtie = 0x7f020021;
		public static final int braces = 0x7f020022;
		public static final int broken_heart = 0x7f020023;
		public static final int broken_heart_grey = 0x7f020024;
		public static final int btn_blue = 0x7f020025;
		/** Design for click state flirt and frd button image
		 */
		public static final int btn_blue_clicked_frd = 0x7f020026;
		public static final int btn_blue_inactive = 0x7f020027;
		public static final int btn_blue_norm = 0x7f020028;
		/** Design for normal state flirt and frd button image
		 */
		public static final int btn_blue_norm_frd = 0x7f020029;
		public static final int btn_blue_tap = 0x7f02002a;
		public static final int btn_grey = 0x7f02002b;
		public static final int btn_grey_clicked = 0x7f02002c;
		/** Design for normal state grey button
		 */
		public static final int btn_grey_norm = 0x7f02002d;
		public static final int btn_red_norm = 0x7f02002e;
		public static final int btn_red_tap = 0x7f02002f;
		public static final int bye = 0x7f020030;
		public static final int call_me = 0x7f020031;
		public static final int call_me_grey = 0x7f020032;
		/** Checkmark icon
		 */
		public static final int checkmark = 0x7f020033;
		public static final int chef = 0x7f020034;
		/** Icon for hidden subitem
		 */
		public static final int chev_down = 0x7f020035;
		/** Icon for exposed subitem
		 */
		public static final int chev_up = 0x7f020036;
		public static final int cig = 0x7f020037;
		public static final int circle_close = 0x7f020038;
		public static final int clapping = 0x7f020039;
		public static final int clapping_grey = 0x7f02003a;
		public static final int clown = 0x7f02003b;
		/** Confusion Face
		 */
		public static final int confused = 0x7f02003c;
		public static final int connection_error = 0x7f02003d;
		/** This is a costume shaped progress bar
		 */
		public static final int costum_progress_bar = 0x7f02003e;
		public static final int cr_nose = 0x7f02003f;
		public static final int crawl = 0x7f020040;
		public static final int crazy = 0x7f020041;
		public static final int crazy_grey = 0x7f020042;
		public static final int crossed_eyes = 0x7f020043;
		public static final int crying = 0x7f020044;
		public static final int crying_grey = 0x7f020045;
		public static final int cuffs = 0x7f020046;
		public static final int dead = 0x7f020047;
		public static final int devil = 0x7f020048;
		public static final int devil_grey = 0x7f020049;
		public static final int doh = 0x7f02004a;
		public static final int doh_grey = 0x7f02004b;
		public static final int dom_head = 0x7f02004c;
		public static final int drool = 0x7f02004d;
		public static final int drool_grey = 0x7f02004e;
		public static final int evil = 0x7f02004f;
		public static final int evil_grey = 0x7f020050;
		public static final int expandable_icon = 0x7f020051;
		public static final int eyebrows = 0x7f020052;
		public static final int eyebrows2 = 0x7f020053;
		public static final int eyebrows_grey = 0x7f020054;
		public static final int face = 0x7f020055;
		public static final int fangs = 0x7f020056;
		public static final int filter = 0x7f020057;
		public static final int finger = 0x7f020058;
		public static final int fire = 0x7f020059;
		public static final int fu = 0x7f02005a;
		public static final int glasses = 0x7f02005b;
		public static final int googley = 0x7f02005c;
		/** Gray background to fade in image view
		 */
		public static final int gradient_gray = 0x7f02005d;
		public static final int ground_laughing = 0x7f02005e;
		public static final int ground_laughing_grey = 0x7f02005f;
		public static final int gstring = 0x7f020060;
		public static final int halo = 0x7f020061;
		public static final int happy = 0x7f020062;
		public static final int happy_punk = 0x7f020063;
		public static final int happy_tear = 0x7f020064;
		public static final int happyd_f = 0x7f020065;
		public static final int happyd_m = 0x7f020066;
		public static final int headphones = 0x7f020067;
		public static final int heart = 0x7f020068;
		public static final int heart_grey = 0x7f020069;
		public static final int hi_penis = 0x7f02006a;
		public static final int hi_penis_blk = 0x7f02006b;
		public static final int hold_please = 0x7f02006c;
		public static final int hold_please_grey = 0x7f02006d;
		public static final int horns = 0x7f02006e;
		public static final int horns_wink = 0x7f02006f;
		public static final int hug = 0x7f020070;
		public static final int hug_grey = 0x7f020071;
		public static final int ic_drawer = 0x7f020072;
		public static final int ic_drawer_backup = 0x7f020073;
		public static final int ic_launcher = 0x7f020074;
		public static final int ic_launcher_adult = 0x7f020075;
		public static final int ic_launcher_pg = 0x7f020076;
		public static final int ic_menu_logout = 0x7f020077;
		public static final int ic_pulltorefresh_arrow = 0x7f020078;
		public static final int icon_action_flirt_norm = 0x7f020079;
		/** This item is used as the background for imageview representing icon_action_flirt_norm when tapped
		 */
		public static final int icon_action_flirt_tap = 0x7f02007a;
		/** This icon is used in the image view representing whether the member is a friend
		 */
		public static final int icon_action_frd_tap = 0x7f02007b;
		/** This icon is used in the image view representing whether the member is in the hotlist
		 */
		public static final int icon_action_hotlist_norm = 0x7f02007c;
		/** This item is used as the background for imageview representing icon_action_hotlist_norm when tapped
		 */
		public static final int icon_action_hotlist_tap = 0x7f02007d;
		public static final int icon_action_im_norm = 0x7f02007e;
		public static final int icon_action_uphoto = 0x7f02007f;
		public static final int icon_addfrd = 0x7f020080;
		public static final int icon_billing = 0x7f020081;
		public static final int icon_blogcomment = 0x7f020082;
		/** Blue dot icon
		 */
		public static final int icon_blue = 0x7f020083;
		public static final int icon_chatroom = 0x7f020084;
		public static final int icon_contest = 0x7f020085;
		/** Crown for membership
		 */
		public static final int icon_crown = 0x7f020086;
		public static final int icon_crown_b = 0x7f020087;
		public static final int icon_edit = 0x7f020088;
		public static final int icon_fanadd = 0x7f020089;
		public static final int icon_fanlowerrank = 0x7f02008a;
		public static final int icon_flirt = 0x7f02008b;
		public static final int icon_frdaccept = 0x7f02008c;
		public static final int icon_frdcount = 0x7f02008d;
		public static final int icon_frdinvite = 0x7f02008e;
		/** Icon for help
		 */
		public static final int icon_help = 0x7f02008f;
		public static final int icon_home = 0x7f020090;
		public static final int icon_hotalbum = 0x7f020091;
		public static final int icon_hotlist = 0x7f020092;
		public static final int icon_hotornot = 0x7f020093;
		public static final int icon_hotvideo = 0x7f020094;
		public static final int icon_im = 0x7f020095;
		public static final int icon_list = 0x7f020096;
		public static final int icon_memactivity = 0x7f020097;
		public static final int icon_memnear = 0x7f020098;
		public static final int icon_message = 0x7f020099;
		public static final int icon_model = 0x7f02009a;
		public static final int icon_newmatch = 0x7f02009b;
		public static final int icon_online = 0x7f02009c;
		public static final int icon_paperclip = 0x7f02009d;
		public static final int icon_photocomment = 0x7f02009e;
		public static final int icon_photocount = 0x7f02009f;
		public static final int icon_photolike = 0x7f0200a0;
		public static final int icon_phototrending = 0x7f0200a1;
		/** Icon used for video
		 */
		public static final int icon_play = 0x7f0200a2;
		public static final int icon_points = 0x7f0200a3;
		public static final int icon_pointsaddlogin = 0x7f0200a4;
		public static final int icon_rank1 = 0x7f0200a5;
		public static final int icon_rank2to10 = 0x7f0200a6;
		public static final int icon_rank99 = 0x7f0200a7;
		/** Red dot icon
		 */
		public static final int icon_red = 0x7f0200a8;
		public static final int icon_search = 0x7f0200a9;
		public static final int icon_settings = 0x7f0200aa;
		public static final int icon_statuscomment = 0x7f0200ab;
		public static final int icon_statuslike = 0x7f0200ac;
		/** Icon used in top nav
		 */
		public static final int icon_top_email = 0x7f0200ad;
		/** Icon used in top nav
		 */
		public static final int icon_top_im = 0x7f0200ae;
		/** Icon used in top nav
		 */
		public static final int icon_top_noti = 0x7f0200af;
		public static final int icon_topfan = 0x7f0200b0;
		public static final int icon_trash = 0x7f0200b1;
		/** Upload photo icon
		 */
		public static final int icon_uploadphoto = 0x7f0200b2;
		public static final int icon_videocomment = 0x7f0200b3;
		public static final int icon_videocount = 0x7f0200b4;
		public static final int icon_videolike = 0x7f0200b5;
		public static final int icon_videotrending = 0x7f0200b6;
		public static final int icon_view = 0x7f0200b7;
		public static final int icon_watchedblogpost = 0x7f0200b8;
		public static final int icon_whoonline = 0x7f0200b9;
		public static final int indifferent = 0x7f0200ba;
		public static final int kiss = 0x7f0200bb;
		public static final int kiss2 = 0x7f0200bc;
		public static final int kiss_grey = 0x7f0200bd;
		public static final int kneel = 0x7f0200be;
		public static final int laugh = 0x7f0200bf;
		public static final int laughing = 0x7f0200c0;
		public static final int laughing02 = 0x7f0200c1;
		public static final int laughing_grey = 0x7f0200c2;
		public static final int liplicking = 0x7f0200c3;
		public static final int lips = 0x7f0200c4;
		public static final int lipstick = 0x7f0200c5;
		public static final int lnav_dropdown = 0x7f0200c6;
		public static final int lo_penis = 0x7f0200c7;
		public static final int lo_penis_blk = 0x7f0200c8;
		public static final int loadingdot1 = 0x7f0200c9;
		public static final int loadingdot2 = 0x7f0200ca;
		public static final int loadingdot3 = 0x7f0200cb;
		public static final int loadingdot4 = 0x7f0200cc;
		public static final int loadingdot5 = 0x7f0200cd;
		public static final int loadingdot6 = 0x7f0200ce;
		public static final int logo_adult_friendfinder = 0x7f0200cf;
		public static final int logo_aff_white = 0x7f0200d0;
		public static final int logo_alt = 0x7f0200d1;
		public static final int logo_amigos = 0x7f0200d2;
		public static final int logo_asia_friendfinder = 0x7f0200d3;
		public static final int logo_bigchurch = 0x7f0200d4;
		public static final int logo_cams = 0x7f0200d5;
		public static final int logo_fastcupid = 0x7f0200d6;
		public static final int logo_ffnetworks = 0x7f0200d7;
		public static final int logo_ffnetworks_white = 0x7f0200d8;
		public static final int logo_filipino_friendfinder = 0x7f0200d9;
		public static final int logo_french_friendfinder = 0x7f0200da;
		public static final int logo_friendfinder = 0x7f0200db;
		public static final int logo_gay_friendfinder = 0x7f0200dc;
		public static final int logo_german_friendfinder = 0x7f0200dd;
		public static final int logo_getiton = 0x7f0200de;
		public static final int logo_indian_friendfinder = 0x7f0200df;
		public static final int logo_italian_friendfinder = 0x7f0200e0;
		public static final int logo_jewish_friendfinder = 0x7f0200e1;
		public static final int logo_korean_friendfinder = 0x7f0200e2;
		public static final int logo_millionairemate = 0x7f0200e3;
		public static final int logo_out_personals = 0x7f0200e4;
		public static final int logo_ph = 0x7f0200e5;
		public static final int logo_senior_friendfinder = 0x7f0200e6;
		public static final int loser = 0x7f0200e7;
		public static final int loser_grey = 0x7f0200e8;
		public static final int love = 0x7f0200e9;
		public static final int mad = 0x7f0200ea;
		public static final int mad_grey = 0x7f0200eb;
		public static final int masterchair = 0x7f0200ec;
		public static final int media_progress = 0x7f0200ed;
		/** Comments icon in member activitty
		 */
		public static final int memact_comments = 0x7f0200ee;
		/** Favorites icon in member activitty
		 */
		public static final int memact_fav_norm = 0x7f0200ef;
		/** Favorites icon in member activitty
		 */
		public static final int memact_fav_tapped = 0x7f0200f0;
		/** Like icon in member activity
		 */
		public static final int memact_like_norm = 0x7f0200f1;
		/** Like icon in member activity
		 */
		public static final int memact_like_tapped = 0x7f0200f2;
		/** Global tab icon in member activity page
		 */
		public static final int memactivity_global_norm = 0x7f0200f3;
		/** Global tab icon in member activity page when tapped
		 */
		public static final int memactivity_global_tap = 0x7f0200f4;
		/** Hot tab icon in member activity page
		 */
		public static final int memactivity_hot_norm = 0x7f0200f5;
		/** Hot tab icon in member activity page when tapped
		 */
		public static final int memactivity_hot_tap = 0x7f0200f6;
		/** Nearby tab icon in member activity page
		 */
		public static final int memactivity_nearby_norm = 0x7f0200f7;
		/** Nearby tab icon in member activity page when tapped
		 */
		public static final int memactivity_nearby_tap = 0x7f0200f8;
		/** Settings icon in member activity page
		 */
		public static final int memactivity_settings = 0x7f0200f9;
		public static final int mid_penis = 0x7f0200fa;
		public static final int mid_penis_blk = 0x7f0200fb;
		public static final int mouth_shut = 0x7f0200fc;
		public static final int mr_bill = 0x7f0200fd;
		public static final int mushroom_cloud = 0x7f0200fe;
		public static final int mustache = 0x7f0200ff;
		public static final int naughty = 0x7f020100;
		public static final int naughty_grey = 0x7f020101;
		public static final int nervous = 0x7f020102;
		public static final int not_listening = 0x7f020103;
		public static final int not_listening_grey = 0x7f020104;
		public static final int not_worthy = 0x7f020105;
		public static final int not_worthy_grey = 0x7f020106;
		public static final int noti_small_icon = 0x7f020107;
		public static final int oral_doggy = 0x7f020108;
		public static final int party = 0x7f020109;
		public static final int party_grey = 0x7f02010a;
		public static final int penis_fountain = 0x7f02010b;
		public static final int phew = 0x7f02010c;
		public static final int phew_grey = 0x7f02010d;
		public static final int photo_container = 0x7f02010e;
		public static final int photo_upload = 0x7f02010f;
		public static final int pipe = 0x7f020110;
		public static final int pope = 0x7f020111;
		/** Stateful Image set for the pop-out window
		 */
		public static final int popwindow_clickstate = 0x7f020112;
		public static final int progressbar = 0x7f020113;
		public static final int pucker = 0x7f020114;
		public static final int purple_pickle_eater = 0x7f020115;
		public static final int push_slave = 0x7f020116;
		public static final int rack = 0x7f020117;
		public static final int red_nose = 0x7f020118;
		public static final int redshape = 0x7f020119;
		public static final int reunited = 0x7f02011a;
		public static final int robot = 0x7f02011b;
		public static final int rock = 0x7f02011c;
		public static final int roundedcorner_red = 0x7f02011d;
		public static final int sad = 0x7f02011e;
		public static final int sad_grey = 0x7f02011f;
		public static final int sad_punk = 0x7f020120;
		public static final int sad_tear = 0x7f020121;
		public static final int santa = 0x7f020122;
		public static final int sarcastic = 0x7f020123;
		public static final int scared = 0x7f020124;
		public static final int scared_grey = 0x7f020125;
		public static final int scuba = 0x7f020126;
		public static final int settings = 0x7f020127;
		public static final int shackled = 0x7f020128;
		public static final int shades = 0x7f020129;
		public static final int shades_grey = 0x7f02012a;
		public static final int sharingborder = 0x7f02012b;
		public static final int shocked = 0x7f02012c;
		public static final int shush = 0x7f02012d;
		public static final int shush_grey = 0x7f02012e;
		public static final int sick = 0x7f02012f;
		public static final int sick_grey = 0x7f020130;
		/** Element highlighted in ListView with child group when tapped
		 */
		public static final int sidenav_tap_child = 0x7f020131;
		/** Element highlighted in ListView with child group when tapped
		 */
		public static final int sidenav_tap_parent = 0x7f020132;
		public static final int skeptical = 0x7f020133;
		public static final int skeptical_grey = 0x7f020134;
		public static final int slap = 0x7f020135;
		public static final int slavecrawl = 0x7f020136;
		public static final int slavewalk = 0x7f020137;
		public static final int sleep = 0x7f020138;
		public static final int sleep2 = 0x7f020139;
		public static final int sleep_grey = 0x7f02013a;
		public static final int sleepy = 0x7f02013b;
		public static final int smaaack = 0x7f02013c;
		public static final int smile = 0x7f02013d;
		public static final int smile_dark_grey = 0x7f02013e;
		public static final int smile_grey = 0x7f02013f;
		public static final int smile_profile = 0x7f020140;
		public static final int smile_profile_hi = 0x7f020141;
		public static final int smirk = 0x7f020142;
		public static final int smirk_grey = 0x7f020143;
		public static final int smug = 0x7f020144;
		public static final int smug_grey = 0x7f020145;
		public static final int snot = 0x7f020146;
		public static final int spinner_state = 0x7f020147;
		public static final int st_andrews = 0x7f020148;
		public static final int straight = 0x7f020149;
		public static final int straight_grey = 0x7f02014a;
		public static final int sunglasses = 0x7f02014b;
		public static final int sunglasses_on_head = 0x7f02014c;
		public static final int swirlie_shit = 0x7f02014d;
		public static final int thinking = 0x7f02014e;
		public static final int thinking_grey = 0x7f02014f;
		public static final int threesome = 0x7f020150;
		public static final int tongue = 0x7f020151;
		public static final int tongue_a = 0x7f020152;
		public static final int tongue_gray = 0x7f020153;
		public static final int tongue_grey = 0x7f020154;
		public static final int toupee = 0x7f020155;
		public static final int trash = 0x7f020156;
		public static final int turban = 0x7f020157;
		public static final int tutorial_allsites = 0x7f020158;
		public static final int tutorial_photo = 0x7f020159;
		public static final int tutorial_settings = 0x7f02015a;
		public static final int tutorial_title = 0x7f02015b;
		public static final int tutorial_video = 0x7f02015c;
		public static final int uhoh = 0x7f02015d;
		public static final int very_sad = 0x7f02015e;
		public static final int vibin = 0x7f02015f;
		public static final int video_upload = 0x7f020160;
		public static final int waiting = 0x7f020161;
		public static final int waiting_grey = 0x7f020162;
		public static final int warning = 0x7f020163;
		public static final int wave = 0x7f020164;
		public static final int wave_grey = 0x7f020165;
		public static final int whip = 0x7f020166;
		public static final int whip2 = 0x7f020167;
		public static final int whistle = 0x7f020168;
		public static final int whistle_grey = 0x7f020169;
		public static final int wild = 0x7f02016a;
		public static final int wink = 0x7f02016b;
		public static final int wink_grey = 0x7f02016c;
		public static final int yawn = 0x7f02016d;
	}

	public static final class id {
		public static final int LNavDividerDark = 0x7f0d00d9;
		public static final int LNavDividerLight = 0x7f0d00d0;
		public static final int adminOpenTag = 0x7f0d00dd;
		public static final int autotext = 0x7f0d00cc;
		/** Button for the coverpage
		 */
		public static final int btnCoverLogin = 0x7f0d0066;
		public static final int btnCoverReg = 0x7f0d0065;
		public static final int btnFrdAccept = 0x7f0d0054;
		public static final int btnFrdDecline = 0x7f0d0053;
		public static final int btnFrdEdit = 0x7f0d002c;
		public static final int btnFrdRequestAcceptAll = 0x7f0d0031;
		public static final int btnGetTips = 0x7f0d0068;
		public static final int btnInfoPopSend = 0x7f0d00c7;
		public static final int btnLog = 0x7f0d0063;
		public static final int btnMediaBrowse = 0x7f0d0080;
		public static final int btnMediaUpload = 0x7f0d0081;
		public static final int btnMedia_fail_uploadAnother = 0x7f0d0071;
		public static final int btnMedia_success_uploadAnother = 0x7f0d0076;
		public static final int btnMemActCommentLikePost = 0x7f0d00a7;
		public static final int btnMyFrdDelete = 0x7f0d0055;
		public static final int btnNativeNetworkErrorTryAgain = 0x7f0d0036;
		public static final int btnNetworkIssueTryAgain = 0x7f0d00dc;
		public static final int btnNoActionButton = 0x7f0d00e1;
		public static final int btnNoMyFrdButton = 0x7f0d0042;
		public static final int btnNoResultButton = 0x7f0d003a;
		public static final int btnNotiSave = 0x7f0d00eb;
		public static final int btnRetry = 0x7f0d00de;
		public static final int btnSharingLogin = 0x7f0d0015;
		public static final int btnSharingUpload = 0x7f0d0010;
		public static final int btnTutorilReturn = 0x7f0d0100;
		public static final int ctvsortoptions = 0x7f0d00ec;
		public static final int drawer_layout = 0x7f0d001b;
		public static final int elvLSidenav = 0x7f0d0026;
		public static final int etInfoPopMessage = 0x7f0d00c6;
		public static final int etMediaFileTitle = 0x7f0d007e;
		public static final int etMeditFileDesc = 0x7f0d007f;
		public static final int etMemActCommentLikeMsg = 0x7f0d00a8;
		/** Edit Text for password, used for the log in purposes
		 */
		public static final int etPW = 0x7f0d0062;
		public static final int etSharingDesc = 0x7f0d000f;
		public static final int etSharingHandle = 0x7f0d0013;
		public static final int etSharingPw = 0x7f0d0014;
		public static final int etSharingTitle = 0x7f0d000e;
		/** Edit Text for user name, used for the log in purposes
		 */
		public static final int etUN = 0x7f0d0061;
		public static final int expandableListView = 0x7f0d006b;
		/** Expandable list view for AFF login
		 */
		public static final int expandableListViewAFF = 0x7f0d0069;
		public static final int fragloadingspinner = 0x7f0d0043;
		public static final int fragment_place = 0x7f0d001c;
		public static final int horizontalScrollView1 = 0x7f0d00c9;
		public static final int imageView1 = 0x7f0d0004;
		public static final int imageView2 = 0x7f0d00f5;
		public static final int imageView3 = 0x7f0d00f9;
		public static final int imageView4 = 0x7f0d00fd;
		public static final int imageView5 = 0x7f0d00f1;
		/** Image for the logo
		 */
		public static final int imageViewLogo = 0x7f0d0058;
		public static final int llChildView = 0x7f0d0059;
		public static final int interestlistDivider = 0x7f0d0032;
		public static final int ivCommentLikeWindowProPix = 0x7f0d00ab;
		public static final int ivFooterLogo = 0x7f0d00da;
		public static final int ivInfoPopCrown = 0x7f0d00ba;
		public static final int ivInfoPopOnline = 0x7f0d00bb;
		public static final int ivInfoPopProPix = 0x7f0d00b8;
		public static final int ivInfoPopUPhoto = 0x7f0d00c8;
		public static final int ivLNavArrow = 0x7f0d00d5;
		public static final int ivLNavEditPro = 0x7f0d00d8;
		public static final int ivLNavHandle = 0x7f0d00d3;
		public static final int ivLNavIcon = 0x7f0d00d2;
		public static final int ivLNavUPhoto = 0x7f0d00d7;
		public static final int ivListCrown = 0x7f0d0048;
		public static final int ivListMedia = 0x7f0d0091;
		public static final int ivListOnline = 0x7f0d0049;
		public static final int ivListProfilePhoto = 0x7f0d0045;
		/** Image for the logo
		 */
		public static final int ivLoginLogo = 0x7f0d005f;
		public static final int ivMediaImageView = 0x7f0d0027;
		public static final int ivMediaSharingLogo = 0x7f0d0006;
		public static final int ivMediaSharingThumbnail = 0x7f0d0009;
		public static final int ivMedia_fail_close = 0x7f0d006f;
		public static final int ivMedia_success_close = 0x7f0d0074;
		public static final int ivMemActCommentLikeBoxClose = 0x7f0d009c;
		public static final int ivMemActCommentLikeWindowProfilePhoto = 0x7f0d009e;
		public static final int ivMemActPlay = 0x7f0d0092;
		public static final int ivMemActSettings = 0x7f0d0082;
		/** Global Active Tab
		 */
		public static final int ivMemActivityGlobalTab = 0x7f0d0083;
		public static final int ivMemActivityHotTab = 0x7f0d0085;
		public static final int ivMemActivityNearTab = 0x7f0d0084;
		public static final int ivNativeNetworkErrorLogo = 0x7f0d0034;
		public static final int ivNavChild = 0x7f0d00cd;
		public static final int ivNavIcon = 0x7f0d002b;
		public static final int ivNavTopEmail = 0x7f0d0023;
		public static final int ivNavTopIM = 0x7f0d0025;
		public static final int ivNavTopNoti = 0x7f0d0024;
		public static final int ivNetworkIssueLogo = 0x7f0d00db;
		/** Profile Photo
		 */
		public static final int ivProfilePhoto = 0x7f0d005a;
		/** Thumbmail of the preview
		 */
		public static final int ivThumbnail = 0x7f0d007b;
		public static final int ivUploadLogo = 0x7f0d0079;
		public static final int linearLayout1 = 0x7f0d0022;
		public static final int llContentFilter = 0x7f0d0016;
		public static final int llFrdRequestField = 0x7f0d0052;
		public static final int llInfoPopAttachImg = 0x7f0d00ca;
		public static final int llInfoPopMem = 0x7f0d00b6;
		public static final int llInfoPopMeminfoArea = 0x7f0d00b7;
		public static final int llInterestListPage = 0x7f0d0029;
		public static final int llInterestlistItem = 0x7f0d0044;
		public static final int llLNavPhotoEdit = 0x7f0d00d6;
		public static final int llLNavbar = 0x7f0d0021;
		public static final int llLNavlist = 0x7f0d00d1;
		public static final int llMediaUploadWindow = 0x7f0d0077;
		/** The layout that is visible when error retriving the file
		 */
		public static final int llMediaUpload_fail = 0x7f0d006e;
		/** If successfully uploaded
		 */
		public static final int llMediaUpload_success = 0x7f0d0072;
		public static final int llMemActChild = 0x7f0d008f;
		public static final int llMemActInteraction = 0x7f0d0094;
		public static final int llMyFrdField = 0x7f0d004e;
		public static final int llNativeNetworkError = 0x7f0d0033;
		public static final int llNoMyFrd = 0x7f0d003b;
		public static final int llNoResult = 0x7f0d0037;
		public static final int llOwnerInfo = 0x7f0d009d;
		public static final int llSharingLogins = 0x7f0d0011;
		public static final int llSharingUploadField = 0x7f0d000d;
		public static final int load_more_footer = 0x7f0d005d;
		public static final int load_more_progressBar = 0x7f0d005e;
		public static final int loadingdots = 0x7f0d00f0;
		public static final int lvMemActCommentLikeWindowCmntList = 0x7f0d00a3;
		public static final int lvMemActCommentLikeWindowLikeList = 0x7f0d00a5;
		public static final int menu_allSites = 0x7f0d0105;
		public static final int menu_logout = 0x7f0d0106;
		public static final int menu_photoUpload = 0x7f0d0103;
		public static final int menu_videoUpload = 0x7f0d0104;
		public static final int pb = 0x7f0d0002;
		public static final int pbInfoPopLoading = 0x7f0d00cb;
		public static final int pbLoadingImage = 0x7f0d0028;
		public static final int pbLoadingVideo = 0x7f0d0102;
		public static final int pbMemActCommentLikeViewMore = 0x7f0d00b3;
		public static final int pbMemActCommentLikeWindowComment = 0x7f0d00a9;
		public static final int pbMemActCommentLikeWindowLike = 0x7f0d00aa;
		public static final int pbMemActGlobal = 0x7f0d008b;
		public static final int pbMemActHot = 0x7f0d008d;
		public static final int pbMemActLocal = 0x7f0d008c;
		/** Media progress bar
		 */
		public static final int pb_media = 0x7f0d001f;
		public static final int pllMemActGlobal = 0x7f0d0088;
		public static final int pllMemActHot = 0x7f0d008a;
		public static final int pllMemActLocal = 0x7f0d0089;
		public static final int pull_to_refresh_header = 0x7f0d00e2;
		public static final int pull_to_refresh_image = 0x7f0d00e5;
		public static final int pull_to_refresh_progress = 0x7f0d00e3;
		public static final int pull_to_refresh_text = 0x7f0d00e4;
		public static final int pull_to_refresh_updated_at = 0x7f0d00e6;
		public static final int rbNotiSetOff = 0x7f0d00e8;
		public static final int rbNotiSetOn = 0x7f0d00e7;
		public static final int relative_web = 0x7f0d0000;
		public static final int relativeLayout1 = 0x7f0d00ee;
		public static final int relativeLayout2 = 0x7f0d00ef;
		public static final int rlListSubitems = 0x7f0d002d;
		public static final int rlMemActCommentLikeFirstComment = 0x7f0d00b4;
		public static final int rlMemActCommentLikePost = 0x7f0d00a4;
		public static final int rlMemActCommentLikeViewMore = 0x7f0d00b2;
		public static final int rlMemActCommentLikeWindowNav = 0x7f0d0098;
		public static final int rlMemActLists = 0x7f0d0087;
		public static final int scrollView1 = 0x7f0d0007;
		public static final int spChooseHandle = 0x7f0d005c;
		public static final int spListSort = 0x7f0d0030;
		public static final int spMediaSharingSites = 0x7f0d000c;
		public static final int spNotiFreq = 0x7f0d00ea;
		public static final int tableRow1 = 0x7f0d0057;
		public static final int tableRow2 = 0x7f0d00f4;
		public static final int tableRow3 = 0x7f0d00f8;
		public static final int tableRow4 = 0x7f0d00fc;
		public static final int textView1 = 0x7f0d0017;
		public static final int textView10 = 0x7f0d00fe;
		public static final int textView11 = 0x7f0d00ff;
		public static final int textView2 = 0x7f0d00b5;
		public static final int textView3 = 0x7f0d00e9;
		public static final int textView4 = 0x7f0d00f2;
		public static final int textView5 = 0x7f0d00f3;
		public static final int textView6 = 0x7f0d00f6;
		public static final int textView7 = 0x7f0d00f7;
		public static final int textView8 = 0x7f0d00fa;
		public static final int textView9 = 0x7f0d00fb;
		public static final int tlMediaProgress = 0x7f0d001d;
		public static final int tvChangesSaved = 0x7f0d0005;
		public static final int tvCommentLikeWindowAgeLoc = 0x7f0d00ae;
		public static final int tvCommentLikeWindowComment = 0x7f0d00af;
		public static final int tvCommentLikeWindowHandle = 0x7f0d00ac;
		public static final int tvCommentLikeWindowTime = 0x7f0d00ad;
		public static final int tvDetail = 0x7f0d005b;
		public static final int tvFilterEverything = 0x7f0d001a;
		public static final int tvFilterNo = 0x7f0d0018;
		public static final int tvFilterSome = 0x7f0d0019;
		/** Text for 'forgot username/password'
		 */
		public static final int tvForgot = 0x7f0d0064;
		public static final int tvFragTitle = 0x7f0d002a;
		public static final int tvFrdFriendCount = 0x7f0d0051;
		public static final int tvFrdPhotoCount = 0x7f0d004f;
		public static final int tvFrdRequestCounter = 0x7f0d00cf;
		public static final int tvFrdVideoCount = 0x7f0d0050;
		public static final int tvInfoPopAgeLoc = 0x7f0d00bc;
		public static final int tvInfoPopFlirt = 0x7f0d00c2;
		public static final int tvInfoPopFriend = 0x7f0d00c3;
		public static final int tvInfoPopFrndCount = 0x7f0d00c1;
		public static final int tvInfoPopHandle = 0x7f0d00b9;
		public static final int tvInfoPopHotlist = 0x7f0d00c4;
		public static final int tvInfoPopIM = 0x7f0d00c5;
		public static final int tvInfoPopPhotoCount = 0x7f0d00bf;
		public static final int tvInfoPopSorting = 0x7f0d00be;
		public static final int tvInfoPopTitle = 0x7f0d00bd;
		public static final int tvInfoPopVideoCount = 0x7f0d00c0;
		public static final int tvLNavItem = 0x7f0d00ce;
		public static final int tvLNavParent = 0x7f0d00d4;
		public static final int tvListAgeLoc = 0x7f0d004b;
		public static final int tvListFilter = 0x7f0d002f;
		public static final int tvListHandle = 0x7f0d0046;
		public static final int tvListInactive = 0x7f0d0056;
		public static final int tvListNoActionDesc = 0x7f0d00e0;
		public static final int tvListNoActionTitle = 0x7f0d00df;
		public static final int tvListNoMyFrdDesc1 = 0x7f0d003e;
		public static final int tvListNoMyFrdDesc2 = 0x7f0d003f;
		public static final int tvListNoMyFrdDesc3 = 0x7f0d0040;
		public static final int tvListNoMyFrdDesc4 = 0x7f0d0041;
		public static final int tvListNoMyFrdSubTitle = 0x7f0d003d;
		public static final int tvListNoMyFrdTitle = 0x7f0d003c;
		public static final int tvListNoResultDesc = 0x7f0d0039;
		public static final int tvListNoResultTitle = 0x7f0d0038;
		public static final int tvListProSorting = 0x7f0d004d;
		public static final int tvListProTitle = 0x7f0d004c;
		public static final int tvListRank = 0x7f0d004a;
		public static final int tvListStatus = 0x7f0d0090;
		public static final int tvListTimestamp = 0x7f0d0047;
		public static final int tvListTitle = 0x7f0d006a;
		public static final int tvListTotal = 0x7f0d002e;
		/** Error Text field
		 */
		public static final int tvLoginError = 0x7f0d0060;
		public static final int tvMediaActionCamera = 0x7f0d006c;
		public static final int tvMediaActionStorage = 0x7f0d006d;
		public static final int tvMediaCounts = 0x7f0d0093;
		public static final int tvMediaFailTitle = 0x7f0d0070;
		public static final int tvMediaFile = 0x7f0d001e;
		public static final int tvMediaFileError = 0x7f0d007d;
		public static final int tvMediaFileName = 0x7f0d007c;
		public static final int tvMediaPercent = 0x7f0d0020;
		public static final int tvMediaSharingFileName = 0x7f0d000a;
		public static final int tvMediaSuccessTitle = 0x7f0d0073;
		public static final int tvMediaUploadCompleteDesc = 0x7f0d0075;
		public static final int tvMediaUploaderClose = 0x7f0d0078;
		public static final int tvMediaUploaderTitle = 0x7f0d007a;
		public static final int tvMemActBeFirstLike = 0x7f0d00a6;
		public static final int tvMemActComment = 0x7f0d0096;
		public static final int tvMemActCommentLikeNoActivity = 0x7f0d00b0;
		public static final int tvMemActCommentLikeViewMore = 0x7f0d00b1;
		public static final int tvMemActCommentLikeWindowAgeLoc = 0x7f0d00a0;
		public static final int tvMemActCommentLikeWindowHandle = 0x7f0d009f;
		public static final int tvMemActCommentLikeWindowMediaCounts = 0x7f0d00a2;
		public static final int tvMemActCommentLikeWindowStatus = 0x7f0d00a1;
		public static final int tvMemActCommentboxNavCommentsTab = 0x7f0d009a;
		public static final int tvMemActCommentboxNavLikesTab = 0x7f0d009b;
		public static final int tvMemActFav = 0x7f0d0097;
		public static final int tvMemActLike = 0x7f0d0095;
		public static final int tvMemActNoResult = 0x7f0d008e;
		public static final int tvMemActivityCurrentTab = 0x7f0d0086;
		public static final int tvNativeNetworkErrorTitle = 0x7f0d0035;
		public static final int tvRowSortoptions = 0x7f0d00ed;
		public static final int tvSharingFileError = 0x7f0d000b;
		public static final int tvSharingLoginError = 0x7f0d0012;
		public static final int tvSharingText = 0x7f0d0008;
		/** Text for total number of views
		 */
		public static final int tvTotalViews = 0x7f0d0067;
		/** Videoview to display the video to be uploaded
		 */
		public static final int videoView1 = 0x7f0d0101;
		public static final int view1 = 0x7f0d0099;
		public static final int webView = 0x7f0d0001;
		/** Loading Spinner for webview
		 */
		public static final int webviewloadingspinner = 0x7f0d0003;
	}

	public static final class integer {
		/** Interval at which hits are dispatched in seconds.
		 */
		public static final int ga_dispatchPeriod = 0x7f080000;
	}

	public static final class layout {
		public static final int activity_main = 0x7f030000;
		/** Alert dialog */
		public static final int alert_changesaved = 0x7f030001;
		public static final int copyofmedia_sharing = 0x7f030002;
		public static final int footer_lnav = 0x7f030003;
		public static final int fragpagewithdrawer = 0x7f030004;
		public static final int imageview = 0x7f030005;
		public static final int interestlist = 0x7f030006;
		public static final int interestlist_child = 0x7f030007;
		public static final int interestlist_child_inactive = 0x7f030008;
		public static final int list_group = 0x7f030009;
		public static final int load_more_footer = 0x7f03000a;
		public static final int login_input = 0x7f03000b;
		public static final int login_join = 0x7f03000c;
		public static final int mainpage = 0x7f03000d;
		/** PG Version
		 */
		public static final int mainpage_pg = 0x7f03000e;
		public static final int media_action_picker = 0x7f03000f;
		public static final int media_sharing = 0x7f030010;
		public static final int media_upload_fail = 0x7f030011;
		public static final int media_upload_success = 0x7f030012;
		/** Media upload views
		 */
		public static final int media_uploader = 0x7f030013;
		public static final int mem_activity = 0x7f030014;
		public static final int mem_activity_child = 0x7f030015;
		/** Mem Activity Window Views
		 */
		public static final int mem_activity_cmntlikewindow = 0x7f030016;
		public static final int mem_activity_cmntlikewindow_child = 0x7f030017;
		public static final int mem_activity_cmntlikewindow_child_noactivity = 0x7f030018;
		public static final int mem_activity_cmntlikewindow_child_viewmore = 0x7f030019;
		public static final int meminfopopout = 0x7f03001a;
		public static final int navbar_left_dep = 0x7f03001b;
		public static final int navbar_list_child = 0x7f03001c;
		public static final int navbar_list_parent = 0x7f03001d;
		public static final int network_issue = 0x7f03001e;
		public static final int no_connection_dep = 0x7f03001f;
		public static final int nointeraction = 0x7f030020;
		public static final int pull_to_refresh_header = 0x7f030021;
		public static final int settings_dep = 0x7f030022;
		/** List View Drop Downs
		 */
		public static final int sortoptionsdropview = 0x7f030023;
		public static final int sortoptionsview = 0x7f030024;
		public static final int splash = 0x7f030025;
		public static final int tutorial = 0x7f030026;
		public static final int videoplayer = 0x7f030027;
	}

	public static final class menu {
		public static final int main = 0x7f0c0000;
	}

	public static final class string {
		public static final int accept = 0x7f06007c;
		public static final int acceptall = 0x7f06007d;
		public static final int active = 0x7f06008b;
		public static final int actpreference = 0x7f0600cc;
		public static final int addedon = 0x7f06008f;
		public static final int ahrago = 0x7f060086;
		public static final int all = 0x7f06008c;
		public static final int allsites = 0x7f060009;
		public static final int aminago = 0x7f060088;
		public static final int amonthago = 0x7f060080;
		public static final int app_name = 0x7f060001;
		public static final int awkago = 0x7f060082;
		public static final int befirstcomment = 0x7f0600b9;
		public static final int befirstlike = 0x7f0600ba;
		public static final int billing = 0x7f060073;
		public static final int chatrooms = 0x7f06006b;
		public static final int chooseaction = 0x7f0600c7;
		public static final int choosefile = 0x7f0600ca;
		public static final int com_crashlytics_android_build_id = 0x7f060007;
		public static final int comment = 0x7f0600c0;
		public static final int comments = 0x7f0600c4;
		public static final int contentfilter = 0x7f0600a6;
		public static final int daysago = 0x7f060083;
		public static final int decline = 0x7f06007b;
		public static final int detail_bc = 0x7f06002f;
		public static final int detail_bdsm = 0x7f060027;
		public static final int detail_cams = 0x7f060033;
		public static final int detail_ff = 0x7f06002a;
		public static final int detail_ffadult = 0x7f060026;
		public static final int detail_ffe = 0x7f06002c;
		public static final int detail_ffgay = 0x7f060031;
		public static final int detail_ffj = 0x7f060032;
		public static final int detail_ffp = 0x7f06002e;
		public static final int detail_ffsenior = 0x7f06002d;
		public static final int detail_ffz = 0x7f06002b;
		public static final int detail_getiton = 0x7f060029;
		public static final int detail_mm = 0x7f060030;
		public static final int detail_out = 0x7f060028;
		public static final int detail_ph = 0x7f060034;
		public static final int distance_mile = 0x7f06004f;
		public static final int distance_mile_lessthanone = 0x7f060051;
		public static final int distance_miles = 0x7f060050;
		public static final int done = 0x7f060091;
		public static final int edit = 0x7f060090;
		public static final int editpro = 0x7f060055;
		public static final int editurpro = 0x7f06009a;
		public static final int everything = 0x7f0600a9;
		public static final int extendmem = 0x7f060057;
		public static final int favorite = 0x7f0600c1;
		public static final int flirt = 0x7f0600ae;
		public static final int flirted = 0x7f0600af;
		public static final int flirtedwith = 0x7f0600ab;
		public static final int flirtme = 0x7f06005c;
		public static final int forgotLogin = 0x7f06000e;
		public static final int frdhot = 0x7f0600bd;
		public static final int frdrequest = 0x7f06005e;
		public static final int friends = 0x7f0600b0;
		public static final int ga_trackingId = 0x7f060006;
		public static final int gettips = 0x7f060043;
		public static final int global = 0x7f0600bb;
		public static final int hello = 0x7f060000;
		public static final int help = 0x7f060074;
		public static final int helptips = 0x7f060042;
		public static final int home = 0x7f060058;
		public static final int hotalbum = 0x7f06006e;
		public static final int hotcontest = 0x7f060070;
		public static final int hotlist = 0x7f0600b2;
		public static final int hotlistadd = 0x7f0600ac;
		public static final int hotlistdel = 0x7f0600ad;
		public static final int hotlisted = 0x7f0600b3;
		public static final int hotlistme = 0x7f06005d;
		public static final int hotornot = 0x7f060067;
		public static final int hotvideo = 0x7f06006d;
		public static final int hrsago = 0x7f060085;
		public static final int im = 0x7f0600b5;
		public static final int imoffline = 0x7f0600b4;
		public static final int inactive = 0x7f06008d;
		public static final int instantmsger = 0x7f06006a;
		public static final int justnow = 0x7f06008a;
		public static final int lastvisit = 0x7f06008e;
		public static final int like = 0x7f0600be;
		public static final int liked = 0x7f0600bf;
		public static final int likes = 0x7f0600c3;
		public static final int listtitle_flirtme = 0x7f06004a;
		public static final int listtitle_hotlistme = 0x7f06004c;
		public static final int listtitle_msgcenter = 0x7f060046;
		public static final int listtitle_noti = 0x7f060047;
		public static final int listtitle_viewme = 0x7f060048;
		public static final int listtotal_flirtme = 0x7f06004b;
		public static final int listtotal_hotlistme = 0x7f06004d;
		public static final int listtotal_notification = 0x7f06004e;
		public static final int listtotal_viewme = 0x7f060049;
		public static final int loading = 0x7f0600aa;
		public static final int login = 0x7f06000a;
		public static final int loginError = 0x7f06000b;
		public static final int logout = 0x7f060008;
		public static final int lost_connection = 0x7f060016;
		public static final int maxfilesize = 0x7f060079;
		public static final int mediaFileDesc = 0x7f06001b;
		public static final int mediaFileName = 0x7f060019;
		public static final int mediaFileTitle = 0x7f06001a;
		public static final int mediaTitle_photo = 0x7f060017;
		public static final int mediaTitle_video = 0x7f060018;
		public static final int mediaUploadBtn = 0x7f06001c;
		public static final int mediaUploadComplereTitle = 0x7f06001d;
		public static final int mediaUploadCompleteBtn_photo = 0x7f060020;
		public static final int mediaUploadCompleteBtn_video = 0x7f060021;
		public static final int mediaUploadCompleteDesc_photo = 0x7f06001e;
		public static final int mediaUploadCompleteDesc_video = 0x7f06001f;
		public static final int mediaUploadFailBtn_photo = 0x7f060023;
		public static final int mediaUploadFailBtn_video = 0x7f060024;
		public static final int mediaUploadFailTitle = 0x7f060022;
		public static final int mediasharingphoto = 0x7f060076;
		public static final int mediasharingvideo = 0x7f060077;
		public static final int memactivity = 0x7f060059;
		public static final int memnearyou = 0x7f060064;
		public static final int minsago = 0x7f060087;
		public static final int modelchat = 0x7f060069;
		public static final int monthsago = 0x7f06007f;
		public static final int mphoto = 0x7f060054;
		public static final int msgempty = 0x7f0600b7;
		public static final int msgsent = 0x7f0600b8;
		public static final int myfavphoto = 0x7f060061;
		public static final int myfrd = 0x7f06005f;
		public static final int myhotlist = 0x7f060060;
		public static final int nearby = 0x7f0600bc;
		public static final int networkissue = 0x7f060044;
		public static final int newmatch = 0x7f060065;
		public static final int noflirtme_desc = 0x7f060096;
		public static final int noflirtme_title = 0x7f060095;
		public static final int nofrdrequest_desc = 0x7f06009b;
		public static final int nohotlistme_desc = 0x7f060099;
		public static final int nohotlistme_title = 0x7f060098;
		public static final int nomyhotlist_title = 0x7f0600a4;
		public static final int nomymyfrd_addfrddesc = 0x7f0600a3;
		public static final int nomymyfrd_desc1 = 0x7f06009f;
		public static final int nomymyfrd_desc2 = 0x7f0600a0;
		public static final int nomymyfrd_desc3 = 0x7f0600a1;
		public static final int nomymyfrd_desc4 = 0x7f0600a2;
		public static final int nomymyfrd_subtitle = 0x7f06009e;
		public static final int nomymyfrd_title = 0x7f06009d;
		public static final int nonudity = 0x7f0600a7;
		public static final int noresult_memactlist = 0x7f0600cb;
		public static final int notisetting_desc = 0x7f060013;
		public static final int notisetting_freq = 0x7f060014;
		public static final int notisetting_title = 0x7f060012;
		public static final int noviewme_desc = 0x7f060093;
		public static final int noviewme_title = 0x7f060092;
		public static final int oneuploadatatime = 0x7f060025;
		public static final int othersites = 0x7f060041;
		public static final int overayear = 0x7f06007e;
		public static final int photo_upload = 0x7f060010;
		public static final int points = 0x7f060072;
		public static final int post = 0x7f0600c5;
		public static final int pull_to_refresh_pull_label = 0x7f060002;
		public static final int pull_to_refresh_refreshing_label = 0x7f060004;
		public static final int pull_to_refresh_release_label = 0x7f060003;
		public static final int pull_to_refresh_tap_label = 0x7f060005;
		public static final int reg = 0x7f06000c;
		public static final int requested = 0x7f0600b1;
		public static final int requestedon = 0x7f06007a;
		public static final int retry = 0x7f060015;
		public static final int returnhome = 0x7f06009c;
		public static final int save = 0x7f06000d;
		public static final int search = 0x7f060066;
		public static final int searchhotties = 0x7f0600a5;
		public static final int searchmem = 0x7f060097;
		public static final int secsago = 0x7f060089;
		public static final int selectasite = 0x7f060075;
		public static final int send = 0x7f0600b6;
		public static final int settings = 0x7f060011;
		public static final int somenudity = 0x7f0600a8;
		public static final int sub_handle = 0x7f060052;
		public static final int sub_lists = 0x7f06005a;
		public static final int supportedimagetypes = 0x7f060078;
		public static final int takepix = 0x7f0600c8;
		public static final int takevideo = 0x7f0600c9;
		public static final int topfan = 0x7f06006f;
		public static final int topic_action = 0x7f060068;
		public static final int topic_memsearch = 0x7f060062;
		public static final int topic_setting = 0x7f060071;
		public static final int topic_whathot = 0x7f06006c;
		public static final int tryagain = 0x7f060045;
		public static final int tutorial_allsites_desc = 0x7f06003f;
		public static final int tutorial_allsites_title = 0x7f06003e;
		public static final int tutorial_btnreturn = 0x7f060040;
		public static final int tutorial_desc = 0x7f060036;
		public static final int tutorial_settings_desc = 0x7f06003d;
		public static final int tutorial_settings_title = 0x7f06003c;
		public static final int tutorial_subtitle = 0x7f060037;
		public static final int tutorial_title = 0x7f060035;
		public static final int tutorial_uphoto_desc = 0x7f060039;
		public static final int tutorial_uphoto_title = 0x7f060038;
		public static final int tutorial_uvideo_desc = 0x7f06003b;
		public static final int tutorial_uvideo_title = 0x7f06003a;
		public static final int unfavorite = 0x7f0600c2;
		public static final int uphoto = 0x7f060053;
		public static final int uploadaphoto = 0x7f060094;
		public static final int video_upload = 0x7f06000f;
		public static final int viewme = 0x7f06005b;
		public static final int viewmore = 0x7f0600c6;
		public static final int viewpro = 0x7f060056;
		public static final int whosonline = 0x7f060063;
		public static final int wksago = 0x7f060081;
		public static final int ytd = 0x7f060084;
	}

	public static final class style {
		/** Application theme.
		    All customizations that are NOT specific to a particular API-level can go here.
		 */
		public static final int AppBaseTheme = 0x7f0b0000;
		/** Application theme.
		 */
		public static final int AppTheme = 0x7f0b0005;
		public static final int FullHeightDialog = 0x7f0b0006;
		public static final int FullscreenDialogTheme = 0x7f0b0008;
		public static final int HoloDialogNoActionBar = 0x7f0b0003;
		public static final int ThemeDialog = 0x7f0b0002;
		public static final int ThemeLightNoTitleBar = 0x7f0b0004;
		public static final int WindowTitleBackground = 0x7f0b0007;
		public static final int behindMenuItemLabel = 0x7f0b000d;
		public static final int behindMenuItemTitle = 0x7f0b000c;
		public static final int behindMenuScrollContent = 0x7f0b000b;
		public static final int dialog_animation = 0x7f0b0001;
		public static final int leftBehindMenuScroll = 0x7f0b0009;
		public static final int rightBehindMenuScroll = 0x7f0b000a;
		public static final int TitleBar = 0x7f0b000e;
	}
}
