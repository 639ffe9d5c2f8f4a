// Stand-in for Minecraft's Language: en_us, read from each loaded namespace's assets/<namespace>/lang/en_us.json.
package net.minecraft.locale;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public final class Language {
    /**
     * This stub's language starts with an empty table until load runs, so every key reads back as
     * itself; Minecraft's default instance already holds vanilla en_us.
     */
    private static Language instance = new Language(Map.of());
    private final Map<String, String> table;

    private Language(Map<String, String> table) {
        this.table = table;
    }

    public static Language getInstance() {
        return instance;
    }

    public static void load(Collection<String> namespaces) {
        Map<String, String> table = new HashMap<>();
        for (String namespace : namespaces) {
            try (InputStream in = Language.class.getResourceAsStream("/assets/" + namespace + "/lang/en_us.json")) {
                if (in != null) {
                    table.putAll(new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8),
                            new TypeToken<Map<String, String>>() { }.getType()));
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        instance = new Language(table);
    }

    public String getOrDefault(String key) {
        return table.getOrDefault(key, key);
    }
}
