// Stand-in for Epic Fight's PlayerPatch.
package yesman.epicfight.world.capabilities.entitypatch.player;

public class PlayerPatch {
}
