// Stand-in for Minecraft 1.21.1's Registry: ids, keys, numeric ids and tags of registered values, in registration order.
package net.minecraft.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public class Registry<T> implements Iterable<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceLocation, Holder.Reference<T>> byLocation = new LinkedHashMap<>();
    private final Map<T, Holder.Reference<T>> byValue = new IdentityHashMap<>();
    private final List<Holder.Reference<T>> byId = new ArrayList<>();

    public Registry(ResourceKey<? extends Registry<T>> key) { this.key = key; }

    public static <V, T extends V> T register(Registry<V> registry, ResourceLocation id, T value) {
        return register(registry, ResourceKey.create(registry.key, id), value);
    }

    public static <V, T extends V> T register(Registry<V> registry, ResourceKey<V> key, T value) {
        registry.add(key, value);
        return value;
    }

    public static <T> Holder.Reference<T> registerForHolder(Registry<T> registry, ResourceLocation id, T value) {
        return registry.add(ResourceKey.create(registry.key, id), value);
    }

    private Holder.Reference<T> add(ResourceKey<T> entryKey, T value) {
        if (byLocation.containsKey(entryKey.location()) || byValue.containsKey(value))
            throw new IllegalStateException("Adding duplicate value to " + key.location() + ": " + entryKey.location());
        Holder.Reference<T> ref = new Holder.Reference<>(entryKey, value, byId.size());
        byLocation.put(entryKey.location(), ref);
        byValue.put(value, ref);
        byId.add(ref);
        return ref;
    }

    public ResourceKey<? extends Registry<T>> key() { return key; }

    public ResourceLocation getKey(T value) {
        Holder.Reference<T> ref = byValue.get(value);
        return ref == null ? null : ref.key().location();
    }

    public Optional<ResourceKey<T>> getResourceKey(T value) {
        return Optional.ofNullable(byValue.get(value)).map(Holder.Reference::key);
    }

    public T get(ResourceLocation id) {
        Holder.Reference<T> ref = byLocation.get(id);
        return ref == null ? null : ref.value();
    }

    public Optional<T> getOptional(ResourceLocation id) { return Optional.ofNullable(get(id)); }
    public boolean containsKey(ResourceLocation id) { return byLocation.containsKey(id); }
    public Set<ResourceLocation> keySet() { return Collections.unmodifiableSet(byLocation.keySet()); }

    public int getId(T value) {
        Holder.Reference<T> ref = byValue.get(value);
        return ref == null ? -1 : ref.id;
    }

    public T byId(int id) { return id >= 0 && id < byId.size() ? byId.get(id).value() : null; }

    /** The registry's holder of a registered value. */
    public Holder.Reference<T> wrapAsHolder(T value) {
        Holder.Reference<T> ref = byValue.get(value);
        // An unregistered value throws here, whereas Minecraft's registry wraps such a value in a
        // direct holder.
        if (ref == null) throw new IllegalStateException("Not registered in " + key.location() + ": " + value);
        return ref;
    }

    /** Replaces all tags: each holder of this registry gets the tags that list it. */
    public void bindTags(Map<TagKey<T>, List<Holder<T>>> tags) {
        Map<T, Set<TagKey<T>>> byEntry = new IdentityHashMap<>();
        tags.forEach((tag, holders) -> holders.forEach(h -> byEntry.computeIfAbsent(h.value(), v -> new HashSet<>()).add(tag)));
        for (Holder.Reference<T> ref : byId)
            ref.tags = Set.copyOf(byEntry.getOrDefault(ref.value(), Set.of()));
    }

    @Override public Iterator<T> iterator() { return byId.stream().map(Holder.Reference::value).iterator(); }
}
