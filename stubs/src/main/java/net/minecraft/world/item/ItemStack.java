/*
 * Stand-in for the game's ItemStack: an item with a name, further tooltip lines, a colour it is
 * drawn in, and optionally a tooltip image.
 */
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.tooltip.TooltipComponent;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(Component.empty(), List.of(), 0, null);
    private final Component name;
    private final List<Component> lines;
    private final int color;
    private final TooltipComponent image;

    public ItemStack(Component name, List<Component> lines, int color, TooltipComponent image) {
        this.name = name;
        this.lines = List.copyOf(lines);
        this.color = color;
        this.image = image;
    }

    public ItemStack(String name, String... lines) {
        this(Component.literal(name), java.util.Arrays.stream(lines).map(line -> (Component) Component.literal(line)).toList(),
                0xFF000000 | name.hashCode() & 0xFFFFFF, null);
    }

    public boolean isEmpty() {
        // Only the EMPTY instance counts as empty here, unlike Minecraft, where any stack whose
        // item is air or whose count is zero or less is empty.
        return this == EMPTY;
    }

    public ItemStack copy() {
        return isEmpty() ? EMPTY : new ItemStack(name, lines, color, image);
    }

    public Component getHoverName() {
        return name;
    }

    /** The name first, then the item's other lines. */
    public List<Component> getTooltipLines() {
        List<Component> tooltip = new ArrayList<>();
        tooltip.add(name);
        tooltip.addAll(lines);
        return tooltip;
    }

    public Optional<TooltipComponent> getTooltipImage() {
        return Optional.ofNullable(image);
    }

    public int getColor() {
        return color;
    }
}
