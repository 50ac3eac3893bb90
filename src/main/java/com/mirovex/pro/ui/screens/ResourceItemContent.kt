/*
 * Renders one lazy-list row: looks up the resource by index and shows a ResourceCard wired to open
 * it, or to delete it through the view model.
 */
package com.mirovex.pro.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.mirovex.pro.data.BookResource
import com.mirovex.pro.viewmodel.AppViewModel

class ResourceItemContent(
  private val items: List<BookResource>,
  private val vm: AppViewModel,
  private val isPremium: State<Boolean>,
) {
  @Composable
  operator fun invoke(scope: LazyItemScope, index: Int) {
    // The index must lie within items, or the list lookup throws IndexOutOfBoundsException.
    val resource = items[index]

    ResourceCard(
      resource = resource,
      onOpen = ResourceOpenAction(
        vm = vm,
        resource = resource,
        isPremium = isPremium,
      ),
      onDelete = { vm.deleteResource(resource) },
    )
  }
}
