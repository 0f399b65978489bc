package com.zentelio.dragon.sound;

/**
 * The sound effects, by the index AudioController.playSound takes; names are relative to sound/.
 * All are loaded with the menu. Slots 9, 17 and 21 are played by nothing.
 */
public class SoundConstants {
	/**
	 * The index is the sound id. Append only; inserting or reordering shifts every later id, which
	 * is why spare slots keep their places.
	 */
	public static final String[] sound_files = {
			"driver_death.ogg", // 0 driver dies
			"click.ogg", // 1 button click
			"toggle.ogg", // 2 sound/music switch
			"select.ogg", // 3 stage or car strip tapped
			"dialog.ogg", // 4 dialog yes/no, shop slot
			"engine.ogg", // 5 engine: jeep, racecar, motor2, armored, moon
			"engine_motor.ogg", // 6 engine: motor
			"car_tap.ogg", // 7 car tapped in the garage
			"engine_truck.ogg", // 8 engine: truck
			"spare_9.ogg", // 9
			"coins.ogg", // 10 coins gained
			"tank.ogg", // 11 fuel tank taken
			"man_1.ogg", // 12 man driver chosen
			"man_2.ogg", // 13 man driver chosen
			"woman_1.ogg", // 14 woman driver chosen
			"woman_2.ogg", // 15 woman driver chosen
			"new_record.ogg", // 16 new record
			"spare_17.ogg", // 17
			"zombie_male.ogg", // 18 male zombie
			"zombie_dead.ogg", // 19 zombie killed
			"zombie_female.ogg", // 20 female zombie
			"spare_21.ogg", // 21
			"blood.ogg", // 22 blood on the screen
			"death.ogg", // 23 death screen
	};
}
