package com.belvevik.road.racing.utils;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.IntMap;
import com.badlogic.gdx.utils.Pool;
import com.belvevik.road.racing.Actor.CharImage;
import com.belvevik.road.racing.HillClimbGame;

/**
 * The glyphs of pic/font.atlas for MyLabel, and the pool of the images that show them. Letters and
 * digits are regions named by the character itself; signs have the names below; any other
 * character shows as a space. The atlas must be loaded (first menu load) before the first call.
 */
public class Chars {
	/**
	 * The pool grows without a limit. Images taken from it must be freed back to it.
	 */
	public static Pool<CharImage> CharImagePool = new Pool<CharImage>() {
		@Override
		protected CharImage newObject() {
			return new CharImage();
		}
	};

	/**
	 * SIGNS and SIGN_NAMES are parallel, both 18 long: the character at index i uses the region
	 * named at index i.
	 */
	static final String SIGNS = " .,!?:/-%$'+()#*=_";
	static final String[] SIGN_NAMES = {"space", "dot", "comma", "exclaim", "question", "colon", "slash", "minus",
			"percent", "dollar", "apostrophe", "plus", "lparen", "rparen", "hash", "star", "equals", "underscore"};

	private static Chars chars;

	private final TextureAtlas atlas;
	private final IntMap<TextureRegionDrawable> glyphs = new IntMap<TextureRegionDrawable>();

	private Chars() {
		// AssetManager.get throws if the atlas is not loaded yet.
		atlas = HillClimbGame.getGame().getAssetManager().get("pic/font.atlas", TextureAtlas.class);
	}

	public static Chars getChars() {
		if (chars == null)
			chars = new Chars();
		return chars;
	}

	public TextureRegionDrawable getTextureRegion(char c) {
		// Keyed by char value, so each character's drawable is built only once.
		TextureRegionDrawable glyph = glyphs.get(c);
		if (glyph == null) {
			String name;
			// Only upper-case letters have regions; lower case falls through to space.
			if ((c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9'))
				name = String.valueOf(c);
			else if (SIGNS.indexOf(c) >= 0)
				name = SIGN_NAMES[SIGNS.indexOf(c)];
			else
				name = "space";
			glyph = new TextureRegionDrawable(atlas.findRegion(name));
			glyphs.put(c, glyph);
		}
		return glyph;
	}
}
