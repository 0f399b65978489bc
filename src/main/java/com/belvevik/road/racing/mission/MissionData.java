/*
 * Tracks racing-game missions: a fixed table of goals, counters for the current run, and totals
 * carried over from earlier runs. At run start clearSingleGameData zeroes the run counters and
 * loads the saved totals from MissionDataToFile. During the run updateData counts each event and
 * pays coins, and checkCurrentMissionInGame and checkAllAccumulateMission compare the counters
 * with mission targets and mark missions passed; saveToFile writes the combined totals back.
 * Mission ids are indexes into the parallel missions and missionText arrays, and
 * setCurrMissionData stores the lowest unpassed ids as the run's missions. All state is static and
 * shared by every caller.
 */
package com.belvevik.road.racing.mission;

import com.belvevik.road.racing.Actor.Skills;
import com.belvevik.road.racing.assets.PreferenceSettings;
import com.belvevik.road.racing.assets.Var;

public class MissionData {
	/**
	 * Only rows whose first element equals SingleRun are judged on the current run alone;
	 * checkCurrentMissionInGame treats any other value as accumulated, and
	 * checkAllAccumulateMission only looks at rows equal to Accumulate.
	 */
	public static int SingleRun = -1;  // 单局内达成
	public static int Accumulate = -2; // 多局累积达成
	
