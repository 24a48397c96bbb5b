// Stand-in for Minecraft's LogUtils: one logger for the mod.
package com.mojang.logging;

import org.slf4j.*;

public class LogUtils {
    public static Logger getLogger() { return LoggerFactory.getLogger("papi"); }
}
