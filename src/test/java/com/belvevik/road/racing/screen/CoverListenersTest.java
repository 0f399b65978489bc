/*
 * Waits for the menu, then taps the cover's store and offer controls. It checks that the store tap
 * starts a view intent for a store page. It also checks that buying through the limited-offer
 * dialog marks the truck as bought while every other car except the jeep stays locked.
 */
package com.belvevik.road.racing.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.content.Intent;

import com.belvevik.road.racing.HillClimbGame;
import com.belvevik.road.racing.assets.PreferenceSettings;
import com.belvevik.road.racing.assets.Var;

import phone.Driver;

@RunWith(RobolectricTestRunner.class)
public class CoverListenersTest {
	/** The cover's store control opens the store page; its offer control sells the truck, and only the truck. */
	@Test
	public void storeAndLimitedOffer() throws Exception {
		Driver phone = new Driver();
		phone.frameUntil(MenuScreen.class, 1200);
		MenuScreen menu = HillClimbGame.getGame().getMenuScreen();
		Cover cover = menu.cover;

		phone.tap(cover.store);
		Intent intent = shadowOf(phone.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("market://details?id=cn.kmob.ghostbattle", intent.getDataString());

		assertTrue(cover.offer.isVisible());
		phone.tap(cover.offer);
		assertTrue(menu.isLimitOfferOn);
		// Sixty frames pass before the buy taps so that the dialog's controls are in place.
		phone.frames(60);
		PreferenceSettings.updateCoins(LimitTimeOffer.OFFER, true);
		Var.currentCar = Var.Cars.MOON; // the garage last showed another locked car
		phone.tap(menu.limitDialog.frame.getChildren().get(1)); // buy
		phone.tap(menu.limitDialog.buyDialog.getChildren().get(2)); // yes
		assertTrue(PreferenceSettings.isCarBought(Var.Cars.TRUCK.getIndexOfCar()));
		// Setting MOON above means the loop also catches the offer unlocking the car last shown
		// instead of the truck. The jeep is left out of the check.
		for (Var.Cars car : Var.Cars.values())
			if (car != Var.Cars.JEEP && car != Var.Cars.TRUCK)
				assertFalse(car.toString(), PreferenceSettings.isCarBought(car.getIndexOfCar()));
	}
}
