/*
 * Screen contract for getting a context and for showing, updating and hiding loader and progress
 * dialogs.
 */
package com.dorvonix.gui.activity.base;

import android.content.Context;

public interface BaseUi {
    Context getContext();

    void showLoaderDialog(boolean show);

    void hideDialog();

    void showProgressDialog(boolean message);

    void updatePercentage(int percentage);

    void updatePercentageText(String text);

    void updateLoader(String text);
}
