/*
 * Spawns zombies ahead of the scroll position Var.leftPosition and draws them. act decides when a
 * group is due and queues ZombieNode requests through toAddZombie; each act then turns at most one
 * queued node into a pooled Zombie, so a group appears over consecutive frames, with a spawn sound
 * limited by a half-second cooldown. Before Var.teachFinished, two fixed Boy/Girl groups appear;
 * afterwards a group is due roughly every 1500 units, sized by a coin budget that grows with each
 * group. draw returns zombies in state 4 to ZombiePool, and clear returns all of them and resets
 * the counters.
 */
package com.belvevik.road.racing.Actor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.zentelio.dragon.sound.AudioController;
import com.belvevik.road.racing.Managers.RoadByPoints;
import com.belvevik.road.racing.assets.Var;
import com.belvevik.road.racing.assets.Var.ZombieType;
import com.belvevik.road.racing.mission.MissionData;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.Random;

public class RoadZombies extends Actor{
    /**
     * All three tables are indexed by Var.currentStage.ordinal(), so only ordinals 0 to 6 have
     * entries.
     */
    static final int[] stageZombieCoins = {15, 15, 20, 15, 20, 22, 22}; // 当前关不同的僵尸的金币数量
    static final int[] littleZombieCoins = {3, 3, 4, 3, 4, 4, 4}; // 当前关小僵尸的金币数量
    static final int[] tallZombieCoins = {5, 5, 7, 5, 7, 7, 7}; // 当前关大僵尸的金币数量
    static final ZombieType[] teachZombieArr = {ZombieType.Boy, ZombieType.Girl};
    /**
     * Multiplies the coin budget and per-zombie coins; grows by one after each budgeted group.
     */
    int NumOfZombie = 1;
    /**
     * Counts group slots and sets the next group's x position; teaching groups advance it by two.
     */
    int index = 0;
    private RoadByPoints currRoadPoints;
    int teachingZombieCount = 0;
    LinkedList nodeList = new LinkedList();
    LinkedList zombies;
    private Random rd = new Random();
    float soundCooldown = 0;
    
    public RoadZombies(RoadByPoints currRoadPoints0) {
            this.currRoadPoints = currRoadPoints0;
            zombies = new LinkedList();
    }

    private ZombieType getCurrentStageZombie() {
        ZombieType type;
        switch (Var.currentStage) {
            case TEACH: type = ZombieType.Indian; break;
            case FOREST: type = ZombieType.Indian; break;

            case GOBI: type = ZombieType.Gobi; break;
            case ARCTIC: type = ZombieType.SnowMan; break;
            case ROAD: type = ZombieType.Toller; break;
            case CAVE: type = ZombieType.Miner; break;
            case ALIEN_PLANET:
                // random(4) returns 0 to 4 inclusive, so each of the five listed types can be
                // chosen.
                switch (MathUtils.random(4)) {
                    case 0: type = ZombieType.Indian; break;
                    case 1: type = ZombieType.Gobi; break;
                    case 2: type = ZombieType.SnowMan; break;
                    case 3: type = ZombieType.Toller; break;
                    case 4: type = ZombieType.Miner; break;
                    default: type = ZombieType.Indian; break;
                }
                break;
            default: type = ZombieType.Boy;
        }
        return type;
    }

    /**
     * Codes outside 1 to 5 fall back to Boy.
     */
    private ZombieType getZombieType(int typeCode) {
        ZombieType type;
        switch (typeCode) {
            case 1: type = ZombieType.Boy; break;
            case 2: type = ZombieType.Girl; break;
            case 3: type = ZombieType.OldMan1; break;
            case 4: type = ZombieType.OldMan2; break;
            case 5: type = ZombieType.OldWoman; break;
            default: type = ZombieType.Boy; break;
        }
        return type;
    }

