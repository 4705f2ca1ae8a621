// Stand-in for the KProgressHUD library's HUD style (not served by any registry reached here),
// written from this app's calls only.
package com.kaopiz.kprogresshud;

/** The HUD's style; only the spinning indeterminate one is used. */
public enum i {
    SPIN_INDETERMINATE
}
