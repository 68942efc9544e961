/*
 * Draws a loading screen from a logo texture and a status bar region, stretching the bar with
 * percent() each frame and releasing both textures in finishLoadingCleanup.
 */
package com.caldador.engine.load;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.caldador.engine.TnE;

public class SplashLoading extends Loading {
	TextureAtlas atlas = new TextureAtlas(Gdx.files.internal("framework/framework.pack"));
	Texture logoTexture = new Texture(Gdx.files.internal("framework/logo.png"));
	Sprite logo = new Sprite(logoTexture);
	Sprite statusBar;
	
	public SplashLoading(){
		logo.setSize(logo.getRegionWidth()*TnE.scaleX(), logo.getRegionHeight()*TnE.scaleY());
		// Centered horizontally and placed 50 scaled units above the vertical center.
		logo.setPosition((TnE.screenWidth() - logo.getWidth())/2, (TnE.screenHeight()-logo.getHeight())/2 + 50*TnE.scaleY());
		statusBar = new Sprite(atlas.findRegion("fwstatusbar"));
		statusBar.setSize(200*TnE.scaleX(), 20*TnE.scaleY());
		// The origin at the left edge makes the scale grow the bar rightward; a percent() of 0.5
		// draws it at 100 of its 200 scaled units.
		statusBar.setOrigin(0, 0);
		statusBar.setPosition((TnE.screenWidth() - statusBar.getWidth())/2, 100*TnE.scaleY());
	}
	
	@Override
	protected void finishLoadingCleanup() {
		logo = null;
		statusBar = null;
		atlas.dispose();
		logoTexture.dispose();
	}
	
	@Override
	protected void inLoadingRender(float delta) {
		Gdx.gl.glClearColor(0x9a/255f, 0xeb/255f, 0x9e/255f, 1);
		statusBar.setScale(percent(), 1);
		TnE.getBatch().begin();
		logo.draw(TnE.getBatch());
		statusBar.draw(TnE.getBatch());
		TnE.getBatch().end();
	}
}