	// 任务分类
	public static final int TANKS = 1; // 油桶
	public static final int RUN = 2;   // 跑的距离
	public static final int ZOMBIE = 3;// 杀死僵尸
	public static final int PERFECTLAND = 4; // 完美着陆
	public static final int AIRTIME = 5; // 飞行时间
	public static final int FRONTFLIP = 6; // 前翻
	public static final int BACKFLIP = 7; // 后翻
	// 任务固定数据，四个元素：累积或单次，类型，目标，0
	public static final int [][] missions = {	
			{ SingleRun, TANKS, 		3,  	 0 },
			{ SingleRun, RUN,		200,     0 },
			{ SingleRun, ZOMBIE,		5,   0 },
			{ SingleRun, PERFECTLAND,   3, 0 },
			{ SingleRun, AIRTIME,  		3,   0 },
			{ SingleRun, FRONTFLIP,   	1, 0 },
			
			{ SingleRun, TANKS,          6,  0 },
			{ SingleRun, RUN,          400,  0 },
			{ SingleRun, ZOMBIE,        10,  0 },
			{ SingleRun, PERFECTLAND,   5,   0 },
			{ SingleRun, AIRTIME,        5,  0 },
			{ SingleRun, FRONTFLIP,      3,  0 },
			{ SingleRun, BACKFLIP,  	 1,    0 },
			
			{ SingleRun, TANKS,         10,     0 },
			{ SingleRun, RUN,         600,      0 },
			{ SingleRun, ZOMBIE,        20,     0 },
			{ SingleRun, PERFECTLAND,  8,       0 },
			{ SingleRun, AIRTIME,      8,       0 },
			{ SingleRun, FRONTFLIP,    5,       0 },
			{ SingleRun, BACKFLIP,     3,       0 },
			
			{ SingleRun, TANKS,         15,    0 },
			{ SingleRun, RUN,         800,     0 },
			{ SingleRun, ZOMBIE,       40,     0 },
			{ SingleRun, PERFECTLAND, 15,      0 },
			{ SingleRun, AIRTIME,      15,     0 },
			{ SingleRun, FRONTFLIP,   10,      0 },
			{ SingleRun, BACKFLIP,    6,       0 },
			
			{ SingleRun, TANKS,      20,       0 },
			{ SingleRun, RUN,      800,        0 },
			{ SingleRun, ZOMBIE,   80,         0 },
			{ SingleRun, PERFECTLAND, 20,      0 },
			{ SingleRun, AIRTIME,  20,         0 },
			{ SingleRun, FRONTFLIP,  15,       0 },
			{ SingleRun, BACKFLIP,   10,       0 },
			
			// 累积任务（距离任务仍为单次）
			{Accumulate, TANKS,   100, 0},
			{SingleRun,	 RUN,	1000, 0},
			{Accumulate,ZOMBIE,	   300, 0},
			{Accumulate,PERFECTLAND,  40, 0},
			{Accumulate,AIRTIME,	    40,0},
			{Accumulate,FRONTFLIP,   40, 0},
			{Accumulate,BACKFLIP,    40, 0},
			
			{Accumulate, TANKS,    100, 0},
			{SingleRun,	 RUN,	 1000, 0},
			{Accumulate,ZOMBIE,	   300, 0},
			{Accumulate,PERFECTLAND,50, 0},
			{Accumulate,AIRTIME,	50, 0},
			{Accumulate,FRONTFLIP,   50, 0},
			{Accumulate,BACKFLIP,    50, 0},
			
			{Accumulate, TANKS,    200, 0},
			{SingleRun,	 RUN,	 2000, 0},
			{Accumulate, ZOMBIE,   500, 0},
			{Accumulate,PERFECTLAND,60, 0},
			{Accumulate,AIRTIME,   60, 0},
			{Accumulate,FRONTFLIP,   60, 0},
			{Accumulate,BACKFLIP,    60, 0},
			
			{Accumulate, TANKS,    500, 0},
			{SingleRun,	 RUN,	 3000, 0},
			{Accumulate,ZOMBIE,	   1000, 0},
			{Accumulate,PERFECTLAND, 100, 0},
			{Accumulate,AIRTIME,    100,  0},
			{Accumulate,FRONTFLIP,   80, 0},
			{Accumulate,BACKFLIP,    80, 0},
			
			{Accumulate, TANKS,    800, 0},
			{SingleRun,	 RUN,	 4000, 0},
			{Accumulate,ZOMBIE,	   2000, 0},
			{Accumulate,PERFECTLAND, 200, 0},
			{Accumulate, AIRTIME,    200, 0},
			{Accumulate,FRONTFLIP,    150,0},
			{Accumulate,BACKFLIP,  150,  0},
			
			{Accumulate, TANKS,    1000, 0},
			{SingleRun,	 RUN,	 5000, 0},
			{Accumulate,ZOMBIE,	   3000, 0},
			{Accumulate,PERFECTLAND, 500, 0},
			{Accumulate, AIRTIME,    500, 0},
			{Accumulate,FRONTFLIP,    300,0},
			{Accumulate,BACKFLIP,  300,  0},
			
			{Accumulate, TANKS,    2000, 0},
			{SingleRun,	 RUN,	 6000, 0},
			{Accumulate,ZOMBIE,	   4000, 0},
			{Accumulate,PERFECTLAND, 800, 0},
			{Accumulate, AIRTIME,    800, 0},
			{Accumulate,FRONTFLIP,    500,0},
			{Accumulate,BACKFLIP,  500,  0},
			
			{Accumulate, TANKS,    3000, 0},
			{SingleRun,	 RUN,	 7000, 0},
			{Accumulate,ZOMBIE,	   5000, 0},
			{Accumulate,PERFECTLAND, 1000, 0},
			{Accumulate, AIRTIME,    1000, 0},
			{Accumulate,FRONTFLIP,    800,0},
			{Accumulate,BACKFLIP, 800,  0},
			
			{Accumulate, TANKS,    5000, 0},
			{SingleRun,	 RUN,	 8000, 0},
			{Accumulate,ZOMBIE,	  10000, 0},
			{Accumulate,PERFECTLAND, 2000, 0},
			{Accumulate, AIRTIME,    2000, 0},
			{Accumulate,FRONTFLIP,    1500,0},
			{Accumulate,BACKFLIP,  1500,  0},
			
			
			{Accumulate, TANKS,    10000, 0},
			{SingleRun,	 RUN,	  9000, 0},
			{Accumulate,ZOMBIE,	  150000, 0},
			{Accumulate,PERFECTLAND, 5000, 0},
			{Accumulate, AIRTIME,    5000, 0},
			{Accumulate,FRONTFLIP,     3000, 0},
			{Accumulate,BACKFLIP,  3000,  0},
			
			
			{Accumulate, TANKS,    20000, 0},
			{SingleRun,	 RUN,	  10000, 0},
			{Accumulate,ZOMBIE,	  200000, 0},
			{Accumulate,PERFECTLAND, 10000, 0},
			{Accumulate, AIRTIME,    10000, 0},
			{Accumulate,FRONTFLIP,     6000, 0},
			{Accumulate,BACKFLIP,  6000,  0},
			
			{Accumulate, TANKS,    50000, 0},
			{SingleRun,	 RUN,	  11000, 0},
			{Accumulate,ZOMBIE,	  500000, 0},
			{Accumulate,PERFECTLAND, 50000, 0},
			{Accumulate, AIRTIME,    50000, 0},
			{Accumulate,FRONTFLIP,     20000, 0},
			{Accumulate,BACKFLIP,  20000,  0},
			
			{Accumulate, TANKS,    100000, 0},
			{SingleRun,	 RUN,	  12000, 0},
			{Accumulate,ZOMBIE,	  1000000, 0},
			{Accumulate,PERFECTLAND, 100000, 0},
			{Accumulate, AIRTIME,    100000, 0},
			{Accumulate,FRONTFLIP,     50000, 0},
			{Accumulate,BACKFLIP,  50000,  0},
			
			{SingleRun,	 RUN,	  13000, 0},
			{SingleRun,	 RUN,	  14000, 0},
			{SingleRun,	 RUN,	  15000, 0},
			{SingleRun,	 RUN,	  16000, 0},
			{SingleRun,	 RUN,	  17000, 0},
			{SingleRun,	 RUN,	  18000, 0},
			{SingleRun,	 RUN,	  19000, 0},
			{SingleRun,	 RUN,	  20000, 0},
			{SingleRun,	 RUN,	  21000, 0},
			{SingleRun,	 RUN,	  22000, 0},
			{SingleRun,	 RUN,	  23000, 0},
			{SingleRun,	 RUN,	  24000, 0},
			{SingleRun,	 RUN,	  25000, 0},
			{SingleRun,	 RUN,	  26000, 0},
			{SingleRun,	 RUN,	  27000, 0},
			{SingleRun,	 RUN,	  28000, 0},
			{SingleRun,	 RUN,	  29000, 0},
			{SingleRun,	 RUN,	  30000, 0},
			};
	
