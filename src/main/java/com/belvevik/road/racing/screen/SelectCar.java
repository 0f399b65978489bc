/*
 * A garage screen built as a scene2d Group. It shows the vehicles as a horizontal strip of
 * 800-wide pages inside carGroup, each page holding a CarLock panel and a row of upgrade buttons.
 * The arrows and swipe gestures slide the strip and keep Var.currentCar in step with the page on
 * screen. While the strip is moving, act removes the input processor. When the move ends, act
 * hands input back to the menu stage and shows the arrows that fit the new page.
 */
package com.belvevik.road.racing.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.zentelio.dragon.sound.AudioController;
import com.belvevik.road.racing.Actor.MyDialog;
import com.belvevik.road.racing.Actor.SelectDriver;
import com.belvevik.road.racing.Actor.UpgradeButton;
import com.belvevik.road.racing.assets.PreferenceSettings;
import com.belvevik.road.racing.assets.Var;
import com.belvevik.road.racing.assets.Var.Cars;
import com.belvevik.road.racing.mission.MissionDialogInMenu;
import com.belvevik.road.racing.screen.HelpMan.HelpManGrayStyle;
import com.belvevik.road.racing.screen.HelpMan.TappedMan;
import com.belvevik.road.racing.updateData.UpdateDataToFile;
import com.belvevik.road.racing.updateData.UpdateDataToFile.Order;
import com.belvevik.road.racing.updateData.UpgradeData;
import com.belvevik.road.racing.utils.Log;
import com.belvevik.road.racing.utils.MyDrawable;

public class SelectCar extends Group implements MyDialog.DialogCallBack,TappedMan {
	
	static final String Tag = "carTouch";
	private static final String[][] updateNames  = { 
		{"engine","damper","wheels","4wd"},
		{"engine","damper","wheels","4wd"},
		{"engine","damper","wheels","air control"},
		{"engine","damper","wheels","downforce"},
		{"engine","damper","wheels","air control"},
		{"engine","damper","wheels","fuel"},
		{"engine","damper","wheels","downforce"}
	};
	
	static int finishTmp =7;
	/**
	 * Display scale for each car, indexed like carCost and handed to that car's CarLock.
	 */
	static final float[] scaleOfCar = {1f,0.9f,1f,0.85f,1f,1f,0.9f};
	/**
	 * Price of each car by index; index 0 costs 0, so the first car needs no purchase.
	 */
	static final int[] carCost = {0,40000, 100000, 200000, 500000, 3000000, 6000000};
	
	HelpMan helpMan ;
	
	Button back;
	Button shop;
	Button achiveList;
	
	Image leftArrow;
	Image rightArrow;
	
	int showCarIndex = 0;
	
	Group carGroup;
	CarLock cars[];
	Group[] updateButtonGroup;
	MenuScreen menu;
	TextureAtlas atlas;
	SelectDriver driver;
	
	/**
	 * Starts true so that the first time act finds the strip idle with no input processor set, it
	 * hands input to menuStage and shows the arrows.
	 */
	boolean isInAction  = true;
	MissionDialogInMenu  missionDialog;
	/**
	 * The calls run in a fixed order: loadImage creates every actor, setPosition reads their
	 * sizes, setUpListeners attaches to them, and setupCarLocks needs the filled cars array.
	 */
	public SelectCar(MenuScreen menu) {
		this.menu = menu;
		loadImage();
		setPosition();
		setUpListeners();
		setupCarLocks();
	}

