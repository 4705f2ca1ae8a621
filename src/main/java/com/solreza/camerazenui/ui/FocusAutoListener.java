/*
 * Handles a tap on the auto button of one focus panel built by SettingsAdapter. It checks that
 * button, unchecks the panel's other three, and reports focus mode 1 through the adapter's
 * focusCallback.
 */
package com.solreza.camerazenui.ui;

import android.view.View;
import android.widget.ImageButton;

import com.solreza.camerazenui.R;

class FocusAutoListener implements View.OnClickListener {
    final SettingsAdapter adapter;
    final ImageButton autoFocusButton;
    final ImageButton continuousFocusButton;
    final ImageButton infinityFocusButton;
    final ImageButton fixedFocusButton;

    FocusAutoListener(SettingsAdapter adapter, ImageButton autoFocusButton, ImageButton continuousFocusButton, ImageButton infinityFocusButton, ImageButton fixedFocusButton) {
        this.adapter = adapter;
        this.autoFocusButton = autoFocusButton;
        this.continuousFocusButton = continuousFocusButton;
        this.infinityFocusButton = infinityFocusButton;
        this.fixedFocusButton = fixedFocusButton;
    }

    @Override
    public void onClick(View view) {
        autoFocusButton.setImageResource(R.drawable.icon_check);
        continuousFocusButton.setImageResource(R.drawable.icon_uncheck);
        infinityFocusButton.setImageResource(R.drawable.icon_uncheck);
        fixedFocusButton.setImageResource(R.drawable.icon_uncheck);
        // 1 is the value SettingsAdapter maps to the auto button. This listener never writes
        // AppSettings.focusMode itself, and focusCallback must be set before a tap, or this throws
        // NullPointerException.
        adapter.focusCallback.onFocusModeChanged(1);
    }
}
