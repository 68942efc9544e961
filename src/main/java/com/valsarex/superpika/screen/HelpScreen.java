/*
 * Shows a static help page. It draws a 4 by 10 sample board of animal blocks from a fixed table
 * and overlays yellow lines tracing five example connection paths, above a translucent panel of
 * rule text. init computes the cell size and grid origin from the cell scale and the screen size.
 * newLine reads those fields, so it only gives correct positions after they are set. Back or
 * Escape returns to the menu.
 */
package com.valsarex.superpika.screen;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.valsarex.superpika.model.Cell;
import com.valsarex.superpika.model.Constant;
import com.valsarex.superpika.res.ImagesManager;
import com.valsarex.superpika.res.ResourceHolder;
import com.valsarex.superpika.ui.CellActor;
import com.valsarex.superpika.ui.Line;
import com.caldador.engine.StageScreen;
import com.caldador.engine.TnE;
import com.caldador.engine.transition.TransitionType;
import com.caldador.engine.ui.CustomImage;
import com.caldador.engine.ui.UIUtils;

public class HelpScreen extends StageScreen {
	private static final int ROW = 4;
	
	Line patternLine1;
	Line patternLine2;
	Line patternLine3;
	Line patternLine4;
	Line patternLine5;
	Line patternLine6;
	Line patternLine7;
	Line patternLine8;
	Line patternLine9;
	Line patternLine10;
	Line patternLine11;
	Line patternLine12;
	Line patternLine13;
	
	/**
	 * Each entry is a block type and 0 means an empty cell. Rows run from top to bottom, and equal
	 * values mark the pairs that the pattern lines join.
	 */
	int[][] data = new int[][]{
			{5,1,6,8,9,10,11,12,0,13},
			{14,7,0,15,2,2,3,17,6,18},
			{19,20,0,7,16,0,0,0,0,21 },
			{0,5,22,23,24,25,26,27,3,28}
	};
	
	CellActor[][] cells;
	float CELL_SIZE;
	float PANEL_WIDTH;
	float PANEL_HEIGHT;
	float START_X;
	float START_Y;
	
	
	public HelpScreen(){
		
	}
	
	@Override
	public void init() {
		CustomImage bg = new CustomImage(new TextureRegion(TnE.texture("bgTexture")));
		bg.setWidth(TnE.screenWidth());
		bg.setHeight(TnE.screenHeight());
		bg.setX(0);
		bg.setY(0);
		getBottomLayer().addActor(bg);
		
		// The grid hangs downward from START_Y, which is its top edge, placed 20 units plus one
		// panel height above the screen bottom. START_X centres the ten columns horizontally.
		CELL_SIZE = Constant.DEF_CELL_WIDTH * ResourceHolder.get().cellScale;
		PANEL_WIDTH = CELL_SIZE*10;
		PANEL_HEIGHT = CELL_SIZE*ROW;
		START_X = ((TnE.screenWidth() - PANEL_WIDTH ))/2;
		START_Y = 20*TnE.scaleY() + PANEL_HEIGHT;
		
		cells = new CellActor[ROW][10];
		for(int i=0;i<ROW;i++)
			for(int j=0;j<10;j++){
				// Empty entries leave a null in cells and add no actor.
				if(data[i][j] <=0)
					continue;
				cells[i][j] = new CellActor("cell_" + i +"_" + j, i, j,  CELL_SIZE , CELL_SIZE);
				cells[i][j].setType(ImagesManager.ImagePackEnum.ANIMALS.toString(), data[i][j]);
				cells[i][j].setX(START_X + (CELL_SIZE * j));
				// Row i has its bottom edge one cell further down per row, so row 0 is drawn at
				// the top.
				cells[i][j].setY(START_Y - (CELL_SIZE  * (i+1)));
				getMiddleLayer().addActor(cells[i][j]);
			}
		
		//pattern 1
		patternLine1 = newLine(new Cell(2, 5), new Cell(2, 6));
		getTopLayer().addActor(patternLine1);
		
		//pattern 2
		patternLine2 = newLine(new Cell(1, 1),  new Cell(1, 0));
		// This path leaves the grid through border column 0. It joins (1,1), which is data[0][0]
		// of type 5, with (4,2), which is data[3][1] of type 5.
		getTopLayer().addActor(patternLine2);
		
		patternLine3 = newLine(new Cell(1, 0),  new Cell(4, 0));
		getTopLayer().addActor(patternLine3);
		
		patternLine4 = newLine(new Cell(4, 0),  new Cell(4, 2));
		getTopLayer().addActor(patternLine4);
		
		//pattern 3
		patternLine5 = newLine(new Cell(1, 3),  new Cell(0, 3));
		getTopLayer().addActor(patternLine5);
		
		patternLine6 = newLine(new Cell(0, 3),  new Cell(0, 9));
		getTopLayer().addActor(patternLine6);
		
		patternLine7 = newLine(new Cell(0, 9),  new Cell(2, 9));
		getTopLayer().addActor(patternLine7);
		
		//pattern 4
		patternLine8 = newLine(new Cell(2, 2),  new Cell(2, 3));
		getTopLayer().addActor(patternLine8);
		
		patternLine9 = newLine(new Cell(2, 3),  new Cell(3, 3));
		getTopLayer().addActor(patternLine9);
		
		patternLine10 = newLine(new Cell(3, 3),  new Cell(3, 4));
		getTopLayer().addActor(patternLine10);
		
		//pattern 5
		patternLine11 = newLine(new Cell(2, 7),  new Cell(3, 7));
		getTopLayer().addActor(patternLine11);
		
		patternLine12 = newLine(new Cell(3, 7),  new Cell(3, 9));
		getTopLayer().addActor(patternLine12);
		
		patternLine13 = newLine(new Cell(3, 9),  new Cell(4, 9));
		getTopLayer().addActor(patternLine13);
		
		CustomImage panelBg = UIUtils.createImageFromTexture("", "dlgTexture");
		panelBg.setWidth(PANEL_WIDTH + 20*TnE.scaleX());
		panelBg.setHeight(90*TnE.scaleY());
		panelBg.setX((TnE.screenWidth() - panelBg.getWidth())/2);
		panelBg.setY(TnE.screenHeight() - panelBg.getHeight()- 80*TnE.scaleY());
		// An alpha of 0.4 keeps the panel background translucent.
		panelBg.getColor().set(1,1,1,0.4f);
		getBottomLayer().addActor(panelBg);
		
		Label lbl = new Label("", new Label.LabelStyle(TnE.font("debussy26"), Color.WHITE));
		lbl.setWidth(PANEL_WIDTH - 20*TnE.scaleX());
		lbl.setHeight(80*TnE.scaleY());
		// The label is centred within the panel, then nudged 6 units to the right.
		lbl.setX(panelBg.getX()+ (panelBg.getWidth() - lbl.getWidth()) /2 + 6*TnE.scaleX());
		lbl.setY(panelBg.getY() + 5*TnE.scaleY());
		lbl.setAlignment(Align.top | Align.left);
		lbl.setWrap(true);
		lbl.setText("- Select 2 identical blocks that can be connected by up to 3 lines to clear them. \n- See the patterns below.");
	
		getMiddleLayer().addActor(lbl);
		
		
		TnE.getActionResolver().showAds();
	}
	
