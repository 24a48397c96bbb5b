// Stand-in for the game under the loader: a client with its own server. Arguments: the other mods' ids.
package net.minecraft.client.main;

import com.hm.efn.skill.weapon_innate.BloodlustInnate;
import com.ixvitor.putapluginit.PutAPlugInIt;
import com.p1nero.invincible.api.skill.ComboNode;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.fml.*;
import net.neoforged.fml.loading.LoaderMixinService;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.p3pp3rf1y.sophisticatedcore.util.ItemStackKey;

import yesman.epicfight.skill.SkillContainer;

public class Main {
    /**
     * Unlike Minecraft's client main, which parses launch options and opens the game, this one
     * takes mod ids and posts six alternating ticks.
     */
    public static void main(String[] args) throws Exception {
        LoaderMixinService.start();
        ModList.of(args);
        new PutAPlugInIt(BusBuilder.builder().build(), Dist.CLIENT, new ModContainer());
        SkillContainer bloodlust = new SkillContainer();
        for (int tick = 0; tick < 6; tick++) {
            ItemStackKey.of(new Object());
            NeoForge.EVENT_BUS.post(tick % 2 == 0 ? new ServerTickEvent.Post() : new ClientTickEvent.Post());
            bloodlust.combo = new ComboNode();
            new BloodlustInnate().updateContainer(bloodlust);
            System.out.println((tick % 2 == 0 ? "server" : "client") + " tick: stack keys " + ItemStackKey.CACHE.size() + ", combo reset " + (bloodlust.combo == null));
        }
    }
}
