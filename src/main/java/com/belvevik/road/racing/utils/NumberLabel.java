/*
 * Counts its displayed number up toward a target, one act call at a time.
 */
package com.belvevik.road.racing.utils;

public class NumberLabel extends MyLabel
{
	private int currNum = 0;
	private int targetNum = 0;

	@Override
	public void act(float delta)
	{
		super.act(delta);
		// Gaps over 100 jump straight to the target, over 20 step by 3, else by 1; no branch
		// counts down.
		if (currNum < (targetNum - 100))
		{
			currNum = targetNum;
			setText(String.valueOf(currNum));
		}
		else if(currNum < (targetNum - 20))
		{
			currNum += 3;
			setText(String.valueOf(currNum));
		}
		else if (currNum < targetNum)
		{
			currNum++;
			setText(String.valueOf(currNum));
		}
	}

	public void setText(int targetNum)
	{
		this.targetNum = targetNum;
	}
}
