/*
 * Holds a fixed table of named int constants and nothing else: besides the fields there is only an
 * empty private constructor, so the class supplies numbers that other code refers to by name, and
 * it never computes or changes them. The values lie between ALT at 2131296256 and zero_corner_chip
 * at 2131297833. Over long stretches they rise with the names sorted by character code, not with
 * the order of the lines, so some neighbouring declarations are out of numeric sequence. Each
 * field is static final and set from a literal, which makes it a compile-time constant that Java
 * copies into the classes using it; a changed value reaches those classes only when they are
 * recompiled.
 */
package com.rendadex.agent;

/**
 * The class is final, has only static fields and has a private constructor, so code outside it can
 * neither instantiate nor extend it and reaches the constants through the class name alone. That
 * name must be written with its $ exactly as here, since $ is an ordinary identifier character in
 * Java. Because no subclass can exist, no field here can be hidden by a same-named field in a
 * subtype, and a reference such as R$id.ALT resolves to the number declared below.
 */
public final class R$id {
  /**
   * ALT holds the lowest value in the table. The numbering follows names sorted by character code:
   * capital letters are 65 to 90, the underscore is 95 and small letters are 97 to 122. That is
   * why the all-capital and capitalized names open the class, and why _ll_temp sits between
   * Translate and the ac_ group. ALT is a compile-time constant, so any class that reads it keeps
   * its own copy of 2131296256; changing the number here does not reach such a class until that
   * class is recompiled as well.
   */
  public static final int ALT = 2131296256;

  /**
   * Every field is public, static and final and is initialized from an int literal, so none can be
   * reassigned, and each is a constant expression that can serve as a case label in a switch. Java
   * rejects two case labels with equal values, so keeping the numbers distinct is what lets any
   * pair of these fields appear in one switch. BOTTOM_END (2131296257) and BOTTOM_START
   * (2131296258) share the prefix BOTTOM_ and are split by 'E' sorting before 'S'.
   */
  public static final int BOTTOM_END = 2131296257;

  public static final int BOTTOM_START = 2131296258;

  /**
   * BaseQuickAdapter_databinding_support (2131296259) follows BOTTOM_START (2131296258) because,
   * at the second character, 'O' (79) sorts before 'a' (97). Case matters in this ordering, so a
   * name that differs only in capitals lands where a case-blind alphabetical sort would not put
   * it. The four BaseQuickAdapter_ entries take 2131296259 to 2131296262, ordered by suffix:
   * databinding, dragging, swiping, viewholder.
   */
  public static final int BaseQuickAdapter_databinding_support = 2131296259;

  public static final int BaseQuickAdapter_dragging_support = 2131296260;

  public static final int BaseQuickAdapter_swiping_support = 2131296261;

  public static final int BaseQuickAdapter_viewholder_support = 2131296262;

  /**
   * CTRL takes 2131296263, right after BaseQuickAdapter_viewholder_support at 2131296262, because
   * 'C' follows 'B'. From here the capital-led names continue one apart up to Translate at
   * 2131296278, so within this opening run the position of a name in sorted order, counted from
   * ALT, gives its offset from 2131296256; for CTRL that offset is 7.
   */
  public static final int CTRL = 2131296263;

  public static final int FUNCTION = 2131296264;

  /**
   * FUNCTION (2131296264) precedes FixedBehind (2131296265) because, at the second character, 'U'
   * is 85 and 'i' is 105. In the same way META (2131296267) precedes MatchLayout (2131296268),
   * since 'E' is 69 and 'a' is 97. FixedBehind and FixedFront then split on 'B' before 'F' after
   * their shared prefix Fixed.
   */
  public static final int FixedBehind = 2131296265;

  public static final int FixedFront = 2131296266;

  public static final int META = 2131296267;

  public static final int MatchLayout = 2131296268;

  public static final int NO_DEBUG = 2131296269;

  public static final int SHIFT = 2131296270;

  public static final int SHOW_ALL = 2131296271;

  public static final int SHOW_PATH = 2131296272;

  public static final int SHOW_PROGRESS = 2131296273;

  public static final int SYM = 2131296274;

  public static final int Scale = 2131296275;

  public static final int TOP_END = 2131296276;

  public static final int TOP_START = 2131296277;

  public static final int Translate = 2131296278;

  /**
   * _ll_temp = 2131296279 sits between Translate (2131296278) and ac_live_apply_idcard_down
   * (2131296280). The underscore's code, 95, is higher than any capital letter and lower than any
   * small letter, so it sorts after every name that starts with a capital and before every name
   * that starts with a small letter.
   */
  public static final int _ll_temp = 2131296279;

  /**
   * A name that is a prefix of another sorts first, so ac_live_apply_idcard_down (2131296280)
   * precedes ac_live_apply_idcard_down_layout (2131296281). Both precede the _up pair (2131296282,
   * 2131296283) because 'd' sorts before 'u'. Then accelerate (2131296284) follows, since "ac_"
   * loses to "acc" at the third character: '_' is 95 and 'c' is 99.
   */
  public static final int ac_live_apply_idcard_down = 2131296280;

  public static final int ac_live_apply_idcard_down_layout = 2131296281;

  public static final int ac_live_apply_idcard_up = 2131296282;

  public static final int ac_live_apply_idcard_up_layout = 2131296283;

  public static final int accelerate = 2131296284;

  public static final int accessibility_action_clickable_span = 2131296285;

  /**
   * The thirty-two accessibility_custom_action_ entries, suffixes 0 to 31, fill 2131296286 through
   * 2131296317 in text order, not numeric order. _0 is 2131296286, _1 is 2131296287, _10 is
   * 2131296288, and _2 arrives only at 2131296298, after _10 to _19. The value for index n
   * therefore cannot be computed as _0 plus n; code that needs one of these by index has to name
   * the specific constant.
   */
  public static final int accessibility_custom_action_0 = 2131296286;

  public static final int accessibility_custom_action_1 = 2131296287;

  public static final int accessibility_custom_action_10 = 2131296288;

  public static final int accessibility_custom_action_11 = 2131296289;

  public static final int accessibility_custom_action_12 = 2131296290;

  public static final int accessibility_custom_action_13 = 2131296291;

  public static final int accessibility_custom_action_14 = 2131296292;

  public static final int accessibility_custom_action_15 = 2131296293;

  public static final int accessibility_custom_action_16 = 2131296294;

  public static final int accessibility_custom_action_17 = 2131296295;

  public static final int accessibility_custom_action_18 = 2131296296;

  public static final int accessibility_custom_action_19 = 2131296297;

  /**
   * Tracing the text ordering to this line: after _1 at 2131296287 come the ten names _10 to _19,
   * occupying 2131296288 to 2131296297. So _2 is 2131296287 + 1 + 10 = 2131296298, and _20 follows
   * it directly at 2131296299, because "_2" is a prefix of "_20" and a prefix sorts first.
   */
  public static final int accessibility_custom_action_2 = 2131296298;

  public static final int accessibility_custom_action_20 = 2131296299;

  public static final int accessibility_custom_action_21 = 2131296300;

  public static final int accessibility_custom_action_22 = 2131296301;

  public static final int accessibility_custom_action_23 = 2131296302;

  public static final int accessibility_custom_action_24 = 2131296303;

  public static final int accessibility_custom_action_25 = 2131296304;

  public static final int accessibility_custom_action_26 = 2131296305;

  public static final int accessibility_custom_action_27 = 2131296306;

  public static final int accessibility_custom_action_28 = 2131296307;

  public static final int accessibility_custom_action_29 = 2131296308;

  /**
   * _3 (2131296309) is preceded by _29 (2131296308) and followed by _30 and _31 (2131296310,
   * 2131296311). The single-digit suffixes 4 to 9 then close the group at 2131296312 to
   * 2131296317. So _9, not _31, holds the group's highest value, and a range check written as
   * "between _0 and _31" would leave out _4 to _9.
   */
  public static final int accessibility_custom_action_3 = 2131296309;

  public static final int accessibility_custom_action_30 = 2131296310;

  public static final int accessibility_custom_action_31 = 2131296311;

  public static final int accessibility_custom_action_4 = 2131296312;

  public static final int accessibility_custom_action_5 = 2131296313;

  public static final int accessibility_custom_action_6 = 2131296314;

  public static final int accessibility_custom_action_7 = 2131296315;

  public static final int accessibility_custom_action_8 = 2131296316;

  public static final int accessibility_custom_action_9 = 2131296317;

  /**
   * action0 (2131296318) comes before action_bar (2131296319) because the digit '0' has code 48,
   * lower than the underscore's 95. Digits sort ahead of capitals, the underscore and small
   * letters in this numbering, so a name extended by a digit lands before the same name extended
   * by '_'.
   */
  public static final int action0 = 2131296318;

  public static final int action_bar = 2131296319;

  public static final int action_bar_activity_content = 2131296320;

  public static final int action_bar_back = 2131296321;

  public static final int action_bar_container = 2131296322;

  public static final int action_bar_root = 2131296323;

  public static final int action_bar_spinner = 2131296324;

  public static final int action_bar_subtitle = 2131296325;

  public static final int action_bar_title = 2131296326;

  public static final int action_container = 2131296327;

  public static final int action_context_bar = 2131296328;

  public static final int action_divider = 2131296329;

  public static final int action_image = 2131296330;

  public static final int action_menu_divider = 2131296331;

  public static final int action_menu_presenter = 2131296332;

  public static final int action_mode_bar = 2131296333;

  public static final int action_mode_bar_stub = 2131296334;

  public static final int action_mode_close_button = 2131296335;

  public static final int action_text = 2131296336;

  /**
   * actions (2131296337) follows every action_ name even though it is shorter, because its seventh
   * character 's' (115) is greater than '_' (95). The action_ group therefore runs from action_bar
   * at 2131296319 to action_text at 2131296336 without a break, and activity_chooser_view_content
   * (2131296338) comes next.
   */
  public static final int actions = 2131296337;

  public static final int activity_chooser_view_content = 2131296338;

  /**
   * add (2131296339) opens its group as the shortest name. add_bank_ID_endTime (2131296340) and
   * add_bank_ID_startTime (2131296341) share the capital ID, so it has no effect on their relative
   * order; they split on 'e' before 's'. add_group_member (2131296342) and add_wording
   * (2131296343) follow, since 'b' < 'g' < 'w'.
   */
  public static final int add = 2131296339;

  public static final int add_bank_ID_endTime = 2131296340;

  public static final int add_bank_ID_startTime = 2131296341;

  public static final int add_group_member = 2131296342;

  public static final int add_wording = 2131296343;

	/**
	 * addressLayout to agent_mRefreshLayout are indented with a tab instead of spaces. Indentation
	 * has no meaning to the Java compiler. Their numbers, 2131296344 to 2131296347, continue
	 * directly from add_wording at 2131296343, so these lines belong to the same sequence as the
	 * space-indented ones around them.
	 */
	public static final int addressLayout = 2131296344;
	public static final int addressTv = 2131296345;
	/**
	 * agent_mRecyclerView (2131296346) precedes agent_mRefreshLayout (2131296347) because the
	 * first differing character is 'c' (99) against 'f' (102). alertTitle (2131296348) follows,
	 * since "ag" sorts before "al".
	 */
	public static final int agent_mRecyclerView = 2131296346;
	public static final int agent_mRefreshLayout = 2131296347;

  public static final int alertTitle = 2131296348;

  public static final int aligned = 2131296349;

  public static final int all = 2131296350;

  public static final int always = 2131296351;

  public static final int analysys_tag_view_id = 2131296352;

  public static final int animateToEnd = 2131296353;

  public static final int animateToStart = 2131296354;

  public static final int app_bar = 2131296355;

  public static final int asConfigured = 2131296356;

  public static final int async = 2131296357;

  public static final int attachPopupContainer = 2131296358;

