package com.belvevik.road.racing.assets;

/**
 * Each constant's index equals its ordinal, from 0 to 8.
 */
public enum Var$LoadTask {
    LoadMenu(0),
    LoadTeach(1),
    LoadForest(2),
    LoadGobi(3),
    LoadSnow(4),
    LoadRoad(5),
    LoadMine(6),
    LoadSpace(7),
    LoadAssets(8);
    int index;

    /**
     * Any index outside 0 to 8 returns null.
     */
    public static Var$LoadTask getLoadTaskByIndex(int index) {
        Var$LoadTask loadTask = null;
        switch (index) {
            case 0:
                loadTask = LoadMenu;
                break;

            case 1:
                loadTask = LoadTeach;
                break;

            case 2:
                loadTask = LoadForest;
                break;

            case 3:
                loadTask = LoadGobi;
                break;

            case 4:
                loadTask = LoadSnow;
                break;

            case 5:
                loadTask = LoadRoad;
                break;

            case 6:
                loadTask = LoadMine;
                break;

            case 7:
                loadTask = LoadSpace;
                break;
            case 8:
                loadTask = LoadAssets;
                break;
        }

        return loadTask;
    }

    private Var$LoadTask(int index) {
        this.index = index;
    }
  }
