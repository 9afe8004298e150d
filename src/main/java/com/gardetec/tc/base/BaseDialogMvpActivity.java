/*
 * Adds one confirm dialog to MVP pages. showDialog replaces any open dialog, and its buttons
 * report back through onPositiveClick with the caller's what value, or through onNegativeClick.
 */
package com.gardetec.tc.base;

import androidx.appcompat.app.AlertDialog;

/**
 * 带确认对话框的 MVP 页面：what 标识对话框，按钮回到 onPositiveClick(what) / onNegativeClick()
 */
public abstract class BaseDialogMvpActivity extends BaseMvpActivity {

    private AlertDialog dialog;

    public abstract void onPositiveClick(int what);

    public abstract void onNegativeClick();

    public void showDialog(String title, String msg, int what) {
        // Dismisses the previous dialog first, so at most one is on screen.
        hideDialog();
        dialog = new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton("确定", (d, which) -> onPositiveClick(what))
                .setNegativeButton("取消", (d, which) -> onNegativeClick())
                .show();
    }

    public void hideDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        hideDialog();
        dialog = null;
        super.onDestroy();
    }
}
