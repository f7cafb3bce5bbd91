/*
 * Serves a fixed list of prepared views to a ViewPager, using each view itself as the page key so
 * that isViewFromObject is an identity check.
 */
package app.main

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter

class ListPagerAdapter(val views: List<View>?) : PagerAdapter()
{
    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any)
    {
        container.removeView(views!![position])
    }

    override fun getCount(): Int
    {
        // A null list gives zero pages, so the pager never reaches the !! in the other methods.
        return views?.size ?: 0
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any
    {
        container.addView(views!![position], 0)
        return views[position]
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean
    {
        return view === `object`
    }
}
