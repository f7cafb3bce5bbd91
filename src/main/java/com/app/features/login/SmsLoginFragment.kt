/*
 * Drives an SMS login screen. Throttled click streams from the get-code text, the login button,
 * the content area and two login icons go to SmsLoginAction or SmsLoginConsumer objects built with
 * an index. Two view-model LiveData streams go to SmsCodeResultHandler instances. Helper methods
 * check the phone and code fields and send a WeChat authorization request, and a CountDownTimer
 * turns the get-code text into a disabled seconds counter. While the fragment is resumed, it
 * watches layout changes to shrink the logo when the keyboard appears and grow it back when the
 * keyboard goes; onResume adds that listener and onPause removes it.
 */
package com.app.features.login

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.os.CountDownTimer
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
import app.notice.NoticeRepository
import app.event.EventObserver
import app.base.BaseFragment
import app.login.R
import app.login2.LoginViewModelFactory
import app.login2.SmsLoginViewModel
import app.util.ToastUtil
import app.util.CommonUtils
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import com.jakewharton.rxbinding3.view.clicks
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt
import unnamed.SmsLoginConsumer
import unnamed.SmsCodeResultHandler
import unnamed.SmsLoginAction

class SmsLoginFragment : BaseFragment(), ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * The view model is scoped to this fragment through viewModels, and the factory gets the
     * context and the shared NoticeRepository instance when a new view model is made.
     */
    val viewModel: SmsLoginViewModel by viewModels {
        LoginViewModelFactory(requireContext(), NoticeRepository.getInstance())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_sms_login, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // 视图模型比 Activity 活得久（如旋转屏幕），每次创建视图时换成当前的 Activity
        viewModel.context = requireActivity()
        // get_code_action
        val getCodeAction = requireView().findViewById<MaterialTextView>(R.id.tv_get_code)
        // Each click stream here uses throttleFirst, which lets one click through and drops any
        // others for one second, so a double tap fires its action once; every subscription is
        // added to compositeDisposable.
        val getCodeDisposable = getCodeAction.clicks()//tv_get_code
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(SmsLoginAction(0, this))
        compositeDisposable.add(getCodeDisposable)

        // login_action
        val loginAction = requireView().findViewById<MaterialButton>(R.id.btn_login)
        val loginDisposable = loginAction.clicks()//btn_login
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(SmsLoginAction(1, this))
        compositeDisposable.add(loginDisposable)

        // hide_keyboard_action
        val hideKeyboardAction = requireView().findViewById<ConstraintLayout>(R.id.cl_content_view)
        val hideKeyboardDisposable = hideKeyboardAction.clicks()//cl_content_view
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(SmsLoginConsumer(0, this))
        compositeDisposable.add(hideKeyboardDisposable)

        // account_login_action
        val accountLoginAction = requireView().findViewById<AppCompatImageView>(R.id.iv_acount_login)
        val accountLoginDisposable = accountLoginAction.clicks()//iv_acount_login
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(SmsLoginConsumer(1, this))
        compositeDisposable.add(accountLoginDisposable)

        // wechat_login_action
        val wechatLoginAction = requireView().findViewById<AppCompatImageView>(R.id.iv_wechat_login)
        val wechatLoginDisposable = wechatLoginAction.clicks()//iv_wechat_login
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(SmsLoginConsumer(2, this))
        compositeDisposable.add(wechatLoginDisposable)
    }

    /**
     * Checks the phone field before the code field and skips the code check when the phone is
     * empty, so at most one toast appears. TextUtils.isEmpty only tests for null or zero length,
     * so input of only spaces passes.
     */
    fun validateInput(): Boolean {
        // validate phone number
        var valid = true
        val ed_sms = requireView().findViewById<AppCompatEditText>(R.id.ed_sms)
        if (TextUtils.isEmpty(ed_sms.text)) {
            valid = false
            ToastUtil.show("请输入手机号")
        }//ed_sms

        // check sms code entered
        if (valid) {
            val ed_code = requireView().findViewById<AppCompatEditText>(R.id.ed_code)
            if (TextUtils.isEmpty(ed_code.text)) {
                valid = false
                ToastUtil.show("请输入验证码")
            }//sms_code
        }

        return valid
    }

    /**
     * Repeats just the phone check of validateInput, with the same toast when the field is empty.
     */
    fun isPhoneEntered(): Boolean {
        // validate phone number
        var valid = true
        val ed_sms = requireView().findViewById<AppCompatEditText>(R.id.ed_sms)
        if (TextUtils.isEmpty(ed_sms.text)) {
            valid = false
            ToastUtil.show("请输入手机号")
        }//ed_sms
        return valid
    }

    /**
     * Stops with a toast when WeChat is not installed; otherwise it sends a SendAuth request with
     * the userinfo scope and a fixed state string, and the boolean that sendReq returns is not
     * read.
     */
    fun requestWechatLogin(iwxApi: IWXAPI) {
        // check wechat installed or not
        if (!iwxApi.isWXAppInstalled) {
            ToastUtil.show("您还未安装微信客户端！")
            return
        }

        // send request for user permission
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        req.state = "wechat_sdk_demo_test"
        iwxApi.sendReq(req)
    }

    //region viewModel
    var windowToken: IBinder? = null
    /**
     * Both fields are set in onPause from the focused view and the system input service and handed
     * to the view model to hide the keyboard; they keep their last values afterwards.
     */
    var inputMethodManager: InputMethodManager? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Observing with viewLifecycleOwner ties both observers to the view, so they stop when it
        // is destroyed; the two streams feed SmsCodeResultHandler with indexes 0 and 1.
        viewModel.smsCodeLiveData.observe(viewLifecycleOwner, EventObserver(SmsCodeResultHandler(0, this)))
        viewModel.loginLiveData.observe(viewLifecycleOwner, EventObserver(SmsCodeResultHandler(1, this)))
    }
    //endregion

    //region getSmsCode
    private var firstLayout = true
    // 键盘弹起前 logo 的完整尺寸，键盘收起时恢复到这个尺寸
    private var fullLogoHeight = 0
    private var fullLogoWidth = 0
    /**
     * Each new logo animation cancels the animator stored here before starting its own.
     * onDestroyView also cancels it, because the update listeners call requireView.
     */
    private var logoAnimator: ValueAnimator? = null
    /**
     * With a 60000 ms duration and 1000 ms ticks, the counter steps through about 60 values before
     * onFinish re-enables the text.
     */
    private val countdownDuration: Long = 60000
    private val countdownInterval: Long = 1000

    /**
     * Each tick disables the get-code text and shows the whole seconds left, and onFinish restores
     * the hint and enables the text; onDestroyView cancels the timer because both callbacks call
     * requireView.
     */
    val countDownTimer: CountDownTimer = object : CountDownTimer(countdownDuration, countdownInterval) {
        override fun onFinish() {
            countDownTimer.cancel()
            requireView().findViewById<MaterialTextView>(R.id.tv_get_code).apply {
                text = getString(R.string.get_code_input_hint)
                isEnabled = true
            }
        }

        @SuppressLint("SetTextI18n")
        override fun onTick(millisUntilFinished: Long) {
            requireView().findViewById<MaterialTextView>(R.id.tv_get_code).apply {
                // Integer division truncates, so 59400 ms left shows 59S.
                text = (millisUntilFinished / 1000).toString() + "S"
                isEnabled = false
            }
        }
    }
    //endregion

    //region fun
    override fun onDestroyView() {
        super.onDestroyView()
        countDownTimer.cancel()
        logoAnimator?.cancel()
    }

    override fun releaseResources() {
    }

    /**
     * Runs on every layout pass while the fragment is resumed. The logo's tag acts as a flag, with
     * non-null meaning shrunk, so each keyboard change starts one animation rather than one per
     * pass.
     */
    override fun onGlobalLayout() {
        val r = Rect()
        val activityRoot = requireView().findViewById<ConstraintLayout>(R.id.cl_content_view)
        activityRoot.getWindowVisibleDisplayFrame(r)
        // Compares the root height with the bottom of the visible frame: a 2000 px root with the
        // frame ending at 1250 gives 750, above 200, so the logo shrinks; a difference of 200 or
        // less counts as no keyboard.
        val heightDiff = activityRoot.rootView.height - r.bottom
        if (heightDiff > 200) {
            if (requireView().findViewById<AppCompatImageView>(R.id.iv_logo).tag == null) {
                val height = requireView().findViewById<AppCompatImageView>(R.id.iv_logo).height
                val width = requireView().findViewById<AppCompatImageView>(R.id.iv_logo).width
                // Only the first shrink after each onResume records the full size, because
                // onResume sets firstLayout back to true.
                if (firstLayout) {
                    firstLayout = false
                    fullLogoHeight = height
                    fullLogoWidth = width
                }
                requireView().findViewById<AppCompatImageView>(R.id.iv_logo).tag = true
                // Scales from the size at this moment down to zero and fades alpha from 1 to 0
                // over 400 ms; at a value of 0.5, a 300 px logo is laid out at 150 px.
                val animator = ValueAnimator.ofFloat(1f, 0f).setDuration(400)
                animator.interpolator = DecelerateInterpolator()
                animator.addUpdateListener { animation ->
                    val value = animation.animatedValue as Float
                    val layoutParams: ViewGroup.LayoutParams =
                        requireView().findViewById<AppCompatImageView>(R.id.iv_logo).layoutParams
                    layoutParams.height = (height * value).roundToInt()
                    layoutParams.width = (width * value).roundToInt()
                    requireView().findViewById<AppCompatImageView>(R.id.iv_logo).requestLayout()
                    requireView().findViewById<AppCompatImageView>(R.id.iv_logo).alpha = value
                }
                // Cancelling first keeps a grow animation that is still running from writing the
                // layout params at the same time.
                logoAnimator?.cancel()
                logoAnimator = animator
                animator.start()
            }
        } else if (heightDiff <= 200) {
            if (requireView().findViewById<AppCompatImageView>(R.id.iv_logo).tag != null) {
                // Grows toward the saved full size rather than the current size, which is 0 after
                // a finished shrink.
                val height: Int = fullLogoHeight
                val width: Int = fullLogoWidth
                requireView().findViewById<AppCompatImageView>(R.id.iv_logo).tag = null
                val animator = ValueAnimator.ofFloat(0f, 1f).setDuration(400)
                animator.interpolator = DecelerateInterpolator()
                animator.addUpdateListener { animation ->
                    val value = animation.animatedValue as Float
                    val layoutParams: ViewGroup.LayoutParams =
                        requireView().findViewById<AppCompatImageView>(R.id.iv_logo).layoutParams
                    layoutParams.height = (height * value).roundToInt()
                    layoutParams.width = (width * value).roundToInt()
                    requireView().findViewById<AppCompatImageView>(R.id.iv_logo).requestLayout()
                    requireView().findViewById<AppCompatImageView>(R.id.iv_logo).alpha = value
                }
                logoAnimator?.cancel()
                logoAnimator = animator
                animator.start()
            }
        }
    }

    //endregion

    override fun onPause() {
        super.onPause()
        // Hides the keyboard only when a focused view with a window token is found, storing the
        // token and the manager before handing them to the view model.
        if (requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) != null) {
            if (CommonUtils.getFocusedView(this, "requireActivity()")?.getWindowToken() != null) {
                windowToken = CommonUtils.getFocusedView(this, "requireActivity()")?.getWindowToken()
                inputMethodManager =
                    requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                viewModel.hideKeyboard(inputMethodManager, windowToken)
            }
        }

        val activityRoot = requireView().findViewById<ConstraintLayout>(R.id.cl_content_view)
        // The listener is removed here and added again in onResume, so layout callbacks never run
        // while the fragment is paused.
        activityRoot.getViewTreeObserver().removeOnGlobalLayoutListener(this)
    }

    override fun onResume() {
        super.onResume()
        // Resetting this flag makes the next shrink record the logo size again.
        firstLayout = true
        val activityRoot = requireView().findViewById<ConstraintLayout>(R.id.cl_content_view)
        activityRoot.getViewTreeObserver().addOnGlobalLayoutListener(this)
    }
}
