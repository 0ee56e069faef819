package com.seltatix.nomnom.android.common.decorations.adapter;

/**
 * An item of a sectioned list: its section and its index within the section.
 */
public class SectionPosition {
    public final int section;
    /**
     * -1 for the section's header row, otherwise the 0-based item index.
     */
    public final int index;

    public SectionPosition(int section, int index) {
        this.section = section;
        this.index = index;
    }
}
