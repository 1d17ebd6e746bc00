/*
 * Hooks the recipe manager's apply so the bag recipe code gets the raw recipe JSON map each time
 * recipes are applied.
 */
package dev.caldara.nekorocollectoredition.mixin;

import com.google.gson.JsonElement;

import dev.caldara.nekorocollectoredition.bag.BagRecipes;

import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.util.profiling.ProfilerFiller;
import net.minecraft.world.item.crafting.RecipeManager;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Hands the recipe JSON of every data pack load to {@link BagRecipes#add} before the recipes are read.
 */
@Mixin(RecipeManager.class)
public abstract class RecipeManagerMixin {

    /**
     * The full descriptor picks the apply overload that takes the id-to-JSON map; at HEAD that
     * same map object reaches BagRecipes.add before the vanilla body runs, so anything add puts
     * into it is read with the rest.
     */
    @Inject(method = "apply(Ljava/util/Map;Lnet/minecraft/server/packs/resources/ResourceManager;Lnet/minecraft/util/profiling/ProfilerFiller;)V",
            at = @At("HEAD"))
    private void nekorocollectoredition$addBagRecipes(Map<ResourceLocation, JsonElement> recipes, ResourceManager manager,
                                                     ProfilerFiller profiler, CallbackInfo info) {
        BagRecipes.add(recipes);
    }
}
