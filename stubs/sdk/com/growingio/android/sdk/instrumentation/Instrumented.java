// Stand-in for GrowingIO's @Instrumented marker (analytics SDK, not served): marks the methods its build plugin hooked.
package com.growingio.android.sdk.instrumentation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marker only; nothing reads it.
 */
@Retention(RetentionPolicy.CLASS)
public @interface Instrumented {
}