  public static final int audio_content_ll = 2131296359;

  public static final int audio_play_iv = 2131296360;

  public static final int audio_time_tv = 2131296361;

  public static final int audio_unread = 2131296362;

  public static final int auto = 2131296363;

  public static final int autoComplete = 2131296364;

  public static final int autoCompleteToEnd = 2131296365;

  public static final int autoCompleteToStart = 2131296366;

  public static final int auto_focus = 2131296367;

  public static final int avatar = 2131296368;

  public static final int back = 2131296369;

  /**
   * backIv (2131296370) follows back (2131296369), its prefix, and precedes backLayout
   * (2131296371) because 'I' (73) sorts before 'L' (76). bank_icon (2131296372) then follows, as
   * "bac" loses to "ban" at the third character.
   */
  public static final int backIv = 2131296370;
	public static final int backLayout = 2131296371;
	public static final int bank_icon = 2131296372;
	public static final int bank_tv = 2131296373;
	public static final int bannerNumTv = 2131296374;

  public static final int barrier = 2131296375;

  public static final int baseline = 2131296376;

  public static final int beginOnFirstDraw = 2131296377;

  public static final int beginning = 2131296378;

  public static final int blackList = 2131296379;

  public static final int blocking = 2131296380;

  public static final int bottom = 2131296381;

	/**
	 * The bottom group is written out of numeric order. bottomBtnLayout is 2131296382 and the next
	 * declaration, bottomView, is 2131296385, while bottomLine (2131296383) and
	 * bottomPopupContainer (2131296384) are written below it. The numbers still follow name order
	 * B, L, P, V, with bottom_line at 2131296386 last because '_' sorts after any capital. To find
	 * the constant just above or below a value, search by the value, not the next line.
	 */
	public static final int bottomBtnLayout = 2131296382;
	public static final int bottomView = 2131296385;

  public static final int bottomLine = 2131296383;

  public static final int bottomPopupContainer = 2131296384;

  public static final int bottom_line = 2131296386;

  public static final int bounce = 2131296387;

  public static final int btnCancel = 2131296388;

  public static final int btnChat = 2131296389;

  public static final int btnCheck = 2131296390;

  public static final int btnDel = 2131296391;

  public static final int btnOk = 2131296392;

  public static final int btnSubmit = 2131296393;

  public static final int btnSwitch = 2131296394;

	/**
	 * btn_addCard (2131296395) sits after btnSwitch (2131296394) and before btn_cancel
	 * (2131296396). Every btn name with a capital right after btn sorts ahead of the btn_ names,
	 * and within btn_ the small 'a' of addCard sorts before 'c'. The btn_ run then continues one
	 * apart up to btn_sure at 2131296406.
	 */
	public static final int btn_addCard = 2131296395;

  public static final int btn_cancel = 2131296396;

  public static final int btn_commit = 2131296397;

  public static final int btn_commit_pay = 2131296398;

  public static final int btn_login = 2131296399;

  public static final int btn_msg_ok = 2131296400;

  public static final int btn_neg = 2131296401;

  public static final int btn_next = 2131296402;

  public static final int btn_other_phone_login = 2131296403;

  public static final int btn_pos = 2131296404;

  public static final int btn_submit = 2131296405;

  public static final int btn_sure = 2131296406;

  public static final int bubbleContainer = 2131296407;

	public static final int buttonPanel = 2131296408;
	public static final int buyer_head = 2131296409;

  public static final int cache_measures = 2131296410;

  public static final int call_phoneIv = 2131296411;

  public static final int cameraView = 2131296412;

  public static final int cancel = 2131296413;

  public static final int cancel_action = 2131296414;

  public static final int cancel_button = 2131296415;

  public static final int capture_layout = 2131296416;

	public static final int carBrandTv = 2131296417;
	public static final int carModelTv = 2131296418;
	public static final int carMsgTv = 2131296419;
	public static final int carName = 2131296420;
	public static final int carTypeTv = 2131296421;
	public static final int car_details_titleTv = 2131296422;

  public static final int car_refresh_head = 2131296423;

  public static final int cb_agree = 2131296424;

  public static final int cb_original = 2131296425;

  public static final int center = 2131296426;

  public static final int centerPopupContainer = 2131296427;

  public static final int center_horizontal = 2131296428;

  public static final int center_vertical = 2131296429;

  public static final int chain = 2131296430;

  public static final int chains = 2131296431;

  public static final int chart_face_gv = 2131296432;

  public static final int chatIv = 2131296433;

  public static final int chat_at_text_view = 2131296434;

  public static final int chat_group_apply_layout = 2131296435;

  public static final int chat_input_layout = 2131296436;

  public static final int chat_layout = 2131296437;

  public static final int chat_message_input = 2131296438;

  public static final int chat_message_layout = 2131296439;

  public static final int chat_notice_layout = 2131296440;

  public static final int chat_time_tv = 2131296441;

  public static final int chat_tips_tv = 2131296442;

  public static final int chat_title_bar = 2131296443;

  public static final int chat_to_top = 2131296444;

  public static final int chat_to_top_switch = 2131296445;

  public static final int chat_voice_input = 2131296446;

  public static final int check = 2131296447;

  public static final int check_view = 2131296448;

  public static final int checkbox = 2131296449;

  public static final int checked = 2131296450;

  /**
   * chip, chip1, chip2 and chip3 take the consecutive values 2131296451 to 2131296454. Here,
   * unlike the accessibility group, chip plus N gives chipN, because the suffixes are single
   * digits with none skipped. chip_group (2131296455) follows them because '_' (95) sorts after
   * every digit.
   */
  public static final int chip = 2131296451;

  public static final int chip1 = 2131296452;

  public static final int chip2 = 2131296453;

  public static final int chip3 = 2131296454;

  public static final int chip_group = 2131296455;

  public static final int chronometer = 2131296456;

	public static final int circleIv = 2131296457;
	public static final int circleLayout = 2131296458;
	public static final int circleTv = 2131296459;

  public static final int ck_bind_card_select_protocol = 2131296460;

  public static final int ck_commission_require = 2131296461;

  public static final int ck_commission_require_chat = 2131296462;

  public static final int ck_introduce_item_select = 2131296463;

  public static final int ck_user_brand_select = 2131296464;

  public static final int cl_client_details_submit = 2131296465;

  public static final int cl_client_head = 2131296466;

  public static final int cl_client_item_title = 2131296467;

	public static final int cl_commission_find_input = 2131296468;
	public static final int cl_commission_sell_input = 2131296469;
	public static final int cl_commission_sell_select_rbtn = 2131296470;

  public static final int cl_content = 2131296471;

  public static final int cl_merchant_details_submit = 2131296472;

	/**
	 * cl_my_head is written before cl_merchant_head and cl_merchant_item_title yet holds
	 * 2131296475, after their 2131296473 and 2131296474, because "me" sorts before "my". Reading
	 * down from cl_content, the values go 2131296471, 2131296472, 2131296475, 2131296473,
	 * 2131296474, 2131296476, so line order cannot be used to find the next value here.
	 */
	public static final int cl_my_head = 2131296475;

  public static final int cl_merchant_head = 2131296473;

  public static final int cl_merchant_item_title = 2131296474;

  public static final int cl_release_item_title = 2131296476;

  public static final int cl_storeDetail = 2131296477;

  public static final int cl_wallet_bank_card = 2131296478;

  public static final int cl_wallet_coupon = 2131296479;

  public static final int cl_wallet_detail = 2131296480;

  public static final int cl_wallet_red_packet = 2131296481;

	public static final int cl_wallet_transaction = 2131296482;

  public static final int clear_text = 2131296483;

	/**
	 * client_BrandTv (2131296484) and client_ModelTv (2131296485) come before client_call_phoneIv
	 * (2131296486) and client_chat (2131296487), since capital 'B' and 'M' sort below every small
	 * letter. The client_details_ entries then take 2131296488 to 2131296499, with
	 * client_mRefreshLayout at 2131296500 because 'd' sorts before 'm'.
	 */
	public static final int client_BrandTv = 2131296484;
	public static final int client_ModelTv = 2131296485;
	public static final int client_call_phoneIv = 2131296486;

  public static final int client_chat = 2131296487;

	public static final int client_details_city = 2131296488;
	public static final int client_details_endTime = 2131296489;
	public static final int client_details_entrust_head_icon = 2131296490;
	public static final int client_details_entrust_name = 2131296491;
	public static final int client_details_entrust_phone = 2131296492;
	public static final int client_details_info = 2131296493;
	public static final int client_details_mBanner = 2131296494;
	public static final int client_details_mRefreshLayout = 2131296495;
	public static final int client_details_name = 2131296496;
	public static final int client_details_startTime = 2131296497;
	public static final int client_details_state = 2131296498;
	public static final int client_details_type = 2131296499;
	public static final int client_mRefreshLayout = 2131296500;

  public static final int clip_horizontal = 2131296501;

  public static final int clip_vertical = 2131296502;

	public static final int closeLayout = 2131296503;
	public static final int clue_mRefresh = 2131296504;

  public static final int codeEt = 2131296505;
	public static final int codeTv = 2131296506;

  public static final int collapseActionView = 2131296507;

  public static final int confirm_button = 2131296508;

  public static final int contact_check_box = 2131296509;

  public static final int contact_indexBar = 2131296510;

  public static final int contact_layout = 2131296511;

  public static final int contact_listview = 2131296512;

  public static final int contact_loading_bar = 2131296513;

  public static final int contact_member_list = 2131296514;

  public static final int contact_title = 2131296515;

  public static final int contact_titlebar = 2131296516;

  public static final int contact_tvSideBarHint = 2131296517;

  /**
   * container (2131296518) precedes content (2131296519) on 'a' before 'e' at the sixth character.
   * content is followed by contentEt, contentLayout, contentPanel, contentText and
   * contentTitleLayout (2131296520 to 2131296524), where "Te" sorts before "Ti". content_container
   * (2131296525) comes after them, since '_' sorts above any capital.
   */
  public static final int container = 2131296518;

  public static final int content = 2131296519;

	public static final int contentEt = 2131296520;

  public static final int contentLayout = 2131296521;

  public static final int contentPanel = 2131296522;

  public static final int contentText = 2131296523;

	public static final int contentTitleLayout = 2131296524;

  public static final int content_container = 2131296525;

  public static final int content_image_iv = 2131296526;

  public static final int content_list_rg = 2131296527;

  public static final int controls_shadow = 2131296528;

  public static final int controls_wrapper = 2131296529;

  public static final int conversation_at_msg = 2131296530;

  public static final int conversation_icon = 2131296531;

  public static final int conversation_last_msg = 2131296532;

  public static final int conversation_layout = 2131296533;

  public static final int conversation_list = 2131296534;

  public static final int conversation_rc_search = 2131296535;

  public static final int conversation_sub_title = 2131296536;

  public static final int conversation_time = 2131296537;

  public static final int conversation_tip = 2131296538;

  public static final int conversation_title = 2131296539;

  public static final int conversation_unread = 2131296540;

  public static final int conversation_user_icon_view = 2131296541;

  public static final int coordinator = 2131296542;

  public static final int cos = 2131296543;

	public static final int createCircleTv = 2131296544;

  public static final int custom = 2131296545;

  public static final int customPanel = 2131296546;

  public static final int cut = 2131296547;

  public static final int cut_line = 2131296548;

  public static final int date_picker_actions = 2131296549;

  public static final int day = 2131296550;

	public static final int dealerAddressTv = 2131296551;
	public static final int dealerIv = 2131296552;
	public static final int dealerLayout = 2131296553;
	public static final int dealerNameTv = 2131296554;
	public static final int dealerPhoneTv = 2131296555;
	public static final int dealerPicIv = 2131296556;
	public static final int dealerTv = 2131296557;

  public static final int decelerate = 2131296558;

  public static final int decelerateAndComplete = 2131296559;

