/*
 * Exposes two mutable result streams, firstResult and secondResult; its context and repository
 * parameters are not stored.
 */
package app.login2

import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import app.event.Event
import app.notice.NoticeRepository
import com.app.library.remote.data.model.BaseModel

class LoginStateViewModel (context: Context, repository: NoticeRepository) : BaseViewModel() {
    val firstResult = MutableLiveData<Event<BaseModel>>()

    val secondResult = MutableLiveData<Event<BaseModel>>()


}
