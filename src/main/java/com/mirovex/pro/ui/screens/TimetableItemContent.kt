/*
 * Renders one lazy-list row. It looks up the slot at the given index in items and shows it as a
 * SlotCard wired to edit and delete callbacks for that slot.
 */
package com.mirovex.pro.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.mirovex.pro.data.TimetableSlot
import com.mirovex.pro.viewmodel.AppViewModel

internal class TimetableItemContent(
    private val items: List<TimetableSlot>,
    private val editingSlot: MutableState<TimetableSlot?>,
    private val vm: AppViewModel,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        // Indexing throws if index is outside items, so items must be the same list the lazy list
        // counts.
        val slot = items[index]
        // The edit callback is remembered per slot, while the delete callback is a new object on
        // every recomposition.
        SlotCard(
            slot = slot,
            onEdit = remember(slot) { TimetableEditSlotAction(slot, editingSlot) },
            onDelete = TimetableDeleteSlotAction(vm, slot),
        )
    }
}
