/*
 * Handles a login click: it hides the soft keyboard, validates the input, then sends the account
 * and password to the login API. Along the way it stores the IME manager and window token on the
 * fragment, reads both fields from the fragment's view, and builds RequestParams under the keys
 * username and password. The response goes through a ChainFlow built from ResponseMapper,
 * ExceptionMapper, ActivityErrorHandler and LogErrorHandler before the repository binds
 * schedulers. Success goes to AccountLoginSuccessConsumer and failure to
 * AccountLoginErrorConsumer. The subscription is held in the view model's compositeDisposable.
 */
package app.login

import androidx.appcompat.widget.AppCompatEditText
import androidx.fragment.app.FragmentActivity
import android.content.Context
import android.view.inputmethod.InputMethodManager
import app.net.rx.flatmap.ChainFlow
import app.login2.AccountLoginErrorConsumer
import app.login2.AccountLoginSuccessConsumer
import app.remote.error.ActivityErrorHandler
import app.remote.error.ExceptionMapper
import app.remote.error.LogErrorHandler
import app.remote.error.ResponseMapper
import app.net.params.RequestParams
import com.app.features.login.AccountLoginFragment
import com.app.library.remote.data.api.ApiStrategy
import com.app.library.remote.data.model.DataObjectModel
import com.app.library.remote.data.model.bean.LoginResponseBean
import io.reactivex.Observable
import io.reactivex.functions.Consumer

class LoginClickObserver<T>(val fragment: AccountLoginFragment) : Consumer<Unit> {

    override fun accept(t: Unit) {
        // Hiding only runs when the IME service exists and some view has focus; with nothing
        // focused, the keyboard step is skipped and login still proceeds.
        if (fragment.requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) != null
                && fragment.requireActivity().currentFocus?.windowToken != null) {
            fragment.windowToken = fragment.requireActivity().currentFocus?.windowToken
            fragment.inputMethodManager = fragment.requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            fragment.viewModel.hideKeyboard(fragment.inputMethodManager, fragment.windowToken)
        }
        //校验用户名或密码
        if (with(AccountLoginFragment) { fragment.validateLoginInput() }) {
            val viewModel = fragment.viewModel
            val account = fragment.requireView().findViewById<AppCompatEditText>(R.id.ed_account).text.toString()
            val password = fragment.requireView().findViewById<AppCompatEditText>(R.id.ed_password).text.toString()
            val remoteRepository = viewModel.remoteRepository
            val context = viewModel.context
            val params = RequestParams()
            params.put("username", account)
            params.put("password", password)
            val loginObservable: Observable<DataObjectModel<LoginResponseBean>> =
                    ApiStrategy.getInstance().provideApiService(context).login(params)
            // viewModel.context must be a FragmentActivity, or the cast throws before the request
            // is subscribed.
            val disposable = remoteRepository.bindSchedulers(context,
                    loginObservable.compose(ChainFlow(ResponseMapper, ExceptionMapper,
                            ActivityErrorHandler(context as FragmentActivity), LogErrorHandler)))
                    .subscribe(AccountLoginSuccessConsumer(viewModel, account), AccountLoginErrorConsumer(viewModel))
            // Adding the disposable ties the request's lifetime to the view model's composite
            // disposable.
            viewModel.compositeDisposable.add(disposable)
        }
    }

}
