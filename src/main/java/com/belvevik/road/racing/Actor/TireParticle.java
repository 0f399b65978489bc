/*
 * An actor wrapping one ParticleEffect that is loaded for the FOREST or GOBI stage; any other
 * stage leaves it unloaded. The effect's position follows the actor's.
 */
package com.belvevik.road.racing.Actor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.belvevik.road.racing.assets.Var.Stages;

public class TireParticle extends Actor {
    ParticleEffect effect;
    Stages stage;

    public TireParticle(Stages stage){
        this.stage = null;
        effect = new ParticleEffect();

        switch (stage){
            case FOREST : effect.load(Gdx.files.internal(""), Gdx.files.internal(""));
                break;
            case GOBI : effect.load(Gdx.files.internal(""), Gdx.files.internal(""));
                break;
        }
    }

    public void act(float delta){
        super.act(delta);
    }

    public void draw(Batch batch, float parentAlpha){
        // draw(batch) takes no delta, so the particles are rendered without being advanced.
        effect.draw(batch);
    }

    public void setPosition(float x, float y){
        super.setPosition(x, y);
        effect.setPosition(x, y);
     }
}
