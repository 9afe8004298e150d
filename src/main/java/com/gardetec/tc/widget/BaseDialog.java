/*
 * Builds and shows a confirm-style dialog with a title, subtitle, message, up to two buttons and
 * an optional exit icon. The constructor inflates one layout and looks up each child view.
 * onCreate installs that layout and sizes the window, and onStart clears the window background.
 * Callers fill a Builder, which stores values in BaseParams. create() builds the dialog and runs
 * BaseParams.apply once to push text, colors, listeners and visibility onto the views, and show()
 * creates the dialog on first use and re-shows the same instance afterwards.
 */
package com.gardetec.tc.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

import butterknife.BindView;

import com.gardetec.tc.R;
import com.white.commonlib.utils.DrawableUtils;

import java.util.Objects;

/**
 * 返回默认 包含title subtitle message tv_positive tv_negative
 */
public class BaseDialog extends Dialog {
    /**
     * Inflated layout kept from the constructor until onCreate makes it the content view.
     */
    ViewGroup parent;
    /**
     * The R.id.root child; getMainFrame returns it, and it gets the shaped background when a
     * bgColor is set.
     */
    LinearLayout root;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.sub_title)
    TextView subTitle;
    /**
     * Has no binding annotation, so it is only found in the constructor; apply makes it visible
     * only when an exit listener is set.
     */
    ImageView ivExit;
    @BindView(R.id.msg)
    TextView msg;
    @BindView(R.id.btn_positive)
    TextView btnPositive;
    @BindView(R.id.btn_negative)
    TextView btnNegative;
    @BindView(R.id.dv)
    View dv;
    @BindView(R.id.dh)
    View dh;
    @BindView(R.id.btn_layout)
    LinearLayout btnLayout;

    /**
     * These accessors hand the looked-up views to BaseParams.apply and to callers who want to
     * restyle them after create().
     */
    public View getMainFrame() {
        return root;
    }

    public TextView getTitle() {
        return title;
    }

    public TextView getSubTitle() {
        return subTitle;
    }

    public TextView getMsg() {
        return msg;
    }

    public TextView getBtnNegative() {
        return btnNegative;
    }

    public TextView getBtnPositive() {
        return btnPositive;
    }

    public View getDv() {
        return dv;
    }

    public View getDh() {
        return dh;
    }

    public LinearLayout getBtnLayout() {
        return btnLayout;
    }

    public ImageView getIvExit() {
        return ivExit;
    }

    public BaseDialog(@NonNull Context context) {
        this(context, R.style.DialogNoDimenPure);
    }

    /**
     * Views are found here rather than in onCreate so the getters work at once; create() relies on
     * this because apply runs before the dialog is ever shown.
     */
    public BaseDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);

        // Inflated with no parent; the result is cast to ViewGroup, so the layout's top element
        // must be one.
        parent = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.dialog_update, null);
        root = parent.findViewById(R.id.root);
        title =  parent.findViewById(R.id.title);
        subTitle =  parent.findViewById(R.id.sub_title);
        ivExit =  parent.findViewById(R.id.exit);
        msg =  parent.findViewById(R.id.msg);
        btnPositive= parent.findViewById(R.id.btn_positive);
        btnNegative= parent.findViewById(R.id.btn_negative);
        dv= parent.findViewById(R.id.dv);
        dh= parent.findViewById(R.id.dh);
        btnLayout= parent.findViewById(R.id.btn_layout);
    }

    /**
     * Runs on first show, after the Builder has already applied its params to the views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(parent);
        // Span 8 of 10 gives 80% of screen width: 1080 px / (10.0 / 8) = 864 px.
        this.buildSize(8);
    }

    @Override
    protected void onStart() {
        // onStart follows onCreate, so this transparent background replaces the null background
        // set in buildSize; requireNonNull throws if the dialog has no window.
        super.onStart();
        Objects.requireNonNull(getWindow())
                .setBackgroundDrawableResource(android.R.color.transparent);
    }

    /**
     * Width is screen width divided by 10/span, i.e. span tenths of it, and height wraps the
     * content; it also sets the window animation style and writes the params back so they take
     * effect.
     */
    private void buildSize(int span) {
        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width =
                (int)
                        ((double) this.getContext().getResources().getDisplayMetrics().widthPixels
                                / (10.0 / (double) span));
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setWindowAnimations(R.style.BaseDialogAnim);
        window.setBackgroundDrawable(null);
        window.setAttributes(lp);
    }

    /**
     * Mutable holder of everything the Builder collects, read only by apply at create(). For the
     * int colors 0 means not set, so a fully transparent color cannot be applied through them.
     */
    protected static class BaseParams {
        public Context context;
        public View.OnClickListener exitListener;
        public DialogInterface.OnDismissListener dismissListener;
        public String title;
        public String subTitle;
        public String message;
        public String positiveText;
        public String negativeText;
        public DialogInterface.OnClickListener positiveListener;
        public DialogInterface.OnClickListener negativeListener;
        public boolean cancelable = true;
        public boolean showExit=false;
        public int titleColor;
        public int subTitleColor;
        public int msgColor;
        public int bgColor;
        /**
         * Default color for whichever buttons get text; setBtnTextColor replaces it.
         */
        public int btnTextColor=0xFF2C97FC;

        public BaseParams(Context ctx) {
            this.context = ctx;
        }

        /**
         * Pushes the stored values onto the dialog's views, so it must run after the views are
         * found and before show. Each button gets text, color and a click handler only when its
         * text is non-empty.
         */
        public void apply(final BaseDialog dialog) {
            if (this.bgColor!=0) {
                    // Passes 10 dp converted to pixels (30 px at density 3) and bgColor, and sets
                    // the resulting shape on the root view in place of its layout background.
                    GradientDrawable drawable = DrawableUtils.createShape(10f * dialog.getContext().getResources().getDisplayMetrics().density, this.bgColor);
                    dialog.getMainFrame().setBackgroundDrawable(drawable);
            }
            if (!TextUtils.isEmpty(this.negativeText)) {
                dialog.getBtnNegative().setText(this.negativeText);
                dialog.getBtnNegative().setTextColor(btnTextColor);
                dialog.getBtnNegative()
                        .setOnClickListener(
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The dialog is dismissed before the caller's listener
                                        // runs; the listener gets which = 0 for the negative
                                        // button.
                                        dialog.dismiss();
                                        if (negativeListener != null) {
                                            negativeListener.onClick(dialog, 0);
                                        }
                                    }
                                });
            }
            if (!TextUtils.isEmpty(this.positiveText)) {
                dialog.getBtnPositive().setText(this.positiveText);
                dialog.getBtnPositive().setTextColor(btnTextColor);
                dialog.getBtnPositive()
                        .setOnClickListener(
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Same order as the negative button; the positive one
                                        // passes which = 1.
                                        dialog.dismiss();
                                        if (positiveListener != null) {
                                            positiveListener.onClick(dialog, 1);
                                        }
                                    }
                                });
            }
            // The exit icon is made visible and dismisses the dialog only when a listener is
            // given; the listener receives the clicked icon view, not the dialog.
            if (this.exitListener != null) {
                dialog.getIvExit().setVisibility(View.VISIBLE);
                dialog.getIvExit().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        exitListener.onClick(v);
                    }
                });
            }

            // Button bar by case: with only negative text, dv and the positive button are hidden
            // and the negative button gets the one-button background; with only positive text, the
            // reverse. This last branch is reached only when both texts are empty, so the whole
            // bar and dh are hidden. With both texts nothing here changes.
            if (!TextUtils.isEmpty(this.negativeText)
                    && TextUtils.isEmpty(this.positiveText)) {
                dialog.getDv().setVisibility(View.GONE);
                dialog.getBtnPositive().setVisibility(View.GONE);
                dialog.getBtnNegative().setBackgroundDrawable(
                        this.context.getResources().getDrawable(R.drawable.bs_dialog_onebtn_only)
                );
            } else if (TextUtils.isEmpty(this.negativeText)
                    && !TextUtils.isEmpty(this.positiveText)) {
                dialog.getDv().setVisibility(View.GONE);
                dialog.getBtnNegative().setVisibility(View.GONE);
                dialog.getBtnPositive().setBackgroundDrawable(
                        this.context.getResources().getDrawable(R.drawable.bs_dialog_onebtn_only)
                );
            } else if (TextUtils.isEmpty(this.negativeText)) {
                dialog.getBtnLayout().setVisibility(View.GONE);
                dialog.getDh().setVisibility(View.GONE);
            }

            if (this.dismissListener != null) {
                dialog.setOnDismissListener(this.dismissListener);
            }

            // Outside-touch cancel always follows the flag; setCancelable is only called to turn
            // cancelling off, since a new Dialog is cancelable already.
            dialog.setCanceledOnTouchOutside(this.cancelable);
            if (!this.cancelable) {
                dialog.setCancelable(this.cancelable);
            }

            // A null title hides the view, while an empty string keeps it visible with no text;
            // the subtitle follows the same rule.
            if (this.title != null) {
                dialog.getTitle().setVisibility(View.VISIBLE);
                dialog.getTitle().setText(this.title);
            } else {
                dialog.getTitle().setVisibility(View.GONE);
            }
            if (subTitle != null) {
                dialog.getSubTitle().setVisibility(View.VISIBLE);
                dialog.getSubTitle().setText(subTitle);
            } else {
                dialog.getSubTitle().setVisibility(View.GONE);
            }

            // setMessage turns null or empty into "", so any message set through the Builder keeps
            // this view; only a Builder that never called setMessage hides it.
            if (this.message != null) {
                dialog.getMsg().setText(this.message);
            } else {
                dialog.getMsg().setVisibility(View.GONE);
            }
            // Colors are applied only when non-zero; otherwise the layout's text colors stay.
            if (titleColor != 0) {
                dialog.getTitle().setTextColor(titleColor);
            }
            if (subTitleColor != 0) {
                dialog.getSubTitle().setTextColor(subTitleColor);
            }
            if (msgColor != 0) {
                dialog.getMsg().setTextColor(msgColor);
            }
        }
    }

    /**
     * Fluent builder whose setters only write into params, so changes made after create() do not
     * reach a dialog that already exists.
     */
    public static class Builder {
        @StyleRes
        private int theme;
        private BaseParams params;
        private BaseDialog bsdialog;
        /**
         * Set by create(); makes show() reuse bsdialog instead of building another.
         */
        private boolean isCreated;

        public Builder(@NonNull Context context) {
            this(context, 0);
        }

        /**
         * A themeResId of 0 leaves theme at 0, which create() maps to the default dialog style.
         */
        public Builder(@NonNull Context context, @StyleRes int themeResId) {
            this.params = new BaseParams(context);
            if (themeResId != 0) {
                this.theme = themeResId;
            }
        }

        /**
         * Null and empty both become "", which apply shows as a visible but empty message view.
         */
        public Builder setMessage(String msg) {
            if (TextUtils.isEmpty(msg)) {
                this.params.message = "";

            } else {
                this.params.message = msg;
            }

            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            this.params.positiveText = text;
            this.params.positiveListener = listener;
            return this;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener dismissListener) {
            this.params.dismissListener = dismissListener;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            this.params.negativeText = text;
            this.params.negativeListener = listener;
            return this;
        }

        public Builder setExitListener(View.OnClickListener listener) {
            this.params.exitListener = listener;
            return this;
        }

        /**
         * Each call constructs a new BaseDialog, applies the current params to it and replaces
         * bsdialog; the default theme matches the one-argument BaseDialog constructor.
         */
        public BaseDialog create() {
            if (this.theme == 0) {
                this.bsdialog = new BaseDialog(this.params.context,
                        R.style.DialogNoDimenPure);
            } else {
                this.bsdialog = new BaseDialog(this.params.context, this.theme);
            }
            this.params.apply(this.bsdialog);
            this.isCreated = true;
            return this.bsdialog;
        }
        public Builder setTitle(String title) {
            this.params.title = title;
            return this;
        }
        public Builder setSubTitle(String title) {
            this.params.subTitle = title;
            return this;
        }
        public Builder setCancelable(boolean cancelable) {
            this.params.cancelable = cancelable;
            return this;
        }

        public Builder setTitleColor(int color) {
            this.params.titleColor = color;
            return this;
        }

        public Builder setSubTitleColor(int color) {
            this.params.subTitleColor = color;
            return this;
        }
        public Builder setMsgColor(int color) {
            this.params.msgColor = color;
            return this;
        }
        public Builder setBgColor(int color) {
            this.params.bgColor = color;
            return this;
        }
        public Builder setBtnTextColor(int color) {
            this.params.btnTextColor = color;
            return this;
        }

        /**
         * The first call builds and shows the dialog; later calls, or calls after create(),
         * re-show the same instance and dismiss it first if it is already on screen.
         */
        public BaseDialog show() {
            if (!this.isCreated) {
                this.bsdialog = this.create();
                this.bsdialog.show();
            } else {
                if (this.bsdialog.isShowing()) {
                    this.bsdialog.dismiss();
                }
                this.bsdialog.show();
            }
            return this.bsdialog;
        }

    }
}
