/*
 * Shows dialogs for whichever Activity was last passed to getInstance. A single shared instance
 * holds the activity through a weak reference, so getInstance must run before createDialog or
 * showDialog. showDialog dismisses the dialog it showed before, so this helper has at most one of
 * its alert dialogs on screen.
 */
package app.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.lanrenia.gamebox.R;

import java.lang.ref.WeakReference;

public class DialogHelper {

    public static DialogHelper instance;
    //频繁创建，弱引用
    public static WeakReference<Activity> activityRef;
    public AlertDialog.Builder builder;
    public AlertDialog dialog;

    //返回实例
    public static DialogHelper getInstance(Activity activity) {
        if (instance == null) {
            instance = new DialogHelper();
        }
        // The reference is replaced on every call, so all later dialogs use the latest activity.
        activityRef = new WeakReference<>(activity);
        return instance;
    }

    public Dialog createDialog(int resId) {
        // Creates a styled dialog from a layout resource that cannot be dismissed by touching
        // outside it; it is not shown here.
        final Dialog dlg = new Dialog(activityRef.get(),  R.style.otherDialog);
        dlg.setCanceledOnTouchOutside(false);
        dlg.setContentView(resId);
        return dlg;
    }

    //显示对话框
    public void showDialog(String title, String msg, String positiveString, String negativeString,
                           DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener) {
        // Does nothing when the activity has already been collected.
        if (activityRef.get() != null) {
            builder = new AlertDialog.Builder(activityRef.get(),  R.style.MDStyleDialog);
            builder.setCancelable(false);
            // An empty title, message or button label leaves that part out of the dialog.
            if (!TextUtils.isEmpty(title)) {
                builder.setTitle(title);
            }
            if (!TextUtils.isEmpty(msg)) {
                builder.setMessage(msg);
            }
            if (!TextUtils.isEmpty(positiveString)) {
                builder.setPositiveButton(positiveString, positiveListener);
            }
            if (!TextUtils.isEmpty(negativeString)) {
                builder.setNegativeButton(negativeString, negativeListener);
            }
            // The previous dialog is dismissed before the new one replaces the field, so it is not
            // left open without a handle.
            if (dialog != null) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
            dialog = builder.create();
            dialog.show();
        }
    }

}
