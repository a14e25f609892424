/*
 * Registry of GeneralLRDeletion implementation classes, holding just V30GeneralLRDeletion.
 */
@file:JvmName("GeneralLRDeletionKt")

package com.samsung.android.rubin.sdk.module.generalpreference.lr.deletion

val deletionModules: List<Class<out GeneralLRDeletion>> = listOf(
    V30GeneralLRDeletion::class.java
)