	/**
	 * Display text for each mission, indexed by the same id as missions; the loops use
	 * missionText.length as the bound and getMissionByID reads both arrays at one id, so entries
	 * must be added, removed or reordered in both together.
	 */
	public static final String [] missionText = {
			"Get 3 petro tanks in a\nsingle game.",
			"Reach 200m.",
			"Kill 5 zombies in a\nsingle game.",
			"Do 3 perfect landings\nin a single game.",
			"3 air times in a single\ngame.",
			"1 frontflip in a single game.",
			"Get 6 petro tanks in a\nsingle game.",
			"Reach 400m.",
			"Kill 10 zombies in a\nsingle game.",
			"Do 5 perfect landings\nin a single game.",
			"5 air times in a single\ngame.",
			"3 frontflips in a single game.",
			"1 backflip in a single\ngame.",
			"Get 10 petro tanks in a single game.",
			"Reach 600m.",
			"Kill 20 zombies in a\nsingle game.",
			"Do 8 perfect landings in a single game.",
			"8 air times in a single\ngame.",
			"5 frontflips in a single game.",
			"3 backflips in a single\ngame.",
			"Get 15 petro tanks in a single game.",
			"Reach 800m.",
			"Kill 40 zombies in a\nsingle game.",
			"Do 15 perfect landings\nin a single game.",
			"15 air times in a single\ngame",
			"10 frontflips in a single game.",
			"6 backflips in a single\ngame.",
			"Get 20 petro tanks in a single game.",
			"Reach 800m",
			"Kill 80 zombies in a\nsingle game.",
			"Do 20 perfect landings in a single game.",
			"20 air times in a single game.",
			"15 frontflips in a single game.",
			"10 backflips in a single game.",
			"Get 100 petro tanks.",
			"Reach 1000m.",
			"Kill 300 zombies.",
			"Do 40 perfect\nlandings.",
			"40 air times.",
			"40 frontflips.",
			"40 backflips.",
			"Get 100 petro tanks.",
			"Reach 1000m.",
			"Kill 300 zombies.",
			"Do 50 perfect\nlandings.",
			"50 air times.",
			"50 frontflips.",
			"50 backflips.",
			"Get 200 petro tanks.",
			"Reach 2000m.",
			"Kill 500 zombies.",
			"Do 60 perfect\nlandings.",
			"60 air times.",
			"60 frontflips.",
			"60 backflips.",
			"Get 500 petro tanks.",
			"Reach 3000m.",
			"Kill 1000 zombies.",
			"Do 100 perfect\nlandings.",
			"100 air times.",
			"80 frontflips.",
			"80 backflips.",
			"Get 800 petro tanks.",
			"Reach 4000m.",
			"Kill 2000 zombies.",
			"Do 200 perfect\nlandings.",
			"200 air times.",
			"150 frontflips.",
			"150 backflips.",
			"Get 1000 petro\ntanks.",
			"Reach 5000m.",
			"Kill 3000 zombies.",
			"Do 500 perfect\nlandings.",
			"500 air times.",
			"300 frontflips.",
			"300 backflips.",
			"Get 2000 petro\ntanks.",
			"Reach 6000m.",
			"Kill 4000 zombies.",
			"Do 800 perfect\nlandings.",
			"800 air times.",
			"500 frontflips.",
			"500 backflips.",
			"Get 3000 petro\ntanks.",
			"Reach 7000m.",
			"Kill 5000 zombies.",
			"Do 1000 perfect\nlandings.",
			"1000 air times.",
			"800 frontflips.",
			"800 backflips.",
			"Get 5000 petro\ntanks.",
			"Reach 8000m.",
			"Kill 10000 zombies.",
			"Do 2000 perfect\nlandings.",
			"2000 air times.",
			"1500 frontflips.",
			"1500 backflips.",
			"Get 10000 petro\ntanks.",
			"Reach 9000m.",
			"Kill 150000 zombies.",
			"Do 5000 perfect\nlandings.",
			"5000 air times.",
			"3000 frontflips.",
			"3000 backflips.",
			"Get 20000 petro\ntanks.",
			"Reach 10000m.",
			"Kill 200000 zombies.",
			"Do 10000 perfect\nlandings.",
			"10000 air times.",
			"6000 frontflips.",
			"6000 backflips.",
			"Get 50000 petro\ntanks.",
			"Reach 11000m.",
			"Kill 500000 zombies.",
			"Do 50000 perfect\nlandings.",
			"50000 air times.",
			"20000 frontflips.",
			"20000 backflips.",
			"Get 100000 petro\ntanks.",
			"Reach 12000m.",
			"Kill 1000000 zombies.",
			"Do 100000 perfect\nlandings.",
			"100000 air times.",
			"50000 frontflips.",
			"50000 backflips.",
			"Reach 13000m.",
			"Reach 14000m.",
			"Reach 15000m.",
			"Reach 16000m.",
			"Reach 17000m.",
			"Reach 18000m.",
			"Reach 19000m.",
			"Reach 20000m.",
			"Reach 21000m.",
			"Reach 22000m.",
			"Reach 23000m.",
			"Reach 24000m.",
			"Reach 25000m.",
			"Reach 26000m.",
			"Reach 27000m.",
			"Reach 28000m.",
			"Reach 29000m.",
			"Reach 30000m.",
			
	};
	/**
	 * Returns the stage's best distance as read by the last clearSingleGameData, so it stays fixed
	 * while a new record is set during the run.
	 */
	public static int getBestAtRunStart() { return bestAtRunStart;}
	public static int getRunSingleGame() { return runSingleGame;}
	public static int getZombieSingleGame() {return zombieSingleGame;}
	public static int getAirTimeSingleGame() { return airTimeSingleGame;}
	public static int getFrontFlipSingleGame() { return frontFlipSingleGame;}
	public static int getBackFlipSingleGame() { return backFlipSingleGame;}
	/**
	 * Levels are 200-metre bands by integer division: 450 gives level 2, getNextLevel gives 3, and
	 * getNextLevelMeters(450) gives 2 * 200 + 200 = 600, while an exact 400 already counts as
	 * level 2 with 600 next.
	 */
	public static int getCurrLevel(int meters) { return meters / 200; }  
	public static int getNextLevel(int meters) { return getCurrLevel(meters) + 1; }
	public static int getNextLevelMeters(int meters) { return ((meters / 200) * 200 +200); }
	public static int getLevelMetersByLevel(int level) { return level * 200; }
	/**
	 * Reset to 0 by clearSingleGameData; nothing else in this class reads or writes it.
	 */
	public static float lastRunFastPosition = 0;
	private static int bestAtRunStart = 0;
	/**
	 * Counters for the current run only; clearSingleGameData zeroes them, and only the last five
	 * listed have getters.
	 */
	private static int tankSingleGame = 0;
	private static int runSingleGame = 0;
	private static int zombieSingleGame = 0;
	private static int perfectLandSingleGame = 0;
	private static int airTimeSingleGame = 0;
	private static int frontFlipSingleGame = 0;
	private static int backFlipSingleGame = 0;

