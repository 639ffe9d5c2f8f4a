// Stand-in for Minecraft's HolderSet: a list of holders; Named is a tag's.
package net.minecraft.core;

import java.util.List;
import java.util.stream.Stream;

public class HolderSet<T> {
    private final List<Holder<T>> contents;

    public HolderSet(List<Holder<T>> contents) {
        this.contents = contents;
    }

    public Stream<Holder<T>> stream() { return contents.stream(); }
    public int size() { return contents.size(); }

    public static final class Named<T> extends HolderSet<T> {
        public Named(List<Holder<T>> contents) {
            super(contents);
        }
    }
}
