/*
 * Stand-in for the game's server edit screen, an ordinary screen: a title, a few lines of text, an
 * address box holding more text than it shows, and a Done button with a tooltip. The server name is
 * clipped to the column, so a long name shows only its start.
 */
package net.minecraft.client.gui.screens.multiplayer;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class EditServerScreen extends Screen {
    private final String serverName;
    private final String address;
    private EditBox addressBox;

    public EditServerScreen(String serverName, String address) {
        super(Component.literal("Edit Server Info"));
        this.serverName = serverName;
        this.address = address;
    }

    @Override
    protected void init() {
        addressBox = addRenderableWidget(new EditBox(font, width / 2 - 100, 79, 200, 20,
                Component.literal("Server Address")));
        addressBox.setMaxLength(128);
        addressBox.setValue(address);
        Button done = addRenderableWidget(new Button(width / 2 - 100, 140, 200, 20, Component.literal("Done"),
                this::onClose));
        done.setTooltip(Component.literal("Save the server and go back"));
    }

    public EditBox addressBox() {
        return addressBox;
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        graphics.drawString(font, title, (width - font.width(title)) / 2, 17, 0xFFFFFF);
        graphics.enableScissor(width / 2 - 100, 38, width / 2 + 100, 50);
        graphics.drawString(font, "Server Name: " + serverName, width / 2 - 100, 40, 0xA0A0A0);
        graphics.disableScissor();
        graphics.drawString(font, "Server Address", width / 2 - 100, 66, 0xA0A0A0);
        graphics.drawString(font, "Shown in the server list", width / 2 - 100, 110, 0xA0A0A0);
        super.render(graphics, mouseX, mouseY, partialTick);
    }
}
