/*
 * Runs the account-and-password login screen and shrinks the logo while the soft keyboard is up.
 * While resumed, it listens to layout passes of cl_content_view and compares the window's visible
 * frame with the root height to tell whether the keyboard is open. It then animates iv_logo
 * between full size and zero, using the view's tag as the shrunk flag. Clicks arrive as throttled
 * RxBinding streams kept in compositeDisposable, and login results come back through
 * viewModel.loginLiveData.
 */
package com.app.features.login

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.os.IBinder
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.DecelerateInterpolator
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import app.base.BaseFragment
import app.event.EventObserver
import app.login.LoginClickObserver
import app.login.LoginResultHandler
import app.login.R
import app.login2.AccountLoginViewModel
import app.login2.LoginViewModelFactory
import app.notice.NoticeRepository
import app.util.ToastUtil
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import com.jakewharton.rxbinding3.view.clicks
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt
import unnamed.AccountLoginConsumer

class AccountLoginFragment :  BaseFragment(), ViewTreeObserver.OnGlobalLayoutListener {

    var windowToken: IBinder? = null
    var inputMethodManager: InputMethodManager? = null
    /**
     * True until the first keyboard-open layout after each onResume. That layout records the
     * logo's full size once, so later shrinks never overwrite it with a partly animated size.
     */
    private var logoAnimationPending = true
    // 键盘弹起前 logo 的完整尺寸，键盘收起时恢复到这个尺寸
    private var fullLogoHeight = 0
    private var fullLogoWidth = 0
    /**
     * The one animator allowed to drive iv_logo. A new animation cancels it first, so two
     * animators never write the logo's layout params at once.
     */
    private var logoAnimator: ValueAnimator? = null

