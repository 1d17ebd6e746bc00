// Stand-in for Minecraft 1.21.1's Holder: a value, here always a registry entry with its key and bound tags.
package net.minecraft.core;

import java.util.Set;

import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

public interface Holder<T> {
    T value();

    boolean is(TagKey<T> tag);

    final class Reference<T> implements Holder<T> {
        private final ResourceKey<T> key;
        private final T value;
        final int id;
        Set<TagKey<T>> tags = Set.of();

        Reference(ResourceKey<T> key, T value, int id) {
            this.key = key;
            this.value = value;
            this.id = id;
        }

        public ResourceKey<T> key() { return key; }
        @Override public T value() { return value; }
        @Override public boolean is(TagKey<T> tag) { return tags.contains(tag); }
    }
}
