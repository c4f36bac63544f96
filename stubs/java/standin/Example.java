// Stand-in host helper (not a game class): the README's start example, a short scene played through the stand-in host.
package standin;

import static net.minecraft.world.InteractionHand.MAIN_HAND;
import static miverel.patientzero.registry.ModItems.*;

import java.nio.file.Files;
import miverel.patientzero.lab.LabMachineMenu;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public final class Example {
    public static void main(String[] args) throws Exception {
        var dir = Files.createTempDirectory("patientzero-example");
        var game = Game.start(dir);
        var mc = game.minecraft();
        var level = game.level();
        for (var stack : new ItemStack[] {new ItemStack(BLOOD_EXTRACTOR.get()), new ItemStack(EMPTY_SYRINGE.get(), 2), new ItemStack(EMPTY_VIAL.get(), 4)}) game.give(stack);
        var pos = new BlockPos(2, 63, 0);
        var hit = new BlockHitResult(new Vec3(2.5, 64, 0.5), Direction.UP, pos, false);
        mc.gameMode.useItemOn(mc.player, MAIN_HAND, hit);
        Out.line("[example] placed " + level.getBlockState(pos).getBlock().getName().getString() + " at " + pos.toShortString());
        Out.line("[computer] getMachineType() -> " + new Computer(level).call(pos, "getMachineType"));
        var cow = EntityType.COW.create(level);
        cow.setPos(-1, 64, 0.5);
        level.addFreshEntity(cow);
        game.select(1);
        mc.gameMode.interact(mc.player, cow, MAIN_HAND); // draws its blood
        mc.gameMode.useItemOn(mc.player, MAIN_HAND, hit);
        var screen = (AbstractContainerScreen<?>) mc.screen;
        var menu = (LabMachineMenu) screen.getMenu();
        AbstractContainerScreen.shiftDown = true;
        for (Item item : new Item[] {BLOOD_SYRINGE.get(), EMPTY_VIAL.get()}) {
            var slot = menu.slots.stream().skip(8).filter(s -> s.getItem().is(item)).findFirst().get();
            Out.line("[example] shift-clicked " + describe(slot.getItem()) + " into the machine");
            screen.mouseClicked(screen.getGuiLeft() + slot.x + 8, screen.getGuiTop() + slot.y + 8, 0);
        }
        for (int i = 0; i < 5; i++) {
            game.tick(50);
            String status = Component.translatable(menu.status().translationKey()).getString();
            Out.line("[example] tick " + level.getGameTime() + ": " + status + ", progress " + Math.round(menu.progress() * 100) + "%");
        }
        for (int i = 5; i < 8; i++) Out.line("[example] machine slot " + i + ": " + describe(menu.getSlot(i).getItem()));
        for (var line : menu.getSlot(7).getItem().getTooltipLines(Item.TooltipContext.of(level), mc.player, TooltipFlag.NORMAL)) Out.line("[tooltip] " + line.getString());
        var png = dir.resolve("screenshot.png");
        game.screenshot(png, screen.getGuiLeft() + menu.getSlot(7).x + 8, screen.getGuiTop() + menu.getSlot(7).y + 8);
        Out.line("[example] screenshot: " + png);
        screen.keyPressed(256, 0, 0); // escape
        Out.line("[example] screen closed: " + (mc.screen == null));
    }

    private static String describe(ItemStack stack) { return stack.getCount() + " x " + stack.getHoverName().getString(); }
}