  public static final int decode = 2131296560;

  public static final int decode_failed = 2131296561;

  public static final int decode_succeeded = 2131296562;

  public static final int decor_content_parent = 2131296563;

  public static final int default_activity_button = 2131296564;

  public static final int deleteIv = 2131296565;

  public static final int delete_button = 2131296566;

  public static final int deltaRelative = 2131296567;

  public static final int dependency_ordering = 2131296568;

  public static final int design_bottom_sheet = 2131296569;

  public static final int design_menu_item_action_area = 2131296570;

  public static final int design_menu_item_action_area_stub = 2131296571;

  public static final int design_menu_item_text = 2131296572;

  public static final int design_navigation_view = 2131296573;

  public static final int dialog_bottonmenu_btn = 2131296574;

  public static final int dialog_bottonmenu_list = 2131296575;

  public static final int dialog_button = 2131296576;

  public static final int dialog_cancel_btn = 2131296577;

  public static final int dialog_code_close = 2131296578;

  public static final int dialog_code_content = 2131296579;

  public static final int dialog_code_error = 2131296580;

  public static final int dialog_content = 2131296581;

  public static final int dialog_editor = 2131296582;

  public static final int dialog_reminder_cancel = 2131296583;

  public static final int dialog_reminder_ok = 2131296584;

  public static final int dialog_reminder_privacy = 2131296585;

  public static final int dialog_reminder_shareSDK = 2131296586;

  public static final int dialog_reminder_two_cancel = 2131296587;

  public static final int dialog_reminder_two_ok = 2131296588;

  public static final int dialog_reminder_user = 2131296589;

  public static final int dialog_sure_btn = 2131296590;

  public static final int dialog_tips_cancel = 2131296591;

  public static final int dialog_tips_msg = 2131296592;

  public static final int dialog_tips_ok = 2131296593;

  public static final int dialog_tips_title = 2131296594;

  public static final int dialog_title = 2131296595;

  public static final int dimensions = 2131296596;

  public static final int direct = 2131296597;

  public static final int disableHome = 2131296598;

  public static final int disablePostScroll = 2131296599;

  public static final int disableScroll = 2131296600;

	public static final int dismissTv = 2131296601;

  public static final int downTv = 2131296602;

  public static final int dragDown = 2131296603;

  public static final int dragEnd = 2131296604;

  public static final int dragLeft = 2131296605;

  public static final int dragRight = 2131296606;

  public static final int dragStart = 2131296607;

  public static final int dragUp = 2131296608;

  public static final int drawerContentContainer = 2131296609;

  public static final int drawerLayout = 2131296610;

  public static final int dropdown_menu = 2131296611;

  public static final int easeIn = 2131296612;

  public static final int easeInOut = 2131296613;

  public static final int easeOut = 2131296614;

  public static final int editTv = 2131296615;

  public static final int edit_content_et = 2131296616;

  public static final int edit_query = 2131296617;

  public static final int edit_title_bar = 2131296618;

  public static final int edt_masterID = 2131296619;

  public static final int edt_masterName = 2131296620;

  public static final int edt_masterTel = 2131296621;

  public static final int edt_search = 2131296622;

  public static final int empty_view = 2131296623;

  public static final int encode_failed = 2131296624;

  public static final int encode_succeeded = 2131296625;

  public static final int end = 2131296626;

	public static final int endTimeTv = 2131296627;

  public static final int end_padder = 2131296628;

  public static final int enterAlways = 2131296629;

  public static final int enterAlwaysCollapsed = 2131296630;

	public static final int et_add_bank_card_no = 2131296631;
	public static final int et_add_bank_card_phone = 2131296632;
	public static final int et_add_bank_card_userName = 2131296633;
	public static final int et_add_bank_name = 2131296634;
	public static final int et_add_id_card_no = 2131296635;
	public static final int et_bind_card_code = 2131296636;

  public static final int et_cardNo = 2131296637;

  public static final int et_card_expdate = 2131296638;

  public static final int et_cvn2 = 2131296639;

	public static final int et_friend_location_input = 2131296640;

  public static final int et_input = 2131296641;

	public static final int et_introduce_brokerage_final = 2131296642;
	public static final int et_introduce_brokerage_ratio = 2131296643;
	public static final int et_modifyUserBankName = 2131296644;
	public static final int et_modifyUserBankNo = 2131296645;
	public static final int et_modifyUserIdCard = 2131296646;
	public static final int et_modifyUserName = 2131296647;

  public static final int et_msgCode = 2131296648;

	public static final int et_release_add_commission_sale = 2131296649;
	public static final int et_release_add_details = 2131296650;
	public static final int et_release_add_name = 2131296651;
	public static final int et_release_add_other_info = 2131296652;
	public static final int et_release_add_price = 2131296653;
	public static final int et_release_number = 2131296654;
	public static final int et_release_ratio_commission_input = 2131296655;

  public static final int et_userName = 2131296656;

	public static final int et_wallet_withdraw_money = 2131296657;

  public static final int exitUntilCollapsed = 2131296658;

  public static final int expand_activities_button = 2131296659;

  public static final int expanded_menu = 2131296660;

  public static final int face_btn = 2131296661;

  public static final int face_first_set = 2131296662;

  public static final int face_group_tab_icon = 2131296663;

  public static final int face_image = 2131296664;

  public static final int face_indicator = 2131296665;

  public static final int face_viewPager = 2131296666;

  public static final int face_view_group = 2131296667;

  public static final int fade = 2131296668;

  public static final int file_icon_iv = 2131296669;

  public static final int file_name_tv = 2131296670;

  public static final int file_size_tv = 2131296671;

  public static final int file_status_tv = 2131296672;

  public static final int fill = 2131296673;

  public static final int fillCenter = 2131296674;

  public static final int fillEnd = 2131296675;

  public static final int fillStart = 2131296676;

  public static final int fill_horizontal = 2131296677;

  public static final int fill_vertical = 2131296678;

  public static final int filled = 2131296679;

  public static final int firstBanner = 2131296680;

	public static final int firstTipsBanner = 2131296681;

  public static final int first_image = 2131296682;

	public static final int first_no_data = 2131296683;

  public static final int fitCenter = 2131296684;

  public static final int fitEnd = 2131296685;

  public static final int fitStart = 2131296686;

  public static final int fitToContents = 2131296687;

	public static final int fiveCheck = 2131296688;
	public static final int fiveImage = 2131296689;
	public static final int fiveLayout = 2131296690;
	public static final int fiveText = 2131296691;

  public static final int fixed = 2131296692;

  public static final int fl_agent_wechat = 2131296693;

	public static final int fl_find_info = 2131296694;
	public static final int fl_invoice_photo_layout = 2131296695;

  public static final int fl_item_photo_layout = 2131296696;

	public static final int fl_modify_photo_layout = 2131296697;
	public static final int fl_sell_info = 2131296698;

  public static final int fl_wallet_withdraw_add = 2131296699;

	public static final int fl_wallet_withdraw_title = 2131296700;

  public static final int flip = 2131296701;

  public static final int floating = 2131296702;

  public static final int folder_list = 2131296703;

  public static final int forever = 2131296704;

  public static final int forward_arrow = 2131296705;

  public static final int forward_button = 2131296706;

  public static final int forward_contact_select_list = 2131296707;

  public static final int forward_contact_select_list_layout = 2131296708;

  public static final int forward_conversation_layout = 2131296709;

  public static final int forward_label = 2131296710;

  public static final int forward_layout = 2131296711;

  public static final int forward_merge = 2131296712;

  public static final int forward_msg_layout = 2131296713;

  public static final int forward_one_by_one = 2131296714;

  public static final int forward_select_layout = 2131296715;

  public static final int forward_select_list = 2131296716;

  public static final int forward_select_list_layout = 2131296717;

  public static final int forward_title = 2131296718;

  public static final int fouce_view = 2131296719;

	public static final int fourCheck = 2131296720;
	public static final int fourImage = 2131296721;
	public static final int fourLayout = 2131296722;
	public static final int fourText = 2131296723;
	public static final int friendIv = 2131296724;
	public static final int friendLayout = 2131296725;
	public static final int friendTv = 2131296726;

  public static final int friend_profile = 2131296727;

  public static final int friend_rc_search = 2131296728;

  public static final int friend_titlebar = 2131296729;

  public static final int front = 2131296730;

	public static final int frontMoneyTv = 2131296731;

  public static final int fullPopupContainer = 2131296732;

  public static final int ghost_view = 2131296733;

  public static final int ghost_view_holder = 2131296734;

  public static final int glide_custom_view_target_tag = 2131296735;

  public static final int gone = 2131296736;

  public static final int graph = 2131296737;

  public static final int graph_wrap = 2131296738;

  public static final int gridview = 2131296739;

  public static final int group_account = 2131296740;

  public static final int group_all_members = 2131296741;

  public static final int group_apply_accept = 2131296742;

  public static final int group_apply_manager_layout = 2131296743;

  public static final int group_apply_member_icon = 2131296744;

  public static final int group_apply_member_name = 2131296745;

  public static final int group_apply_members = 2131296746;

  public static final int group_apply_reason = 2131296747;

  public static final int group_apply_refuse = 2131296748;

  public static final int group_apply_title_bar = 2131296749;

  public static final int group_create_member_list = 2131296750;

  public static final int group_create_title_bar = 2131296751;

  public static final int group_del_members = 2131296752;

  public static final int group_dissolve_button = 2131296753;

  public static final int group_divider = 2131296754;

  public static final int group_icon = 2131296755;

  public static final int group_info_layout = 2131296756;

  public static final int group_info_title_bar = 2131296757;

  public static final int group_invite_member_list = 2131296758;

  public static final int group_invite_title_bar = 2131296759;

  public static final int group_layout = 2131296760;

  public static final int group_manager_base = 2131296761;

  public static final int group_member_bar = 2131296762;

  public static final int group_member_del_check = 2131296763;

  public static final int group_member_del_layout = 2131296764;

  public static final int group_member_grid_layout = 2131296765;

  public static final int group_member_icon = 2131296766;

  public static final int group_member_invite_layout = 2131296767;

  public static final int group_member_name = 2131296768;

  public static final int group_member_title_bar = 2131296769;

  public static final int group_members = 2131296770;

  public static final int group_name = 2131296771;

  public static final int group_notice = 2131296772;

  public static final int group_rc_search = 2131296773;

  public static final int group_title = 2131296774;

  public static final int group_type_bar = 2131296775;

  public static final int group_type_join = 2131296776;

  public static final int grouping = 2131296777;

  public static final int groups = 2131296778;

	public static final int headIv = 2131296779;
	public static final int headLayout = 2131296780;

  public static final int head_layout = 2131296781;

  public static final int hideable = 2131296782;

	public static final int historyFlowLayout = 2131296783;
	public static final int historyTv = 2131296784;

  public static final int home = 2131296785;

  public static final int homeAsUp = 2131296786;

  public static final int honorRequest = 2131296787;

  public static final int horizontal = 2131296788;

  public static final int hour = 2131296789;

  public static final int ib_delete = 2131296790;

  public static final int icon = 2131296791;

  public static final int icon_conversation = 2131296792;

  public static final int icon_group = 2131296793;

  /**
   * The field named id holds 2131296794 like any other entry and has no link to the class name.
   * Outside this class it must be qualified, as R$id.id, unless statically imported. It opens a
   * short run: idCard (2131296795) follows because "id" is a prefix, and id_recycler (2131296796)
   * follows idCard because 'C' (67) sorts before '_' (95).
   */
  public static final int id = 2131296794;

  /**
   * idCard and id_recycler are adjacent, but the capital after id puts idCard first. A case-blind
   * sort would compare 'c' with '_' and put id_recycler first, so the numbers cannot be predicted
   * with such a sort.
   */
  public static final int idCard = 2131296795;

