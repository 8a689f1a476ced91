package com.elverel.android.feature.chat.presentation;

public final class R {
    private R() {
    }

    public static final class array {
        private array() {
        }

        public static int active_capability_nl_afternoon_tokens = 2130903040;
        public static int active_capability_nl_day_after_tomorrow_tokens = 2130903041;
        public static int active_capability_nl_evening_tokens = 2130903042;
        public static int active_capability_nl_half_hour_tokens = 2130903043;
        public static int active_capability_nl_morning_tokens = 2130903044;
        public static int active_capability_nl_noon_tokens = 2130903045;
        public static int active_capability_nl_one_and_half_hour_tokens = 2130903046;
        public static int active_capability_nl_tomorrow_tokens = 2130903047;
        public static int active_capability_nl_tonight_tokens = 2130903048;
    }

    public static final class color {
        private color() {
        }

        public static int ic_launcher_background = 2131099754;

        public static int window_background = 2131100435;
    }

    public static final class drawable {
        private drawable() {
        }

        public static int ic_launcher_foreground = 2131230885;

        public static int ic_launcher_foreground_image = 2131230886;
    }

    public static final class mipmap {
        private mipmap() {
        }

        public static int ic_launcher = 2131623936;

        public static int ic_launcher_round = 2131623937;
    }

    public static final class string {
        private string() {
        }

        public static int app_name = 2131755036;

        public static int app_update_action_ignore = 2131755037;

        public static int app_update_action_install = 2131755038;

        public static int app_update_action_later = 2131755039;

        public static int app_update_action_retry = 2131755040;

        public static int app_update_action_update = 2131755041;

        public static int app_update_available_message = 2131755042;

        public static int app_update_available_title = 2131755043;

        public static int app_update_downloading_message = 2131755044;

        public static int app_update_downloading_title = 2131755045;

        public static int app_update_failed_message = 2131755046;

        public static int app_update_failed_title = 2131755047;

        public static int app_update_progress_size_label = 2131755048;

        public static int app_update_progress_speed_label = 2131755049;

        public static int app_update_ready_message = 2131755050;

        public static int app_update_ready_title = 2131755051;

        public static int asset_actions_coming_next_step = 2131755053;

        public static int asset_actions_title = 2131755054;

        public static int asset_auto_detect_desc = 2131755055;

        public static int asset_busy_hint = 2131755056;

        public static int asset_clear_action = 2131755057;

        public static int asset_download_action = 2131755058;

        public static int asset_framework_required_hint = 2131755059;

        public static int asset_last_action = 2131755060;

        public static int asset_list_desc = 2131755061;

        public static int asset_list_title = 2131755062;

        public static int asset_on_device_framework_desc = 2131755063;

        public static int asset_on_device_framework_list_subtitle = 2131755064;

        public static int asset_on_device_framework_title = 2131755065;

        public static int asset_on_device_stt_desc = 2131755066;

        public static int asset_on_device_stt_list_subtitle = 2131755067;

        public static int asset_on_device_stt_title = 2131755068;

        public static int asset_on_device_tts_desc = 2131755069;

        public static int asset_on_device_tts_list_subtitle = 2131755070;

        public static int asset_on_device_tts_title = 2131755071;

        public static int asset_refresh_action = 2131755072;

        public static int asset_status_not_ready = 2131755073;

        public static int asset_status_ready = 2131755074;

        public static int asset_tts_desc = 2131755075;

        public static int asset_tts_list_subtitle = 2131755076;

        public static int asset_tts_title = 2131755077;

        public static int asset_tts_voice_assets_desc = 2131755078;

        public static int asset_tts_voice_assets_list_subtitle = 2131755079;

        public static int asset_tts_voice_assets_title = 2131755080;

        public static int backup_auto_hint = 2131755081;

        public static int backup_auto_time_title = 2131755082;

        public static int backup_auto_title = 2131755083;

        public static int backup_conversation_desc = 2131755084;

        public static int backup_conversation_stats = 2131755085;

        public static int backup_create_action = 2131755086;

        public static int backup_create_confirm_title = 2131755087;

        public static int backup_create_success = 2131755088;

        public static int backup_data_desc = 2131755089;

        public static int backup_data_title = 2131755090;

        public static int backup_delete_confirm_message = 2131755091;

        public static int backup_delete_confirm_title = 2131755092;

        public static int backup_delete_success = 2131755093;

        public static int backup_empty_conversations = 2131755094;

        public static int backup_empty_full = 2131755095;

        public static int backup_empty_module = 2131755096;

        public static int backup_export_action = 2131755097;

        public static int backup_export_success = 2131755098;

        public static int backup_history_title = 2131755099;

        public static int backup_import_analyzing = 2131755100;

        public static int backup_import_apply_plan = 2131755101;

        public static int backup_import_conflict_summary = 2131755102;

        public static int backup_import_file_action = 2131755103;

        public static int backup_import_mode_replace_all = 2131755104;

        public static int backup_import_no_duplicates = 2131755105;

        public static int backup_import_overwrite_duplicates = 2131755106;

        public static int backup_import_result_summary = 2131755107;

        public static int backup_import_review_title = 2131755108;

        public static int backup_import_skip_duplicates = 2131755109;

        public static int backup_include_api_keys_title = 2131755110;

        public static int backup_module_bots_desc = 2131755111;

        public static int backup_module_bots_title = 2131755112;

        public static int backup_module_configs_desc = 2131755113;

        public static int backup_module_configs_title = 2131755114;

        public static int backup_module_conversations_desc = 2131755115;

        public static int backup_module_conversations_title = 2131755116;

        public static int backup_module_disabled_tag = 2131755117;

        public static int backup_module_full_desc = 2131755118;

        public static int backup_module_full_title = 2131755119;

        public static int backup_module_models_desc = 2131755120;

        public static int backup_module_models_title = 2131755121;

        public static int backup_module_personas_desc = 2131755122;

        public static int backup_module_personas_title = 2131755123;

        public static int backup_module_stats = 2131755124;

        public static int backup_module_stats_with_files = 2131755125;

        public static int backup_module_tts_desc = 2131755126;

        public static int backup_module_tts_title = 2131755127;

        public static int backup_restore_action = 2131755128;

        public static int backup_restore_confirm_message = 2131755129;

        public static int backup_restore_confirm_title = 2131755130;

        public static int backup_restore_full_confirm_message = 2131755131;

        public static int backup_restore_full_confirm_title = 2131755132;

        public static int backup_restore_full_success = 2131755133;

        public static int backup_restore_module_confirm_message = 2131755134;

        public static int backup_restore_module_confirm_title = 2131755135;

        public static int backup_restore_module_success = 2131755136;

        public static int backup_restore_success = 2131755137;

        public static int backup_trigger_auto = 2131755138;

        public static int backup_trigger_manual = 2131755139;

        public static int bot_auto_reply_desc = 2131755140;

        public static int bot_auto_reply_title = 2131755141;

        public static int bot_delete_confirm_message = 2131755220;

        public static int bot_delete_last_blocked = 2131755221;

        public static int bot_edit_title = 2131755222;

        public static int bot_field_bound_qq = 2131755223;

        public static int bot_field_config_profile = 2131755224;

        public static int bot_field_default_model = 2131755225;

        public static int bot_field_default_persona = 2131755226;

        public static int bot_field_name = 2131755227;

        public static int bot_field_tag = 2131755228;

        public static int bot_field_trigger_words = 2131755229;

        public static int bot_model_persona_summary = 2131755230;

        public static int bot_new = 2131755231;

        public static int bot_no_qq_bound = 2131755232;

        public static int bot_no_qq_selected = 2131755233;

        public static int bot_no_saved_qq = 2131755234;

        public static int bot_not_set = 2131755235;

        public static int bot_persist_desc = 2131755236;

        public static int bot_persist_title = 2131755237;

        public static int bot_search_placeholder = 2131755238;

        public static int bot_tag_all = 2131755239;

        public static int chat_add_audio = 2131755256;

        public static int chat_add_audio_short = 2131755257;

        public static int chat_add_image = 2131755258;

        public static int chat_add_image_short = 2131755259;

        public static int chat_audio_attachment = 2131755260;

        public static int chat_audio_count = 2131755261;

        public static int chat_choose_model = 2131755262;

        public static int chat_context_hint = 2131755263;

        public static int chat_delete_conversation_message = 2131755264;

        public static int chat_delete_conversation_title = 2131755265;

        public static int chat_empty_hint = 2131755266;

        public static int chat_empty_subtitle = 2131755267;

        public static int chat_error_prefix = 2131755268;

        public static int chat_history = 2131755269;

        public static int chat_image_attachment = 2131755270;

        public static int chat_image_count = 2131755271;

        public static int chat_image_entry_label = 2131755272;

