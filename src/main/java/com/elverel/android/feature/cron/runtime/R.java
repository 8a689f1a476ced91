package com.elverel.android.feature.cron.runtime;

public final class R {
  private R() {
  }

  public static final class array {
    private array() {
    }

    public static int active_capability_nl_afternoon_tokens = 0x7f030000;

    public static int active_capability_nl_day_after_tomorrow_tokens = 0x7f030001;

    public static int active_capability_nl_evening_tokens = 0x7f030002;

    public static int active_capability_nl_half_hour_tokens = 0x7f030003;

    public static int active_capability_nl_morning_tokens = 0x7f030004;

    public static int active_capability_nl_noon_tokens = 0x7f030005;

    public static int active_capability_nl_one_and_half_hour_tokens = 0x7f030006;

    public static int active_capability_nl_tomorrow_tokens = 0x7f030007;

    public static int active_capability_nl_tonight_tokens = 0x7f030008;
  }

  public static final class color {
    private color() {
    }

    public static int ic_launcher_background = 0x7f06006a;

    public static int window_background = 0x7f060313;
  }

  public static final class drawable {
    private drawable() {
    }

    public static int ic_launcher_foreground = 0x7f0800a5;

    public static int ic_launcher_foreground_image = 0x7f0800a6;
  }

  public static final class mipmap {
    private mipmap() {
    }

    public static int ic_launcher = 0x7f0e0000;

    public static int ic_launcher_round = 0x7f0e0001;
  }

  public static final class string {
    private string() {
    }

    public static int app_name = 0x7f10001c;

    public static int app_update_action_ignore = 0x7f10001d;

    public static int app_update_action_install = 0x7f10001e;

    public static int app_update_action_later = 0x7f10001f;

    public static int app_update_action_retry = 0x7f100020;

    public static int app_update_action_update = 0x7f100021;

    public static int app_update_available_message = 0x7f100022;

    public static int app_update_available_title = 0x7f100023;

    public static int app_update_downloading_message = 0x7f100024;

    public static int app_update_downloading_title = 0x7f100025;

    public static int app_update_failed_message = 0x7f100026;

    public static int app_update_failed_title = 0x7f100027;

    public static int app_update_progress_size_label = 0x7f100028;

    public static int app_update_progress_speed_label = 0x7f100029;

    public static int app_update_ready_message = 0x7f10002a;

    public static int app_update_ready_title = 0x7f10002b;

    public static int asset_actions_coming_next_step = 0x7f10002d;

    public static int asset_actions_title = 0x7f10002e;

    public static int asset_auto_detect_desc = 0x7f10002f;

    public static int asset_busy_hint = 0x7f100030;

    public static int asset_clear_action = 0x7f100031;

    public static int asset_download_action = 0x7f100032;

    public static int asset_framework_required_hint = 0x7f100033;

    public static int asset_last_action = 0x7f100034;

    public static int asset_list_desc = 0x7f100035;

    public static int asset_list_title = 0x7f100036;

    public static int asset_on_device_framework_desc = 0x7f100037;

    public static int asset_on_device_framework_list_subtitle = 0x7f100038;

    public static int asset_on_device_framework_title = 0x7f100039;

    public static int asset_on_device_stt_desc = 0x7f10003a;

    public static int asset_on_device_stt_list_subtitle = 0x7f10003b;

    public static int asset_on_device_stt_title = 0x7f10003c;

    public static int asset_on_device_tts_desc = 0x7f10003d;

    public static int asset_on_device_tts_list_subtitle = 0x7f10003e;

    public static int asset_on_device_tts_title = 0x7f10003f;

    public static int asset_refresh_action = 0x7f100040;

    public static int asset_status_not_ready = 0x7f100041;

    public static int asset_status_ready = 0x7f100042;

    public static int asset_tts_desc = 0x7f100043;

    public static int asset_tts_list_subtitle = 0x7f100044;

    public static int asset_tts_title = 0x7f100045;

    public static int asset_tts_voice_assets_desc = 0x7f100046;

    public static int asset_tts_voice_assets_list_subtitle = 0x7f100047;

    public static int asset_tts_voice_assets_title = 0x7f100048;

    public static int backup_auto_hint = 0x7f100049;

    public static int backup_auto_time_title = 0x7f10004a;

    public static int backup_auto_title = 0x7f10004b;

    public static int backup_conversation_desc = 0x7f10004c;

    public static int backup_conversation_stats = 0x7f10004d;

    public static int backup_create_action = 0x7f10004e;

    public static int backup_create_confirm_title = 0x7f10004f;

    public static int backup_create_success = 0x7f100050;

    public static int backup_data_desc = 0x7f100051;

    public static int backup_data_title = 0x7f100052;

    public static int backup_delete_confirm_message = 0x7f100053;

    public static int backup_delete_confirm_title = 0x7f100054;

    public static int backup_delete_success = 0x7f100055;

    public static int backup_empty_conversations = 0x7f100056;

    public static int backup_empty_full = 0x7f100057;

    public static int backup_empty_module = 0x7f100058;

    public static int backup_export_action = 0x7f100059;

    public static int backup_export_success = 0x7f10005a;

    public static int backup_history_title = 0x7f10005b;

    public static int backup_import_analyzing = 0x7f10005c;

    public static int backup_import_apply_plan = 0x7f10005d;

    public static int backup_import_conflict_summary = 0x7f10005e;

    public static int backup_import_file_action = 0x7f10005f;

    public static int backup_import_mode_replace_all = 0x7f100060;

    public static int backup_import_no_duplicates = 0x7f100061;

    public static int backup_import_overwrite_duplicates = 0x7f100062;

    public static int backup_import_result_summary = 0x7f100063;

    public static int backup_import_review_title = 0x7f100064;

    public static int backup_import_skip_duplicates = 0x7f100065;

    public static int backup_include_api_keys_title = 0x7f100066;

    public static int backup_module_bots_desc = 0x7f100067;

    public static int backup_module_bots_title = 0x7f100068;

    public static int backup_module_configs_desc = 0x7f100069;

    public static int backup_module_configs_title = 0x7f10006a;

    public static int backup_module_conversations_desc = 0x7f10006b;

    public static int backup_module_conversations_title = 0x7f10006c;

    public static int backup_module_disabled_tag = 0x7f10006d;

    public static int backup_module_full_desc = 0x7f10006e;

    public static int backup_module_full_title = 0x7f10006f;

    public static int backup_module_models_desc = 0x7f100070;

    public static int backup_module_models_title = 0x7f100071;

    public static int backup_module_personas_desc = 0x7f100072;

    public static int backup_module_personas_title = 0x7f100073;

    public static int backup_module_stats = 0x7f100074;

    public static int backup_module_stats_with_files = 0x7f100075;

    public static int backup_module_tts_desc = 0x7f100076;

    public static int backup_module_tts_title = 0x7f100077;

    public static int backup_restore_action = 0x7f100078;

    public static int backup_restore_confirm_message = 0x7f100079;

    public static int backup_restore_confirm_title = 0x7f10007a;

    public static int backup_restore_full_confirm_message = 0x7f10007b;

    public static int backup_restore_full_confirm_title = 0x7f10007c;

    public static int backup_restore_full_success = 0x7f10007d;

    public static int backup_restore_module_confirm_message = 0x7f10007e;

    public static int backup_restore_module_confirm_title = 0x7f10007f;

    public static int backup_restore_module_success = 0x7f100080;

    public static int backup_restore_success = 0x7f100081;

    public static int backup_trigger_auto = 0x7f100082;

    public static int backup_trigger_manual = 0x7f100083;

    public static int bot_auto_reply_desc = 0x7f100084;

    public static int bot_auto_reply_title = 0x7f100085;

    public static int bot_delete_confirm_message = 0x7f1000d4;

    public static int bot_delete_last_blocked = 0x7f1000d5;

    public static int bot_edit_title = 0x7f1000d6;

    public static int bot_field_bound_qq = 0x7f1000d7;

    public static int bot_field_config_profile = 0x7f1000d8;

    public static int bot_field_default_model = 0x7f1000d9;

    public static int bot_field_default_persona = 0x7f1000da;

    public static int bot_field_name = 0x7f1000db;

    public static int bot_field_tag = 0x7f1000dc;

    public static int bot_field_trigger_words = 0x7f1000dd;

    public static int bot_model_persona_summary = 0x7f1000de;

    public static int bot_new = 0x7f1000df;

    public static int bot_no_qq_bound = 0x7f1000e0;

    public static int bot_no_qq_selected = 0x7f1000e1;

    public static int bot_no_saved_qq = 0x7f1000e2;

    public static int bot_not_set = 0x7f1000e3;

    public static int bot_persist_desc = 0x7f1000e4;

    public static int bot_persist_title = 0x7f1000e5;

    public static int bot_search_placeholder = 0x7f1000e6;

    public static int bot_tag_all = 0x7f1000e7;

    public static int chat_add_audio = 0x7f1000f8;

    public static int chat_add_audio_short = 0x7f1000f9;

    public static int chat_add_image = 0x7f1000fa;

    public static int chat_add_image_short = 0x7f1000fb;

    public static int chat_audio_attachment = 0x7f1000fc;

    public static int chat_audio_count = 0x7f1000fd;

    public static int chat_choose_model = 0x7f1000fe;

    public static int chat_context_hint = 0x7f1000ff;

    public static int chat_delete_conversation_message = 0x7f100100;

    public static int chat_delete_conversation_title = 0x7f100101;

    public static int chat_empty_hint = 0x7f100102;

    public static int chat_empty_subtitle = 0x7f100103;

    public static int chat_error_prefix = 0x7f100104;

    public static int chat_history = 0x7f100105;

    public static int chat_image_attachment = 0x7f100106;

    public static int chat_image_count = 0x7f100107;

    public static int chat_image_entry_label = 0x7f100108;

