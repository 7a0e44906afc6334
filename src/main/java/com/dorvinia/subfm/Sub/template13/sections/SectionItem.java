package com.dorvinia.subfm.Sub.template13.sections;

/**
 * One tile of the info list: the drawable name of its cover and its title.
 */
public final class SectionItem {
    /**
     * Both fields are set directly; there is no constructor or check.
     */
    public String cover;
    public String title;
}