        public static int chat_input_footer_hint = 2131755273;

        public static int chat_input_placeholder = 2131755274;

        public static int chat_message_count = 2131755275;

        public static int chat_message_source_qq = 2131755276;

        public static int chat_new_conversation = 2131755277;

        public static int chat_new_conversation_hint = 2131755278;

        public static int chat_pin_action = 2131755280;

        public static int chat_pinned_label = 2131755281;

        public static int chat_recording_active = 2131755284;

        public static int chat_rename_action = 2131755285;

        public static int chat_rename_field_label = 2131755286;

        public static int chat_rename_title = 2131755287;

        public static int chat_role_assistant = 2131755289;

        public static int chat_role_you = 2131755290;

        public static int chat_selector_bots = 2131755291;

        public static int chat_selector_models = 2131755292;

        public static int chat_selector_personas = 2131755293;

        public static int chat_send = 2131755294;

        public static int chat_show_qq_subtitle = 2131755295;

        public static int chat_show_qq_title = 2131755296;

        public static int chat_stt_enabled_label = 2131755297;

        public static int chat_stt_entry_label = 2131755298;

        public static int chat_stt_short = 2131755299;

        public static int chat_title = 2131755300;

        public static int chat_tts_enabled_label = 2131755301;

        public static int chat_tts_entry_label = 2131755302;

        public static int chat_tts_short = 2131755303;

        public static int chat_unpin_action = 2131755304;

        public static int common_add = 2131755308;

        public static int common_back = 2131755309;

        public static int common_cancel = 2131755310;

        public static int common_close = 2131755311;

        public static int common_confirm = 2131755312;

        public static int common_delete = 2131755313;

        public static int common_enabled = 2131755314;

        public static int common_manage = 2131755330;

        public static int common_not_available = 2131755331;

        public static int common_not_selected = 2131755332;

        public static int common_remove = 2131755334;

        public static int common_save = 2131755335;

        public static int common_saved = 2131755336;

        public static int common_select = 2131755337;

        public static int common_selected = 2131755338;

        public static int config_admin_group_bypass_whitelist_desc = 2131755341;

        public static int config_admin_group_bypass_whitelist_title = 2131755342;

        public static int config_admin_private_bypass_whitelist_desc = 2131755343;

        public static int config_admin_private_bypass_whitelist_title = 2131755344;

        public static int config_admin_uid_item_label = 2131755345;

        public static int config_admin_uids_desc = 2131755346;

        public static int config_admin_uids_title = 2131755347;

        public static int config_always_tts_title = 2131755348;

        public static int config_automation_desc = 2131755349;

        public static int config_caption_model_empty = 2131755350;

        public static int config_caption_model_hint = 2131755351;

        public static int config_caption_model_multimodal_notice = 2131755352;

        public static int config_caption_model_required_notice = 2131755353;

        public static int config_caption_prompt = 2131755354;

        public static int config_context_limit_strategy_compress = 2131755355;

        public static int config_context_limit_strategy_desc = 2131755356;

        public static int config_context_limit_strategy_title = 2131755357;

        public static int config_context_limit_strategy_truncate = 2131755358;

        public static int config_context_strategy_desc = 2131755359;

        public static int config_default_caption_model = 2131755360;

        public static int config_default_chat_model = 2131755361;

        public static int config_default_stt_model = 2131755362;

        public static int config_default_tts_model = 2131755363;

        public static int config_delete_confirm_message = 2131755364;

        public static int config_delete_confirm_title = 2131755365;

        public static int config_delete_selected = 2131755366;

        public static int config_delete_single_confirm_message = 2131755367;

        public static int config_deleted = 2131755368;

        public static int config_dequeue_context_turns_desc = 2131755369;

        public static int config_dequeue_context_turns_title = 2131755370;

        public static int config_detail_nav_title = 2131755371;

        public static int config_detail_open_sections = 2131755372;

        public static int config_enable_stt = 2131755373;

        public static int config_enable_stt_desc = 2131755374;

        public static int config_enable_tts = 2131755375;

        public static int config_enable_tts_desc = 2131755376;

        public static int config_geofence_action_agent_prompt = 2131755377;

        public static int config_geofence_action_host_capability = 2131755378;

        public static int config_geofence_action_news_digest = 2131755379;

        public static int config_geofence_action_send_message = 2131755380;

        public static int config_geofence_action_weather_forecast = 2131755381;

        public static int config_geofence_action_with_prompt = 2131755382;

        public static int config_geofence_binding_count = 2131755383;

        public static int config_geofence_binding_dialog_title = 2131755384;

        public static int config_geofence_binding_empty = 2131755385;

        public static int config_geofence_binding_enabled = 2131755386;

        public static int config_geofence_binding_enabled_desc = 2131755387;

        public static int config_geofence_binding_no_rules = 2131755388;

        public static int config_geofence_binding_state_disabled = 2131755389;

        public static int config_geofence_binding_state_enabled = 2131755390;

        public static int config_geofence_open_rules = 2131755391;

        public static int config_geofence_region_fallback = 2131755392;

        public static int config_geofence_region_summary = 2131755393;

        public static int config_geofence_region_summary_more = 2131755394;

        public static int config_geofence_save_failed = 2131755395;

        public static int config_geofence_saving = 2131755396;

        public static int config_geofence_stale_bindings_notice = 2131755397;

        public static int config_geofence_summary_empty = 2131755398;

        public static int config_geofence_trigger_dwell = 2131755399;

        public static int config_geofence_trigger_enter = 2131755400;

        public static int config_geofence_trigger_exit = 2131755401;

        public static int config_ignore_at_all_event_desc = 2131755402;

        public static int config_ignore_at_all_event_title = 2131755403;

        public static int config_ignore_self_message_desc = 2131755404;

        public static int config_ignore_self_message_title = 2131755405;

        public static int config_image_caption_text_desc = 2131755406;

        public static int config_image_caption_text_title = 2131755407;

        public static int config_keyword_detection_enabled_desc = 2131755408;

        public static int config_keyword_detection_enabled_title = 2131755409;

        public static int config_keyword_pattern_item_label = 2131755410;

        public static int config_keyword_patterns_desc = 2131755411;

        public static int config_keyword_patterns_title = 2131755412;

        public static int config_knowledge_base_desc = 2131755413;

        public static int config_list_count = 2131755414;

        public static int config_list_empty = 2131755415;

        public static int config_list_preview_more = 2131755416;

        public static int config_llm_compress_instruction_desc = 2131755417;

        public static int config_llm_compress_instruction_title = 2131755418;

        public static int config_llm_compress_keep_recent_desc = 2131755419;

        public static int config_llm_compress_keep_recent_title = 2131755420;

        public static int config_llm_compress_provider_desc = 2131755421;

        public static int config_llm_compress_provider_title = 2131755422;

        public static int config_log_on_whitelist_miss_desc = 2131755423;

        public static int config_log_on_whitelist_miss_title = 2131755424;

        public static int config_max_context_turns_desc = 2131755425;

        public static int config_max_context_turns_title = 2131755426;

        public static int config_mcp_server_active = 2131755427;

        public static int config_mcp_server_add = 2131755428;

        public static int config_mcp_server_name = 2131755429;

        public static int config_mcp_server_remove = 2131755430;

        public static int config_mcp_server_timeout = 2131755431;

        public static int config_mcp_server_transport = 2131755432;

        public static int config_mcp_server_url = 2131755433;

        public static int config_mcp_servers_title = 2131755434;

        public static int config_mention_sender_desc = 2131755435;

        public static int config_mention_sender_title = 2131755436;

        public static int config_name = 2131755437;

        public static int config_nav_group_model = 2131755438;

        public static int config_nav_group_other = 2131755439;

        public static int config_nav_group_platform = 2131755440;

        public static int config_nav_group_plugin = 2131755441;

        public static int config_new = 2131755442;

        public static int config_placeholder_automation = 2131755443;

        public static int config_placeholder_round_four = 2131755444;

        public static int config_placeholder_round_three = 2131755445;

        public static int config_plugin_commands_admin_only_desc = 2131755446;

        public static int config_plugin_commands_admin_only_title = 2131755447;

        public static int config_private_chat_requires_wake_word_desc = 2131755448;

        public static int config_private_chat_requires_wake_word_title = 2131755449;

        public static int config_proactive_desc = 2131755450;

        public static int config_proactive_title = 2131755451;

        public static int config_quote_sender_message_desc = 2131755452;

        public static int config_quote_sender_message_title = 2131755453;

        public static int config_rate_limit_max_count_title = 2131755454;

        public static int config_rate_limit_strategy_drop = 2131755455;

        public static int config_rate_limit_strategy_stash = 2131755456;

        public static int config_rate_limit_strategy_title = 2131755457;

