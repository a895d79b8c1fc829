/*
 * Maps names to fixed int ids, kept as public static final fields so other code can refer to a
 * view by name. Most fields get their value where they are declared; the rest are blank finals
 * assigned in the static block. Read in declaration order, the values strictly increase, so no two
 * names share an id.
 */
package com.lanrenia.gamebox;

/**
 * final with only static members, so it serves as a holder of constants.
 */
public final class ResourceIds {
  /**
   * A field with a literal initializer is a compile-time constant, so Java copies its value into
   * each class that uses it. Changing the number here only reaches those classes when they are
   * recompiled.
   */
  public static final int action_bar = 2131165227;
  public static final int action_bar_activity_content = 2131165228;
  public static final int action_bar_container = 2131165229;
  public static final int action_bar_root = 2131165230;
  public static final int action_bar_spinner = 2131165231;
  public static final int action_bar_subtitle = 2131165232;
  public static final int action_bar_title = 2131165233;
  public static final int action_container = 2131165234;
  public static final int action_context_bar = 2131165235;
  public static final int action_divider = 2131165236;
  public static final int action_fragment_id = 2131165237;
  public static final int action_image = 2131165238;
  public static final int action_menu_divider = 2131165239;
  public static final int action_menu_presenter = 2131165240;
  public static final int action_mode_bar = 2131165241;
  public static final int action_mode_bar_stub = 2131165242;
  public static final int action_mode_close_button = 2131165243;
  public static final int action_text = 2131165244;
  public static final int actions = 2131165245;
  public static final int activity_chooser_view_content = 2131165246;
  public static final int add = 2131165247;
  public static final int alertTitle = 2131165248;
  /**
   * The numbers skip some values, for example from 2131165248 to 2131165261, so neighbouring
   * fields are not always consecutive.
   */
  public static final int async = 2131165261;
  /**
   * A blank final must be assigned exactly once in the static block below; leaving out or
   * repeating its assignment there stops compilation.
   */
  public static final int banner_container;
  public static final int blocking = 2131165265;
  public static final int bottom = 2131165266;
  public static final int btn_open = 2131165267;
  public static final int buttonPanel = 2131165268;
  public static final int cb_download;
  public static final int checkbox = 2131165272;
  public static final int chronometer = 2131165274;
  public static final int circle = 2131165275;
  public static final int com_taobao_nb_sdk_webview_click = 2131165277;
  public static final int content = 2131165278;
  public static final int contentPanel = 2131165279;
  public static final int crop = 2131165280;
  public static final int custom = 2131165281;
  public static final int customPanel = 2131165282;
  public static final int decor_content_parent = 2131165284;
  public static final int default_activity_button = 2131165285;
  public static final int edit_query = 2131165290;
  public static final int end = 2131165291;
  public static final int expand_activities_button = 2131165292;
  public static final int expanded_menu = 2131165293;
  public static final int fit = 2131165294;
  public static final int fl_webview;
  public static final int forever = 2131165296;
  public static final int glide_custom_view_target_tag = 2131165297;
  public static final int group_divider = 2131165299;
  public static final int home = 2131165301;
  public static final int icon = 2131165303;
  public static final int icon_group = 2131165304;
  public static final int image = 2131165306;
  public static final int info = 2131165307;
  public static final int italic = 2131165309;
  public static final int item_touch_helper_previous_elevation = 2131165310;
  public static final int ivGameIcon = 2131165311;
  public static final int iv_close;
  public static final int iv_game_icon;
  public static final int iv_more;
  public static final int iv_my_rank;
  public static final int iv_rank;
  public static final int iv_rank_dialog_close;
  public static final int left = 2131165318;
  public static final int line1 = 2131165319;
  public static final int line3 = 2131165320;
  public static final int listMode = 2131165321;
  public static final int list_item = 2131165322;
  public static final int ll_add_desk;
  public static final int ll_download;
  public static final int ll_refresh;
  public static final int message = 2131165331;
  public static final int multiply = 2131165333;
  public static final int none = 2131165335;
  public static final int normal = 2131165336;
  public static final int notification_background = 2131165337;
  public static final int notification_main_column = 2131165338;
  public static final int notification_main_column_container = 2131165339;
  public static final int parentPanel = 2131165346;
  public static final int progressBar = 2131165348;
  public static final int progress_circular = 2131165349;
  public static final int progress_horizontal = 2131165350;
  public static final int radio = 2131165351;
  public static final int recycleView;
  public static final int right = 2131165353;
  public static final int right_icon = 2131165354;
  public static final int right_side = 2131165355;
  public static final int rl_rank = 2131165356;
  public static final int round = 2131165357;
  public static final int screen = 2131165358;
  public static final int scrollIndicatorDown = 2131165359;
  public static final int scrollIndicatorUp = 2131165360;
  public static final int scrollView = 2131165361;
  public static final int sdk7477_fl_container = 2131165362;
  /**
   * Unlike sdk7477_fl_container just above, this field and the next two get their values in the
   * static block, so callers read them from this class at run time.
   */
  public static final int sdk7477_fl_floatball;
  public static final int sdk7477_img_floatball;
  public static final int sdk7477_img_notify;
  public static final int search_badge = 2131165366;
  public static final int search_bar = 2131165367;
  public static final int search_button = 2131165368;
  public static final int search_close_btn = 2131165369;
  public static final int search_edit_frame = 2131165370;
  public static final int search_go_btn = 2131165371;
  public static final int search_mag_icon = 2131165372;
  public static final int search_plate = 2131165373;
  public static final int search_src_text = 2131165374;
  public static final int search_voice_btn = 2131165375;
  public static final int select_dialog_listview = 2131165376;
  public static final int shortcut = 2131165377;
  public static final int spacer = 2131165381;
  public static final int split_action_bar = 2131165382;
  public static final int src_atop = 2131165385;
  public static final int src_in = 2131165386;
  public static final int src_over = 2131165387;
  public static final int start = 2131165389;
  public static final int submenuarrow = 2131165390;
  public static final int submit_area = 2131165391;
  public static final int tabMode = 2131165392;
  public static final int tag_transition_group = 2131165398;
  public static final int tag_unhandled_key_event_manager = 2131165399;
  public static final int tag_unhandled_key_listeners = 2131165400;
  public static final int text = 2131165401;
  public static final int text2 = 2131165402;
  public static final int textSpacerNoButtons = 2131165403;
  public static final int textSpacerNoTitle = 2131165404;
  public static final int time = 2131165406;
  public static final int title = 2131165407;
  public static final int titleDividerNoCustom = 2131165408;
  public static final int title_template = 2131165409;
  public static final int top = 2131165410;
  public static final int topPanel = 2131165411;
  /**
   * Names are sorted by character code, so tvGameName comes before tv_cancel because "G" sorts
   * before "_". The values follow the same order.
   */
  public static final int tvGameName = 2131165525;
  public static final int tvGameType = 2131165526;
  public static final int tvGameUserCount = 2131165527;
  /**
   * These tv_ fields are blank finals too, so they cannot be used as switch case labels the way
   * the literal-initialized fields can.
   */
  public static final int tv_cancel;
  public static final int tv_game_name;
  public static final int tv_my_name;
  public static final int tv_my_rank;
  public static final int tv_my_score;
  public static final int tv_name;
  public static final int tv_no;
  public static final int tv_rank;
  public static final int tv_score;
  public static final int tv_user_count;
  public static final int tv_yes;
  /**
   * Field order matches value order across both kinds: the static-block values from tv_cancel to
   * tv_yes lie between tvGameUserCount and uniform.
   */
  public static final int uniform = 2131165541;
  public static final int up = 2131165542;
  public static final int webviewload_monitor_cancel_point = 2131165544;
  /**
   * This is the largest value in the class; all the others are smaller.
   */
  public static final int wrap_content = 2131165547;

  static {
    // Each assignment here keeps the value order of its field's place in the list, for example
    // 2131165262 between async at 2131165261 and blocking at 2131165265.
    banner_container = 2131165262;
    cb_download = 2131165269;
    fl_webview = 2131165295;
    iv_close = 2131165312;
    iv_game_icon = 2131165313;
    iv_more = 2131165314;
    iv_my_rank = 2131165315;
    iv_rank = 2131165316;
    iv_rank_dialog_close = 2131165317;
    ll_add_desk = 2131165323;
    ll_download = 2131165324;
    ll_refresh = 2131165325;
    recycleView = 2131165352;
    sdk7477_fl_floatball = 2131165363;
    sdk7477_img_floatball = 2131165364;
    sdk7477_img_notify = 2131165365;
    // 2131165535 is not used here, so tv_no and tv_rank differ by two.
    tv_cancel = 2131165528;
    tv_game_name = 2131165529;
    tv_my_name = 2131165530;
    tv_my_rank = 2131165531;
    tv_my_score = 2131165532;
    tv_name = 2131165533;
    tv_no = 2131165534;
    tv_rank = 2131165536;
    tv_score = 2131165537;
    tv_user_count = 2131165538;
    tv_yes = 2131165539;
  }
}