	@Override
	public void show() {
		super.show();
	}
	
	@Override
	public void hide() {
		
		super.hide();
	}
	
	@Override
	public boolean onKeyDown(int keycode) {
		if(keycode == Keys.BACK || keycode == Keys.ESCAPE){
			// The key is still passed on to the superclass after the scene switch.
			TnE.setMainScene(new MenuScreen(), TransitionType.Transparent);
			
		}
		return super.onKeyDown(keycode);
	}
	
	
	/**
	 * Maps 1-based grid coordinates to screen points. Row 0 sits 5 units above the grid and row 5
	 * sits 5 units above the screen bottom; column 0 sits 10 units left of the grid and column 11
	 * sits 3 units right of it. Any other value maps to a cell centre, so with CELL_SIZE 40 and
	 * START_Y 200, row 2 gives 200 - 40 - 20 = 140.
	 */
	private Line newLine(Cell cell1, Cell cell2){
		Line line = new Line();
		float x1, y1, x2, y2;
		if(cell1.row==0)
			y1 =START_Y + 5*TnE.scaleY();
		else if(cell1.row==5)
			y1 =5*TnE.scaleY();
		else
			y1 =START_Y - (CELL_SIZE  * (cell1.row - 1) + CELL_SIZE/2);
		
		if (cell1.col == 0)
			x1 = START_X - 10*TnE.scaleX();
		else if(cell1.col == 11)
			x1 = START_X + PANEL_WIDTH + 3*TnE.scaleX();
		else
			x1 = START_X + (CELL_SIZE * (cell1.col -1) + CELL_SIZE/2);
		
		if(cell2.row==0)
			y2 = START_Y + 5*TnE.scaleY();
		else if(cell2.row==5)
			y2 =5*TnE.scaleY();
		else
			y2 = START_Y - (CELL_SIZE  * (cell2.row - 1) + CELL_SIZE/2);
		
		if (cell2.col == 0)
			x2 = START_X - 10*TnE.scaleX();
		else if(cell2.col == 11)
			x2 = START_X + PANEL_WIDTH  + 3*TnE.scaleX();
		else
			x2 = START_X + (CELL_SIZE * (cell2.col -1) + CELL_SIZE/2);
		
		line.setPosition(x1, y1, x2, y2);
		// Every pattern segment is drawn in the same yellow.
		line.getColor().set(Color.YELLOW);
		return line;
	}
}
