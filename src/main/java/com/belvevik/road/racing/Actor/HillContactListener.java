/*
 * Box2D contact callbacks that turn fixture and body user data into game state. beginContact
 * checks for driver death, counts car-to-terrain contacts and starts tanks. endContact undoes that
 * count. postSolve, which has the solved impulses, handles car-zombie hits and feeds tire-ground
 * contacts to particle effects while recording their tangent impulses. Fixture user data is read
 * as an ObjectID int and body user data as the owning object, both by cast. Results go into static
 * fields here and in CarFromJSON, so every instance shares them.
 */
package com.belvevik.road.racing.Actor;

import android.os.SystemClock;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.belvevik.road.racing.assets.ObjectID;

/**
 * 处理碰撞事件
 */
public class HillContactListener implements ContactListener {
    /**
     * The net number of car fixtures touching ground, bridge or upward ground. begin adds to it
     * and end subtracts, so zero means no car part is touching terrain. The constructor resets it.
     */
    public static int carContactCount = 0;
    /**
     * 前后摩擦力，顺时针为正
     */
    public static float frontTangentImpulse = 0f,backTangentImpulse=0f;
    /**
     * These stay null until setTireParticleEffect is called, yet postSolve uses them on any
     * tire-ground contact.
     */
    TireParticleEffect tireFrontEffect, tireBackEffect;

    public HillContactListener() {
        carContactCount = 0;
    }

    private void handleBackTireEffect(Contact contact, ContactImpulse impulse) {
        Object userData1 = contact.getFixtureA().getUserData();
        Object userData2 = contact.getFixtureB().getUserData();
        if (userData1 == null || userData2 == null)
            return;
        // && binds tighter than ||, so this reads as (back tire A and ground B) or (back tire B
        // and ground A). Only the exact TYPE_GROUND id matches, not bridges.
        if ((int) userData1 == ObjectID.CAR_TIRE_BACK &&
                (int) userData2 == ObjectID.TYPE_GROUND ||
                (int) userData2 == ObjectID.CAR_TIRE_BACK &&
                        (int) userData1 == ObjectID.TYPE_GROUND) {
            // 后轮与地图碰撞时发射碎片
            tireBackEffect.updateTireEffectInfo(contact.getWorldManifold().getPoints()[0],
                    contact.getWorldManifold().getNormal(), impulse.getTangentImpulses()[0]);
            backTangentImpulse=impulse.getTangentImpulses()[0];
        }
    }

    /**
     * Picks the fixture whose ID type is TYPE_ZOMBIE; if both are, f2 wins. The first contact
     * point is converted to that body's local coordinates and passed on, together with the world
     * point and the first normal and tangent impulses.
     */
    private void handleBloodEffect(Contact contact, ContactImpulse impulse) {

        Fixture f1 = contact.getFixtureA(), f2 = contact.getFixtureB(), second = null;
        if (f1.getUserData() != null && ObjectID.getIDType((int) f1.getUserData()) == ObjectID.TYPE_ZOMBIE)
            second = f1;
        if (f2.getUserData() != null && ObjectID.getIDType((int) f2.getUserData()) == ObjectID.TYPE_ZOMBIE)
            second = f2;

        if (second != null) {
            int type = (int) second.getUserData();
            Vector2 vector2 = contact.getWorldManifold().getPoints()[0];
            vector2 = second.getBody().getLocalPoint(vector2);
            ((Zombie) second.getBody().getUserData()).setUpParticleInfo(type, contact.getWorldManifold().getPoints()[0],
                    impulse.getNormalImpulses()[0], impulse.getTangentImpulses()[0], vector2);
        }
    }

