/*
 * Main screen shell. onCreate inflates the layout, sets up the toolbar and passes the bottom
 * navigation's selections, together with the NavHostFragment's controller, to
 * IndexNavigationListener. applyBlueStyle, applyWhiteStyle and setAppBarVisibility are public and
 * can be called at any time after onCreate.
 */
package com.app.features.index

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.NavHostFragment
import app.base.BaseActivity
import app.core.module.main.R
import app.features.index.callbacks.IndexNavigationListener
import app.util.StatusBarUtil
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomnavigation.BottomNavigationView

/**
 * 首页框架：标题栏、页面容器和底部导航（首页、地图、服务、消息、我的）
 */
class IndexActivity : BaseActivity() {
    private var toolbar: Toolbar? = null
    private var appBarLayout: AppBarLayout? = null
    var titleView: AppCompatTextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_index)
        toolbar = findViewById(R.id.common_toolbar)
        // The layout must contain common_toolbar, or the !! throws here.
        setToolbar(toolbar!!)
        appBarLayout = findViewById(R.id.abl_layout)
        titleView = findViewById(R.id.tv_title)
        toolbar?.navigationIcon = null
        // 底部导航切换页面，并按页面切换标题和样式
        val navController = (supportFragmentManager.findFragmentById(R.id.index_nav_host) as NavHostFragment).navController
        findViewById<BottomNavigationView>(R.id.bnv_index)
            .setOnNavigationItemSelectedListener(IndexNavigationListener(this, navController))
        // 起始页是首页：蓝色样式，不显示标题栏
        applyBlueStyle()
        setAppBarVisibility(View.GONE)
    }

    /**
     * Gives the toolbar and status bar color_0088FE and the title white text. The colors are
     * resolved on every call, so the two styles can alternate freely.
     */
    fun applyBlueStyle() {
        toolbar?.setBackgroundColor(ContextCompat.getColor(this, R.color.color_0088FE))
        titleView?.setTextColor(ContextCompat.getColor(this, R.color.color_ffffff))
        StatusBarUtil.setStatusBarColor(this, ContextCompat.getColor(this, R.color.color_0088FE))
    }

    /**
     * The same three steps as applyBlueStyle, with white bars and a black title.
     */
    fun applyWhiteStyle() {
        toolbar?.setBackgroundColor(ContextCompat.getColor(this, R.color.color_ffffff))
        titleView?.setTextColor(ContextCompat.getColor(this, R.color.color_000000))
        StatusBarUtil.setStatusBarColor(this, ContextCompat.getColor(this, R.color.color_ffffff))
    }

    fun setAppBarVisibility(visibility: Int) {
        appBarLayout?.visibility = visibility
    }
}
