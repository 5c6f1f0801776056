// Stands in for NeoForge's ModLoader: constructs the mod's @Mod class once, with a real mod event bus.
package net.neoforged.fml;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.List;

import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.loading.ModFiles;

import org.spongepowered.asm.logging.ILogger;
import org.spongepowered.asm.logging.LoggerAdapterConsole;

public final class ModLoader {
    private static final ILogger LOGGER = new LoggerAdapterConsole("ModLoader");
    private static IEventBus modBus;
    private static RuntimeException failure;

    private ModLoader() {
    }

    /**
     * Finds the class annotated {@code @Mod} in the mods on the class path and constructs it with a new
     * mod bus, which it returns. Later calls return the same bus: the mod is constructed once per JVM.
     */
    public static synchronized IEventBus loadMods() {
        if (failure != null) {
            throw failure;
        }
        if (modBus != null) {
            return modBus;
        }
        try {
            modBus = construct();
            return modBus;
        } catch (RuntimeException e) {
            failure = e;
            throw e;
        }
    }

    private static IEventBus construct() {
        List<String> modClasses = ModFiles.modClasses();
        if (modClasses.isEmpty()) {
            throw new IllegalStateException("No class annotated @Mod in the mods " + ModFiles.modRoots()
                    + " (found by their " + ModFiles.MODS_TOML + ")");
        }
        IEventBus bus = BusBuilder.builder().build();
        for (String name : modClasses) {
            LOGGER.info("Constructing mod class {}", name);
            try {
                Class<?> modClass = Class.forName(name, true, ClassLoader.getSystemClassLoader());
                Constructor<?> constructor = modClass.getDeclaredConstructor(IEventBus.class);
                constructor.setAccessible(true);
                constructor.newInstance(bus);
            } catch (InvocationTargetException e) {
                throw new IllegalStateException("The mod class " + name + " failed to construct", e.getCause());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot construct the mod class " + name
                        + " through a constructor taking an IEventBus", e);
            }
        }
        return bus;
    }
}