    private void handleContactCarBegin(Contact contact) {

        Fixture fixture1 = contact.getFixtureA();
        Fixture fixture2 = contact.getFixtureB();
        Object userData1 = fixture1.getUserData();
        Object userData2 = fixture2.getUserData();
        if (userData1 == null || userData2 == null)
            return;
        int type1=ObjectID.getIDType((int) userData1);
        int type2=ObjectID.getIDType((int) userData2);

        // Any contact involving the car body sets this flag; nothing here clears it.
        if ((int) userData1 == ObjectID.CAR_BODY || (int) userData2 == ObjectID.CAR_BODY) {
            CarFromJSON.carBodyContact=true;
        }
        // Stores the time of the latest ground touch for each tire, from
        // SystemClock.elapsedRealtime in milliseconds, for either fixture order.
        if ((int) userData2 == ObjectID.TYPE_GROUND) {
            if ((int) userData1 == ObjectID.CAR_TIRE_FRONT) {
                CarFromJSON.carFrontTireTime = SystemClock.elapsedRealtime();
            } else if ((int) userData1 == ObjectID.CAR_TIRE_BACK) {
                CarFromJSON.carBackTireTime = SystemClock.elapsedRealtime();
            }
        }
        if ((int) userData1 == ObjectID.TYPE_GROUND) {
            if ((int) userData2 == ObjectID.CAR_TIRE_FRONT) {
                CarFromJSON.carFrontTireTime = SystemClock.elapsedRealtime();
            } else if ((int) userData2 == ObjectID.CAR_TIRE_BACK) {
                CarFromJSON.carBackTireTime = SystemClock.elapsedRealtime();
            }
        }


        // Counting uses ID types, so any car fixture meeting any of the three terrain types
        // counts, in either order.
        if (type1 == ObjectID.TYPE_CAR) {
            if (type2 == ObjectID.TYPE_GROUND||type2==ObjectID.TYPE_BRIDGE||type2==ObjectID.TYPE_GROUND_UP) {
                carContactCount++;
            }
        } else {
            if (type2 == ObjectID.TYPE_CAR)
                if (type1 == ObjectID.TYPE_GROUND||type1==ObjectID.TYPE_BRIDGE||type1==ObjectID.TYPE_GROUND_UP) {
                    carContactCount++;
                }
        }
    }


    /**
     * This must mirror the counting test in handleContactCarBegin exactly, or carContactCount
     * drifts away from zero. The tire times and the body flag are left as they are.
     */
    private void handleContactCarEnd(Contact contact) {
        Fixture fixture1 = contact.getFixtureA();
        Fixture fixture2 = contact.getFixtureB();
        Object userData1 = fixture1.getUserData();
        Object userData2 = fixture2.getUserData();
        if (userData1 == null || userData2 == null)
            return;
        int type1=ObjectID.getIDType((int) userData1);
        int type2=ObjectID.getIDType((int) userData2);

        if (type1== ObjectID.TYPE_CAR) {
            if (type2 == ObjectID.TYPE_GROUND||type2==ObjectID.TYPE_BRIDGE||type2==ObjectID.TYPE_GROUND_UP) {
                carContactCount--;
            }
        } else {
            if (type2 == ObjectID.TYPE_CAR)
                if (type1 == ObjectID.TYPE_GROUND||type1==ObjectID.TYPE_BRIDGE||type1==ObjectID.TYPE_GROUND_UP) {
                    carContactCount--;
                }
        }
    }

    private void handleContactZombie(Contact contact, ContactImpulse impulse) {
        Fixture fixture1 = contact.getFixtureA();
        Fixture fixture2 = contact.getFixtureB();
        Object userData1 = fixture1.getUserData();
        Object userData2 = fixture2.getUserData();
        CarFromJSON car = null;
        Zombie z = null;
        float p=0f;
        if (userData1 == null || userData2 == null)
            return;
        // The car and the zombie are found from body user data in either order; any other pair
        // leaves both null.
        if (fixture1.getBody().getUserData() instanceof CarFromJSON && fixture2.getBody().getUserData() instanceof Zombie) {
            car = (CarFromJSON) fixture1.getBody().getUserData();
            z = (Zombie) fixture2.getBody().getUserData();
        } else if (fixture1.getBody().getUserData() instanceof Zombie && fixture2.getBody().getUserData() instanceof CarFromJSON) {
            car = (CarFromJSON) fixture2.getBody().getUserData();
            z = (Zombie) fixture1.getBody().getUserData();
        }
        // With the power skill active, 1 is added to the hit impulse; for example, 2.5 becomes 3.5
        // before the threshold check.
        if(Skills.isPower())
            p=1f;
        if (car != null && z != null) {
            for(int i=0;i<impulse.getNormalImpulses().length;i++){
                Gdx.app.log(getClass().getName(), "impulse" + ": "+i +" "+impulse.getNormalImpulses()[i]);
            }
            // Only a zombie in state 0 can be struck. The threshold comes from zombieZuLi, indexed
            // by the zombie's type ordinal, and only the first normal impulse is compared.
            if(z.zombieState==0 &&( impulse.getNormalImpulses()[0]+p >= Zombie.zombieZuLi[z.type.ordinal()])){
                z.useSpriteToDraw();
                car.setCarBlood(true);
            }
        }

    }

