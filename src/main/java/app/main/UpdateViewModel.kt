/*
 * Holds the context and repository for the update check, plus a result stream that the click
 * listeners and consumers in this package write to through mutableResult and that observers read
 * through result.
 */
package app.main

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import app.event.Event
import app.notice.NoticeRepository
import com.app.library.remote.data.model.BaseModel

class UpdateViewModel(var context: Context, val repository: NoticeRepository) : BaseViewModel() {

    val mutableResult = MutableLiveData<Event<BaseModel>>()
    val result: LiveData<Event<BaseModel>> = mutableResult

}
