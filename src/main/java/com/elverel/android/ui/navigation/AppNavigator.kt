package com.elverel.android.ui.navigation

import androidx.navigation.NavHostController
import androidx.navigation.NavGraph.Companion.findStartDestination

/**
 * 导航器门面 —— 封装 NavHostController 的实际导航调用。
 *
 * 目的地通过 [AppDestination] 引用，
 * 本对象只负责搬运跳转语义，不掌握业务判断。
 */
object AppNavigator {
    /**
     * 一级页面切换。
     *
     * 使用 saveState/restoreState 保留各 tab 内部的状态；
     * 同时 popUpTo 到 startDestination 防止累积回退栈。
     */
    fun openTopLevel(
        navController: NavHostController,
        destination: AppDestination,
    ) {
        navController.navigate(destination.route) {
            // Popping to the start destination keeps the back stack one tab deep, and saveState
            // stores the popped tabs' state for restoreState.
            popUpTo(navController.graph.findStartDestination().id) {
                saveState = true
            }
            // Re-selecting the current tab reuses its entry instead of stacking a copy.
            launchSingleTop = true
            restoreState = true
        }
    }

    /**
     * 以全新状态进入一级页面。
     *
     * 与 [openTopLevel] 不同，这里 saveState = false 且 restoreState = false，
     * 之前保存的状态不再恢复。
     */
    fun openTopLevelFresh(
        navController: NavHostController,
        destination: AppDestination,
    ) {
        navController.navigate(destination.route) {
            popUpTo(navController.graph.findStartDestination().id) {
                saveState = false
            }
            launchSingleTop = true
            // Nothing is saved or restored, so the tab is rebuilt from scratch.
            restoreState = false
        }
    }

    /** 二级页面跳转（push），携带完整路由（可能含参数） */
    fun open(
        navController: NavHostController,
        route: String,
    ) {
        navController.navigate(route)
    }

    /** 返回上一页（pop） */
    fun back(navController: NavHostController) {
        navController.popBackStack()
    }
}
