/*
 * Filters map markers while the user types in the map search box. Only afterTextChanged acts: it
 * reads the search field and applies the same keyword to four marker lists held by MapFragment.
 */
package app.features.index.callbacks

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import com.app.features.index.MapFragment
import com.hgsoft.log.LogUtil

/**
 * 搜索框文本监听器
 *
 * 监听搜索输入变化，根据关键字实时过滤各类地图标记
 */
class MapSearchTextWatcher(
    private val fragment: MapFragment
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        LogUtil.e("输入后的文字：" + fragment.requireView().findViewById<EditText>(R.id.et_search).text)
        // The keyword comes from the et_search view rather than from s, so this reads the field's
        // current text and requires the fragment's view to exist.
        val keyword = fragment.requireView().findViewById<EditText>(R.id.et_search).text.toString()
        // The lists are filtered one after another with the identical keyword, so every marker
        // category follows the same search text.
        fragment.filterMarkers(fragment.markerNormalGantryList, keyword)
        fragment.filterMarkers(fragment.markerInnormalStationList, keyword)
        fragment.filterMarkers(fragment.markerNormalStationList, keyword)
        fragment.filterMarkers(fragment.markerInormalGantryList, keyword)
    }
}
