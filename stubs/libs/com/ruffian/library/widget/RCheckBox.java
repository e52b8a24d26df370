// Stand-in for RWidgetHelper (com.ruffian.library.widget), which no registry serves: a plain CheckBox
// (the callers set nothing beyond the CheckBox API).
package com.ruffian.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

public class RCheckBox extends CheckBox {

    public RCheckBox(Context context) {
        this(context, null);
    }

    public RCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
