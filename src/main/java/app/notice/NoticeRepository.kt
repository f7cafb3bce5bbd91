/*
 * Builds Rx observables for the notice API: pages of received notices, with or without a
 * read-status filter, and marking notices read. Each request builds a RequestParams body and runs
 * the service call through a ChainFlow of response mapping, exception mapping and error handlers.
 * It then applies threading through bindSchedulers or applyLoadingTransform; the latter also shows
 * a modal loading dialog through DialogManager. Nothing runs until the caller subscribes, and the
 * caller owns the subscription. The context must be a FragmentActivity, because every request
 * casts it for ActivityErrorHandler.
 */
package app.notice

import app.net.params.RequestParams
import android.content.Context
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import app.net.rx.flatmap.ChainFlow
import app.remote.error.ActivityErrorHandler
import app.remote.error.ExceptionMapper
import app.remote.error.LogErrorHandler
import app.remote.error.ResponseMapper
import app.ui.dialog.DialogManager
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.app.library.remote.data.api.ApiStrategy
import com.app.library.remote.data.model.BaseModel
import com.app.library.remote.data.model.ResObjectModel
import com.app.library.remote.data.model.bean.ReceivedDataResponseBean
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class NoticeRepository {
    //加载已接收数据
    fun loadReceivedData(
        pageSize: Int,
        page: Int,
        type: String,
        readStatus: String,
        context: Context
    ): Observable<ResObjectModel<ReceivedDataResponseBean>> {
        // The body nests the filter: type sits at the top level and readStatus sits inside a
        // sysrNoticeDetail object.
        val fieldMap = RequestParams().apply {
            put("type", type)
            put(
                "sysrNoticeDetail", RequestParams()
                    .apply {
                        put("readStatus", readStatus)
                    }
            )
        }
        // pageSize and page are passed to receivedData unchanged; the result goes through
        // bindSchedulers, so no loading dialog appears.
        val observable = ApiStrategy.getInstance().provideApiService(context)
            .receivedData(pageSize, page, fieldMap)
            .compose(
                ChainFlow(
                    ResponseMapper,
                    ExceptionMapper,
                    ActivityErrorHandler(context as FragmentActivity),
                    LogErrorHandler
                )
            )
        return bindSchedulers(context, observable)
    }

    //标记已读消息
    fun markMessageRead(type: String, context: Context): Observable<BaseModel> {
        val fieldMap = RequestParams().apply {
            put("type", type)
        }
        val observable = ApiStrategy.getInstance().provideApiService(context)
            .markMessage(fieldMap)
            .compose(
                ChainFlow(
                    ResponseMapper,
                    ExceptionMapper,
                    ActivityErrorHandler(context as FragmentActivity),
                    LogErrorHandler
                )
            )
        // Uses the loading variant, so a modal dialog blocks the screen until the mark call
        // answers.
        return applyLoadingTransform(context, observable)
    }

    /**
     * subscribes on io, observes on the main thread and shows a loading dialog
     * until the first item, an error, completion or disposal
     *
     */
    fun <T> applyLoadingTransform(context: Context, observable: Observable<T>): Observable<T> {
        // subscribeOn io runs the request off the main thread, and observeOn main lets the hooks
        // below touch dialogs. doOnSubscribe runs on the thread that subscribes, so callers must
        // subscribe on the main thread. The dialog is dismissed on the first item or on an error.
        // doFinally dismisses it again on completion or disposal, which also covers disposal
        // before any answer.
        return observable.subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(LoadingDialogConsumer(context))
            .doOnError(HideLoadingOnErrorConsumer)
            .doOnNext(HideLoadingOnNextConsumer)
            .doFinally { DialogManager.getInstance().dismissDialog() }
    }


    //加载已接收数据（不带阅读状态）
    fun loadReceivedDataNoStatus(
        pageSize: Int,
        page: Int,
        type: String,
        context: Context
    ): Observable<ResObjectModel<ReceivedDataResponseBean>> {
        // Only type is sent, with no sysrNoticeDetail object, so notices are not filtered by read
        // status.
        val fieldMap = RequestParams().apply {
            RequestParams()
            put("type", type)
        }
        val observable = ApiStrategy.getInstance().provideApiService(context)
            .receivedData(pageSize, page, fieldMap)
            .compose(
                ChainFlow(
                    ResponseMapper,
                    ExceptionMapper,
                    ActivityErrorHandler(context as FragmentActivity),
                    LogErrorHandler
                )
            )
        return bindSchedulers(context, observable)
    }

    /**
     * template for Observable API calls in this class,
     * doesn't show a loading dialog
     *
     */
    fun <T> bindSchedulers(context: Context, observable: Observable<T>): Observable<T> {
        // context is not used here; only thread switching is applied.
        return observable.subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * shows a loading dialog on each subscription of an Observable
     */
    class LoadingDialogConsumer(private val context: Context) : Consumer<Disposable> {

        /**
         * First dismisses any dialog DialogManager already holds, so back-to-back requests leave a
         * single loading dialog on screen.
         */
        override fun accept(disposable: Disposable) {
            DialogManager.getInstance().dismissDialog()
            val dialog = MaterialDialog(context)
            dialog.customView(R.layout.dialog_loading)
            //背景色与圆角
            val resources = dialog.windowContext.resources
            dialog.dialogBehavior.setBackgroundColor(
                dialog.view,
                ContextCompat.getColor(dialog.windowContext, R.color.color_212121),
                resources.getDimension(R.dimen.dialog_bg_radius)
            )
            dialog.getCustomView().findViewById<AppCompatTextView>(R.id.text_message).run {
                text = "请稍后"
                setTextColor(ContextCompat.getColor(dialog.windowContext, R.color.color_ffffff))
            }
            // Cannot be cancelled by back or by an outside touch, so only the Rx hooks or
            // DialogManager close it.
            dialog.apply {
                cancelable(false)
                cancelOnTouchOutside(false)
                setOnDismissListener(null)

                show()
            }
            // Stored in DialogManager so that the hide consumers, doFinally and the base classes'
            // cleanup can dismiss it.
            DialogManager.dialog = dialog
        }
    }

    /**
     * Runs for each item before the subscriber's onNext, so the dialog closes as soon as the first
     * result arrives.
     */
    object HideLoadingOnNextConsumer : Consumer<Any?> {

        override fun accept(o: Any?) {
            DialogManager.getInstance().dismissDialog()
        }
    }

    /**
     * Closes the dialog before the error reaches the subscriber; doFinally dismisses again
     * afterwards.
     */
    object HideLoadingOnErrorConsumer : Consumer<Throwable> {

        @Throws(Exception::class)
        override fun accept(throwable: Throwable) {
            DialogManager.getInstance().dismissDialog()
        }
    }


    companion object {
        /**
         * Returns a new instance on every call; the class holds no fields, so any instance works
         * the same.
         */
        @Synchronized
        fun getInstance() = NoticeRepository()
    }


}
