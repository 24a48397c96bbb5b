package com.ixvitor.putapluginit;

import com.mojang.logging.LogUtils;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import net.neoforged.fml.ModList;

import org.slf4j.Logger;

/** Empties Sophisticated Core's ItemStackKey cache, which only its own server tick empties, after every tick. */
public class SophisticatedCoreLeakFix {
    private static final Logger LOGGER = LogUtils.getLogger();
    private static final AtomicBoolean LOGGED_ONCE = new AtomicBoolean(false);

    public static void onClientTickEnd() { clearItemStackKeyCache(); }
    public static void onServerTickEnd() { clearItemStackKeyCache(); }

    private static void clearItemStackKeyCache() {
        if (!ModList.get().isLoaded("sophisticatedcore")) return;

        // Sophisticated Core is no compile dependency: reflect, and never throw into a tick.
        try {
            Field cache = Class.forName("net.p3pp3rf1y.sophisticatedcore.util.ItemStackKey").getDeclaredField("CACHE");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (Throwable t) {
            if (LOGGED_ONCE.compareAndSet(false, true)) {
                LOGGER.warn("[{}] ItemStackKey cache not as expected; left alone.", "papi", t);
            }
        }
    }
}