    public static int chat_input_footer_hint = 0x7f100109;

    public static int chat_input_placeholder = 0x7f10010a;

    public static int chat_message_count = 0x7f10010b;

    public static int chat_message_source_qq = 0x7f10010c;

    public static int chat_new_conversation = 0x7f10010d;

    public static int chat_new_conversation_hint = 0x7f10010e;

    public static int chat_pin_action = 0x7f100110;

    public static int chat_pinned_label = 0x7f100111;

    public static int chat_recording_active = 0x7f100114;

    public static int chat_rename_action = 0x7f100115;

    public static int chat_rename_field_label = 0x7f100116;

    public static int chat_rename_title = 0x7f100117;

    public static int chat_role_assistant = 0x7f100119;

    public static int chat_role_you = 0x7f10011a;

    public static int chat_selector_bots = 0x7f10011b;

    public static int chat_selector_models = 0x7f10011c;

    public static int chat_selector_personas = 0x7f10011d;

    public static int chat_send = 0x7f10011e;

    public static int chat_show_qq_subtitle = 0x7f10011f;

    public static int chat_show_qq_title = 0x7f100120;

    public static int chat_stt_enabled_label = 0x7f100121;

    public static int chat_stt_entry_label = 0x7f100122;

    public static int chat_stt_short = 0x7f100123;

    public static int chat_title = 0x7f100124;

    public static int chat_tts_enabled_label = 0x7f100125;

    public static int chat_tts_entry_label = 0x7f100126;

    public static int chat_tts_short = 0x7f100127;

    public static int chat_unpin_action = 0x7f100128;

    public static int common_add = 0x7f10012c;

    public static int common_back = 0x7f10012d;

    public static int common_cancel = 0x7f10012e;

    public static int common_close = 0x7f10012f;

    public static int common_confirm = 0x7f100130;

    public static int common_delete = 0x7f100131;

    public static int common_enabled = 0x7f100132;

    public static int common_manage = 0x7f100142;

    public static int common_not_available = 0x7f100143;

    public static int common_not_selected = 0x7f100144;

    public static int common_remove = 0x7f100146;

    public static int common_save = 0x7f100147;

    public static int common_saved = 0x7f100148;

    public static int common_select = 0x7f100149;

    public static int common_selected = 0x7f10014a;

    public static int config_admin_group_bypass_whitelist_desc = 0x7f10014d;

    public static int config_admin_group_bypass_whitelist_title = 0x7f10014e;

    public static int config_admin_private_bypass_whitelist_desc = 0x7f10014f;

    public static int config_admin_private_bypass_whitelist_title = 0x7f100150;

    public static int config_admin_uid_item_label = 0x7f100151;

    public static int config_admin_uids_desc = 0x7f100152;

    public static int config_admin_uids_title = 0x7f100153;

    public static int config_always_tts_title = 0x7f100154;

    public static int config_automation_desc = 0x7f100155;

    public static int config_caption_model_empty = 0x7f100156;

    public static int config_caption_model_hint = 0x7f100157;

    public static int config_caption_model_multimodal_notice = 0x7f100158;

    public static int config_caption_model_required_notice = 0x7f100159;

    public static int config_caption_prompt = 0x7f10015a;

    public static int config_context_limit_strategy_compress = 0x7f10015b;

    public static int config_context_limit_strategy_desc = 0x7f10015c;

    public static int config_context_limit_strategy_title = 0x7f10015d;

    public static int config_context_limit_strategy_truncate = 0x7f10015e;

    public static int config_context_strategy_desc = 0x7f10015f;

    public static int config_default_caption_model = 0x7f100160;

    public static int config_default_chat_model = 0x7f100161;

    public static int config_default_stt_model = 0x7f100162;

    public static int config_default_tts_model = 0x7f100163;

    public static int config_delete_confirm_message = 0x7f100164;

    public static int config_delete_confirm_title = 0x7f100165;

    public static int config_delete_selected = 0x7f100166;

    public static int config_delete_single_confirm_message = 0x7f100167;

    public static int config_deleted = 0x7f100168;

    public static int config_dequeue_context_turns_desc = 0x7f100169;

    public static int config_dequeue_context_turns_title = 0x7f10016a;

    public static int config_detail_nav_title = 0x7f10016b;

    public static int config_detail_open_sections = 0x7f10016c;

    public static int config_enable_stt = 0x7f10016d;

    public static int config_enable_stt_desc = 0x7f10016e;

    public static int config_enable_tts = 0x7f10016f;

    public static int config_enable_tts_desc = 0x7f100170;

    public static int config_geofence_action_agent_prompt = 0x7f100171;

    public static int config_geofence_action_host_capability = 0x7f100172;

    public static int config_geofence_action_news_digest = 0x7f100173;

    public static int config_geofence_action_send_message = 0x7f100174;

    public static int config_geofence_action_weather_forecast = 0x7f100175;

    public static int config_geofence_action_with_prompt = 0x7f100176;

    public static int config_geofence_binding_count = 0x7f100177;

    public static int config_geofence_binding_dialog_title = 0x7f100178;

    public static int config_geofence_binding_empty = 0x7f100179;

    public static int config_geofence_binding_enabled = 0x7f10017a;

    public static int config_geofence_binding_enabled_desc = 0x7f10017b;

    public static int config_geofence_binding_no_rules = 0x7f10017c;

    public static int config_geofence_binding_state_disabled = 0x7f10017d;

    public static int config_geofence_binding_state_enabled = 0x7f10017e;

    public static int config_geofence_open_rules = 0x7f10017f;

    public static int config_geofence_region_fallback = 0x7f100180;

    public static int config_geofence_region_summary = 0x7f100181;

    public static int config_geofence_region_summary_more = 0x7f100182;

    public static int config_geofence_save_failed = 0x7f100183;

    public static int config_geofence_saving = 0x7f100184;

    public static int config_geofence_stale_bindings_notice = 0x7f100185;

    public static int config_geofence_summary_empty = 0x7f100186;

    public static int config_geofence_trigger_dwell = 0x7f100187;

    public static int config_geofence_trigger_enter = 0x7f100188;

    public static int config_geofence_trigger_exit = 0x7f100189;

    public static int config_ignore_at_all_event_desc = 0x7f10018a;

    public static int config_ignore_at_all_event_title = 0x7f10018b;

    public static int config_ignore_self_message_desc = 0x7f10018c;

    public static int config_ignore_self_message_title = 0x7f10018d;

    public static int config_image_caption_text_desc = 0x7f10018e;

    public static int config_image_caption_text_title = 0x7f10018f;

    public static int config_keyword_detection_enabled_desc = 0x7f100190;

    public static int config_keyword_detection_enabled_title = 0x7f100191;

    public static int config_keyword_pattern_item_label = 0x7f100192;

    public static int config_keyword_patterns_desc = 0x7f100193;

    public static int config_keyword_patterns_title = 0x7f100194;

    public static int config_knowledge_base_desc = 0x7f100195;

    public static int config_list_count = 0x7f100196;

    public static int config_list_empty = 0x7f100197;

    public static int config_list_preview_more = 0x7f100198;

    public static int config_llm_compress_instruction_desc = 0x7f100199;

    public static int config_llm_compress_instruction_title = 0x7f10019a;

    public static int config_llm_compress_keep_recent_desc = 0x7f10019b;

    public static int config_llm_compress_keep_recent_title = 0x7f10019c;

    public static int config_llm_compress_provider_desc = 0x7f10019d;

    public static int config_llm_compress_provider_title = 0x7f10019e;

    public static int config_log_on_whitelist_miss_desc = 0x7f10019f;

    public static int config_log_on_whitelist_miss_title = 0x7f1001a0;

    public static int config_max_context_turns_desc = 0x7f1001a1;

    public static int config_max_context_turns_title = 0x7f1001a2;

    public static int config_mcp_server_active = 0x7f1001a3;

    public static int config_mcp_server_add = 0x7f1001a4;

    public static int config_mcp_server_name = 0x7f1001a5;

    public static int config_mcp_server_remove = 0x7f1001a6;

    public static int config_mcp_server_timeout = 0x7f1001a7;

    public static int config_mcp_server_transport = 0x7f1001a8;

    public static int config_mcp_server_url = 0x7f1001a9;

    public static int config_mcp_servers_title = 0x7f1001aa;

    public static int config_mention_sender_desc = 0x7f1001ab;

    public static int config_mention_sender_title = 0x7f1001ac;

    public static int config_name = 0x7f1001ad;

    public static int config_nav_group_model = 0x7f1001ae;

    public static int config_nav_group_other = 0x7f1001af;

    public static int config_nav_group_platform = 0x7f1001b0;

    public static int config_nav_group_plugin = 0x7f1001b1;

    public static int config_new = 0x7f1001b2;

    public static int config_placeholder_automation = 0x7f1001b3;

    public static int config_placeholder_round_four = 0x7f1001b4;

    public static int config_placeholder_round_three = 0x7f1001b5;

    public static int config_plugin_commands_admin_only_desc = 0x7f1001b6;

    public static int config_plugin_commands_admin_only_title = 0x7f1001b7;

    public static int config_private_chat_requires_wake_word_desc = 0x7f1001b8;

    public static int config_private_chat_requires_wake_word_title = 0x7f1001b9;

    public static int config_proactive_desc = 0x7f1001ba;

    public static int config_proactive_title = 0x7f1001bb;

    public static int config_quote_sender_message_desc = 0x7f1001bc;

    public static int config_quote_sender_message_title = 0x7f1001bd;

    public static int config_rate_limit_max_count_title = 0x7f1001be;

    public static int config_rate_limit_strategy_drop = 0x7f1001bf;

    public static int config_rate_limit_strategy_stash = 0x7f1001c0;

    public static int config_rate_limit_strategy_title = 0x7f1001c1;

