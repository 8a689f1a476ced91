package com.elverel.android.ui.app

/** 二级页顶栏声明。 */
internal sealed interface SecondaryTopBarSpec {
    /** 子页面：标题与返回。 */
    data class SubPage(
        val title: String,
        val onBack: () -> Unit,
    ) : SecondaryTopBarSpec

    /** 配置详情：配置名称、当前区块标题、返回与区块切换。 */
    data class ConfigDetail(
        val profileName: String,
        val currentSectionTitle: String,
        val onBack: () -> Unit,
        val onOpenSections: () -> Unit,
    ) : SecondaryTopBarSpec
}
