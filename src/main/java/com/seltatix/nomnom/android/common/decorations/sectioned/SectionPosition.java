package com.seltatix.nomnom.android.common.decorations.sectioned;

// A row of a sectioned list: its section and its place among the section's items (-1 for the
// section's header row)
public class SectionPosition {
    public final int section;
    public final int position;

    public SectionPosition(int section, int position) {
        this.section = section;
        this.position = position;
    }
}