    public static int config_rate_limit_window_seconds_title = 0x7f1001c2;

    public static int config_reply_on_at_only_desc = 0x7f1001c3;

    public static int config_reply_on_at_only_title = 0x7f1001c4;

    public static int config_reply_prefix_title = 0x7f1001c5;

    public static int config_reply_when_permission_denied_desc = 0x7f1001c6;

    public static int config_reply_when_permission_denied_title = 0x7f1001c7;

    public static int config_resource_center_manage = 0x7f1001c8;

    public static int config_resource_projection_active = 0x7f1001c9;

    public static int config_resource_selection_empty = 0x7f1001ca;

    public static int config_resource_selection_none_available = 0x7f1001cb;

    public static int config_scheduled_task_context_desc = 0x7f1001cc;

    public static int config_scheduled_task_context_title = 0x7f1001cd;

    public static int config_search_placeholder = 0x7f1001ce;

    public static int config_section_admin = 0x7f1001cf;

    public static int config_section_admin_desc = 0x7f1001d0;

    public static int config_section_advanced = 0x7f1001d1;

    public static int config_section_automation = 0x7f1001d2;

    public static int config_section_context_strategy = 0x7f1001d3;

    public static int config_section_geofence = 0x7f1001d4;

    public static int config_section_geofence_desc = 0x7f1001d5;

    public static int config_section_ignore_permission = 0x7f1001d6;

    public static int config_section_ignore_permission_desc = 0x7f1001d7;

    public static int config_section_keyword = 0x7f1001d8;

    public static int config_section_keyword_desc = 0x7f1001d9;

    public static int config_section_knowledge_base = 0x7f1001da;

    public static int config_section_model_settings = 0x7f1001db;

    public static int config_section_model_settings_desc = 0x7f1001dc;

    public static int config_section_rate_limit = 0x7f1001dd;

    public static int config_section_rate_limit_desc = 0x7f1001de;

    public static int config_section_reply = 0x7f1001df;

    public static int config_section_reply_desc = 0x7f1001e0;

    public static int config_section_runtime_helpers = 0x7f1001e1;

    public static int config_section_runtime_helpers_desc = 0x7f1001e2;

    public static int config_section_search = 0x7f1001e3;

    public static int config_section_session = 0x7f1001e4;

    public static int config_section_session_desc = 0x7f1001e5;

    public static int config_section_speech_settings = 0x7f1001e6;

    public static int config_section_speech_settings_desc = 0x7f1001e7;

    public static int config_section_streaming_settings = 0x7f1001e8;

    public static int config_section_streaming_settings_desc = 0x7f1001e9;

    public static int config_section_wake = 0x7f1001ea;

    public static int config_section_wake_desc = 0x7f1001eb;

    public static int config_section_whitelist = 0x7f1001ec;

    public static int config_section_whitelist_desc = 0x7f1001ed;

    public static int config_selected_count = 0x7f1001ee;

    public static int config_session_isolation_desc = 0x7f1001ef;

    public static int config_session_isolation_title = 0x7f1001f0;

    public static int config_skill_active = 0x7f1001f1;

    public static int config_skill_add = 0x7f1001f2;

    public static int config_skill_content = 0x7f1001f3;

    public static int config_skill_description = 0x7f1001f4;

    public static int config_skill_name = 0x7f1001f5;

    public static int config_skill_priority = 0x7f1001f6;

    public static int config_skill_remove = 0x7f1001f7;

    public static int config_skills_title = 0x7f1001f8;

    public static int config_streaming_interval_desc = 0x7f1001f9;

    public static int config_streaming_interval_title = 0x7f1001fa;

    public static int config_stt_model_required_notice = 0x7f1001fb;

    public static int config_summary_bots = 0x7f1001fc;

    public static int config_summary_chat_model = 0x7f1001fd;

    public static int config_summary_search_on = 0x7f1001fe;

    public static int config_summary_stt_on = 0x7f1001ff;

    public static int config_summary_time_on = 0x7f100200;

    public static int config_summary_tts_on = 0x7f100201;

    public static int config_text_streaming_desc = 0x7f100202;

    public static int config_text_streaming_title = 0x7f100203;

    public static int config_time_awareness = 0x7f100204;

    public static int config_time_awareness_desc = 0x7f100205;

    public static int config_title = 0x7f100206;

    public static int config_tts_model_required_notice = 0x7f100207;

    public static int config_tts_read_brackets_desc = 0x7f100208;

    public static int config_tts_read_brackets_title = 0x7f100209;

    public static int config_tts_voice_hint = 0x7f10020a;

    public static int config_tts_voice_no_options = 0x7f10020b;

    public static int config_tts_voice_no_provider = 0x7f10020c;

    public static int config_tts_voice_title = 0x7f10020d;

    public static int config_unnamed = 0x7f10020e;

    public static int config_unsaved_exit_discard = 0x7f10020f;

    public static int config_unsaved_exit_message = 0x7f100210;

    public static int config_unsaved_exit_save = 0x7f100211;

    public static int config_unsaved_exit_title = 0x7f100212;

    public static int config_voice_streaming_desc = 0x7f100213;

    public static int config_voice_streaming_title = 0x7f100214;

    public static int config_wake_word_item_label = 0x7f100215;

    public static int config_wake_words_admin_only_desc = 0x7f100216;

    public static int config_wake_words_admin_only_title = 0x7f100217;

    public static int config_wake_words_desc = 0x7f100218;

    public static int config_wake_words_title = 0x7f100219;

    public static int config_web_search_desc = 0x7f10021a;

    public static int config_web_search_title = 0x7f10021b;

    public static int config_whitelist_enabled_desc = 0x7f10021c;

    public static int config_whitelist_enabled_title = 0x7f10021d;

    public static int config_whitelist_entries_desc = 0x7f10021e;

    public static int config_whitelist_entries_title = 0x7f10021f;

    public static int config_whitelist_entry_item_label = 0x7f100220;

    public static int cron_action_delete = 0x7f100221;

    public static int cron_action_disable = 0x7f100222;

    public static int cron_action_edit = 0x7f100223;

    public static int cron_action_enable = 0x7f100224;

    public static int cron_action_pause = 0x7f100225;

    public static int cron_action_resume = 0x7f100226;

    public static int cron_action_runs = 0x7f100227;

    public static int cron_create_cancel = 0x7f100228;

    public static int cron_create_confirm = 0x7f100229;

    public static int cron_create_title = 0x7f10022a;

    public static int cron_delete_confirm_message = 0x7f10022b;

    public static int cron_delete_confirm_title = 0x7f10022c;

    public static int cron_edit_confirm = 0x7f10022d;

    public static int cron_edit_title = 0x7f10022e;

    public static int cron_empty_hint = 0x7f10022f;

    public static int cron_field_bot = 0x7f100230;

    public static int cron_field_bot_id = 0x7f100231;

    public static int cron_field_bot_no_options = 0x7f100232;

    public static int cron_field_config_profile_id = 0x7f100233;

    public static int cron_field_conversation_id = 0x7f100234;

    public static int cron_field_cron_expression = 0x7f100235;

    public static int cron_field_name = 0x7f100236;

    public static int cron_field_note = 0x7f100237;

    public static int cron_field_persona_id = 0x7f100238;

    public static int cron_field_platform = 0x7f100239;

    public static int cron_field_provider_id = 0x7f10023a;

    public static int cron_field_run_at = 0x7f10023b;

    public static int cron_field_run_once = 0x7f10023c;

    public static int cron_jobs_add_content_description = 0x7f10023d;

    public static int cron_jobs_empty_hint = 0x7f10023e;

    public static int cron_jobs_field_cron = 0x7f10023f;

    public static int cron_jobs_field_description = 0x7f100240;

    public static int cron_jobs_field_last_run = 0x7f100241;

    public static int cron_jobs_field_next_run = 0x7f100242;

    public static int cron_jobs_field_session = 0x7f100243;

    public static int cron_jobs_field_status = 0x7f100244;

    public static int cron_jobs_subtitle = 0x7f100245;

    public static int cron_jobs_title = 0x7f100246;

    public static int cron_jobs_type_once = 0x7f100247;

    public static int cron_jobs_type_repeating = 0x7f100248;

    public static int cron_label_next_run = 0x7f100249;

    public static int cron_label_run_once = 0x7f10024a;

    public static int cron_label_status = 0x7f10024b;

    public static int cron_platform_app_chat = 0x7f10024c;

    public static int cron_platform_qq_onebot = 0x7f10024d;

    public static int cron_runs_empty = 0x7f10024e;

    public static int cron_runs_error = 0x7f10024f;

    public static int cron_runs_loading = 0x7f100250;

    public static int cron_runs_status_line = 0x7f100251;

    public static int cron_runs_time_line = 0x7f100252;

    public static int cron_runs_title = 0x7f100253;

    public static int download_progress_dialog_title = 0x7f100256;

    public static int download_progress_size_label = 0x7f100257;

    public static int download_progress_speed_label = 0x7f100258;

    public static int download_progress_status_downloading = 0x7f100259;

    public static int download_progress_status_installing = 0x7f10025a;

    public static int geofence_action_delete = 0x7f100261;

    public static int geofence_action_edit = 0x7f100262;

    public static int geofence_action_runs = 0x7f100263;

    public static int geofence_background_location_explain_action = 0x7f100264;

    public static int geofence_background_location_message = 0x7f100265;

    public static int geofence_background_location_open_settings = 0x7f100266;

    public static int geofence_background_location_title = 0x7f100267;

    public static int geofence_card_action = 0x7f100268;

    public static int geofence_card_enabled = 0x7f100269;

    public static int geofence_card_error = 0x7f10026a;

    public static int geofence_card_last_triggered = 0x7f10026b;

    public static int geofence_card_region = 0x7f10026c;

    public static int geofence_card_status = 0x7f10026d;

