// Stand-in host helper (not a game class): a computer next to a block, calling its generic peripheral's methods as a Lua program would.
package standin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;
import dan200.computercraft.api.ComputerCraftAPI;
import dan200.computercraft.api.lua.GenericSource;
import dan200.computercraft.api.lua.LuaFunction;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

public final class Computer {
    private final Level level;

    public Computer(Level level) { this.level = level; }

    // peripheral.getMethods(side): every Lua name the sources give the block entity there.
    public List<String> methods(BlockPos pos) {
        TreeSet<String> names = new TreeSet<>();
        for (Bound bound : bind(target(pos))) names.add(bound.name);
        return List.copyOf(names);
    }

    // peripheral.call(side, method, ...): Lua numbers arrive as Double, booleans and strings as themselves.
    public Object call(BlockPos pos, String method, Object... args) {
        BlockEntity target = target(pos);
        for (Bound bound : bind(target)) {
            if (!bound.name.equals(method)) continue;
            Class<?>[] types = bound.method.getParameterTypes();
            if (args.length != types.length - 1) throw new IllegalArgumentException(method + ": expected " + (types.length - 1) + " arguments, got " + args.length);
            Object[] javaArgs = new Object[types.length];
            javaArgs[0] = target;
            for (int i = 0; i < args.length; i++) javaArgs[i + 1] = fromLua(method, i + 1, args[i], types[i + 1]);
            try {
                return bound.method.invoke(bound.source, javaArgs);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            } catch (InvocationTargetException e) {
                throw e.getCause() instanceof RuntimeException runtime ? runtime : new IllegalStateException(e.getCause());
            }
        }
        throw new IllegalArgumentException("No such method " + method);
    }

    private BlockEntity target(BlockPos pos) {
        BlockEntity entity = level.getBlockEntity(pos);
        if (entity == null) throw new IllegalArgumentException("No peripheral at " + pos);
        return entity;
    }

    private record Bound(GenericSource source, Method method, String name) {}

    // A generic source attaches its @LuaFunction methods whose first parameter accepts the block entity.
    private static List<Bound> bind(BlockEntity target) {
        List<Bound> bound = new ArrayList<>();
        for (GenericSource source : ComputerCraftAPI.genericSources()) {
            for (Method method : source.getClass().getMethods()) {
                LuaFunction function = method.getAnnotation(LuaFunction.class);
                if (function == null || Modifier.isStatic(method.getModifiers()) || method.getParameterCount() == 0
                        || !method.getParameterTypes()[0].isInstance(target)) continue;
                if (function.value().length == 0) bound.add(new Bound(source, method, method.getName()));
                else for (String name : function.value()) bound.add(new Bound(source, method, name));
            }
        }
        return bound;
    }

    private static Object fromLua(String method, int index, Object value, Class<?> type) {
        if (type == String.class && value instanceof String) return value;
        if ((type == boolean.class || type == Boolean.class) && value instanceof Boolean) return value;
        if (value instanceof Number number) {
            double d = number.doubleValue();
            if (type == double.class || type == Double.class) return d;
            if (type == float.class || type == Float.class) return (float) d;
            boolean integral = d == Math.rint(d) && !Double.isInfinite(d);
            if (integral && (type == int.class || type == Integer.class)) return (int) d;
            if (integral && (type == long.class || type == Long.class)) return (long) d;
        }
        if (!type.isPrimitive() && type.isInstance(value)) return value;
        throw new IllegalArgumentException("bad argument #" + index + " to '" + method + "' (expected " + type.getSimpleName() + ", got " + value + ")");
    }
}
