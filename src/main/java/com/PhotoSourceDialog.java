/*
 * A dialog without a title bar; the feature is requested in the constructor, before any content is
 * set.
 */
package com;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

public class PhotoSourceDialog extends Dialog {

    public PhotoSourceDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }
}
