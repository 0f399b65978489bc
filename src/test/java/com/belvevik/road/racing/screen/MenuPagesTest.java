package com.belvevik.road.racing.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.belvevik.road.racing.Actor.MyDialog;
import com.belvevik.road.racing.HillClimbGame;
import com.belvevik.road.racing.MainActivity;
import com.belvevik.road.racing.assets.PreferenceSettings;
import com.belvevik.road.racing.assets.Var;
import com.belvevik.road.racing.mission.MissionData;
import com.belvevik.road.racing.updateData.UpdateDataToFile;
import com.belvevik.road.racing.updateData.UpgradeData;
import com.belvevik.road.racing.utils.MyLabel;

import phone.Driver;

@RunWith(RobolectricTestRunner.class)
public class MenuPagesTest {
	private Driver phone;
	private MenuScreen menu;

	/** Past the tutorial: daily bonus, stage select and purchase, the shop, the garage, its missions, a run, the unlock. */
	@Test
	public void menuPages() throws Exception {
		phone = new Driver();
		PreferenceSettings.setTeachFinish();
		Var.teachFinished = true;
		int today = (int) (System.currentTimeMillis() / (1000 * 60 * 60 * 24));
		PreferenceSettings.setLastLoginDate(today - 1);
		PreferenceSettings.setLoginDays(2);
		phone.frameUntil(MenuScreen.class, 1200);
		menu = HillClimbGame.getGame().getMenuScreen();
		phone.play();
		settle();
		DailyBonus bonus = menu.dailyBonus;
		Level level = menu.level;

		// Daily bonus: the day after the last login shows day 3 of the streak; taking it pays and stores.
		phone.back();
		settle();
		assertTrue(menu.isDailyBonusOn);
		assertTrue(bonus.dayGroups[2].hasActions());
		assertTrue(bonus.duihaoArr[1].hasParent());
		assertFalse(bonus.duihaoArr[2].hasParent());
		long coins = PreferenceSettings.getCoinsAll();
		phone.tap(bonus.dayGroups[2]);
		phone.tap(bonus.dayGroups[2]); // again while it slides out: no second claim
		assertEquals(coins + DailyBonus.bonus[2], PreferenceSettings.getCoinsAll());
		assertEquals(today, PreferenceSettings.getLastLoginDate());
		assertEquals(3, PreferenceSettings.getLoginDays());
		settle();
		// the same day shows nothing
		levelAndBack();
		assertFalse(menu.isDailyBonusOn);
		assertNull(bonus.getParent());
		// a longer gap starts again at day 1
		PreferenceSettings.setLastLoginDate(today - 3);
		levelAndBack();
		assertTrue(menu.isDailyBonusOn);
		assertTrue(bonus.dayGroups[0].hasActions());
		assertFalse(bonus.duihaoArr[0].hasParent());
		coins = PreferenceSettings.getCoinsAll();
		phone.back();
		assertEquals(coins + DailyBonus.bonus[0], PreferenceSettings.getCoinsAll());
		assertEquals(1, PreferenceSettings.getLoginDays());
		settle();
		phone.tap(menu.cover.play);
		settle();

		// Stage select: the desert shows its lock while the forest's best is short; a swipe moves one stage.
		assertFalse(level.playOn[2].isVisible());
		assertTrue(level.unlockText[2].isVisible());
		assertEquals("FOREST REACH", level.unlockText[2].getString());
		assertEquals(Level.stageUnlockMeters[1] + " M", level.unlockMetersText[2].getString());
		assertFalse(level.playOn[3].isVisible());
		phone.swipe(600, 240, 200, 240, 20);
		settle();
		assertSame(Var.Stages.GOBI, level.getSelectStage());
		// a drag of 150 px or less snaps back
		float centre = level.levelGroup[2].getX();
		phone.swipe(400, 240, 280, 240, 10);
		settle();
		assertSame(Var.Stages.GOBI, level.getSelectStage());
		assertEquals(centre, level.levelGroup[2].getX(), 1);
		phone.swipe(600, 240, 200, 240, 20);
		settle();
		assertSame(Var.Stages.ARCTIC, level.getSelectStage());
		// the locked stage is offered; without the coins YES asks again, and a second YES opens the shop
		int cost = level.stageCost[2];
		assertTrue(PreferenceSettings.getCoinsAll() < cost);
		phone.tap(level.levelGroup[3]);
		assertSame(level, level.dialog.getParent());
		assertEquals("WOULD YOU LIKE TO SPEND\n" + cost + " COINS TO BUY\nTHIS STAGE?", level.dialog.text.getString());
		phone.tap(yes(level.dialog));
		assertEquals("YOU DONT HAVE ENOUGH\nCOINS. WOULD YOU LIKE TO\nPURCHASE SOME?", level.dialog.text.getString());
		phone.tap(yes(level.dialog));
		settle();
		assertShop();
		// BACK leaves the shop for the level page
		phone.back();
		settle();
		assertFalse(menu.shop.hasParent());
		assertSame(menu.menuStage, level.getStage());
		// with the coins YES buys the stage
		PreferenceSettings.updateCoins(cost, true);
		coins = PreferenceSettings.getCoinsAll();
		phone.tap(level.levelGroup[3]);
		phone.tap(yes(level.dialog));
		assertTrue(PreferenceSettings.isStageBought(Var.Stages.ARCTIC));
		assertEquals(coins - cost, PreferenceSettings.getCoinsAll());
		assertTrue(level.playOn[3].isVisible());

		// Shop from the level page: its back button returns there.
		phone.tap(level.shop);
		settle();
		assertShop();
		phone.tap(menu.shop.back);
		settle();
		assertFalse(menu.shop.hasParent());
		assertSame(menu.menuStage, level.getStage());

		// Garage: the bought stage leads there; the arrows move between vehicles.
		phone.tap(level.levelGroup[3]);
		settle();
		SelectCar garage = menu.selectCar;
		assertSame(menu.menuStage, garage.getStage());
		assertSame(Var.Cars.JEEP, Var.currentCar);
		phone.tap(garage.rightArrow);
		settle();
		assertSame(Var.Cars.TRUCK, Var.currentCar);
		assertSame(Var.Cars.TRUCK, garage.getSelectedCar());
		phone.tap(garage.leftArrow);
		settle();
		assertSame(Var.Cars.JEEP, Var.currentCar);
		phone.tap(garage.rightArrow);
		settle();
		phone.tap(garage.rightArrow);
		settle();
		assertSame(Var.Cars.MOTOR, Var.currentCar);
		// the locked motorbike is offered for its price; YES with the coins buys it
		CarLock motor = garage.cars[2];
		cost = SelectCar.carCost[2];
		PreferenceSettings.updateCoins(cost, true);
		coins = PreferenceSettings.getCoinsAll();
		phone.tap(motor.carLock);
		assertSame(garage, motor.dialog.getParent());
		assertEquals("WOULD YOU LIKE TO SPEND\n" + cost + " COINS TO UNLOCK\nTHIS VEHICLE?", motor.dialog.text.getString());
		phone.tap(yes(motor.dialog));
		settle();
		assertTrue(PreferenceSettings.isCarBought(2));
		assertEquals(coins - cost, PreferenceSettings.getCoinsAll());
		assertTrue(motor.car.isVisible());
		// an upgrade's YES raises its level by one and takes its cost
		cost = UpgradeData.motor.engine.moneyCost[0];
		coins = PreferenceSettings.getCoinsAll();
		phone.tap(((Group) garage.updateButtonGroup[2].getChildren().get(0)).getChildren().get(0));
		MyDialog upgrade = (MyDialog) garage.getChildren().peek();
		assertEquals("WOULD YOU LIKE TO SPEND\n" + cost + " COINS TO UPGRADE\nYOUR ENGINE?", upgrade.text.getString());
		phone.tap(yes(upgrade));
		settle();
		assertEquals(1, UpdateDataToFile.getMotorData()[0]);
		assertEquals(coins - cost, PreferenceSettings.getCoinsAll());

		// Missions: the achievement button lists the three current missions; BACK closes the list.
		phone.tap(garage.achiveList);
		Group missions = garage.missionDialog;
		assertSame(garage, missions.getParent());
		Group table = (Group) ((ScrollPane) missions.getChildren().get(2)).getActor();
		int[] current = MissionData.getCurrentMissionInMenu();
		assertEquals(3, current.length);
		for (int i = 0; i < 3; i++) {
			MyLabel text = (MyLabel) ((Group) table.getChildren().get(i)).getChildren().get(2);
			assertEquals(MissionData.missionText[current[i]].toUpperCase(), text.getString());
		}
		phone.back();
		assertNull(missions.getParent());

		// Shop from the garage: BACK returns to the garage.
		phone.tap(garage.shop);
		settle();
		assertShop();
		phone.back();
		settle();
		assertFalse(menu.shop.hasParent());
		assertSame(menu.menuStage, garage.getStage());

		// An owned vehicle's tap starts a run with it on the chosen stage.
		phone.tap(motor.car);
		phone.frameUntil(GameScreen.class, 1200);
		assertTrue(phone.getScreen() instanceof GameScreen);
		assertSame(Var.Cars.MOTOR, Var.currentCar);
		assertSame(Var.Stages.ARCTIC, Var.currentStage);

		// The forest's best reaches the mark: back in the menu the desert is unlocked.
		PreferenceSettings.updateBestMeter(Var.Stages.FOREST, Level.stageUnlockMeters[1]);
		phone.frames(30);
		phone.back();
		phone.frames(30);
		phone.tap(((GameScreen) phone.getScreen()).gameUI.pauseScreen.menu);
		phone.frameUntil(MenuScreen.class, 1200);
		phone.back();
		settle();
		assertSame(menu.menuStage, level.getStage());
		assertTrue(level.playOn[2].isVisible());
		assertFalse(level.unlockText[2].isVisible());
		assertFalse(level.unlockMetersText[2].isVisible());
	}

	/** The shop is up with its six packs, their coins and prices. */
	private void assertShop() {
		Shop shop = menu.shop;
		assertTrue(menu.isShopOn);
		assertSame(menu.menuStage, shop.getStage());
		for (int i = 0; i < 6; i++) {
			assertSame(shop, shop.group[i].getParent());
			assertEquals(MainActivity.coinText[i], shop.coin[i].getString());
			assertEquals(shop.dollarCost[i], shop.moneyCost[i].getString());
		}
	}

	/** PLAY on the cover, then BACK from the level page to the cover. */
	private void levelAndBack() {
		phone.tap(menu.cover.play);
		settle();
		phone.back();
		settle();
	}

	private static Actor yes(MyDialog dialog) {
		return dialog.getChildren().get(2);
	}

	/** Frames until page changes and slides are over and the menu takes input again. */
	private void settle() {
		phone.frameUntil(() -> Gdx.input.getInputProcessor() == menu.menuStage && !menu.menuChange.hasParent()
				&& !menu.selectCar.carGroup.hasActions() && !menu.level.levelGroup[1].hasActions() && !menu.dailyBonus.hasActions(), 600);
		phone.frames(5);
	}
}
