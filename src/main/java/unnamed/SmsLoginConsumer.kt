/*
 * Handles three actions of an SmsLoginFragment, chosen by case index, each time the consumer
 * receives an item. Case 0 only hides the keyboard, case 1 also navigates to the account login
 * screen, and case 2 also calls requestWechatLogin with AppApplication.api.
 */
package unnamed

import io.reactivex.functions.Consumer
import android.content.Context
import android.view.inputmethod.InputMethodManager
import androidx.navigation.fragment.findNavController
import app.core.feature.login.R
import com.app.features.base.app.AppApplication
import com.app.features.login.SmsLoginFragment

class SmsLoginConsumer<T>(val caseIndex: Int, val target: Any) : Consumer<T> {
    override fun accept(t: T) {
        val fragment = target as SmsLoginFragment
        // Any caseIndex other than 0 to 2 throws NullPointerException when an item arrives, not at
        // construction.
        when (caseIndex) {
            0 -> hideKeyboard(fragment)
            1 -> {
                hideKeyboard(fragment)
                fragment.findNavController().navigate(R.id.action_sms_to_account)
            }
            2 -> {
                hideKeyboard(fragment)
                fragment.requestWechatLogin(AppApplication.api)
            }
            else -> throw NullPointerException()
        }
    }

    /**
     * Uses the same guard as AccountLoginConsumer: the fragment's stored token and manager change
     * only when the activity has a focused view with a window token.
     */
    private fun hideKeyboard(target: SmsLoginFragment){
        if (target.requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) != null) {
            if (target.requireActivity().currentFocus?.windowToken != null) {
                target.windowToken = target.requireActivity().currentFocus?.windowToken
                target.inputMethodManager= target.requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                target.viewModel.hideKeyboard(target.inputMethodManager ,target.windowToken)
            }
        }
    }
}
