/*
 * Hosts the app's Compose UI, showing MiroVexApp inside MiroVexProTheme when the activity is
 * created.
 */
package com.mirovex.pro

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import com.mirovex.pro.ui.theme.MiroVexProTheme

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets the content draw behind the system bars.
        enableEdgeToEdge()
        setContent {
            MiroVexProTheme {
                MiroVexApp()
            }
        }
    }
}
