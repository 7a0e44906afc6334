/*
 * Base of the app's screens. It stores the support fragment manager in a public field during
 * onCreate and shows at most one progress dialog at a time.
 */
package com.dorvinia.subfm.activities;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

/**
 * Base of the app's screens: the support fragment manager and a progress dialog.
 */
public class BaseActivity extends FragmentActivity {
    public FragmentManager fragmentManager;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null until this runs, so subclasses must call super.onCreate before using it.
        fragmentManager = getSupportFragmentManager();
    }

    public void showProgressDialog(String message, boolean cancelable, DialogInterface.OnCancelListener listener) {
        // Closes any dialog already showing, so a second call replaces it instead of stacking a
        // new one on top. The new dialog is indeterminate and has no title.
        dismissProgressDialog();
        progressDialog = ProgressDialog.show(this, null, message, true, cancelable, listener);
    }

    public void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
}
