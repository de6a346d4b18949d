package com.zeus.realname.impl.certification;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Clears the error tip shown by CertifyCallback once the ID number is edited.
 */
class IdTextWatcher implements TextWatcher {
    final RealNameDialog dialog;

    IdTextWatcher(RealNameDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        dialog.tipsView.setVisibility(View.GONE);
        dialog.enterButton.setEnabled(true);
    }
}
