// Stand-in for FML's ModConfig: a spec and its file, written with the defaults when absent and read back (night-config TOML).
package net.neoforged.fml.config;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.neoforged.neoforge.common.ModConfigSpec;

public class ModConfig {
    private final ModConfigSpec spec;
    private final String fileName;

    public ModConfig(Type type, ModConfigSpec spec, String fileName) {
        // The type is dropped here; FML's ModConfig keeps it for getType.
        this.spec = spec;
        this.fileName = fileName;
    }

    public ModConfigSpec getSpec() { return spec; }

    public void load(Path configDir) {
        try {
            Files.createDirectories(configDir);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        try (CommentedFileConfig file = CommentedFileConfig.builder(configDir.resolve(fileName)).sync().preserveInsertionOrder().build()) {
            file.load();
            if (spec.correct(file)) {
                file.save();
            }
        }
    }

    public enum Type {
        COMMON, CLIENT, SERVER, STARTUP
    }
}
