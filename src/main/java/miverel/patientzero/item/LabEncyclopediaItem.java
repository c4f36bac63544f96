/*
 * Written-book item for an in-game encyclopedia whose pages are generated from translation keys
 * and the GeneModule stats. The book content is built once, when the item is constructed. On the
 * client, using the item runs an opener callback that the client side registers through
 * setClientOpener. The static pages and geneTooltip are public so other code can reuse the same
 * text. Each gene gets a description page and a stats page, and the stats page reuses the cost and
 * effect lines from geneTooltip.
 */
package miverel.patientzero.item;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import miverel.patientzero.genetics.GeneModule;

import net.minecraft.ChatFormatting;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.network.Filterable;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.WrittenBookItem;
import net.minecraft.world.item.component.WrittenBookContent;
import net.minecraft.world.level.Level;

public final class LabEncyclopediaItem extends WrittenBookItem {
    // Set by the client side to open the encyclopedia screen
    private static Runnable clientOpener = () -> {
    };

    public LabEncyclopediaItem(Properties properties) {
        // Limited to one per stack, with the generated book attached as its default written-book
        // content.
        super(properties.stacksTo(1).component(DataComponents.WRITTEN_BOOK_CONTENT, createBook()));
    }

    /**
     * Until this is called, the default opener does nothing, so using the book on the client has
     * no visible effect.
     */
    public static void setClientOpener(Runnable opener) {
        clientOpener = opener;
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        // Only the client runs the opener; the server just returns the sided success result.
        if (level.isClientSide) {
            clientOpener.run();
        }
        return InteractionResultHolder.sidedSuccess(stack, level.isClientSide);
    }

    @Override
    public Component getName(ItemStack stack) {
        // A fixed translated name, ignoring the title stored in the book content.
        return Component.translatable("item.patientzero.lab_encyclopedia");
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        super.appendHoverText(stack, context, tooltip, flag);
        tooltip.add(Component.translatable("tooltip.patientzero.encyclopedia").withStyle(ChatFormatting.AQUA));
    }

    /**
     * Order is two intro pages, then a description and a stats page for each of the 11 modules in
     * declaration order, then four closing pages: 28 in all.
     */
    public static List<Component> pages() {
        List<Component> pages = new ArrayList<>();
        pages.add(Component.translatable("encyclopedia.patientzero.page.intro"));
        pages.add(Component.translatable("encyclopedia.patientzero.page.stats"));
        for (GeneModule module : GeneModule.values()) {
            pages.add(geneDescriptionPage(module));
            pages.add(geneStatsPage(module));
        }
        pages.add(Component.translatable("encyclopedia.patientzero.page.disease"));
        pages.add(Component.translatable("encyclopedia.patientzero.page.protection"));
        pages.add(Component.translatable("encyclopedia.patientzero.page.devices"));
        pages.add(Component.translatable("encyclopedia.patientzero.page.workflow"));
        return List.copyOf(pages);
    }

    /**
     * Always returns five lines in a fixed order: name, description, cost, primary effects, then
     * secondary effects. geneStatsPage relies on this order.
     */
    public static List<Component> geneTooltip(GeneModule module) {
        return List.of(
                Component.translatable(module.translationKey()).withStyle(ChatFormatting.AQUA),
                Component.translatable(module.descriptionKey()).withStyle(ChatFormatting.GRAY),
                Component.translatable("encyclopedia.patientzero.gene.cost",
                                module.capacity(), module.organicCost())
                        .withStyle(ChatFormatting.YELLOW),
                Component.translatable("encyclopedia.patientzero.gene.effects.primary",
                                signed(module.lethality()), signed(module.transmissibility()), signed(module.stability()))
                        .withStyle(ChatFormatting.WHITE),
                Component.translatable("encyclopedia.patientzero.gene.effects.secondary",
                                signed(module.heatResistance()), signed(module.immuneEvasion()), signedSeconds(module.incubationDelta()))
                        .withStyle(ChatFormatting.WHITE));
    }

    private static Component geneDescriptionPage(GeneModule module) {
        return Component.empty()
                .append(Component.translatable(module.translationKey())
                        .withStyle(ChatFormatting.DARK_AQUA, ChatFormatting.BOLD))
                .append(Component.literal("\n\n"))
                .append(Component.translatable(module.descriptionKey()));
    }

    private static Component geneStatsPage(GeneModule module) {
        MutableComponent page = Component.empty()
                .append(Component.translatable("encyclopedia.patientzero.gene.stats_title",
                                Component.translatable(module.translationKey()))
                        .withStyle(ChatFormatting.DARK_AQUA, ChatFormatting.BOLD))
                .append(Component.literal("\n\n"));
        // Skip the name and description lines, which the page title already covers
        List<Component> stats = geneTooltip(module);
        // Starts at index 2 to skip the name and description, and adds a newline only between
        // lines, so the page does not end with a blank line.
        for (int index = 2; index < stats.size(); index++) {
            page.append(stats.get(index));
            if (index + 1 < stats.size()) {
                page.append(Component.literal("\n"));
            }
        }
        return page;
    }

    private static WrittenBookContent createBook() {
        // Wraps each page in a Filterable with no filtered variant, so every reader sees the same
        // text.
        List<Filterable<Component>> pages = pages().stream().map(Filterable::passThrough).toList();
        // Arguments are title, author, generation 0, pages, and a resolved flag set to true.
        return new WrittenBookContent(
                Filterable.passThrough("PatientZero Encyclopedia"),
                "PatientZero Laboratory",
                0,
                pages,
                true);
    }

    /**
     * Adds a plus sign only to positive values: 35 gives "+35", -10 gives "-10" and 0 gives "0".
     */
    private static String signed(int value) {
        return value > 0 ? "+" + value : Integer.toString(value);
    }

    /**
     * Zero prints as a bare "0" with no unit; otherwise ticks are divided by 20 and shown to one
     * decimal place, so 700 gives "+35.0s" and -100 gives "-5.0s".
     */
    private static String signedSeconds(int ticks) {
        if (ticks == 0) {
            return "0";
        }
        double seconds = ticks / 20.0D;
        return (ticks > 0 ? "+" : "") + String.format(Locale.ROOT, "%.1f", seconds) + "s";
    }
}
