/*
 * Dialog click listener that only dismisses the dialog, whichever button was pressed.
 */
package com.garbetor.coloryourworld.home.fragments.pinterest

import android.content.DialogInterface

internal object PinterestBoardsFragmentShowLogOutAlertClickListener : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
