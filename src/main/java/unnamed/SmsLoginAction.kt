package unnamed

import io.reactivex.functions.Consumer
import android.content.Context
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.FragmentActivity
import app.net.params.RequestParams
import app.login2.SmsCodeErrorConsumer
import app.login2.SmsCodeSuccessConsumer
import app.login2.SmsLoginErrorConsumer
import app.login2.SmsLoginSuccessConsumer
import app.remote.error.ActivityErrorHandler
import app.remote.error.ExceptionMapper
import app.remote.error.LogErrorHandler
import app.remote.error.ResponseMapper
import app.net.rx.flatmap.ChainFlow
import com.app.features.login.SmsLoginFragment
import com.app.library.remote.data.api.ApiStrategy
import kotlinx.android.synthetic.main.fragment_sms_login.*

class SmsLoginAction<T>(val kind: Int, val target: Any) :
    Consumer<T> {
    // Kind 0 requests an SMS code and kind 1 logs in with the phone and the code. Any other kind
    // throws NullPointerException.
    override fun accept(o: T) {
        when (kind) {
            0 -> {
                val fragment = target as SmsLoginFragment
                // The keyboard is hidden only when the input service and a focused window token
                // both exist. Otherwise this step is skipped and the request still goes ahead.
                if (fragment.requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) != null) {
                    if (fragment.requireActivity().currentFocus?.windowToken != null) {
                        fragment.windowToken =
                            fragment.requireActivity().currentFocus?.windowToken
                        fragment.inputMethodManager =
                            fragment.requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        fragment.viewModel.hideKeyboard(
                            fragment.inputMethodManager,
                            fragment.windowToken
                        )
                    }
                }
                // Nothing is sent unless a phone number is entered.
                if (fragment.isPhoneEntered()) {
                    val viewModel = fragment.viewModel
                    val phone = fragment.ed_sms.text.toString()
                    // Throws NullPointerException if the repository was never set.
                    val remoteRepository = viewModel.remoteRepository!!
                    val context = viewModel.context
                    val observable = ApiStrategy.getInstance().provideApiService(context).getPhoneSmsCode(phone)
                    // viewModel.context must be a FragmentActivity because the error handler is
                    // built from it. Any other context fails this cast.
                    val activity = context as FragmentActivity
                    val request = observable.compose(
                        ChainFlow(ResponseMapper, ExceptionMapper, ActivityErrorHandler(activity), LogErrorHandler)
                    )
                    val disposable = remoteRepository.bindSchedulers(context, request)
                        .subscribe(SmsCodeSuccessConsumer(viewModel), SmsCodeErrorConsumer(viewModel))
                    // The subscription is kept in the view model's disposables rather than
                    // dropped.
                    viewModel.compositeDisposable.add(disposable)
                }
            }
            1 -> {
                val fragment = target as SmsLoginFragment
                if (fragment.requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) != null) {
                    if (fragment.requireActivity().currentFocus?.windowToken != null) {
                        fragment.windowToken =
                            fragment.requireActivity().currentFocus?.windowToken
                        fragment.inputMethodManager =
                            fragment.requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        fragment.viewModel.hideKeyboard(
                            fragment.inputMethodManager,
                            fragment.windowToken
                        )
                    }
                }
                // Login is gated by validateInput: both the phone and the code must be entered.
                if (fragment.validateInput()) {
                    val viewModel = fragment.viewModel
                    val phone = fragment.ed_sms.text.toString()
                    val code = fragment.ed_code.text.toString()
                    val remoteRepository = viewModel.remoteRepository!!
                    val context = viewModel.context
                    val params = RequestParams()
                    params.put("username", phone)
                    params.put("smsCode", code)
                    val observable = ApiStrategy.getInstance().provideApiService(context).login(params)
                    val activity = context as FragmentActivity
                    val request = observable.compose(
                        ChainFlow(ResponseMapper, ExceptionMapper, ActivityErrorHandler(activity), LogErrorHandler)
                    )
                    val disposable = remoteRepository.bindSchedulers(context, request)
                        .subscribe(SmsLoginSuccessConsumer(viewModel, phone), SmsLoginErrorConsumer(viewModel))
                    viewModel.compositeDisposable.add(disposable)
                }
            }
            else -> throw NullPointerException()
        }
    }
}
