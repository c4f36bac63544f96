package miverel.patientzero.item;

import miverel.patientzero.data.StackData;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public final class CellCultureItem extends Item {
    public CellCultureItem(Properties properties) {
        super(properties);
    }

    /**
     * Older cultures stored the species they were grown from. Nothing reads it any more, and the
     * leftover key would stop old cultures from stacking with new ones.
     */
    @Override
    public void verifyComponentsAfterLoad(ItemStack stack) {
        super.verifyComponentsAfterLoad(stack);
        StackData.clearLegacyCellSpecies(stack);
    }
}