        public static int config_rate_limit_window_seconds_title = 2131755458;

        public static int config_reply_on_at_only_desc = 2131755459;

        public static int config_reply_on_at_only_title = 2131755460;

        public static int config_reply_prefix_title = 2131755461;

        public static int config_reply_when_permission_denied_desc = 2131755462;

        public static int config_reply_when_permission_denied_title = 2131755463;

        public static int config_resource_center_manage = 2131755464;

        public static int config_resource_projection_active = 2131755465;

        public static int config_resource_selection_empty = 2131755466;

        public static int config_resource_selection_none_available = 2131755467;

        public static int config_scheduled_task_context_desc = 2131755468;

        public static int config_scheduled_task_context_title = 2131755469;

        public static int config_search_placeholder = 2131755470;

        public static int config_section_admin = 2131755471;

        public static int config_section_admin_desc = 2131755472;

        public static int config_section_advanced = 2131755473;

        public static int config_section_automation = 2131755474;

        public static int config_section_context_strategy = 2131755475;

        public static int config_section_geofence = 2131755476;

        public static int config_section_geofence_desc = 2131755477;

        public static int config_section_ignore_permission = 2131755478;

        public static int config_section_ignore_permission_desc = 2131755479;

        public static int config_section_keyword = 2131755480;

        public static int config_section_keyword_desc = 2131755481;

        public static int config_section_knowledge_base = 2131755482;

        public static int config_section_model_settings = 2131755483;

        public static int config_section_model_settings_desc = 2131755484;

        public static int config_section_rate_limit = 2131755485;

        public static int config_section_rate_limit_desc = 2131755486;

        public static int config_section_reply = 2131755487;

        public static int config_section_reply_desc = 2131755488;

        public static int config_section_runtime_helpers = 2131755489;

        public static int config_section_runtime_helpers_desc = 2131755490;

        public static int config_section_search = 2131755491;

        public static int config_section_session = 2131755492;

        public static int config_section_session_desc = 2131755493;

        public static int config_section_speech_settings = 2131755494;

        public static int config_section_speech_settings_desc = 2131755495;

        public static int config_section_streaming_settings = 2131755496;

        public static int config_section_streaming_settings_desc = 2131755497;

        public static int config_section_wake = 2131755498;

        public static int config_section_wake_desc = 2131755499;

        public static int config_section_whitelist = 2131755500;

        public static int config_section_whitelist_desc = 2131755501;

        public static int config_selected_count = 2131755502;

        public static int config_session_isolation_desc = 2131755503;

        public static int config_session_isolation_title = 2131755504;

        public static int config_skill_active = 2131755505;

        public static int config_skill_add = 2131755506;

        public static int config_skill_content = 2131755507;

        public static int config_skill_description = 2131755508;

        public static int config_skill_name = 2131755509;

        public static int config_skill_priority = 2131755510;

        public static int config_skill_remove = 2131755511;

        public static int config_skills_title = 2131755512;

        public static int config_streaming_interval_desc = 2131755513;

        public static int config_streaming_interval_title = 2131755514;

        public static int config_stt_model_required_notice = 2131755515;

        public static int config_summary_bots = 2131755516;

        public static int config_summary_chat_model = 2131755517;

        public static int config_summary_search_on = 2131755518;

        public static int config_summary_stt_on = 2131755519;

        public static int config_summary_time_on = 2131755520;

        public static int config_summary_tts_on = 2131755521;

        public static int config_text_streaming_desc = 2131755522;

        public static int config_text_streaming_title = 2131755523;

        public static int config_time_awareness = 2131755524;

        public static int config_time_awareness_desc = 2131755525;

        public static int config_title = 2131755526;

        public static int config_tts_model_required_notice = 2131755527;

        public static int config_tts_read_brackets_desc = 2131755528;

        public static int config_tts_read_brackets_title = 2131755529;

        public static int config_tts_voice_hint = 2131755530;

        public static int config_tts_voice_no_options = 2131755531;

        public static int config_tts_voice_no_provider = 2131755532;

        public static int config_tts_voice_title = 2131755533;

        public static int config_unnamed = 2131755534;

        public static int config_unsaved_exit_discard = 2131755535;

        public static int config_unsaved_exit_message = 2131755536;

        public static int config_unsaved_exit_save = 2131755537;

        public static int config_unsaved_exit_title = 2131755538;

        public static int config_voice_streaming_desc = 2131755539;

        public static int config_voice_streaming_title = 2131755540;

        public static int config_wake_word_item_label = 2131755541;

        public static int config_wake_words_admin_only_desc = 2131755542;

        public static int config_wake_words_admin_only_title = 2131755543;

        public static int config_wake_words_desc = 2131755544;

        public static int config_wake_words_title = 2131755545;

        public static int config_web_search_desc = 2131755546;

        public static int config_web_search_title = 2131755547;

        public static int config_whitelist_enabled_desc = 2131755548;

        public static int config_whitelist_enabled_title = 2131755549;

        public static int config_whitelist_entries_desc = 2131755550;

        public static int config_whitelist_entries_title = 2131755551;

        public static int config_whitelist_entry_item_label = 2131755552;

        public static int cron_action_delete = 2131755553;

        public static int cron_action_disable = 2131755554;

        public static int cron_action_edit = 2131755555;

        public static int cron_action_enable = 2131755556;

        public static int cron_action_pause = 2131755557;

        public static int cron_action_resume = 2131755558;

        public static int cron_action_runs = 2131755559;

        public static int cron_create_cancel = 2131755560;

        public static int cron_create_confirm = 2131755561;

        public static int cron_create_title = 2131755562;

        public static int cron_delete_confirm_message = 2131755563;

        public static int cron_delete_confirm_title = 2131755564;

        public static int cron_edit_confirm = 2131755565;

        public static int cron_edit_title = 2131755566;

        public static int cron_empty_hint = 2131755567;

        public static int cron_field_bot = 2131755568;

        public static int cron_field_bot_id = 2131755569;

        public static int cron_field_bot_no_options = 2131755570;

        public static int cron_field_config_profile_id = 2131755571;

        public static int cron_field_conversation_id = 2131755572;

        public static int cron_field_cron_expression = 2131755573;

        public static int cron_field_name = 2131755574;

        public static int cron_field_note = 2131755575;

        public static int cron_field_persona_id = 2131755576;

        public static int cron_field_platform = 2131755577;

        public static int cron_field_provider_id = 2131755578;

        public static int cron_field_run_at = 2131755579;

        public static int cron_field_run_once = 2131755580;

        public static int cron_jobs_add_content_description = 2131755581;

        public static int cron_jobs_empty_hint = 2131755582;

        public static int cron_jobs_field_cron = 2131755583;

        public static int cron_jobs_field_description = 2131755584;

        public static int cron_jobs_field_last_run = 2131755585;

        public static int cron_jobs_field_next_run = 2131755586;

        public static int cron_jobs_field_session = 2131755587;

        public static int cron_jobs_field_status = 2131755588;

        public static int cron_jobs_subtitle = 2131755589;

        public static int cron_jobs_title = 2131755590;

        public static int cron_jobs_type_once = 2131755591;

        public static int cron_jobs_type_repeating = 2131755592;

        public static int cron_label_next_run = 2131755593;

        public static int cron_label_run_once = 2131755594;

        public static int cron_label_status = 2131755595;

        public static int cron_platform_app_chat = 2131755596;

        public static int cron_platform_qq_onebot = 2131755597;

        public static int cron_runs_empty = 2131755598;

        public static int cron_runs_error = 2131755599;

        public static int cron_runs_loading = 2131755600;

        public static int cron_runs_status_line = 2131755601;

        public static int cron_runs_time_line = 2131755602;

        public static int cron_runs_title = 2131755603;

        public static int download_progress_dialog_title = 2131755606;

        public static int download_progress_size_label = 2131755607;

        public static int download_progress_speed_label = 2131755608;

        public static int download_progress_status_downloading = 2131755609;

        public static int download_progress_status_installing = 2131755610;

        public static int geofence_action_delete = 2131755617;

        public static int geofence_action_edit = 2131755618;

        public static int geofence_action_runs = 2131755619;

        public static int geofence_background_location_explain_action = 2131755620;

        public static int geofence_background_location_message = 2131755621;

        public static int geofence_background_location_open_settings = 2131755622;

        public static int geofence_background_location_title = 2131755623;

        public static int geofence_card_action = 2131755624;

        public static int geofence_card_enabled = 2131755625;

        public static int geofence_card_error = 2131755626;

        public static int geofence_card_last_triggered = 2131755627;

        public static int geofence_card_region = 2131755628;

        public static int geofence_card_status = 2131755629;

        public static int geofence_card_triggers = 2131755630;

