package com.seltatix.nomnom.android.common.decorations.sections;

/**
 * A row of a sectioned list: its section and its index within the section.
 */
public class SectionPosition {
    public final int sectionIndex;
    /**
     * -1 for the section's header row, otherwise the 0-based index among its rows.
     */
    public final int rowIndex;

    public SectionPosition(int sectionIndex, int rowIndex) {
        this.sectionIndex = sectionIndex;
        this.rowIndex = rowIndex;
    }
}
