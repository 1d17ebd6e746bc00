// Stand-in for Minecraft 1.21.1's WoodType: the vanilla wood kinds by name.
package net.minecraft.world.level.block.state.properties;

import java.util.stream.Stream;

public record WoodType(String name) {
    private static final WoodType[] VALUES = Stream.of("oak", "spruce", "birch", "acacia", "cherry", "jungle", "dark_oak",
            "crimson", "warped", "mangrove", "bamboo").map(WoodType::new).toArray(WoodType[]::new);

    public static Stream<WoodType> values() { return Stream.of(VALUES); }
}
