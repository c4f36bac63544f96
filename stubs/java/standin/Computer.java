// Stand-in host helper (not a game class): a computer next to a block, calling its generic peripheral's methods as a Lua program would.
package standin;

import java.lang.reflect.Method;
import dan200.computercraft.api.ComputerCraftAPI;
import dan200.computercraft.api.peripheral.GenericPeripheral;
import dan200.computercraft.api.lua.LuaFunction;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

public final class Computer {
    private final Level level;

    public Computer(Level level) { this.level = level; }

    // peripheral.call(side, method, ...): first parameter is the block entity.
    public Object call(BlockPos pos, String method, Object... args) {
        BlockEntity target = level.getBlockEntity(pos);
        for (GenericPeripheral source : ComputerCraftAPI.genericSources()) {
            for (Method m : source.getClass().getMethods()) {
                if (!m.isAnnotationPresent(LuaFunction.class) || !m.getName().equals(method) || !m.getParameterTypes()[0].isInstance(target)) continue;
                Object[] javaArgs = new Object[args.length + 1];
                javaArgs[0] = target;
                System.arraycopy(args, 0, javaArgs, 1, args.length);
                try {
                    return m.invoke(source, javaArgs);
                } catch (ReflectiveOperationException e) {
                    throw e.getCause() instanceof RuntimeException r ? r : new IllegalStateException(e);
                }
            }
        }
        throw new IllegalArgumentException("No method " + method + " at " + pos);
    }
}