	/**
	 * Totals loaded from MissionDataToFile at run start; they stay fixed during the run, and the
	 * checks and saveToFile add the run counters to them instead of updating them.
	 */
	private static int tankAllGames = 0;
	private static int runAllGames = 0;
	private static int zombieAllGames = 0;
	private static int perfectLandAllGames = 0;
	private static int airTimeAllGames = 0;
	private static int frontFlipAllGames = 0;
	private static int backFlipAllGames = 0;
	/**
	 * Reloaded from PreferenceSettings by clearSingleGameData and cleared one at a time by the
	 * matching isXShow method.
	 */
	private static boolean BoomSkillShow;
	private static boolean OilSkillShow;
	private static boolean PowerSkillShow;
	private static boolean GoldSkillShow;
	private static boolean SpeedSkillShow;
	// 获取下一个待完成任务
	public static int getNextMission() {
		// Treats passed as holding id i at position i for a leading run of ids and returns the
		// first position where that breaks; {0,1,3} gives 2, {0,1,2} gives 3, and an empty array
		// gives 0.
		int [] passed = MissionDataToFile.getMissionPassed();
		int nextid = passed.length;
		for(int i = 0; i < passed.length; ++i) { 
			if(passed[i] != i) {
				nextid = i;
				break;
			}
		}
			
		return nextid;
	}
	public static int[] getMissionPassed() {
		return MissionDataToFile.getMissionPassed();
	}
	/**
	 * Returns the smallest id from lastid upward that is not in passed, or -1 when every remaining
	 * id is passed; with lastid 0 and passed {0,1,3} it returns 2, and with lastid 3 it returns 4.
	 */
	public static int getNextMission(int lastid, int [] passed) {
		int nextid = lastid, i;
		// Each candidate id is searched for in the whole passed array, so order inside passed does
		// not matter here, unlike in the no-argument overload.
		for(nextid = lastid; nextid < missionText.length; ++nextid) { 
			boolean found = false;
			for(i = 0; i < passed.length; ++i) {
				if(passed[i] == nextid) {
					found = true;
					break;
				}
			}
			
			if(found == false) break;
		}
		
		// The loop only ends past the table when every later id was found in passed, which is
		// reported as -1.
		if(nextid >= missionText.length) nextid = -1;
		return nextid;
	}
	
