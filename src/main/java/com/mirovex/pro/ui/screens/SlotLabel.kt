/*
 * Text for one slot: period 3, start 09:00 and subject Maths give "P3 09:00  Maths", with two
 * spaces before the subject.
 */
package com.mirovex.pro.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.mirovex.pro.data.TimetableSlot

private class SlotLabel(private val slot: TimetableSlot) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Text(
            text = "P${slot.periodNumber} ${slot.startTime}  ${slot.subjectName}"
        )
    }

}