        public static int geofence_create_title = 2131755631;

        public static int geofence_delete_confirm_message = 2131755632;

        public static int geofence_delete_confirm_title = 2131755633;

        public static int geofence_dialog_next = 2131755634;

        public static int geofence_dialog_previous = 2131755635;

        public static int geofence_edit_title = 2131755636;

        public static int geofence_field_action_prompt = 2131755637;

        public static int geofence_field_action_type = 2131755638;

        public static int geofence_field_address_label = 2131755639;

        public static int geofence_field_bot = 2131755640;

        public static int geofence_field_bot_no_options = 2131755641;

        public static int geofence_field_conversation_id = 2131755642;

        public static int geofence_field_description = 2131755643;

        public static int geofence_field_dwell_delay = 2131755644;

        public static int geofence_field_latitude = 2131755645;

        public static int geofence_field_longitude = 2131755646;

        public static int geofence_field_minimum_interval = 2131755647;

        public static int geofence_field_name = 2131755648;

        public static int geofence_field_radius = 2131755649;

        public static int geofence_map_marker_title = 2131755650;

        public static int geofence_map_select_center_hint = 2131755651;

        public static int geofence_map_selected_center_hint = 2131755652;

        public static int geofence_operation_error_title = 2131755653;

        public static int geofence_rules_add_content_description = 2131755654;

        public static int geofence_rules_empty_hint = 2131755655;

        public static int geofence_rules_title = 2131755656;

        public static int geofence_runs_empty = 2131755657;

        public static int geofence_runs_error = 2131755658;

        public static int geofence_runs_error_code = 2131755659;

        public static int geofence_runs_loading = 2131755660;

        public static int geofence_runs_status_line = 2131755661;

        public static int geofence_runs_time_line = 2131755662;

        public static int geofence_runs_title = 2131755663;

        public static int geofence_section_action = 2131755664;

        public static int geofence_section_basic = 2131755665;

        public static int geofence_section_location = 2131755666;

        public static int geofence_section_target = 2131755667;

        public static int geofence_section_triggers = 2131755668;

        public static int geofence_target_bot_missing = 2131755669;

        public static int geofence_target_bot_required = 2131755670;

        public static int geofence_target_conversation_required = 2131755671;

        public static int geofence_trigger_dwell = 2131755672;

        public static int geofence_trigger_enter = 2131755673;

        public static int geofence_trigger_exit = 2131755674;

        public static int geofence_use_current_location = 2131755675;

        public static int host_tool_compress_context_description = 2131755677;

        public static int host_tool_compress_context_title = 2131755678;

        public static int host_tool_create_future_task_description = 2131755679;

        public static int host_tool_create_future_task_title = 2131755680;

        public static int host_tool_delete_future_task_description = 2131755681;

        public static int host_tool_delete_future_task_title = 2131755682;

        public static int host_tool_list_future_tasks_description = 2131755683;

        public static int host_tool_list_future_tasks_title = 2131755684;

        public static int host_tool_open_host_page_description = 2131755685;

        public static int host_tool_open_host_page_title = 2131755686;

        public static int host_tool_send_message_description = 2131755687;

        public static int host_tool_send_message_title = 2131755688;

        public static int host_tool_send_notification_description = 2131755689;

        public static int host_tool_send_notification_title = 2131755690;

        public static int host_tool_web_search_description = 2131755691;

        public static int host_tool_web_search_title = 2131755692;

        public static int log_screen_context_clear_success = 2131755697;

        public static int log_screen_context_copy_success = 2131755698;

        public static int log_screen_context_empty = 2131755699;

        public static int log_screen_context_title = 2131755700;

        public static int log_screen_logs_clear_success = 2131755701;

        public static int log_screen_logs_copy_success = 2131755702;

        public static int log_screen_logs_empty = 2131755703;

        public static int log_screen_logs_title = 2131755704;

        public static int me_cache_cleanup_action = 2131755800;

        public static int me_cache_cleanup_confirm_message = 2131755801;

        public static int me_cache_cleanup_confirm_title = 2131755802;

        public static int me_cache_cleanup_last_result = 2131755803;

        public static int me_cache_cleanup_running = 2131755804;

        public static int me_cache_cleanup_subtitle = 2131755805;

        public static int me_cache_cleanup_title = 2131755806;

        public static int me_card_assets_subtitle = 2131755807;

        public static int me_card_assets_title = 2131755808;

        public static int me_card_backup_subtitle = 2131755809;

        public static int me_card_backup_title = 2131755810;

        public static int me_card_cron_subtitle = 2131755811;

        public static int me_card_cron_title = 2131755812;

        public static int me_card_geofence_subtitle = 2131755813;

        public static int me_card_geofence_title = 2131755814;

        public static int me_card_logs_subtitle = 2131755815;

        public static int me_card_logs_title = 2131755816;

        public static int me_card_qq_subtitle = 2131755817;

        public static int me_card_qq_title = 2131755818;

        public static int me_card_resource_center_subtitle = 2131755819;

        public static int me_card_resource_center_title = 2131755820;

        public static int me_card_settings_subtitle = 2131755821;

        public static int me_card_settings_title = 2131755822;

        public static int nav_asset_management = 2131755885;

        public static int nav_bots = 2131755886;

        public static int nav_chat = 2131755887;

        public static int nav_config = 2131755888;

        public static int nav_go_login = 2131755889;

        public static int nav_logs = 2131755890;

        public static int nav_me = 2131755891;

        public static int nav_models = 2131755892;

        public static int nav_personas = 2131755893;

        public static int nav_plugins = 2131755894;

        public static int nav_qq_account = 2131755895;

        public static int nav_runtime_settings = 2131755896;

        public static int nav_settings = 2131755897;

        public static int persona_context_count = 2131755905;

        public static int persona_delete_confirm_message = 2131755906;

        public static int persona_delete_last_blocked = 2131755907;

        public static int persona_edit_title = 2131755908;

        public static int persona_field_default_model = 2131755909;

        public static int persona_field_max_context = 2131755910;

        public static int persona_field_name = 2131755911;

        public static int persona_field_system_prompt = 2131755912;

        public static int persona_field_tag = 2131755913;

        public static int persona_new = 2131755914;

        public static int persona_search_placeholder = 2131755915;

        public static int plugin_action_check_update = 2131755916;

        public static int plugin_action_clear_cache = 2131755917;

        public static int plugin_action_confirm_clear_cache_message = 2131755918;

        public static int plugin_action_confirm_clear_cache_title = 2131755919;

        public static int plugin_action_confirm_disable_message = 2131755920;

        public static int plugin_action_confirm_disable_title = 2131755921;

        public static int plugin_action_confirm_restore_defaults_message = 2131755922;

        public static int plugin_action_confirm_restore_defaults_title = 2131755923;

        public static int plugin_action_confirm_uninstall_message = 2131755924;

        public static int plugin_action_confirm_uninstall_title = 2131755925;

        public static int plugin_action_disable = 2131755926;

        public static int plugin_action_enable = 2131755927;

        public static int plugin_action_feedback_disabled = 2131755928;

        public static int plugin_action_feedback_enable_blocked_incompatible = 2131755929;

        public static int plugin_action_feedback_enable_blocked_incompatible_with_notes = 2131755930;

        public static int plugin_action_feedback_enabled = 2131755931;

        public static int plugin_action_feedback_enabled_with_name = 2131755932;

        public static int plugin_action_feedback_no_update_available = 2131755933;

        public static int plugin_action_feedback_uninstall_failed = 2131755934;

        public static int plugin_action_feedback_uninstalled_keep_data = 2131755935;

        public static int plugin_action_feedback_uninstalled_remove_data = 2131755936;

        public static int plugin_action_feedback_update_state_failed = 2131755937;

        public static int plugin_action_manage_triggers = 2131755938;

        public static int plugin_action_open = 2131755939;

        public static int plugin_action_open_config = 2131755940;

        public static int plugin_action_open_workspace = 2131755941;

        public static int plugin_action_restore_defaults = 2131755942;

        public static int plugin_action_review = 2131755943;

        public static int plugin_action_uninstall = 2131755944;

        public static int plugin_action_update = 2131755945;

        public static int plugin_action_upgrade = 2131755946;

        public static int plugin_action_view_logs = 2131755947;

        public static int plugin_card_subtitle = 2131755948;

        public static int plugin_compatibility_compatible = 2131755949;

        public static int plugin_compatibility_incompatible = 2131755950;

        public static int plugin_compatibility_unknown = 2131755951;

        public static int plugin_config_basic_title = 2131755952;

        public static int plugin_config_core_title = 2131755953;

        public static int plugin_config_data_message = 2131755954;

        public static int plugin_config_data_title = 2131755955;

        public static int plugin_config_empty_message = 2131755956;

