package com.samsung.android.sdk.smartthings.headless.companionservice.common.util;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Names the static-analysis (FindBugs) findings that the annotated class or member is known to raise. */
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.TYPE, ElementType.FIELD, ElementType.METHOD, ElementType.CONSTRUCTOR})
public @interface SuppressFBWarnings {
    String[] value() default {};
}
