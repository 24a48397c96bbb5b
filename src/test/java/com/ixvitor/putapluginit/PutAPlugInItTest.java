/*
 * Starts the stub game once, then before each test lists three mods, turns the Bloodlust flag on
 * and gives the container a fresh combo. Tests post tick events to check when Sophisticated Core's
 * static key cache empties, and check that BloodlustInnate.updateContainer leaves the combo null.
 */
package com.ixvitor.putapluginit;

import static org.junit.Assert.*;

import com.hm.efn.skill.weapon_innate.BloodlustInnate;
import com.p1nero.invincible.api.skill.ComboNode;

import java.nio.file.*;

import net.minecraft.client.main.Main;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.p3pp3rf1y.sophisticatedcore.util.ItemStackKey;

import org.junit.*;

import yesman.epicfight.skill.SkillContainer;
import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;

public class PutAPlugInItTest {
    private final SkillContainer container = new SkillContainer();

    @BeforeClass
    public static void startTheGame() throws Exception {
        // No ids are passed, so the stub game's six ticks run without Sophisticated Core; the mod
        // is built here once for all tests.
        Main.main(new String[0]);
    }

    @Before
    public void loadAllMods() {
        // ModList keeps its ids in a static field, so each test starts from these three ids even
        // after an earlier test narrowed them to efn.
        ModList.of("sophisticatedcore", "efn", "invincible");
        // The flag is static too, so it is restored here in case a test fails after reading false
        // from a file.
        Config.fixEfnBloodlustResetComboNoSuchMethod = true;
        // A non-null combo means a later assertNull only passes if a reset ran.
        container.combo = new ComboNode();
    }

    @Test
    public void emptiesTheStackKeyCacheAfterEveryTick() {
        ItemStackKey.of(new Object());
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Post());
        assertTrue(ItemStackKey.CACHE.isEmpty());
        ItemStackKey.of(new Object());
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
        assertTrue(ItemStackKey.CACHE.isEmpty());
    }

    @Test
    public void leavesAloneWhatAnAbsentModOwns() {
        ModList.of("efn");
        ItemStackKey.of(new Object());
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
        // With sophisticatedcore absent, the tick must leave the static cache non-empty.
        assertFalse(ItemStackKey.CACHE.isEmpty());
        new BloodlustInnate().updateContainer(container);
        assertNull(container.combo);
    }

    @Test
    public void readsTheFlagFromTheConfigFileElseKeepsTheDefault() throws Exception {
        Path file = Files.writeString(Files.createTempFile("papi", ".properties"), "fixEfnBloodlustResetComboNoSuchMethod=false");
        Config.load(file);
        assertFalse(Config.fixEfnBloodlustResetComboNoSuchMethod);
        new BloodlustInnate().updateContainer(container);
        assertNull(container.combo);
        // With the file gone, the read fails and load must fall back to true.
        Files.delete(file);
        Config.load(file);
        assertTrue(Config.fixEfnBloodlustResetComboNoSuchMethod);
    }

    @Test
    public void resetsTheBloodlustComboThroughTheTwoArgumentVariant() {
        new BloodlustInnate().updateContainer(container);
        assertNull(container.combo);
    }

    @Test
    public void prefersAPublicThreeArgumentResetComboAndSwallowsItsFailure() {
        ComboNode[] reset = new ComboNode[1];
        new BloodlustInnate() {
            @Override
            public void resetCombo(SkillContainer container, PlayerPatch executer, ComboNode node) {
                // Records the node, then throws; the test fails if this override is never called
                // or if the exception escapes updateContainer.
                reset[0] = node;
                throw new IllegalStateException();
            }
        }.updateContainer(container);
        assertNotNull(reset[0]);
    }
}
