// Stand-in for the CC:Tweaked API's dan200.computercraft.api.lua.LuaFunction: only what PatientZero and the host call.
package dan200.computercraft.api.lua;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface LuaFunction {
    boolean mainThread() default false;
}
