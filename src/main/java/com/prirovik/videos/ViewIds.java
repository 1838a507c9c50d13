/*
 * Mirrors the app's generated R.id view ids as ViewIds constants, each holding the same int as the
 * R.id field of the same name, so code looks views up through this one class. It holds only static
 * fields and has no behaviour.
 */
package com.prirovik.videos;

/**
 * Every initializer names an R.id field, so the class stops compiling when an id disappears from
 * the merged resources. Adding an id to a layout does not add a constant here; it must be added by
 * hand. Entries are kept in ASCII order of name, e.g. listMode before list_item, because uppercase
 * letters sort before the underscore.
 */
public final class ViewIds {
    /**
     * Values are assigned by resource processing, so no numeric order or spacing between
     * neighbouring ids, such as the action_ group here, should be relied on.
     */
    public static final int action_bar = R.id.action_bar;
    public static final int action_bar_activity_content = R.id.action_bar_activity_content;
    public static final int action_bar_container = R.id.action_bar_container;
    public static final int action_bar_root = R.id.action_bar_root;
    public static final int action_bar_spinner = R.id.action_bar_spinner;
    public static final int action_bar_subtitle = R.id.action_bar_subtitle;
    public static final int action_bar_title = R.id.action_bar_title;
    public static final int action_container = R.id.action_container;
    public static final int action_context_bar = R.id.action_context_bar;
    public static final int action_divider = R.id.action_divider;
    public static final int action_image = R.id.action_image;
    public static final int action_menu_divider = R.id.action_menu_divider;
    public static final int action_menu_presenter = R.id.action_menu_presenter;
    public static final int action_mode_bar = R.id.action_mode_bar;
    public static final int action_mode_bar_stub = R.id.action_mode_bar_stub;
    public static final int action_mode_close_button = R.id.action_mode_close_button;
    public static final int action_text = R.id.action_text;
    public static final int actions = R.id.actions;
    public static final int activity_chooser_view_content = R.id.activity_chooser_view_content;
    public static final int add = R.id.add;
    public static final int alertTitle = R.id.alertTitle;
    public static final int arrow = R.id.arrow;
    public static final int async = R.id.async;
    public static final int back = R.id.back;
    public static final int blocking = R.id.blocking;
    public static final int bottom = R.id.bottom;
    public static final int browser_actions_header_text = R.id.browser_actions_header_text;
    public static final int browser_actions_menu_item_icon = R.id.browser_actions_menu_item_icon;
    public static final int browser_actions_menu_item_text = R.id.browser_actions_menu_item_text;
    public static final int browser_actions_menu_items = R.id.browser_actions_menu_items;
    public static final int browser_actions_menu_view = R.id.browser_actions_menu_view;
    public static final int buttonPanel = R.id.buttonPanel;
    public static final int calligraphy_tag_id = R.id.calligraphy_tag_id;
    public static final int checkbox = R.id.checkbox;
    public static final int chronometer = R.id.chronometer;
    public static final int circle = R.id.circle;
    public static final int circle_square = R.id.circle_square;
    public static final int content = R.id.content;
    public static final int contentPanel = R.id.contentPanel;
    public static final int custom = R.id.custom;
    public static final int customPanel = R.id.customPanel;
    /**
     * Looked up in LocalVideosFragment.findViews and cast to DataEmptyView, so the view with this
     * id in that layout must be of that type or the cast throws ClassCastException.
     */
    public static final int data_empty = R.id.data_empty;
    public static final int decor_content_parent = R.id.decor_content_parent;
    public static final int default_activity_button = R.id.default_activity_button;
    public static final int divider = R.id.divider;
    public static final int edit_query = R.id.edit_query;
    public static final int end = R.id.end;
    public static final int expand_activities_button = R.id.expand_activities_button;
    public static final int expanded_menu = R.id.expanded_menu;
    public static final int fit_image = R.id.fit_image;
    public static final int forever = R.id.forever;
    public static final int free = R.id.free;
    public static final int glide_custom_view_target_tag = R.id.glide_custom_view_target_tag;
    public static final int group_divider = R.id.group_divider;
    public static final int home = R.id.home;
    public static final int icon = R.id.icon;
    public static final int icon_group = R.id.icon_group;
    public static final int image = R.id.image;
    public static final int indicator = R.id.indicator;
    public static final int info = R.id.info;
    public static final int italic = R.id.italic;
    public static final int item_click_support = R.id.item_click_support;
    /**
     * Wrapped over two lines only for length; it is copied the same way as every other entry.
     */
    public static final int item_touch_helper_previous_elevation =
            R.id.item_touch_helper_previous_elevation;
    public static final int left = R.id.left;
    public static final int line1 = R.id.line1;
    public static final int line3 = R.id.line3;
    public static final int listMode = R.id.listMode;
    public static final int list_item = R.id.list_item;
    public static final int load_more = R.id.load_more;
    /**
     * Cast to LoadProgressView in findViews; showLoading makes that view visible and showVideos
     * hides it again.
     */
    public static final int load_progress = R.id.load_progress;
    /**
     * Cast to StickyGridHeadersGridView in findViews, which then attaches the VideoGridAdapter and
     * the item click listener, so the grid in that layout must carry this id.
     */
    public static final int local_videos_grid_view = R.id.local_videos_grid_view;
    public static final int logo = R.id.logo;
    public static final int message = R.id.message;
    public static final int multiply = R.id.multiply;
    public static final int name = R.id.name;
    public static final int none = R.id.none;
    public static final int normal = R.id.normal;
    public static final int not_show = R.id.not_show;
    public static final int notification_background = R.id.notification_background;
    public static final int notification_main_column = R.id.notification_main_column;
    public static final int notification_main_column_container = R.id.notification_main_column_container;
    public static final int pager = R.id.pager;
    public static final int parentPanel = R.id.parentPanel;
    public static final int progress_circular = R.id.progress_circular;
    public static final int progress_horizontal = R.id.progress_horizontal;
    public static final int radio = R.id.radio;
    /**
     * Digits in names such as ratio_16_9 are part of the id name only; nothing reads them as
     * numbers.
     */
    public static final int ratio_16_9 = R.id.ratio_16_9;
    public static final int ratio_3_4 = R.id.ratio_3_4;
    public static final int ratio_4_3 = R.id.ratio_4_3;
    public static final int ratio_9_16 = R.id.ratio_9_16;
    public static final int right = R.id.right;
    public static final int right_icon = R.id.right_icon;
    public static final int right_side = R.id.right_side;
    public static final int screen = R.id.screen;
    public static final int scrollIndicatorDown = R.id.scrollIndicatorDown;
    public static final int scrollIndicatorUp = R.id.scrollIndicatorUp;
    public static final int scrollView = R.id.scrollView;
    public static final int search_badge = R.id.search_badge;
    public static final int search_bar = R.id.search_bar;
    public static final int search_button = R.id.search_button;
    public static final int search_close_btn = R.id.search_close_btn;
    public static final int search_edit_frame = R.id.search_edit_frame;
    public static final int search_go_btn = R.id.search_go_btn;
    public static final int search_mag_icon = R.id.search_mag_icon;
    public static final int search_plate = R.id.search_plate;
    public static final int search_src_text = R.id.search_src_text;
    public static final int search_voice_btn = R.id.search_voice_btn;
    public static final int select_dialog_listview = R.id.select_dialog_listview;
    public static final int selected = R.id.selected;
    public static final int shortcut = R.id.shortcut;
    public static final int show_always = R.id.show_always;
    public static final int show_on_touch = R.id.show_on_touch;
    /**
     * The size_ ids come in layout, iv and tv groups, and size_story adds a size_story_fill_iv.
     * findViewById with any of them returns null when the current layout has no view carrying it.
     */
    public static final int size_3_2_iv = R.id.size_3_2_iv;
    public static final int size_3_2_layout = R.id.size_3_2_layout;
    public static final int size_3_2_tv = R.id.size_3_2_tv;
    public static final int size_3_4_iv = R.id.size_3_4_iv;
    public static final int size_3_4_layout = R.id.size_3_4_layout;
    public static final int size_3_4_tv = R.id.size_3_4_tv;
    public static final int size_origin_iv = R.id.size_origin_iv;
    public static final int size_origin_layout = R.id.size_origin_layout;
    public static final int size_origin_tv = R.id.size_origin_tv;
    public static final int size_rectangle_iv = R.id.size_rectangle_iv;
    public static final int size_rectangle_layout = R.id.size_rectangle_layout;
    public static final int size_rectangle_tv = R.id.size_rectangle_tv;
    public static final int size_square_iv = R.id.size_square_iv;
    public static final int size_square_layout = R.id.size_square_layout;
    public static final int size_square_tv = R.id.size_square_tv;
    public static final int size_story_fill_iv = R.id.size_story_fill_iv;
    public static final int size_story_iv = R.id.size_story_iv;
    public static final int size_story_layout = R.id.size_story_layout;
    public static final int size_story_tv = R.id.size_story_tv;
    public static final int size_tiktok_iv = R.id.size_tiktok_iv;
    public static final int size_tiktok_layout = R.id.size_tiktok_layout;
    public static final int size_tiktok_tv = R.id.size_tiktok_tv;
    public static final int size_youtube_iv = R.id.size_youtube_iv;
    public static final int size_youtube_layout = R.id.size_youtube_layout;
    public static final int size_youtube_tv = R.id.size_youtube_tv;
    public static final int spacer = R.id.spacer;
    public static final int split_action_bar = R.id.split_action_bar;
    public static final int square = R.id.square;
    public static final int src_atop = R.id.src_atop;
    public static final int src_in = R.id.src_in;
    public static final int src_over = R.id.src_over;
    public static final int start = R.id.start;
    public static final int submenuarrow = R.id.submenuarrow;
    public static final int submit_area = R.id.submit_area;
    public static final int tabMode = R.id.tabMode;
    /**
     * Cast to TabView in VideosActivity.bindViews, which hides its indicator; setupTabs then
     * installs the fragments, so the view must already be bound by then.
     */
    public static final int tab_view = R.id.tab_view;
    public static final int tag_transition_group = R.id.tag_transition_group;
    public static final int tag_unhandled_key_event_manager = R.id.tag_unhandled_key_event_manager;
    public static final int tag_unhandled_key_listeners = R.id.tag_unhandled_key_listeners;
    public static final int text = R.id.text;
    public static final int text2 = R.id.text2;
    public static final int textSpacerNoButtons = R.id.textSpacerNoButtons;
    public static final int textSpacerNoTitle = R.id.textSpacerNoTitle;
    public static final int time = R.id.time;
    public static final int title = R.id.title;
    public static final int titleDividerNoCustom = R.id.titleDividerNoCustom;
    /**
     * Cast to VideosBackColorTextTitleBar in VideosActivity.bindViews, which calls methods on it
     * right away, so activity_videos must contain a view with this id.
     */
    public static final int title_bar = R.id.title_bar;
    public static final int title_template = R.id.title_template;
    public static final int top = R.id.top;
    public static final int topPanel = R.id.topPanel;
    public static final int triangle = R.id.triangle;
    public static final int underline = R.id.underline;
    public static final int uniform = R.id.uniform;
    public static final int up = R.id.up;
    public static final int viewpump_layout_res = R.id.viewpump_layout_res;
    public static final int viewpump_tag_id = R.id.viewpump_tag_id;
    public static final int widget_progress_wheel = R.id.widget_progress_wheel;
    /**
     * Last entry in sorted order; a new id whose name sorts after it goes below this line.
     */
    public static final int wrap_content = R.id.wrap_content;
}