  public static final int id_recycler = 2131296796;

  public static final int ifRoom = 2131296797;

  public static final int ignore = 2131296798;

  public static final int ignoreRequest = 2131296799;

  public static final int image = 2131296800;

  public static final int imageView = 2131296801;

  public static final int image_flash = 2131296802;

  public static final int image_photo = 2131296803;

  public static final int image_preview = 2131296804;

  public static final int image_switch = 2131296805;

  public static final int image_view_crop = 2131296806;

  public static final int image_view_logo = 2131296807;

  public static final int image_view_state_aspect_ratio = 2131296808;

  public static final int image_view_state_rotate = 2131296809;

  public static final int image_view_state_scale = 2131296810;

  public static final int img_line = 2131296811;

  public static final int img_start_new_call = 2131296812;

  public static final int imgv_delete = 2131296813;

  public static final int immersion_fits_layout_overlap = 2131296814;

  public static final int immersion_navigation_bar_view = 2131296815;

  public static final int immersion_status_bar_view = 2131296816;

  public static final int info = 2131296817;

	public static final int innerColorTv = 2131296818;

  public static final int input_extra_area = 2131296819;

	public static final int introduce_deleteIv = 2131296820;
	public static final int introduce_searchEt = 2131296821;

  public static final int invisible = 2131296822;

  public static final int is_read_tv = 2131296823;

  public static final int italic = 2131296824;

  public static final int item_bottom_menu_text = 2131296825;

  public static final int item_chat_input_image = 2131296826;

  public static final int item_chat_input_name = 2131296827;

  public static final int item_create_circle_user_bg = 2131296828;

  public static final int item_create_circle_user_image = 2131296829;

  public static final int item_create_circle_user_name = 2131296830;

  public static final int item_create_circle_user_type = 2131296831;

  public static final int item_first_banner_ad_image = 2131296832;

  public static final int item_first_banner_ad_text = 2131296833;

  public static final int item_first_search_layout = 2131296834;

  public static final int item_first_search_name = 2131296835;

  public static final int item_first_tips_one = 2131296836;

  public static final int item_first_tips_two = 2131296837;

  public static final int item_left = 2131296838;

  public static final int item_listing_money = 2131296839;

  public static final int item_listing_name = 2131296840;

  public static final int item_listing_num = 2131296841;

  public static final int item_listing_recommend = 2131296842;

  public static final int item_listing_tips = 2131296843;

  public static final int item_listing_type = 2131296844;

  public static final int item_message_card_head = 2131296845;

  public static final int item_message_card_name = 2131296846;

  public static final int item_message_map_address = 2131296847;

  public static final int item_message_map_image = 2131296848;

  public static final int item_message_map_name = 2131296849;

  public static final int item_pay_type_check = 2131296850;

  public static final int item_pay_type_iv = 2131296851;

  public static final int item_pay_type_name = 2131296852;

  public static final int item_pay_type_select_bank_icon = 2131296853;

  public static final int item_pay_type_select_bank_info_layout = 2131296854;

  public static final int item_pay_type_select_bank_layout = 2131296855;

  public static final int item_pay_type_select_bank_msg = 2131296856;

  public static final int item_pay_type_select_bank_name = 2131296857;

  /**
   * The item_ixlelix_ entries are numbered 2131296858 to 2131296865, after
   * item_pay_type_select_bank_name (2131296857) and before item_release_cars_delete (2131296866).
   * Yet 'i' sorts before 'p', so character order of the names does not predict their values at
   * this point. Each value must be read from its own declaration, not inferred from neighbouring
   * names.
   */
  public static final int item_ixlelix_chat_list_image = 2131296858;

  public static final int item_ixlelix_chat_list_msg = 2131296859;

  public static final int item_ixlelix_chat_list_name = 2131296860;

  public static final int item_ixlelix_chat_list_time = 2131296861;

  public static final int item_ixlelix_circle_image = 2131296862;

  public static final int item_ixlelix_circle_layout = 2131296863;

  public static final int item_ixlelix_circle_name = 2131296864;

  public static final int item_ixlelix_circle_time = 2131296865;

  public static final int item_release_cars_delete = 2131296866;

  public static final int item_release_cars_image = 2131296867;

  public static final int item_right = 2131296868;

  public static final int item_select_address_bg = 2131296869;

  public static final int item_select_address_msg = 2131296870;

  public static final int item_select_address_name = 2131296871;

  public static final int item_select_address_no_address = 2131296872;

  public static final int item_select_address_select = 2131296873;

  public static final int item_select_car_model_check = 2131296874;

  public static final int item_select_car_model_name = 2131296875;

  public static final int item_share_dialog_bg = 2131296876;

  public static final int item_store_detail_content_color = 2131296877;

  public static final int item_store_detail_content_image = 2131296878;

  public static final int item_store_detail_content_money = 2131296879;

  public static final int item_store_detail_content_price = 2131296880;

  public static final int item_store_detail_content_state = 2131296881;

  public static final int item_store_detail_content_title = 2131296882;

  public static final int item_store_detail_head_address = 2131296883;

  public static final int item_store_detail_head_head_image = 2131296884;

  public static final int item_store_detail_head_image = 2131296885;

  public static final int item_store_detail_head_title = 2131296886;

  public static final int item_store_detail_series_name = 2131296887;

  public static final int item_store_detail_series_view = 2131296888;

  public static final int item_touch_helper_previous_elevation = 2131296889;

	public static final int item_wallet_progress_line = 2131296890;

  public static final int ivArrow = 2131296891;

  public static final int ivAvatar = 2131296892;

  public static final int ivImage = 2131296893;

  public static final int ivPicture = 2131296894;

  public static final int ivPlay = 2131296895;

  public static final int ivToSetUser = 2131296896;

  public static final int iv_agent_head_img = 2131296897;

  public static final int iv_agent_item_photo = 2131296898;

  public static final int iv_back = 2131296899;

  public static final int iv_bankLogo = 2131296900;

	public static final int iv_bank_card_more = 2131296901;
	public static final int iv_bank_card_pop_close = 2131296902;

  public static final int iv_bank_icon = 2131296903;

	public static final int iv_buyer_call_phone = 2131296904;

  public static final int iv_client_head_icon = 2131296905;

  public static final int iv_dismiss = 2131296906;

  public static final int iv_dot = 2131296907;

	public static final int iv_first_add_publish = 2131296908;

  public static final int iv_home_page_head = 2131296909;

  public static final int iv_image = 2131296910;

	public static final int iv_invoice_commission_icon = 2131296911;
	public static final int iv_invoice_icon = 2131296912;
	public static final int iv_invoice_photo_icon = 2131296913;

  public static final int iv_item_alert_upload_photo = 2131296914;

  public static final int iv_item_bank_pop_select = 2131296915;

  public static final int iv_item_modify_photo = 2131296916;

  public static final int iv_item_share_dialog_image = 2131296917;

  public static final int iv_item_wallet_bank_card_icon = 2131296918;

  public static final int iv_item_wallet_bank_card_place = 2131296919;

	public static final int iv_merchant_details_commission = 2131296920;

  public static final int iv_merchant_head_icon = 2131296921;

	public static final int iv_modify_photo_icon = 2131296922;
	public static final int iv_modify_store_photo = 2131296923;
	public static final int iv_my_head_img = 2131296924;
	public static final int iv_my_setting = 2131296925;

  public static final int iv_photo = 2131296926;

  public static final int iv_play = 2131296927;

  public static final int iv_release_audit_img = 2131296928;

	public static final int iv_release_number_down = 2131296929;
	public static final int iv_release_number_up = 2131296930;

  public static final int iv_right = 2131296931;

	public static final int iv_share = 2131296932;
	public static final int iv_store_avatar = 2131296933;

  public static final int iv_store_home_bg = 2131296934;

	/**
	 * iv_user_avatar (2131296936) is written above iv_success (2131296935). Since 's' sorts before
	 * 'u', iv_success holds the lower number even though it appears later, and iv_store_home_bg
	 * (2131296934) directly precedes both. iv_video (2131296937) continues after iv_user_avatar.
	 */
	public static final int iv_user_avatar = 2131296936;

  public static final int iv_success = 2131296935;

  public static final int iv_video = 2131296937;

  public static final int iv_wallet_bill_details_cover = 2131296938;

  public static final int iv_wallet_bill_item_cover = 2131296939;

	public static final int iv_wallet_classify_icon = 2131296940;
	public static final int iv_wallet_filter_time_icon = 2131296941;
	public static final int iv_wallet_money_state = 2131296942;

  public static final int jcameraview = 2131296943;

  public static final int join_type_bar = 2131296944;

  public static final int jumpToEnd = 2131296945;

  public static final int jumpToStart = 2131296946;

  public static final int labeled = 2131296947;

  public static final int largeLabel = 2131296948;

  public static final int launch_product_query = 2131296949;

  public static final int layout = 2131296950;

  public static final int layout_aspect_ratio = 2131296951;

  public static final int layout_rotate_wheel = 2131296952;

  public static final int layout_scale_wheel = 2131296953;

  public static final int left = 2131296954;

  public static final int left_back = 2131296955;

  public static final int left_user_icon_view = 2131296956;

  /**
   * line1 (2131296957) and line3 (2131296958) are adjacent values, so a digit in a name does not
   * give an offset from any other entry. linear (2131296959) follows them because the digits '1'
   * and '3' (49 and 51) sort below 'a'.
   */
  public static final int line1 = 2131296957;

  public static final int line3 = 2131296958;

  public static final int linear = 2131296959;

  public static final int linearLayout = 2131296960;

  public static final int listMode = 2131296961;

  public static final int list_item = 2131296962;

	public static final int ll_add_bank_card_name = 2131296963;
	public static final int ll_add_bank_card_no = 2131296964;
	public static final int ll_add_bank_card_phone = 2131296965;
	public static final int ll_add_bank_name = 2131296966;
	public static final int ll_add_id_card_no = 2131296967;

  public static final int ll_agent_credit = 2131296968;

  public static final int ll_alert = 2131296969;

  public static final int ll_background = 2131296970;

  public static final int ll_bind_bank_card_details = 2131296971;

	public static final int ll_bind_state = 2131296972;

  public static final int ll_client_accept_btn = 2131296973;

  public static final int ll_client_bottom_btn = 2131296974;

  public static final int ll_client_transpond = 2131296975;

  public static final int ll_content = 2131296976;

  public static final int ll_credit = 2131296977;

	public static final int ll_introduce_layouts = 2131296978;
	public static final int ll_invoice_success = 2131296979;

  public static final int ll_item = 2131296980;

  public static final int ll_item_clue_gone_data = 2131296981;

  public static final int ll_item_photo_layout = 2131296982;

	public static final int ll_location_search = 2131296983;

  public static final int ll_map_baidu = 2131296984;

  public static final int ll_map_gaode = 2131296985;

	public static final int ll_merchant_btns = 2131296986;
	public static final int ll_merchant_details_entrust_audit = 2131296987;
	public static final int ll_merchant_transpond = 2131296988;
	public static final int ll_my_publish = 2131296989;
	public static final int ll_my_share = 2131296990;
	public static final int ll_my_wallet = 2131296991;
	public static final int ll_my_xiansuo = 2131296992;
	public static final int ll_other_commission_find_require = 2131296993;
	public static final int ll_other_commission_require = 2131296994;

  public static final int ll_release_audit_left = 2131296995;

	public static final int ll_release_find_number = 2131296996;

  public static final int ll_search_layout = 2131296997;

	public static final int ll_seller_content = 2131296998;
	public static final int ll_seller_transpond = 2131296999;
	public static final int ll_transaction_classify = 2131297000;
	public static final int ll_transaction_time = 2131297001;
	public static final int ll_upload_commission = 2131297002;
	public static final int ll_upload_invoice_photo = 2131297003;
	public static final int ll_wallet_balance = 2131297004;
	public static final int ll_wallet_balance_bill_detail_pay = 2131297005;
	public static final int ll_wallet_balance_details = 2131297006;

