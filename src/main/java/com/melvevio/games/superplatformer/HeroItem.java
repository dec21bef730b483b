/*
 * Shop panel where the player picks one of three consumables and pays for it with the money stored
 * in SuperPlatformer.data. Clicking a large item tile calls selectItem. That method stores the
 * chosen id with its price and pack size, and it reveals that item's mini icon over the buy
 * button. The mini icons start hidden, so a purchase can only happen after a selection. Clicking
 * the visible mini icon calls buyItem, which checks money and the item's stock cap, updates the
 * shared data, and calls updateItem to redraw the money, the stock counts and the buff mark. Ids
 * are 1 potion, 2 bullets and 3 buff throughout.
 */
package com.melvevio.games.superplatformer;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

public class HeroItem extends Group{

	public static final int ON_UPDATE = 1;
	
	private Image bg;
	private Image iBullet;
	private Image iPotion;
	private Image iBuff;
	private Image buffcheck;
	private Image descbg;
	private Image buyBtn;
	private Image iconPotion;
	private Image iconBullet;
	private Image iconBuff;
	private Image pricebg;
	private Image moneybg;


	private Label PotionCount;
	private Label BulletCount;
	private Label BuffCount;


	private Label ItemName;
	private Label ItemDesc;
	private Label ItemPrice;
	private Label ItemAmount;
	private Label Money;


	/**
	 * Zero means nothing is selected yet, and buyItem does nothing until selectItem sets this to
	 * 1, 2 or 3.
	 */
	private int itemId = 0;
	/**
	 * price and amount keep the values of the last selection, and buyItem reads them instead of
	 * looking them up again.
	 */
	private int price;
	private int amount;
	/**
	 * Indexed by item id, so slot 0 is a placeholder and ids 1 to 3 cost 150, 120 and 200; an id
	 * outside 0 to 3 would throw in selectItem.
	 */
	private int[] priceArray = {0,150,120,200};
	/**
	 * Units granted per purchase, with the same indexing: one potion, ten bullets, one buff.
	 */
	private int[] amountArray = {0,1,10,1};




