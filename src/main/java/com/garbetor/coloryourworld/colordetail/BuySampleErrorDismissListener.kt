/*
 * A stateless, shared dialog button handler that closes the dialog whichever button was pressed.
 */
package com.garbetor.coloryourworld.colordetail

import android.content.DialogInterface

internal object BuySampleErrorDismissListener : DialogInterface.OnClickListener{
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