	/**
	 * Builds four upgrade buttons per car in a flat array indexed car * UPGRADE_NUMBER + slot.
	 * Each button is an anonymous subclass whose onClickOK runs the base behaviour first. It then
	 * passes the matching levelUp method the level stored for that slot, read again at click time
	 * rather than captured at build time, together with the slot's Order.
	 */
	private void initAllCarsUpdateButtons(){
		
		updateButtonGroup = new Group[Var.CAR_NUMBER];
		updateButtonGroup[0] = new  Group();
		
		UpgradeButton b[] = new UpgradeButton[Var.CAR_NUMBER * Var.UPGRADE_NUMBER];
		Log.i("getJeepData: 1" + UpdateDataToFile.getJeepData()[0]);
		// The last constructor argument is the level stored when the screen is built; onClickOK
		// reads the stored value again.
		b[0] = new UpgradeButton(menu, UpgradeData.jeep.engine, "engine", UpdateDataToFile.getJeepData()[0]) {
			@Override
			public void onClickOK() {
				super.onClickOK();
				Gdx.app.log(getClass().getName(), "jeep engine: " + UpdateDataToFile.getJeepData()[0]);
				levelUpJeep(UpdateDataToFile.getJeepData()[0],Order.First);
				Gdx.app.log(getClass().getName(), "jeep engine1: " + UpdateDataToFile.getJeepData()[0]);
			}
		};
		
		b[1] = new UpgradeButton(menu, UpgradeData.jeep.suspension, "damper", UpdateDataToFile.getJeepData()[1]) {
			@Override
			public void onClickOK() {
				super.onClickOK();
				levelUpJeep(UpdateDataToFile.getJeepData()[1],Order.Second);
				
			}
		};
		b[2] = new UpgradeButton(menu, UpgradeData.jeep.tires, "wheels", UpdateDataToFile.getJeepData()[2]) {
			@Override
			public void onClickOK() {
				super.onClickOK();
				levelUpJeep(UpdateDataToFile.getJeepData()[2],Order.Third);
				
			}
		};
		b[3] = new UpgradeButton(menu, UpgradeData.jeep.fourWD, "4wd", UpdateDataToFile.getJeepData()[3]) {
			@Override
			public void onClickOK() {
				super.onClickOK();
				levelUpJeep(UpdateDataToFile.getJeepData()[3],Order.Fourth);
				
			}
		};
		b[4] = new UpgradeButton(menu, UpgradeData.truck.engine, "engine", UpdateDataToFile.getTruckData()[0]) {
			@Override
			public void onClickOK() {
				super.onClickOK();
				levelUpTruck(UpdateDataToFile.getTruckData()[0],Order.First);
				
			}
		};
		b[5] = new UpgradeButton(menu, UpgradeData.truck.suspention, "damper", UpdateDataToFile.getTruckData()[1]) {
			@Override
			public void onClickOK() {
				super.onClickOK();
				levelUpTruck(UpdateDataToFile.getTruckData()[1],Order.Second);
				
			}
		};
		b[6] = new UpgradeButton(menu, UpgradeData.truck.tires, "wheels", UpdateDataToFile.getTruckData()[2]) {
			@Override
			public void onClickOK() {
				super.onClickOK();
				levelUpTruck(UpdateDataToFile.getTruckData()[2],Order.Third);
				
			}
		};
		b[7] = new UpgradeButton(menu, UpgradeData.truck.fourWD, "4wd", UpdateDataToFile.getTruckData()[3]) {
			@Override
			public void onClickOK() {
				super.onClickOK();
				levelUpTruck(UpdateDataToFile.getTruckData()[3],Order.Fourth);
				
			}
		};
		b[8] = new UpgradeButton(menu, UpgradeData.motor.engine, "engine", UpdateDataToFile.getMotorData()[0]) {
			@Override
			public void onClickOK() {
				super.onClickOK();
				levelUpMotor(UpdateDataToFile.getMotorData()[0],Order.First);
				
			}
		};
		b[9] = new UpgradeButton(menu, UpgradeData.motor.suspention, "damper", UpdateDataToFile.getMotorData()[1]) {
			@Override
			public void onClickOK() {
				super.onClickOK();
				levelUpMotor(UpdateDataToFile.getMotorData()[1],Order.Second);
				
			}
		};
		b[10] = new UpgradeButton(menu, UpgradeData.motor.tires, "wheels", UpdateDataToFile.getMotorData()[2]) {
			@Override
			public void onClickOK() {
				super.onClickOK();
				levelUpMotor(UpdateDataToFile.getMotorData()[2],Order.Third);
				
			}
		};
		b[11] = new UpgradeButton(menu, UpgradeData.motor.midAir, "air control", UpdateDataToFile.getMotorData()[3]) {
			@Override
			public void onClickOK() {
				super.onClickOK();
				levelUpMotor(UpdateDataToFile.getMotorData()[3],Order.Fourth);
				
			}
		};
		b[12] = new UpgradeButton(menu, UpgradeData.raceCar.engine, "engine", UpdateDataToFile.getRacecarData()[0]) {
			@Override
			public void onClickOK() {
				super.onClickOK();
				levelUpRacecar(UpdateDataToFile.getRacecarData()[0],Order.First);
				
			}
		};
		b[13] = new UpgradeButton(menu, UpgradeData.raceCar.suspention, "damper", UpdateDataToFile.getRacecarData()[1]) {
			@Override
			public void onClickOK() {
				super.onClickOK();
				levelUpRacecar(UpdateDataToFile.getRacecarData()[1],Order.Second);
			}
		};
		b[14] = new UpgradeButton(menu, UpgradeData.raceCar.tires, "wheels", UpdateDataToFile.getRacecarData()[2]) {
			@Override
			public void onClickOK() {
				super.onClickOK();
				levelUpRacecar(UpdateDataToFile.getRacecarData()[2],Order.Third);
				
			}
		};
		b[15] = new UpgradeButton(menu, UpgradeData.raceCar.downforce, "downforce", UpdateDataToFile.getRacecarData()[3]) {
			@Override
			public void onClickOK() {
				super.onClickOK();
				levelUpRacecar(UpdateDataToFile.getRacecarData()[3],Order.Fourth);
				
			}
		};
		b[16] = new UpgradeButton(menu, UpgradeData.halley.engine, "engine", UpdateDataToFile.getHalleyData()[0]) {
			@Override
			public void onClickOK() {
				super.onClickOK();
				levelUpHalley(UpdateDataToFile.getHalleyData()[0],Order.First);
				
			}
		};
		b[17] = new UpgradeButton(menu, UpgradeData.halley.suspention, "damper", UpdateDataToFile.getHalleyData()[1]) {
			@Override
			public void onClickOK() {
				super.onClickOK();
				levelUpHalley(UpdateDataToFile.getHalleyData()[1],Order.Second);
				
			}
		};
		b[18] = new UpgradeButton(menu, UpgradeData.halley.tires, "wheels", UpdateDataToFile.getHalleyData()[2]) {
			@Override
			public void onClickOK() {
				super.onClickOK();
				levelUpHalley(UpdateDataToFile.getHalleyData()[2],Order.Third);
				
			}
		};
		b[19] = new UpgradeButton(menu, UpgradeData.halley.midAir, "air control", UpdateDataToFile.getHalleyData()[3]) {
			@Override
			public void onClickOK() {
				super.onClickOK();
				levelUpHalley(UpdateDataToFile.getHalleyData()[3],Order.Fourth);
				
			}
		};
		b[20] = new UpgradeButton(menu, UpgradeData.armored.engine, "engine", UpdateDataToFile.getArmoredData()[0]) {
			@Override
			public void onClickOK() {
				super.onClickOK();
				levelUpArmored(UpdateDataToFile.getArmoredData()[0],Order.First);
				
			}
		};
		b[21] = new UpgradeButton(menu, UpgradeData.armored.suspention, "damper", UpdateDataToFile.getArmoredData()[1]) {
			@Override
			public void onClickOK() {
				super.onClickOK();
				levelUpArmored(UpdateDataToFile.getArmoredData()[1],Order.Second);
				
			}
		};
		b[22] = new UpgradeButton(menu, UpgradeData.armored.tires, "wheels", UpdateDataToFile.getArmoredData()[2]) {
			@Override
			public void onClickOK() {
				super.onClickOK();
				levelUpArmored(UpdateDataToFile.getArmoredData()[2],Order.Third);
				
			}
		};
		b[23] = new UpgradeButton(menu, UpgradeData.armored.fuel, "fuel", UpdateDataToFile.getArmoredData()[3]) {
			@Override
			public void onClickOK() {
				super.onClickOK();
				levelUpArmored(UpdateDataToFile.getArmoredData()[3],Order.Fourth);
				
			}
		};
		b[24] = new UpgradeButton(menu, UpgradeData.moon.engine, "engine", UpdateDataToFile.getMoonData()[0]) {
			@Override
			public void onClickOK() {
				super.onClickOK();
				levelUpMoon(UpdateDataToFile.getMoonData()[0],Order.First);
				
			}
		};
		b[25] = new UpgradeButton(menu, UpgradeData.moon.suspention, "damper", UpdateDataToFile.getMoonData()[1]) {
			@Override
			public void onClickOK() {
				super.onClickOK();
				levelUpMoon(UpdateDataToFile.getMoonData()[1],Order.Second);
				
			}
		};
		b[26] = new UpgradeButton(menu, UpgradeData.moon.tires, "wheels", UpdateDataToFile.getMoonData()[2]) {
			@Override
			public void onClickOK() {
				super.onClickOK();
				levelUpMoon(UpdateDataToFile.getMoonData()[2],Order.Third);
			}
		};
		b[27] = new UpgradeButton(menu, UpgradeData.moon.downforce, "downforce", UpdateDataToFile.getMoonData()[3]) {
			@Override
			public void onClickOK() {
				super.onClickOK();
				levelUpMoon(UpdateDataToFile.getMoonData()[3],Order.Fourth);
				
			}
		};

		// Each car's buttons go into their own group at x = i*800, matching the car's page in
		// carGroup. Buttons sit 200 apart starting at 15. For example, b[13] is car 3 slot 1: its
		// group is at 2400 and the button at 215 within it.
		for(int i = 0; i < Var.CAR_NUMBER; i++) {
			updateButtonGroup[i] = new Group();
			updateButtonGroup[i].setPosition(i*800,0);
			for(int j = 0; j < Var.UPGRADE_NUMBER; j++) {
				b[i*Var.UPGRADE_NUMBER+j].setPosition((float)j*200+15,10);
				updateButtonGroup[i].addActor(b[i*Var.UPGRADE_NUMBER+j]);
			}
		}
	}
	
