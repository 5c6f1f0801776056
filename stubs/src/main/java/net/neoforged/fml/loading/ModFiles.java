// Stands in for NeoForge's mod discovery: finds the mods on the class path by their
// META-INF/neoforge.mods.toml, reads the mixin configs named there and finds their @Mod classes.
package net.neoforged.fml.loading;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;

public final class ModFiles {
    public static final String MODS_TOML = "META-INF/neoforge.mods.toml";
    private static final String MOD_ANNOTATION = "Lnet/neoforged/fml/common/Mod;";
    private static final Pattern CONFIG_LINE = Pattern.compile("^config\\s*=\\s*\"([^\"]+)\"");

    private ModFiles() {
    }

    private static List<URL> modsTomls() {
        try {
            Enumeration<URL> urls = ClassLoader.getSystemClassLoader().getResources(MODS_TOML);
            return new ArrayList<>(new LinkedHashSet<>(Collections.list(urls)));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Each mod's root: the directory or jar holding its META-INF/neoforge.mods.toml. */
    public static List<Path> modRoots() {
        Set<Path> roots = new LinkedHashSet<>();
        for (URL url : modsTomls()) {
            roots.add(rootOf(url));
        }
        return new ArrayList<>(roots);
    }

    private static Path rootOf(URL url) {
        try {
            if ("jar".equals(url.getProtocol())) {
                String path = url.getPath(); // file:/.../mod.jar!/META-INF/neoforge.mods.toml
                return Path.of(new URI(path.substring(0, path.indexOf("!/"))));
            }
            return Path.of(url.toURI()).getParent().getParent();
        } catch (URISyntaxException e) {
            throw new IllegalArgumentException("cannot find the root of " + url, e);
        }
    }

    /** The {@code config = "..."} of every {@code [[mixins]]} table of every mod on the class path. */
    public static List<String> mixinConfigs() {
        List<String> configs = new ArrayList<>();
        for (URL url : modsTomls()) {
            try (InputStream in = url.openStream();
                 BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
                // A TOML parser is not used here, unlike NeoForge: only a line of the form config
                // = "name" is matched, and only after a [[mixins]] header and before the next line
                // starting with [. Single-quoted values, inline tables and other spellings of the
                // key are missed.
                boolean inMixins = false;
                for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                    String text = line.strip();
                    if (text.startsWith("[")) {
                        inMixins = text.equals("[[mixins]]");
                    } else if (inMixins) {
                        Matcher matcher = CONFIG_LINE.matcher(text);
                        if (matcher.find()) {
                            configs.add(matcher.group(1));
                        }
                    }
                }
            } catch (IOException e) {
                throw new UncheckedIOException("cannot read " + url, e);
            }
        }
        return configs;
    }

    /** The names of the classes annotated @Mod in the mod roots, read with ASM and not loaded. */
    public static List<String> modClasses() {
        List<String> found = new ArrayList<>();
        for (Path root : modRoots()) {
            try {
                if (Files.isDirectory(root)) {
                    try (Stream<Path> files = Files.walk(root)) {
                        for (Path file : files.filter(p -> p.toString().endsWith(".class")).sorted().toList()) {
                            addIfMod(Files.readAllBytes(file), found);
                        }
                    }
                } else {
                    try (JarFile jar = new JarFile(root.toFile())) {
                        for (JarEntry entry : Collections.list(jar.entries())) {
                            if (entry.getName().endsWith(".class")) {
                                try (InputStream in = jar.getInputStream(entry)) {
                                    addIfMod(in.readAllBytes(), found);
                                }
                            }
                        }
                    }
                }
            } catch (IOException e) {
                throw new UncheckedIOException("cannot read the mod at " + root, e);
            }
        }
        return found;
    }

    private static void addIfMod(byte[] bytes, List<String> found) {
        ClassReader reader = new ClassReader(bytes);
        boolean[] isMod = {false};
        reader.accept(new ClassVisitor(Opcodes.ASM9) {
            @Override
            public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                // The annotation's dist is not read, so a class is listed for either side, unlike
                // NeoForge, which constructs a @Mod class only on the sides its dist names.
                if (MOD_ANNOTATION.equals(descriptor)) {
                    isMod[0] = true;
                }
                return null;
            }
        }, ClassReader.SKIP_CODE | ClassReader.SKIP_DEBUG | ClassReader.SKIP_FRAMES);
        if (isMod[0]) {
            found.add(reader.getClassName().replace('/', '.'));
        }
    }
}
