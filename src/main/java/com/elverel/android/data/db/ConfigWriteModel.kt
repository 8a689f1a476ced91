package com.elverel.android.data.db

/**
 * Groups one config row with the child rows that replaceAll writes for it.
 */
data class ConfigWriteModel(
    val config: ConfigProfileEntity,
    val adminUids: List<ConfigAdminUidEntity>,
    val wakeWords: List<ConfigWakeWordEntity>,
    val whitelistEntries: List<ConfigWhitelistEntryEntity>,
    val keywordPatterns: List<ConfigKeywordPatternEntity>,
    val textRules: List<ConfigTextRuleEntity>,
    val mcpServers: List<ConfigMcpServerEntity>,
    val skills: List<ConfigSkillEntity>,
)
