/*
 * Persists mission progress in a libGDX Preferences store. It holds seven cumulative counters, the
 * ids of up to three current missions, and the list of passed mission ids. Counters and
 * current-mission slots are plain integer keys, while passed ids live in one "#"-joined string
 * that is parsed and sorted on every read. Every setter flushes at once, so each change is written
 * before the call returns.
 */
package com.belvevik.road.racing.mission;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

import java.util.Arrays;

public class MissionDataToFile {
	/**
	 * Opened once when the class loads, so Gdx.app must already exist before any member here is
	 * first touched. All methods share this one store.
	 */
	public static Preferences prefs;

	public static final String file = ".hillclimbmission";
	static {
		prefs = Gdx.app.getPreferences(file);
	}

	// 获取累积的跳起来的次数
	public static int getAccumuAirTime() {
		return prefs.getInteger("airtime", 0);
	}

	// 获取累积的向后翻滚
	public static int getAccumuBackFlip() {
		return prefs.getInteger("backflip", 0);
	}

	// 获取累积的向前翻滚
	public static int getAccumuFrontFlip() {
		return prefs.getInteger("frontflip", 0);
	}

	// 获取累积的杀掉僵尸的次数
	public static int getAccumuKilledZombie() {
		return prefs.getInteger("killedzombie", 0);
	}

	// 获取累积的完美着陆
	public static int getAccumuPerfectLand() {
		return prefs.getInteger("perfectland", 0);
	}

	// 获取累积的启动器次数
	public static int getAccumuRun() {
		return prefs.getInteger("run", 0);
	}

	// 获取累积的毁灭坦克
	public static int getAccumuTanks() {
		return prefs.getInteger("tanks", 0);
	}

	// 获取当前任务
	public static int[] getCurrentMission() {
		int[] retMission;
		// The stored length decides how many slots are read. With nothing saved it is 0 and an
		// empty array comes back, and missing slot keys default to 0, 1 and 2 in order.
		int amount = prefs.getInteger("currentMissionLen", 0);
		if (amount == 0) {
			retMission = new int[0];
		} else {
			retMission = new int[amount];
			if (amount >= 1) {
				retMission[0] = prefs.getInteger("currentMission1", 0);
				if (amount >= 2) {
					retMission[1] = prefs.getInteger("currentMission2", 1);
					if (amount >= 3) {
						retMission[2] = prefs.getInteger("currentMission3", 2);
					}
				}
			}
		}
		return retMission;
	}

	/**
	 * @param s
	 *            形式为： "0#1#2#3#4"
	 * @return 排序后的任务编号数组
	 */
	private static int[] getMissionArrayByString(String s) {
		int[] retArr;
		if (s.equals("")) {
			retArr = new int[0];
		} else {
			// Splitting "3#1#2" gives three pieces, each trimmed and parsed, then sorted to
			// {1,2,3}. A piece that is not a whole number makes parseInt throw
			// NumberFormatException.
			String[] numbers = s.split("#");
			retArr = new int[numbers.length];
			for (int i = 0; i < numbers.length; i++) {
				retArr[i] = Integer.parseInt(numbers[i].trim());
			}
			Arrays.sort(retArr);
		}
		return retArr;
	}

	// 返回已完成的任务列表，形式为： "0#1#2#3#4"，传入"0#1#2#3#4"，返回为int[]{0,1,2,3,4}
	public static int[] getMissionPassed() {
		String str = prefs.getString("passedMission", "");
		Gdx.app.log("getMissionPassed", "passMission: " + str);
		return getMissionArrayByString(str);
	}

	public static void saveCurrentMission(int[] missionArr) {
		// Slots are written before the length and all share one flush. Slots beyond a shorter new
		// length keep their old values, but reads ignore them because getCurrentMission stops at
		// the stored length.
		if (missionArr.length >= 1) {
			prefs.putInteger("currentMission1", missionArr[0]);
			if (missionArr.length >= 2) {
				prefs.putInteger("currentMission2", missionArr[1]);
				if (missionArr.length >= 3) {
					prefs.putInteger("currentMission3", missionArr[2]);
				}
			}
		}
		prefs.putInteger("currentMissionLen", missionArr.length);
		prefs.flush();
	}

	// 将任务加入已完成列表，存储形式为： "0#1#2#3#4"
	public static void setMissionPassed(int id) {
		String str = prefs.getString("passedMission", "");

		boolean contain = false;
		if (!str.equals("")) {
			int[] arr = getMissionArrayByString(str);

			// Parsing the stored string only serves the duplicate check. An id already present
			// leaves the string unchanged, while a new one is appended unsorted: "2#5" plus 3
			// becomes "2#5#3", which getMissionPassed later returns as {2,3,5}.
			for (int i : arr) {
				if (i == id) {
					contain = true;
					break;
				}
			}
			if (!contain) {
				prefs.putString("passedMission", str + "#" + id);
			}
		} else {
			// The first entry has no leading separator, so the string never starts with "#".
			prefs.putString("passedMission", id + "");
		}
		prefs.flush();
	}

	// 更新累积地跳起来的次数
	public static void updateAccumuAirTime(int nr) {
		// Overwrites rather than adds, so callers pass the new running total, not the increment.
		// Every update method below follows the same rule for its own key.
		prefs.putInteger("airtime", nr);
		prefs.flush();
	}

	// 更新累积地向后翻滚次数
	public static void updateAccumuBackFlip(int nr) {
		prefs.putInteger("backflip", nr);
		prefs.flush();
	}

	// 更新累积地向前翻滚次数
	public static void updateAccumuFrontFlip(int nr) {
		prefs.putInteger("frontflip", nr);
		prefs.flush();
	}

	// 更新累积地杀掉僵尸的数目
	public static void updateAccumuKilledZombie(int nr) {
		prefs.putInteger("killedzombie", nr);
		prefs.flush();
	}

	// 更新累积地完美着陆的次数
	public static void updateAccumuPerfectLand(int nr) {
		prefs.putInteger("perfectland", nr);
		prefs.flush();
	}

	// 更新累积地启动器的次数
	public static void updateAccumuRun(int nr) {
		prefs.putInteger("run", nr);
		prefs.flush();
	}

	// 更新累积的毁灭坦克
	public static void updateAccumuTanks(int nr) {
		prefs.putInteger("tanks", nr);
		prefs.flush();
	}

}
