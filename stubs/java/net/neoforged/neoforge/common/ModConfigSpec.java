// Stand-in for NeoForge's ModConfigSpec: sections and boolean values with comments, corrected into a config file.
package net.neoforged.neoforge.common;

import com.electronwill.nightconfig.core.CommentedConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Only sections and boolean values can be defined here; NeoForge's ModConfigSpec also defines
 * ints, doubles, strings, enums and lists, with range and validator checks.
 */
public class ModConfigSpec {
    private record Entry(List<String> path, String comment, BooleanValue value) { }

    private final List<Entry> entries;

    private ModConfigSpec(List<Entry> entries) {
        this.entries = entries;
    }

    public boolean correct(CommentedConfig config) {
        boolean changed = false;
        for (Entry entry : entries) {
            if (entry.value() != null && !(config.get(entry.path()) instanceof Boolean)) {
                config.set(entry.path(), entry.value().defaultValue);
                changed = true;
            }
            if (entry.comment() != null && config.getComment(entry.path()) == null) {
                config.setComment(entry.path(), entry.comment());
                changed = true;
            }
            if (entry.value() != null) {
                entry.value().value = config.get(entry.path());
            }
        }
        return changed;
    }

    public static class Builder {
        private final List<Entry> entries = new ArrayList<>();
        private final List<String> path = new ArrayList<>();
        private String comment;

        public Builder comment(String... lines) {
            String text = String.join("\n", lines);
            comment = comment == null ? text : comment + "\n" + text;
            return this;
        }

        public Builder push(String section) {
            path.add(section);
            entries.add(new Entry(List.copyOf(path), takeComment(), null));
            return this;
        }

        public Builder pop(int count) {
            for (int i = 0; i < count; i++) {
                path.remove(path.size() - 1);
            }
            return this;
        }

        public BooleanValue define(String name, boolean defaultValue) {
            List<String> valuePath = new ArrayList<>(path);
            valuePath.add(name);
            BooleanValue value = new BooleanValue(defaultValue);
            entries.add(new Entry(valuePath, takeComment(), value));
            return value;
        }

        public ModConfigSpec build() {
            return new ModConfigSpec(List.copyOf(entries));
        }

        private String takeComment() {
            String taken = comment == null ? null : " " + comment.replace("\n", "\n ");
            comment = null;
            return taken;
        }
    }

    public static class BooleanValue {
        private final boolean defaultValue;
        private Boolean value;

        private BooleanValue(boolean defaultValue) {
            this.defaultValue = defaultValue;
        }

        public Boolean get() {
            if (value == null) {
                throw new IllegalStateException("Cannot get config value before config is loaded.");
            }
            return value;
        }
    }
}
