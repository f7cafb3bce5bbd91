/*
 * Checks the request pipeline piece by piece. ResponseMapper turns a BaseModel reply into either
 * the same reply or an ApiException, ExceptionMapper turns transport failures into code "999"
 * errors, and ChainFlow joins both with a retry rule and an error consumer. It also checks that
 * NoticeRepository's loading transform closes its DialogManager dialog however the request ends,
 * and that EventObserver hands each Event on only once. Each mapper is called as a function
 * returning an Observable and read through test(), so every case runs synchronously apart from the
 * dialog closing.
 */
package app.net.rx

import androidx.appcompat.app.AppCompatActivity
import app.event.Event
import app.event.EventObserver
import app.net.rx.flatmap.ChainFlow
import app.net.rx.retry.RetryConfig
import app.remote.error.ApiException
import app.remote.error.ExceptionMapper
import app.remote.error.LogErrorHandler
import app.notice.NoticeRepository
import app.remote.error.ResponseMapper
import app.ui.dialog.DialogManager
import com.app.library.remote.data.model.BaseModel
import io.reactivex.Observable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.net.SocketTimeoutException
import java.net.UnknownHostException

@RunWith(RobolectricTestRunner::class)
class RequestPipelineTest {

    private fun reply(code: String?, status: String?, message: String?) =
        BaseModel().apply { this.code = code; this.status = status; this.message = message }

    /**
     * Yields null when the mapper lets the reply through, so a passing reply fails the equality
     * checks below instead of throwing.
     */
    private fun errorOf(model: BaseModel): Throwable? = ResponseMapper(model).test().errors().firstOrNull()

    @Test
    fun responseMapperPassesSuccessFormsAndMapsFailures() {
        // Each of these three code and status pairs counts as success and comes back unchanged as
        // the only value.
        for (ok in listOf(reply("500", "1", "成功"), reply("success", "0", "x"), reply("201", null, "created"))) {
            assertEquals(listOf(ok), ResponseMapper(ok).test().values())
        }

        // Code "401" becomes AuthorizationError and any other failing code becomes
        // ServerCallBackError; both keep the reply's code and message.
        assertEquals(ApiException.AuthorizationError("401", "认证失败，无权访问"),
            errorOf(reply("401", "1", "认证失败，无权访问")))
        assertEquals(ApiException.ServerCallBackError("10001", "用户名或密码错误"),
            errorOf(reply("10001", "1", "用户名或密码错误")))
        // status "0" alone, without code "success", is a failure
        assertTrue(errorOf(reply("200", "0", "x")) is ApiException.ServerCallBackError)
    }

    @Test
    fun exceptionMapperTurnsNetworkErrorsIntoCode999() {
        assertEquals(ApiException.ServerCallBackError("999", "请求超时"),
            ExceptionMapper(SocketTimeoutException()).test().errors()[0])
        assertEquals(ApiException.ServerCallBackError("999", "请检测网络连接是否正常"),
            ExceptionMapper(UnknownHostException()).test().errors()[0])
        // An ApiException is already mapped, so it is passed on as the very same instance.
        val auth = ApiException.AuthorizationError("401", "认证失败，无权访问")
        assertSame(auth, ExceptionMapper(auth).test().errors()[0])
    }

    @Test
    fun chainFlowDeliversAFailedReplyOnceAfterTheDefaultRule() {
        // defer runs its block once per subscription, so the counter shows whether the retry rule
        // resubscribed; 1 means the default rule does not retry this server error.
        var subscriptions = 0
        val consumed = ArrayList<Throwable>()
        val source = Observable.defer {
            subscriptions++
            Observable.just(reply("10001", "1", "用户名或密码错误"))
        }
        val errors = ArrayList<Throwable>()
        source.compose(ChainFlow(ResponseMapper, ExceptionMapper, { RetryConfig.defaultConfig() },
                { e -> consumed.add(e); LogErrorHandler(e) }))
            .blockingSubscribe({ throw AssertionError("no value expected") }, { errors.add(it) })

        assertEquals(1, subscriptions)
        assertEquals(listOf<Throwable>(ApiException.ServerCallBackError("10001", "用户名或密码错误")), errors)
        // The consumer given to ChainFlow saw exactly the one error the subscriber received.
        assertEquals(errors, consumed)

        val good = reply("200", "0", "成功")
        Observable.just(good).compose(ChainFlow(ResponseMapper, ExceptionMapper,
                { RetryConfig.defaultConfig() }, { })).test().assertValue(good)
    }

    @Test
    fun theLoadingDialogClosesWhenTheRequestIsDisposedOrCompletesWithoutItems() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val repository = NoticeRepository.getInstance()
        // Observable.never keeps the request open, so only disposing can close the dialog.
        val left = repository.applyLoadingTransform(activity, Observable.never<Any>()).subscribe()
        val first = DialogManager.dialog!!
        assertTrue(first.isShowing)
        left.dispose()
        assertFalse(first.isShowing)

        // empty completes at once with no items, but the dialog may close only after the main
        // looper runs, so the loop polls for up to about 5 s (250 × 20 ms).
        repository.applyLoadingTransform(activity, Observable.empty<Any>()).subscribe()
        val second = DialogManager.dialog!!
        for (i in 0 until 250) {
            if (!second.isShowing) break
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        assertFalse(second.isShowing)
    }

    @Test
    fun eventObserverDeliversAnEventOnce() {
        val seen = ArrayList<String>()
        val observer = EventObserver<String> { seen.add(it) }
        val event = Event("a")
        // The same Event passed twice is delivered once, and a new Event is delivered again,
        // giving a then b.
        observer.onChanged(event)
        observer.onChanged(event)
        observer.onChanged(Event("b"))
        assertEquals(listOf("a", "b"), seen)
    }
}