	/**
	 * Two-state button. The pressed image is centred on the released one by half the size
	 * difference, using integer division. For example, up 120x60 and down 100x50 give offset (10,
	 * 5). The button takes the released image's size.
	 */
	private Button initButton(String upName,String downName) {
		
		TextureRegion up = atlas.findRegion(upName), down = atlas.findRegion(downName);
		Vector2 offSet = new Vector2((up.getRegionWidth() -down.getRegionWidth())/2, (up.getRegionHeight() -down.getRegionHeight())/2);
		MyDrawable upDrawable = new MyDrawable(up);
		MyDrawable downDrawable = new MyDrawable(down);
		downDrawable.setOffSet(offSet);
		downDrawable.setBigger();
		Button tmp = new Button(upDrawable,downDrawable);
		tmp.setSize(upDrawable.getMaxWidth(), upDrawable.getMaxHeight());
		return tmp;
	}
	/**
	 * Four-name variant: each state draws an icon over its background, centred by half the size
	 * difference. The over state draws upOver on the released background, and only the pressed
	 * state is enlarged.
	 */
	private Button initButton(String upName,String downName,String pictureName,String upOverName) {
		
		TextureRegion up = atlas.findRegion(upName), down = atlas.findRegion(downName),pic = atlas.findRegion(pictureName),upOver = atlas.findRegion(upOverName);
		Vector2 offSet = new Vector2((up.getRegionWidth() -down.getRegionWidth())/2, (up.getRegionHeight()-down.getRegionHeight())/2);
		MyDrawable upDrawable = new MyDrawable(up,pic);
		upDrawable.setOffSet(new Vector2(0, 0), new Vector2((up.getRegionWidth() -pic.getRegionWidth())/2, (up.getRegionHeight()-pic.getRegionHeight())/2));
		MyDrawable downDrawable = new MyDrawable(down,pic);
		downDrawable.setOffSet(offSet, new Vector2((down.getRegionWidth() -pic.getRegionWidth())/2, (down.getRegionHeight()-pic.getRegionHeight())/2));
		downDrawable.setBigger();
		MyDrawable upOverDrawable = new MyDrawable(up,upOver);
		upOverDrawable.setOffSet(new Vector2(0, 0), new Vector2((up.getRegionWidth() -upOver.getRegionWidth())/2, (up.getRegionHeight()-upOver.getRegionHeight())/2));
		Button tmp = new Button(upDrawable,downDrawable,upOverDrawable);
		tmp.setSize(upDrawable.getMaxWidth(), upDrawable.getMaxHeight());
		return tmp;
	}
	/**
	 * Needs "pic/menu.atlas" already loaded in the menu's asset manager, because get fails for an
	 * asset that is not loaded.
	 */
	private void loadImage() {
		Gdx.app.log(getClass().getName(), "loadImage");
		atlas = menu.game.getAssetManager().get("pic/menu.atlas",TextureAtlas.class);
		back = initButton("key_3_off","key_3_on","back","back");
		driver = new SelectDriver(menu);
		Gdx.app.log(getClass().getName(), "loadImage1");
		shop = initButton("key_3_off","key_3_on","shop","shop");
		achiveList = initButton("achievement_on","achievement_off");
		leftArrow = new Image(atlas.findRegion("arrowhead"));
		// The flip is applied to a new TextureRegion copy, so the left arrow keeps the unflipped
		// atlas region.
		TextureRegion rightRegion = new TextureRegion(atlas.findRegion("arrowhead"));
		rightRegion.flip(true, false);
		rightArrow =new  Image(rightRegion);
		cars = new CarLock[Var.CAR_NUMBER];
		carGroup = new Group();
		carGroup.setName("carGroup");
		// One 800x480 page per car; a page's left edge is index*800.
		carGroup.setSize(800*Var.CAR_NUMBER, 480);
		Gdx.app.log(getClass().getName(), "loadImage2");
		missionDialog = new MissionDialogInMenu(menu);
		missionDialog.setPosition(0, 0);
		Gdx.app.log(getClass().getName(), "loadImage3");
		// Must run before the loop below, because each CarLock is given its car's button group.
		initAllCarsUpdateButtons();
		for(int i = 0; i < Var.CAR_NUMBER; i++){
			cars[i] = new CarLock(menu,i,atlas,carCost[i],scaleOfCar[i],updateButtonGroup[i]);
			carGroup.addActor(cars[i]);
			// The button group is added after its car, so it draws on top and gets hit-tested
			// before the panel.
			carGroup.addActor(updateButtonGroup[i]);
		}
		helpMan = new HelpMan(atlas,this);
		// Adding order sets drawing order: the strip goes at the back, the arrows and corner
		// buttons above it, and the help man (when added) on top.
		addActor(carGroup);
		addActor(leftArrow);
	    addActor(rightArrow);
	    addActor(driver);
		addActor(back);
		addActor(shop);
		addActor(achiveList);
		// The tutorial helper is added only while the teaching flow is unfinished, with a speech
		// bubble introducing the garage.
		if (!PreferenceSettings.isTeachFinished()) {
			addActor(helpMan);
			helpMan.setGrayStyle(HelpManGrayStyle.NoneButBlock);
			helpMan.setSpeakText("Here is your garage.\nearn cash to upgrade,\nunlock vehicles.");
			helpMan.speakText.setScale(0.9f);
			helpMan.speakText.setPosition(20, 15);
			helpMan.manGroup.setPosition(360, 30);
			helpMan.setHaveListener(true);
		}
	}

