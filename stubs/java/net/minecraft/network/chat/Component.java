// Stand-in for Minecraft's Component: text, literal or translated through the loaded language.
package net.minecraft.network.chat;

import net.minecraft.locale.Language;

@FunctionalInterface
public interface Component {
    String getString();

    static Component literal(String text) {
        return () -> text;
    }

    static Component translatable(String key, Object... args) {
        return () -> String.format(Language.getInstance().getOrDefault(key), args);
    }
}
