// Stand-in for Minecraft 1.21.1's CreativeModeTab: a creative inventory tab and the stacks it shows.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Supplier;

import net.minecraft.core.HolderLookup;
import net.minecraft.network.chat.Component;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.level.ItemLike;

public class CreativeModeTab {
    /** Runs after each tab's own generator; the loader stand-ins fire their content events here. */
    public static BiConsumer<CreativeModeTab, Output> contentsEvent = (tab, out) -> {};
    private final Component displayName;
    private final Supplier<ItemStack> iconGenerator;
    private final DisplayItemsGenerator displayItemsGenerator;
    private final Type type;
    private ItemStack iconItemStack;
    private List<ItemStack> displayItems = List.of();

    CreativeModeTab(Builder builder) {
        this.displayName = builder.displayName;
        this.iconGenerator = builder.iconGenerator;
        this.displayItemsGenerator = builder.displayItemsGenerator;
        this.type = builder.type;
    }

    public static Builder builder() { return new Builder(); }
    public Component getDisplayName() { return displayName; }

    public ItemStack getIconItem() {
        if (iconItemStack == null) iconItemStack = iconGenerator.get();
        return iconItemStack;
    }

    public Type getType() { return type; }
    public boolean hasSearchBar() { return type == Type.SEARCH; }
    public Collection<ItemStack> getDisplayItems() { return displayItems; }
    /**
     * Same list as getDisplayItems here; Minecraft keeps a separate search-tab list.
     */
    public Collection<ItemStack> getSearchTabDisplayItems() { return displayItems; }

    public void buildContents(ItemDisplayParameters parameters) {
        List<ItemStack> items = new ArrayList<>();
        Output output = stack -> {
            // Only duplicates are rejected; Minecraft also throws for a stack whose count is not 1
            // and skips items whose feature flags are disabled.
            if (items.stream().anyMatch(in -> ItemStack.isSameItemSameComponents(in, stack)))
                throw new IllegalStateException("Accidentally adding the same item stack twice " + stack + " to a tab: " + displayName.getString());
            items.add(stack);
        };
        displayItemsGenerator.accept(parameters, output);
        contentsEvent.accept(this, output);
        displayItems = List.copyOf(items);
    }

    public enum Type {
        /**
         * Minecraft also has hotbar and inventory tab types.
         */
        CATEGORY, SEARCH
    }

    public record ItemDisplayParameters(FeatureFlagSet enabledFeatures, boolean hasPermissions, HolderLookup.Provider holders) {}

    @FunctionalInterface
    public interface DisplayItemsGenerator {
        void accept(ItemDisplayParameters parameters, Output output);
    }

    @FunctionalInterface
    public interface Output {
        void accept(ItemStack stack);

        default void accept(ItemLike item) { accept(new ItemStack(item)); }
        default void acceptAll(Collection<ItemStack> stacks) { stacks.forEach(this::accept); }
    }

    public static class Builder {
        private Component displayName = Component.empty();
        private Supplier<ItemStack> iconGenerator = () -> ItemStack.EMPTY;
        private DisplayItemsGenerator displayItemsGenerator = (parameters, output) -> {};
        private Type type = Type.CATEGORY;

        public Builder title(Component title) {
            this.displayName = title;
            return this;
        }

        public Builder icon(Supplier<ItemStack> icon) {
            this.iconGenerator = icon;
            return this;
        }

        public Builder displayItems(DisplayItemsGenerator generator) {
            this.displayItemsGenerator = generator;
            return this;
        }

        Builder type(Type type) {
            this.type = type;
            return this;
        }

        public CreativeModeTab build() { return new CreativeModeTab(this); }
    }
}
