package com.dorvinia.subfm.model;

/**
 * A row of the downloads list.
 */
public final class ProgramItem {
    /**
     * The download this row shows; it is fixed for the row's life.
     */
    public final Download download;
    public boolean selected;
    public boolean editMode;
    /** True for the first row of a day, which shows the date header. */
    public boolean showDate;

    public ProgramItem(Download download) {
        this.download = download;
    }
}