    public static int geofence_card_triggers = 0x7f10026e;

    public static int geofence_create_title = 0x7f10026f;

    public static int geofence_delete_confirm_message = 0x7f100270;

    public static int geofence_delete_confirm_title = 0x7f100271;

    public static int geofence_dialog_next = 0x7f100272;

    public static int geofence_dialog_previous = 0x7f100273;

    public static int geofence_edit_title = 0x7f100274;

    public static int geofence_field_action_prompt = 0x7f100275;

    public static int geofence_field_action_type = 0x7f100276;

    public static int geofence_field_address_label = 0x7f100277;

    public static int geofence_field_bot = 0x7f100278;

    public static int geofence_field_bot_no_options = 0x7f100279;

    public static int geofence_field_conversation_id = 0x7f10027a;

    public static int geofence_field_description = 0x7f10027b;

    public static int geofence_field_dwell_delay = 0x7f10027c;

    public static int geofence_field_latitude = 0x7f10027d;

    public static int geofence_field_longitude = 0x7f10027e;

    public static int geofence_field_minimum_interval = 0x7f10027f;

    public static int geofence_field_name = 0x7f100280;

    public static int geofence_field_radius = 0x7f100281;

    public static int geofence_map_marker_title = 0x7f100282;

    public static int geofence_map_select_center_hint = 0x7f100283;

    public static int geofence_map_selected_center_hint = 0x7f100284;

    public static int geofence_operation_error_title = 0x7f100285;

    public static int geofence_rules_add_content_description = 0x7f100286;

    public static int geofence_rules_empty_hint = 0x7f100287;

    public static int geofence_rules_title = 0x7f100288;

    public static int geofence_runs_empty = 0x7f100289;

    public static int geofence_runs_error = 0x7f10028a;

    public static int geofence_runs_error_code = 0x7f10028b;

    public static int geofence_runs_loading = 0x7f10028c;

    public static int geofence_runs_status_line = 0x7f10028d;

    public static int geofence_runs_time_line = 0x7f10028e;

    public static int geofence_runs_title = 0x7f10028f;

    public static int geofence_section_action = 0x7f100290;

    public static int geofence_section_basic = 0x7f100291;

    public static int geofence_section_location = 0x7f100292;

    public static int geofence_section_target = 0x7f100293;

    public static int geofence_section_triggers = 0x7f100294;

    public static int geofence_target_bot_missing = 0x7f100295;

    public static int geofence_target_bot_required = 0x7f100296;

    public static int geofence_target_conversation_required = 0x7f100297;

    public static int geofence_trigger_dwell = 0x7f100298;

    public static int geofence_trigger_enter = 0x7f100299;

    public static int geofence_trigger_exit = 0x7f10029a;

    public static int geofence_use_current_location = 0x7f10029b;

    public static int host_tool_compress_context_description = 0x7f10029d;

    public static int host_tool_compress_context_title = 0x7f10029e;

    public static int host_tool_create_future_task_description = 0x7f10029f;

    public static int host_tool_create_future_task_title = 0x7f1002a0;

    public static int host_tool_delete_future_task_description = 0x7f1002a1;

    public static int host_tool_delete_future_task_title = 0x7f1002a2;

    public static int host_tool_list_future_tasks_description = 0x7f1002a3;

    public static int host_tool_list_future_tasks_title = 0x7f1002a4;

    public static int host_tool_open_host_page_description = 0x7f1002a5;

    public static int host_tool_open_host_page_title = 0x7f1002a6;

    public static int host_tool_send_message_description = 0x7f1002a7;

    public static int host_tool_send_message_title = 0x7f1002a8;

    public static int host_tool_send_notification_description = 0x7f1002a9;

    public static int host_tool_send_notification_title = 0x7f1002aa;

    public static int host_tool_web_search_description = 0x7f1002ab;

    public static int host_tool_web_search_title = 0x7f1002ac;

    public static int log_screen_context_clear_success = 0x7f1002b1;

    public static int log_screen_context_copy_success = 0x7f1002b2;

    public static int log_screen_context_empty = 0x7f1002b3;

    public static int log_screen_context_title = 0x7f1002b4;

    public static int log_screen_logs_clear_success = 0x7f1002b5;

    public static int log_screen_logs_copy_success = 0x7f1002b6;

    public static int log_screen_logs_empty = 0x7f1002b7;

    public static int log_screen_logs_title = 0x7f1002b8;

    public static int me_cache_cleanup_action = 0x7f100318;

    public static int me_cache_cleanup_confirm_message = 0x7f100319;

    public static int me_cache_cleanup_confirm_title = 0x7f10031a;

    public static int me_cache_cleanup_last_result = 0x7f10031b;

    public static int me_cache_cleanup_running = 0x7f10031c;

    public static int me_cache_cleanup_subtitle = 0x7f10031d;

    public static int me_cache_cleanup_title = 0x7f10031e;

    public static int me_card_assets_subtitle = 0x7f10031f;

    public static int me_card_assets_title = 0x7f100320;

    public static int me_card_backup_subtitle = 0x7f100321;

    public static int me_card_backup_title = 0x7f100322;

    public static int me_card_cron_subtitle = 0x7f100323;

    public static int me_card_cron_title = 0x7f100324;

    public static int me_card_geofence_subtitle = 0x7f100325;

    public static int me_card_geofence_title = 0x7f100326;

    public static int me_card_logs_subtitle = 0x7f100327;

    public static int me_card_logs_title = 0x7f100328;

    public static int me_card_qq_subtitle = 0x7f100329;

    public static int me_card_qq_title = 0x7f10032a;

    public static int me_card_resource_center_subtitle = 0x7f10032b;

    public static int me_card_resource_center_title = 0x7f10032c;

    public static int me_card_settings_subtitle = 0x7f10032d;

    public static int me_card_settings_title = 0x7f10032e;

    public static int nav_asset_management = 0x7f10036d;

    public static int nav_bots = 0x7f10036e;

    public static int nav_chat = 0x7f10036f;

    public static int nav_config = 0x7f100370;

    public static int nav_go_login = 0x7f100371;

    public static int nav_logs = 0x7f100372;

    public static int nav_me = 0x7f100373;

    public static int nav_models = 0x7f100374;

    public static int nav_personas = 0x7f100375;

    public static int nav_plugins = 0x7f100376;

    public static int nav_qq_account = 0x7f100377;

    public static int nav_runtime_settings = 0x7f100378;

    public static int nav_settings = 0x7f100379;

    public static int persona_context_count = 0x7f100381;

    public static int persona_delete_confirm_message = 0x7f100382;

    public static int persona_delete_last_blocked = 0x7f100383;

    public static int persona_edit_title = 0x7f100384;

    public static int persona_field_default_model = 0x7f100385;

    public static int persona_field_max_context = 0x7f100386;

    public static int persona_field_name = 0x7f100387;

    public static int persona_field_system_prompt = 0x7f100388;

    public static int persona_field_tag = 0x7f100389;

    public static int persona_new = 0x7f10038a;

    public static int persona_search_placeholder = 0x7f10038b;

    public static int plugin_action_check_update = 0x7f10038c;

    public static int plugin_action_clear_cache = 0x7f10038d;

    public static int plugin_action_confirm_clear_cache_message = 0x7f10038e;

    public static int plugin_action_confirm_clear_cache_title = 0x7f10038f;

    public static int plugin_action_confirm_disable_message = 0x7f100390;

    public static int plugin_action_confirm_disable_title = 0x7f100391;

    public static int plugin_action_confirm_restore_defaults_message = 0x7f100392;

    public static int plugin_action_confirm_restore_defaults_title = 0x7f100393;

    public static int plugin_action_confirm_uninstall_message = 0x7f100394;

    public static int plugin_action_confirm_uninstall_title = 0x7f100395;

    public static int plugin_action_disable = 0x7f100396;

    public static int plugin_action_enable = 0x7f100397;

    public static int plugin_action_feedback_disabled = 0x7f100398;

    public static int plugin_action_feedback_enable_blocked_incompatible = 0x7f100399;

    public static int plugin_action_feedback_enable_blocked_incompatible_with_notes = 0x7f10039a;

    public static int plugin_action_feedback_enabled = 0x7f10039b;

    public static int plugin_action_feedback_enabled_with_name = 0x7f10039c;

    public static int plugin_action_feedback_no_update_available = 0x7f10039d;

    public static int plugin_action_feedback_uninstall_failed = 0x7f10039e;

    public static int plugin_action_feedback_uninstalled_keep_data = 0x7f10039f;

    public static int plugin_action_feedback_uninstalled_remove_data = 0x7f1003a0;

    public static int plugin_action_feedback_update_state_failed = 0x7f1003a1;

    public static int plugin_action_manage_triggers = 0x7f1003a2;

    public static int plugin_action_open = 0x7f1003a3;

    public static int plugin_action_open_config = 0x7f1003a4;

    public static int plugin_action_open_workspace = 0x7f1003a5;

    public static int plugin_action_restore_defaults = 0x7f1003a6;

    public static int plugin_action_review = 0x7f1003a7;

    public static int plugin_action_uninstall = 0x7f1003a8;

    public static int plugin_action_update = 0x7f1003a9;

    public static int plugin_action_upgrade = 0x7f1003aa;

    public static int plugin_action_view_logs = 0x7f1003ab;

    public static int plugin_card_subtitle = 0x7f1003ac;

    public static int plugin_compatibility_compatible = 0x7f1003ad;

    public static int plugin_compatibility_incompatible = 0x7f1003ae;

    public static int plugin_compatibility_unknown = 0x7f1003af;

    public static int plugin_config_basic_title = 0x7f1003b0;

    public static int plugin_config_core_title = 0x7f1003b1;

    public static int plugin_config_data_message = 0x7f1003b2;

    public static int plugin_config_data_title = 0x7f1003b3;

