package com.elverel.android.feature.resource.domain

/**
 * The resource center (MCP servers, skills, tools) as a config reaches it. Its members come with
 * the resource center; the config view model only holds it.
 */
interface ResourceCenterPort
