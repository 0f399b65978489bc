/*
 * Draws a text button with a second image painted over it after the button itself. The image is
 * not a child actor, so each position and size setter moves or resizes it by hand: a 200 by 60
 * button at (x, y) gets a 40 by 30 image at (x + 3, y + 5).
 */
package com.belvevik.road.racing.utils;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;

public class ComplexButton extends TextButton
{

	Image icon;

	public ComplexButton(String text, Skin skin)
	{
		super(text, skin);
		icon = new Image();
	}

	public ComplexButton(String text, Skin skin, Image iconPic)
	{
		super(text, skin);
		this.icon = iconPic;
	}

	@Override
	public void draw(Batch batch, float parentAlpha)
	{
		super.draw(batch, parentAlpha);
		if (icon != null)
			icon.draw(batch, parentAlpha);
	}

	@Override
	public void setHeight(float height)
	{
		super.setHeight(height);
		if (icon != null)
			icon.setHeight(height / 2);
	}

	@Override
	public void setPosition(float x, float y)
	{
		// Goes through the overridden setX and setY so the image follows the button.
		setX(x);
		setY(y);
	}

	@Override
	public void setWidth(float width)
	{
		super.setWidth(width);
		if (icon != null)
			icon.setWidth(width / 5);
	}

	@Override
	public void setX(float x)
	{
		super.setX(x);
		if (icon != null)
			icon.setX(x + 3);
	}

	@Override
	public void setY(float y)
	{
		super.setY(y);
		if (icon != null)
			icon.setY(y + 5);
	}

}
