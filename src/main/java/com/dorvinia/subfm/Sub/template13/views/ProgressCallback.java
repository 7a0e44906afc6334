/*
 * An interface with no methods that declares no contract of its own.
 */
package com.dorvinia.subfm.Sub.template13.views;

public interface ProgressCallback {
}
