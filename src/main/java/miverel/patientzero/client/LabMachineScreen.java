/*
 * Client screen for a lab machine menu. It draws flat coloured panels, slot frames, a progress bar
 * and a status line. Below the status line it shows either instruction text or, for the
 * constructor kind, a design editor beside a gene and virus preview panel. Constructor buttons
 * send numeric ids through handleInventoryButtonClick, and all machine data is read from the menu
 * every frame rather than cached. refreshSelectionButtons runs at the end of init and on every
 * container tick, so the add/remove toggles keep matching the selection state synced from the
 * server.
 */
package miverel.patientzero.client;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import miverel.patientzero.Config;
import miverel.patientzero.genetics.GeneModule;
import miverel.patientzero.item.LabEncyclopediaItem;
import miverel.patientzero.lab.LabMachineBlockEntity;
import miverel.patientzero.lab.LabMachineMenu;
import miverel.patientzero.lab.MachineKind;
import miverel.patientzero.lab.MachineStatus;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;

public final class LabMachineScreen extends AbstractContainerScreen<LabMachineMenu> {
	/**
	 * Kept only so refreshSelectionButtons can relabel and enable it; it stays null for every kind
	 * except the constructor.
	 */
	private Button targetToggle;
	private Button moduleToggle;

	public LabMachineScreen(LabMachineMenu menu, Inventory inventory, Component title) {
		super(menu, inventory, title);
		// The constructor is 432 wide so the preview panel, drawn from x 248 to 428, fits beside
		// the 248-wide editor that the other kinds use alone.
		this.imageWidth = menu.kind() == MachineKind.CONSTRUCTOR ? 432 : 248;
		this.imageHeight = 244;
		this.inventoryLabelX = menu.kind() == MachineKind.CONSTRUCTOR ? 135 : 43;
		this.inventoryLabelY = 153;
	}

	@Override
	protected void init() {
		super.init();
		// init runs again whenever the screen is rebuilt, so both toggles are cleared first; for
		// non-constructor kinds they stay null and refreshSelectionButtons leaves them alone.
		targetToggle = null;
		moduleToggle = null;
		if (menu.kind() != MachineKind.CONSTRUCTOR) return;
		// The id passed to send is the only link to the menu's button handler, so changing an id
		// changes which server action a button triggers.
		addRenderableWidget(button("<", 134, 31, 20, () -> send(0)));
		targetToggle = addRenderableWidget(button(Component.translatable("gui.patientzero.add"), 157, 31, 61, () -> send(2)));
		addRenderableWidget(button(">", 221, 31, 20, () -> send(1)));
		addRenderableWidget(button("<", 134, 53, 20, () -> send(3)));
		moduleToggle = addRenderableWidget(button(Component.translatable("gui.patientzero.add"), 157, 53, 61, () -> send(5)));
		addRenderableWidget(button(">", 221, 53, 20, () -> send(4)));
		addRenderableWidget(button(Component.translatable("gui.patientzero.start"), 8, 87, 112, () -> send(6)));
		addRenderableWidget(button(Component.translatable("gui.patientzero.clear"), 128, 87, 112, () -> send(7)));
		addRenderableWidget(button(Component.translatable("gui.patientzero.open_encyclopedia"), 256, 132, 164, this::openEncyclopedia));
		// Called here as well as in containerTick so the toggle labels are correct on the very
		// first frame.
		refreshSelectionButtons();
	}

	@Override
	protected void containerTick() {
		super.containerTick();
		refreshSelectionButtons();
	}

