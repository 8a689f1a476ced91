/*
 * Builds the enter, exit, pop-enter and pop-exit Compose transitions from the initial and target
 * route strings. Each function first checks isBottomNavigationSwitch and returns None on a match.
 * Otherwise it uses classifyNavigationMotionLevel to choose between a fade, no animation, or a
 * horizontal slide plus fade. Push paths use routePushMillis and pop paths use the shorter
 * routePopMillis. The object keeps no state, so calls can come in any order.
 */
package com.elverel.android.ui.navigation

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally

/**
 * 导航过渡动画工厂 —— enter/exit/pop-enter/pop-exit 的 transition 构造。
 *
 * 负责决定目标页是从右侧推入还是从左侧拉回，以及是否做 Fade 混合。
 * 底部栏切换时所有通道均无动画。
 */
object AppNavigationTransitions {
    /**
     * 普通 push 的 enter 过渡。
     * - 目标为一级路由时：仅 Fade In。
     * - 目标为二级路由时：水平滑入（width/6 视差）+ Fade。
     */
    fun enterTransition(
        initialRoute: String?,
        targetRoute: String?,
    ): EnterTransition {
        // Only the target's level decides the enter motion. With a 1080 px width, a non-top-level
        // target starts at 1080 / 6 = 180 px and slides in over 260 ms.
        val targetLevel = classifyNavigationMotionLevel(targetRoute)

        return when {
            // This is checked first, so a bottom-bar switch gets no animation even when the target
            // is TopLevel.
            isBottomNavigationSwitch(initialRoute, targetRoute) -> EnterTransition.None
            // A TopLevel target only fades in over 140 ms, with no slide.
            targetLevel == NavigationMotionLevel.TopLevel ->
                fadeIn(
                    animationSpec = tween(
                        durationMillis = AppMotionTokens.routeFadeMillis,
                    ),
                )
            else ->
                slideInHorizontally(
                    animationSpec = tween(
                        durationMillis = AppMotionTokens.routePushMillis,
                    ),
                    initialOffsetX = { fullWidth -> fullWidth / AppMotionTokens.routeSlideDivisor },
                ) + fadeIn(
                    animationSpec = tween(
                        durationMillis = AppMotionTokens.routePushMillis,
                    ),
                )
        }
    }

    /**
     * 普通 push 的 exit 过渡。
     * - 一级页面 → 二级页面：退场 None。
     * - 其余情况：向左滑出（width/12）+ Fade。
     */
    fun exitTransition(
        initialRoute: String?,
        targetRoute: String?,
    ): ExitTransition {
        val initialLevel = classifyNavigationMotionLevel(initialRoute)
        val targetLevel = classifyNavigationMotionLevel(targetRoute)

        return when {
            isBottomNavigationSwitch(initialRoute, targetRoute) -> ExitTransition.None
            // Going from a TopLevel page to a non-top-level one has no exit, so only the incoming
            // page moves. Every other pair slides left to -1080 / 12 = -90 px over 260 ms.
            initialLevel == NavigationMotionLevel.TopLevel &&
                targetLevel != NavigationMotionLevel.TopLevel -> ExitTransition.None
            else ->
                slideOutHorizontally(
                    animationSpec = tween(
                        durationMillis = AppMotionTokens.routePushMillis,
                    ),
                    targetOffsetX = { fullWidth -> -fullWidth / 12 },
                ) + fadeOut(
                    animationSpec = tween(
                        durationMillis = AppMotionTokens.routePushMillis,
                    ),
                )
        }
    }

    /**
     * pop 返回时的 enter 过渡（目标页从左侧滑回）。
     * - 返回一级页面：不做动效。
     * - 返回二级页面：从左侧滑回 + Fade。
     */
    fun popEnterTransition(
        initialRoute: String?,
        targetRoute: String?,
    ): EnterTransition {
        val targetLevel = classifyNavigationMotionLevel(targetRoute)

        return when {
            isBottomNavigationSwitch(initialRoute, targetRoute) -> EnterTransition.None
            // Returning to a TopLevel page shows it at once. Otherwise the page mirrors the push
            // enter from the left, starting at -180 px over 220 ms.
            targetLevel == NavigationMotionLevel.TopLevel ->
                EnterTransition.None
            else ->
                slideInHorizontally(
                    animationSpec = tween(
                        durationMillis = AppMotionTokens.routePopMillis,
                    ),
                    initialOffsetX = { fullWidth -> -fullWidth / AppMotionTokens.routeSlideDivisor },
                ) + fadeIn(
                    animationSpec = tween(
                        durationMillis = AppMotionTokens.routePopMillis,
                    ),
                )
        }
    }

    /**
     * pop 返回时的 exit 过渡（当前页滑回右侧后消失）。
     * 一级↔二级和二级↔二级都用同一组向右滑出 + Fade。
     */
    fun popExitTransition(
        initialRoute: String?,
        targetRoute: String?,
    ): ExitTransition =
        when {
            // Neither route's level is consulted, so apart from a bottom-bar switch the leaving
            // page always slides right to fullWidth / 6 and fades over 220 ms.
            isBottomNavigationSwitch(initialRoute, targetRoute) -> ExitTransition.None
            else ->
                slideOutHorizontally(
                    animationSpec = tween(
                        durationMillis = AppMotionTokens.routePopMillis,
                    ),
                    targetOffsetX = { fullWidth -> fullWidth / AppMotionTokens.routeSlideDivisor },
                ) + fadeOut(
                    animationSpec = tween(
                        durationMillis = AppMotionTokens.routePopMillis,
                    ),
                )
        }
}