    private ZombieType randomZombieType() {
        ZombieType type;
        switch (MathUtils.random(1, 5)) {
            case 1: type = ZombieType.Boy; break;
            case 2: type = ZombieType.Girl; break;
            case 3: type = ZombieType.OldMan1; break;
            case 4: type = ZombieType.OldMan2; break;
            case 5: type = ZombieType.OldWoman; break;
            default: type = ZombieType.Boy; break;
        }
        return type;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        long time0 = System.nanoTime();

        // Counted down in seconds each frame and may go below zero until a spawn resets it.
        soundCooldown-= Gdx.graphics.getDeltaTime();

        if(!nodeList.isEmpty()) {
            ZombieNode node = (ZombieNode) nodeList.removeFirst();
            Zombie zombie = ZombiePool.allocZombie(node.type, node.position, node.coin);
            zombies.add(zombie);

            if(soundCooldown <=0 ) {
                // Girl and OldWoman play a different sound id from the other types.
                if(node.type != ZombieType.Girl && node.type != ZombieType.OldWoman) AudioController.getInstance().playSound(18);
                else AudioController.getInstance().playSound(20);
                soundCooldown = 0.5f;
            }
        }

        if (!Var.teachFinished) {
            // The counter increments only when the position test passes. First at leftPosition
            // above 1200 (count 1, two zombies), then above 2800 after index becomes 2 (count 2,
            // three zombies); after that 2 < 2 fails.
            if (Var.leftPosition > index * 800 + 1200 && teachingZombieCount++ < 2) {
                int teachingZombieNum;
                if (teachingZombieCount == 1) {
                    teachingZombieNum = 2;
                } else if (teachingZombieCount == 2) {
                    teachingZombieNum = 3;
                } else {
                    teachingZombieNum = 2;
                }
                // index 0 gives x 2320 and index 2 gives 3920.
                final float zombiePosX = 1200 + (1.4f + index) * 800;
                for (int i = 0; i < teachingZombieNum; i++) {
                    // Integer division spaces three zombies at offsets 0, 66 and 133.
                    toAddZombie(teachZombieArr[i % 2], new Vector2(zombiePosX + i * 200 / teachingZombieNum, 5), 0);
                }
                index += 2;
            }
        } else {
            // The random part is redrawn every frame, so the group lands at the value drawn on the
            // frame the trigger passes; for index 0 that is between 2000 and 2499.
            float zombiePosX = index * 1500 + 2000 + rd.nextInt(500);
            if (Var.leftPosition > zombiePosX - 1600) {
                // A slot on a bridge gets no group, but index still advances.
                if (!currRoadPoints.checkInBridge(zombiePosX, 600)) {
                    Gdx.app.log(getClass().getName(), "zombiePos: " + zombiePosX);
                                if (MissionData.isSkillShow()) {
                                    // In skill-show mode one stage zombie worth 15 coins is queued
                                    // and NumOfZombie does not grow.
                                    toAddZombie(getCurrentStageZombie(), new Vector2(zombiePosX, 5), 15);
                                } else {
                    int currentStageNo = Var.currentStage.ordinal();
                    int stageZombieCoin = stageZombieCoins[currentStageNo];
                    int tallZombieCoin = tallZombieCoins[currentStageNo] * NumOfZombie;
                    int littleZombieCoin = littleZombieCoins[currentStageNo];
                    // For ordinal 0 and NumOfZombie 1: target 15, little 3, tall 5. Rolls 1 to 4
                    // queue a little zombie, a roll of 5 a stage zombie while 5 or more remains;
                    // five little ones take 15 down to 0. Members are placed about 116.7 units
                    // apart.
                    int target = stageZombieCoin * NumOfZombie;
                    int littleZombie = littleZombieCoin * NumOfZombie;
                    int i = 0;
                    while (target >= littleZombie) {
                        Gdx.app.log(getClass().getName(), "target: " + target + " " + littleZombie + " " + tallZombieCoin);
                        int roll = MathUtils.random(1, 5);
                        if (target >= tallZombieCoin) {
                            if (roll <= 4) {
                                toAddZombie(randomZombieType(), new Vector2(zombiePosX + i * 350.0f / 3, 5), littleZombie);
                                target -= littleZombie;
                            } else {
                                toAddZombie(getCurrentStageZombie(), new Vector2(zombiePosX + i * 350.0f / 3, 5), tallZombieCoin);
                                target -= tallZombieCoin;
                            }
                        } else {
                            toAddZombie(randomZombieType(), new Vector2(zombiePosX + i * 350.0f / 3, 5), littleZombie);
                            target -= littleZombie;
                        }
                        i++;
                    }

                                    NumOfZombie++;
                                }
                }
                index++;
            }
        }


        Iterator it = zombies.iterator();
        while(it.hasNext())
        {
            Zombie zombie = (Zombie)it.next();
            zombie.act(delta);
        }

        // A boom drops pending spawns and switches each live zombie to sprite drawing.
        if(Skills.isBoom()){
            nodeList.clear();
            it = zombies.iterator();
            while(it.hasNext())
            {
                Zombie zombie = (Zombie)it.next();
                zombie.useSpriteToDraw();
            }
        }

        long time1 = System.nanoTime();
    }

    public void clear(){
        Iterator it = zombies.iterator();
        while(it.hasNext())
        {
            Zombie zombie = (Zombie)it.next();
            ZombiePool.releaseZombie(zombie);
        }
        zombies.clear();
        nodeList.clear();
        // The next group's position is computed from index 1.
        index = 1;
        NumOfZombie = 1;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
         long time0 = System.nanoTime();

        Iterator iterator = zombies.iterator();
        while(iterator.hasNext()) {
        	Zombie zombie = (Zombie)iterator.next();
        	if(zombie.zombieState == 4) {
        		ZombiePool.releaseZombie(zombie);
        		// Removing through the iterator keeps the traversal valid while the zombie goes
        		// back to the pool.
        		iterator.remove();
        		continue;
        	}
        	zombie.draw(batch, parentAlpha);
        }

    	long time1 = System.nanoTime();
    	// Logs when drawing takes over 2 ms.
    	if (time1 - time0 > 2000000) {
    		Gdx.app.log(this.getClass().getName(), "draw: " + (time1 - time0));
    	}
    }

    public void toAddZombie(ZombieType type, Vector2 position, int coin) {
            // Queued only; act turns one node per frame into a zombie.
            nodeList.addLast(new ZombieNode(type, position, coin));
    }

    static class ZombieNode {
        ZombieType type;
        Vector2 position;
        int coin;
        ZombieNode(ZombieType type0, Vector2 position0, int coin0) {
                type = type0;
                position = position0;
                coin = coin0;
        }
    }
}
