package app.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable

abstract class BaseViewModel : ViewModel() {

    val compositeDisposable = CompositeDisposable()

    /**
     * 页面状态：加载中、空数据、出错、网络错误
     */
    val viewState = MutableLiveData<String>()

    fun showLoading() {
        viewState.value = "loading"
    }

    fun showEmpty() {
        viewState.value = "empty"
    }

    fun showError() {
        viewState.value = "error"
    }

    fun showNetworkError() {
        viewState.value = "network_error"
    }

    /**
     * Subscriptions in compositeDisposable are disposed when the ViewModel is cleared.
     */
    override fun onCleared() {
        super.onCleared()
        compositeDisposable.clear()
    }
}
