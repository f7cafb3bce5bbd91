/*
 * Both properties look their field up through requireView on every read, so they throw when the
 * fragment has no view.
 */
package kotlinx.android.synthetic.main.fragment_sms_login

import androidx.appcompat.widget.AppCompatEditText
import androidx.fragment.app.Fragment
import com.app.hgsoft.smart.road.R

/**
 * fragment_sms_login 布局中的视图
 */
val Fragment.ed_sms: AppCompatEditText
    get() = requireView().findViewById(R.id.ed_sms)

val Fragment.ed_code: AppCompatEditText
    get() = requireView().findViewById(R.id.ed_code)
