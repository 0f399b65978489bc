/*
 * An empty scene2d Group subclass declaring no members.
 */
package com.belvevik.road.racing.screen;

import com.badlogic.gdx.scenes.scene2d.Group;

public class MissionReminder extends Group{
}
