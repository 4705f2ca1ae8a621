// Stand-in for the KProgressHUD library's progress HUD (not served by any registry reached here),
// written from this app's calls only: a dialog with a spinner, a label and a details line.
package com.kaopiz.kprogresshud;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class f {

    private final Dialog dialog;
    private final TextView label;
    private final TextView details;
    private float dimAmount;

    private f(Context context) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(40, 40, 40, 40);
        content.addView(new ProgressBar(context));
        label = new TextView(context);
        details = new TextView(context);
        content.addView(label);
        content.addView(details);
        dialog.setContentView(content);
    }

    /** Creates a HUD for the context. */
    public static f a(Context context) {
        return new f(context);
    }

    /** Sets the style; the stand-in always shows a spinner. */
    public f a(i style) {
        return this;
    }

    /** Sets the label. */
    public f a(String text) {
        label.setText(text);
        return this;
    }

    /** Sets the details line. */
    public f b(String text) {
        details.setText(text);
        return this;
    }

    /** Sets whether Back cancels the HUD. */
    public f a(boolean cancellable) {
        dialog.setCancelable(cancellable);
        return this;
    }

    /** Sets the spinner's speed; the platform spinner keeps its own. */
    public f a(int speed) {
        return this;
    }

    /** Sets how much the screen behind dims, 0 to 1. */
    public f a(float dim) {
        dimAmount = dim;
        return this;
    }

    /** Shows the HUD. */
    public f a() {
        dialog.show();
        dialog.getWindow().setDimAmount(dimAmount);
        return this;
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
