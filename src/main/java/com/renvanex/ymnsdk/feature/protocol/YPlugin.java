/*
 * Class-level annotation carrying a strategy and an entrance, each from a one-value enum; runtime
 * retention keeps it readable by reflection.
 */
package com.renvanex.ymnsdk.feature.protocol;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface YPlugin {
    Policy strategy();

    Entrance entrance();

    enum Policy {
        FORCE
    }

    enum Entrance {
        ACTIVITY
    }
}
