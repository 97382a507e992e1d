package com.dorvonix.mappingflow;

public final class R {
  private R() {
  }

  public static final class drawable {
    public static int ic_mapping_tips_01 = 2131231108;

    public static int ic_mapping_tips_02 = 2131231109;

    public static int ic_mapping_tips_03 = 2131231110;

    public static int mapping_guide_image_add_a_step_cone = 2131231195;

    public static int mapping_guide_image_add_a_step_generic = 2131231196;

    public static int mapping_guide_image_add_a_step_vertical_surface = 2131231197;

    public static int mapping_guide_image_finalize_cone = 2131231198;

    public static int mapping_guide_image_finalize_generic = 2131231199;

    public static int mapping_guide_image_finalize_vertical_surface = 2131231200;

    public static int mapping_incremental_continue = 2131231201;

    public static int mapping_incremental_icon_multi_view_cone = 2131231202;

    public static int mapping_incremental_icon_multi_view_floor = 2131231203;

    public static int mapping_incremental_icon_multi_view_generic = 2131231204;

    public static int mapping_incremental_icon_multi_view_planar = 2131231205;

    public static int mapping_incremental_restart = 2131231206;

    public static int mapping_overlay_floor_landscape = 2131231207;

    public static int mapping_overlay_floor_portrait = 2131231208;

    public static int mapping_strategy_icon_2d_floor_selected = 2131231211;

    public static int mapping_strategy_icon_2d_selected = 2131231212;

    public static int mapping_strategy_icon_2d_selected_no_outline = 2131231213;

    public static int mapping_strategy_icon_2d_square_pixel_art_selected = 2131231214;

    public static int mapping_strategy_icon_2d_stitching_selected = 2131231215;

    public static int mapping_strategy_icon_3d_selected = 2131231216;

    public static int mapping_strategy_icon_3d_shape_cone = 2131231217;

    public static int mapping_strategy_icon_3d_shape_cone_selected = 2131231218;

    public static int mapping_strategy_scanner_outlines = 2131231219;

    public static int mapping_tip_spread_angles_2d_stitching = 2131231220;

    public static int mapping_tip_spread_angles_3d = 2131231221;

    public static int mapping_tip_spread_angles_3d_cone = 2131231222;

    public static int mapping_tip_spread_angles_floor = 2131231223;

    public static int mapping_tips_leds = 2131231224;

    public static int mapping_tips_steps = 2131231225;

    public static int mapping_type_multi_floor = 2131231226;

    public static int mapping_type_multi_generic_3d_object = 2131231227;

    public static int mapping_type_multi_planar_surface = 2131231228;

    public static int mapping_type_multi_tree_shape = 2131231229;

    public static int mapping_type_single_generic = 2131231230;

    public static int mapping_type_single_square_free_position = 2131231231;

    public static int mapping_type_single_square_pixel_art = 2131231232;

    public static int nothing = 2131231290;

    private drawable() {
    }
  }

  public static final class string {
    public static int mapping_abort = 2132017887;

    public static int mapping_action_start = 2132017888;

    public static int mapping_add_more_steps = 2132017890;

    public static int mapping_error_autoconfig_failed = 2132017894;

    public static int mapping_error_cancel_mapping = 2132017895;

    public static int mapping_error_cancelled = 2132017896;

    public static int mapping_error_cloud_not_connected = 2132017897;

    public static int mapping_error_failed_to_save_layout = 2132017898;

    public static int mapping_error_feedback_generation_unknown_error = 2132017899;

    public static int mapping_error_feedback_step_invalidated = 2132017900;

    public static int mapping_error_firmware_update_required = 2132017901;

    public static int mapping_error_generic_error = 2132017902;

    public static int mapping_error_message_single_view = 2132017903;

    public static int mapping_error_no_camera = 2132017904;

    public static int mapping_error_no_camera_permission = 2132017905;

    public static int mapping_error_object_devices_config_not_available = 2132017906;

    public static int mapping_error_object_not_connected = 2132017907;

    public static int mapping_error_object_not_connected_4g = 2132017908;

    public static int mapping_error_object_not_reachable = 2132017909;

    public static int mapping_error_object_not_supported = 2132017910;

    public static int mapping_error_reconstruction_failure_message = 2132017911;

    public static int mapping_error_reconstruction_failure_title = 2132017912;

    public static int mapping_error_reconstruction_feedback_failed_even_after_step_invalidation = 2132017913;

    public static int mapping_error_step_setup_failed = 2132017914;

    public static int mapping_error_strong_vibrations_detected = 2132017915;

    public static int mapping_error_try_again = 2132017916;

    public static int mapping_error_unknown_error = 2132017917;

    public static int mapping_error_zero_leds_error = 2132017918;

    public static int mapping_feedback_caption_tip = 2132017919;

    public static int mapping_feedback_info_box_tip = 2132017920;

    public static int mapping_feedback_legend_bad = 2132017921;

    public static int mapping_feedback_legend_good = 2132017922;

    public static int mapping_feedback_legend_text = 2132017923;

    public static int mapping_feedback_legend_title = 2132017924;

    public static int mapping_feedback_missing_1_step = 2132017925;

    public static int mapping_feedback_missing_n_steps = 2132017926;

    public static int mapping_feedback_no_missing_steps = 2132017927;

