package com.dorvinia.subfm;

/**
 * The package name stays null until LizhiFMApplication.onCreate sets it.
 */
public final class AppInfo {
    /** Set at start; drawables are looked up by name in this package. */
    public static String packageName;
}