    /**
     * Driver death is triggered when fixture DRIVER_HEAD touches one of the three ground types, in
     * either order.
     */
    private void handleDieCheck(Contact contact) {
        Fixture fixture1 = contact.getFixtureA();
        Fixture fixture2 = contact.getFixtureB();
        Object userData1 = fixture1.getUserData();
        Object userData2 = fixture2.getUserData();
        CarFromJSON car=null;

        int type=0;
        if (userData1 == null || userData2 == null)
            return;
        if ((int)userData1 == ObjectID.DRIVER_HEAD) {
            if((int)userData2 == ObjectID.TYPE_GROUND||(int)userData2 == ObjectID.TYPE_BRIDGE||
                    (int)userData2 == ObjectID.TYPE_GROUND_UP){
                // The head fixture's body user data is cast to CarFromJSON.
                car = (CarFromJSON) fixture1.getBody().getUserData();
                Gdx.app.log(getClass().getName(), "DIE1");
                type=1;
            }
        }
        if ((int)userData2 == ObjectID.DRIVER_HEAD) {
            if((int)userData1 == ObjectID.TYPE_GROUND||(int)userData1 == ObjectID.TYPE_BRIDGE||
                    (int)userData1 == ObjectID.TYPE_GROUND_UP){
                car = (CarFromJSON) fixture2.getBody().getUserData();
                Gdx.app.log(getClass().getName(), "DIE2");
                type=1;
            }
        }
        // car is assigned whenever type becomes 1, so driverDie is reached only with a car.
        if(type==1)
            car.driverDie();
    }

    private void handleFrontTireEffect(Contact contact, ContactImpulse impulse) {
        Object userData1 = contact.getFixtureA().getUserData();
        Object userData2 = contact.getFixtureB().getUserData();
        if (userData1 == null || userData2 == null)
            return;
        // Same grouping as the back-tire test: a front tire against exact TYPE_GROUND, in either
        // order.
        if ((int) userData1 == ObjectID.CAR_TIRE_FRONT &&
                (int) userData2 == ObjectID.TYPE_GROUND ||
                (int) userData2 == ObjectID.CAR_TIRE_FRONT &&
                        (int) userData1 == ObjectID.TYPE_GROUND) {
            // 前轮与地图碰撞时发射碎片
            tireFrontEffect.updateTireEffectInfo(contact.getWorldManifold().getPoints()[0],
                    contact.getWorldManifold().getNormal(), impulse.getTangentImpulses()[0]);
            frontTangentImpulse=impulse.getTangentImpulses()[0];
        }
    }

    private void handleTankContact(Contact contact) {
        Fixture fixture1 = contact.getFixtureA();
        Fixture fixture2 = contact.getFixtureB();
        Object userData1 = fixture1.getUserData();
        Object userData2 = fixture2.getUserData();
        if (userData1 == null || userData2 == null)
            return;

        int type1=ObjectID.getIDType((int) userData1);
        int type2=ObjectID.getIDType((int) userData2);
        // Each beginContact between any tank fixture and any car fixture calls startBomb, so
        // several touching fixtures can call it more than once.
        if(type1==ObjectID.TYPE_TANK&&type2==ObjectID.TYPE_CAR){
            ((Tank)fixture1.getBody().getUserData()).startBomb();
        }
        else if(type1==ObjectID.TYPE_CAR&&type2==ObjectID.TYPE_TANK){
            ((Tank)fixture2.getBody().getUserData()).startBomb();
        }
    }

    /**
     * The three checks are independent; each returns early when either fixture lacks user data.
     */
    @Override
    public void beginContact(Contact contact) {
        handleDieCheck(contact);
        handleContactCarBegin(contact);
        handleTankContact(contact);
    }

    @Override
    public void endContact(Contact contact) {
        handleContactCarEnd(contact);
    }

    /**
     * postSolve runs after the solver, so impulses are available. The tire effects and tangent
     * impulses therefore update on every step that a contact stays solved.
     */
    @Override
    public void postSolve(Contact contact, ContactImpulse impulse) {

        handleContactZombie(contact,impulse);
        handleFrontTireEffect(contact, impulse);
        handleBackTireEffect(contact, impulse);
    }

    /**
     * Contacts are not changed before solving.
     */
    @Override
    public void preSolve(Contact contact, Manifold oldManifold) {

    }

    /**
     * Must be called before the first tire-ground contact is solved.
     */
    public void setTireParticleEffect(TireParticleEffect tireFrontEffect, TireParticleEffect tireBackEffect) {
        this.tireFrontEffect = tireFrontEffect;
        this.tireBackEffect = tireBackEffect;
    }
}
