/*
 * Converts between the stored snapshot row and the in-memory snapshot model. The core and
 * extension values are encoded to strings with PluginConfigStorageJson and decoded back with the
 * same object.
 */
package com.elverel.android.data.db

import com.elverel.android.model.plugin.PluginConfigStorageJson
import com.elverel.android.model.plugin.PluginConfigStoreSnapshot

/**
 * The plugin id and update time are dropped on read because the model holds only the two value
 * sets.
 */
internal fun PluginConfigSnapshotEntity.toSnapshot(): PluginConfigStoreSnapshot {
    return PluginConfigStoreSnapshot(
        coreValues = PluginConfigStorageJson.decodeValues(coreConfigJson),
        extensionValues = PluginConfigStorageJson.decodeValues(extensionConfigJson),
    )
}

/**
 * The caller supplies pluginId and updatedAt because the snapshot model does not carry them.
 */
internal fun PluginConfigStoreSnapshot.toEntity(
    pluginId: String,
    updatedAt: Long,
): PluginConfigSnapshotEntity {
    return PluginConfigSnapshotEntity(
        pluginId = pluginId,
        coreConfigJson = PluginConfigStorageJson.encodeValues(coreValues),
        extensionConfigJson = PluginConfigStorageJson.encodeValues(extensionValues),
        updatedAt = updatedAt,
    )
}
