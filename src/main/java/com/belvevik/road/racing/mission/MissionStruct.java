/*
 * Holds one mission's id, display text and int data. The dialogs read data[0] as its run type and
 * data[1] as which counter it tracks.
 */
package com.belvevik.road.racing.mission;

public class MissionStruct {
	int id;
	int[] missionData;
	String text;

	public int getId() {
		return id;
	}

	public int[] getMissionData() {
		return missionData;
	}

	public String getText() {
		return text;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setMissionData(int[] missionData) {
		// Stores a copy, so later edits to the caller's array don't reach it.
		this.missionData = missionData.clone();
	}

	public void setText(String text) {
		this.text = text;
	}

	@Override
	public String toString() {
		return text;
	}
}
