package com.elverel.android.data.db

import androidx.room.Embedded
import androidx.room.Relation

/**
 * One config_profiles row with the rows of its seven child tables, each matched on configId.
 */
data class ConfigAggregate(
    @Embedded val config: ConfigProfileEntity,
    @Relation(parentColumn = "id", entityColumn = "configId")
    val adminUids: List<ConfigAdminUidEntity>,
    @Relation(parentColumn = "id", entityColumn = "configId")
    val wakeWords: List<ConfigWakeWordEntity>,
    @Relation(parentColumn = "id", entityColumn = "configId")
    val whitelistEntries: List<ConfigWhitelistEntryEntity>,
    @Relation(parentColumn = "id", entityColumn = "configId")
    val keywordPatterns: List<ConfigKeywordPatternEntity>,
    @Relation(parentColumn = "id", entityColumn = "configId")
    val textRules: List<ConfigTextRuleEntity>,
    @Relation(parentColumn = "id", entityColumn = "configId")
    val mcpServers: List<ConfigMcpServerEntity>,
    @Relation(parentColumn = "id", entityColumn = "configId")
    val skills: List<ConfigSkillEntity>,
)
