package dev.caldara.nekorocollectoredition.mixin;

import net.minecraft.world.inventory.Slot;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Setters for {@link Slot}'s final position fields, so screens can move slots.
 */
@Mixin(Slot.class)
public interface SlotAccessor {

    @Mutable
    @Accessor("x")
    void nekorocollectoredition$setX(int x);

    @Mutable
    @Accessor("y")
    void nekorocollectoredition$setY(int y);
}
