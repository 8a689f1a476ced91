package com.elverel.android.ui.config.detail

/**
 * The sections of the config detail page, in page order; the section drawer scrolls to a section by
 * its index in this list. The names follow the `config_section_*` strings.
 */
enum class ConfigSection {
    ModelSettings,
    SpeechSettings,
    StreamingSettings,
    ContextStrategy,
    Session,
    Reply,
    Keyword,
    Whitelist,
    Admin,
    IgnorePermission,
    RateLimit,
    Wake,
    Search,
    KnowledgeBase,
    RuntimeHelpers,
    Automation,
    Geofence,
    Advanced,
}
