package com.elverel.android.core.runtime.audio

import org.junit.Assert.assertEquals
import org.junit.Test

class TtsStyleHintResolverTest {
    @Test
    fun highestPriorityCueWinsAndNoCueGivesEmptyHints() {
        // 开心 (priority 110) and 温柔 (priority 120): the gentle mapping wins although it comes later in the text
        val hints = resolveTtsStyleHints("开心地、温柔地说晚安")
        assertEquals("a warm, gentle, soft tone", hints.openAiInstruction)
        assertEquals("温柔轻柔、语气放软", hints.dashScopeInstruction)
        assertEquals("neutral", hints.miniMaxEmotion)

        assertEquals(TtsStyleHints(), resolveTtsStyleHints("plain words"))
    }
}
