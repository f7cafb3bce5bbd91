// Stand-in for the app-updater library's dialog key listener (the version the code calls is not served): can keep the back key from closing the dialog.
package com.king.app.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

public class AppDialogKeyListener implements DialogInterface.OnKeyListener {

    private final boolean blockBack;

    /** blockBack true: the back key leaves the dialog open (its buttons are the only way out). */
    public AppDialogKeyListener(boolean blockBack) {
        this.blockBack = blockBack;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return blockBack && keyCode == KeyEvent.KEYCODE_BACK;
    }
}
