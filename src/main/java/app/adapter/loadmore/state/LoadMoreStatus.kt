/*
 * States of the load-more row, one for each view in LoadMoreView.
 */
package app.adapter.loadmore.state

enum class LoadMoreStatus {

    Complete,
    Loading,
    Fail,
    End
}
