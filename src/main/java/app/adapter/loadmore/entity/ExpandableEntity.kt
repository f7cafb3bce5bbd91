/*
 * A tree node that records whether its children are shown. It starts out expanded.
 */
package app.adapter.loadmore.entity

abstract class ExpandableEntity : MultiItemNode() {

    /**是否已经展开子项*/
    var expanded = true
}
