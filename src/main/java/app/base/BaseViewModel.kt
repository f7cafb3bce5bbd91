/*
 * Holds a screen's page state in viewState as a string resource id, which the show methods set and
 * BaseFragment.observeViewState displays; null means content is shown. Rx work added to
 * compositeDisposable is cleared when the view model is cleared.
 */
package app.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.app.hgsoft.smart.road.R
import io.reactivex.disposables.CompositeDisposable

abstract class BaseViewModel : ViewModel() {

    val compositeDisposable = CompositeDisposable()

    /**
     * 页面状态：加载中、空数据、出错、网络错误（文字资源），null 表示数据已到，不显示状态
     */
    val viewState = MutableLiveData<Int?>()

    fun showLoading() {
        // These setters use setValue, so they must be called on the main thread.
        viewState.value = R.string.view_state_loading
    }

    fun showEmpty() {
        viewState.value = R.string.view_state_empty
    }

    fun showError() {
        viewState.value = R.string.view_state_error
    }

    fun showNetworkError() {
        viewState.value = R.string.view_state_network_error
    }

    fun showContent() {
        viewState.value = null
    }

    override fun onCleared() {
        super.onCleared()
        compositeDisposable.clear()
    }
}
