/*
 * Each property calls findViewById on every access, with no caching; if read before the layout is
 * set, the access fails.
 */
package kotlinx.android.synthetic.main.activity_bind_wechat

import android.app.Activity
import androidx.appcompat.widget.AppCompatEditText
import com.app.hgsoft.smart.road.R

/**
 * activity_bind_wechat 布局中的视图
 */
val Activity.ed_account: AppCompatEditText
    get() = findViewById(R.id.ed_account)

val Activity.ed_password: AppCompatEditText
    get() = findViewById(R.id.ed_password)
