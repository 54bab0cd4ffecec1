/*
 * Hooks callbacks onto an EditText for validation, text changes, focus changes and editor actions.
 * validate builds on afterTextChanged, so each call adds another TextWatcher. The focus and editor
 * hooks use setters, so each replaces any listener set before it.
 */
package com.garbetor.thdandroidhelper.extensions

import android.text.Editable
import android.text.TextWatcher
import android.view.inputmethod.EditorInfo
import android.widget.EditText

/**
 * Checks the current text at once and again after every edit: error is cleared when validator
 * returns true and set to errorMessage otherwise.
 */
fun EditText.validate(validator: (String) -> Boolean, errorMessage: String) {
    afterTextChanged { str ->
        error = if (validator(str)) null else errorMessage
    }

    error = if (validator(text.toString())) null else errorMessage
}

fun EditText.afterTextChanged(afterTextChanged: (String) -> Unit) {
    this.addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(s: Editable?) { afterTextChanged.invoke(s.toString()) }
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
    })
}

fun EditText.onFocusChanged(afterFocusChanged: (Boolean) -> Unit) {
    this.setOnFocusChangeListener { _, hasFocus ->
        afterFocusChanged.invoke(hasFocus)
    }
}

fun EditText.onSubmit(afterSubmitted: () -> Unit) {
    // The second lambda argument is the editor action id; only Search and Done run afterSubmitted
    // and return true to consume the action, while other actions fall through.
    this.setOnEditorActionListener { _, keyCode, _ ->
        when (keyCode) {
            EditorInfo.IME_ACTION_SEARCH, EditorInfo.IME_ACTION_DONE -> {
                afterSubmitted()
                true
            }
            else -> false
        }
    }
}
