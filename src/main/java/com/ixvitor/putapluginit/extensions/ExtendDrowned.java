/*
 * Lets callers remove a drowned entity's path navigators from a set.
 */
package com.ixvitor.putapluginit.extensions;

import java.util.Set;

import net.minecraft.pathfinding.PathNavigator;

public interface ExtendDrowned {
    void papi$removeNavigations(Set<PathNavigator> navs);
}
