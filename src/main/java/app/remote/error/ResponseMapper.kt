package app.remote.error

import com.app.library.remote.data.model.BaseModel
import io.reactivex.Observable

/**
 * 响应结果的映射类
 *
 */
object ResponseMapper : Function1<BaseModel, Observable<*>> {

    override fun invoke(p1: BaseModel): Observable<*> {
        val baseResult: Observable<*>
        // A success message passes whatever the status or code; otherwise status "0" with code
        // "success", or code "201", also passes.
        if ("成功" != p1.messageOrMsg && "操作成功" != p1.messageOrMsg) {
            if ("0" == p1.status && "success" == p1.code) {
                baseResult = Observable.just(p1)
            } else if ("201" == p1.code) {
                baseResult = Observable.just(p1)
            } else {
                // Only this exact message becomes AuthorizationError, which leads to logout.
                if ("认证失败，无权访问" == p1.messageOrMsg) {
                    baseResult = Observable.error<Any>(ApiException.AuthorizationError(p1.code, p1.messageOrMsg))
                } else {
                    baseResult = Observable.error<Any>(ApiException.ServerCallBackError(p1.code, p1.messageOrMsg))
                }
            }
        } else {
            baseResult = Observable.just(p1)
        }
        return baseResult
    }
}
