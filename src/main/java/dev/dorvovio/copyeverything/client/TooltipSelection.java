/*
 * Freezes a tooltip's components and layout at construction so the player can drag-select across
 * its text rows and copy them. Each text row becomes a Row holding a SelectableMessage layout, its
 * offset into one plain string (with rows joined by newlines), and its y and height relative to
 * the tooltip's top edge. begin, drag and release turn mouse positions into anchor and focus
 * offsets in that string. copy puts the span between them on the clipboard, and render redraws the
 * tooltip and highlights that span. The palette gets the first claim on every mouse event.
 */
package dev.dorvovio.copyeverything.client;

import dev.dorvovio.copyeverything.client.compat.GuiBufferAccess;
import dev.dorvovio.copyeverything.client.mixin.TextTooltipAccessor;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipPositioner;
import net.minecraft.client.gui.screens.inventory.tooltip.DefaultTooltipPositioner;
import net.minecraft.client.gui.screens.inventory.tooltip.TooltipRenderUtil;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemStack;

/** Vanilla-style tooltip with only the text rows selectable/copyable, kept static between frames. */
public final class TooltipSelection {
	/**
	 * Holds everything that is drawn, including image components; rows holds only the selectable
	 * text entries.
	 */
	private final List<ClientTooltipComponent> components = new ArrayList<>();
	private final List<Row> rows = new ArrayList<>();
	private final SelectionPalette palette = new SelectionPalette();
	private final Font font;
	private final ResourceLocation style;
	private final String text; private final int left, top, width; private boolean nativeSnapshot;
	/**
	 * anchor and focus are offsets into text, and -1 means no selection; nativeHeight is the
	 * height passed to the background renderer.
	 */
	private int anchor = -1, focus = -1, nativeHeight;
	/**
	 * Cloned so later changes to the caller's array do not alter the background; render reads
	 * indexes 0 to 3, so the array needs at least four entries.
	 */
	private int[] backgroundColors; public void colors(int[] c) { backgroundColors = c.clone(); }
	/**
	 * Extra pixels added after the first component. The same gap is applied during construction,
	 * text rendering and image rendering, so rows line up with their hit boxes.
	 */
	private int firstLineGap = 2;
	private boolean dragging, copied;

	public TooltipSelection(Font font, List<Component> lines, ItemStack stack, int mouseX, int mouseY, int screenWidth, int screenHeight) {
		this(font, lines, null, stack.getTooltipImage().map(ClientTooltipComponent::create), mouseX, mouseY, screenWidth, screenHeight);
	}

	public TooltipSelection(Font font, List<Component> lines, ResourceLocation style, Optional<ClientTooltipComponent> tooltipImage, int mouseX, int mouseY, int screenWidth, int screenHeight) {
		this.font = font; this.style = style;
		var plain = new StringBuilder(); int y = 0, maxRight = 0;
		for (int line = 0; line < lines.size(); line++) {
			// Each line is rendered and laid out from the same copied component, so glyph
			// positions match what is drawn.
			var component = lines.get(line).copy(); var rendered = ClientTooltipComponent.create(component.getVisualOrderText()); var layout = new SelectableMessage(component, font);
			if (line > 0) plain.append('\n');
			// The offset is taken after the separating newline, so a row's offset points at its
			// first character.
			rows.add(new Row(layout, plain.length(), y, rendered.getHeight())); plain.append(layout.text);
			components.add(rendered); maxRight = Math.max(maxRight, rendered.getWidth(font)); y += rendered.getHeight() + (line == 0 ? 2 : 0);
			// The item's tooltip image sits right after the first line; it pushes later rows down
			// but adds no selectable text.
			if (line == 0 && tooltipImage.isPresent()) { components.add(tooltipImage.get()); maxRight = Math.max(maxRight, tooltipImage.get().getWidth(font)); y += tooltipImage.get().getHeight(); }
		}
		text = plain.toString(); width = maxRight;
		// A single component gets 2 pixels less than the sum of the component heights.
		int height = components.size() == 1 ? -2 : 0;
		for (var component : components) height += component.getHeight();
		nativeHeight = height;
		var position = DefaultTooltipPositioner.INSTANCE.positionTooltip(screenWidth, screenHeight, mouseX, mouseY, width, height);
		left = position.x(); top = position.y();
	}

	/** Builds from vanilla's already-created tooltip components, replacing text components with selectable copies. */
	public TooltipSelection(Font font, List<ClientTooltipComponent> nativeComponents, ResourceLocation style, ClientTooltipPositioner positioner, int mouseX, int mouseY, int screenWidth, int screenHeight, boolean extraSpaceAfterFirstLine) {
		this.font = font; this.style = style; nativeSnapshot = true; firstLineGap = extraSpaceAfterFirstLine ? 2 : 0; components.addAll(nativeComponents);
		var plain = new StringBuilder(); int y = 0, maxRight = 0;
		for (int index = 0; index < components.size(); index++) {
			var component = components.get(index);
			if (component instanceof TextTooltipAccessor accessor) {
				var line = Component.empty();
				// Rebuilds a styled Component from the character sequence one code point at a
				// time, because SelectableMessage works on a Component.
				accessor.copyEverything$text().accept((position, itemStyle, codePoint) -> { line.append(Component.literal(new String(Character.toChars(codePoint))).setStyle(itemStyle)); return true; });
				components.set(index, ClientTooltipComponent.create(line.copy().getVisualOrderText()));
				// Newlines go only between text rows, so image components in between add nothing
				// to text.
				if (!rows.isEmpty()) plain.append('\n');
				var layout = new SelectableMessage(line, font);
				rows.add(new Row(layout, plain.length(), y, component.getHeight())); plain.append(layout.text);
			}
			// Width and height come from the original component, not the rebuilt one.
			maxRight = Math.max(maxRight, component.getWidth(font)); y += component.getHeight() + (index == 0 ? firstLineGap : 0);
		}
		text = plain.toString(); width = maxRight;
		// The 2-pixel reduction is skipped only when the first-line gap is on and there is more
		// than one component.
		int height = extraSpaceAfterFirstLine && components.size() != 1 ? 0 : -2;
		for (var component : components) height += component.getHeight();
		nativeHeight = height;
		var position = positioner.positionTooltip(screenWidth, screenHeight, mouseX, mouseY, width, height);
		left = position.x(); top = position.y();
	}

