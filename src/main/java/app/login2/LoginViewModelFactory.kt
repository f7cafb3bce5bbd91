/*
 * Builds the login package's view models, passing each the same context and repository;
 * ViewModelProvider calls create with the requested class.
 */
package app.login2

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.notice.NoticeRepository

class LoginViewModelFactory(private val context: Context, private val repository: NoticeRepository) : ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts supertypes: a request for BaseViewModel matches the first
        // branch and yields an AccountLoginViewModel.
        val  loginViewModel =  when {
            modelClass.isAssignableFrom(AccountLoginViewModel::class.java) -> {
                AccountLoginViewModel(context, repository )
            }
            modelClass.isAssignableFrom(SmsLoginViewModel::class.java) -> {
                SmsLoginViewModel(context, repository )
            }
            modelClass.isAssignableFrom(LoginStateViewModel::class.java) -> {
                LoginStateViewModel(context, repository )
            }
            else -> throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
        }

        // Unchecked cast; it holds because each branch builds a subtype of modelClass.
        return loginViewModel as T
    }
}
