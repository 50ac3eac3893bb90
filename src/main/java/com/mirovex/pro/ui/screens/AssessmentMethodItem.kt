/*
 * Renders the assessment method as a full-width text field in a lazy list item, reading and
 * writing one shared string state.
 */
package com.mirovex.pro.ui.screens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.mirovex.pro.ui.components.VisibleTextField

@Composable
internal fun LazyItemScope.AssessmentMethodItem(assessment: MutableState<String>) {
    // remember keeps the same AssessmentMethodValueChanged instance across recompositions instead
    // of building a new one each time.
    VisibleTextField(assessment.value, remember { AssessmentMethodValueChanged(assessment) }, "Assessment Method", Modifier.fillMaxWidth())
}
