// Stand-in for AndroidAutoSize (me.jessyan.autosize): a screen that chooses its own design size and axis.
package me.jessyan.autosize.internal;

public interface CustomAdapt {

    /** true: adapt to the width, false: adapt to the height. */
    boolean isBaseOnWidth();

    /** Design size (dp) of the adapted axis; 0 means the design size of AutoSizeConfig. */
    float getSizeInDp();
}
