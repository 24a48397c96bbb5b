package com.ixvitor.putapluginit.mixin.efn;

import com.ixvitor.putapluginit.Config;
import com.mojang.logging.LogUtils;

import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.reflect.Method;
import java.util.concurrent.atomic.AtomicBoolean;

import net.neoforged.fml.ModList;

import org.slf4j.Logger;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Coerce;
import org.spongepowered.asm.mixin.injection.Redirect;

@Pseudo
@Mixin(
        targets = "com.hm.efn.skill.weapon_innate.BloodlustInnate",
        remap = false
)
public abstract class BloodlustInnateMixin {
    private static final Logger LOGGER = LogUtils.getLogger();
    private static final AtomicBoolean LOGGED_ONCE = new AtomicBoolean(false);

    // Descriptor of the 3-arg resetCombo variant (SkillContainer + PlayerPatch + ComboNode).
    private static final String TARGET_RESET_COMBO =
            "Lcom/hm/efn/skill/weapon_innate/BloodlustInnate;" +
                    "resetCombo(Lyesman/epicfight/skill/SkillContainer;" +
                    "Lyesman/epicfight/world/capabilities/entitypatch/player/PlayerPatch;" +
                    "Lcom/p1nero/invincible/api/skill/ComboNode;)V";

    @Redirect(
            method = "updateContainer(Lyesman/epicfight/skill/SkillContainer;)V",
            at = @At(
                    value = "INVOKE",
                    target = TARGET_RESET_COMBO
            ),
            require = 0
    )
    private void papi$redirectResetCombo(
            @Coerce Object self,
            @Coerce Object container,
            @Coerce Object playerPatch,
            @Coerce Object comboNode
    ) throws Throwable {
        // The original resetCombo call is always replaced, so when this flag is off or either mod
        // is absent, it is made here as the original made it.
        if (!Config.fixEfnBloodlustResetComboNoSuchMethod) {
            invokeOriginalResetCombo(self, container, playerPatch, comboNode);
            return;
        }

        // Only attempt recovery when both dependency targets are present.
        if (!ModList.get().isLoaded("efn") || !ModList.get().isLoaded("invincible")) {
            invokeOriginalResetCombo(self, container, playerPatch, comboNode);
            return;
        }

        // Try to recover with whichever variant exists at runtime, but never throw.
        tryInvokeCompatibleResetCombo(self, container, playerPatch, comboNode);
    }

    /**
     * Attempts to call a compatible `resetCombo(...)` method at runtime.
     * - If a 3-arg variant exists, use it.
     * - Otherwise, if a 2-arg variant exists, use it.
     * - If neither exists, log once and swallow.
     */
    private static void tryInvokeCompatibleResetCombo(Object self, Object container, Object playerPatch, Object comboNode) {
        if (self == null) return;

        // Prefer a 3-arg resetCombo(...), falling back to the first 2-arg one found.
        Method best = null;

        // Look for the method by name (don't rely on exact param types).
        for (Method m : self.getClass().getMethods()) {
            if (!m.getName().equals("resetCombo")) continue;

            Class<?>[] p = m.getParameterTypes();
            // getMethods returns public methods, inherited ones included, in no set order; any
            // 3-arg overload wins, otherwise whichever 2-arg one comes first.
            if (p.length == 3) {
                best = m;
                break;
            }
            // keep best as fallback for 2-arg
            if (best == null && p.length == 2) best = m;
        }

        if (best == null) {
            logOnce();
            return;
        }

        // The catch also swallows exceptions thrown inside resetCombo itself, since invoke wraps
        // them.
        try {
            // A public method can still sit on a non-public class, which makes invoke fail without
            // this call.
            best.setAccessible(true);
            Class<?>[] p = best.getParameterTypes();

            if (p.length == 3) {
                // A comboNode of the wrong type is passed as null so invoke does not throw an
                // argument mismatch.
                best.invoke(self, container, playerPatch, coerceOrNull(comboNode, p[2]));
            } else { // p.length == 2
                best.invoke(self, container, playerPatch);
            }
        } catch (Throwable t) {
            // Never crash the server because the optional feature path failed.
            logOnce();
        }
    }

    /** The original call; merged into BloodlustInnate, lookup() reaches it. */
    private static void invokeOriginalResetCombo(Object self, Object container, Object playerPatch, Object comboNode) throws Throwable {
        Class<?> owner = MethodHandles.lookup().lookupClass();
        String descriptor = TARGET_RESET_COMBO.substring(TARGET_RESET_COMBO.indexOf('('));
        MethodHandles.lookup().findVirtual(owner, "resetCombo", MethodType.fromMethodDescriptorString(descriptor, owner.getClassLoader()))
                .invoke(self, container, playerPatch, comboNode);
    }

    /** If `value` is an instance of `expectedType`, return it; otherwise null. */
    private static Object coerceOrNull(Object value, Class<?> expectedType) {
        if (value == null) return null;
        if (expectedType.isInstance(value)) return value;
        return null;
    }

    private static void logOnce() {
        // Only the first failure per JVM logs, even across threads; later mismatches stay silent.
        if (!LOGGED_ONCE.compareAndSet(false, true)) return;

        LOGGER.warn(
                "[{}] Applied EpicFight Nightfall Bloodlust crash guard: resetCombo signature mismatch. " +
                        "This usually indicates an incompatible EF/Nightfall/Invincible version mix; " +
                        "skill behavior may be degraded but the server should not crash.",
                "papi"
        );
    }
}
