/*
 * Base node of the list tree. childNodes may be null.
 */
package app.adapter.loadmore.entity

abstract class MultiItemNode {

    abstract val childNodes: List<MultiItemNode>?
}
