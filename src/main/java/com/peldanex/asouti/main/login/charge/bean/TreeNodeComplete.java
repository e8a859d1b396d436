/*
 * Declares a field-only marker annotation retained at runtime and readable by reflection; it has
 * no elements to set.
 */
package com.peldanex.asouti.main.login.charge.bean;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface TreeNodeComplete {
}
