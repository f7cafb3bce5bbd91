package com.app.library.remote.data.api

import android.app.Application
import app.net.params.RequestParams
import app.net.rx.flatmap.ChainFlow
import app.net.rx.retry.RetryConfig
import app.remote.error.ApiException
import app.remote.error.ExceptionMapper
import app.remote.error.LogErrorHandler
import app.remote.error.ResponseMapper
import com.app.library.remote.data.model.DataObjectModel
import com.client.library.data.local.auth.AuthTokenHolder
import io.reactivex.Observable
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stub.monitorapi.MonitorApiServer

@RunWith(RobolectricTestRunner::class)
class ApiClientTest {

    private lateinit var server: MonitorApiServer
    private val context: Application get() = RuntimeEnvironment.getApplication()
    private val api get() = ApiStrategy.getInstance().provideApiService(context)

    @Before
    fun startServer() {
        server = MonitorApiServer.start()
        System.setProperty("monitor.api.baseUrl", server.baseUrl())
        AuthTokenHolder.token = null
    }

    @After
    fun stopServer() {
        server.stop()
        System.clearProperty("monitor.api.baseUrl")
    }

    /** the app's request path: the service call composed with ChainFlow and the mappers */
    private fun <T> call(observable: Observable<T>): Pair<List<T>, List<Throwable>> {
        val observer = observable.compose(ChainFlow(ResponseMapper, ExceptionMapper,
                { RetryConfig.defaultConfig() }, LogErrorHandler)).test().awaitDone(10, java.util.concurrent.TimeUnit.SECONDS)
        return observer.values() to observer.errors()
    }

    private fun login(username: String, password: String) =
        call(api.login(RequestParams().apply { put("username", username); put("password", password) }))

    @Test
    fun loginGivesATokenOrTheServersMessage() {
        val (ok, noErrors) = login("zhangsan", "Zs@123456")
        assertTrue(noErrors.isEmpty())
        assertFalse(ok.single().data.token.isNullOrEmpty())

        val (none, errors) = login("zhangsan", "wrong")
        assertTrue(none.isEmpty())
        val error = errors.single() as ApiException.ServerCallBackError
        assertEquals("用户名或密码错误", error.errorMessage)
    }

    @Test
    fun aCallWithoutAValidTokenEndsAsAuthorizationError() {
        assertTrue(call(api.getUserInfo()).second.single() is ApiException.AuthorizationError)
        AuthTokenHolder.token = "not-a-token"
        assertTrue(call(api.getUserInfo()).second.single() is ApiException.AuthorizationError)
    }

    @Test
    fun receivedDataPagesByTypeReadStateAndPage() {
        AuthTokenHolder.token = login("zhangsan", "Zs@123456").first.single().data.token
        fun page(pageSize: Int, page: Int, readStatus: String?) = call(api.receivedData(pageSize, page,
                RequestParams().apply {
                    put("type", "alarm")
                    if (readStatus != null) put("sysrNoticeDetail", RequestParams().apply { put("readStatus", readStatus) })
                })).first.single().data

        val first = page(10, 1, null)
        val second = page(10, 2, null)
        assertEquals(14, first.total)
        assertEquals(10, first.data.size)
        assertEquals(4, second.data.size)
        assertTrue(first.data.all { it.type == "alarm" })
        assertTrue(first.data.map { it.id }.intersect(second.data.map { it.id }.toSet()).isEmpty())

        val unread = page(0, 1, "unread")
        assertEquals(11, unread.total)
        assertTrue(unread.data.isNullOrEmpty())
        assertTrue(page(10, 1, "unread").data.all { it.sysrNoticeDetail.readStatus == "unread" })
    }
}
