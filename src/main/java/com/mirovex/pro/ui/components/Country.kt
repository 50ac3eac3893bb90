/*
 * Holds a country's flag, name and code, as shown in each picker menu row.
 */
package com.mirovex.pro.ui.components

data class Country(val flag: String, val name: String, val code: String)