        public static int plugin_config_empty_title = 2131755957;

        public static int plugin_config_extension_title = 2131755958;

        public static int plugin_config_runtime_title = 2131755959;

        public static int plugin_config_title = 2131755960;

        public static int plugin_deep_link_cancel_action = 2131755961;

        public static int plugin_deep_link_confirm_action = 2131755962;

        public static int plugin_deep_link_confirm_message = 2131755963;

        public static int plugin_deep_link_install_title = 2131755964;

        public static int plugin_deep_link_repository_title = 2131755965;

        public static int plugin_detail_actions_placeholder = 2131755966;

        public static int plugin_detail_actions_title = 2131755967;

        public static int plugin_detail_compatibility_group_title = 2131755968;

        public static int plugin_detail_compatibility_title = 2131755969;

        public static int plugin_detail_governance_group_title = 2131755970;

        public static int plugin_detail_identity_group_title = 2131755971;

        public static int plugin_detail_manage_title = 2131755972;

        public static int plugin_detail_overview_title = 2131755973;

        public static int plugin_detail_permission_diff_group_title = 2131755974;

        public static int plugin_detail_permissions_group_title = 2131755975;

        public static int plugin_detail_permissions_title = 2131755976;

        public static int plugin_detail_plugin_panel_title = 2131755977;

        public static int plugin_detail_runtime_health_clear = 2131755978;

        public static int plugin_detail_runtime_health_group_title = 2131755979;

        public static int plugin_detail_safety_compatibility_title = 2131755980;

        public static int plugin_detail_source_title = 2131755981;

        public static int plugin_detail_subtitle = 2131755982;

        public static int plugin_detail_title = 2131755983;

        public static int plugin_detail_understand_title = 2131755984;

        public static int plugin_direct_package_url_action = 2131755985;

        public static int plugin_direct_package_url_label = 2131755986;

        public static int plugin_direct_package_url_placeholder = 2131755987;

        public static int plugin_discover_subtitle = 2131755988;

        public static int plugin_discover_title = 2131755989;

        public static int plugin_discoverable_card_summary = 2131755990;

        public static int plugin_empty_message = 2131755991;

        public static int plugin_empty_title = 2131755992;

        public static int plugin_failure_enable_blocked_until_recovery = 2131755993;

        public static int plugin_failure_recovery_at = 2131755994;

        public static int plugin_failure_recovery_available = 2131755995;

        public static int plugin_failure_status_active = 2131755996;

        public static int plugin_failure_status_suspended = 2131755997;

        public static int plugin_failure_summary_with_error = 2131755998;

        public static int plugin_field_author = 2131755999;

        public static int plugin_field_changelog_summary = 2131756000;

        public static int plugin_field_compatibility_notes = 2131756001;

        public static int plugin_field_compatibility_status = 2131756002;

        public static int plugin_field_install_status = 2131756003;

        public static int plugin_field_installed_version = 2131756004;

        public static int plugin_field_last_sync = 2131756005;

        public static int plugin_field_last_updated = 2131756006;

        public static int plugin_field_latest_version = 2131756007;

        public static int plugin_field_max_host = 2131756008;

        public static int plugin_field_min_host = 2131756009;

        public static int plugin_field_protocol = 2131756010;

        public static int plugin_field_repository_host = 2131756011;

        public static int plugin_field_repository_name_or_host = 2131756012;

        public static int plugin_field_review_state = 2131756013;

        public static int plugin_field_risk_level = 2131756014;

        public static int plugin_field_source_label = 2131756015;

        public static int plugin_field_source_location = 2131756016;

        public static int plugin_field_trust_level = 2131756017;

        public static int plugin_field_version_history = 2131756018;

        public static int plugin_health_metric_installed = 2131756019;

        public static int plugin_health_metric_sources = 2131756020;

        public static int plugin_health_metric_updates_available = 2131756021;

        public static int plugin_health_overview_subtitle = 2131756022;

        public static int plugin_health_overview_title = 2131756023;

        public static int plugin_homepage_hero_subtitle = 2131756024;

        public static int plugin_homepage_hero_title = 2131756025;

        public static int plugin_install_entry_subtitle = 2131756026;

        public static int plugin_install_entry_title = 2131756027;

        public static int plugin_install_exit_advanced_action = 2131756028;

        public static int plugin_install_follow_up_detail_action = 2131756029;

        public static int plugin_install_follow_up_enable_action = 2131756030;

        public static int plugin_install_follow_up_later_action = 2131756031;

        public static int plugin_install_follow_up_summary = 2131756032;

        public static int plugin_install_follow_up_title = 2131756033;

        public static int plugin_install_method_label = 2131756034;

        public static int plugin_install_open_advanced_action = 2131756035;

        public static int plugin_installed_library_bulk_review_disabled = 2131756036;

        public static int plugin_installed_library_bulk_review_issues = 2131756037;

        public static int plugin_installed_library_bulk_review_updates = 2131756038;

        public static int plugin_installed_library_empty_message = 2131756039;

        public static int plugin_installed_library_filter_all = 2131756040;

        public static int plugin_installed_library_filter_enabled = 2131756041;

        public static int plugin_installed_library_filter_issues = 2131756042;

        public static int plugin_installed_library_filter_permission_changes = 2131756043;

        public static int plugin_installed_library_filter_updates = 2131756044;

        public static int plugin_installed_library_identity_subtitle = 2131756045;

        public static int plugin_installed_library_insight_compatibility_unknown = 2131756046;

        public static int plugin_installed_library_insight_disabled_ready = 2131756047;

        public static int plugin_installed_library_insight_incompatible = 2131756048;

        public static int plugin_installed_library_insight_permission_changes = 2131756049;

        public static int plugin_installed_library_insight_suspended = 2131756050;

        public static int plugin_installed_library_insight_up_to_date = 2131756051;

        public static int plugin_installed_library_insight_update_available = 2131756052;

        public static int plugin_installed_library_search_label = 2131756053;

        public static int plugin_installed_library_search_placeholder = 2131756054;

        public static int plugin_installed_library_status_compatibility_unknown = 2131756055;

        public static int plugin_installed_library_status_disabled = 2131756056;

        public static int plugin_installed_library_status_enabled = 2131756057;

        public static int plugin_installed_library_status_incompatible = 2131756058;

        public static int plugin_installed_library_status_permission_changes = 2131756059;

        public static int plugin_installed_library_status_suspended = 2131756060;

        public static int plugin_installed_library_status_update_available = 2131756061;

        public static int plugin_installed_library_subtitle = 2131756062;

        public static int plugin_installed_library_summary_disabled = 2131756063;

        public static int plugin_installed_library_summary_enabled = 2131756064;

        public static int plugin_installed_library_summary_needs_review = 2131756065;

        public static int plugin_installed_library_summary_total = 2131756066;

        public static int plugin_installed_library_title = 2131756067;

        public static int plugin_local_add_fab_content_description = 2131756068;

        public static int plugin_local_package_action = 2131756069;

        public static int plugin_local_status_disabled = 2131756070;

        public static int plugin_local_status_enabled = 2131756071;

        public static int plugin_logs_auto_clear_action = 2131756072;

        public static int plugin_logs_auto_clear_summary = 2131756073;

        public static int plugin_logs_cleanup_dialog_body = 2131756074;

        public static int plugin_logs_cleanup_dialog_title = 2131756075;

        public static int plugin_logs_cleanup_enable = 2131756076;

        public static int plugin_logs_cleanup_hours = 2131756077;

        public static int plugin_logs_cleanup_interval_invalid = 2131756078;

        public static int plugin_logs_cleanup_minutes = 2131756079;

        public static int plugin_logs_clear = 2131756080;

        public static int plugin_logs_clear_success = 2131756081;

        public static int plugin_logs_copy_all = 2131756082;

        public static int plugin_logs_copy_success = 2131756083;

        public static int plugin_logs_empty = 2131756084;

        public static int plugin_logs_panel_title = 2131756085;

        public static int plugin_logs_title = 2131756086;

        public static int plugin_manager_delete_confirm_message = 2131756087;

        public static int plugin_manager_delete_confirm_title = 2131756088;

        public static int plugin_manager_delete_selected = 2131756089;

        public static int plugin_manager_pause_all = 2131756090;

        public static int plugin_manager_progress_percent = 2131756091;

        public static int plugin_manager_title = 2131756092;

        public static int plugin_manager_update_all = 2131756093;

        public static int plugin_manager_version_author = 2131756094;

        public static int plugin_market_action_install = 2131756095;

        public static int plugin_market_action_update = 2131756096;

        public static int plugin_market_card_identity = 2131756097;

        public static int plugin_market_detail_actions_title = 2131756098;

        public static int plugin_market_detail_back = 2131756099;

