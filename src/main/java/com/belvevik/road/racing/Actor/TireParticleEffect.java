/*
 * Emits pooled smoke puffs at a car's tyre contact point. reset must run first: it creates the
 * position and normal vectors, frees live puffs, loads the stage's smoke effect into a pool and
 * records the first emitter's angle range. updateTireEffectInfo filters contacts and stores the
 * point and normal. addTireEffect then places a puff at most every 200 ms and tilts its angles by
 * the ground slope, and draw advances each puff and frees the finished ones.
 */
package com.belvevik.road.racing.Actor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;
import com.belvevik.road.racing.HillClimbGame;
import com.belvevik.road.racing.assets.Assets;
import com.belvevik.road.racing.assets.Var;

public class TireParticleEffect extends Actor{


    CarFromJSON car;
    Vector2 position;
    Vector2 normal;

    Array effect_list;
    ParticleEffectPool effectPool;
    RangedData angleRange;

    long last_add_time;

    public TireParticleEffect(CarFromJSON car){

        this.car = car;
        effect_list = new Array();
    }

    /**
     * Copy of an emitter's angle range, where low and high each have a min and max.
     */
    class RangedData{
        final TireParticleEffect owner;
        public float lowMax;
        public float lowMin;
        public float highMax;
        public float highMin;

        public RangedData(TireParticleEffect owner, ParticleEmitter.ScaledNumericValue info){
            this.owner = owner;
            lowMin = info.getLowMin();
            lowMax = info.getLowMax();
            highMin = info.getHighMin();
            highMax = info.getHighMax();
        }

        @Override
        public String toString() {
            return lowMin + " " + lowMax + " " + highMin + " " + highMax;
        }
    }

    public void addTireEffect(){
        // last_add_time starts at 0, so the first call passes; calls within 200 ms of the last
        // added puff are dropped.
        if (System.currentTimeMillis() - last_add_time >= 200) {
            last_add_time = System.currentTimeMillis();
            ParticleEffectPool.PooledEffect effect = effectPool.obtain();
            effect.setPosition(400
                    + position.x * Var.SCALE, 240 + position.y * Var.SCALE);

            ParticleEmitter emitter = effect.getEmitters().get(0);

            // Vector2.angle gives degrees from the x axis, and subtracting 90 makes an upright
            // normal (90) a shift of 0; a normal at 100 degrees tilts the range by 10.
            float angle = normal.angle() - 90;

            // The file's angle range, kept in reset, is shifted by the slope angle; a pooled puff
            // already holds the shift of its last use.
            float highMax = angleRange.highMax + angle;
            float highMin = angleRange.highMin + angle;
            float lowMax = angleRange.lowMax + angle;
            float lowMin = angleRange.lowMin + angle;
            emitter.getAngle().setHigh(highMin, highMax);
            emitter.getAngle().setLow(lowMin, lowMax);
            effect_list.add(effect);
        }
    }


    public void draw(Batch batch, float parentAlpha){
        // Walking backwards keeps the remaining indices valid while removeIndex drops finished
        // puffs.
        int i = effect_list.size - 1;
        for (; i >= 0; i--) {
            ParticleEffectPool.PooledEffect effect = (ParticleEffectPool.PooledEffect)effect_list.get(i);
            effect.draw(batch, Gdx.graphics.getDeltaTime());
            if (effect.isComplete()) {
                // Returns the puff to effectPool for a later obtain.
                effect.free();
                effect_list.removeIndex(i);
            }
        }
    }

    public void reset(){
        position = new Vector2();
        normal = new Vector2();

        for (Object item : effect_list)
            ((ParticleEffectPool.PooledEffect)item).free();
        effect_list.clear();

        TextureAtlas atlas = HillClimbGame.getGame().getAssetManager().get("pic/gameUI.atlas", TextureAtlas.class);

        ParticleEffect effect = new ParticleEffect();
        String path = "particle/smoke_"+ Assets.getMapNameByLevel(Var.currentStage)+".p";
        effect.load(Gdx.files.internal(path), atlas);
        // Read from the freshly loaded effect, so it holds the file's unshifted angles.
        angleRange = new RangedData(this, effect.getEmitters().get(0).getAngle());

        // The pool starts with capacity 1 and keeps at most 4 free puffs.
        effectPool = new ParticleEffectPool(effect, 1, 4);
    }

    public void updateTireEffectInfo(Vector2 position, Vector2 normal, float tangentImpulse){
        // Accepted contacts need some tangent impulse, a normal pointing up and left, a car moving
        // right below speed 5 and fewer than 3 live puffs. The slope ratio -y/x must also stay
        // under 3: normal (-0.5, 1) gives 2 and passes, while (-0.2, 1) gives 5 and fails.
        if (tangentImpulse > 0.01f){
            if (normal.x < 0 && normal.y > 0 && car.getSpeedX() >= 0 && effect_list.size < 3) {
                if (car.getSpeedX() < 5 && -normal.y / normal.x < 3 ) {
                    this.position.set(position);
                    this.normal.set(normal);
                    addTireEffect();
                }
            }
        }
    }
}
