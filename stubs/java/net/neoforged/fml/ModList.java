// Stand-in for NeoForge's ModList: the ids of the mods found.
package net.neoforged.fml;

import java.util.Set;

public class ModList {
    private static Set<String> modIds;

    public static void of(String... ids) { modIds = Set.of(ids); }
    public static ModList get() { return new ModList(); }
    public boolean isLoaded(String modId) { return modIds.contains(modId); }
}
