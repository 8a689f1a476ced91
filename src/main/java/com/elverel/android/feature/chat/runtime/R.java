package com.elverel.android.feature.chat.runtime;

/**
 * R class for feature:chat:runtime module.
 */
public final class R {
    private R() {}

    public static final class string {
        public static int bot_command_help_version = 2131755173;

        public static int bot_command_unsupported = 2131755217;

        public static int bot_command_reset = 2131755194;

        public static int bot_command_desc_help = 2131755154;

        public static int bot_command_desc_reset = 2131755163;

        public static int bot_command_desc_stop_current = 2131755166;

        public static int bot_command_desc_stop_named = 2131755167;

        public static int bot_command_desc_sid = 2131755164;

        public static int bot_command_empty_agent_list = 2131755172;

        public static int bot_command_agent_summary_current = 2131755148;

        public static int bot_command_agent_summary_count = 2131755147;

        public static int bot_command_desc_ls = 2131755156;

        public static int bot_command_desc_new = 2131755158;

        public static int bot_command_desc_switch = 2131755169;

        public static int bot_command_desc_rename = 2131755162;

        public static int bot_command_desc_del = 2131755151;

        public static int bot_command_desc_start_named = 2131755165;

        public static int bot_command_desc_agent = 2131755150;

        public static int bot_command_desc_persona = 2131755160;

        public static int bot_command_desc_llm = 2131755155;

        public static int bot_command_desc_provider = 2131755161;

        public static int bot_command_desc_model = 2131755157;

        public static int bot_command_desc_stt = 2131755168;

        public static int bot_command_desc_tts = 2131755170;

        public static int bot_command_desc_dwl = 2131755153;

        public static int bot_command_desc_wl = 2131755171;

        public static int bot_command_desc_op = 2131755159;

        public static int bot_command_desc_deop = 2131755152;

        public static int bot_command_session_renamed = 2131755205;

        public static int bot_command_session_index_not_found = 2131755204;

        public static int bot_command_provider_switched = 2131755193;

        public static int bot_command_provider_not_found = 2131755188;

        public static int bot_command_api_key_updated = 2131755149;

        public static int bot_command_model_updated = 2131755176;

        public static int bot_command_stt_enabled = 2131755214;

        public static int bot_command_stt_disabled = 2131755213;

        public static int bot_command_tts_enabled = 2131755216;

        public static int bot_command_tts_disabled = 2131755215;

        public static int bot_command_whitelist_added = 2131755218;

        public static int bot_command_whitelist_removed = 2131755219;

        public static int bot_command_admin_granted = 2131755142;

        public static int bot_command_admin_revoked = 2131755143;

        public static int bot_command_sid_session_source_info = 2131755211;

        public static int bot_command_sid_bot_id = 2131755207;

        public static int bot_command_sid_session_id = 2131755210;

        public static int bot_command_sid_message_type = 2131755209;

        public static int bot_command_sid_uid_na = 2131755212;

        public static int bot_command_sid_footer = 2131755208;

        public static int bot_command_agent_started = 2131755145;

        public static int bot_command_agent_stopped = 2131755146;

        public static int bot_command_agent_list_item = 2131755144;

        public static int bot_command_provider_summary_current = 2131755190;

        public static int bot_command_provider_summary_current_suffix = 2131755191;

        public static int bot_command_provider_summary_available = 2131755189;

        public static int bot_command_provider_summary_none = 2131755192;

        public static int bot_command_session_switched = 2131755206;

        public static int bot_command_session_created = 2131755202;

        public static int bot_command_session_deleted = 2131755203;

        public static int bot_command_persona_current_suffix = 2131755179;

        public static int bot_command_persona_available = 2131755178;

        public static int bot_command_persona_none = 2131755184;

        public static int bot_command_persona_switched = 2131755186;

        public static int bot_command_llm_enabled = 2131755175;

        public static int bot_command_llm_disabled = 2131755174;

        public static int bot_command_persona_view = 2131755187;

        public static int bot_command_persona_not_found = 2131755185;

        public static int bot_command_no_active_provider = 2131755177;

        public static int bot_command_persona_help_title = 2131755182;

        public static int bot_command_persona_help_list = 2131755180;

        public static int bot_command_persona_help_switch = 2131755181;

        public static int bot_command_persona_help_view = 2131755183;

        public static int bot_command_section_builtin = 2131755196;

        public static int bot_command_section_conversation = 2131755197;

        public static int bot_command_section_persona = 2131755198;

        public static int bot_command_section_provider = 2131755199;

        public static int bot_command_section_voice = 2131755200;

        public static int bot_command_section_whitelist = 2131755201;

        public static int bot_command_section_admin = 2131755195;

        public static int chat_request_failed_prefix = 2131755288;

        public static int chat_no_provider_selected = 2131755279;

        public static int chat_plugin_command_suspended = 2131755283;

        public static int chat_plugin_command_runtime_failed = 2131755282;

        private string() {}
    }
}
