/*
 * Runs the flavor-picking screen: it loads twelve flavor cup textures, swaps each flavor already
 * picked for its "_1" variant, and shows them in a three-column scrolling grid over a shelf grid
 * that scrolls with it. Tapping a cup either records a new flavor and opens Step5 or, for a flavor
 * already in Application.chosed, goes straight to Step6, carrying the flavors picked so far. The
 * constructors set the flavor fields before calling loadView, because chageimage reads them while
 * the textures are built.
 */
package com.zalranex.android_magicslushy.step;

import com.zalranex.android_magicslushy.Application;
import com.make.framework.app.iap.InAppBilling;
import com.make.framework.layers.BaseOperateLayer;
import com.make.framework.sprtite.extend.MKSprite;
import com.make.framework.widget.MKGridView;
import com.make.framework.widget.MKScrollView;
import com.make.framework.widget.MKSimpleAdapter;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.ScrollableLayer;
import com.wiyun.engine.opengl.Texture2D;

import java.util.ArrayList;

public class Step3 extends Step1 implements MKScrollView.MKOnViewItemClick,
		ScrollableLayer.IScrollableLayerCallback {
	private MKGridView cupGridView;
	private MKSimpleAdapter cupAdapter;
	private ArrayList<Texture2D> cupTexture;
	private MKSprite centerBg;
	private MKSprite centerBg_ice;
	private MKGridView buttomGridView;
	private MKSimpleAdapter buttomAdapter;
	private ArrayList<Texture2D> buttomTexture;
	/**
	 * Flavor indexes picked in earlier rounds; -1 means no flavor in that slot. Each one is used
	 * as an index into cupTexture, so it must be in 0..11.
	 */
	public int flavor1=-1;
	public int flavor2=-1;
	public int flavor3=-1;
	
	public Step3(BaseOperateLayer mOperateParent, int i) {
		super(mOperateParent, i);
		loadView();
	}
	public Step3(BaseOperateLayer mOperateParent, int i, int flavor1) {
		super(mOperateParent, i);
		this.flavor1=flavor1;
		loadView();
	}
	public Step3(BaseOperateLayer mOperateParent, int i, int flavor1,int flavor2) {
		super(mOperateParent, i);
		this.flavor1=flavor1;
		this.flavor2 =flavor2;
		loadView();
	}
	/**
	 * Replaces a picked flavor's texture in place: it inserts the "_1" texture at index flavorN,
	 * which shifts the old texture to flavorN+1, and then removes that old texture. For example,
	 * with flavor1=4, list[4] becomes flavor4_1.png and the list stays at 12 entries.
	 */
	public void  chageimage(){
		if(flavor1!=-1){
			cupTexture.add(flavor1, mTextureManagerUtil.createTexture(PATH
					+ "flavor/flavor/flavor" + flavor1 + "_1.png", remList));
			cupTexture.remove(flavor1+1);
		}
		if(flavor2!=-1){
			cupTexture.add(flavor2, mTextureManagerUtil.createTexture(PATH
					+ "flavor/flavor/flavor" + flavor2 + "_1.png", remList));
			cupTexture.remove(flavor2+1);
		}
		if(flavor3!=-1){
			cupTexture.add(flavor3, mTextureManagerUtil.createTexture(PATH
					+ "flavor/flavor/flavor" + flavor3 + "_1.png", remList));
			cupTexture.remove(flavor3+1);
		}
	}
	/**
	 * Builds both adapters and grids, then the two fixed board sprites. Step5 overrides this with
	 * an empty method, so a Step5 never creates these views.
	 */
	public void loadView() {
		cupTexture = new ArrayList<Texture2D>();
		buttomTexture = new ArrayList<Texture2D>();
		// One texture per flavor, 0 to 11, so the list index equals the flavor number that
		// chageimage and onItemClick rely on.
		for (int i = 0; i < 12; i++) {
			cupTexture.add(mTextureManagerUtil.createTexture(PATH
					+ "flavor/flavor/flavor" + i + ".png", remList));
		}
		// Must run after all 12 textures exist, because its add and remove calls index into the
		// full list.
		chageimage();
		// Four shelf images, one behind each row of the cup grid: 12 cups in 3 columns make 4
		// rows.
		for (int i = 0; i < 4; i++) {
			buttomTexture.add(mTextureManagerUtil.createTexture(PATH
					+ "flavor/banzi2.png", remList));
		}
		cupAdapter = new MKSimpleAdapter(cupTexture,
				mTextureManagerUtil.createTexture(
						"images/ingredients/ui/lock.png", null),
				mTextureManagerUtil.createTexture(PATH + "flavor/cupbg.png",
						remList),InAppBilling.getCategory("flavor"));
		buttomAdapter = new MKSimpleAdapter(buttomTexture,
				mTextureManagerUtil.createTexture(
						"images/ingredients/ui/lock.png", null),
				mTextureManagerUtil.createTexture(PATH + "flavor/buttombg.png",
						remList),InAppBilling.getCategory("flavors"));
		cupGridView = new MKGridView();
		cupGridView.setRelativeAnchorPoint(true);
		cupGridView.setVertical(true);
		cupGridView.setPosition(400, 240);
		cupGridView.setSize(576, 390);
		cupGridView.setSpace(100);
		cupGridView.setH_space(30);
		cupGridView.setLeftMargin(30);
	    cupGridView.setColumn(3);
	    cupGridView.setBottomMargin(0);
		cupGridView.setAdapter(cupAdapter);		
		cupGridView.setOnVewItemClick(this);
		// This callback lets onScrollOffsetChanged keep the shelf grid aligned while the cups
		// scroll.
		cupGridView.setCallback(this);		
		// Z-order: the shelves at 1 sit under the cups at 2, and centerBg_ice at 10 sits above
		// both.
		addChild(cupGridView, 2);
		
		buttomGridView = new MKGridView();
		buttomGridView.setRelativeAnchorPoint(true);
		buttomGridView.setH_space(115);
		buttomGridView.setColumn(1);
		buttomGridView.setHorizontal(true);
		buttomGridView.setTopMargin(130);
		buttomGridView.setPosition(400, 240);	
		buttomGridView.setSize(576, 410);
		buttomGridView.setAdapter(buttomAdapter);	
		addChild(buttomGridView, 1);
		  
		centerBg = new MKSprite(mTextureManagerUtil.createTexture(PATH
				+ "flavor/banzi1.png", remList));
		centerBg.setPosition(400, 240);
		addChild(centerBg);	
		centerBg_ice = new MKSprite(mTextureManagerUtil.createTexture(PATH
				+ "flavor/banzi3.png", remList));
		centerBg_ice.setPosition(400, 240);
		addChild(centerBg_ice,10);
	}

	@Override
	public void onItemClick(int position, Button convertView) {
		// A flavor tapped before, found in the shared Application.chosed set, skips the mixing
		// step and goes to Step6 with the earlier flavors plus this position.
		if(Application.chosed.contains(position)){
			
			if(flavor1!=-1&&flavor2==-1&&flavor3==-1){		
				OperateEnd(new Step6(mOperateParent,cupindex,flavor1,position));
			}else if(flavor1!=-1&&flavor2!=-1&&flavor3==-1){
				OperateEnd(new Step6(mOperateParent,cupindex,flavor1,flavor2,position));
			}else {
				OperateEnd(new Step6(mOperateParent,cupindex,position));
			}
		}else {
			// A new flavor is recorded first, so a later tap on it takes the Step6 branch. The
			// Step5 constructor chosen passes the new position as its last argument, and that
			// value becomes Step5's flIndex.
			Application.chosed.add(position);
			if(flavor1==-1&&flavor2==-1&&flavor3==-1){		
				OperateEnd(new Step5(mOperateParent,cupindex,position));
			}else if(flavor1!=-1&&flavor2==-1&&flavor3==-1){
				OperateEnd(new Step5(mOperateParent,cupindex,flavor1,position));
			}else if(flavor1!=-1&&flavor2!=-1&&flavor3==-1){
				OperateEnd(new Step5(mOperateParent,cupindex,flavor1,flavor2,position));
			}
			
		}
		
		mOperateParent.btnClick();
	}


	/**
	 * Reapplies the cup textures and reads the "flavor" billing category again each time the layer
	 * resumes. The null check covers subclasses that never build the adapter.
	 */
	@Override
	public void resume(boolean is) {
		if (cupAdapter != null)
			cupAdapter.changeContent(cupTexture,InAppBilling.getCategory("flavor"));
	}


	@Override
	public void onEndFling(int position) {
		
	}

	/**
	 * Copies the cup grid's vertical offset to the shelf grid, so each shelf row stays under its
	 * cups.
	 */
	@Override
	public void onScrollOffsetChanged(int offset) {
		buttomGridView.setOffsetY(cupGridView.getOffsetY());
	}
	@Override
	public void onScrollableChildNotVisible(int index, int childIndex) {
		
	}
	@Override
	public void onStartFling(int position) {
		
	}

}
