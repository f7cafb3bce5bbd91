/*
 * Handles the update dialog's later button by closing the dialog and posting status 00002 to the
 * view model's result.
 */
package app.main

import android.view.View
import app.event.Event
import com.app.library.remote.data.model.BaseModel
import com.king.app.dialog.AppDialog

internal class LaterClickListener(val viewModel: UpdateViewModel) : View.OnClickListener {
    override fun onClick(v: View) {
        AppDialog.dismissDialog()
        viewModel.mutableResult.value = Event(BaseModel("00002", "暂不更新"))
    }
}
