package com.garritro.lib.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a member of a third-party or app module as the implementation that the named library
 * class calls (value, target and targetClass are three spellings of that class). The library
 * class calls the marked member directly; the annotation only documents the link.
 */
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.METHOD, ElementType.FIELD})
public @interface Insert {

    Class<?> value() default Void.class;

    Class<?> target() default Void.class;

    Class<?> targetClass() default Void.class;

    /**
     * The library class has no such member of its own.
     */
    boolean createIfAbsent() default false;

    /**
     * The library member returns what the marked method returns.
     */
    boolean hasReturnValue() default false;

    boolean hasReturn() default false;
}
