/*
 * Shows three guide pages in a ViewPager with a row of dot indicators, then opens either the login
 * or the index screen, depending on whether the stored token is empty. onCreate inflates the pages
 * and binds one dot per page. PageChangeListener rebinds each page's heading and button when it is
 * selected, plus the agreement checkbox and links on the last page. currentPage records which dot
 * is enabled, and updateDots swaps the enabled state between the old and new index. Back presses
 * do nothing, so leaving goes through a page button.
 */
package com.app

import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager
import com.client.library.data.local.auth.AuthTokenHolder
import app.main.ListPagerAdapter
import app.navigation.NavigationIntents
import app.util.ToastUtil
import com.app.hgsoft.smart.road.R
import com.google.android.material.button.MaterialButton

class WelcomeGuideActivity : AppCompatActivity() {
    private lateinit var viewPager: ViewPager
    private lateinit var pagerAdapter: ListPagerAdapter
    /**
     * Nullable list handed to ListPagerAdapter and filled with one inflated view per entry of
     * guideLayouts.
     */
    private var pageViews: MutableList<View>? = null
    private val guideLayouts = intArrayOf(
        R.layout.guide_view_one,
        R.layout.guide_view_two,
        R.layout.guide_view_three
    )
    /**
     * Index of the page whose dot is enabled; 0 matches dot 0, the only dot left enabled in
     * onCreate.
     */
    private var currentPage = 0

    private lateinit var dotViews: Array<ImageView?>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_welcome_guide)
        pageViews = ArrayList()
        // 每加载一个引导页后，都重新设置适配器、监听器和索引圆点
        for (guideLayout in guideLayouts) {
            // No parent is passed, so the view is not attached here; the adapter shows it later.
            val view = LayoutInflater.from(this).inflate(guideLayout, null)
            pageViews?.add(view)
            pagerAdapter = ListPagerAdapter(pageViews)
            viewPager = findViewById(R.id.vp_guide)
            viewPager.setAdapter(pagerAdapter)
            viewPager.addOnPageChangeListener(PageChangeListener())

            // Rebuilt on every pass. R.id.ll needs at least guideLayouts.size ImageView
            // children, or the cast below throws.
            dotViews = arrayOfNulls<ImageView>(guideLayouts.size)

            // 初始化索引圆点
            for (i in dotViews.indices) {
                dotViews[i] = this.findViewById<LinearLayout>(R.id.ll).getChildAt(i) as ImageView
                if (i != 0) {
                    dotViews[i]!!.setEnabled(false)
                }
                // 设置索引圆点的点击事件
                dotViews[i]!!.setOnClickListener { goToPage(it.tag as Int) }
                // The tag holds the dot's index, which the click listener above reads back, e.g.
                // tapping the third dot calls goToPage(2).
                dotViews[i]!!.setTag(i)
            }
        }
    }

    // ViewPager 页面改变时的监听器
    inner class PageChangeListener : ViewPager.OnPageChangeListener {
        /**
         * Views are looked up through the whole activity, so each page's ids must be distinct for
         * the right button and text to be bound.
         */
        override fun onPageSelected(position: Int) {
            // 更新当前页码，启用或禁用相应的索引圆点
            updateDots(position)
            if(position == 0) {
                val jmpBtn = findViewById<MaterialButton>(R.id.btn_guide_jumppass_one)
                var tvText = findViewById<TextView>(R.id.tv_guide_one)

                setHighlightedText("运行监测", tvText)

                jmpBtn.setOnClickListener {
                    openNextScreen()
                }
            }
            if(position == 1) {
                val jmpBtn = findViewById<MaterialButton>(R.id.btn_guide_jumppass_two)
                var tvText = findViewById<TextView>(R.id.tv_guide_two)
                setHighlightedText("运维管理", tvText)
                jmpBtn.setOnClickListener {
                    openNextScreen()
                }
            }

            if(position == 2) {
                val jmpBtn = findViewById<MaterialButton>(R.id.btn_guide_enter)
                var tvText = findViewById<TextView>(R.id.tv_guide_three)
                var checkBox = findViewById<CheckBox>(com.hgsoft.log.R.id.checkbox)

                val tvUserAgreement = findViewById<TextView>(R.id.tv_user_agreement)
                val tvSecretAgreement = findViewById<TextView>(R.id.tv_secret_agreement)
                setHighlightedText("稽查校核", tvText)
                jmpBtn.setOnClickListener {

                    // Entering requires the agreement checkbox to be ticked; otherwise a toast is
                    // shown and the page stays.
                    if(checkBox.isChecked){
                        openNextScreen()
                    }else{
                        ToastUtil.show("请先同意用户协议和隐私保护政策")
                    }
                }

                tvUserAgreement.setOnClickListener {
                    startActivity(NavigationIntents.createWebViewIntent(this@WelcomeGuideActivity, "https://app.example/monitor-mobile-api/maintain/service_rule.html"))
                }

                tvSecretAgreement.setOnClickListener {
                    startActivity(NavigationIntents.createWebViewIntent(this@WelcomeGuideActivity, "https://app.example/monitor-mobile-api/maintain/mine_about_privacy.html"))
                }


            }
        }

        //滚动事件
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            // Rebinds page one while scrolling, so its button works even before any selection
            // event reaches onPageSelected.
            if(position == 0) {
                val jmpBtn = findViewById<MaterialButton>(R.id.btn_guide_jumppass_one)
                var tvText = findViewById<TextView>(R.id.tv_guide_one)

                setHighlightedText("运行监测", tvText)

                jmpBtn.setOnClickListener {
                    openNextScreen()
                }
            }
        }
        override fun onPageScrollStateChanged(state: Int) {
        }
    }

    // 更新当前页码，启用或禁用相应的索引圆点
    private fun updateDots(index: Int) {
        if(index < 0|| index > guideLayouts.size){
            return
        }
        // Selecting the page already marked changes nothing, so the enabled dot is never disabled
        // by mistake.
        if(this.currentPage ==  index){
            return
        }
        // Moving from page 0 to 2 enables dot 2, disables dot 0 and sets currentPage to 2.
        dotViews[index]!!.setEnabled(true)
        dotViews[this.currentPage]!!.setEnabled(false)
        this.currentPage = index
    }
    private fun goToPage(page: Int) {
        // Ignores indices outside the page range, e.g. 3 with three guide layouts.
        if(page < 0|| page >= guideLayouts.size){
            return
        }
        viewPager.setCurrentItem(page)
    }

    private fun openNextScreen() {
        // A null or empty token opens login; any other token opens the index screen. Both intents
        // are limited to this app's package.
        if (TextUtils.isEmpty(AuthTokenHolder.token)) {
            startActivity(Intent("com.app.features.login.open").setPackage(packageName))
        } else {
            startActivity(Intent("com.app.features.index.open").setPackage(packageName))
        }
        // Finishing removes the guide, so pressing back on the next screen does not return here.
        finish() // 关闭当前页面
    }
    override fun onBackPressed() {
        // 禁用返回按钮，不执行任何操作
    }

    // 使用自定义方法设置局部文本高亮
    private fun setHighlightedText(highlightedText: String, tv: TextView) {
        val spannableString = SpannableString(highlightedText)
        val highlightColor = resources.getColor(com.app.features.webview.R.color.color_0088FE)
        val highlightSpan = ForegroundColorSpan(highlightColor)
        // Only the first two characters get the colour, so the text must be at least two
        // characters long or setSpan throws.
        spannableString.setSpan(highlightSpan, 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        tv.text = spannableString
    }
}