	/**
	 * Collects up to three unpassed ids in ascending order; with passed {0,1,3} the calls return
	 * 2, then 4 (3 is skipped), then 5, giving {2,4,5}.
	 */
	public static int[] getCurrentMissionInMenu() {
		int [] passed = getMissionPassed();
		final int maxShowMissionNum = 3; // 游戏界面中最多显示3个任务
		int i, nextid = 0, count = 0;
		// Slots start at -1 but only the filled ones are copied out below, so the result never
		// contains -1 and is shorter, or empty, once fewer missions remain.
		int [] curlist = new int[maxShowMissionNum]; 
		for(i = 0; i < maxShowMissionNum; ++i)
			curlist[i] = -1;
		
		for(i = 0; i < maxShowMissionNum; ++i) {
			nextid = getNextMission(nextid, passed);
			if(nextid < 0) break;
			++count;
			curlist[i] = nextid;
			++nextid;  // 到下个时候找任务的时候，找上次位置的下一个
		}

		int [] currtask = new int[count];
		for(i = 0; i < currtask.length; ++i) currtask[i] = curlist[i];
			
		return currtask;
	}
	
	/**
	 * Must run before a game so that checkCurrentMissionInGame, which reads the stored list back
	 * through getCurrentMissionInGame, checks the missions the menu showed.
	 */
	public static void setCurrMissionData() {
		int [] task = getCurrentMissionInMenu();
		MissionDataToFile.saveCurrentMission(task);
	}
	
	public static int[] getCurrentMissionInGame() {			
		return MissionDataToFile.getCurrentMission();
	}
	