    public static int plugin_config_empty_message = 0x7f1003b4;

    public static int plugin_config_empty_title = 0x7f1003b5;

    public static int plugin_config_extension_title = 0x7f1003b6;

    public static int plugin_config_runtime_title = 0x7f1003b7;

    public static int plugin_config_title = 0x7f1003b8;

    public static int plugin_deep_link_cancel_action = 0x7f1003b9;

    public static int plugin_deep_link_confirm_action = 0x7f1003ba;

    public static int plugin_deep_link_confirm_message = 0x7f1003bb;

    public static int plugin_deep_link_install_title = 0x7f1003bc;

    public static int plugin_deep_link_repository_title = 0x7f1003bd;

    public static int plugin_detail_actions_placeholder = 0x7f1003be;

    public static int plugin_detail_actions_title = 0x7f1003bf;

    public static int plugin_detail_compatibility_group_title = 0x7f1003c0;

    public static int plugin_detail_compatibility_title = 0x7f1003c1;

    public static int plugin_detail_governance_group_title = 0x7f1003c2;

    public static int plugin_detail_identity_group_title = 0x7f1003c3;

    public static int plugin_detail_manage_title = 0x7f1003c4;

    public static int plugin_detail_overview_title = 0x7f1003c5;

    public static int plugin_detail_permission_diff_group_title = 0x7f1003c6;

    public static int plugin_detail_permissions_group_title = 0x7f1003c7;

    public static int plugin_detail_permissions_title = 0x7f1003c8;

    public static int plugin_detail_plugin_panel_title = 0x7f1003c9;

    public static int plugin_detail_runtime_health_clear = 0x7f1003ca;

    public static int plugin_detail_runtime_health_group_title = 0x7f1003cb;

    public static int plugin_detail_safety_compatibility_title = 0x7f1003cc;

    public static int plugin_detail_source_title = 0x7f1003cd;

    public static int plugin_detail_subtitle = 0x7f1003ce;

    public static int plugin_detail_title = 0x7f1003cf;

    public static int plugin_detail_understand_title = 0x7f1003d0;

    public static int plugin_direct_package_url_action = 0x7f1003d1;

    public static int plugin_direct_package_url_label = 0x7f1003d2;

    public static int plugin_direct_package_url_placeholder = 0x7f1003d3;

    public static int plugin_discover_subtitle = 0x7f1003d4;

    public static int plugin_discover_title = 0x7f1003d5;

    public static int plugin_discoverable_card_summary = 0x7f1003d6;

    public static int plugin_empty_message = 0x7f1003d7;

    public static int plugin_empty_title = 0x7f1003d8;

    public static int plugin_failure_enable_blocked_until_recovery = 0x7f1003d9;

    public static int plugin_failure_recovery_at = 0x7f1003da;

    public static int plugin_failure_recovery_available = 0x7f1003db;

    public static int plugin_failure_status_active = 0x7f1003dc;

    public static int plugin_failure_status_suspended = 0x7f1003dd;

    public static int plugin_failure_summary_with_error = 0x7f1003de;

    public static int plugin_field_author = 0x7f1003df;

    public static int plugin_field_changelog_summary = 0x7f1003e0;

    public static int plugin_field_compatibility_notes = 0x7f1003e1;

    public static int plugin_field_compatibility_status = 0x7f1003e2;

    public static int plugin_field_install_status = 0x7f1003e3;

    public static int plugin_field_installed_version = 0x7f1003e4;

    public static int plugin_field_last_sync = 0x7f1003e5;

    public static int plugin_field_last_updated = 0x7f1003e6;

    public static int plugin_field_latest_version = 0x7f1003e7;

    public static int plugin_field_max_host = 0x7f1003e8;

    public static int plugin_field_min_host = 0x7f1003e9;

    public static int plugin_field_protocol = 0x7f1003ea;

    public static int plugin_field_repository_host = 0x7f1003eb;

    public static int plugin_field_repository_name_or_host = 0x7f1003ec;

    public static int plugin_field_review_state = 0x7f1003ed;

    public static int plugin_field_risk_level = 0x7f1003ee;

    public static int plugin_field_source_label = 0x7f1003ef;

    public static int plugin_field_source_location = 0x7f1003f0;

    public static int plugin_field_trust_level = 0x7f1003f1;

    public static int plugin_field_version_history = 0x7f1003f2;

    public static int plugin_health_metric_installed = 0x7f1003f3;

    public static int plugin_health_metric_sources = 0x7f1003f4;

    public static int plugin_health_metric_updates_available = 0x7f1003f5;

    public static int plugin_health_overview_subtitle = 0x7f1003f6;

    public static int plugin_health_overview_title = 0x7f1003f7;

    public static int plugin_homepage_hero_subtitle = 0x7f1003f8;

    public static int plugin_homepage_hero_title = 0x7f1003f9;

    public static int plugin_install_entry_subtitle = 0x7f1003fa;

    public static int plugin_install_entry_title = 0x7f1003fb;

    public static int plugin_install_exit_advanced_action = 0x7f1003fc;

    public static int plugin_install_follow_up_detail_action = 0x7f1003fd;

    public static int plugin_install_follow_up_enable_action = 0x7f1003fe;

    public static int plugin_install_follow_up_later_action = 0x7f1003ff;

    public static int plugin_install_follow_up_summary = 0x7f100400;

    public static int plugin_install_follow_up_title = 0x7f100401;

    public static int plugin_install_method_label = 0x7f100402;

    public static int plugin_install_open_advanced_action = 0x7f100403;

    public static int plugin_installed_library_bulk_review_disabled = 0x7f100404;

    public static int plugin_installed_library_bulk_review_issues = 0x7f100405;

    public static int plugin_installed_library_bulk_review_updates = 0x7f100406;

    public static int plugin_installed_library_empty_message = 0x7f100407;

    public static int plugin_installed_library_filter_all = 0x7f100408;

    public static int plugin_installed_library_filter_enabled = 0x7f100409;

    public static int plugin_installed_library_filter_issues = 0x7f10040a;

    public static int plugin_installed_library_filter_permission_changes = 0x7f10040b;

    public static int plugin_installed_library_filter_updates = 0x7f10040c;

    public static int plugin_installed_library_identity_subtitle = 0x7f10040d;

    public static int plugin_installed_library_insight_compatibility_unknown = 0x7f10040e;

    public static int plugin_installed_library_insight_disabled_ready = 0x7f10040f;

    public static int plugin_installed_library_insight_incompatible = 0x7f100410;

    public static int plugin_installed_library_insight_permission_changes = 0x7f100411;

    public static int plugin_installed_library_insight_suspended = 0x7f100412;

    public static int plugin_installed_library_insight_up_to_date = 0x7f100413;

    public static int plugin_installed_library_insight_update_available = 0x7f100414;

    public static int plugin_installed_library_search_label = 0x7f100415;

    public static int plugin_installed_library_search_placeholder = 0x7f100416;

    public static int plugin_installed_library_status_compatibility_unknown = 0x7f100417;

    public static int plugin_installed_library_status_disabled = 0x7f100418;

    public static int plugin_installed_library_status_enabled = 0x7f100419;

    public static int plugin_installed_library_status_incompatible = 0x7f10041a;

    public static int plugin_installed_library_status_permission_changes = 0x7f10041b;

    public static int plugin_installed_library_status_suspended = 0x7f10041c;

    public static int plugin_installed_library_status_update_available = 0x7f10041d;

    public static int plugin_installed_library_subtitle = 0x7f10041e;

    public static int plugin_installed_library_summary_disabled = 0x7f10041f;

    public static int plugin_installed_library_summary_enabled = 0x7f100420;

    public static int plugin_installed_library_summary_needs_review = 0x7f100421;

    public static int plugin_installed_library_summary_total = 0x7f100422;

    public static int plugin_installed_library_title = 0x7f100423;

    public static int plugin_local_add_fab_content_description = 0x7f100424;

    public static int plugin_local_package_action = 0x7f100425;

    public static int plugin_local_status_disabled = 0x7f100426;

    public static int plugin_local_status_enabled = 0x7f100427;

    public static int plugin_logs_auto_clear_action = 0x7f100428;

    public static int plugin_logs_auto_clear_summary = 0x7f100429;

    public static int plugin_logs_cleanup_dialog_body = 0x7f10042a;

    public static int plugin_logs_cleanup_dialog_title = 0x7f10042b;

    public static int plugin_logs_cleanup_enable = 0x7f10042c;

    public static int plugin_logs_cleanup_hours = 0x7f10042d;

    public static int plugin_logs_cleanup_interval_invalid = 0x7f10042e;

    public static int plugin_logs_cleanup_minutes = 0x7f10042f;

    public static int plugin_logs_clear = 0x7f100430;

    public static int plugin_logs_clear_success = 0x7f100431;

    public static int plugin_logs_copy_all = 0x7f100432;

    public static int plugin_logs_copy_success = 0x7f100433;

    public static int plugin_logs_empty = 0x7f100434;

    public static int plugin_logs_panel_title = 0x7f100435;

    public static int plugin_logs_title = 0x7f100436;

    public static int plugin_manager_delete_confirm_message = 0x7f100437;

    public static int plugin_manager_delete_confirm_title = 0x7f100438;

    public static int plugin_manager_delete_selected = 0x7f100439;

    public static int plugin_manager_pause_all = 0x7f10043a;

    public static int plugin_manager_progress_percent = 0x7f10043b;

    public static int plugin_manager_title = 0x7f10043c;

    public static int plugin_manager_update_all = 0x7f10043d;

    public static int plugin_manager_version_author = 0x7f10043e;

    public static int plugin_market_action_install = 0x7f10043f;

    public static int plugin_market_action_update = 0x7f100440;

    public static int plugin_market_card_identity = 0x7f100441;

    public static int plugin_market_detail_actions_title = 0x7f100442;

