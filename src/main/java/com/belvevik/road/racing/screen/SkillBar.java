/*
 * Declares an empty Group subclass that adds nothing to Group.
 */
package com.belvevik.road.racing.screen;

import com.badlogic.gdx.scenes.scene2d.Group;

public class SkillBar extends Group {
}
