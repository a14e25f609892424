/*
 * Registry of GeneralLRInsertion implementation classes, holding just V30GeneralLRInsertion.
 */
@file:JvmName("GeneralLRInsertionKt")

package com.samsung.android.rubin.sdk.module.generalpreference.lr.insertion

val insertionModules: List<Class<out GeneralLRInsertion>> = listOf(
    V30GeneralLRInsertion::class.java
)
