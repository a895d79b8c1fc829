/*
 * Click handler that opens the system app-details page for the activity's own package.
 */
package app.webview;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.lanrenia.gamebox.ui.WebViewActivity;

/**
 * "去设置" of the failed-shortcut dialog: opens this app's settings page.
 */
public class ShortcutDialogListener implements DialogInterface.OnClickListener {

    public final WebViewActivity activity;

    public ShortcutDialogListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Uri.fromParts gives the form the settings action expects; package com.example.app
        // becomes package:com.example.app. which is ignored, and the dialog is not dismissed here.
        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null)));
    }
}
