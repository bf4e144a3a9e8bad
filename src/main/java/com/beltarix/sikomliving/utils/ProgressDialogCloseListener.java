/*
 * Callback for asking an implementer to close its progress dialog.
 */
package com.beltarix.sikomliving.utils;

public interface ProgressDialogCloseListener {
    void closeProgressDialog();
}
