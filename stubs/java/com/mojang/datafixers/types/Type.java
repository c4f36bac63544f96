// Stand-in for DataFixerUpper's com.mojang.datafixers.types.Type: only its name, which BlockEntityType.Builder.build takes (the mod passes null).
package com.mojang.datafixers.types;

public abstract class Type<A> {}