  public static final int ll_wallet_balance_rule = 2131297007;

	public static final int ll_wallet_balance_visible = 2131297008;
	public static final int ll_wallet_bank_card_unlock = 2131297009;

  public static final int ll_wallet_bill_detail_data = 2131297010;

	public static final int ll_wallet_bill_detail_pay_info = 2131297011;
	public static final int ll_wallet_bill_detail_time = 2131297012;
	public static final int ll_wallet_bill_details_spilt = 2131297013;
	public static final int ll_wallet_details_info = 2131297014;
	public static final int ll_wallet_details_title = 2131297015;
	public static final int ll_wallet_withdraw_add_bank = 2131297016;
	public static final int ll_wallet_withdraw_money = 2131297017;

  public static final int ll_withdraw_success_top = 2131297018;

  public static final int lly_login = 2131297019;

  public static final int lly_main = 2131297020;

  public static final int load_more_load_complete_view = 2131297021;

  public static final int load_more_load_end_view = 2131297022;

  public static final int load_more_load_fail_view = 2131297023;

  public static final int load_more_loading_view = 2131297024;

  public static final int loading = 2131297025;

  public static final int loading_progress = 2131297026;

  public static final int loading_text = 2131297027;

  public static final int loadview = 2131297028;

	public static final int loginTv = 2131297029;

  public static final int longImg = 2131297030;

  public static final int lv_payWay = 2131297031;

  public static final int ly = 2131297032;

  public static final int ly_Agreement = 2131297033;

	/**
	 * The names that start with m and a capital, mBankCardRefresh through mWebView (2131297034 to
	 * 2131297040), come before mapView (2131297041) and masked, because every capital letter sorts
	 * below 'a'. So mMapView and mapView hold 2131297036 and 2131297041, five apart despite their
	 * near-identical spelling.
	 */
	public static final int mBankCardRefresh = 2131297034;
	public static final int mBanner = 2131297035;
	public static final int mMapView = 2131297036;
	public static final int mRecyclerView = 2131297037;
	public static final int mRefreshLayout = 2131297038;
	public static final int mSideBar = 2131297039;

  public static final int mWebView = 2131297040;

	public static final int mapView = 2131297041;

  public static final int masked = 2131297042;

  public static final int media_actions = 2131297043;

  public static final int menu_crop = 2131297044;

  public static final int menu_loader = 2131297045;

  public static final int merchantCarModel = 2131297046;

  public static final int merchantCarName = 2131297047;

  public static final int merchantCity = 2131297048;

  public static final int merchantCreateTime = 2131297049;

  public static final int merchantStore = 2131297050;

	public static final int merchant_BrandTv = 2131297051;
	public static final int merchant_ModelTv = 2131297052;
	public static final int merchant_call_phoneIv = 2131297053;
	public static final int merchant_details_Name = 2131297054;
	public static final int merchant_details_car = 2131297055;
	public static final int merchant_details_city = 2131297056;
	public static final int merchant_details_end_time = 2131297057;
	public static final int merchant_details_entrust_icon = 2131297058;
	public static final int merchant_details_entrust_name = 2131297059;
	public static final int merchant_details_entrust_phone = 2131297060;
	public static final int merchant_details_entrust_state = 2131297061;
	public static final int merchant_details_guide_price = 2131297062;
	public static final int merchant_details_mBanner = 2131297063;
	public static final int merchant_details_old_commission = 2131297064;
	public static final int merchant_details_platform_price = 2131297065;
	public static final int merchant_details_startTime = 2131297066;
	public static final int merchant_mRefreshLayout = 2131297067;

  /**
   * message (2131297068) is followed by message_layout, message_rc_search, message_sending_pb and
   * message_status_iv (2131297069 to 2131297072). The shorter name sorts first, then the suffixes
   * order as l, r, se, st.
   */
  public static final int message = 2131297068;

  public static final int message_layout = 2131297069;

  public static final int message_rc_search = 2131297070;

  public static final int message_sending_pb = 2131297071;

  public static final int message_status_iv = 2131297072;

  /**
   * messsage_content_layout (2131297073) comes after every message name. At the fifth character it
   * has 's' where message has 'a', and 'a' (97) sorts before 's' (115), so it does not sit among
   * the message_ entries. Code has to use the name exactly as spelled here.
   */
  public static final int messsage_content_layout = 2131297073;

  public static final int middle = 2131297074;

  public static final int min = 2131297075;

  public static final int mini = 2131297076;

  public static final int mixed = 2131297077;

  public static final int mobcommon_authorize_dialog_accept_tv = 2131297078;

  public static final int mobcommon_authorize_dialog_content_tv = 2131297079;

  public static final int mobcommon_authorize_dialog_reject_tv = 2131297080;

  public static final int mobcommon_authorize_dialog_title_tv = 2131297081;

	public static final int moneyTv = 2131297082;

  public static final int month = 2131297083;

  public static final int month_grid = 2131297084;

  public static final int month_navigation_bar = 2131297085;

  public static final int month_navigation_fragment_toggle = 2131297086;

  public static final int month_navigation_next = 2131297087;

  public static final int month_navigation_previous = 2131297088;

  public static final int month_title = 2131297089;

	public static final int moreLayout = 2131297090;

  public static final int more_btn = 2131297091;

  public static final int more_contact_arrow = 2131297092;

  public static final int more_contact_layout = 2131297093;

  public static final int more_contact_title = 2131297094;

  public static final int more_conversation_arrow = 2131297095;

  public static final int more_conversation_layout = 2131297096;

  public static final int more_conversation_title = 2131297097;

  public static final int more_group_arrow = 2131297098;

  public static final int more_group_layout = 2131297099;

  public static final int more_group_title = 2131297100;

  public static final int more_groups = 2131297101;

  public static final int motion_base = 2131297102;

	public static final int msgIv = 2131297103;
	public static final int msgLayout = 2131297104;
	public static final int msgTv = 2131297105;

  public static final int msg_body_tv = 2131297106;

  public static final int msg_content_fl = 2131297107;

  public static final int msg_content_ll = 2131297108;

  public static final int msg_forward_content = 2131297109;

  public static final int msg_forward_title = 2131297110;

  public static final int msg_rev_opt = 2131297111;

  public static final int msg_rev_option = 2131297112;

  public static final int mtrl_calendar_day_selector_frame = 2131297113;

  public static final int mtrl_calendar_days_of_week = 2131297114;

  public static final int mtrl_calendar_frame = 2131297115;

  public static final int mtrl_calendar_main_pane = 2131297116;

  public static final int mtrl_calendar_months = 2131297117;

  public static final int mtrl_calendar_selection_frame = 2131297118;

  public static final int mtrl_calendar_text_input_frame = 2131297119;

  public static final int mtrl_calendar_year_selector_frame = 2131297120;

  public static final int mtrl_card_checked_layer_id = 2131297121;

  public static final int mtrl_child_content_container = 2131297122;

  public static final int mtrl_internal_children_alpha_tag = 2131297123;

  public static final int mtrl_motion_snapshot_view = 2131297124;

  public static final int mtrl_picker_fullscreen = 2131297125;

  public static final int mtrl_picker_header = 2131297126;

  public static final int mtrl_picker_header_selection_text = 2131297127;

  public static final int mtrl_picker_header_title_and_selection = 2131297128;

  public static final int mtrl_picker_header_toggle = 2131297129;

  public static final int mtrl_picker_text_input_date = 2131297130;

  public static final int mtrl_picker_text_input_range_end = 2131297131;

  public static final int mtrl_picker_text_input_range_start = 2131297132;

  public static final int mtrl_picker_title_text = 2131297133;

  public static final int multiply = 2131297134;

  public static final int musicSeekBar = 2131297135;

	public static final int my_mRefreshLayout = 2131297136;

  /**
   * name (2131297137) precedes nameEt, nameLayout and nameTv (2131297138 to 2131297140), which are
   * ordered by E, L, T. navigation_header_container (2131297141) follows, since "nam" sorts before
   * "nav".
   */
  public static final int name = 2131297137;

	public static final int nameEt = 2131297138;
	public static final int nameLayout = 2131297139;
	public static final int nameTv = 2131297140;

  public static final int navigation_header_container = 2131297141;

  public static final int never = 2131297142;

	public static final int noDataLayout = 2131297143;

  public static final int noScroll = 2131297144;

  public static final int none = 2131297145;

  public static final int normal = 2131297146;

  public static final int not_disturb = 2131297147;

	public static final int noticeEt = 2131297148;
	public static final int noticeLayout = 2131297149;
	public static final int noticeTv = 2131297150;

  public static final int notice_content = 2131297151;

  public static final int notice_content_extra = 2131297152;

  public static final int notification_background = 2131297153;

  public static final int notification_main_column = 2131297154;

  public static final int notification_main_column_container = 2131297155;

	public static final int numTv = 2131297156;
	public static final int numTypeTv = 2131297157;

  public static final int number = 2131297158;

  public static final int numberPassword = 2131297159;

  public static final int off = 2131297160;

	public static final int okTv = 2131297161;

  public static final int on = 2131297162;

	/**
	 * oneCheck to oneText take 2131297163 to 2131297170. Within the group the capital after one
	 * orders the names: Check, ClueCk, ClueLayout, ClueTv, Image, Layout, TagTv, Text, where "Ta"
	 * sorts before "Te". The matching three and two groups are numbered far away, at 2131297466
	 * onward and 2131297744 onward, because their names sort under t.
	 */
	public static final int oneCheck = 2131297163;
	public static final int oneClueCk = 2131297164;
	public static final int oneClueLayout = 2131297165;
	public static final int oneClueTv = 2131297166;
	public static final int oneImage = 2131297167;
	public static final int oneLayout = 2131297168;
	public static final int oneTagTv = 2131297169;
	public static final int oneText = 2131297170;

  public static final int options1 = 2131297171;

  public static final int options2 = 2131297172;

  public static final int options3 = 2131297173;

  public static final int optionspicker = 2131297174;

	public static final int outerColorTv = 2131297175;

  public static final int outline = 2131297176;

  public static final int outmost_container = 2131297177;

  public static final int packed = 2131297178;

  public static final int page_title = 2131297179;

  public static final int page_title_layout = 2131297180;

  public static final int page_title_left_group = 2131297181;

  public static final int page_title_left_icon = 2131297182;

  public static final int page_title_left_text = 2131297183;

  public static final int page_title_right_group = 2131297184;

  public static final int page_title_right_icon = 2131297185;

  public static final int page_title_right_text = 2131297186;

  public static final int pager = 2131297187;

  public static final int parallax = 2131297188;

  public static final int parent = 2131297189;

  public static final int parentPanel = 2131297190;

  public static final int parentRelative = 2131297191;

  public static final int parent_matrix = 2131297192;

  public static final int password_toggle = 2131297193;

  public static final int path = 2131297194;

  public static final int pathRelative = 2131297195;

  public static final int peekHeight = 2131297196;

  public static final int percent = 2131297197;

	public static final int phoneEt = 2131297198;
	public static final int phoneTv = 2131297199;

  public static final int photoViewContainer = 2131297200;

  public static final int photo_view = 2131297201;

  public static final int photo_view_back = 2131297202;

  public static final int pictureLeftBack = 2131297203;

  public static final int picture_id_preview = 2131297204;

  public static final int picture_recycler = 2131297205;

  public static final int picture_right = 2131297206;

  public static final int picture_send = 2131297207;

  public static final int picture_title = 2131297208;

  public static final int picture_tvMediaNum = 2131297209;

  public static final int picture_tv_cancel = 2131297210;

  public static final int picture_tv_ok = 2131297211;

  public static final int picture_tv_photo = 2131297212;

