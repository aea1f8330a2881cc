/*
 * Adds nothing to ProgressDialog; callers set the title and whether it can be cancelled.
 */
package com.zenvotec.utility;

import android.app.ProgressDialog;
import android.content.Context;

/** The spinning "Please wait..." dialog the screens show while a request runs. */
public class MyProgressDialog extends ProgressDialog {

    public MyProgressDialog(Context context) {
        super(context);
    }
}
