// Stand-in for Minecraft's StructureTemplateManager: templates from data/<namespace>/structure/<path>.nbt.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.Optional;

import net.minecraft.nbt.NbtIo;
import net.minecraft.resources.ResourceLocation;

public class StructureTemplateManager {
    public Optional<StructureTemplate> get(ResourceLocation id) {
        String resource = "/data/" + id.getNamespace() + "/structure/" + id.getPath() + ".nbt";
        // Reads the classpath on every call, with no cache.
        try (InputStream in = StructureTemplateManager.class.getResourceAsStream(resource)) {
            return in == null ? Optional.empty() : Optional.of(new StructureTemplate(NbtIo.readCompressed(in)));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