    /**
     * Built by LoginViewModelFactory from the fragment's context and the NoticeRepository
     * singleton, and created on first access of viewModel.
     */
    private val viewModelLazy = viewModels<AccountLoginViewModel>(){
        LoginViewModelFactory(requireContext(), NoticeRepository.getInstance())
    }
    val viewModel: AccountLoginViewModel
        get() = viewModelLazy.value

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val loginClickObserver = LoginResultHandler(this)
        // Observed with viewLifecycleOwner, so the observer goes away with the view and is
        // registered again for each new view.
        viewModel.loginLiveData.observe(viewLifecycleOwner, EventObserver(loginClickObserver))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_account_login, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops a running animation, because its update listener calls requireView(), which throws
        // once the view is gone.
        logoAnimator?.cancel()
    }

    override fun releaseResources() {
    }

    /**
     * Called on every layout pass while resumed, so it must act only when the keyboard state
     * flips. The tag check on iv_logo makes repeated passes in the same state do nothing.
     */
    override fun onGlobalLayout() {
        val visibleDisplayFrame = Rect()
        requireView().findViewById<ConstraintLayout>(R.id.cl_content_view).getWindowVisibleDisplayFrame(visibleDisplayFrame)
        // A difference of more than 200 pixels counts as the keyboard being open. Example: root
        // 2000 and visible bottom 1200 gives 800, so the logo shrinks; a bottom of 1960 gives 40,
        // so a shrunk logo grows back.
        val heightDiff = requireView().findViewById<ConstraintLayout>(R.id.cl_content_view).rootView.height - visibleDisplayFrame.bottom

        // 键盘弹起
        if (heightDiff > 200 && requireView().findViewById<AppCompatImageView>(R.id.iv_logo).tag == null) {
            // The shrink starts from the logo's current size, which may be partial if a grow
            // animation was cut short.
            val logoHeight = requireView().findViewById<AppCompatImageView>(R.id.iv_logo).height
            val logoWidth = requireView().findViewById<AppCompatImageView>(R.id.iv_logo).width

            if (logoAnimationPending) {
                logoAnimationPending = false
                fullLogoHeight = logoHeight
                fullLogoWidth = logoWidth
            }

            // Marks the logo as shrunk before the animation runs, so the next layout pass does not
            // start a second shrink.
            requireView().findViewById<AppCompatImageView>(R.id.iv_logo).tag = true
            val animator = ValueAnimator.ofFloat(1F, 0F)
            animator.run {
                duration = 400
                interpolator = DecelerateInterpolator()
                addUpdateListener {
                    val value = it.animatedValue as Float
                    val layoutParams = requireView().findViewById<AppCompatImageView>(R.id.iv_logo).layoutParams
                    // Size and alpha scale together. For a 300 by 200 logo, a value of 0.5 gives
                    // 150 by 100 at half opacity.
                    layoutParams.height = (logoHeight * value).roundToInt()
                    layoutParams.width = (logoWidth * value).roundToInt()
                    requireView().findViewById<AppCompatImageView>(R.id.iv_logo).requestLayout()
                    requireView().findViewById<AppCompatImageView>(R.id.iv_logo).alpha = value
                }
                logoAnimator?.cancel()
                logoAnimator = this

            }
            animator.start()
        }
        // 键盘收起
        else if (heightDiff <= 200 && requireView().findViewById<AppCompatImageView>(R.id.iv_logo).tag != null) {
            // Grows back to the saved full size rather than the current size, since the shrunk
            // logo measures zero.
            val logoHeight = fullLogoHeight
            val logoWidth = fullLogoWidth

            requireView().findViewById<AppCompatImageView>(R.id.iv_logo).tag = null
            val animator = ValueAnimator.ofFloat(0F, 1F)
            animator.run {
                duration = 400
                interpolator = DecelerateInterpolator()
                addUpdateListener {
                    val value = it.animatedValue as Float
                    val layoutParams = requireView().findViewById<AppCompatImageView>(R.id.iv_logo).layoutParams
                    layoutParams.height = (logoHeight * value).roundToInt()
                    layoutParams.width = (logoWidth * value).roundToInt()
                    requireView().findViewById<AppCompatImageView>(R.id.iv_logo).requestLayout()
                    requireView().findViewById<AppCompatImageView>(R.id.iv_logo).alpha = value
                }
                logoAnimator?.cancel()
                logoAnimator = this

            }
            animator.start()
        }
    }

    override fun onPause() {
        super.onPause()

        // The keyboard is hidden only when some view in the activity has focus, because that
        // view's window token is what hideKeyboard receives.
        if (requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) != null) {
            if (requireActivity().currentFocus?.windowToken != null) {
                windowToken = requireActivity().currentFocus?.windowToken
                inputMethodManager = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                viewModel.hideKeyboard(inputMethodManager, windowToken)
            }
        }
        // The listener is removed on pause and added again in onResume, so layouts are watched
        // only while resumed.
        requireView().findViewById<ConstraintLayout>(R.id.cl_content_view).viewTreeObserver.removeOnGlobalLayoutListener(this)
    }

    override fun onResume() {
        super.onResume()
        logoAnimationPending = true
        requireView().findViewById<ConstraintLayout>(R.id.cl_content_view).viewTreeObserver.addOnGlobalLayoutListener(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // 视图模型比 Activity 活得久（如旋转屏幕），每次创建视图时换成当前的 Activity
        viewModel.context = requireActivity()
        // Each click stream uses throttleFirst with one second, so only the first click in each
        // one-second window reaches its subscriber.
        val accountLoginObserver = LoginClickObserver<Unit>(this)
        compositeDisposable.add(
            requireView().findViewById<MaterialButton>(R.id.btn_login).clicks().throttleFirst(1, TimeUnit.SECONDS).subscribe(accountLoginObserver)
        )

        // 点击屏幕空白区域收起键盘
        val spaceObserver = Consumer<Any> {
            if (requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) != null) {
                if (requireActivity().currentFocus?.windowToken != null) {
                    windowToken = requireActivity().currentFocus?.windowToken
                    inputMethodManager = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    viewModel.hideKeyboard(inputMethodManager, windowToken)
                }
            }
        }
        // Taps on the content area itself hide the keyboard the same way onPause does.
        compositeDisposable.add(
            requireView().findViewById<ConstraintLayout>(R.id.cl_content_view).clicks().throttleFirst(1, TimeUnit.SECONDS).subscribe(spaceObserver)
        )

        // 忘记密码点击
        compositeDisposable.add(
            requireView().findViewById<MaterialTextView>(R.id.tv_forget_password).clicks().throttleFirst(1, TimeUnit.SECONDS).subscribe(AccountLoginConsumer(1, this))
        )

        // 手机登录点击
        compositeDisposable.add(
            requireView().findViewById<AppCompatImageView>(R.id.iv_phone_login).clicks().throttleFirst(1, TimeUnit.SECONDS).subscribe(AccountLoginConsumer(2, this))
        )

        // 微信登录点击
        compositeDisposable.add(
            requireView().findViewById<AppCompatImageView>(R.id.iv_wechat_login).clicks().throttleFirst(1, TimeUnit.SECONDS).subscribe(AccountLoginConsumer(3, this))
        )
    }

    // 校验登录参数, 返回校验结果
    companion object {
        /**
         * Checks the account field before the password field, so at most one toast appears. It
         * returns true only when both fields hold text, and text of only spaces counts as filled.
         */
        fun AccountLoginFragment.validateLoginInput(): Boolean {
            var success = false
            if (TextUtils.isEmpty(requireView().findViewById<AppCompatEditText>(R.id.ed_account).text))
                ToastUtil.show("请输入账户")
            else if (TextUtils.isEmpty(requireView().findViewById<AppCompatEditText>(R.id.ed_password).text))
                ToastUtil.show("请输入密码")
            else
                success = true
            return success
        }

        // 发送微信登录授权请求
        fun AccountLoginFragment.sendWechatAuth(iwxApi: IWXAPI) {
            // If the WeChat client is not installed, only a toast is shown and no request is sent.
            if (!iwxApi.isWXAppInstalled)
                ToastUtil.show("您还未安装微信客户端！")
            else {
                // Builds a SendAuth request for the snsapi_userinfo scope with a fixed state
                // string and hands it to the IWXAPI passed in.
                val req = SendAuth.Req()
                req.scope = "snsapi_userinfo"
                req.state = "wechat_sdk_demo_test"
                iwxApi.sendReq(req)
            }
        }
    }
}
