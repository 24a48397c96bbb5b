// Stand-in for Epic Fight's SkillContainer.
package yesman.epicfight.skill;

import com.p1nero.invincible.api.skill.ComboNode;

import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;

public class SkillContainer {
    public final PlayerPatch executer = new PlayerPatch();
    public ComboNode combo;
}
