// Stands in for NeoForge's @Mod: marks the class the loader constructs at start, with the mod bus.
package net.neoforged.fml.common;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import net.neoforged.api.distmarker.Dist;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Mod {
    /** The mod id. */
    String value();

    /** The sides the mod is loaded on. */
    Dist[] dist() default {Dist.CLIENT, Dist.DEDICATED_SERVER};
}
