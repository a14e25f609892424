package com.samsung.android.app.calendar.commonlocationpicker.location

import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContract
import androidx.appcompat.app.ActionBar
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * The library members the picker screen calls under minified names: the activity's f() view-model
 * extras, y(contract, callback) registerForActivityResult, q(callback) a back-key callback; the
 * action bar's r(show) title and o(show) up button; a text's concat.
 */
fun ComponentActivity.f(): CreationExtras = defaultViewModelCreationExtras

fun <I, O> ComponentActivity.y(contract: ActivityResultContract<I, O>, callback: ActivityResultCallback<O>) =
    registerForActivityResult(contract, callback)

fun ComponentActivity.q(callback: OnBackPressedCallback) = onBackPressedDispatcher.addCallback(this, callback)

fun ActionBar.r(show: Boolean) = setDisplayShowTitleEnabled(show)

fun ActionBar.o(show: Boolean) = setDisplayHomeAsUpEnabled(show)

fun String.concat(other: String): String = this + other
