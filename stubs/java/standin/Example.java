// Stand-in host helper (not a game class): the README's start example, a short scene played through the stand-in host.
package standin;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import miverel.patientzero.Config;
import miverel.patientzero.lab.LabMachineBlockEntity;
import miverel.patientzero.lab.LabMachineMenu;
import miverel.patientzero.registry.ModItems;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

// Loads the mod through the host as NeoForge would, then a player draws blood from a cow and runs the sample
// through a blood extractor, all by the clicks a player makes.
public final class Example {
    private Example() {}

    public static void main(String[] args) throws IOException {
        Path dir = args.length > 0 ? Path.of(args[0]) : Files.createTempDirectory("patientzero-example");
        Out.line("[example] game directory: " + dir.toAbsolutePath());
        Game game = Game.start(dir);
        ServerLevel level = game.level();
        ServerPlayer player = game.serverPlayer();
        Minecraft minecraft = game.minecraft();

        // From the creative tab: a blood extractor, two empty syringes and four empty vials.
        game.give(new ItemStack(ModItems.BLOOD_EXTRACTOR.get()));
        game.give(new ItemStack(ModItems.EMPTY_SYRINGE.get(), 2));
        game.give(new ItemStack(ModItems.EMPTY_VIAL.get(), 4));

        BlockPos ground = player.blockPosition().offset(2, -1, 0);
        game.select(0);
        minecraft.gameMode.useItemOn(minecraft.player, InteractionHand.MAIN_HAND, hitTop(ground));
        BlockPos machinePos = level.getBlockEntity(ground.above()) instanceof LabMachineBlockEntity ? ground.above() : ground;
        Out.line("[example] placed " + BuiltInRegistries.BLOCK.getKey(level.getBlockState(machinePos).getBlock()) + " at " + machinePos.toShortString());
        Out.line("[computer] getMachineType() -> " + new Computer(level).call(machinePos, "getMachineType"));

        Entity cow = EntityType.COW.create(level);
        cow.setPos(player.getX() - 1.5, player.getY(), player.getZ());
        level.addFreshEntity(cow);
        game.select(1);
        minecraft.gameMode.interact(minecraft.player, cow, InteractionHand.MAIN_HAND);
        for (int slot = 0; slot < 9; slot++) {
            ItemStack stack = player.getInventory().getItem(slot);
            if (stack.is(ModItems.BLOOD_SYRINGE.get())) Out.line("[example] hotbar slot " + slot + ": " + describe(stack));
        }

        minecraft.gameMode.useItemOn(minecraft.player, InteractionHand.MAIN_HAND, hitTop(machinePos));
        AbstractContainerScreen<?> screen = (AbstractContainerScreen<?>) minecraft.screen;
        Out.line("[screen] opened: " + screen.getTitle().getString());
        Screen.shiftDown = true;
        shiftClick(screen, ModItems.BLOOD_SYRINGE.get());
        shiftClick(screen, ModItems.EMPTY_VIAL.get());
        Screen.shiftDown = false;

        LabMachineMenu menu = (LabMachineMenu) screen.getMenu();
        int time = Config.EXTRACTOR_TIME.get();
        for (int ticked = 0; ticked <= time; ticked += 50) {
            game.tick(50);
            Out.line("[example] tick " + level.getGameTime() + ": " + Component.translatable(menu.status().translationKey()).getString()
                    + ", progress " + Math.round(menu.progress() * 100) + "%");
        }
        LabMachineBlockEntity machine = (LabMachineBlockEntity) level.getBlockEntity(machinePos);
        for (int slot = 0; slot < 8; slot++) {
            ItemStack stack = machine.inventory().getStackInSlot(slot);
            if (!stack.isEmpty()) Out.line("[example] machine slot " + slot + ": " + describe(stack));
        }
        for (Component line : machine.inventory().getStackInSlot(7).getTooltipLines(Item.TooltipContext.of(level), player, TooltipFlag.NORMAL)) {
            Out.line("[tooltip] " + line.getString());
        }

        Slot result = menu.getSlot(7);
        Path png = dir.resolve("screenshot.png");
        game.screenshot(png, screen.getGuiLeft() + result.x + 8, screen.getGuiTop() + result.y + 8);
        Out.line("[example] screenshot: " + png.toAbsolutePath());
        screen.keyPressed(256, 0, 0);
        Out.line("[example] screen closed: " + (minecraft.screen == null));
    }

    private static BlockHitResult hitTop(BlockPos pos) {
        return new BlockHitResult(new Vec3(pos.getX() + 0.5, pos.getY() + 1, pos.getZ() + 0.5), Direction.UP, pos, false);
    }

    // Shift-clicks the first player-inventory slot (after the machine's 8) holding the item.
    private static void shiftClick(AbstractContainerScreen<?> screen, Item item) {
        for (int i = 8; i < screen.getMenu().slots.size(); i++) {
            Slot slot = screen.getMenu().getSlot(i);
            if (slot.getItem().is(item)) {
                String what = describe(slot.getItem());
                screen.mouseClicked(screen.getGuiLeft() + slot.x + 8, screen.getGuiTop() + slot.y + 8, 0);
                Out.line("[example] shift-clicked " + what + " into the machine");
                return;
            }
        }
        throw new IllegalStateException("No " + item + " in the player's inventory");
    }

    private static String describe(ItemStack stack) { return stack.getCount() + " x " + stack.getHoverName().getString(); }
}
