package app.main

import a.o.a.a.a_2
import android.view.View
import app.event.Event
import com.app.library.remote.data.model.BaseModel

internal class LaterClickListener(val viewModel: UpdateViewModel) : View.OnClickListener {
    override fun onClick(v: View) {
        a_2.a()
        viewModel.mutableResult.value = Event(BaseModel("00002", "暂不更新"))
    }
}
