/*
 * Renders upper-case text as a group of pooled per-character images. setText and setPosition both
 * feed drawSequenceAt, which returns the old glyphs to the pool, lays new ones out line by line,
 * wraps at the maximum width and then sizes and places the group; setText uses the last position
 * stored by setPosition.
 */
package com.belvevik.road.racing.utils;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.belvevik.road.racing.Actor.CharImage;

import java.util.Locale;

public class MyLabel extends Group
{

	static final float FIX_HEIGHT = Chars.getChars().getTextureRegion('A').getRegion().getRegionHeight();
	float maxWidth = 0;
	float maxHeight = 0;
	float MAXWIDTH = Float.MAX_VALUE;
	private float textX;
	private float textY;
	String sequence = "";
	boolean once = false;
	boolean multiLine = false;

	public MyLabel()
	{
		this.setTransform(false);
	}

	private void drawSequenceAt(String sequence, float x, float y)
	{
		multiLine = false;
		once = false;
		this.sequence = sequence;
		// Old glyphs return to the pool before clear so later obtains can reuse them.
		for (Actor actor : getChildren())
			if (actor instanceof CharImage)
				Chars.CharImagePool.free((CharImage) actor);
		this.clear();
		float tempX = 0;
		maxWidth = -1;
		maxHeight = FIX_HEIGHT;
		float tempY = -FIX_HEIGHT;
		for (int i = 0; i < sequence.length(); ++i)
		{
			if (sequence.charAt(i) == '\n')
			{
				tempY -= FIX_HEIGHT + 5;
				maxHeight += FIX_HEIGHT + 5;
				once = true;
				multiLine = true;
				tempX = 0;
			}
			else
			{
				TextureRegionDrawable textureRegion = Chars.getChars().getTextureRegion(sequence.charAt(i));
				CharImage image = Chars.CharImagePool.obtain();
				image.setPosition(tempX, tempY);
				image.setDrawable(textureRegion);
				image.setWidth(textureRegion.getMinWidth());
				image.setHeight(textureRegion.getMinHeight());
				if (!(tempX == 0 && sequence.charAt(i) == ' '))
				{
					addActor(image);
					// Glyphs overlap by 1.4 pixels: a 10-pixel glyph advances the pen by 8.6.
					tempX += image.getWidth() - 1.4f;
					if (maxWidth < tempX)
						maxWidth = tempX;
					// Checked after the glyph is placed; past the limit the width is clamped and a
					// new line starts.
					if (maxWidth > MAXWIDTH)
					{
						maxWidth = MAXWIDTH;
						// a word broken by the wrap gets a trailing hyphen
						if (i + 1 < sequence.length() && sequence.charAt(i) != ' ' && sequence.charAt(i + 1) != ' ')
						{
							TextureRegionDrawable drawable = Chars.getChars().getTextureRegion('-');
							image = Chars.CharImagePool.obtain();
							image.setPosition(tempX, tempY);
							image.setDrawable(drawable);
							image.setWidth(drawable.getMinWidth());
							image.setHeight(drawable.getMinHeight());
							addActor(image);
						}
						tempY -= FIX_HEIGHT + 5;
						maxHeight += FIX_HEIGHT + 5;
						once = true;
						multiLine = true;
						tempX = 0;
					}
				}
			}
		}
		this.setSize(maxWidth, maxHeight);
		this.setX(x);
		// With FIX_HEIGHT 20 and y 100 a single line's group sits at 120, putting glyph bottoms,
		// drawn at -20, on 100.
		if (!once)
			this.setY(maxHeight + y);
		else
			this.setY(maxHeight + y - 5);
		this.setOrigin(0, FIX_HEIGHT / 2);
	}

	@Override
	public void act(float delta)
	{
		super.act(delta);
	}

	public String getSequence()
	{
		return sequence;
	}

	public String getString()
	{
		return sequence;
	}

	public boolean isMultiLine()
	{
		return multiLine;
	}

	public void setMaxWidth(float width)
	{
		MAXWIDTH = width;
	}

	@Override
	public void setPosition(float x, float y)
	{
		// Lays out again only on moves over 0.1 on either axis.
		if (Math.abs(x - textX) > .1f || Math.abs(y - textY) > .1f)
			drawSequenceAt(sequence, x, y);
		this.textX = x;
		this.textY = y;
	}

	public void setStartPointZero()
	{
		// Shifts down by the height of the extra lines, less 2 when there are several, so the
		// first line lands near the requested y.
		setY(getY() - (maxHeight - FIX_HEIGHT) + (maxHeight == FIX_HEIGHT ? 0 : 2));
	}

	public void setText(String s)
	{
		if (!s.equals(sequence))
			drawSequenceAt(s.toUpperCase(Locale.US), textX, textY);
	}
}
