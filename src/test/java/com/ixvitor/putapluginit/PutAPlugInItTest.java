package com.ixvitor.putapluginit;

import static org.junit.Assert.*;

import java.nio.file.Files;
import java.nio.file.Path;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.fml.*;
import net.neoforged.fml.loading.LoaderMixinService;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.p3pp3rf1y.sophisticatedcore.util.ItemStackKey;

import org.junit.BeforeClass;
import org.junit.Test;

public class PutAPlugInItTest {
    @BeforeClass
    public static void loadMod() throws Exception {
        LoaderMixinService.start();
        new PutAPlugInIt(BusBuilder.builder().build(), Dist.CLIENT, new ModContainer());
    }

    @Test
    public void emptiesTheStackKeyCacheAfterEveryTick() {
        ModList.of("sophisticatedcore");
        ItemStackKey.of(new Object());
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Post());
        assertTrue(ItemStackKey.CACHE.isEmpty());
        ItemStackKey.of(new Object());
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
        assertTrue(ItemStackKey.CACHE.isEmpty());
    }

    @Test
    public void leavesTheCacheAloneWithoutSophisticatedCore() {
        ModList.of();
        ItemStackKey.of(new Object());
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
        assertFalse(ItemStackKey.CACHE.isEmpty());
    }

    @Test
    public void readsTheFlagFromTheConfigFileElseKeepsTheDefault() throws Exception {
        Path file = Files.writeString(Files.createTempFile("papi", ".properties"), "fixEfnBloodlustResetComboNoSuchMethod=false");
        Config.load(file);
        assertFalse(Config.fixEfnBloodlustResetComboNoSuchMethod);
        Files.delete(file);
        Config.load(file);
        assertTrue(Config.fixEfnBloodlustResetComboNoSuchMethod);
    }
}