	public void close() { palette.reset(); }

	public boolean paletteClick(double mouseX, double mouseY, int button) {
		if (!palette.click(mouseX, mouseY, button)) return false;
		dragging = false;
		return true;
	}

	public void begin(double mouseX, double mouseY) {
		copied = false; dragging = false; focus = anchor = -1;
		if (mouseX < left || mouseX > left + width) return;
		// Presses in gaps between rows, over images or outside the tooltip leave no anchor, so
		// drag does nothing until the next begin.
		for (var row : rows) if (mouseY >= top + row.y() && mouseY < top + row.y() + row.height()) {
			anchor = focus = row.offset() + row.layout().caret(0, mouseX - left);
			dragging = true;
			return;
		}
	}

	public void drag(double mouseX, double mouseY) {
		if (palette.drag(mouseX, mouseY)) return;
		if (!dragging || rows.isEmpty()) return;
		copied = false;
		// Dragging above the tooltip selects to the start and below the last row selects to the
		// end; a pointer in a gap snaps to the next row below it.
		if (mouseY < top) { focus = 0; return; }
		for (var row : rows) if (mouseY < top + row.y() + row.height()) { focus = row.offset() + row.layout().caret(0, mouseX - left); return; }
		focus = text.length();
	}

	public void release(double mouseX, double mouseY) {
		if (palette.release(mouseX, mouseY)) return;
		drag(mouseX, mouseY);
		dragging = false;
	}

	public void copy(Minecraft minecraft) {
		if (anchor < 0 || focus < 0 || anchor == focus) return;
		// min and max let a backwards selection copy the same text. For example, with text
		// "ab\ncd", anchor 4 and focus 1 copy "b\nc".
		minecraft.keyboardHandler.setClipboard(text.substring(Math.min(anchor, focus), Math.max(anchor, focus)));
		copied = true;
	}

	public void render(GuiGraphics graphics) {
		GuiCompat.pushLayer(graphics);
		// Raised only while the frozen components draw and lowered in finally, so an exception
		// cannot leave it set.
		ScreenTooltipSelection.renderingSnapshot = true;
		try {
			if (backgroundColors != null) TooltipRenderUtil.renderTooltipBackground(graphics, left, top, width, nativeHeight, 0, backgroundColors[0], backgroundColors[1], backgroundColors[2], backgroundColors[3]);
			else TooltipRenderUtil.renderTooltipBackground(graphics, left, top, width, nativeHeight, 0);
			int y = top;
			for (int index = 0; index < components.size(); index++) { components.get(index).renderText(font, left, y, graphics.pose().last().pose(), ((GuiBufferAccess) graphics).copyEverything$buffers()); y += components.get(index).getHeight() + (index == 0 ? firstLineGap : 0); }
			y = top;
			// Images are drawn in a second pass after all text, stepping y exactly as the text
			// pass does.
			for (int index = 0; index < components.size(); index++) { components.get(index).renderImage(font, left, y, graphics); y += components.get(index).getHeight() + (index == 0 ? firstLineGap : 0); }
		} finally { ScreenTooltipSelection.renderingSnapshot = false; }
		if (anchor >= 0 && focus >= 0 && anchor != focus) {
			int start = Math.min(anchor, focus), end = Math.max(anchor, focus);
			// For text "ab\ncd" (row offsets 0 and 3) and a selection from 1 to 4, glyph b of row
			// 0 and glyph c of row 1 overlap it and are highlighted; the newline has no glyph.
			for (var row : rows) {
				int leftEdge = -1, rightEdge = -1;
				// Only the layout's first line is scanned. Consecutive overlapping glyphs merge
				// into one rectangle, which is flushed when a non-overlapping glyph follows or
				// after the loop ends.
				for (var glyph : row.layout().lines.getFirst().glyphs()) {
					if (row.offset() + glyph.start() < end && row.offset() + glyph.end() > start) { if (leftEdge < 0) leftEdge = Mth.floor(glyph.left()); rightEdge = Mth.ceil(glyph.right()); }
					else if (leftEdge >= 0) { graphics.fill(left + leftEdge, top + row.y(), left + rightEdge, top + row.y() + row.height(), SelectionPalette.highlight()); leftEdge = -1; }
				}
				if (leftEdge >= 0) graphics.fill(left + leftEdge, top + row.y(), left + rightEdge, top + row.y() + row.height(), SelectionPalette.highlight());
			}
		}
		// begin and drag clear copied, so the hint reverts once a new selection starts.
		var hint = Component.translatable(copied ? "copy_everything.tooltip.copied" : "copy_everything.tooltip.select");
		palette.render(graphics, font, hint);
		GuiCompat.popLayer(graphics);
	}

	/**
	 * offset is the index of the row's first character in text, and y is measured from top.
	 */
	private record Row(SelectableMessage layout, int offset, int y, int height) {}
}
