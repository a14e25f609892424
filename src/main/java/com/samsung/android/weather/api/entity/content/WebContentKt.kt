/*
 * Treats a WebContent as empty when its type is 0, the default.
 */
@file:JvmName("WebContentKt")

package com.samsung.android.weather.api.entity.content

fun WebContent.isEmpty(): Boolean = type == 0