  public static final int picture_tv_video = 2131297213;

  public static final int pin = 2131297214;

  public static final int placeholderView = 2131297215;

  public static final int pop_dialog_text = 2131297216;

  public static final int pop_menu_icon = 2131297217;

  public static final int pop_menu_label = 2131297218;

  public static final int pop_menu_list = 2131297219;

  public static final int position = 2131297220;

  public static final int positionPopupContainer = 2131297221;

  public static final int postLayout = 2131297222;

  public static final int preview_image = 2131297223;

  public static final int preview_pager = 2131297224;

	public static final int priceTv = 2131297225;
	public static final int privacyLayout = 2131297226;

  public static final int profile_icon = 2131297227;

  public static final int profile_icon_group = 2131297228;

  public static final int progress_circular = 2131297229;

  public static final int progress_horizontal = 2131297230;

	/**
	 * qj_mRecyclerView (2131297231) and qj_msgRefreshLayout (2131297232) split on capital 'R' (82)
	 * against small 's' (115). Both precede quit (2131297233) because 'j' sorts before 'u'.
	 */
	public static final int qj_mRecyclerView = 2131297231;
	public static final int qj_msgRefreshLayout = 2131297232;

  public static final int quit = 2131297233;

  public static final int radio = 2131297234;

	public static final int radio_btn_commission_ratio = 2131297235;
	public static final int radio_final_commission_money = 2131297236;

  public static final int ratio = 2131297237;

  public static final int rb_next = 2131297238;

	public static final int rbtn_ali_pay = 2131297239;
	public static final int rbtn_entrust_audit_pass = 2131297240;
	public static final int rbtn_entrust_audit_refuse = 2131297241;
	public static final int rbtn_introduce_commit_final = 2131297242;
	public static final int rbtn_introduce_commit_ratio = 2131297243;
	public static final int rbtn_wechat_pay = 2131297244;

  public static final int rcv_banner_first = 2131297245;

	public static final int rcv_client_list = 2131297246;
	public static final int rcv_merchant_list = 2131297247;
	public static final int rcv_my_clue_list = 2131297248;
	public static final int rcv_my_release_list = 2131297249;
	public static final int rcv_my_wallet_detail_data = 2131297250;
	public static final int rcv_release_add_info_imgs = 2131297251;
	public static final int rcv_release_audit_info = 2131297252;
	public static final int rcv_release_client_data = 2131297253;
	public static final int rcv_seller_introduces = 2131297254;

  public static final int recording_icon = 2131297255;

  public static final int recording_tips = 2131297256;

  public static final int rectangles = 2131297257;

  public static final int recyclerView = 2131297258;

  public static final int releaseCarCity = 2131297259;

  public static final int releaseCarDetail = 2131297260;

  public static final int releaseCarModel = 2131297261;

  public static final int releaseCarType = 2131297262;

	public static final int releaseClientDetailsCity = 2131297263;
	public static final int releaseClientEndTime = 2131297264;
	public static final int releaseClientPayMoney = 2131297265;
	public static final int releaseDetailClientInfo = 2131297266;
	public static final int releaseDetailClientModel = 2131297267;
	public static final int releaseDetailsCity = 2131297268;
	public static final int releaseDetailsClientName = 2131297269;
	public static final int releaseDetailsClientType = 2131297270;
	public static final int releaseDetailsDetail = 2131297271;
	public static final int releaseDetailsModel = 2131297272;
	public static final int releaseDetailsName = 2131297273;
	public static final int releaseDetailsType = 2131297274;
	public static final int releaseEndTime = 2131297275;

	public static final int releaseName = 2131297276;

	public static final int releaseNumber = 2131297277;

  public static final int remark = 2131297278;

  public static final int reminder_text = 2131297279;

  public static final int reminder_webView = 2131297280;

  public static final int remove_group_member = 2131297281;

  public static final int restart_preview = 2131297282;

  public static final int return_scan_result = 2131297283;

  public static final int reverseSawtooth = 2131297284;

  public static final int right = 2131297285;

  public static final int rightArrow = 2131297286;

	public static final int rightView = 2131297287;

  public static final int right_group_layout = 2131297288;

  public static final int right_icon = 2131297289;

  public static final int right_side = 2131297290;

  public static final int right_user_icon_view = 2131297291;

  public static final int rlAlbum = 2131297292;

  public static final int rlSeekBar = 2131297293;

  public static final int rl_bottom = 2131297294;

	public static final int rly_bankNo = 2131297295;
	public static final int rly_mercCnm = 2131297296;
	public static final int rly_payType = 2131297297;

  public static final int rootView = 2131297298;

  public static final int rootViewBg = 2131297299;

  public static final int rotate_scroll_wheel = 2131297300;

  public static final int rounded = 2131297301;

	public static final int routeIv = 2131297302;

  public static final int row_index_key = 2131297303;

	public static final int rv_friend_location_data = 2131297304;

  public static final int rv_gallery = 2131297305;

	public static final int rv_select_bank_pop = 2131297306;
	public static final int rv_share_list = 2131297307;

  public static final int rv_topbar = 2131297308;

	public static final int rv_wallet_balances_data = 2131297309;

  public static final int rv_wallet_bank_cards = 2131297310;

	public static final int rv_wallet_bill_details = 2131297311;
	public static final int rv_wallet_filter_names = 2131297312;
	public static final int rv_wallet_withdraw_history = 2131297313;
	public static final int rv_wallet_withdraw_progress = 2131297314;

  public static final int save_non_transition_alpha = 2131297315;

  public static final int save_overlay_view = 2131297316;

  public static final int sawtooth = 2131297317;

  public static final int scale = 2131297318;

  public static final int scale_scroll_wheel = 2131297319;

  public static final int screen = 2131297320;

  public static final int scroll = 2131297321;

  public static final int scrollIndicatorDown = 2131297322;

  public static final int scrollIndicatorUp = 2131297323;

  public static final int scrollView = 2131297324;

  public static final int scrollable = 2131297325;

  public static final int scrollview = 2131297326;

	public static final int searchEt = 2131297327;
	public static final int searchLayout = 2131297328;

  public static final int search_badge = 2131297329;

  public static final int search_bar = 2131297330;

  public static final int search_book_contents_failed = 2131297331;

  public static final int search_book_contents_succeeded = 2131297332;

  public static final int search_button = 2131297333;

  public static final int search_close_btn = 2131297334;

  public static final int search_edit_frame = 2131297335;

  public static final int search_go_btn = 2131297336;

  public static final int search_icon_contact = 2131297337;

  public static final int search_icon_conversation = 2131297338;

  public static final int search_icon_group = 2131297339;

  public static final int search_mag_icon = 2131297340;

  public static final int search_plate = 2131297341;

  public static final int search_src_text = 2131297342;

	public static final int search_tab_layout = 2131297343;

  public static final int search_title = 2131297344;

  public static final int search_voice_btn = 2131297345;

  public static final int second = 2131297346;

  public static final int select = 2131297347;

  public static final int select_bar_layout = 2131297348;

  public static final int select_car_brand_image = 2131297349;

  public static final int select_car_brand_letters = 2131297350;

  public static final int select_car_brand_name = 2131297351;

  public static final int select_checkbox = 2131297352;

  public static final int select_dialog_listview = 2131297353;

  public static final int selectable_contact_item = 2131297354;

  public static final int selected = 2131297355;

  public static final int self_nickname_bar = 2131297356;

	/**
	 * sellerEntrustEndTime (2131297357) follows self_nickname_bar (2131297356), as "self" sorts
	 * before "sell". sellerEntrustNumber (2131297358) comes next on 'E' before 'N', and
	 * seller_details_icon (2131297359) after it because '_' sorts above the capital 'E'.
	 */
	public static final int sellerEntrustEndTime = 2131297357;
	public static final int sellerEntrustNumber = 2131297358;
	public static final int seller_details_icon = 2131297359;
	public static final int seller_details_mBanner = 2131297360;

  public static final int sendTv = 2131297361;

  public static final int send_btn = 2131297362;

  public static final int sharesdk_agreement_dialog_accept_tv = 2131297363;

  public static final int sharesdk_agreement_dialog_reject_tv = 2131297364;

  public static final int shortcut = 2131297365;

  public static final int showCustom = 2131297366;

  public static final int showHome = 2131297367;

  public static final int showTitle = 2131297368;

	public static final int sideLayout = 2131297369;

  public static final int sin = 2131297370;

  public static final int siv_item_bank_pop_icon = 2131297371;

  public static final int skipCollapsed = 2131297372;

  public static final int slide = 2131297373;

  public static final int smallLabel = 2131297374;

  public static final int snackbar_action = 2131297375;

  public static final int snackbar_text = 2131297376;

  public static final int snap = 2131297377;

  public static final int snapMargins = 2131297378;

  public static final int spacer = 2131297379;

	public static final int spilt_line = 2131297380;

  public static final int spline = 2131297381;

  public static final int split_action_bar = 2131297382;

  public static final int spread = 2131297383;

  public static final int spread_inside = 2131297384;

  public static final int square = 2131297385;

	/**
	 * srRefresh_select_bank_pop (2131297386) lies between square (2131297385) and src_atop
	 * (2131297387). At the second character 'q' precedes 'r'. At the third, capital 'R' (82)
	 * precedes small 'c' (99), so the name lands ahead of the whole src_ group, which spans
	 * 2131297387 to 2131297389.
	 */
	public static final int srRefresh_select_bank_pop = 2131297386;

  public static final int src_atop = 2131297387;

  public static final int src_in = 2131297388;

  public static final int src_over = 2131297389;

  public static final int srl_classics_arrow = 2131297390;

  public static final int srl_classics_center = 2131297391;

  public static final int srl_classics_progress = 2131297392;

  public static final int srl_classics_title = 2131297393;

  public static final int srl_classics_update = 2131297394;

  public static final int srl_tag = 2131297395;

  public static final int ssdk_sina_web_title_id = 2131297396;

  public static final int ssdk_sms_id_clCountry = 2131297397;

  public static final int ssdk_sms_id_et_put_identify = 2131297398;

  public static final int ssdk_sms_id_ivSearch = 2131297399;

  public static final int ssdk_sms_id_iv_clear = 2131297400;

  public static final int ssdk_sms_id_llSearch = 2131297401;

  public static final int ssdk_sms_id_llTitle = 2131297402;

  public static final int ssdk_sms_id_ll_back = 2131297403;

  public static final int ssdk_sms_id_tv_title = 2131297404;

  public static final int standard = 2131297405;

  public static final int start = 2131297406;

  public static final int startHorizontal = 2131297407;

  public static final int startVertical = 2131297408;

  public static final int state_aspect_ratio = 2131297409;

  public static final int state_rotate = 2131297410;

  public static final int state_scale = 2131297411;

  public static final int staticLayout = 2131297412;

  public static final int staticPostLayout = 2131297413;

  public static final int status_bar_latest_event_content = 2131297414;

  public static final int stop = 2131297415;

	public static final int storeDetailsTv = 2131297416;
	public static final int store_mRecyclerView = 2131297417;
	public static final int store_mRefreshLayout = 2131297418;

  public static final int stretch = 2131297419;

  public static final int submenuarrow = 2131297420;

	public static final int submitTv = 2131297421;

  public static final int submit_area = 2131297422;

  public static final int surfaceView = 2131297423;

  public static final int surface_view = 2131297424;

	public static final int systemIv = 2131297425;
	public static final int systemLayout = 2131297426;
	public static final int systemTv = 2131297427;
	public static final int tabLayout = 2131297428;

  public static final int tabMode = 2131297429;

  /**
   * The tag_ entries run from tag_accessibility_actions (2131297430) to
   * tag_unhandled_key_listeners (2131297437), eight values one apart. tb_wallet_balance
   * (2131297438) follows them because "ta" sorts before "tb".
   */
  public static final int tag_accessibility_actions = 2131297430;