    public static int plugin_market_detail_back = 0x7f100443;

    public static int plugin_market_detail_overview_title = 0x7f100444;

    public static int plugin_market_detail_source_group_title = 0x7f100445;

    public static int plugin_market_detail_version_group_title = 0x7f100446;

    public static int plugin_market_detail_version_options_title = 0x7f100447;

    public static int plugin_market_empty_message = 0x7f100448;

    public static int plugin_market_no_compatible_version = 0x7f100449;

    public static int plugin_market_page_jump_error = 0x7f10044a;

    public static int plugin_market_page_jump_label = 0x7f10044b;

    public static int plugin_market_page_jump_title = 0x7f10044c;

    public static int plugin_market_pager_label = 0x7f10044d;

    public static int plugin_market_pager_next = 0x7f10044e;

    public static int plugin_market_pager_previous = 0x7f10044f;

    public static int plugin_market_placeholder_message = 0x7f100450;

    public static int plugin_market_placeholder_title = 0x7f100451;

    public static int plugin_market_refresh_empty = 0x7f100452;

    public static int plugin_market_refresh_failed = 0x7f100453;

    public static int plugin_market_refresh_timeout = 0x7f100454;

    public static int plugin_market_repository_action = 0x7f100455;

    public static int plugin_market_search_placeholder = 0x7f100456;

    public static int plugin_market_status_not_installed = 0x7f100457;

    public static int plugin_market_version_option_compatible = 0x7f100458;

    public static int plugin_market_version_option_incompatible = 0x7f100459;

    public static int plugin_market_version_option_label = 0x7f10045a;

    public static int plugin_media_result_title = 0x7f10045b;

    public static int plugin_metric_discoverable = 0x7f10045c;

    public static int plugin_metric_incompatible = 0x7f10045d;

    public static int plugin_metric_installed = 0x7f10045e;

    public static int plugin_metric_repositories = 0x7f10045f;

    public static int plugin_permission_diff_added = 0x7f100460;

    public static int plugin_permission_diff_changed = 0x7f100461;

    public static int plugin_permission_diff_removed = 0x7f100462;

    public static int plugin_permission_diff_upgraded = 0x7f100463;

    public static int plugin_permission_optional = 0x7f100464;

    public static int plugin_permission_required = 0x7f100465;

    public static int plugin_permission_summary_format = 0x7f100466;

    public static int plugin_placeholder_message = 0x7f100467;

    public static int plugin_placeholder_title = 0x7f100468;

    public static int plugin_quick_install_mode_direct_package_url = 0x7f100469;

    public static int plugin_quick_install_mode_local_zip = 0x7f10046a;

    public static int plugin_quick_install_mode_repository_url = 0x7f10046b;

    public static int plugin_repositories_subtitle = 0x7f10046c;

    public static int plugin_repositories_title = 0x7f10046d;

    public static int plugin_repository_card_last_sync = 0x7f10046e;

    public static int plugin_repository_card_summary = 0x7f10046f;

    public static int plugin_repository_url_action = 0x7f100470;

    public static int plugin_repository_url_label = 0x7f100471;

    public static int plugin_repository_url_placeholder = 0x7f100472;

    public static int plugin_review_host_compatibility_blocked = 0x7f100473;

    public static int plugin_review_local_checks_passed = 0x7f100474;

    public static int plugin_review_unreviewed = 0x7f100475;

    public static int plugin_risk_critical = 0x7f100476;

    public static int plugin_risk_high = 0x7f100477;

    public static int plugin_risk_low = 0x7f100478;

    public static int plugin_risk_medium = 0x7f100479;

    public static int plugin_runtime_error_title = 0x7f10047a;

    public static int plugin_source_direct_link = 0x7f10047b;

    public static int plugin_source_local_file = 0x7f10047c;

    public static int plugin_source_manual_import = 0x7f10047d;

    public static int plugin_source_repository = 0x7f10047e;

    public static int plugin_status_installed = 0x7f10047f;

    public static int plugin_summary_subtitle = 0x7f100480;

    public static int plugin_summary_title = 0x7f100481;

    public static int plugin_trigger_after_model_response = 0x7f100482;

    public static int plugin_trigger_before_send_message = 0x7f100483;

    public static int plugin_trigger_binding_disabled = 0x7f100484;

    public static int plugin_trigger_binding_invalid_contract = 0x7f100485;

    public static int plugin_trigger_binding_missing_contract = 0x7f100486;

    public static int plugin_trigger_binding_missing_entry = 0x7f100487;

    public static int plugin_trigger_binding_ready = 0x7f100488;

    public static int plugin_trigger_binding_status_label = 0x7f100489;

    public static int plugin_trigger_closed_empty = 0x7f10048a;

    public static int plugin_trigger_closed_title = 0x7f10048b;

    public static int plugin_trigger_contract_version_label = 0x7f10048c;

    public static int plugin_trigger_entry_path_label = 0x7f10048d;

    public static int plugin_trigger_not_available = 0x7f10048e;

    public static int plugin_trigger_notes_dispatcher = 0x7f10048f;

    public static int plugin_trigger_notes_entry_disabled = 0x7f100490;

    public static int plugin_trigger_notes_entry_enabled = 0x7f100491;

    public static int plugin_trigger_notes_title = 0x7f100492;

    public static int plugin_trigger_on_command = 0x7f100493;

    public static int plugin_trigger_on_conversation_enter = 0x7f100494;

    public static int plugin_trigger_on_message_received = 0x7f100495;

    public static int plugin_trigger_on_plugin_entry_click = 0x7f100496;

    public static int plugin_trigger_on_schedule = 0x7f100497;

    public static int plugin_trigger_open_empty = 0x7f100498;

    public static int plugin_trigger_open_title = 0x7f100499;

    public static int plugin_trigger_readiness_title = 0x7f10049a;

    public static int plugin_trigger_runtime_label = 0x7f10049b;

    public static int plugin_trigger_status_closed = 0x7f10049c;

    public static int plugin_trigger_status_open = 0x7f10049d;

    public static int plugin_trigger_title = 0x7f10049e;

    public static int plugin_trust_direct_source = 0x7f10049f;

    public static int plugin_trust_local_package = 0x7f1004a0;

    public static int plugin_trust_repository_listed = 0x7f1004a1;

    public static int plugin_update_available_dialog_title = 0x7f1004a2;

    public static int plugin_update_available_summary = 0x7f1004a3;

    public static int plugin_upgrade_added_permissions = 0x7f1004a4;

    public static int plugin_upgrade_confirm_secondary_title = 0x7f1004a5;

    public static int plugin_upgrade_confirm_title = 0x7f1004a6;

    public static int plugin_upgrade_continue = 0x7f1004a7;

    public static int plugin_upgrade_published_at = 0x7f1004a8;

    public static int plugin_upgrade_upgraded_permissions = 0x7f1004a9;

    public static int plugin_value_no_changelog = 0x7f1004aa;

    public static int plugin_value_no_notes = 0x7f1004ab;

    public static int plugin_value_not_available = 0x7f1004ac;

    public static int plugin_value_not_limited = 0x7f1004ad;

    public static int plugin_value_not_synced = 0x7f1004ae;

    public static int plugin_workspace_cache_empty = 0x7f1004af;

    public static int plugin_workspace_cache_root_label = 0x7f1004b0;

    public static int plugin_workspace_cache_title = 0x7f1004b1;

    public static int plugin_workspace_debug_empty = 0x7f1004b2;

    public static int plugin_workspace_debug_title = 0x7f1004b3;

    public static int plugin_workspace_delete_action = 0x7f1004b4;

    public static int plugin_workspace_discoverable_empty = 0x7f1004b5;

    public static int plugin_workspace_discoverable_subtitle = 0x7f1004b6;

    public static int plugin_workspace_discoverable_title = 0x7f1004b7;

    public static int plugin_workspace_empty_files = 0x7f1004b8;

    public static int plugin_workspace_exports_empty = 0x7f1004b9;

    public static int plugin_workspace_exports_root_label = 0x7f1004ba;

    public static int plugin_workspace_exports_summary = 0x7f1004bb;

    public static int plugin_workspace_exports_title = 0x7f1004bc;

    public static int plugin_workspace_file_meta = 0x7f1004bd;

    public static int plugin_workspace_files_title = 0x7f1004be;

    public static int plugin_workspace_import_action = 0x7f1004bf;

    public static int plugin_workspace_imports_root_label = 0x7f1004c0;

    public static int plugin_workspace_imports_summary = 0x7f1004c1;

    public static int plugin_workspace_imports_title = 0x7f1004c2;

    public static int plugin_workspace_installed_subtitle = 0x7f1004c3;

    public static int plugin_workspace_installed_title = 0x7f1004c4;

    public static int plugin_workspace_management_title = 0x7f1004c5;

    public static int plugin_workspace_private_root_label = 0x7f1004c6;

    public static int plugin_workspace_repositories_empty = 0x7f1004c7;

    public static int plugin_workspace_repositories_subtitle = 0x7f1004c8;

    public static int plugin_workspace_repositories_title = 0x7f1004c9;

    public static int plugin_workspace_resources_title = 0x7f1004ca;

    public static int plugin_workspace_runtime_root_label = 0x7f1004cb;

    public static int plugin_workspace_tab_local = 0x7f1004cc;

    public static int plugin_workspace_tab_market = 0x7f1004cd;

    public static int plugin_workspace_title = 0x7f1004ce;

    public static int provider_add = 0x7f1004cf;

    public static int provider_add_bot = 0x7f1004d0;

    public static int provider_capability_check_title = 0x7f1004d1;

    public static int provider_check_multimodal = 0x7f1004d2;

    public static int provider_check_native_streaming = 0x7f1004d3;

    public static int provider_check_stt = 0x7f1004d4;

    public static int provider_check_tts = 0x7f1004d5;

