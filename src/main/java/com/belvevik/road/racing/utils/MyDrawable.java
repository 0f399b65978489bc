/*
 * Scene2d drawable that stacks one or more texture regions at one point, each shifted by its own
 * offset and drawn at its native pixel size, ignoring the width and height passed to draw. Every
 * padding and minimum size reports zero and their setters do nothing, so layouts reserve no space
 * for it; setBigger makes later draws scale by 1.1.
 */
package com.belvevik.road.racing.utils;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

public class MyDrawable implements Drawable
{
	TextureRegion textureRegion[];
	/**
	 * Matched to regions by index; draw reads one entry per region, so this array must be at least
	 * as long as textureRegion.
	 */
	Vector2 offSet[];
	boolean needBigger = false;

	public MyDrawable(TextureRegion... textureRegions)
	{
		textureRegion = new TextureRegion[textureRegions.length];
		offSet = new Vector2[textureRegions.length];
		for (int i = 0; i < textureRegions.length; i++)
		{
			textureRegion[i] = textureRegions[i];
			offSet[i] = new Vector2(0, 0);
		}
		if (textureRegions.length == 1)
			setOffSet(new Vector2(0, 0));
	}

	@Override
	public void draw(Batch batch, float x, float y, float width, float height)
	{
		if (needBigger)
		{
			// Scale pivots on each region's centre: a 40 by 20 region is drawn 44 by 22, reaching
			// 2 pixels left of and 1 below the offset point.
			for (int i = 0; i < textureRegion.length; i++)
				batch.draw(textureRegion[i], x + offSet[i].x, y + offSet[i].y, textureRegion[i].getRegionWidth() / 2,
						textureRegion[i].getRegionHeight() / 2, textureRegion[i].getRegionWidth(),
						textureRegion[i].getRegionHeight(), 1.1f, 1.1f, 0);
		}
		else
		{
			for (int i = 0; i < textureRegion.length; i++)
				batch.draw(textureRegion[i], x + offSet[i].x, y + offSet[i].y, textureRegion[i].getRegionWidth(),
						textureRegion[i].getRegionHeight());
		}
	}

	@Override
	public float getBottomHeight()
	{
		return 0;
	}

	@Override
	public float getLeftWidth()
	{
		return 0;
	}

	/**
	 * The max sizes come from the first region alone.
	 */
	public float getMaxHeight()
	{
		return textureRegion[0] == null ? 0 : textureRegion[0].getRegionHeight();
	}

	public float getMaxWidth()
	{
		return textureRegion[0] == null ? 0 : textureRegion[0].getRegionWidth();
	}

	@Override
	public float getMinHeight()
	{
		return 0;
	}

	@Override
	public float getMinWidth()
	{
		return 0;
	}

	@Override
	public float getRightWidth()
	{
		return 0;
	}

	@Override
	public float getTopHeight()
	{
		return 0;
	}

	public void setBigger()
	{
		needBigger = true;
	}

	@Override
	public void setBottomHeight(float height)
	{

	}

	@Override
	public void setLeftWidth(float width)
	{

	}

	@Override
	public void setMinHeight(float height)
	{

	}

	@Override
	public void setMinWidth(float width)
	{

	}

	public void setOffSet(Vector2... vectors)
	{
		offSet = new Vector2[vectors.length];
		for (int i = 0; i < vectors.length; i++)
			offSet[i] = vectors[i];
	}

	@Override
	public void setRightWidth(float width)
	{

	}

	@Override
	public void setTopHeight(float height)
	{

	}
}