  public static final int tag_accessibility_clickable_spans = 2131297431;

  public static final int tag_accessibility_heading = 2131297432;

  public static final int tag_accessibility_pane_title = 2131297433;

  public static final int tag_screen_reader_focusable = 2131297434;

  public static final int tag_transition_group = 2131297435;

  public static final int tag_unhandled_key_event_manager = 2131297436;

  public static final int tag_unhandled_key_listeners = 2131297437;

	public static final int tb_wallet_balance = 2131297438;

  public static final int test_checkbox_android_button_tint = 2131297439;

  public static final int test_checkbox_app_button_tint = 2131297440;

  public static final int test_radiobutton_android_button_tint = 2131297441;

  public static final int test_radiobutton_app_button_tint = 2131297442;

  public static final int text = 2131297443;

  public static final int text2 = 2131297444;

  public static final int textEnd = 2131297445;

  public static final int textPassword = 2131297446;

  public static final int textSpacerNoButtons = 2131297447;

  public static final int textSpacerNoTitle = 2131297448;

  public static final int textStart = 2131297449;

  public static final int textView = 2131297450;

  public static final int textVisiblePassword = 2131297451;

  public static final int textWebPassword = 2131297452;

  public static final int text_input_end_icon = 2131297453;

  public static final int text_input_start_icon = 2131297454;

  public static final int text_view_crop = 2131297455;

  public static final int text_view_rotate = 2131297456;

  public static final int text_view_scale = 2131297457;

  public static final int textinput_counter = 2131297458;

  public static final int textinput_error = 2131297459;

  public static final int textinput_helper_text = 2131297460;

  public static final int textinput_placeholder = 2131297461;

  public static final int textinput_prefix_text = 2131297462;

  public static final int textinput_suffix_text = 2131297463;

  public static final int textureView = 2131297464;

  public static final int texture_view = 2131297465;

	public static final int threeClueCk = 2131297466;
	public static final int threeClueLayout = 2131297467;
	public static final int threeClueTv = 2131297468;

  public static final int threeImage = 2131297469;

	public static final int threeLayout = 2131297470;
	public static final int threeTagTv = 2131297471;

  public static final int threeText = 2131297472;

  public static final int time = 2131297473;

  public static final int timepicker = 2131297474;

  /**
   * title (2131297475) is followed by titleDividerNoCustom, titleLayout, titleTv and titleViewBg
   * (2131297476 to 2131297479). title_content (2131297480) comes after them, because '_' sorts
   * above every capital, and title_right (2131297481) and title_template (2131297482) follow on
   * 'r' before 't'.
   */
  public static final int title = 2131297475;

  public static final int titleDividerNoCustom = 2131297476;

  public static final int titleLayout = 2131297477;

	public static final int titleTv = 2131297478;

  public static final int titleViewBg = 2131297479;

  public static final int title_content = 2131297480;

  public static final int title_right = 2131297481;

  public static final int title_template = 2131297482;

  public static final int toggle = 2131297483;

  public static final int toolbar = 2131297484;

  public static final int toolbar_title = 2131297485;

  public static final int top = 2131297486;

  public static final int topPanel = 2131297487;

  public static final int top_line = 2131297488;

  public static final int touch_outside = 2131297489;

  public static final int transitionToEnd = 2131297490;

  public static final int transitionToStart = 2131297491;

  public static final int transition_current_scene = 2131297492;

  public static final int transition_layout_save = 2131297493;

  public static final int transition_position = 2131297494;

  public static final int transition_scene_layoutid_cache = 2131297495;

  public static final int transition_transform = 2131297496;

  public static final int triangle = 2131297497;

  public static final int tvCamera = 2131297498;

  public static final int tvCheck = 2131297499;

  public static final int tvCity = 2131297500;

  public static final int tvMediaNum = 2131297501;

  public static final int tvTitle = 2131297502;

  /**
   * tv_PlayPause, tv_Quit and tv_Stop (2131297503 to 2131297505) come before tv_agent_credit_score
   * (2131297506), because their capitals sort below every small letter. The tv_ run that follows
   * is long: it ends at tv_withdraw_success_msg with 2131297743.
   */
  public static final int tv_PlayPause = 2131297503;

  public static final int tv_Quit = 2131297504;

  public static final int tv_Stop = 2131297505;

  public static final int tv_agent_credit_score = 2131297506;

	public static final int tv_agent_head_name = 2131297507;
	public static final int tv_agent_head_phone = 2131297508;
	public static final int tv_agent_item_model = 2131297509;
	public static final int tv_agent_item_name = 2131297510;
	public static final int tv_agent_item_time = 2131297511;
	public static final int tv_agent_item_title = 2131297512;
	public static final int tv_agent_profession_score = 2131297513;
	public static final int tv_agent_store_address = 2131297514;
	public static final int tv_agent_store_name = 2131297515;

  public static final int tv_audit_info = 2131297516;

	public static final int tv_bankName = 2131297517;
	public static final int tv_bankNo_left = 2131297518;
	public static final int tv_bankPhoneNo = 2131297519;
	public static final int tv_bankProtocol = 2131297520;
	public static final int tv_bank_card = 2131297521;
	public static final int tv_bank_card_alert_msg = 2131297522;
	public static final int tv_bank_card_no = 2131297523;
	public static final int tv_bank_card_pop_title = 2131297524;
	public static final int tv_bank_card_user_name = 2131297525;
	public static final int tv_bank_name = 2131297526;
	public static final int tv_bind_bank_card_code = 2131297527;
	public static final int tv_bind_bank_card_commit = 2131297528;
	public static final int tv_bind_bank_card_no = 2131297529;
	public static final int tv_bind_bank_card_phone = 2131297530;
	public static final int tv_bind_bank_fail_dis = 2131297531;
	public static final int tv_bind_bank_name = 2131297532;
	public static final int tv_bind_bank_state_name = 2131297533;
	public static final int tv_brokerage_alert = 2131297534;
	public static final int tv_buyer_accept = 2131297535;

  public static final int tv_cancel = 2131297536;

  public static final int tv_cardLimit = 2131297537;

  public static final int tv_cardType = 2131297538;

  public static final int tv_card_type = 2131297539;

  public static final int tv_client_accept = 2131297540;

	public static final int tv_client_brokerage_money = 2131297541;

  public static final int tv_client_expected_price = 2131297542;

  public static final int tv_client_state_detail = 2131297543;

  public static final int tv_client_state_msg = 2131297544;

  public static final int tv_client_user_name = 2131297545;

  public static final int tv_client_user_phone = 2131297546;

  public static final int tv_clue_item_add_time = 2131297547;

  public static final int tv_clue_item_car_mode = 2131297548;

  public static final int tv_clue_item_clue_address = 2131297549;

  public static final int tv_clue_item_name = 2131297550;

	public static final int tv_clue_item_open = 2131297551;
	public static final int tv_clue_item_phone = 2131297552;
	public static final int tv_clue_item_reservation_time = 2131297553;
	public static final int tv_clue_item_title_mode = 2131297554;

  public static final int tv_code = 2131297555;

	public static final int tv_commission_data = 2131297556;
	public static final int tv_commission_final_title = 2131297557;

  public static final int tv_commission_ratio_title = 2131297558;

	public static final int tv_commission_require_chat_title = 2131297559;
	public static final int tv_commission_require_phone_title = 2131297560;
	public static final int tv_commission_title = 2131297561;
	public static final int tv_commission_upload_sell_invoice = 2131297562;

  public static final int tv_confirm = 2131297563;

	public static final int tv_content = 2131297564;

  public static final int tv_dialog_share_cancel = 2131297565;

	public static final int tv_dialog_share_title = 2131297566;
	public static final int tv_duration = 2131297567;

  public static final int tv_empty = 2131297568;

  public static final int tv_failReason = 2131297569;

  public static final int tv_folder_name = 2131297570;

  public static final int tv_getCode = 2131297571;

	public static final int tv_gif = 2131297572;

  public static final int tv_hint = 2131297573;

	public static final int tv_introduce_brokerage_submit = 2131297574;
	public static final int tv_introduce_commit_final_title = 2131297575;
	public static final int tv_introduce_commit_ratio_title = 2131297576;
	public static final int tv_introduce_item_name = 2131297577;
	public static final int tv_introduce_item_phone = 2131297578;
	public static final int tv_introduce_submit = 2131297579;
	public static final int tv_invoice_commission = 2131297580;
	public static final int tv_invoice_commit = 2131297581;
	public static final int tv_invoice_photo_alert = 2131297582;
	public static final int tv_isGif = 2131297583;

  public static final int tv_item_bank_pop_name = 2131297584;

  public static final int tv_item_data = 2131297585;

  public static final int tv_item_modify_data = 2131297586;

  public static final int tv_item_modify_photo_alert = 2131297587;

  public static final int tv_item_modify_title = 2131297588;

  public static final int tv_item_share_dialog_name = 2131297589;

	public static final int tv_item_title = 2131297590;
	public static final int tv_item_wallet_balance_money = 2131297591;
	public static final int tv_item_wallet_balance_name = 2131297592;
	public static final int tv_item_wallet_balance_time = 2131297593;
	public static final int tv_item_wallet_bank_card_name = 2131297594;
	public static final int tv_item_wallet_bank_card_no = 2131297595;
	public static final int tv_item_wallet_bill_details_info = 2131297596;
	public static final int tv_item_wallet_bill_details_title = 2131297597;
	public static final int tv_item_wallet_bill_money = 2131297598;
	public static final int tv_item_wallet_bill_name = 2131297599;
	public static final int tv_item_wallet_bill_time = 2131297600;
	public static final int tv_item_wallet_details_info = 2131297601;
	public static final int tv_item_wallet_details_title = 2131297602;
	public static final int tv_item_wallet_progress_time = 2131297603;
	public static final int tv_item_wallet_progress_title = 2131297604;
	public static final int tv_item_withdraw_history_money = 2131297605;
	public static final int tv_item_withdraw_history_state = 2131297606;
	public static final int tv_item_withdraw_history_time = 2131297607;

  public static final int tv_lastBankNo = 2131297608;

	public static final int tv_lklProtocol = 2131297609;
	public static final int tv_long_chart = 2131297610;
	public static final int tv_map_cancle = 2131297611;
	public static final int tv_mercCnm = 2131297612;
	public static final int tv_mercName = 2131297613;
	public static final int tv_merchant_accept = 2131297614;

  public static final int tv_merchant_brokerage_money = 2131297615;

  public static final int tv_merchant_brokerage_title = 2131297616;

	public static final int tv_merchant_current_brokerage = 2131297617;
	public static final int tv_merchant_entrust_number = 2131297618;
	public static final int tv_merchant_price = 2131297619;

  public static final int tv_merchant_price_money = 2131297620;

  public static final int tv_merchant_price_title = 2131297621;

  public static final int tv_merchant_state_msg = 2131297622;

  public static final int tv_merchant_user_name = 2131297623;

	public static final int tv_message_item_system_msg = 2131297624;
	public static final int tv_message_item_system_time = 2131297625;
	public static final int tv_modify_info_commit = 2131297626;
	public static final int tv_modify_select_brand = 2131297627;
	public static final int tv_modify_select_city = 2131297628;
	public static final int tv_modify_select_city_title = 2131297629;
	public static final int tv_modify_select_store = 2131297630;
	public static final int tv_musicStatus = 2131297631;
	public static final int tv_musicTime = 2131297632;
	public static final int tv_musicTotal = 2131297633;
	public static final int tv_my_active = 2131297634;
	public static final int tv_my_clue_number = 2131297635;
	public static final int tv_my_professional = 2131297636;
	public static final int tv_my_release_number = 2131297637;
	public static final int tv_my_trustworthiness = 2131297638;
	public static final int tv_my_userName = 2131297639;
	public static final int tv_my_user_phone = 2131297640;