        public static int plugin_market_detail_overview_title = 2131756100;

        public static int plugin_market_detail_source_group_title = 2131756101;

        public static int plugin_market_detail_version_group_title = 2131756102;

        public static int plugin_market_detail_version_options_title = 2131756103;

        public static int plugin_market_empty_message = 2131756104;

        public static int plugin_market_no_compatible_version = 2131756105;

        public static int plugin_market_page_jump_error = 2131756106;

        public static int plugin_market_page_jump_label = 2131756107;

        public static int plugin_market_page_jump_title = 2131756108;

        public static int plugin_market_pager_label = 2131756109;

        public static int plugin_market_pager_next = 2131756110;

        public static int plugin_market_pager_previous = 2131756111;

        public static int plugin_market_placeholder_message = 2131756112;

        public static int plugin_market_placeholder_title = 2131756113;

        public static int plugin_market_refresh_empty = 2131756114;

        public static int plugin_market_refresh_failed = 2131756115;

        public static int plugin_market_refresh_timeout = 2131756116;

        public static int plugin_market_repository_action = 2131756117;

        public static int plugin_market_search_placeholder = 2131756118;

        public static int plugin_market_status_not_installed = 2131756119;

        public static int plugin_market_version_option_compatible = 2131756120;

        public static int plugin_market_version_option_incompatible = 2131756121;

        public static int plugin_market_version_option_label = 2131756122;

        public static int plugin_media_result_title = 2131756123;

        public static int plugin_metric_discoverable = 2131756124;

        public static int plugin_metric_incompatible = 2131756125;

        public static int plugin_metric_installed = 2131756126;

        public static int plugin_metric_repositories = 2131756127;

        public static int plugin_permission_diff_added = 2131756128;

        public static int plugin_permission_diff_changed = 2131756129;

        public static int plugin_permission_diff_removed = 2131756130;

        public static int plugin_permission_diff_upgraded = 2131756131;

        public static int plugin_permission_optional = 2131756132;

        public static int plugin_permission_required = 2131756133;

        public static int plugin_permission_summary_format = 2131756134;

        public static int plugin_placeholder_message = 2131756135;

        public static int plugin_placeholder_title = 2131756136;

        public static int plugin_quick_install_mode_direct_package_url = 2131756137;

        public static int plugin_quick_install_mode_local_zip = 2131756138;

        public static int plugin_quick_install_mode_repository_url = 2131756139;

        public static int plugin_repositories_subtitle = 2131756140;

        public static int plugin_repositories_title = 2131756141;

        public static int plugin_repository_card_last_sync = 2131756142;

        public static int plugin_repository_card_summary = 2131756143;

        public static int plugin_repository_url_action = 2131756144;

        public static int plugin_repository_url_label = 2131756145;

        public static int plugin_repository_url_placeholder = 2131756146;

        public static int plugin_review_host_compatibility_blocked = 2131756147;

        public static int plugin_review_local_checks_passed = 2131756148;

        public static int plugin_review_unreviewed = 2131756149;

        public static int plugin_risk_critical = 2131756150;

        public static int plugin_risk_high = 2131756151;

        public static int plugin_risk_low = 2131756152;

        public static int plugin_risk_medium = 2131756153;

        public static int plugin_runtime_error_title = 2131756154;

        public static int plugin_source_direct_link = 2131756155;

        public static int plugin_source_local_file = 2131756156;

        public static int plugin_source_manual_import = 2131756157;

        public static int plugin_source_repository = 2131756158;

        public static int plugin_status_installed = 2131756159;

        public static int plugin_summary_subtitle = 2131756160;

        public static int plugin_summary_title = 2131756161;

        public static int plugin_trigger_after_model_response = 2131756162;

        public static int plugin_trigger_before_send_message = 2131756163;

        public static int plugin_trigger_binding_disabled = 2131756164;

        public static int plugin_trigger_binding_invalid_contract = 2131756165;

        public static int plugin_trigger_binding_missing_contract = 2131756166;

        public static int plugin_trigger_binding_missing_entry = 2131756167;

        public static int plugin_trigger_binding_ready = 2131756168;

        public static int plugin_trigger_binding_status_label = 2131756169;

        public static int plugin_trigger_closed_empty = 2131756170;

        public static int plugin_trigger_closed_title = 2131756171;

        public static int plugin_trigger_contract_version_label = 2131756172;

        public static int plugin_trigger_entry_path_label = 2131756173;

        public static int plugin_trigger_not_available = 2131756174;

        public static int plugin_trigger_notes_dispatcher = 2131756175;

        public static int plugin_trigger_notes_entry_disabled = 2131756176;

        public static int plugin_trigger_notes_entry_enabled = 2131756177;

        public static int plugin_trigger_notes_title = 2131756178;

        public static int plugin_trigger_on_command = 2131756179;

        public static int plugin_trigger_on_conversation_enter = 2131756180;

        public static int plugin_trigger_on_message_received = 2131756181;

        public static int plugin_trigger_on_plugin_entry_click = 2131756182;

        public static int plugin_trigger_on_schedule = 2131756183;

        public static int plugin_trigger_open_empty = 2131756184;

        public static int plugin_trigger_open_title = 2131756185;

        public static int plugin_trigger_readiness_title = 2131756186;

        public static int plugin_trigger_runtime_label = 2131756187;

        public static int plugin_trigger_status_closed = 2131756188;

        public static int plugin_trigger_status_open = 2131756189;

        public static int plugin_trigger_title = 2131756190;

        public static int plugin_trust_direct_source = 2131756191;

        public static int plugin_trust_local_package = 2131756192;

        public static int plugin_trust_repository_listed = 2131756193;

        public static int plugin_update_available_dialog_title = 2131756194;

        public static int plugin_update_available_summary = 2131756195;

        public static int plugin_upgrade_added_permissions = 2131756196;

        public static int plugin_upgrade_confirm_secondary_title = 2131756197;

        public static int plugin_upgrade_confirm_title = 2131756198;

        public static int plugin_upgrade_continue = 2131756199;

        public static int plugin_upgrade_published_at = 2131756200;

        public static int plugin_upgrade_upgraded_permissions = 2131756201;

        public static int plugin_value_no_changelog = 2131756202;

        public static int plugin_value_no_notes = 2131756203;

        public static int plugin_value_not_available = 2131756204;

        public static int plugin_value_not_limited = 2131756205;

        public static int plugin_value_not_synced = 2131756206;

        public static int plugin_workspace_cache_empty = 2131756207;

        public static int plugin_workspace_cache_root_label = 2131756208;

        public static int plugin_workspace_cache_title = 2131756209;

        public static int plugin_workspace_debug_empty = 2131756210;

        public static int plugin_workspace_debug_title = 2131756211;

        public static int plugin_workspace_delete_action = 2131756212;

        public static int plugin_workspace_discoverable_empty = 2131756213;

        public static int plugin_workspace_discoverable_subtitle = 2131756214;

        public static int plugin_workspace_discoverable_title = 2131756215;

        public static int plugin_workspace_empty_files = 2131756216;

        public static int plugin_workspace_exports_empty = 2131756217;

        public static int plugin_workspace_exports_root_label = 2131756218;

        public static int plugin_workspace_exports_summary = 2131756219;

        public static int plugin_workspace_exports_title = 2131756220;

        public static int plugin_workspace_file_meta = 2131756221;

        public static int plugin_workspace_files_title = 2131756222;

        public static int plugin_workspace_import_action = 2131756223;

        public static int plugin_workspace_imports_root_label = 2131756224;

        public static int plugin_workspace_imports_summary = 2131756225;

        public static int plugin_workspace_imports_title = 2131756226;

        public static int plugin_workspace_installed_subtitle = 2131756227;

        public static int plugin_workspace_installed_title = 2131756228;

        public static int plugin_workspace_management_title = 2131756229;

        public static int plugin_workspace_private_root_label = 2131756230;

        public static int plugin_workspace_repositories_empty = 2131756231;

        public static int plugin_workspace_repositories_subtitle = 2131756232;

        public static int plugin_workspace_repositories_title = 2131756233;

        public static int plugin_workspace_resources_title = 2131756234;

        public static int plugin_workspace_runtime_root_label = 2131756235;

        public static int plugin_workspace_tab_local = 2131756236;

        public static int plugin_workspace_tab_market = 2131756237;

        public static int plugin_workspace_title = 2131756238;

        public static int provider_add = 2131756239;

        public static int provider_add_bot = 2131756240;

        public static int provider_capability_check_title = 2131756241;

        public static int provider_check_multimodal = 2131756242;

        public static int provider_check_native_streaming = 2131756243;

        public static int provider_check_stt = 2131756244;

        public static int provider_check_tts = 2131756245;

        public static int provider_choose = 2131756246;

