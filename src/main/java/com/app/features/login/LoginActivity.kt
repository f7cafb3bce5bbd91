/*
 * Hosts the login screen under a white toolbar. It inflates activity_login, installs the common
 * toolbar, shows the app bar and draws the title in black.
 */
package com.app.features.login

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.google.android.material.appbar.AppBarLayout
import app.base.BaseActivity
import app.login.R
import app.util.StatusBarUtil

class LoginActivity : BaseActivity() {
    private var toolbar: Toolbar? = null
    private var appBarLayout:AppBarLayout? = null
    private var titleView: AppCompatTextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        toolbar = findViewById(R.id.common_toolbar)
        setToolbar(toolbar!!)
        appBarLayout = findViewById(R.id.abl_layout)
        titleView = findViewById(R.id.tv_title)
        appBarLayout?.visibility = View.VISIBLE
        // Clearing the navigation icon leaves the toolbar without a navigation button. The status
        // bar is tinted the same white as the toolbar.
        toolbar?.navigationIcon = null
        toolbar?.setBackgroundColor(ContextCompat.getColor(this,R.color.color_ffffff))
        titleView?.setTextColor(ContextCompat.getColor(this,R.color.color_000000))
        StatusBarUtil.setStatusBarColor(this,ContextCompat.getColor(this,R.color.color_ffffff))
    }
}
