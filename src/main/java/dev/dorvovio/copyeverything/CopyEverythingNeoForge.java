/*
 * The mod's start, which NeoForge constructs on the client with the mod's event bus: it runs both
 * initializers and registers the select key with the game's key mappings, so players can rebind it.
 */
package dev.dorvovio.copyeverything;

import dev.dorvovio.copyeverything.client.CopyChatKey;
import dev.dorvovio.copyeverything.client.CopyEverythingClient;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;

@Mod(value = CopyEverything.MOD_ID, dist = Dist.CLIENT)
public final class CopyEverythingNeoForge {
    public CopyEverythingNeoForge(IEventBus modBus) {
        CopyEverything.initialize();
        CopyEverythingClient.initializeClient();
        modBus.addListener(RegisterKeyMappingsEvent.class, event -> event.register(CopyChatKey.SELECT));
    }
}
