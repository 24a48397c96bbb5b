// Stand-in for the game's start under the loader: boots Mixin, loads the mod as NeoForge does and runs
// a few ticks of a client with its own server. Arguments: the ids of the other mods present.
package net.minecraft.client.main;

import com.ixvitor.putapluginit.PutAPlugInIt;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.*;
import net.neoforged.fml.*;
import net.neoforged.fml.loading.LoaderMixinService;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.p3pp3rf1y.sophisticatedcore.util.ItemStackKey;

public class Main {
    public static void main(String[] args) throws Exception {
        LoaderMixinService.start();
        ModList.of(args);
        new PutAPlugInIt(BusBuilder.builder().build(), Dist.CLIENT, new ModContainer());
        for (int tick = 1; tick <= 3; tick++) {
            tick("server", new ServerTickEvent.Post());
            tick("client", new ClientTickEvent.Post());
        }
    }

    private static void tick(String side, Event end) {
        for (int i = 0; i < 4; i++) ItemStackKey.of(new Object());
        System.out.print(side + " tick: stack keys cached " + ItemStackKey.CACHE.size());
        NeoForge.EVENT_BUS.post(end);
        System.out.println(", after its end: " + ItemStackKey.CACHE.size());
    }
}
