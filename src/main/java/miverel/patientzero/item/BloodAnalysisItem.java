/*
 * Lets a player re-read their own blood analysis report and see their current infections. On the
 * server, the stack's subject id must match the player's UUID, and older reports that carry no id
 * pass only if they were taken from a player. Current diagnostics from DiseaseManager are written
 * back into the stack, so the tooltip built by DataTooltipItem shows the same data. They are then
 * printed to chat, with a summary on the action bar.
 */
package miverel.patientzero.item;

import java.util.List;
import java.util.Locale;

import miverel.patientzero.data.InfectionSnapshot;
import miverel.patientzero.data.StackData;
import miverel.patientzero.disease.DiseaseManager;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public final class BloodAnalysisItem extends DataTooltipItem {
    public BloodAnalysisItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        // The client only reports success; the ownership check, data refresh and messages all
        // happen on the server.
        if (level.isClientSide) {
            return InteractionResultHolder.success(stack);
        }

        String subjectId = StackData.readAnalysisSubjectId(stack);
        // Reports without a subject id are accepted if they were taken from a player
        boolean legacySelfReport = subjectId.isBlank() && "minecraft:player".equals(StackData.readAnalysisSpecies(stack));
        // A report taken from another entity or another player is refused, and no data on the
        // stack is changed.
        if (!legacySelfReport && !player.getUUID().toString().equals(subjectId)) {
            player.displayClientMessage(Component.translatable("message.patientzero.monitor.not_owner")
                    .withStyle(ChatFormatting.YELLOW), true);
            return InteractionResultHolder.fail(stack);
        }

        List<InfectionSnapshot> diagnostics = DiseaseManager.diagnostics(player);
        // Overwrites the stored diagnostics before any message is sent, so the tooltip stays in
        // step with the chat output.
        StackData.refreshAnalysisDiagnostics(stack, diagnostics);
        player.displayClientMessage(Component.translatable("message.patientzero.monitor.header").withStyle(ChatFormatting.AQUA), false);
        if (diagnostics.isEmpty()) {
            Component message = Component.translatable("message.patientzero.monitor.clear").withStyle(ChatFormatting.GREEN);
            player.displayClientMessage(message, false);
            // The same component is sent to both chat and the action bar, so the clear result also
            // shows on screen.
            player.displayClientMessage(message, true);
        } else {
            for (InfectionSnapshot diagnostic : diagnostics) {
                Component stage = Component.translatable(diagnostic.stageTranslationKey());
                player.displayClientMessage(Component.translatable("message.patientzero.monitor.line",
                                diagnostic.strain().name(), stage, diagnostic.progressPercent())
                        .withStyle(ChatFormatting.RED), false);
                // The countdown line is shown only while symptoms are still pending; a zero or
                // negative value leaves it out.
                if (diagnostic.ticksUntilSymptoms() > 0) {
                    player.displayClientMessage(Component.translatable("message.patientzero.monitor.symptoms_in",
                            duration(diagnostic.ticksUntilSymptoms())).withStyle(ChatFormatting.GRAY), false);
                }
            }
            // The action bar holds one line, so it summarises only the first diagnostic in the
            // list order that DiseaseManager returns.
            InfectionSnapshot first = diagnostics.getFirst();
            player.displayClientMessage(Component.translatable("message.patientzero.monitor.actionbar",
                    first.strain().name(), Component.translatable(first.stageTranslationKey()), first.progressPercent()), true);
        }
        // One second (20 ticks) before the report can be used again.
        player.getCooldowns().addCooldown(this, 20);
        return InteractionResultHolder.consume(stack);
    }

    private static String duration(long ticks) {
        // Rounds to whole seconds with a floor of one: 1250 ticks is 62.5 s, which rounds to 63
        // and prints as "1:03", while 5 ticks rounds to 0 and is raised to "0:01".
        long seconds = Math.max(1L, Math.round(ticks / 20.0));
        return String.format(Locale.ROOT, "%d:%02d", seconds / 60L, seconds % 60L);
    }
}
