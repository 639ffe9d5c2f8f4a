// Stand-in for FML's mod file discovery: each neoforge.mods.toml on the class path, and an ASM scan of its classes.
package net.neoforged.fml.loading;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;

public record ModFile(Path root, List<String> modIds, List<String> mixinConfigs) {
    private static final String MODS_TOML = "META-INF/neoforge.mods.toml";

    public static List<ModFile> discover() {
        List<ModFile> files = new ArrayList<>();
        try {
            for (URL url : Collections.list(ClassLoader.getSystemClassLoader().getResources(MODS_TOML))) {
                // Only mods.toml resources on the file system are read; one inside a jar is
                // skipped, while FML also loads mods packed as jars.
                if (!url.getProtocol().equals("file")) {
                    continue;
                }
                Config toml;
                try (InputStreamReader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    toml = new TomlParser().parse(reader);
                }
                files.add(new ModFile(Path.of(url.toURI()).getParent().getParent(),
                        values(toml, "mods", "modId"), values(toml, "mixins", "config")));
            }
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException("Could not read " + MODS_TOML, e);
        }
        return files;
    }

    private static List<String> values(Config toml, String table, String key) {
        List<Config> entries = toml.getOrElse(table, List.of());
        return entries.stream().map(entry -> entry.<String>get(key)).toList();
    }

    public Map<String, String> annotated(Class<?> annotation) {
        String descriptor = Type.getDescriptor(annotation);
        Map<String, String> found = new LinkedHashMap<>();
        try (Stream<Path> paths = Files.walk(root)) {
            for (Path path : paths.filter(p -> p.toString().endsWith(".class")).toList()) {
                // Only class-level annotations and their value entry are recorded here; FML's scan
                // data also records annotations on fields and methods.
                new ClassReader(Files.readAllBytes(path)).accept(new ClassVisitor(Opcodes.ASM9) {
                    private String name;

                    @Override
                    public void visit(int version, int access, String name, String signature, String superName,
                            String[] interfaces) {
                        this.name = name.replace('/', '.');
                    }

                    @Override
                    public AnnotationVisitor visitAnnotation(String desc, boolean visible) {
                        if (!desc.equals(descriptor)) {
                            return null;
                        }
                        found.put(name, "");
                        return new AnnotationVisitor(Opcodes.ASM9) {
                            @Override
                            public void visit(String key, Object value) {
                                if (key.equals("value")) {
                                    found.put(name, String.valueOf(value));
                                }
                            }
                        };
                    }
                }, ClassReader.SKIP_CODE);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return found;
    }
}
