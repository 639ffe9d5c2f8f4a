// Stand-in for FML's ModList: discovers the mods, constructs each @Mod class with a mod bus and container, loads their configs.
package net.neoforged.fml;

import java.lang.reflect.InvocationTargetException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.fml.loading.ModFile;

public class ModList {
    private static ModList instance;
    private final List<ModFile> files;
    private final List<ModContainer> mods;

    private ModList(List<ModFile> files, List<ModContainer> mods) {
        this.files = files;
        this.mods = mods;
    }

    public static ModList get() {
        return instance;
    }

    public static ModList load(Path configDir) {
        List<ModFile> files = ModFile.discover();
        List<ModContainer> mods = new ArrayList<>();
        for (ModFile file : files) {
            for (Map.Entry<String, String> mod : file.annotated(Mod.class).entrySet()) {
                ModContainer container = new ModContainer(mod.getValue(), BusBuilder.builder().build());
                try {
                    // Only a constructor of exactly (IEventBus, ModContainer) works here; FML also
                    // accepts other argument orders and a Dist.
                    Class.forName(mod.getKey()).getConstructor(IEventBus.class, ModContainer.class)
                            .newInstance(container.getEventBus(), container);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Could not construct mod " + mod.getValue(),
                            e instanceof InvocationTargetException target ? target.getCause() : e);
                }
                mods.add(container);
            }
        }
        instance = new ModList(files, mods);
        for (ModContainer mod : mods) {
            for (ModConfig config : mod.getConfigs()) {
                config.load(configDir);
                mod.getEventBus().post(new ModConfigEvent.Loading(config));
            }
        }
        return instance;
    }

    public List<ModFile> getModFiles() { return files; }
    public List<ModContainer> getMods() { return mods; }

    public boolean isLoaded(String modId) {
        return mods.stream().anyMatch(mod -> mod.getModId().equals(modId));
    }

    public <T extends Event> T post(T event) {
        mods.forEach(mod -> mod.getEventBus().post(event));
        return event;
    }
}
