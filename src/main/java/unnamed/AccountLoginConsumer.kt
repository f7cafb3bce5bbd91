/*
 * Runs one of four login screen actions for an AccountLoginFragment each time the consumer
 * receives an item, picked by the case index given at construction. Every case first tries to hide
 * the soft keyboard. Case 1 then opens the forgotten password page in a web view, case 2 navigates
 * to the SMS screen, and case 3 calls sendWechatAuth with AppApplication.api.
 */
package unnamed

import io.reactivex.functions.Consumer
import android.content.Context
import android.view.inputmethod.InputMethodManager
import androidx.navigation.fragment.findNavController
import app.core.feature.login.R
import app.navigation.NavigationIntents
import com.app.features.base.app.AppApplication
import com.app.features.login.AccountLoginFragment

class AccountLoginConsumer<T>(val caseIndex: Int, val target: Any) : Consumer<T> {
    override fun accept(t: T) {
        val fragment = target as AccountLoginFragment
        // The item value is ignored; an index outside 0 to 3 throws NullPointerException on the
        // first item.
        when (caseIndex) {
            0 -> hideKeyboard(fragment)
            1 -> {
                hideKeyboard(fragment)
                val jumpUrl = "https://portal.example/monitor-mobile-api/maintain/password_forgot.html"
                fragment.startActivity(
                    NavigationIntents.createWebViewIntent(fragment.requireContext(),jumpUrl))
            }

            2 -> {
                hideKeyboard(fragment)
                fragment.findNavController().navigate(R.id.action_account_to_sms)
            }
            3 -> {
                hideKeyboard(fragment)
                // with(AccountLoginFragment) puts the fragment class's companion object in scope,
                // and the sendWechatAuth call on fragment relies on that scope.
                with(AccountLoginFragment) { fragment.sendWechatAuth(AppApplication.api) }
            }
            else -> throw NullPointerException()
        }
    }

    /**
     * Does nothing unless the activity has a focused view with a window token; only then are the
     * fragment's windowToken and inputMethodManager overwritten and passed to the view model.
     */
    private fun hideKeyboard(target: AccountLoginFragment){
        if (target.requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) != null) {
            if (target.requireActivity().currentFocus?.windowToken != null) {
                target.windowToken = target.requireActivity().currentFocus?.windowToken
                target.inputMethodManager= target.requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                target.viewModel.hideKeyboard(target.inputMethodManager ,target.windowToken)
            }
        }
    }
}
