/*
 * Binds an existing account to WeChat login. bind checks that account and password are filled,
 * reads the stored "unionid" and sends all three through loginWechat. The request is wrapped in
 * NoticeRepository's loading transform and a ChainFlow of response mapping, exception mapping and
 * error handlers. On success the returned token is saved and the index screen replaces this one;
 * on failure a toast reports it.
 */
package com.app.features.login

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import com.app.library.remote.data.api.ApiStrategy
import com.app.library.remote.data.model.DataObjectModel
import com.app.library.remote.data.model.bean.LoginResponseBean
import com.google.android.material.appbar.AppBarLayout
import com.hgsoft.log.LogUtil
import app.base.BaseActivity
import app.login.R
import app.net.rx.flatmap.ChainFlow
import app.navigation.NavigationIntents
import app.notice.NoticeRepository
import app.remote.error.ActivityErrorHandler
import app.remote.error.ApiException
import app.remote.error.ExceptionMapper
import app.remote.error.LogErrorHandler
import app.remote.error.ResponseMapper
import app.util.ToastUtil
import app.net.params.RequestParams
import com.client.library.data.local.prefs.PrefsManager
import com.client.library.data.local.auth.AuthTokenHolder
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.activity_bind_wechat.*

class BindWechatActivity : BaseActivity() {

    private var toolbar: Toolbar? = null
    private var appBarLayout: AppBarLayout? = null
    private var titleView: AppCompatTextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bind_wechat)
        toolbar = findViewById(R.id.common_toolbar)
        setToolbar(toolbar!!)
        appBarLayout = findViewById(R.id.abl_layout)
        titleView = findViewById(R.id.tv_title)
        appBarLayout?.setVisibility(View.VISIBLE)

        titleView?.text="账户绑定"
    }


    /**
     *绑定账号
     */

    fun bind(view: View) {
        // ifFinish stays true when a field is empty, so the request is skipped after the toast.
        // The account is checked before the password.
        var ifFinish = true
        if (TextUtils.isEmpty(ed_account.text))
            ToastUtil.show("请输入账户")
        else if (TextUtils.isEmpty(ed_password.text))
            ToastUtil.show("请输入密码")
        else
            ifFinish = false
        if (ifFinish) {
            return
        }
        // If no unionid was stored, an empty string is sent.
        var union =  PrefsManager.getInstance().prefs.getString("unionid", "")
        LogUtil.e("union:"+union)

        NoticeRepository.getInstance().applyLoadingTransform(
            this,
            ApiStrategy.getInstance().provideApiService(this)
                .loginWechat(RequestParams().apply {
                    // The username is trimmed, but the password is sent exactly as typed.
                    this.put("username", ed_account.text.toString().trim())
                    this.put("password", ed_password.text.toString())
                }, union)
                .compose(
                    ChainFlow(
                        ResponseMapper,
                        ExceptionMapper,
                        ActivityErrorHandler(this),
                        LogErrorHandler
                    )
                )
        ).subscribe(object : Observer<Any> {
            override fun onSubscribe(d: Disposable) {

            }

            override fun onNext(t: Any) {
                // onNext assumes the mapped value is a DataObjectModel carrying a
                // LoginResponseBean.
                val it = t as DataObjectModel<LoginResponseBean>
                LogUtil.e("登录成功")
                // The token is kept both in preferences, which outlive the process, and in
                // AuthTokenHolder for the running process.
                PrefsManager.getInstance().prefs.putString("access_token", it.data.token)
                AuthTokenHolder.accessToken = it.data.token
                // Passes the index intent to toStartNewAtcityThisFinish.
                this@BindWechatActivity.toStartNewAtcityThisFinish(NavigationIntents.createIndexIntent(this@BindWechatActivity))
            }

            override fun onError(e: Throwable) {
                LogUtil.e("登录失败")
                // Server-reported errors show their errorMessage after the prefix; any other
                // failure shows the prefix alone.
                if (e is ApiException.ServerCallBackError)
                    ToastUtil.show("绑定失败:"+e.errorMessage)
                else
                    ToastUtil.show("绑定失败")
                e.printStackTrace()
            }

            override fun onComplete() {
            }
        })

    }
}
