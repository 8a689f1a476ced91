/*
 * Maps short Api names onto the operable runtime interfaces; an alias is the same type, not a
 * wrapper, so both names are interchangeable.
 */
package com.elverel.android.feature.plugin.runtime

typealias PluginLogApi = PluginOperableLogger
typealias PluginGroupApi = PluginOperableGroupApi
typealias PluginConfigApi = PluginOperableConfigAccessor
typealias PluginDbApi = PluginOperableDatabase
typealias PluginScheduleApi = PluginOperableScheduler
typealias PluginUserApi = PluginOperableUserResolver
typealias PluginMediaApi = PluginOperableMediaApi
typealias PluginResourceApi = PluginOperableResourceApi
/**
 * Same type as PluginScheduleApi above.
 */
typealias PluginSchedulerApi = PluginOperableScheduler
