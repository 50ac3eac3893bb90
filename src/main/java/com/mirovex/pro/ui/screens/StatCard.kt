/*
 * Draws one compact statistic tile: icon, value, title and subtitle stacked and centred on a card
 * whose accent and background colours the caller picks.
 */
package com.mirovex.pro.ui.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * A small stat tile: icon, value, title and subtitle on a tinted card.
 */
@Composable
internal fun StatCard(modifier: Modifier, title: String, value: String, subtitle: String, icon: ImageVector, color: Color, background: Color) {
    // The card takes the caller's modifier unchanged, so its width comes from the caller, for
    // example a weight in a row of tiles.
    Card(modifier = modifier, shape = RoundedCornerShape(14.dp), colors = CardDefaults.cardColors(containerColor = background)) {
        Column(modifier = Modifier.fillMaxWidth().padding(10.dp), horizontalAlignment = Alignment.CenterHorizontally) {
            Icon(icon, null, tint = color, modifier = Modifier.size(20.dp))
            // Only the icon and the value use the accent colour. The title and subtitle stay grey
            // at smaller sizes so the number stands out.
            Text(value, color = color, fontSize = 18.sp, fontWeight = FontWeight.Bold)
            Text(title, color = Color.DarkGray, fontSize = 11.sp)
            Text(subtitle, color = Color.Gray, fontSize = 10.sp)
        }
    }
}
