package com.dorvinia.subfm.model;

/**
 * A row of the stored programs list.
 */
public final class RadioItem {
    /**
     * The program this row shows. The flags are per-row view state.
     */
    public final Program program;
    public boolean favorite;
    public boolean editMode;
    public boolean selected;

    public RadioItem(Program program) {
        this.program = program;
    }
}
