/*
 * Base fragment that ties cleanup to the view lifecycle. onDestroyView dismisses the fragment's
 * dialog and the shared DialogManager dialog, clears Rx subscriptions and then calls
 * releaseResources. observeViewState binds a BaseViewModel's viewState to a status text view in
 * the fragment's layout.
 */
package app.base

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.ui.dialog.DialogManager
import com.app.hgsoft.smart.road.R
import com.afollestad.materialdialogs.MaterialDialog
import io.reactivex.disposables.CompositeDisposable

open class BaseFragment : Fragment() {

    val compositeDisposable = CompositeDisposable()

    var dialog: MaterialDialog? = null

    fun toStartActivity(intent: Intent) {
        requireActivity().startActivity(intent)
    }


    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    /**
     * Shows the view model's page state in the view tv_view_state, in words, and hides it once data has arrived.
     */
    fun observeViewState(viewModel: BaseViewModel) {
        // Observes with viewLifecycleOwner so the observer is removed along with the view; the
        // layout must contain tv_view_state.
        viewModel.viewState.observe(viewLifecycleOwner) {
            requireView().findViewById<TextView>(R.id.tv_view_state).apply {
                // A resource id is turned into its string and shown as VISIBLE; null (from
                // showContent) gives null text and GONE.
                text = it?.let(::getString)
                visibility = if (it == null) View.GONE else View.VISIBLE
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        if (dialog != null) {
            dialog!!.dismiss()
        }
        if (dialog != null) {
            dialog = null
        }
        DialogManager.getInstance().dismissDialog()
        // Cleared when the view is destroyed, so work tied to the old view stops even though the
        // fragment may later get a new view.
        compositeDisposable.clear()
        releaseResources()
    }

    /**
     * Called at the end of every onDestroyView. This base version throws, so each subclass must
     * override it and must not call super.
     */
    open fun releaseResources() {
        //这里必须继承和重写这个方法
        throw NullPointerException()
    }
}
