// Stand-in for Invincible's ComboNode.
package com.p1nero.invincible.api.skill;

public class ComboNode {
}