        public static int provider_cloud_tts_voice_projection_notice = 2131756247;

        public static int provider_delete_confirm_message = 2131756248;

        public static int provider_edit_agent = 2131756249;

        public static int provider_edit_chat = 2131756250;

        public static int provider_edit_stt = 2131756251;

        public static int provider_edit_tts = 2131756252;

        public static int provider_field_api_key = 2131756253;

        public static int provider_field_base_url = 2131756254;

        public static int provider_field_model = 2131756255;

        public static int provider_field_name = 2131756256;

        public static int provider_field_type = 2131756257;

        public static int provider_image_help_estimated_body = 2131756258;

        public static int provider_image_help_estimated_title = 2131756259;

        public static int provider_image_help_fallback_body = 2131756260;

        public static int provider_image_help_fallback_title = 2131756261;

        public static int provider_image_help_tested_body = 2131756262;

        public static int provider_image_help_tested_title = 2131756263;

        public static int provider_image_help_title = 2131756264;

        public static int provider_local_stt_asset_required = 2131756265;

        public static int provider_local_stt_model_hint = 2131756266;

        public static int provider_local_tts_asset_required = 2131756267;

        public static int provider_local_tts_model_hint = 2131756268;

        public static int provider_local_tts_ready_desc = 2131756269;

        public static int provider_open_on_device_tts_assets = 2131756270;

        public static int provider_placeholder_agent = 2131756271;

        public static int provider_placeholder_stt = 2131756272;

        public static int provider_placeholder_tts = 2131756273;

        public static int provider_pull_models = 2131756274;

        public static int provider_search_placeholder = 2131756275;

        public static int provider_stt_preview = 2131756276;

        public static int provider_support_native_streaming_probe = 2131756277;

        public static int provider_support_native_streaming_rule = 2131756278;

        public static int provider_support_no = 2131756279;

        public static int provider_support_probe = 2131756280;

        public static int provider_support_rule = 2131756281;

        public static int provider_support_stt_probe = 2131756282;

        public static int provider_support_tts_probe = 2131756283;

        public static int provider_support_unknown = 2131756284;

        public static int provider_support_voice_clone_rule = 2131756285;

        public static int provider_support_yes = 2131756286;

        public static int provider_tts_voice_clone_unsupported_desc = 2131756287;

        public static int provider_tts_voice_options_desc = 2131756288;

        public static int provider_tts_voice_options_field = 2131756289;

        public static int provider_tts_voice_options_title = 2131756290;

        public static int provider_tts_voice_selection_field = 2131756291;

        public static int provider_voice_preview_action = 2131756292;

        public static int provider_voice_preview_desc = 2131756293;

        public static int provider_voice_preview_title = 2131756294;

        public static int qq_account_center_title = 2131756295;

        public static int qq_captcha_sid_optional = 2131756296;

        public static int qq_captcha_submit = 2131756297;

        public static int qq_captcha_subtitle = 2131756298;

        public static int qq_captcha_title = 2131756299;

        public static int qq_login_account_label = 2131756300;

        public static int qq_login_center_no_logout = 2131756301;

        public static int qq_login_continue_device = 2131756302;

        public static int qq_login_current_account = 2131756303;

        public static int qq_login_open_captcha = 2131756304;

        public static int qq_login_open_device_verify = 2131756305;

        public static int qq_login_password_action = 2131756306;

        public static int qq_login_password_label = 2131756307;

        public static int qq_login_password_title = 2131756308;

        public static int qq_login_qr_title = 2131756309;

        public static int qq_login_qr_waiting = 2131756310;

        public static int qq_login_quick_login = 2131756311;

        public static int qq_login_refresh_qr = 2131756312;

        public static int qq_login_refresh_status = 2131756313;

        public static int qq_login_save_account = 2131756314;

        public static int qq_login_saved_account = 2131756315;

        public static int qq_login_unknown_account = 2131756316;

        public static int resource_add_active_label = 2131756319;

        public static int resource_add_description_label = 2131756320;

        public static int resource_add_mcp_hint = 2131756321;

        public static int resource_add_mcp_hint_clean = 2131756322;

        public static int resource_add_mcp_server_url_label = 2131756323;

        public static int resource_add_mcp_server_url_placeholder = 2131756324;

        public static int resource_add_mcp_timeout_label = 2131756325;

        public static int resource_add_mcp_title = 2131756326;

        public static int resource_add_mcp_transport_fixed_value = 2131756327;

        public static int resource_add_mcp_transport_label = 2131756328;

        public static int resource_add_mcp_transport_placeholder = 2131756329;

        public static int resource_add_name_label = 2131756330;

        public static int resource_add_prompt_skill_option = 2131756331;

        public static int resource_add_skill_content_label = 2131756332;

        public static int resource_add_skill_hint = 2131756333;

        public static int resource_add_skill_kind_label = 2131756334;

        public static int resource_add_skill_title = 2131756335;

        public static int resource_add_tool_skill_option = 2131756336;

        public static int resource_add_tool_skill_template_label = 2131756337;

        public static int resource_center_title = 2131756338;

        public static int resource_kind_mcp_subtitle = 2131756339;

        public static int resource_kind_mcp_title = 2131756340;

        public static int resource_kind_skill_subtitle = 2131756341;

        public static int resource_kind_skill_title = 2131756342;

        public static int resource_kind_tool_subtitle = 2131756343;

        public static int resource_kind_tool_title = 2131756344;

        public static int resource_list_add_content_description = 2131756345;

        public static int resource_list_add_mcp_content_description = 2131756346;

        public static int resource_list_add_skill_content_description = 2131756347;

        public static int resource_list_page_jump_error = 2131756348;

        public static int resource_list_page_jump_label = 2131756349;

        public static int resource_list_page_jump_title = 2131756350;

        public static int resource_list_pager_label = 2131756351;

        public static int resource_list_pager_next = 2131756352;

        public static int resource_list_pager_previous = 2131756353;

        public static int resource_status_disabled = 2131756354;

        public static int resource_status_enabled = 2131756355;

        public static int resource_status_local = 2131756356;

        public static int runtime_downloading_details = 2131756357;

        public static int runtime_expand = 2131756358;

        public static int runtime_installer_ready = 2131756359;

        public static int runtime_installer_ready_details = 2131756360;

        public static int runtime_minimize = 2131756361;

        public static int runtime_prompt_active_capability_default_task_name = 2131756362;

        public static int runtime_prompt_active_capability_delete_missing_job_id = 2131756363;

        public static int runtime_prompt_active_capability_hidden_during_scheduled_task = 2131756364;

        public static int runtime_prompt_active_capability_invalid_schedule = 2131756365;

        public static int runtime_prompt_active_capability_list_runs_missing_job_id = 2131756366;

        public static int runtime_prompt_active_capability_missing_context = 2131756367;

        public static int runtime_prompt_active_capability_missing_note = 2131756368;

        public static int runtime_prompt_active_capability_past_schedule = 2131756369;

        public static int runtime_prompt_active_capability_pause_missing_job_id = 2131756370;

        public static int runtime_prompt_active_capability_proactive_disabled = 2131756371;

        public static int runtime_prompt_active_capability_resume_missing_job_id = 2131756372;

        public static int runtime_prompt_active_capability_run_now_missing_job_id = 2131756373;

        public static int runtime_prompt_active_capability_run_now_unavailable = 2131756374;

        public static int runtime_prompt_active_capability_task_not_found = 2131756375;

        public static int runtime_prompt_active_capability_tool_error = 2131756376;

        public static int runtime_prompt_active_capability_update_missing_job_id = 2131756377;

        public static int runtime_prompt_guard_created_reply = 2131756378;

        public static int runtime_prompt_guard_failed_reply = 2131756379;

        public static int runtime_prompt_guard_past_schedule_reply = 2131756380;

        public static int runtime_prompt_guard_reminder_note_prefix = 2131756381;

        public static int runtime_prompt_scheduled_task_fallback_created_instruction = 2131756382;

        public static int runtime_prompt_scheduled_task_fallback_failed_instruction = 2131756383;

        public static int runtime_prompt_schema_create_allow_past_immediate_description = 2131756384;

        public static int runtime_prompt_schema_create_bot_id_description = 2131756385;

        public static int runtime_prompt_schema_create_config_profile_id_description = 2131756386;

        public static int runtime_prompt_schema_create_conversation_id_description = 2131756387;

        public static int runtime_prompt_schema_create_cron_expression_description = 2131756388;

        public static int runtime_prompt_schema_create_enabled_description = 2131756389;

        public static int runtime_prompt_schema_create_name_description = 2131756390;

        public static int runtime_prompt_schema_create_note_description = 2131756391;

        public static int runtime_prompt_schema_create_origin_description = 2131756392;

