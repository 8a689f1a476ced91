package com.elverel.android.ui.navigation

/**
 * 导航动效 token —— 集中维护的时长常量。
 *
 * 所有路由切换、按钮反馈、列表滚动等时长统一在此维护，
 * 禁止在页面或导航文件中散落魔法数字。
 */
object AppMotionTokens {
    /** 二级页面 push 切换时长 */
    const val routePushMillis: Int = 260

    /** pop 切换时长（比 push 略短） */
    const val routePopMillis: Int = 220

    /** 滑动距离分母：offset = fullWidth / divisor */
    const val routeSlideDivisor: Int = 6

    /** 一级页面淡入时长 */
    const val routeFadeMillis: Int = 140

    /** 交叉淡入淡出时长 */
    const val routeCrossfadeMillis: Int = 180

    /** 录音脉冲动画周期 */
    const val recordingPulseMillis: Int = 900

    /** 列表滚动动画时长 */
    const val listScrollMillis: Int = 280

    /** 底部栏切换时长 */
    const val bottomNavSwitchMillis: Int = 120

    /** 语音按钮脉冲动画周期 */
    const val voiceButtonPulseMillis: Int = 620
}
