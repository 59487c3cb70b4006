/*
 * Implements FindPwListener and holds a LoginActivity together with a FindPwDialog; it declares no
 * methods of its own.
 */
package com.dorvirex.dorvirex.activity;

import com.dorvirex.dorvirex.custom.dialog.FindPwDialog;
import com.dorvirex.dorvirex.custom.dialog.FindPwListener;

class LoginDialogHolder implements FindPwListener {

    final LoginActivity activity;
    final FindPwDialog dialog;

    LoginDialogHolder(LoginActivity activity, FindPwDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

}
