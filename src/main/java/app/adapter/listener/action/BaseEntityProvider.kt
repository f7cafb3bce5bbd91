/*
 * Base for item providers whose bound item is a MultiItemNode.
 */
package app.adapter.listener.action

import app.adapter.loadmore.entity.MultiItemNode

abstract class BaseEntityProvider : BaseItemProvider<MultiItemNode>()
