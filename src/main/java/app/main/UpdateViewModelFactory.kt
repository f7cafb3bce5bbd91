/*
 * Builds UpdateViewModel instances from the factory's context and repository. isAssignableFrom
 * also passes for supertypes, so a request for ViewModel itself returns an UpdateViewModel, while
 * any unrelated class throws IllegalArgumentException.
 */
package app.main

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.notice.NoticeRepository

@Suppress("UNCHECKED_CAST")
class UpdateViewModelFactory(val context: Context, val repository: NoticeRepository) : ViewModelProvider.NewInstanceFactory() {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(UpdateViewModel::class.java)) {
            return UpdateViewModel(context, repository) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
    }
}
