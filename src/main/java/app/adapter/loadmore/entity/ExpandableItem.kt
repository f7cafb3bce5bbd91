/*
 * Implemented by items that can report the node above them.
 */
package app.adapter.loadmore.entity

interface ExpandableItem {

    fun getParentNode(): MultiItemNode?
}
