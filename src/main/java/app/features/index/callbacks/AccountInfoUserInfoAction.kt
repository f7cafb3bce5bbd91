/*
 * Unwraps a user info result and passes its data, with the fragment given at construction, to
 * AccountInfoFragment.updateUserInfo.
 */
package app.features.index.callbacks

import com.app.features.index.AccountInfoFragment
import com.app.library.remote.data.model.DataObjectModel
import com.app.library.remote.data.model.bean.UserInfoResponseBean

/**
 * 账户信息页面 — 更新用户信息
 *
 * 将 UserInfoResponseBean 返回数据交给 AccountInfoFragment.updateUserInfo() 展示
 */
class AccountInfoUserInfoAction(
    private val fragment: AccountInfoFragment
) : (Any?) -> Unit {

    override fun invoke(arg: Any?) {
        // A null or non-DataObjectModel argument throws here, while the UserInfoResponseBean type
        // argument goes unchecked at runtime.
        @Suppress("UNCHECKED_CAST")
        val dataModel = arg as DataObjectModel<UserInfoResponseBean>
        AccountInfoFragment.updateUserInfo(fragment, dataModel.data)
    }
}