	public HeroItem(){
		setSize(530,450);

		bg = new Image(SuperPlatformer.atlas.findRegion("hero_right_bg"));
		bg.setPosition(getWidth()/2 - bg.getWidth()/2 , getHeight() - bg.getHeight() - 45);
		addActor(bg);

		Label.LabelStyle style = new Label.LabelStyle();
		style.font = SuperPlatformer.fontbasic;
		style.fontColor=new Color(0xFFFFFFFF);

		iBullet = new Image(SuperPlatformer.atlas.findRegion("hero_item_iBullet"));
		// getX(Align.center) is read in the constructor, before the group has been moved, so it
		// gives the middle of the 530-wide panel. The bullet tile sits there, the potion tile 8
		// units to its left and the buff tile 8 units to its right.
		iBullet.setPosition(getX(Align.center) - iBullet.getWidth()/2 , bg.getY(Align.center) - iBullet.getHeight()/2);
		iBullet.addListener(  new ClickListener() {
			public void clicked (InputEvent event, float x, float y) {

				selectItem(2);

			}
		});
		addActor(iBullet);

		iPotion = new Image(SuperPlatformer.atlas.findRegion("hero_item_iPotion"));
		iPotion.setPosition(iBullet.getX() - iPotion.getWidth() - 8 , bg.getY(Align.center) - iPotion.getHeight()/2);
		iPotion.addListener(  new ClickListener() {
			public void clicked (InputEvent event, float x, float y) {

				selectItem(1);

			}
		});
		addActor(iPotion);

		iBuff = new Image(SuperPlatformer.atlas.findRegion("hero_item_iBuff"));
		iBuff.setPosition(iBullet.getRight() + 8 , bg.getY(Align.center) - iBuff.getHeight()/2);
		iBuff.addListener(  new ClickListener() {
			public void clicked (InputEvent event, float x, float y) {

				selectItem(3);

			}
		});
		addActor(iBuff);

		buffcheck = new Image(SuperPlatformer.atlas.findRegion("hero_item_check"));
		buffcheck.setPosition(iBuff.getRight() - buffcheck.getWidth() - 10 , iBuff.getY() + 10);
		addActor(buffcheck);
		// The check mark shows whether a buff is already owned, and updateItem keeps it in step
		// after purchases.
		if(!SuperPlatformer.data.getBuff()){
			buffcheck.setVisible(false);
		}

		// The stock labels show the caps that buyItem enforces: 3 potions and 30 bullets.
		PotionCount = new Label(SuperPlatformer.data.getPotion()+"/3",style);
		PotionCount.setPosition(iPotion.getX(Align.center) - PotionCount.getWidth()/2 , iPotion.getY() + 8);
		addActor(PotionCount);

		BulletCount = new Label(SuperPlatformer.data.getBullet()+"/30",style);
		BulletCount.setPosition(iBullet.getX(Align.center) - BulletCount.getWidth()/2 , iBullet.getY() + 8);
		addActor(BulletCount);


		BuffCount = new Label("",style);
		BuffCount.setPosition(iBuff.getX(Align.center) - BuffCount.getWidth()/2 , iBuff.getY() + 8);
		addActor(BuffCount);





		descbg = new Image(SuperPlatformer.atlas.findRegion("hero_item_descbg"));
		descbg.setPosition(bg.getX() , bg.getY() - descbg.getHeight() - 20);
		addActor(descbg);


		buyBtn = new Image(SuperPlatformer.atlas.findRegion("btn_dBuy"));
		buyBtn.setPosition(descbg.getX() + 10 , descbg.getY(Align.center) - buyBtn.getHeight()/2);
		addActor(buyBtn);

		iconPotion = new Image(SuperPlatformer.atlas.findRegion("hero_item_iPotion_mini"));
		iconPotion.setPosition(buyBtn.getX(Align.center) - iconPotion.getWidth()/2 ,buyBtn.getY(Align.center) - iconPotion.getHeight()/2 + 10 );
		// Stays hidden until selectItem shows it, so this buy trigger cannot fire before price and
		// amount are set.
		iconPotion.setVisible(false);
		iconPotion.addListener(  new ClickListener() {
			public void clicked (InputEvent event, float x, float y) {

				buyItem(1);

			}
		});
		addActor(iconPotion);

		iconBullet = new Image(SuperPlatformer.atlas.findRegion("hero_item_iBullet_mini"));
		iconBullet.setPosition(buyBtn.getX(Align.center) - iconBullet.getWidth()/2 + 2.5f ,buyBtn.getY(Align.center) - iconBullet.getHeight()/2 + 10 );
		iconBullet.setVisible(false);
		iconBullet.addListener(  new ClickListener() {
			public void clicked (InputEvent event, float x, float y) {

				buyItem(2);

			}
		});
		addActor(iconBullet);

		iconBuff = new Image(SuperPlatformer.atlas.findRegion("hero_item_iBuff_mini"));
		iconBuff.setPosition(buyBtn.getX(Align.center) - iconBuff.getWidth()/2 ,buyBtn.getY(Align.center) - iconBuff.getHeight()/2 + 15 );
		iconBuff.setVisible(false);
		iconBuff.addListener(  new ClickListener() {
			public void clicked (InputEvent event, float x, float y) {

				buyItem(3);

			}
		});
		addActor(iconBuff);




		ItemName = new Label("Please Select Item",style);
		ItemName.setFontScale(1.25f);
		ItemName.setX(buyBtn.getRight() + 15);
		ItemName.setY(buyBtn.getTop() - ItemName.getHeight() + 2.5f);
		addActor(ItemName);

		ItemDesc = new Label("",style);
		ItemDesc.setFontScale(.9f);
		ItemDesc.setX(buyBtn.getRight() + 15);
		ItemDesc.setY(ItemName.getY() - ItemDesc.getHeight() - 15);
		addActor(ItemDesc);

		ItemAmount = new Label("",style);
		ItemAmount.setFontScale(1.2f);
		ItemAmount.setX(buyBtn.getRight() + 10);
		ItemAmount.setY(buyBtn.getY() + 15);
		addActor(ItemAmount);


		pricebg = new Image(SuperPlatformer.atlas.findRegion("hero_view_money"));
		pricebg.setScale(.75f);
		pricebg.setPosition(descbg.getRight() - pricebg.getWidth() + 35 , descbg.getY() + 8);
		addActor(pricebg);


		ItemPrice = new Label("?",style);
		ItemPrice.setX(pricebg.getX(Align.center) - 30);
		ItemPrice.setY(pricebg.getY(Align.center) - ItemPrice.getHeight()/2 - 7.5f);
		addActor(ItemPrice);

		moneybg = new Image(SuperPlatformer.atlas.findRegion("hero_view_money"));
		moneybg.setPosition(8 , 25);
		addActor(moneybg);



		// Shows the money at construction time; only updateItem refreshes it.
		Money = new Label(SuperPlatformer.data.getMoney()+"",style);
		Money.setFontScale(1);
		Money.setX(moneybg.getX(Align.center) - 20);
		Money.setY(moneybg.getY(Align.center) - Money.getHeight()/2);
		addActor(Money);



	}