    public static int mapping_feedback_not_available = 2132017928;

    public static int mapping_incremental_add_steps = 2132017934;

    public static int mapping_incremental_add_steps_description = 2132017935;

    public static int mapping_incremental_delete_snapshot_alert = 2132017936;

    public static int mapping_incremental_delete_snapshot_cancel = 2132017937;

    public static int mapping_incremental_delete_snapshot_confirm = 2132017938;

    public static int mapping_incremental_label_3d_cone = 2132017939;

    public static int mapping_incremental_label_3d_generic = 2132017940;

    public static int mapping_incremental_label_floor = 2132017941;

    public static int mapping_incremental_label_planar_surface = 2132017942;

    public static int mapping_incremental_or = 2132017943;

    public static int mapping_incremental_pick_option = 2132017944;

    public static int mapping_incremental_reconstruct = 2132017945;

    public static int mapping_incremental_reconstruct_description = 2132017946;

    public static int mapping_incremental_restart = 2132017947;

    public static int mapping_incremental_restart_description = 2132017948;

    public static int mapping_incremental_step = 2132017949;

    public static int mapping_incremental_steps = 2132017950;

    public static int mapping_incremental_title = 2132017951;

    public static int mapping_incremental_today = 2132017952;

    public static int mapping_incremental_yesterday = 2132017953;

    public static int mapping_keep_phone_steady = 2132017955;

    public static int mapping_preview_add_more_steps = 2132017958;

    public static int mapping_preview_compiling_message = 2132017959;

    public static int mapping_preview_complete = 2132017960;

    public static int mapping_preview_continue = 2132017961;

    public static int mapping_preview_message = 2132017962;

    public static int mapping_preview_restart = 2132017963;

    public static int mapping_preview_title = 2132017964;

    public static int mapping_reconstruction_in_progress = 2132017969;

    public static int mapping_scanner_tips_completion = 2132017973;

    public static int mapping_start_first_step = 2132017977;

    public static int mapping_start_nth_step = 2132017978;

    public static int mapping_start_reconstruction = 2132017979;

    public static int mapping_state_calibration = 2132017980;

    public static int mapping_state_countdown = 2132017981;

    public static int mapping_state_feedback_generation = 2132017982;

    public static int mapping_state_frame_acquisition = 2132017983;

    public static int mapping_state_processing_frames = 2132017984;

    public static int mapping_state_ready_to_start_step = 2132017985;

    public static int mapping_state_reconstruction_feedback_generation = 2132017986;

    public static int mapping_state_reconstruction_in_progress = 2132017987;

    public static int mapping_state_video_too_shaky = 2132017988;

    public static int mapping_step_acquisition_error_message = 2132017990;

    public static int mapping_step_acquisition_error_title = 2132017991;

    public static int mapping_step_acquisition_info_message = 2132017992;

    public static int mapping_strategy_2d_single_view = 2132017993;

    public static int mapping_strategy_2d_single_view_cone = 2132017994;

    public static int mapping_strategy_2d_single_view_cone_subtitle = 2132017995;

    public static int mapping_strategy_2d_single_view_subtitle = 2132017996;

    public static int mapping_strategy_2d_square_free_position = 2132017997;

    public static int mapping_strategy_2d_square_free_position_subtitle = 2132017998;

    public static int mapping_strategy_2d_square_pixel_art = 2132017999;

    public static int mapping_strategy_2d_square_pixel_art_subtitle = 2132018000;

    public static int mapping_strategy_2d_stitching = 2132018001;

    public static int mapping_strategy_2d_stitching_subtitle = 2132018002;

    public static int mapping_strategy_cone_3d = 2132018003;

    public static int mapping_strategy_cone_3d_subtitle = 2132018004;

    public static int mapping_strategy_floor = 2132018005;

    public static int mapping_strategy_floor_subtitle = 2132018006;

    public static int mapping_strategy_generic_3d = 2132018007;

    public static int mapping_strategy_generic_3d_subtitle = 2132018008;

    public static int mapping_strategy_group_2d_subtitle = 2132018009;

    public static int mapping_strategy_group_2d_title = 2132018010;

    public static int mapping_strategy_group_3d_subtitle = 2132018011;

    public static int mapping_strategy_group_3d_title = 2132018012;

    public static int mapping_strategy_requires_internet_connection = 2132018013;

    public static int mapping_strategy_selection_subtitle = 2132018014;

    public static int mapping_strategy_selection_title = 2132018015;

    public static int mapping_tip_avoid_reflections = 2132018018;

    public static int mapping_tip_avoid_vibrations = 2132018019;

    public static int mapping_tip_change_angle = 2132018020;

    public static int mapping_tip_change_angle_message = 2132018021;

    public static int mapping_tip_check_light_conditions = 2132018022;

    public static int mapping_tip_spread_angles = 2132018023;

    public static int mapping_tip_tips_completed = 2132018024;

    public static int mapping_tips_next_tip = 2132018026;

    public static int mapping_tips_skip_tips = 2132018027;

    public static int mapping_tips_title = 2132018028;

    public static int mapping_warning_dont_show_anymore = 2132018031;

    public static int mapping_warning_tele_lens_vibrations = 2132018032;

    public static int mapping_warning_wide_lens_distortion = 2132018033;

    private string() {
    }
  }
}