  public static final int tv_ok = 2131297641;

  public static final int tv_one_commission_unit = 2131297642;

	public static final int tv_orderNum = 2131297643;

  public static final int tv_pager_indicator = 2131297644;

	public static final int tv_payMoney = 2131297645;
	public static final int tv_payType = 2131297646;
	public static final int tv_pay_cancel = 2131297647;
	public static final int tv_pay_commit = 2131297648;
	public static final int tv_pay_money = 2131297649;

  public static final int tv_photo_title = 2131297650;

  public static final int tv_prompt = 2131297651;

  public static final int tv_publish_check_pass_title = 2131297652;

	public static final int tv_publish_check_submit = 2131297653;

  public static final int tv_refresh = 2131297654;

	public static final int tv_release_add_car_model = 2131297655;

  public static final int tv_release_add_commission_title = 2131297656;

	public static final int tv_release_add_commit = 2131297657;
	public static final int tv_release_add_guide_average_price = 2131297658;
	public static final int tv_release_add_select_city = 2131297659;

  public static final int tv_release_add_select_location = 2131297660;

	public static final int tv_release_audit_btn = 2131297661;

  public static final int tv_release_audit_title = 2131297662;

	public static final int tv_release_brokerage_money = 2131297663;

  public static final int tv_release_brokerage_title = 2131297664;

	public static final int tv_release_client_brokerage_title = 2131297665;
	public static final int tv_release_client_count = 2131297666;
	public static final int tv_release_client_price_money = 2131297667;

  public static final int tv_release_client_price_title = 2131297668;

	public static final int tv_release_client_refund_submit = 2131297669;
	public static final int tv_release_client_start_time = 2131297670;
	public static final int tv_release_client_state = 2131297671;

  public static final int tv_release_client_time_title = 2131297672;

	public static final int tv_release_client_title = 2131297673;

  public static final int tv_release_cus_data = 2131297674;

  public static final int tv_release_cus_title = 2131297675;

	public static final int tv_release_end_time = 2131297676;

  public static final int tv_release_mandator_commit_time = 2131297677;

  public static final int tv_release_mandator_commit_time_title = 2131297678;

  public static final int tv_release_mandator_moblie = 2131297679;

	public static final int tv_release_mandator_name = 2131297680;
	public static final int tv_release_mandator_phone = 2131297681;

  public static final int tv_release_mandator_title = 2131297682;

	public static final int tv_release_price_money = 2131297683;

  public static final int tv_release_price_title = 2131297684;

	public static final int tv_release_refund_submit = 2131297685;
	public static final int tv_release_sale_commission_unit = 2131297686;

  public static final int tv_release_sell_type = 2131297687;

	public static final int tv_release_start_time = 2131297688;
	public static final int tv_release_state = 2131297689;
	public static final int tv_release_store_name = 2131297690;

  public static final int tv_release_time_title = 2131297691;

	public static final int tv_release_title = 2131297692;

  public static final int tv_release_wait_pay_title = 2131297693;

  public static final int tv_save = 2131297694;

	public static final int tv_scuess = 2131297695;

  public static final int tv_selected = 2131297696;

	public static final int tv_seller_accept = 2131297697;
	public static final int tv_seller_entrust_details_submit = 2131297698;

  public static final int tv_set_about = 2131297699;

	public static final int tv_set_logout = 2131297700;
	public static final int tv_sign = 2131297701;
	public static final int tv_startTime_entrustNum = 2131297702;

  public static final int tv_start_new_call = 2131297703;

  public static final int tv_store_photo_title = 2131297704;

  public static final int tv_sure = 2131297705;

	public static final int tv_text = 2131297706;

  public static final int tv_title = 2131297707;

	public static final int tv_toLogin = 2131297708;

  public static final int tv_unReceiveCode = 2131297709;

  public static final int tv_unit_ratio = 2131297710;

  public static final int tv_unit_yuan = 2131297711;

	public static final int tv_upload_photo_alert = 2131297712;
	public static final int tv_user_info_modify = 2131297713;
	public static final int tv_user_phone = 2131297714;

  public static final int tv_wallet_add_bank_card_next = 2131297715;

	public static final int tv_wallet_alert_unit = 2131297716;
	public static final int tv_wallet_balance = 2131297717;
	public static final int tv_wallet_balance_bill_details_money = 2131297718;
	public static final int tv_wallet_balance_bill_details_name = 2131297719;
	public static final int tv_wallet_balance_money = 2131297720;
	public static final int tv_wallet_balance_withdraw = 2131297721;
	public static final int tv_wallet_bank_card_limit_day = 2131297722;

  public static final int tv_wallet_bank_card_limit_once = 2131297723;

	public static final int tv_wallet_bank_card_number = 2131297724;
	public static final int tv_wallet_bill_details_money = 2131297725;
	public static final int tv_wallet_bill_details_name = 2131297726;
	public static final int tv_wallet_bill_details_state = 2131297727;

  public static final int tv_wallet_bill_total_expend = 2131297728;

	public static final int tv_wallet_classify = 2131297729;

  public static final int tv_wallet_detail_item_date = 2131297730;

	public static final int tv_wallet_detail_item_number = 2131297731;
	public static final int tv_wallet_detail_item_title = 2131297732;
	public static final int tv_wallet_detail_item_type = 2131297733;
	public static final int tv_wallet_detail_title = 2131297734;
	public static final int tv_wallet_filter_time = 2131297735;
	public static final int tv_wallet_withdraw_all = 2131297736;
	public static final int tv_wallet_withdraw_commit = 2131297737;
	public static final int tv_wallet_withdraw_history = 2131297738;
	public static final int tv_wallet_withdraw_max_money = 2131297739;

  public static final int tv_wallet_withdraw_service_expenses = 2131297740;

	public static final int tv_wechat_pay_title = 2131297741;

  public static final int tv_withdraw_look_progress = 2131297742;

	public static final int tv_withdraw_success_msg = 2131297743;

  /**
   * twoCheck (2131297744) follows the last tv_ name, tv_withdraw_success_msg (2131297743), because
   * 'v' sorts before 'w'. The three group, by contrast, sits at 2131297466 to 2131297472, before
   * every tv_ entry, since 'h' sorts before 'v'.
   */
  public static final int twoCheck = 2131297744;

	public static final int twoClueCk = 2131297745;
	public static final int twoClueLayout = 2131297746;
	public static final int twoClueTv = 2131297747;

  public static final int twoImage = 2131297748;

	public static final int twoLayout = 2131297749;
	public static final int twoTagTv = 2131297750;

  public static final int twoText = 2131297751;

  public static final int ucrop = 2131297752;

  public static final int ucrop_frame = 2131297753;

  public static final int ucrop_photobox = 2131297754;

  public static final int unchecked = 2131297755;

  public static final int uniform = 2131297756;

  public static final int unlabeled = 2131297757;

  public static final int up = 2131297758;

	public static final int updateTv = 2131297759;

  public static final int upgrade_dialog_image_bg = 2131297760;

  public static final int useLogo = 2131297761;

  public static final int userAllTv = 2131297762;

	public static final int userBankCardName = 2131297763;
	public static final int userBankCardNumber = 2131297764;
	public static final int userIdCard = 2131297765;
	public static final int userLayout = 2131297766;
	public static final int userLikeBrand = 2131297767;
	public static final int userName = 2131297768;
	public static final int userPhone = 2131297769;
	public static final int userStoreCity = 2131297770;
	public static final int userStoreName = 2131297771;

  public static final int user_closeLayout = 2131297772;

	public static final int user_mRecyclerView = 2131297773;
	public static final int user_mSideBar = 2131297774;

  public static final int user_name_tv = 2131297775;

	public static final int user_okTv = 2131297776;

  public static final int user_select_car_brand_image = 2131297777;

  public static final int user_select_car_brand_letters = 2131297778;

  public static final int user_select_car_brand_name = 2131297779;

  public static final int utvBottomIconView = 2131297780;

  public static final int utvLeftIconView = 2131297781;

  public static final int utvRightIconView = 2131297782;

  public static final int utvTopIconView = 2131297783;

	public static final int versionTv = 2131297784;
	/**
	 * viewPager2 is declared between versionTv and vertical, but it holds 2131297797, which
	 * belongs after viewPager (2131297796), declared further down. The digit '2' extends the name
	 * viewPager, so it sorts right after it and before view_blank_one (2131297798). Reading down
	 * from versionTv (2131297784), the values jump to 2131297797 and then drop back to 2131297785.
	 */
	public static final int viewPager2 = 2131297797;

  public static final int vertical = 2131297785;

  public static final int video = 2131297786;

  public static final int video_duration_tv = 2131297787;

  public static final int video_line = 2131297788;

  public static final int video_play_btn = 2131297789;

  public static final int video_play_preview = 2131297790;

  public static final int video_play_view = 2131297791;

  public static final int video_preview = 2131297792;

  public static final int video_view = 2131297793;

  public static final int video_view_back = 2131297794;

  /**
   * viewBorder (2131297795) precedes viewPager (2131297796) on 'B' before 'P'. Both sort ahead of
   * the view_ names, from view_blank_one at 2131297798 to view_tag at 2131297810, because '_' (95)
   * sorts above any capital.
   */
  public static final int viewBorder = 2131297795;

  public static final int viewPager = 2131297796;

  public static final int view_blank_one = 2131297798;

  public static final int view_blank_two = 2131297799;

  public static final int view_blank_zero = 2131297800;

  public static final int view_count_tag = 2131297801;

  public static final int view_index_tag = 2131297802;

  public static final int view_line = 2131297803;

  public static final int view_line_one = 2131297804;

  public static final int view_line_three = 2131297805;

  public static final int view_line_two = 2131297806;

  public static final int view_offset_helper = 2131297807;

  public static final int view_original_btn = 2131297808;

  public static final int view_overlay = 2131297809;

  public static final int view_tag = 2131297810;

  public static final int visible = 2131297811;

  public static final int voice_input_switch = 2131297812;

  public static final int voice_recording_view = 2131297813;

  public static final int vv_divider = 2131297814;

	public static final int wallet_balances_refresh = 2131297815;

  public static final int wallet_bill_refresh = 2131297816;

	public static final int wallet_withdraw_history_refresh = 2131297817;
	public static final int wallet_withdraw_progress_refresh = 2131297818;

  public static final int webview = 2131297819;

  public static final int withText = 2131297820;

	public static final int withdraw_no_data = 2131297821;

  public static final int withinBounds = 2131297822;

  /**
   * wrap (2131297823) precedes wrap_content (2131297824), and both precede wrapper_controls
   * (2131297825): the bare prefix sorts first, then '_' (95) sorts before 'p' (112). The wrapper_
   * entries run to wrapper_states at 2131297828.
   */
  public static final int wrap = 2131297823;

  public static final int wrap_content = 2131297824;

  public static final int wrapper_controls = 2131297825;

  public static final int wrapper_reset_rotate = 2131297826;

  public static final int wrapper_rotate_by_angle = 2131297827;

  public static final int wrapper_states = 2131297828;

  public static final int xpopup_divider = 2131297829;

  public static final int xpopup_divider1 = 2131297830;

  public static final int xpopup_divider2 = 2131297831;

  public static final int year = 2131297832;

  /**
   * zero_corner_chip holds the highest value, 2131297833. Subtracting ALT's 2131296256 gives 1577,
   * the width of the range these constants occupy. Subtracting it from the int maximum,
   * 2147483647, leaves 16185814, so every value here is a positive int and is not affected by
   * overflow or by sign checks.
   */
  public static final int zero_corner_chip = 2131297833;

  /**
   * The empty private constructor is the only constructor, so code outside the class cannot create
   * an instance, and the compiler supplies no public default constructor. Together with the static
   * fields, this means every use goes through the class name followed by the field name.
   */
  private R$id() {}
}
