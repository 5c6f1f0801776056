// Stands in for NeoForge's mod loading at JVM start: a -javaagent that boots Mixin with the stand-in
// service, adds the mod's mixin configs and mixes them into classes as the app class loader loads them.
package net.neoforged.fml.loading;

import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.security.ProtectionDomain;
import java.util.List;

import com.llamalad7.mixinextras.MixinExtrasBootstrap;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.logging.ILogger;
import org.spongepowered.asm.logging.LoggerAdapterConsole;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.MixinService;

public final class StubLoader {
    private static final ILogger LOGGER = new LoggerAdapterConsole("StubLoader");

    /** Classes never handed to Mixin: the JDK's, the libraries' and this loader's own. */
    private static final List<String> EXCLUDED = List.of(
            "java/", "javax/", "jdk/", "sun/", "com/sun/",
            "org/spongepowered/", "com/llamalad7/", "org/objectweb/asm/", "com/google/",
            "org/junit/", "org/opentest4j/", "org/apiguardian/", "org/apache/",
            "net/neoforged/fml/", "net/neoforged/bus/", "net/jodah/",
            "org/slf4j/", "org/lwjgl/", "org/joml/", "com/ibm/icu/");

    private StubLoader() {
    }

    public static void premain(String args, Instrumentation instrumentation) {
        System.setProperty("mixin.service", StubMixinService.class.getName());
        MixinBootstrap.init();
        StubMixinService service = (StubMixinService) MixinService.getService();

        List<String> configs = ModFiles.mixinConfigs();
        if (configs.isEmpty()) {
            LOGGER.warn("No [[mixins]] config in any {} on the class path", ModFiles.MODS_TOML);
        }
        for (String config : configs) {
            LOGGER.info("Adding mixin config {}", config);
            Mixins.addConfiguration(config);
        }

        IMixinTransformer transformer = service.createTransformer();
        MixinExtrasBootstrap.init();
        service.gotoDefaultPhase();
        instrumentation.addTransformer(new MixinTransformer(transformer));
    }

    private static final class MixinTransformer implements ClassFileTransformer {
        private final IMixinTransformer transformer;
        private final ClassLoader appLoader = ClassLoader.getSystemClassLoader();

        MixinTransformer(IMixinTransformer transformer) {
            this.transformer = transformer;
        }

        @Override
        public byte[] transform(ClassLoader loader, String className, Class<?> classBeingRedefined,
                                ProtectionDomain protectionDomain, byte[] classfileBuffer) {
            // Mixins reach only classes that the app class loader defines for the first time,
            // outside the excluded prefixes. Redefined classes and those of any other loader keep
            // their bytes, since a null result leaves a class unchanged.
            if (loader != appLoader || className == null || classBeingRedefined != null || isExcluded(className)) {
                return null;
            }
            String name = className.replace('/', '.');
            try {
                byte[] transformed = transformer.transformClassBytes(name, name, classfileBuffer);
                return transformed == classfileBuffer ? null : transformed;
            } catch (Throwable t) {
                // The JVM drops whatever a ClassFileTransformer throws: stop here, loudly.
                System.err.println("[StubLoader] FATAL: applying the mixins to " + name + " failed; halting the JVM");
                t.printStackTrace();
                System.err.flush();
                System.out.flush();
                // Runtime.halt skips shutdown hooks, so nothing else runs after the stack trace is
                // printed.
                Runtime.getRuntime().halt(1);
                return null;
            }
        }

        private static boolean isExcluded(String className) {
            for (String prefix : EXCLUDED) {
                if (className.startsWith(prefix)) {
                    return true;
                }
            }
            return false;
        }
    }
}