	public static void setMissionPassedByID(int missionid) {
		MissionDataToFile.setMissionPassed(missionid);
	}
	
	/**
	 * Picks the flag of the skill tied to the current stage; ALIEN_PLANET shows if any of the five
	 * flags is set, and stages not listed always return true.
	 */
	public static boolean isSkillShow(){
		boolean show = false;
		switch(Var.currentStage){
			case FOREST:
				show = PowerSkillShow; break;
			case GOBI:
				show = BoomSkillShow; break;
			case ARCTIC:
				show = SpeedSkillShow; break;
			case ROAD:
				show = GoldSkillShow; break;
			case CAVE:
				show = OilSkillShow; break;
			case ALIEN_PLANET:
				if(!PowerSkillShow && !BoomSkillShow && !SpeedSkillShow && !GoldSkillShow && !OilSkillShow){
					show = false;
				}else{
					show = true;
				}
				break;
			default:
				show = true;
		}
		return show;
	}
	
	/**
	 * One-shot per run: the first call after clearSingleGameData with the flag set passes the key
	 * to PreferenceSettings.setSkillShow, clears the flag and returns true, and later calls return
	 * false until the flag is reloaded.
	 */
	public static boolean isPowerShow(){
		boolean isShow = false;
		if(PowerSkillShow){
			PreferenceSettings.setSkillShow("SkillPower");
			PowerSkillShow = false;
			isShow = true; 
		}
		return isShow;
	}
	
	public static boolean isBoomShow(){
		boolean isShow = false;
		if(BoomSkillShow){
			PreferenceSettings.setSkillShow("SkillBoom");
			BoomSkillShow = false;
			isShow = true; 
		}
		return isShow;
	}
	
	public static boolean isOilShow(){
		boolean isShow = false;
		if(OilSkillShow){
			PreferenceSettings.setSkillShow("SkillOil");
			OilSkillShow = false;
			isShow = true; 
		}
		return isShow;
	}
	
	public static boolean isSpeedShow(){
		boolean isShow = false;
		if(SpeedSkillShow){
			PreferenceSettings.setSkillShow("SkillSpeed");
			SpeedSkillShow = false;
			isShow = true; 
		}
		return isShow;
	}
	
	public static boolean isGoldShow(){
		boolean isShow = false;
		if(GoldSkillShow){
			PreferenceSettings.setSkillShow("SkillGold");
			GoldSkillShow = false;
			isShow = true; 
		}
		return isShow;
	}
	
	/**
	 * Must be called before each run; without it the totals used by the checks and by saveToFile
	 * are stale or zero, and the previous run's counters would count again.
	 */
	public static void clearSingleGameData() {
		lastRunFastPosition = 0;
		// Read once here so getBestAtRunStart compares against the record as it stood before this
		// run.
		bestAtRunStart = PreferenceSettings.getBestMeter(Var.currentStage);
		PowerSkillShow = PreferenceSettings.getSkillShow("SkillPower");
		BoomSkillShow = PreferenceSettings.getSkillShow("SkillBoom");
		OilSkillShow = PreferenceSettings.getSkillShow("SkillOil");
		GoldSkillShow = PreferenceSettings.getSkillShow("SkillGold");
		SpeedSkillShow = PreferenceSettings.getSkillShow("SkillSpeed");
		tankSingleGame = 0;
		runSingleGame = 0;
		zombieSingleGame = 0;
		perfectLandSingleGame = 0;
		airTimeSingleGame = 0;
		frontFlipSingleGame = 0;
		backFlipSingleGame = 0;
		
		// saveToFile writes these totals plus the run counters back, so calling it twice in a run
		// stores the same sum rather than adding the run twice; a new clear without a save drops
		// the run's counts.
		tankAllGames = MissionDataToFile.getAccumuTanks();
		runAllGames = MissionDataToFile.getAccumuRun();
		zombieAllGames = MissionDataToFile.getAccumuKilledZombie();
		perfectLandAllGames = MissionDataToFile.getAccumuPerfectLand();
		airTimeAllGames = MissionDataToFile.getAccumuAirTime();
		frontFlipAllGames = MissionDataToFile.getAccumuFrontFlip();
		backFlipAllGames = MissionDataToFile.getAccumuBackFlip();
		
		Var.leftPosition = 0;
	}
	
