/*
 * Builds a scrollable grid of puzzle-level tiles from PuzzleLevelPack. Each tile shows its level
 * number and either the stored score or a lock image. Clicking an unlocked tile opens
 * PuzzleGameScreen for that level with the chosen image pack. The tiles sit in a Group wrapped by
 * a ScrollPane that fills a Table, and Back or Escape returns to the menu.
 */
package com.valsarex.superpika.screen;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.valsarex.superpika.res.ImagesManager;
import com.valsarex.superpika.res.PuzzleLevelPack;
import com.caldador.engine.StageScreen;
import com.caldador.engine.TnE;
import com.caldador.engine.ui.CustomImage;
import com.caldador.engine.ui.UIUtils;

public class LevelScreen extends StageScreen {
	private Table container;
	ImagesManager.ImagePackEnum selectedImagePack;
	public LevelScreen(ImagesManager.ImagePackEnum selectedImagePack) {
		this.selectedImagePack = selectedImagePack;
	}

	@Override
	public void init() {
		
		
		CustomImage img = new CustomImage(new TextureRegion(TnE.texture("bgTexture")));
		img.setX(0);
		img.setY(0);
		// The background is sized from its texture region times the scale factors, not from the
		// screen size.
		img.setWidth(img.getRegion().getRegionWidth()*TnE.scaleX());
		img.setHeight(img.getRegion().getRegionHeight()*TnE.scaleY());
		getBottomLayer().addActor(img);
		
		container = new Table();
		stage.addActor(container);
		container.setWidth(TnE.screenWidth());
		// The table starts at the bottom-left and stops 80 units short of the screen top.
		container.setHeight(TnE.screenHeight() - 80*TnE.scaleY());
		
		
		Group levelsGroup = new Group();
		// The division is integer division before rounding. With 10 levels, 10/4 is 2 and
		// Math.round(2.5) is 3 columns; 8 levels also give 3, leaving the last column empty.
		int columns = Math.round(PuzzleLevelPack.get().levels.size/4 + 0.5f);
		// The content width grows with the column count (a 90 wide tile and a 30 gap each, after a
		// 15 margin), and ScrollPane scrolls whatever overflows the container.
		levelsGroup.setWidth((15 + columns * 120) * TnE.scaleX());
		levelsGroup.setHeight(container.getHeight()) ;
		levelsGroup.setX(0);
		levelsGroup.setY(0);
		
		
		for(int i=0;i<PuzzleLevelPack.get().levels.size;i++){
			// Four levels stack in each column. Level 5 sits in column 1, second from the top.
			int lvlCol = i/4;
			int lvlRow = i%4;
			
			Group lvlGroup = new Group();
			// The final copy is what the listener captures. The unlock flag is checked at click
			// time, so clicks on locked tiles do nothing.
			final int level = i;
			lvlGroup.addListener(new ClickListener(){
				@Override
				public void clicked(InputEvent event, float x, float y) {
					if(PuzzleLevelPack.get().puzzleUnlocked[level]==1)
						TnE.setMainScene(new PuzzleGameScreen(selectedImagePack, level));
				}
			});
			lvlGroup.setName("Level_" + i);
			lvlGroup.setWidth(90*TnE.scaleX());
			// The height also uses scaleX, which keeps tiles square whatever the aspect ratio.
			lvlGroup.setHeight(90*TnE.scaleX());
			
			//background
			CustomImage lvlBg = UIUtils.createImage("levelbg", "levelbg");
			lvlBg.setWidth(90*TnE.scaleX());
			lvlBg.setHeight(90*TnE.scaleX());
			lvlGroup.addActor(lvlBg);
			
			//score
			if(PuzzleLevelPack.get().puzzleUnlocked[i]==1){
				Label lvlScore = new Label("" + PuzzleLevelPack.get().puzzleScores[i], new Label.LabelStyle(TnE.font("debussy26"), new Color(1,0.08f,0.3f,1)));
				lvlScore.setWidth(90*TnE.scaleX());
				lvlScore.setHeight(70*TnE.scaleX());
				lvlScore.setY(20*TnE.scaleX());
				lvlScore.setAlignment(Align.center);
				lvlGroup.addActor(lvlScore);
			}
			else{
				CustomImage lock = UIUtils.createImage("lock", "lock");
				lock.setWidth(70*TnE.scaleX());
				lock.setHeight(70*TnE.scaleX());
				lock.setX(10*TnE.scaleX());
				lock.setY(20*TnE.scaleX());
				lvlGroup.addActor(lock);
			}
				
			//level name
			Label lvlName = new Label("" + (i+1), new Label.LabelStyle(TnE.font("debussy16"), new Color(0.25f,0.41f,1f,1)));
			lvlName.setWidth(90*TnE.scaleX());
			lvlName.setHeight(20*TnE.scaleX());
			lvlName.setY(15*TnE.scaleX());
			lvlName.setAlignment(Align.center);
			lvlGroup.addActor(lvlName);
			
			
			
			// This places the tile at 15 plus column times (90 + 30) scaled units, the same
			// spacing the group width was computed from.
			lvlGroup.setX(15*TnE.scaleX() + (lvlCol * (lvlGroup.getWidth() + 30*TnE.scaleX())));
			// Tiles are placed from the top of the group: lvlRow 0 sits 10 units below the top
			// edge.
			lvlGroup.setY(levelsGroup.getHeight() - 10*TnE.scaleY() - (lvlRow+1) * lvlGroup.getHeight());
			
			levelsGroup.addActor(lvlGroup);
			
		}
		ScrollPane scroll = new ScrollPane(levelsGroup);
		// Flick scrolling lets a drag across the tiles move the view.
		scroll.setFlickScroll(true);
		
		// expand and fill make the scroll pane take the whole container.
		container.add(scroll).expand().fill();
		
		
		TnE.getActionResolver().showAds();
	}
	
	@Override
	public boolean onKeyDown(int keycode) {
		if(keycode == Keys.BACK || keycode == Keys.ESCAPE)
			TnE.setMainScene(new MenuScreen());
		return super.onKeyDown(keycode);
	}

}
