/*
 * Builds a number string from menu atlas images, one Image per character laid side by side,
 * covering digits, colon and percent. The atlas must already be loaded in the asset manager when
 * this is constructed.
 */
package com.belvevik.road.racing.utils;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.belvevik.road.racing.HillClimbGame;

public class NumberTexture extends Group
{
	private String originText = "";
	TextureRegion[] numRegion;

	public NumberTexture()
	{
		setScale(1f);
		setX(0);
		setY(0);
		TextureAtlas menuAtlas = HillClimbGame.getGame().getAssetManager()
				.get("pic/menu.atlas", TextureAtlas.class);
		// Slots 0 to 9 hold digits, 10 the colon and 11 the percent sign.
		numRegion = new TextureRegion[12];
		for (int i = 0; i < 10; i++)
			numRegion[i] = menuAtlas.findRegion("x" + i);
		numRegion[10] = menuAtlas.findRegion("xmaohao");
		numRegion[11] = menuAtlas.findRegion("xleft");
		setOrigin(0, 0);
	}

	public void setText(String string)
	{
		if (!string.equals(originText))
		{
			originText = string;
			this.clear();
			int tempX = 0;
			for (int i = 0; i < string.length(); i++)
			{
				int index;
				// Subtracting 48, the code of '0', gives the digit slot; other characters draw as
				// 0, so "12:30" uses slots 1, 2, 10, 3, 0.
				if (string.charAt(i) >= '0' && string.charAt(i) <= '9')
					index = (int) (originText.charAt(i)) - 48;
				else if (string.charAt(i) == ':')
					index = 10;
				else if (string.charAt(i) == '%')
					index = 11;
				else
					index = 0;

				Image image = new Image(numRegion[index]);
				image.setPosition(tempX, 0);
				addActor(image);
				tempX += numRegion[index].getRegionWidth();
				if (index == 11)
					tempX += 7;
			}
		}
	}
}