        public static int runtime_prompt_schema_create_persona_id_description = 2131756393;

        public static int runtime_prompt_schema_create_platform_description = 2131756394;

        public static int runtime_prompt_schema_create_provider_id_description = 2131756395;

        public static int runtime_prompt_schema_create_run_at_description = 2131756396;

        public static int runtime_prompt_schema_create_run_once_description = 2131756397;

        public static int runtime_prompt_schema_create_session_description = 2131756398;

        public static int runtime_prompt_schema_create_timezone_description = 2131756399;

        public static int runtime_prompt_schema_job_id_cancel_description = 2131756400;

        public static int runtime_prompt_schema_job_id_description = 2131756401;

        public static int runtime_prompt_schema_runs_limit_description = 2131756402;

        public static int runtime_prompt_schema_task_enabled_description = 2131756403;

        public static int runtime_prompt_schema_updated_cron_expression_description = 2131756404;

        public static int runtime_prompt_schema_updated_run_at_description = 2131756405;

        public static int runtime_prompt_schema_updated_short_title_description = 2131756406;

        public static int runtime_prompt_schema_updated_task_instruction_description = 2131756407;

        public static int runtime_prompt_schema_updated_task_status_description = 2131756408;

        public static int runtime_prompt_schema_updated_timezone_description = 2131756409;

        public static int runtime_prompt_tool_create_future_task_description = 2131756410;

        public static int runtime_prompt_tool_create_future_task_display_name = 2131756411;

        public static int runtime_prompt_tool_delete_future_task_description = 2131756412;

        public static int runtime_prompt_tool_delete_future_task_display_name = 2131756413;

        public static int runtime_prompt_tool_list_future_task_runs_description = 2131756414;

        public static int runtime_prompt_tool_list_future_task_runs_display_name = 2131756415;

        public static int runtime_prompt_tool_list_future_tasks_description = 2131756416;

        public static int runtime_prompt_tool_list_future_tasks_display_name = 2131756417;

        public static int runtime_prompt_tool_pause_future_task_description = 2131756418;

        public static int runtime_prompt_tool_pause_future_task_display_name = 2131756419;

        public static int runtime_prompt_tool_resume_future_task_description = 2131756420;

        public static int runtime_prompt_tool_resume_future_task_display_name = 2131756421;

        public static int runtime_prompt_tool_run_future_task_now_description = 2131756422;

        public static int runtime_prompt_tool_run_future_task_now_display_name = 2131756423;

        public static int runtime_prompt_tool_update_future_task_description = 2131756424;

        public static int runtime_prompt_tool_update_future_task_display_name = 2131756425;

        public static int runtime_start = 2131756426;

        public static int runtime_stop = 2131756427;

        public static int runtime_title = 2131756428;

        public static int runtime_waiting = 2131756429;

        public static int settings_language_en = 2131756435;

        public static int settings_language_subtitle = 2131756436;

        public static int settings_language_title = 2131756437;

        public static int settings_language_zh = 2131756438;

        public static int settings_runtime_auto_start_desc = 2131756439;

        public static int settings_runtime_auto_start_title = 2131756440;

        public static int settings_runtime_card_commands_desc = 2131756441;

        public static int settings_runtime_card_commands_title = 2131756442;

        public static int settings_runtime_card_endpoints_desc = 2131756443;

        public static int settings_runtime_card_endpoints_title = 2131756444;

        public static int settings_runtime_details_value = 2131756445;

        public static int settings_runtime_endpoint_label = 2131756446;

        public static int settings_runtime_entry_subtitle = 2131756447;

        public static int settings_runtime_entry_title = 2131756448;

        public static int settings_runtime_health_label = 2131756449;

        public static int settings_runtime_last_action_value = 2131756450;

        public static int settings_runtime_preview_label = 2131756451;

        public static int settings_runtime_save_action = 2131756452;

        public static int settings_runtime_start_label = 2131756453;

        public static int settings_runtime_status_desc = 2131756454;

        public static int settings_runtime_status_label = 2131756455;

        public static int settings_runtime_status_title = 2131756456;

        public static int settings_runtime_status_value = 2131756457;

        public static int settings_runtime_stop_label = 2131756458;

        public static int settings_runtime_subtitle = 2131756459;

        public static int settings_runtime_title = 2131756460;

        public static int settings_theme_dark = 2131756461;

        public static int settings_theme_light = 2131756462;

        public static int settings_theme_subtitle = 2131756463;

        public static int settings_theme_system = 2131756464;

        public static int settings_theme_title = 2131756465;

        public static int voice_asset_add_clip_action = 2131756477;

        public static int voice_asset_append_success = 2131756478;

        public static int voice_asset_binding_count_value = 2131756479;

        public static int voice_asset_clear_reference_action = 2131756480;

        public static int voice_asset_clip_count_value = 2131756481;

        public static int voice_asset_clip_title = 2131756482;

        public static int voice_asset_clone_action = 2131756483;

        public static int voice_asset_clone_desc = 2131756484;

        public static int voice_asset_clone_missing_selection = 2131756485;

        public static int voice_asset_clone_name_field = 2131756486;

        public static int voice_asset_clone_provider_hint = 2131756487;

        public static int voice_asset_clone_ready_provider = 2131756488;

        public static int voice_asset_clone_ready_reference = 2131756489;

        public static int voice_asset_clone_ready_title = 2131756490;

        public static int voice_asset_clone_reference_hint = 2131756491;

        public static int voice_asset_clone_step_title = 2131756492;

        public static int voice_asset_clone_success = 2131756493;

        public static int voice_asset_clone_title = 2131756494;

        public static int voice_asset_cloned_library_desc = 2131756495;

        public static int voice_asset_cloned_library_title = 2131756496;

        public static int voice_asset_duration_value = 2131756497;

        public static int voice_asset_empty_binding_desc = 2131756498;

        public static int voice_asset_empty_binding_title = 2131756499;

        public static int voice_asset_empty_reference_desc = 2131756500;

        public static int voice_asset_empty_reference_title = 2131756501;

        public static int voice_asset_error_dialog_title = 2131756502;

        public static int voice_asset_face_clone = 2131756503;

        public static int voice_asset_face_import = 2131756504;

        public static int voice_asset_face_manage = 2131756505;

        public static int voice_asset_face_overview = 2131756506;

        public static int voice_asset_flow_desc = 2131756507;

        public static int voice_asset_flow_title = 2131756508;

        public static int voice_asset_hide_details_action = 2131756509;

        public static int voice_asset_import_action = 2131756510;

        public static int voice_asset_import_desc = 2131756511;

        public static int voice_asset_import_step_title = 2131756512;

        public static int voice_asset_import_success = 2131756513;

        public static int voice_asset_import_title = 2131756514;

        public static int voice_asset_latest_clip_title = 2131756515;

        public static int voice_asset_local_path_value = 2131756516;

        public static int voice_asset_manage_cloned = 2131756517;

        public static int voice_asset_manage_references = 2131756518;

        public static int voice_asset_manage_title = 2131756519;

        public static int voice_asset_metric_clips = 2131756520;

        public static int voice_asset_metric_cloned_voices = 2131756521;

        public static int voice_asset_metric_reference_sets = 2131756522;

        public static int voice_asset_name_field = 2131756523;

        public static int voice_asset_no_cloned_voices = 2131756524;

        public static int voice_asset_origin_value = 2131756525;

        public static int voice_asset_overview_desc = 2131756526;

        public static int voice_asset_pick_audio_action = 2131756527;

        public static int voice_asset_provider_model_field = 2131756528;

        public static int voice_asset_reference_audio_field = 2131756529;

        public static int voice_asset_reference_library_desc = 2131756530;

        public static int voice_asset_reference_library_title = 2131756531;

        public static int voice_asset_reference_removed = 2131756532;

        public static int voice_asset_remove_clip_action = 2131756533;

        public static int voice_asset_rename_action = 2131756534;

        public static int voice_asset_sample_rate_value = 2131756535;

        public static int voice_asset_selected_audio = 2131756536;

        public static int voice_asset_selected_audio_label = 2131756537;

        public static int voice_asset_show_details_action = 2131756538;

        public static int voice_asset_total_duration_value = 2131756539;

        public static int web_search_prompt_direct_delivery_status_failed = 2131756540;

        public static int web_search_prompt_direct_delivery_status_sent = 2131756541;

        public static int web_search_prompt_news_direct_delivery_commentary = 2131756542;

        public static int web_search_prompt_news_guidance = 2131756543;

        public static int web_search_prompt_realtime_guidance = 2131756544;

        public static int web_search_prompt_weather_guidance = 2131756545;
    }

    public static final class xml {
        private xml() {
        }

        public static int network_security_config = 2131951616;

        public static int update_file_paths = 2131951617;
    }
}