	/**
	 * Places the back and shop buttons in the top corners, 15 in from the sides and 20 from the
	 * top. The driver selector and achievement button sit 80 below them, with the achievement
	 * button right-aligned 5 inside the shop's right edge.
	 */
	private void setPosition() {
		back.setPosition(15, Var.SCREEN_HEIGHT-back.getHeight()-20);
		shop.setPosition(Var.SCREEN_WIDTH-shop.getWidth()-15, Var.SCREEN_HEIGHT-shop.getHeight()-20);
		driver.setPosition(back.getX(),back.getY() - 80);
		achiveList.setPosition(shop.getX()+(shop.getWidth()-achiveList.getWidth())-5,shop.getY() - 80);
		leftArrow.setPosition(20, 80);
		rightArrow.setPosition(640, 80);
		
		carGroup.setPosition(0, 0);
		for(int i = 0; i <Var.CAR_NUMBER; i++){
			// Page positions match the i*800 offsets of the button groups set in
			// initAllCarsUpdateButtons.
			cars[i].setPosition(i*800, 0);
		}
		// Moves panels 3 and 6 by -20 and +13 without moving their upgrade buttons.
		cars[3].setX(cars[3].getX()-20);
		cars[6].setX(cars[6].getX() + 13);
	}
	private void setUpListeners() {
		back.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				AudioController.getInstance().playSound(1);
				menu.setSelectCar2Level();
			}
		});
		
		shop.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				AudioController.getInstance().playSound(1);
				menu.toShop();   
			}
		});
		// Steps the selection one index down and slides the strip to -ordinal*800 over 0.8 s; from
		// ordinal 2 the target is -800. The step uses getIndexOfCar while the target uses ordinal,
		// so the two must match. The arrows are hidden here and shown again by act once the slide
		// ends.
		leftArrow.addListener(new ActorGestureListener(){
			@Override
			public void tap(InputEvent event, float x, float y, int count,
					int button) {
				AudioController.getInstance().playSound(1);
				Var.currentCar = Cars.getCarByIndex(Var.currentCar.getIndexOfCar() - 1);
				carGroup.clearActions();
				carGroup.addAction(Actions.moveTo(-Var.currentCar.ordinal()*800, carGroup.getY(), 0.8f));
				leftArrow.setVisible(false);
				rightArrow.setVisible(false);
			}
		});
		rightArrow.addListener(new ActorGestureListener(){
			@Override
			public void tap(InputEvent event, float x, float y, int count,
					int button) {
				AudioController.getInstance().playSound(1);
				Var.currentCar = Cars.getCarByIndex(Var.currentCar.getIndexOfCar()+1);
				carGroup.clearActions();
				carGroup.addAction(Actions.moveTo(-Var.currentCar.ordinal()*800, carGroup.getY(), 0.8f));
				leftArrow.setVisible(false);
				rightArrow.setVisible(false);
			}
		});
		// Puts the mission dialog on top of this group, refreshes its contents and marks the menu
		// as having a dialog open.
		achiveList.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				AudioController.getInstance().playSound(1);
				addActor(missionDialog);
				missionDialog.updateMission();
				menu.isDialogOn = true;
			}
			
		});
		// Only pointer 0 drives the strip. The drag offset is measured in stage coordinates,
		// because the local x changes as the group moves under the finger.
		carGroup.addListener(new InputListener(){
			// Page width, also used as speed: a move lasts distance/800 seconds, so a full page
			// takes 1 s.
			final private float span = 800f;
			// How far the strip may be pulled past the first or last car.
			static final float  moveBound = 400f;
			// A release within 150 px of the touch-down point snaps the strip back instead of
			// changing car.
			static final float moveBackMaxSpanX = 150; 
			float tx,ty,carGroupX,carGroupY;
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				// Returning true only for pointer 0 makes the stage send drag and up events for
				// that pointer to this listener.
				boolean ret = false;
				if (pointer == 0) {
					tx = event.getStageX();
					ty = event.getStageY();
					carGroupX = carGroup.getX();
					carGroupY = carGroup.getY();
					leftArrow.setVisible(false);
					rightArrow.setVisible(false);
					ret = true;
				}
				return ret;
			}
			@Override
			public void touchDragged(InputEvent event, float x, float y,
					int pointer) {
				if (pointer == 0) {
					float dx = event.getStageX() - tx;
					float dy = event.getStageY() - ty;
					// A rightward pull on the first car or a leftward pull on the last one is
					// capped at 400.
					if (Var.currentCar == Cars.JEEP && dx > moveBound) {
						dx = moveBound;
					} else if (Var.currentCar == Cars.MOON && dx < -moveBound){
						dx = -moveBound;
					} 
					carGroup.setX(carGroupX + dx);
				}
			}
			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				if (pointer == 0) {
					float dx = event.getStageX() - tx;
					if (Math.abs(dx) <= moveBackMaxSpanX){
						//move back where they were
						setBackWhereTheyWere(event.getStageX());
					} else {
						//go to next one
						switch(Var.currentCar) {
						// The first car has no page to its left, so a long rightward swipe snaps
						// back.
						case JEEP:
							if (dx > 0) {
								setBackWhereTheyWere(event.getStageX());
							} else {
								// Destinations are measured from the strip's position at
								// touch-down, not its current position. For example, a strip at
								// -800 released 200 px to the left goes to -1600.
								setToDest(carGroupX - span);
								Var.currentCar = Cars.TRUCK;
							}
							break;
						case TRUCK:
						case RACE_CAR:
						case MOTOR:
						case MOTOR2:
						case ARMORED:
							if (dx > 0) {
								setToDest(carGroupX + span);
								Var.currentCar = Cars.getCarByIndex(Var.currentCar.getIndexOfCar() - 1);
							} else {
								setToDest(carGroupX - span);
								Var.currentCar = Cars.getCarByIndex(Var.currentCar.getIndexOfCar() + 1);
							}
							break;
						// On the last car, a leftward swipe snaps back and a rightward swipe goes
						// to ARMORED.
						case MOON:
							if (dx < 0) {
								setBackWhereTheyWere(event.getStageX());
							} else {
								setToDest(carGroupX + span);
								Var.currentCar = Cars.ARMORED;
							}
							break;
						}
					}
				}
			}

			// The duration scales with how far the finger travelled: 120 px gives 0.15 s back to
			// the touch-down position.
			private void setBackWhereTheyWere(float recordX) {
				float timeSpan = Math.abs(tx - recordX)/span;
				carGroup.clearActions();
				carGroup.addAction(Actions.moveTo(carGroupX, carGroupY, timeSpan));
			}
			
			// The duration scales with the remaining distance: from -1000 to -1600 it takes 0.75
			// s.
			private void setToDest(float destCarX) {
				float timeSpan = Math.abs(destCarX - carGroup.getX())/span;
				carGroup.clearActions();
				carGroup.addAction(Actions.moveTo(destCarX, carGroupY, timeSpan));
			}
		});
		// A tap on the strip plays sound 3 and shows the arrows again that touchDown hid. The left
		// arrow stays hidden on JEEP and the right arrow on MOON, so the arrows never step past
		// either end.
		carGroup.addListener(new ActorGestureListener() {
			@Override
			public void tap(InputEvent event, float x, float y, int count,
					int button) {
				AudioController.getInstance().playSound(3);
				String name = event.getTarget().getName();
				if (Var.currentCar ==Cars.JEEP) {
					leftArrow.setVisible(false);
					rightArrow.setVisible(true);
				} else if (Var.currentCar == Cars.MOON){
					leftArrow.setVisible(true);
					rightArrow.setVisible(false);
				} else {
					leftArrow.setVisible(true);
					rightArrow.setVisible(true);
				}
				if (name != null && name.equals("carGroup")) {
				}
			}
		});
	}

	/**
	 * Closes every dialog this screen can open: those of every upgrade button, every car panel,
	 * the driver selector and the mission list. Each child of a button group is cast to
	 * UpgradeButton, so the groups must hold nothing else.
	 */
	public void closeAllDialog() {
		for( int i = 0; i < Var.CAR_NUMBER; i++) {
			for(Actor a: updateButtonGroup[i].getChildren()) {
				((UpgradeButton)a).removeDialog();
			}
			cars[i].closeDialog();
		}
		driver.removeDialog();
		missionDialog.remove();
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		if (carGroup.getActions().size != 0){
			Gdx.input.setInputProcessor(null);
			isInAction = true;
		} else if(Gdx.input.getInputProcessor()  == null && isInAction== true) {
			isInAction = false;
			Gdx.input.setInputProcessor(menu.menuStage);
			if (Var.currentCar == Cars.JEEP) {
				leftArrow.setVisible(false);
				rightArrow.setVisible(true);
			} else if (Var.currentCar == Cars.MOON){
				leftArrow.setVisible(true);
				rightArrow.setVisible(false);
			} else {
				leftArrow.setVisible(true);
				rightArrow.setVisible(true);
			}
		}
	}
	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
	}
	
	/**
	 * The swipe and arrow code keeps the shown car in Var.currentCar.
	 */
	public Cars getSelectedCar() {
		return Var.currentCar;
	}

	@Override
	public void onClickMan() {
		helpMan.manGroup.clearActions();
		helpMan.remove();
	}

	@Override
	public void onClickOK() {
		String carName = "unlock_car_" + Var.currentCar.name();
	}

    public void setTeachFinished() {
        
    }

	/**
	 * Unlocks each panel whose index is recorded as bought in preferences; the indices line up
	 * with carCost and scaleOfCar.
	 */
	public void setupCarLocks() {
		for (int i = 0; i < cars.length; i ++) {
			if (PreferenceSettings.isCarBought(i)) {
				cars[i].unlockThisCar();
			}
		}
	}

	

	
}