	/**
	 * Passes zero zombie coins, so a ZOMBIE event reported here is counted but earns nothing;
	 * other types pay as in the two-argument version.
	 */
	public static int updateData(int type){
		return Var.teachFinished == true ? updateData(type, 0) : 0;
	}
	// 根据事件类型更新本局数据，返回获得的金币
	public static int updateData(int type, int zombieCoins) {
		// Before the tutorial is finished no counter changes and no coins are paid.
		if (!Var.teachFinished) return 0;
		int coin = 0;
		// Every reward below is multiplied by this factor, so a backflip pays 40, or 80 while the
		// double-coin skill is on.
		int doubleCoin = Skills.isDoubleCoin() == true ? 2 : 1;
		
		// TANKS and RUN only count, adding one per call and paying nothing; the other events also
		// credit coins at once through PreferenceSettings.updateCoins with false, while saveToFile
		// is the only caller here that passes true.
		switch (type) {
		case TANKS:
			tankSingleGame++;
			break;
		case RUN:
			runSingleGame++;
			break;
		case ZOMBIE:
			zombieSingleGame++;
			coin += doubleCoin * zombieCoins;
			PreferenceSettings.updateCoins(coin, false);
			break;
		case PERFECTLAND:
			coin += doubleCoin * 10;
			PreferenceSettings.updateCoins(coin, false);
			perfectLandSingleGame++;
			break;
		case AIRTIME:
			coin += doubleCoin * 10;
			PreferenceSettings.updateCoins(coin, false);
			airTimeSingleGame++;
			break;
		case FRONTFLIP:
			coin += doubleCoin * 20;
			PreferenceSettings.updateCoins(coin, false);
			frontFlipSingleGame++;
			break;
		case BACKFLIP:
			coin += doubleCoin * 40;
			PreferenceSettings.updateCoins(coin, false);
			backFlipSingleGame++;
			break;
		// An unknown type is printed as a stack trace and then ignored: no counter changes and 0
		// is returned, so the caller never sees an exception.
		default:
			try {
				throw new Exception("混蛋，没有这个类型: " + type);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
  	  
		return coin;
	}
	
	// 检查累积任务是否满足, 满足任务后设置为已完成
	public static void checkAllAccumulateMission() {
		// The passed list is read once; ids marked during the loop are not in it, but each id is
		// visited only once, so none is checked again.
		int [] passed = getMissionPassed();
		for(int i = 0; i < missionText.length; ++i) {
			if(checkMissionPassedById(passed, i) == true) continue; 
			
			MissionStruct ms = getMissionByID(i);
			// Single-run missions are skipped here; they can only be passed through
			// checkCurrentMissionInGame.
			if(ms.missionData[0] != Accumulate) continue;
			
			boolean reached = false;
			switch(ms.missionData[1]) {
			case TANKS:
				// A target is reached when it is at most the saved total plus this run's count, so
				// with 90 tanks saved and 10 taken now, a target of 100 passes.
				if(ms.missionData[2] <= (tankAllGames + tankSingleGame)) reached = true;
				break;
			case RUN:
				if(ms.missionData[2] <= (runAllGames + runSingleGame)) reached = true;
				break;
				
			case ZOMBIE:
				if(ms.missionData[2] <= (zombieAllGames + zombieSingleGame)) reached = true;
				break;
			case PERFECTLAND:
				if(ms.missionData[2] <= (perfectLandAllGames + perfectLandSingleGame)) reached = true;
				break;
				
			case AIRTIME:
				if(ms.missionData[2] <= (airTimeAllGames + airTimeSingleGame)) reached = true;
				break;
				
			case FRONTFLIP:
				if(ms.missionData[2] <= (frontFlipAllGames + frontFlipSingleGame)) reached = true;
				break;
				
			case BACKFLIP:
				if(ms.missionData[2] <= (backFlipAllGames + backFlipSingleGame)) reached = true;
				break;
				
			default:
				try {
					throw new Exception("你妹啊，搞毛啊");
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}
			
			if(reached == false) continue;
			
			setMissionPassedByID(i);
		}
	}
	
	// 检查当前任务是否满足, 满足任务后设置为已完成
	public static void checkCurrentMissionInGame() {
		// Only the ids stored by setCurrMissionData are checked, whatever their kind; an id
		// outside the table makes getMissionByID throw ArrayIndexOutOfBoundsException.
		int [] curtask = getCurrentMissionInGame();
		for(int i = 0; i < curtask.length; ++i) {
			MissionStruct ms = getMissionByID(curtask[i]);
			boolean reached = false;
			// Single-run missions compare with this run's counter alone, so 3 tanks in each of two
			// runs never meets a single-run target of 6.
			if(ms.missionData[0] == SingleRun) {
				switch(ms.missionData[1]) {
				case TANKS:
					if(ms.missionData[2] <= tankSingleGame) reached = true;
					break;
				case RUN:
					if(ms.missionData[2] <= runSingleGame) reached = true;
					break;
					
				case ZOMBIE:
					if(ms.missionData[2] <= zombieSingleGame) reached = true;
					break;
				case PERFECTLAND:
					if(ms.missionData[2] <= perfectLandSingleGame) reached = true;
					break;
					
				case AIRTIME:
					if(ms.missionData[2] <= airTimeSingleGame) reached = true;
					break;
					
				case FRONTFLIP:
					if(ms.missionData[2] <= frontFlipSingleGame) reached = true;
					break;
					
				case BACKFLIP:
					if(ms.missionData[2] <= backFlipSingleGame) reached = true;
					break;
					
				default:
					try {
						throw new Exception("你妹啊，搞毛啊");
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				}
				
			} else {	
				switch(ms.missionData[1]) {
				case TANKS:
					if(ms.missionData[2] <= (tankAllGames + tankSingleGame)) reached = true;
					break;
				case RUN:
					if(ms.missionData[2] <= (runAllGames + runSingleGame)) reached = true;
					break;
					
				case ZOMBIE:
					if(ms.missionData[2] <= (zombieAllGames + zombieSingleGame)) reached = true;
					break;
				case PERFECTLAND:
					if(ms.missionData[2] <= (perfectLandAllGames + perfectLandSingleGame)) reached = true;
					break;
					
				case AIRTIME:
					if(ms.missionData[2] <= (airTimeAllGames + airTimeSingleGame)) reached = true;
					break;
					
				case FRONTFLIP:
					if(ms.missionData[2] <= (frontFlipAllGames + frontFlipSingleGame)) reached = true;
					break;
					
				case BACKFLIP:
					if(ms.missionData[2] <= (backFlipAllGames + backFlipSingleGame)) reached = true;
					break;
					
				default:
					try {
						throw new Exception("你妹啊，搞毛啊");
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				}
			}
			
			if(reached == false) continue;
			
			setMissionPassedByID(curtask[i]);
		}
	}

	
	/**
	 * Stores totals as saved value plus run counter, matching the sums the checks use; it assumes
	 * clearSingleGameData loaded the saved values for this run.
	 */
	public static void saveToFile() {
		PreferenceSettings.updateCoins(0, true);
		MissionDataToFile.updateAccumuTanks(tankSingleGame + tankAllGames);
		MissionDataToFile.updateAccumuRun(runSingleGame + runAllGames);
		MissionDataToFile.updateAccumuKilledZombie(zombieSingleGame + zombieAllGames);
		MissionDataToFile.updateAccumuPerfectLand(perfectLandSingleGame + perfectLandAllGames);
		MissionDataToFile.updateAccumuAirTime(airTimeSingleGame + airTimeAllGames);
		MissionDataToFile.updateAccumuFrontFlip(frontFlipSingleGame + frontFlipAllGames);
		MissionDataToFile.updateAccumuBackFlip(backFlipSingleGame + backFlipAllGames);
	}

	/**
	 * Plain membership test over the whole array, in any order; an empty array gives false.
	 */
	public static boolean checkMissionPassedById(int[] passedSet, int id) {
		boolean isPassed = false;
		for(int i = 0; i < passedSet.length; ++i){
			if(passedSet[i] == id) {
				isPassed = true;
				break;
			}
		}
		
		return isPassed;
	}
	
	// 根据ID获取任务结构
	public static MissionStruct getMissionByID(int id) {
		MissionStruct ms = new MissionStruct();
		ms.setId(id);
		ms.setText(missionText[id]);
		ms.setMissionData(missions[id]);
		return ms;
	}
	
	
}