    public static int provider_choose = 0x7f1004d6;

    public static int provider_cloud_tts_voice_projection_notice = 0x7f1004d7;

    public static int provider_delete_confirm_message = 0x7f1004d8;

    public static int provider_edit_agent = 0x7f1004d9;

    public static int provider_edit_chat = 0x7f1004da;

    public static int provider_edit_stt = 0x7f1004db;

    public static int provider_edit_tts = 0x7f1004dc;

    public static int provider_field_api_key = 0x7f1004dd;

    public static int provider_field_base_url = 0x7f1004de;

    public static int provider_field_model = 0x7f1004df;

    public static int provider_field_name = 0x7f1004e0;

    public static int provider_field_type = 0x7f1004e1;

    public static int provider_image_help_estimated_body = 0x7f1004e2;

    public static int provider_image_help_estimated_title = 0x7f1004e3;

    public static int provider_image_help_fallback_body = 0x7f1004e4;

    public static int provider_image_help_fallback_title = 0x7f1004e5;

    public static int provider_image_help_tested_body = 0x7f1004e6;

    public static int provider_image_help_tested_title = 0x7f1004e7;

    public static int provider_image_help_title = 0x7f1004e8;

    public static int provider_local_stt_asset_required = 0x7f1004e9;

    public static int provider_local_stt_model_hint = 0x7f1004ea;

    public static int provider_local_tts_asset_required = 0x7f1004eb;

    public static int provider_local_tts_model_hint = 0x7f1004ec;

    public static int provider_local_tts_ready_desc = 0x7f1004ed;

    public static int provider_open_on_device_tts_assets = 0x7f1004ee;

    public static int provider_placeholder_agent = 0x7f1004ef;

    public static int provider_placeholder_stt = 0x7f1004f0;

    public static int provider_placeholder_tts = 0x7f1004f1;

    public static int provider_pull_models = 0x7f1004f2;

    public static int provider_search_placeholder = 0x7f1004f3;

    public static int provider_stt_preview = 0x7f1004f4;

    public static int provider_support_native_streaming_probe = 0x7f1004f5;

    public static int provider_support_native_streaming_rule = 0x7f1004f6;

    public static int provider_support_no = 0x7f1004f7;

    public static int provider_support_probe = 0x7f1004f8;

    public static int provider_support_rule = 0x7f1004f9;

    public static int provider_support_stt_probe = 0x7f1004fa;

    public static int provider_support_tts_probe = 0x7f1004fb;

    public static int provider_support_unknown = 0x7f1004fc;

    public static int provider_support_voice_clone_rule = 0x7f1004fd;

    public static int provider_support_yes = 0x7f1004fe;

    public static int provider_tts_voice_clone_unsupported_desc = 0x7f1004ff;

    public static int provider_tts_voice_options_desc = 0x7f100500;

    public static int provider_tts_voice_options_field = 0x7f100501;

    public static int provider_tts_voice_options_title = 0x7f100502;

    public static int provider_tts_voice_selection_field = 0x7f100503;

    public static int provider_voice_preview_action = 0x7f100504;

    public static int provider_voice_preview_desc = 0x7f100505;

    public static int provider_voice_preview_title = 0x7f100506;

    public static int qq_account_center_title = 0x7f100507;

    public static int qq_captcha_sid_optional = 0x7f100508;

    public static int qq_captcha_submit = 0x7f100509;

    public static int qq_captcha_subtitle = 0x7f10050a;

    public static int qq_captcha_title = 0x7f10050b;

    public static int qq_login_account_label = 0x7f10050c;

    public static int qq_login_center_no_logout = 0x7f10050d;

    public static int qq_login_continue_device = 0x7f10050e;

    public static int qq_login_current_account = 0x7f10050f;

    public static int qq_login_open_captcha = 0x7f100510;

    public static int qq_login_open_device_verify = 0x7f100511;

    public static int qq_login_password_action = 0x7f100512;

    public static int qq_login_password_label = 0x7f100513;

    public static int qq_login_password_title = 0x7f100514;

    public static int qq_login_qr_title = 0x7f100515;

    public static int qq_login_qr_waiting = 0x7f100516;

    public static int qq_login_quick_login = 0x7f100517;

    public static int qq_login_refresh_qr = 0x7f100518;

    public static int qq_login_refresh_status = 0x7f100519;

    public static int qq_login_save_account = 0x7f10051a;

    public static int qq_login_saved_account = 0x7f10051b;

    public static int qq_login_unknown_account = 0x7f10051c;

    public static int resource_add_active_label = 0x7f10051f;

    public static int resource_add_description_label = 0x7f100520;

    public static int resource_add_mcp_hint = 0x7f100521;

    public static int resource_add_mcp_hint_clean = 0x7f100522;

    public static int resource_add_mcp_server_url_label = 0x7f100523;

    public static int resource_add_mcp_server_url_placeholder = 0x7f100524;

    public static int resource_add_mcp_timeout_label = 0x7f100525;

    public static int resource_add_mcp_title = 0x7f100526;

    public static int resource_add_mcp_transport_fixed_value = 0x7f100527;

    public static int resource_add_mcp_transport_label = 0x7f100528;

    public static int resource_add_mcp_transport_placeholder = 0x7f100529;

    public static int resource_add_name_label = 0x7f10052a;

    public static int resource_add_prompt_skill_option = 0x7f10052b;

    public static int resource_add_skill_content_label = 0x7f10052c;

    public static int resource_add_skill_hint = 0x7f10052d;

    public static int resource_add_skill_kind_label = 0x7f10052e;

    public static int resource_add_skill_title = 0x7f10052f;

    public static int resource_add_tool_skill_option = 0x7f100530;

    public static int resource_add_tool_skill_template_label = 0x7f100531;

    public static int resource_center_title = 0x7f100532;

    public static int resource_kind_mcp_subtitle = 0x7f100533;

    public static int resource_kind_mcp_title = 0x7f100534;

    public static int resource_kind_skill_subtitle = 0x7f100535;

    public static int resource_kind_skill_title = 0x7f100536;

    public static int resource_kind_tool_subtitle = 0x7f100537;

    public static int resource_kind_tool_title = 0x7f100538;

    public static int resource_list_add_content_description = 0x7f100539;

    public static int resource_list_add_mcp_content_description = 0x7f10053a;

    public static int resource_list_add_skill_content_description = 0x7f10053b;

    public static int resource_list_page_jump_error = 0x7f10053c;

    public static int resource_list_page_jump_label = 0x7f10053d;

    public static int resource_list_page_jump_title = 0x7f10053e;

    public static int resource_list_pager_label = 0x7f10053f;

    public static int resource_list_pager_next = 0x7f100540;

    public static int resource_list_pager_previous = 0x7f100541;

    public static int resource_status_disabled = 0x7f100542;

    public static int resource_status_enabled = 0x7f100543;

    public static int resource_status_local = 0x7f100544;

    public static int runtime_downloading_details = 0x7f100545;

    public static int runtime_expand = 0x7f100546;

    public static int runtime_installer_ready = 0x7f100547;

    public static int runtime_installer_ready_details = 0x7f100548;

    public static int runtime_minimize = 0x7f100549;

    public static int runtime_prompt_active_capability_default_task_name = 0x7f10054a;

    public static int runtime_prompt_active_capability_delete_missing_job_id = 0x7f10054b;

    public static int runtime_prompt_active_capability_hidden_during_scheduled_task = 0x7f10054c;

    public static int runtime_prompt_active_capability_invalid_schedule = 0x7f10054d;

    public static int runtime_prompt_active_capability_list_runs_missing_job_id = 0x7f10054e;

    public static int runtime_prompt_active_capability_missing_context = 0x7f10054f;

    public static int runtime_prompt_active_capability_missing_note = 0x7f100550;

    public static int runtime_prompt_active_capability_past_schedule = 0x7f100551;

    public static int runtime_prompt_active_capability_pause_missing_job_id = 0x7f100552;

    public static int runtime_prompt_active_capability_proactive_disabled = 0x7f100553;

    public static int runtime_prompt_active_capability_resume_missing_job_id = 0x7f100554;

    public static int runtime_prompt_active_capability_run_now_missing_job_id = 0x7f100555;

    public static int runtime_prompt_active_capability_run_now_unavailable = 0x7f100556;

    public static int runtime_prompt_active_capability_task_not_found = 0x7f100557;

    public static int runtime_prompt_active_capability_tool_error = 0x7f100558;

    public static int runtime_prompt_active_capability_update_missing_job_id = 0x7f100559;

    public static int runtime_prompt_guard_created_reply = 0x7f10055a;

    public static int runtime_prompt_guard_failed_reply = 0x7f10055b;

    public static int runtime_prompt_guard_past_schedule_reply = 0x7f10055c;

    public static int runtime_prompt_guard_reminder_note_prefix = 0x7f10055d;

    public static int runtime_prompt_scheduled_task_fallback_created_instruction = 0x7f10055e;

    public static int runtime_prompt_scheduled_task_fallback_failed_instruction = 0x7f10055f;

    public static int runtime_prompt_schema_create_allow_past_immediate_description = 0x7f100560;

    public static int runtime_prompt_schema_create_bot_id_description = 0x7f100561;

    public static int runtime_prompt_schema_create_config_profile_id_description = 0x7f100562;

    public static int runtime_prompt_schema_create_conversation_id_description = 0x7f100563;

    public static int runtime_prompt_schema_create_cron_expression_description = 0x7f100564;

    public static int runtime_prompt_schema_create_enabled_description = 0x7f100565;

    public static int runtime_prompt_schema_create_name_description = 0x7f100566;

    public static int runtime_prompt_schema_create_note_description = 0x7f100567;

    public static int runtime_prompt_schema_create_origin_description = 0x7f100568;

    public static int runtime_prompt_schema_create_persona_id_description = 0x7f100569;

