/*
 * Adds removal of its navigators from a caller's set to DrownedEntity. A constructor hook stores
 * the navigator func_70661_as returns. papi$removeNavigations then drops that one plus the swimmer
 * and ground navigators.
 */
package com.ixvitor.putapluginit.mixin.memoryleakfix;

import com.ixvitor.putapluginit.extensions.ExtendDrowned;

import java.util.Set;

import net.minecraft.entity.monster.DrownedEntity;
import net.minecraft.entity.monster.ZombieEntity;
import net.minecraft.pathfinding.GroundPathNavigator;
import net.minecraft.pathfinding.PathNavigator;
import net.minecraft.pathfinding.SwimmerPathNavigator;
import net.minecraft.world.World;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(DrownedEntity.class)
public abstract class DrownedNavigationMixin extends ZombieEntity implements ExtendDrowned {
    /**
     * Shadowed final fields of DrownedEntity; only their references are read, to remove them from
     * the set.
     */
    @Shadow @Final protected SwimmerPathNavigator field_204716_a;

    @Shadow @Final protected GroundPathNavigator field_204717_b;

    @Unique
    private PathNavigator papi$originalNavigation;

    /**
     * Exists only because Java requires a subclass constructor that calls ZombieEntity(World).
     */
    private DrownedNavigationMixin(World level) { super(level); }

    @Override
    public void papi$removeNavigations(Set<PathNavigator> navs) {
        // this works because the reference equality is the same as the object equality
        navs.remove(this.papi$originalNavigation);
        navs.remove(this.field_204716_a);
        navs.remove(this.field_204717_b);
    }

    /**
     * Injected at the constructor's return, so the navigator captured is the one present once
     * construction has finished.
     */
    @Inject(method = "<init>", at=@At("RETURN"))
    private void papi$captureOriginalNavigation(CallbackInfo ci) {
        this.papi$originalNavigation = this.func_70661_as();
    }
}
