/*
 * Decides whether a BaseModel counts as success. A message of "成功" or "操作成功" passes it through.
 * Otherwise status "0" with code "success", or code "201", also passes. Any other response fails:
 * with AuthorizationError when the message equals the auth-failure text, else with
 * ServerCallBackError. For example, message "失败", status "1", code "500" yields
 * ServerCallBackError("500", "失败").
 */
package app.remote.error

import com.app.library.remote.data.model.BaseModel
import io.reactivex.Observable

/**
 * 响应结果的映射类
 *
 */
object ResponseMapper : Function1<BaseModel, Observable<*>> {

    override fun invoke(baseModel: BaseModel): Observable<*> {
        val baseResult: Observable<*>
        if ("成功" != baseModel.messageOrMsg && "操作成功" != baseModel.messageOrMsg) {
            if ("0" == baseModel.status && "success" == baseModel.code) {
                baseResult = Observable.just(baseModel)
            } else if ("201" == baseModel.code) {
                baseResult = Observable.just(baseModel)
            } else {
                if ("认证失败，无权访问" == baseModel.messageOrMsg) {
                    baseResult = Observable.error<Any>(ApiException.AuthorizationError(baseModel.code, baseModel.messageOrMsg))
                } else {
                    baseResult = Observable.error<Any>(ApiException.ServerCallBackError(baseModel.code, baseModel.messageOrMsg))
                }
            }
        } else {
            baseResult = Observable.just(baseModel)
        }
        return baseResult
    }
}
