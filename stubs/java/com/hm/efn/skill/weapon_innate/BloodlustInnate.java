// Stand-in for EFN's Bloodlust skill in a version mix: its 3-argument resetCombo is not public.
package com.hm.efn.skill.weapon_innate;

import com.p1nero.invincible.api.skill.ComboNode;

import yesman.epicfight.skill.SkillContainer;
import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;

public class BloodlustInnate {
    public void updateContainer(SkillContainer container) { resetCombo(container, container.executer, container.combo); }
    protected void resetCombo(SkillContainer container, PlayerPatch executer, ComboNode combo) { resetCombo(container, executer); }
    public void resetCombo(SkillContainer container, PlayerPatch executer) { container.combo = null; }
}
