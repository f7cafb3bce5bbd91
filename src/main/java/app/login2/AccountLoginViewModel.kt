/*
 * Holds account-login state: consumers write results into loginResult and the UI observes them
 * through the read-only loginLiveData, each wrapped in an Event.
 */
package app.login2

import android.content.Context
import android.os.IBinder
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.event.Event
import app.notice.NoticeRepository
import com.app.library.remote.data.model.BaseModel
import kotlinx.coroutines.launch

class AccountLoginViewModel(var context: Context, val remoteRepository: NoticeRepository) : BaseViewModel() {
val TAG = "AccountLoginViewModel"
    val loginResult = MutableLiveData<Event<BaseModel>>()
    val loginLiveData: LiveData<Event<BaseModel>>
        get() = loginResult


    /**
     * 隐藏输入法键盘
     */
    fun hideKeyboard(imm: InputMethodManager?,windowToken: IBinder? ) {
        // Runs in viewModelScope and is cancelled when the view model is cleared; imm must be
        // non-null for the !! check.
        viewModelScope.launch {
            if (imm?.isActive!!) {
                imm.hideSoftInputFromWindow(windowToken, 0)
            }
        }
    }


}
