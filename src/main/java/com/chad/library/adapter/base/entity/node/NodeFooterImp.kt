/*
 * Lets a node expose an optional footer node, or null.
 */
package com.chad.library.adapter.base.entity.node

/**
 * node的尾部
 */
interface NodeFooterImp {
  val footerNode: BaseNode?
}
