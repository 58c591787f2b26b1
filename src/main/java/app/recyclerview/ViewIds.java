/*
 * Fixed int IDs for views and options, kept as named constants, among them empty, ptr_layout,
 * more_progress, the side names and the inset and overlay names. Being static final ints, they are
 * compiled into any code that uses them, so changing a value means recompiling that code.
 */
package app.recyclerview;

/**
 * View Ids File
 */

public final class ViewIds {
    public static final int item_touch_helper_previous_elevation             = 0x7f0a0098;

    public static final int recyclerview_swipe                               = 0x7f0a00d3;
    public static final int empty = 0x7f0a0075,
        ptr_layout = 0x7f0a00cf,
        more_progress = 0x7f0a00b4;
    public static final int left = 0x7f0a009a,
        right = 0x7f0a00d6,
        top = 0x7f0a0114,
        bottom = 0x7f0a0055,
        pull_out = 0x7f0a00d0,
        lay_down = 0x7f0a0099,
        insideInset = 0x7f0a0091,
        outsideInset = 0x7f0a00c8,
        insideOverlay = 0x7f0a0092,
        outsideOverlay = 0x7f0a00c9;
}
