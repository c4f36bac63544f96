// Stand-in for the CC:Tweaked API's dan200.computercraft.api.lua.LuaFunction: only what PatientZero and the host call.
package dan200.computercraft.api.lua;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface LuaFunction {
    // Lua names; empty means the Java method name.
    String[] value() default {};

    boolean mainThread() default false;
}
