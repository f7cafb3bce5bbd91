/*
 * Acts on a yes/no grant result for MainActivity. When granted, it asks the version service for
 * this app's Android version info and sends a successful response to VersionCheckConsumer and any
 * error to ErrorConsumer, which both report back through the activity's UpdateViewModel. When not
 * granted, it finishes the activity.
 */
package app.main

import io.reactivex.functions.Consumer
import androidx.fragment.app.FragmentActivity
import app.net.params.RequestParams
import app.net.rx.flatmap.ChainFlow
import app.remote.error.ActivityErrorHandler
import app.remote.error.ExceptionMapper
import app.remote.error.LogErrorHandler
import app.remote.error.ResponseMapper
import app.util.CommonUtils
import com.app.MainActivity
import com.app.library.remote.data.api.ApiStrategy
import com.app.library.remote.data.model.DataObjectModel
import com.app.library.remote.data.model.bean.VersionInfo

internal class ConsentHandler(val activity: MainActivity) : (Boolean) -> Unit {
    override fun invoke(granted: Boolean) {
        if (granted) {
            val viewModel = activity.viewModel

            val repository = viewModel.repository
            val context = viewModel.context

            val params = RequestParams()
            params.put("code", "YOUR_APP_CODE")
            params.put("platform", "ANDROID")

            // The view model's context is cast to FragmentActivity for the error handler, so a
            // context of any other kind throws ClassCastException before the request is made.
            val observable = CommonUtils.resolveWithContext(
                ApiStrategy.getInstance().provideApiVersionService().getAppVersion(params),
                ChainFlow(
                    ResponseMapper,
                    ExceptionMapper,
                    ActivityErrorHandler(context as FragmentActivity),
                    LogErrorHandler
                ),
                "ApiStrategy.getInstance(\u2026ext as FragmentActivity))",
                repository,
                context
            ).subscribe(
                VersionCheckConsumer(viewModel),
                ErrorConsumer(viewModel)
            )

            // The subscription is kept in the view model's composite disposable rather than
            // dropped, so it can be disposed together with the model's other subscriptions.
            viewModel.compositeDisposable.add(observable)
        } else if (granted.not()) activity.finish()
    }
}
