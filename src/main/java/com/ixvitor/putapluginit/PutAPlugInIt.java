/*
 * Mod entry point: construction loads settings from a properties file, then registers two
 * listeners on the game event bus that pass each client and server end-of-tick event on to static
 * hooks in another class.
 */
package com.ixvitor.putapluginit;

import java.nio.file.Path;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

@Mod(PutAPlugInIt.MODID)
public class PutAPlugInIt {
    // Define mod id in a common place for everything to reference
    public static final String MODID = "papi";

    public PutAPlugInIt(IEventBus modBus, Dist dist, ModContainer container) {
        // A relative path, so it resolves against the game's working directory.
        Config.load(Path.of("config", MODID + ".properties"));

        // addListener takes the event type from the handler's parameter, so only the Post phase of
        // each tick is received.
        NeoForge.EVENT_BUS.addListener(PutAPlugInIt::onClientTickEnd);
        NeoForge.EVENT_BUS.addListener(PutAPlugInIt::onServerTickEnd);

    }

    private static void onClientTickEnd(final ClientTickEvent.Post event) {
        SophisticatedCoreLeakFix.onClientTickEnd();
    }

    private static void onServerTickEnd(final ServerTickEvent.Post event) {
        SophisticatedCoreLeakFix.onServerTickEnd();
    }
}
