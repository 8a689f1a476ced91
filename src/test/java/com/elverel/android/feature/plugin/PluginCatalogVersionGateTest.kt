/*
 * Checks that the catalog version gate compares host versions part by part as numbers and rejects
 * a protocol mismatch.
 */
package com.elverel.android.feature.plugin

import com.elverel.android.feature.plugin.data.pluginCatalogVersionGate
import com.elverel.android.model.plugin.PluginCatalogVersion
import org.junit.Assert.assertEquals
import org.junit.Test

class PluginCatalogVersionGateTest {
    @Test
    fun hostBoundsCompareNumericallyAndTheProtocolMustMatch() {
        val version = PluginCatalogVersion("1.0.0", "p.zip", protocolVersion = 2, minHostVersion = "1.9.0", maxHostVersion = "1.10.2")
        // As numbers 1.10.0 lies between 1.9.0 and 1.10.2, though as text '1.10.0' sorts before
        // '1.9.0'; 1.8.9 is below the minimum and 1.10.3 above the maximum.
        assertEquals(true, pluginCatalogVersionGate.evaluate(version, "1.10.0").installable)
        assertEquals("host version too old", pluginCatalogVersionGate.evaluate(version, "1.8.9").reason)
        assertEquals("host version too new", pluginCatalogVersionGate.evaluate(version, "1.10.3").reason)
        assertEquals("unsupported protocol", pluginCatalogVersionGate.evaluate(version.copy(protocolVersion = 1), "1.10.0").reason)
    }
}
