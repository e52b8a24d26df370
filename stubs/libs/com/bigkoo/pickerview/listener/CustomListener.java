// Stand-in for Android-PickerView (com.bigkoo.pickerview), which no registry serves: called with the
// picker's custom layout once it is inflated, so the app can wire its buttons.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}
