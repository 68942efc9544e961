/*
 * Draws the current frames per second in yellow near the screen's right edge, using the game's
 * default font and batch inside its own begin and end.
 */
package com.caldador.engine;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.caldador.engine.service.Renderable;

public class TnFPSLogger implements Renderable {

  private String text = "";

  @Override
  public void render(float delta) {
    text = "FPS : " + Gdx.graphics.getFramesPerSecond();
    TnE.getBatch().begin();
    TnE.get().defaultFont.setColor(Color.YELLOW);
    TnE.get().defaultFont.draw(TnE.getBatch(), text, TnE.screenWidth() - 80, 30);
    TnE.getBatch().end();
  }

}