    public static int runtime_prompt_schema_create_platform_description = 0x7f10056a;

    public static int runtime_prompt_schema_create_provider_id_description = 0x7f10056b;

    public static int runtime_prompt_schema_create_run_at_description = 0x7f10056c;

    public static int runtime_prompt_schema_create_run_once_description = 0x7f10056d;

    public static int runtime_prompt_schema_create_session_description = 0x7f10056e;

    public static int runtime_prompt_schema_create_timezone_description = 0x7f10056f;

    public static int runtime_prompt_schema_job_id_cancel_description = 0x7f100570;

    public static int runtime_prompt_schema_job_id_description = 0x7f100571;

    public static int runtime_prompt_schema_runs_limit_description = 0x7f100572;

    public static int runtime_prompt_schema_task_enabled_description = 0x7f100573;

    public static int runtime_prompt_schema_updated_cron_expression_description = 0x7f100574;

    public static int runtime_prompt_schema_updated_run_at_description = 0x7f100575;

    public static int runtime_prompt_schema_updated_short_title_description = 0x7f100576;

    public static int runtime_prompt_schema_updated_task_instruction_description = 0x7f100577;

    public static int runtime_prompt_schema_updated_task_status_description = 0x7f100578;

    public static int runtime_prompt_schema_updated_timezone_description = 0x7f100579;

    public static int runtime_prompt_tool_create_future_task_description = 0x7f10057a;

    public static int runtime_prompt_tool_create_future_task_display_name = 0x7f10057b;

    public static int runtime_prompt_tool_delete_future_task_description = 0x7f10057c;

    public static int runtime_prompt_tool_delete_future_task_display_name = 0x7f10057d;

    public static int runtime_prompt_tool_list_future_task_runs_description = 0x7f10057e;

    public static int runtime_prompt_tool_list_future_task_runs_display_name = 0x7f10057f;

    public static int runtime_prompt_tool_list_future_tasks_description = 0x7f100580;

    public static int runtime_prompt_tool_list_future_tasks_display_name = 0x7f100581;

    public static int runtime_prompt_tool_pause_future_task_description = 0x7f100582;

    public static int runtime_prompt_tool_pause_future_task_display_name = 0x7f100583;

    public static int runtime_prompt_tool_resume_future_task_description = 0x7f100584;

    public static int runtime_prompt_tool_resume_future_task_display_name = 0x7f100585;

    public static int runtime_prompt_tool_run_future_task_now_description = 0x7f100586;

    public static int runtime_prompt_tool_run_future_task_now_display_name = 0x7f100587;

    public static int runtime_prompt_tool_update_future_task_description = 0x7f100588;

    public static int runtime_prompt_tool_update_future_task_display_name = 0x7f100589;

    public static int runtime_start = 0x7f10058a;

    public static int runtime_stop = 0x7f10058b;

    public static int runtime_title = 0x7f10058c;

    public static int runtime_waiting = 0x7f10058d;

    public static int settings_language_en = 0x7f100593;

    public static int settings_language_subtitle = 0x7f100594;

    public static int settings_language_title = 0x7f100595;

    public static int settings_language_zh = 0x7f100596;

    public static int settings_runtime_auto_start_desc = 0x7f100597;

    public static int settings_runtime_auto_start_title = 0x7f100598;

    public static int settings_runtime_card_commands_desc = 0x7f100599;

    public static int settings_runtime_card_commands_title = 0x7f10059a;

    public static int settings_runtime_card_endpoints_desc = 0x7f10059b;

    public static int settings_runtime_card_endpoints_title = 0x7f10059c;

    public static int settings_runtime_details_value = 0x7f10059d;

    public static int settings_runtime_endpoint_label = 0x7f10059e;

    public static int settings_runtime_entry_subtitle = 0x7f10059f;

    public static int settings_runtime_entry_title = 0x7f1005a0;

    public static int settings_runtime_health_label = 0x7f1005a1;

    public static int settings_runtime_last_action_value = 0x7f1005a2;

    public static int settings_runtime_preview_label = 0x7f1005a3;

    public static int settings_runtime_save_action = 0x7f1005a4;

    public static int settings_runtime_start_label = 0x7f1005a5;

    public static int settings_runtime_status_desc = 0x7f1005a6;

    public static int settings_runtime_status_label = 0x7f1005a7;

    public static int settings_runtime_status_title = 0x7f1005a8;

    public static int settings_runtime_status_value = 0x7f1005a9;

    public static int settings_runtime_stop_label = 0x7f1005aa;

    public static int settings_runtime_subtitle = 0x7f1005ab;

    public static int settings_runtime_title = 0x7f1005ac;

    public static int settings_theme_dark = 0x7f1005ad;

    public static int settings_theme_light = 0x7f1005ae;

    public static int settings_theme_subtitle = 0x7f1005af;

    public static int settings_theme_system = 0x7f1005b0;

    public static int settings_theme_title = 0x7f1005b1;

    public static int voice_asset_add_clip_action = 0x7f1005bd;

    public static int voice_asset_append_success = 0x7f1005be;

    public static int voice_asset_binding_count_value = 0x7f1005bf;

    public static int voice_asset_clear_reference_action = 0x7f1005c0;

    public static int voice_asset_clip_count_value = 0x7f1005c1;

    public static int voice_asset_clip_title = 0x7f1005c2;

    public static int voice_asset_clone_action = 0x7f1005c3;

    public static int voice_asset_clone_desc = 0x7f1005c4;

    public static int voice_asset_clone_missing_selection = 0x7f1005c5;

    public static int voice_asset_clone_name_field = 0x7f1005c6;

    public static int voice_asset_clone_provider_hint = 0x7f1005c7;

    public static int voice_asset_clone_ready_provider = 0x7f1005c8;

    public static int voice_asset_clone_ready_reference = 0x7f1005c9;

    public static int voice_asset_clone_ready_title = 0x7f1005ca;

    public static int voice_asset_clone_reference_hint = 0x7f1005cb;

    public static int voice_asset_clone_step_title = 0x7f1005cc;

    public static int voice_asset_clone_success = 0x7f1005cd;

    public static int voice_asset_clone_title = 0x7f1005ce;

    public static int voice_asset_cloned_library_desc = 0x7f1005cf;

    public static int voice_asset_cloned_library_title = 0x7f1005d0;

    public static int voice_asset_duration_value = 0x7f1005d1;

    public static int voice_asset_empty_binding_desc = 0x7f1005d2;

    public static int voice_asset_empty_binding_title = 0x7f1005d3;

    public static int voice_asset_empty_reference_desc = 0x7f1005d4;

    public static int voice_asset_empty_reference_title = 0x7f1005d5;

    public static int voice_asset_error_dialog_title = 0x7f1005d6;

    public static int voice_asset_face_clone = 0x7f1005d7;

    public static int voice_asset_face_import = 0x7f1005d8;

    public static int voice_asset_face_manage = 0x7f1005d9;

    public static int voice_asset_face_overview = 0x7f1005da;

    public static int voice_asset_flow_desc = 0x7f1005db;

    public static int voice_asset_flow_title = 0x7f1005dc;

    public static int voice_asset_hide_details_action = 0x7f1005dd;

    public static int voice_asset_import_action = 0x7f1005de;

    public static int voice_asset_import_desc = 0x7f1005df;

    public static int voice_asset_import_step_title = 0x7f1005e0;

    public static int voice_asset_import_success = 0x7f1005e1;

    public static int voice_asset_import_title = 0x7f1005e2;

    public static int voice_asset_latest_clip_title = 0x7f1005e3;

    public static int voice_asset_local_path_value = 0x7f1005e4;

    public static int voice_asset_manage_cloned = 0x7f1005e5;

    public static int voice_asset_manage_references = 0x7f1005e6;

    public static int voice_asset_manage_title = 0x7f1005e7;

    public static int voice_asset_metric_clips = 0x7f1005e8;

    public static int voice_asset_metric_cloned_voices = 0x7f1005e9;

    public static int voice_asset_metric_reference_sets = 0x7f1005ea;

    public static int voice_asset_name_field = 0x7f1005eb;

    public static int voice_asset_no_cloned_voices = 0x7f1005ec;

    public static int voice_asset_origin_value = 0x7f1005ed;

    public static int voice_asset_overview_desc = 0x7f1005ee;

    public static int voice_asset_pick_audio_action = 0x7f1005ef;

    public static int voice_asset_provider_model_field = 0x7f1005f0;

    public static int voice_asset_reference_audio_field = 0x7f1005f1;

    public static int voice_asset_reference_library_desc = 0x7f1005f2;

    public static int voice_asset_reference_library_title = 0x7f1005f3;

    public static int voice_asset_reference_removed = 0x7f1005f4;

    public static int voice_asset_remove_clip_action = 0x7f1005f5;

    public static int voice_asset_rename_action = 0x7f1005f6;

    public static int voice_asset_sample_rate_value = 0x7f1005f7;

    public static int voice_asset_selected_audio = 0x7f1005f8;

    public static int voice_asset_selected_audio_label = 0x7f1005f9;

    public static int voice_asset_show_details_action = 0x7f1005fa;

    public static int voice_asset_total_duration_value = 0x7f1005fb;

    public static int web_search_prompt_direct_delivery_status_failed = 0x7f1005fc;

    public static int web_search_prompt_direct_delivery_status_sent = 0x7f1005fd;

    public static int web_search_prompt_news_direct_delivery_commentary = 0x7f1005fe;

    public static int web_search_prompt_news_guidance = 0x7f1005ff;

    public static int web_search_prompt_realtime_guidance = 0x7f100600;

    public static int web_search_prompt_weather_guidance = 0x7f100601;
  }

  public static final class xml {
    private xml() {
    }

    public static int network_security_config = 0x7f130000;

    public static int update_file_paths = 0x7f130001;
  }
}
