/*
 * Reads each car's modeling text from internal game files into its own StringBuilder, so
 * builder[i] holds the text of fileNames[i]. The constructor sizes and fills builder, so loadFiles
 * must run after it.
 */
package com.belvevik.road.racing.Cars;

import com.badlogic.gdx.Gdx;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class CarFileReader {
	public CarFileReader() {
		builder = new StringBuilder[fileNames.length];
		for (int i = 0; i < builder.length; i++) {
			builder[i] = new StringBuilder();
		}
	}

	private void loadFile(StringBuilder builder, String fileName) {
		InputStreamReader inputStreamReader = null;
		BufferedReader reader = null;
		try {
			try {
				inputStreamReader = new InputStreamReader(Gdx.files
						.internal(fileName).read());
				reader = new BufferedReader(inputStreamReader, 32 * 1024);
				String line = null;
				while ((line = reader.readLine()) != null) {
					// drop the trailing comment
					if (line.contains("//")) {
						// Everything from the first "//" on is cut, so "1 2 // note" keeps "1 2 ".
						line = line.substring(0, line.indexOf("//"));
					}

					// Lines are joined with no separator between them.
					builder.append(line);
				}

			} catch (Exception e) {
				// A read failure is only logged. The builder keeps whatever was already appended,
				// and the next file still loads.
				Gdx.app.error(this.getClass().getName(),
						"Could not open file for reading: " + fileName);
			}
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (Exception e) {
				}
			}
		}
	}

	public void loadFiles() {
		for (int i = 0; i < fileNames.length; i++) {
			// For index 0 this reads "cars/jeep_modeling.txt".
			loadFile(builder[i], "cars/" + fileNames[i] + "_modeling.txt");
			Gdx.app.log(this.getClass().getName(), "fileIndex: " + i + " "	+ fileNames[i]);
		}
	}

	public StringBuilder[] builder;

	String[] fileNames = new String[] { "jeep", "jeep_girl", "truck",
			"truck_girl", "motor", "motor_girl", "racecar", "racecar_girl",
			"motor2", "motor2_girl", "armored", "armored_girl", "moon",
			"moon_girl" };
}
