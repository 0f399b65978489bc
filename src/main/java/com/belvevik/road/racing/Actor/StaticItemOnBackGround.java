/*
 * An image actor that StaticItemPool reuses: init sets its type and position, release clears both
 * and marks it released, and next links it into the pool's free list.
 */
package com.belvevik.road.racing.Actor;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.belvevik.road.racing.assets.Var;

public class StaticItemOnBackGround extends Image {

    Vector2 position;
    String name;
    Var.StaticItemType itemType;
    public boolean released = false;

    /**
     * Next free item while this one sits in the pool; StaticItemPool sets it to null when handing
     * the item out.
     */
    public StaticItemOnBackGround next;

    public StaticItemOnBackGround(){
        super();
        position = new Vector2();
    }

    public void init(Var.StaticItemType type, Vector2 pos){
        this.itemType = type;
        position.set(pos);
        switch (itemType){
            case Something: {
                break;
            }
            default: new GdxRuntimeException("new StaticItem error!");
        }
    }

    public void dispose(){

    }

    public void setPosition(float x, float y){
        super.setPosition(x, y);
    }

    public void release(){
        itemType = null;
        position.set(0, 0);
        released = true;
    }
}