	/**
	 * Copies price and amount for the id and shows only the matching mini icon. For example,
	 * selectItem(2) sets price 120 and amount 10 and shows "x10".
	 */
	private void selectItem(int id){
		itemId = id;
		price = priceArray[id];
		amount = amountArray[id];

		// Hiding all three icons first stops an earlier selection's icon from staying clickable.
		iconPotion.setVisible(false);
		iconBullet.setVisible(false);
		iconBuff.setVisible(false);

		if(id == 1){
			ItemName.setText("First aid kit");
			ItemDesc.setText("Restores about 25 HP.");
			ItemPrice.setText(price + "");
			ItemAmount.setText("x" +amount);
			iconPotion.setVisible(true);

		}else if(id == 2){

			ItemName.setText("Kunai");
			ItemDesc.setText("Ranged weapons ");
			ItemPrice.setText(price + "");
			ItemAmount.setText("x" +amount);
			iconBullet.setVisible(true);

		}else  if(id == 3){
			ItemName.setText("Buff Scroll");
			ItemDesc.setText("Random Buff On start");
			ItemPrice.setText(price + "");
			ItemAmount.setText("x" +amount);
			iconBuff.setVisible(true);
		}

	}

	/**
	 * id comes from the clicked icon and picks the stock rule, while price and amount come from
	 * the last selection. The two agree because only the selected item's icon is visible.
	 */
	private void buyItem(int id){

		if(itemId >0){
			// Equal money is enough: with 150 money, buying a potion leaves exactly 0.
			if(SuperPlatformer.data.getMoney() >= price ){
				if(id == 1){
					// Potions can be bought while fewer than 3 are held, and each purchase adds
					// amount, which is 1.
					if(SuperPlatformer.data.getPotion() < 3){
						SuperPlatformer.data.setMoney(SuperPlatformer.data.getMoney() - price );
						SuperPlatformer.data.setPotion( SuperPlatformer.data.getPotion() + amount);
						SuperPlatformer.media.playSound("coin");
					}
				}else if(id == 2){
					// Bullets can be bought while below 30, then the count is capped. Holding 25,
					// a purchase charges 120, adds 10 to reach 35, and is cut back to 30.
					if(SuperPlatformer.data.getBullet() < 30){
						SuperPlatformer.data.setMoney(SuperPlatformer.data.getMoney() - price );
						SuperPlatformer.data.setBullet( SuperPlatformer.data.getBullet() + amount);
						SuperPlatformer.media.playSound("coin");
						if(SuperPlatformer.data.getBullet() > 30){
							SuperPlatformer.data.setBullet(30);
						}
					}
				}else if(id == 3) {
                    // The buff is a single flag, so it can only be bought while not already owned.
                    if (!SuperPlatformer.data.getBuff()) {
                        SuperPlatformer.data.setMoney(SuperPlatformer.data.getMoney() - price);
                        SuperPlatformer.data.setBuff(true);
                        SuperPlatformer.media.playSound("coin");

                    }
                }

				// Runs whenever money covers the price, whether or not a branch above changed
				// anything.
				updateItem();
			}
		}

	}

	/**
	 * Reads every value back from SuperPlatformer.data rather than from local fields, so the
	 * labels match the stored state after each purchase.
	 */
	private void updateItem(){
		Money.setText(SuperPlatformer.data.getMoney()+"");
		PotionCount.setText(SuperPlatformer.data.getPotion()+"/3");
		BulletCount.setText(SuperPlatformer.data.getBullet()+"/30");

		if(SuperPlatformer.data.getBuff()){
			buffcheck.setVisible(true);
		}else {
			buffcheck.setVisible(false);
		}
	}


}
