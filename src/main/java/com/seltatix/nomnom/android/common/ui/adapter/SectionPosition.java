package com.seltatix.nomnom.android.common.ui.adapter;

/**
 * A row of a sectioned list: its section and its position within the section.
 */
public class SectionPosition {
    public final int section;
    public final int relativePosition;

    /**
     * A value pair, filled from the decoration package's own position index for index.
     */
    public SectionPosition(int section, int relativePosition) {
        this.section = section;
        this.relativePosition = relativePosition;
    }
}
