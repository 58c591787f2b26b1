/*
 * Fixed int IDs for recycler view layouts, kept as named constants. Being static final ints, they
 * are inlined into any code that reads them.
 */
package app.recyclerview;

/**
 * Layout Ids File
 */

public final class LayoutIds {
    public static final int layout_more_progress = 0x7f0d002a;
    public static final int layout_progress = 0x7f0d002c;
    public static final int layout_progress_recyclerview = 0x7f0d002d;

    public static final int layout_recyclerview_verticalscroll = 0x7f0d002f,
        layout_recyclerview_horizontalscroll = 0x7f0d002e;
}
