package com.ixvitor.putapluginit;

import com.mojang.logging.LogUtils;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import net.neoforged.fml.ModList;

import org.slf4j.Logger;

/**
 * Sophisticated Core empties its ItemStackKey cache only at the end of a server tick, so on a client
 * with no server of its own it grows as long as the game runs; this empties it after every tick.
 */
public class SophisticatedCoreLeakFix {
    private static final Logger LOGGER = LogUtils.getLogger();
    private static final AtomicBoolean LOGGED_ONCE = new AtomicBoolean(false);

    public static void onClientTickEnd() {
        clearItemStackKeyCache();
    }

    public static void onServerTickEnd() {
        clearItemStackKeyCache();
    }

    private static void clearItemStackKeyCache() {
        if (!ModList.get().isLoaded("sophisticatedcore")) {
            return;
        }

        // Sophisticated Core is no compile dependency: reach the cache by reflection, never throw.
        try {
            Field cache = Class.forName("net.p3pp3rf1y.sophisticatedcore.util.ItemStackKey").getDeclaredField("CACHE");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (Throwable t) {
            if (LOGGED_ONCE.compareAndSet(false, true)) {
                LOGGER.warn("[{}] Sophisticated Core's ItemStackKey cache is not as expected; it is left alone.", "papi", t);
            }
        }
    }
}