	@Override
	public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
		// Order matters: the base pass draws renderBg, the slots, the labels and the widgets, and
		// each overlay after it paints on top of the one before.
		renderBackground(graphics, mouseX, mouseY, partialTick);
		super.render(graphics, mouseX, mouseY, partialTick);
		renderSlotHelpLine(graphics, mouseX, mouseY);
		renderTooltip(graphics, mouseX, mouseY);
		renderEmptySlotHint(graphics, mouseX, mouseY);
		renderVirusPreviewTooltip(graphics, mouseX, mouseY);
	}

	@Override
	protected void renderBg(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
		int left = leftPos;
		int top = topPos;
		graphics.fill(left, top, left + imageWidth, top + imageHeight, 0xFF12181C);
		// For the constructor the editor stops at 244 so it does not overlap the preview panel and
		// its divider at 247.
		int editorRight = menu.kind() == MachineKind.CONSTRUCTOR ? 244 : imageWidth - 4;
		graphics.fill(left + 4, top + 4, left + editorRight, top + 106, 0xFF1D292D);
		graphics.fill(left + 4, top + 108, left + editorRight, top + 155, 0xFF26363A);
		if (menu.kind() == MachineKind.CONSTRUCTOR) {
			graphics.fill(left + 248, top + 4, left + 428, top + 155, 0xFF172226);
			graphics.fill(left + 247, top + 4, left + 248, top + 155, 0xFF37525A);
		}
		graphics.fill(left + 4, top + 157, left + imageWidth - 4, top + imageHeight - 4, 0xFF20272A);

		// These three fills draw a horizontal bar ending in a stepped head, pointing right across
		// the slot row.
		graphics.fill(left + 140, top + 121, left + 207, top + 124, 0xFF31545B);
		graphics.fill(left + 204, top + 117, left + 207, top + 128, 0xFF31545B);
		graphics.fill(left + 207, top + 119, left + 210, top + 126, 0xFF31545B);

		// Only the first eight menu slots get frames, and slots placed at negative coordinates are
		// skipped.
		for (int index = 0; index < 8; index++) {
			Slot slot = menu.getSlot(index);
			if (!isVisible(slot)) continue;
			int x = left + slot.x - 1;
			int y = top + slot.y - 1;
			int border = slotBorder(index, slot);
			graphics.fill(x, y, x + 18, y + 18, border);
			graphics.fill(x + 1, y + 1, x + 17, y + 17, 0xFF39484D);
		}

		// progress is scaled onto a 232-pixel track; for example, 0.5 gives a 116-pixel fill.
		int progressWidth = Math.round(232.0F * menu.progress());
		graphics.fill(left + 8, top + 137, left + 240, top + 141, 0xFF071011);
		graphics.fill(left + 8, top + 137, left + 8 + progressWidth, top + 141, 0xFF45D4A4);
	}

	@Override
	protected void renderLabels(GuiGraphics graphics, int mouseX, int mouseY) {
		// renderLabels draws relative to leftPos and topPos, so these coordinates are local to the
		// panel.
		graphics.drawString(font, fit(title, 232), titleLabelX, 7, 0xDCEEEF, false);
		graphics.drawString(font, fit(Component.translatable(menu.status().translationKey()), 232), 8, 19, statusColor(menu.status()), false);
		// When the menu has no machine, the constructor shows the instruction text instead of its
		// editor and preview.
		if (menu.kind() == MachineKind.CONSTRUCTOR && menu.machine() != null) {
			renderConstructorDesign(graphics);
			renderVirusPreview(graphics);
		} else {
			renderInstructions(graphics);
		}
		graphics.drawString(font, Component.translatable(menu.kind() == MachineKind.CONSTRUCTOR
			? "gui.patientzero.constructor.components" : "gui.patientzero.inputs"), 18, 104, 0x93C7D1, false);
		Component outputs = Component.translatable("gui.patientzero.outputs");
		graphics.drawString(font, outputs, 240 - font.width(outputs), 104, 0x93C7D1, false);
		graphics.drawString(font, playerInventoryTitle, inventoryLabelX, inventoryLabelY, 0xA8B5B8, false);
	}

	private void renderConstructorDesign(GuiGraphics graphics) {
		LabMachineBlockEntity machine = menu.machine();
		String target = machine.currentTarget();
		// The namespace before the first colon is dropped, so "minecraft:zombie" becomes
		// "entity.minecraft.zombie". With no colon, indexOf returns -1 and the whole id is used.
		Component targetName = target.isBlank() ? Component.translatable("gui.patientzero.no_research")
			: Component.translatable("entity.minecraft." + target.substring(target.indexOf(':') + 1));
		GeneModule module = machine.currentModule();
		Component moduleName = module == null ? Component.translatable("gui.patientzero.no_genes")
			: Component.translatable(module.translationKey());
		// A current entry that is already in the selection gets a " [X]" suffix and the green
		// colour.
		boolean targetSelected = !target.isBlank() && machine.selectedTargets().contains(target);
		boolean moduleSelected = module != null && machine.selectedModules().contains(module);
		Component targetLine = Component.translatable("gui.patientzero.target", targetName)
			.append(targetSelected ? Component.literal(" [X]") : Component.empty());
		Component moduleLine = Component.translatable("gui.patientzero.gene", moduleName)
			.append(moduleSelected ? Component.literal(" [X]") : Component.empty());
		graphics.drawString(font, fit(targetLine, 122), 8, 36, targetSelected ? 0x69E0B6 : 0xBFD9DE, false);
		graphics.drawString(font, fit(moduleLine, 122), 8, 58, moduleSelected ? 0x69E0B6 : 0xBFD9DE, false);
		// Summary arguments in order: number of selected targets, capacity used, organic cost.
		graphics.drawString(font, fit(Component.translatable("gui.patientzero.design_summary",
			machine.selectedTargets().size(), machine.capacityUsed(), machine.organicCost()), 232), 8, 76, 0xA8B5B8, false);
	}

	private void renderVirusPreview(GuiGraphics graphics) {
		LabMachineBlockEntity machine = menu.machine();
		int x = 256;
		int width = 164;
		GeneModule module = machine.currentModule();
		Component moduleName = module == null ? Component.translatable("gui.patientzero.no_genes")
			: Component.translatable(module.translationKey());
		graphics.drawString(font, fit(Component.translatable("gui.patientzero.gene_panel.title"), width),
			x, 8, 0x8EDBC6, false);
		graphics.drawString(font, fit(moduleName, width), x, 20, 0x69E0B6, false);
		// With maxY 49 and a 10-pixel step, lines are drawn at 32 and 42, then y 52 stops the
		// loop, so at most two source lines appear above the divider at 53.
		drawWrapped(graphics, Component.translatable("gui.patientzero.gene_panel.source",
			formattedSources(machine.currentModuleSources())), x, 32, width, 0x93C7D1, 49);
		graphics.fill(x, 53, x + width, 54, 0xFF37525A);
		drawPreviewStat(graphics, Component.translatable("gui.patientzero.preview.lethality", machine.previewLethality()),
			machine.previewLethality(), x, 57, width, 0xFFE98575);
		drawPreviewStat(graphics, Component.translatable("gui.patientzero.preview.transmissibility", machine.previewTransmissibility()),
			machine.previewTransmissibility(), x, 69, width, 0xFFE7C36A);
		drawPreviewStat(graphics, Component.translatable("gui.patientzero.preview.stability", machine.previewStability()),
			machine.previewStability(), x, 81, width, 0xFF80C9D8);
		drawPreviewStat(graphics, Component.translatable("gui.patientzero.preview.heat", machine.previewHeatResistance()),
			machine.previewHeatResistance(), x, 93, width, 0xFFE59A58);
		drawPreviewStat(graphics, Component.translatable("gui.patientzero.preview.immunity", machine.previewImmuneEvasion()),
			machine.previewImmuneEvasion(), x, 105, width, 0xFFB9A4DF);
		int incubation = machine.previewIncubationTicks();
		// Shows the range from base incubation up to the longest innate-immunity delay. For
		// example, a config value of 100 gives a factor of 1.5, turning 1200 ticks into 1800.
		double maximumDelay = 1.0 + Config.MAX_INNATE_IMMUNITY.get() / 200.0;
		int delayedIncubation = (int) Math.ceil(incubation * maximumDelay);
		graphics.drawString(font, fit(Component.translatable("gui.patientzero.preview.incubation",
			duration(incubation), duration(delayedIncubation)), width), x, 120, 0xD5DFE1, false);
	}

	private void drawPreviewStat(GuiGraphics graphics, Component label, int value, int x, int y, int width, int color) {
		graphics.fill(x, y + 9, x + width, y + 11, 0xFF26363A);
		// value is read as a percentage of the bar width; for example, 50 on a 164-pixel bar fills
		// 82 pixels.
		graphics.fill(x, y + 9, x + Math.round(width * value / 100.0F), y + 11, color);
		graphics.drawString(font, fit(label, width), x, y, color, false);
	}

	/**
	 * Weakness and slowness are always listed, each selected tropism or capsid gene adds its
	 * symptom, and preview lethality above 42 adds damage. Entries are resolved to plain strings
	 * so they can be joined.
	 */
	private List<String> previewSymptoms(LabMachineBlockEntity machine) {
		List<String> symptoms = new ArrayList<>();
		symptoms.add(Component.translatable("gui.patientzero.symptom.weakness").getString());
		symptoms.add(Component.translatable("gui.patientzero.symptom.slowness").getString());
		if (machine.selectedModules().contains(GeneModule.ENTERIC_TROPISM)) {
			symptoms.add(Component.translatable("gui.patientzero.symptom.hunger").getString());
		}
		if (machine.selectedModules().contains(GeneModule.NEUROTROPISM)) {
			symptoms.add(Component.translatable("gui.patientzero.symptom.nausea").getString());
		}
		if (machine.selectedModules().contains(GeneModule.RESPIRATORY_TROPISM)
			|| machine.selectedModules().contains(GeneModule.AIRBORNE_CAPSID)) {
			symptoms.add(Component.translatable("gui.patientzero.symptom.cough").getString());
		}
		if (machine.previewLethality() > 42) {
			symptoms.add(Component.translatable("gui.patientzero.symptom.damage").getString());
		}
		return symptoms;
	}

	/**
	 * Active only while the mouse is inside the preview panel rectangle that renderBg fills.
	 */
	private void renderVirusPreviewTooltip(GuiGraphics graphics, int mouseX, int mouseY) {
		if (menu.kind() != MachineKind.CONSTRUCTOR || menu.machine() == null) return;
		int panelLeft = leftPos + 248;
		int panelTop = topPos + 4;
		int panelRight = leftPos + 428;
		int panelBottom = topPos + 155;
		if (mouseX < panelLeft || mouseX >= panelRight || mouseY < panelTop || mouseY >= panelBottom) return;

		LabMachineBlockEntity machine = menu.machine();
		GeneModule currentModule = machine.currentModule();
		// The top 52 pixels hold the gene name and source rows; hovering there shows the
		// encyclopedia gene tooltip. With no current module, this part falls through to the full
		// summary below.
		if (mouseY < panelTop + 52 && currentModule != null) {
			List<FormattedCharSequence> geneLines = new ArrayList<>();
			LabEncyclopediaItem.geneTooltip(currentModule).forEach(component ->
				geneLines.addAll(font.split(component, 230)));
			graphics.renderTooltip(font, geneLines, mouseX, mouseY);
			return;
		}

		int incubation = machine.previewIncubationTicks();
		// Same delay factor as in renderVirusPreview, so the tooltip and the panel agree.
		double maximumDelay = 1.0 + Config.MAX_INNATE_IMMUNITY.get() / 200.0;
		int delayedIncubation = (int) Math.ceil(incubation * maximumDelay);
		List<Component> components = new ArrayList<>();
		components.add(Component.translatable("gui.patientzero.preview.title").withStyle(ChatFormatting.AQUA));
		components.add(Component.translatable("gui.patientzero.gene_panel.source",
			formattedSources(machine.currentModuleSources())).withStyle(ChatFormatting.DARK_AQUA));
		components.add(Component.translatable("gui.patientzero.preview.lethality", machine.previewLethality())
			.withStyle(ChatFormatting.RED));
		components.add(Component.translatable("gui.patientzero.preview.transmissibility", machine.previewTransmissibility())
			.withStyle(ChatFormatting.GOLD));
		components.add(Component.translatable("gui.patientzero.preview.stability", machine.previewStability())
			.withStyle(ChatFormatting.BLUE));
		components.add(Component.translatable("gui.patientzero.preview.heat", machine.previewHeatResistance())
			.withStyle(ChatFormatting.GOLD));
		components.add(Component.translatable("gui.patientzero.preview.immunity", machine.previewImmuneEvasion())
			.withStyle(ChatFormatting.LIGHT_PURPLE));
		components.add(Component.translatable("gui.patientzero.preview.incubation",
			duration(incubation), duration(delayedIncubation)).withStyle(ChatFormatting.WHITE));
		// The contagious period is half the incubation, using integer division; for example, 1801
		// ticks becomes 900.
		components.add(Component.translatable("gui.patientzero.preview.contagious",
			duration(incubation / 2), duration(delayedIncubation / 2)).withStyle(ChatFormatting.WHITE));
		components.add(Component.translatable("gui.patientzero.preview.spread").withStyle(ChatFormatting.AQUA));
		components.add(Component.translatable("gui.patientzero.preview.symptoms",
			String.join(", ", previewSymptoms(machine))).withStyle(ChatFormatting.GRAY));
		if (!machine.selectedModules().isEmpty()) {
			// Gene names are translated before sorting, so their order follows the client language
			// rather than the selection order.
			String genes = machine.selectedModules().stream()
				.map(module -> Component.translatable(module.translationKey()).getString())
				.sorted()
				.collect(Collectors.joining(", "));
			components.add(Component.translatable("gui.patientzero.preview.genes", genes)
				.withStyle(ChatFormatting.DARK_AQUA));
		}
		List<FormattedCharSequence> lines = new ArrayList<>();
		// Each component is wrapped at 230 pixels so long translations do not stretch the tooltip.
		components.forEach(component -> lines.addAll(font.split(component, 230)));
		graphics.renderTooltip(font, lines, mouseX, mouseY);
	}

	/**
	 * Uses 145 as the default bottom limit.
	 */
	private int drawWrapped(GuiGraphics graphics, Component text, int x, int y, int width, int color) {
		return drawWrapped(graphics, text, x, y, width, color, 145);
	}

	/**
	 * Returns the y for the next line; when text is cut off, this is the first y past maxY. Each
	 * line takes 10 pixels.
	 */
	private int drawWrapped(GuiGraphics graphics, Component text, int x, int y, int width, int color, int maxY) {
		for (FormattedCharSequence line : font.split(text, width)) {
			if (y > maxY) return y;
			graphics.drawString(font, line, x, y, color, false);
			y += 10;
		}
		return y;
	}

	private void renderInstructions(GuiGraphics graphics) {
		int y = 36;
		// Two paragraph keys are built from the kind id with ".a" and ".b" suffixes, using
		// 11-pixel lines and a 3-pixel gap between them. Drawing stops once y passes 91, keeping
		// the text above the labels at 104.
		String baseKey = "gui.patientzero.instructions." + menu.kind().id();
		for (String suffix : new String[]{".a", ".b"}) {
			for (FormattedCharSequence line : font.split(Component.translatable(baseKey + suffix), 232)) {
				if (y > 91) return;
				graphics.drawString(font, line, 8, y, suffix.equals(".a") ? 0xBFD9DE : 0x93C7D1, false);
				y += 11;
			}
			y += 3;
		}
	}

	private Button button(String text, int x, int y, int width, Runnable action) {
		return button(Component.literal(text), x, y, width, action);
	}

	private Button button(Component text, int x, int y, int width, Runnable action) {
		// Bounds are offset by leftPos and topPos at build time, which is why init recreates every
		// button; the height is fixed at 18.
		return Button.builder(text, ignored -> action.run()).bounds(leftPos + x, topPos + y, width, 18).build();
	}

	private void refreshSelectionButtons() {
		// Each toggle reads "remove" when its current entry is already selected and "add"
		// otherwise. It is disabled when there is no current target or gene.
		if (menu.kind() != MachineKind.CONSTRUCTOR || menu.machine() == null) return;
		LabMachineBlockEntity machine = menu.machine();
		String target = machine.currentTarget();
		GeneModule module = machine.currentModule();
		if (targetToggle != null) {
			boolean selected = !target.isBlank() && machine.selectedTargets().contains(target);
			targetToggle.setMessage(Component.translatable(selected ? "gui.patientzero.remove" : "gui.patientzero.add"));
			targetToggle.active = !target.isBlank();
		}
		if (moduleToggle != null) {
			boolean selected = module != null && machine.selectedModules().contains(module);
			moduleToggle.setMessage(Component.translatable(selected ? "gui.patientzero.remove" : "gui.patientzero.add"));
			moduleToggle.active = module != null;
		}
	}

	private void send(int id) {
		// With no game mode, for example outside a world, the click is dropped.
		if (Minecraft.getInstance().gameMode != null) {
			Minecraft.getInstance().gameMode.handleInventoryButtonClick(menu.containerId, id);
		}
	}

	private void openEncyclopedia() {
		// The current gene is passed so the encyclopedia can open on it, and this screen is passed
		// as its parent to return to.
		GeneModule module = menu.machine() == null ? null : menu.machine().currentModule();
		Minecraft.getInstance().setScreen(new EncyclopediaScreen(this, module));
	}

	/**
	 * Drawn in screen coordinates after the base pass so it covers the progress area. The first
	 * hovered visible slot replaces the default text with its own hint.
	 */
	private void renderSlotHelpLine(GuiGraphics graphics, int mouseX, int mouseY) {
		Component text = Component.translatable(menu.kind() == MachineKind.CONSTRUCTOR
			? "gui.patientzero.constructor.workflow" : "gui.patientzero.hover_hint");
		for (int index = 0; index < 8; index++) {
			Slot slot = menu.getSlot(index);
			if (isHovered(slot, mouseX, mouseY)) {
				text = slotHint(index);
				break;
			}
		}
		graphics.fill(leftPos + 7, topPos + 144, leftPos + 241, topPos + 154, 0xFF20272A);
		graphics.drawString(font, fit(text, 232), leftPos + 8, topPos + 145, 0xA8B5B8, false);
	}

	/**
	 * Only empty slots get this tooltip, since filled slots already show the item tooltip from
	 * renderTooltip.
	 */
	private void renderEmptySlotHint(GuiGraphics graphics, int mouseX, int mouseY) {
		for (int index = 0; index < 8; index++) {
			Slot slot = menu.getSlot(index);
			if (!slot.hasItem() && isHovered(slot, mouseX, mouseY)) {
				graphics.renderTooltip(font, slotHint(index), mouseX, mouseY);
				return;
			}
		}
	}

	private Component slotHint(int slot) {
		String machine = menu.kind().id();
		// Slots 4, 7 and any other index map to "result". For example, slot 2 builds
		// "gui.patientzero.slot.<kind id>.container".
		String role = switch (slot) {
			case 0 -> "primary";
			case 1 -> "reagent";
			case 2 -> "container";
			case 3 -> "memory";
			case 5 -> "output_a";
			case 6 -> "output_b";
			default -> "result";
		};
		String key = "gui.patientzero.slot." + machine + "." + role;
		// The constructor's reagent hint takes the organic cost as an argument, falling back to 0
		// when there is no machine.
		if (menu.kind() == MachineKind.CONSTRUCTOR && slot == 1) {
			int cost = menu.machine() == null ? 0 : menu.machine().organicCost();
			return Component.translatable(key, cost);
		}
		return Component.translatable(key);
	}

	private int slotBorder(int index, Slot slot) {
		// Border colours: indexes 5 and up use the output colour, filled slots use green, and
		// empty slots are red when required and grey otherwise. Index 4 is never required, so it
		// is grey when empty.
		if (index >= 5) return 0xFF39758A;
		if (slot.hasItem()) return 0xFF3F9B78;
		return isRequiredInput(index) ? 0xFF9A4B4B : 0xFF65767C;
	}

	private boolean isRequiredInput(int slot) {
		// This switch has no default, so the compiler requires a case for every MachineKind;
		// adding a kind means adding a case here.
		return switch (menu.kind()) {
			case EXTRACTOR -> slot == 0 || slot == 1;
			case SEQUENCER -> slot == 0 || slot == 1 || slot == 2;
			case CONSTRUCTOR, INCUBATOR, ANALYZER -> slot == 0 || slot == 1 || slot == 2;
		};
	}

	private int statusColor(MachineStatus status) {
		return switch (status) {
			case READY -> 0x69E0B6;
			case RUNNING -> 0x58C7E8;
			// Any status not listed here falls back to grey.
			case MISSING_INPUTS, OUTPUT_BLOCKED, CAPACITY_EXCEEDED, INCOMPATIBLE_TARGETS -> 0xF08B78;
			default -> 0xA8B5B8;
		};
	}

	/**
	 * Width is measured on the plain string. When it is too wide, a literal cut to maxWidth minus
	 * the ellipsis width is returned, which drops the original styling but keeps the result within
	 * maxWidth.
	 */
	private Component fit(Component text, int maxWidth) {
		String value = text.getString();
		if (font.width(value) <= maxWidth) return text;
		String ellipsis = "...";
		return Component.literal(font.plainSubstrByWidth(value, Math.max(0, maxWidth - font.width(ellipsis))) + ellipsis);
	}

	private static String duration(int ticks) {
		// Converts at 20 ticks per second, rounded, with a minimum of one second. For example,
		// 1810 ticks gives 91 seconds, shown as "1:31", and 0 ticks shows "0:01".
		int seconds = Math.max(1, Math.round(ticks / 20.0F));
		return String.format(Locale.ROOT, "%d:%02d", seconds / 60, seconds % 60);
	}

	private String formattedSources(List<String> sources) {
		// At most three names are shown, followed by the count of the rest; for example, five
		// sources give "a, b, c +2".
		if (sources.isEmpty()) return Component.translatable("gui.patientzero.gene_panel.no_source").getString();
		List<String> names = sources.stream()
			.limit(3)
			.map(this::translatedEntityName)
			.toList();
		String result = String.join(", ", names);
		return sources.size() > 3 ? result + " +" + (sources.size() - 3) : result;
	}

	private String translatedEntityName(String id) {
		// The namespace is stripped, and the rest is always looked up under the entity.minecraft
		// prefix.
		String path = id.contains(":") ? id.substring(id.indexOf(':') + 1) : id;
		return Component.translatable("entity.minecraft." + path).getString();
	}

	private boolean isHovered(Slot slot, int mouseX, int mouseY) {
		if (!isVisible(slot)) return false;
		// Uses the same 18-pixel box, offset by one pixel, as the frame drawn in renderBg. Hidden
		// slots can never count as hovered.
		int x = leftPos + slot.x - 1;
		int y = topPos + slot.y - 1;
		return mouseX >= x && mouseX < x + 18 && mouseY >= y && mouseY < y + 18;
	}

	private static boolean isVisible(Slot slot) {
		// Slots at negative coordinates are treated as hidden, both when drawing frames and when
		// hit-testing.
		return slot.x >= 0 && slot.y >= 0;
	}
}
