/*
 * Base for screen transitions. transition() snapshots the incoming screen, and the outgoing one
 * when present, into frame-buffer textures wrapped in sprites, marks itself active and passes the
 * half duration to the subclass's doTransition. While active, TnE renders the transition instead
 * of the main screen. doSetMainScene swaps the main screen directly, and reset clears the flag and
 * releases the snapshots. Its Screen methods do nothing.
 */
package com.caldador.engine;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;

public abstract class Transition implements Screen {
  private boolean transiting = false;
  protected Screen incomingScreen;
  protected Screen outgoingScreen;
  protected Texture incomingTexture;
  protected Texture outgoingTexture;
  private FrameBuffer frameBuffer1;
  private FrameBuffer frameBuffer2;
  protected Sprite incoming;
  protected Sprite outgoing;

  protected void doSetMainScene(Screen scene) {
    TnE.setMainScreenDirect(scene);
  }

  @Override public void init() {}

  @Override public void show() {}

  @Override public void hide() {}

  @Override public void pause(boolean isFromUI) {}

  /**
   * Needs a prior transition(): the incoming texture and first frame buffer are disposed without
   * null checks.
   */
  public void reset() {
    setTransiting(false);
    incomingTexture.dispose();
    if(outgoingTexture != null)
      outgoingTexture.dispose();
    frameBuffer1.dispose();
    if(frameBuffer2 != null)
      frameBuffer2.dispose();
    
    incoming = null;
    outgoing = null;
    // A later transition without a previous screen must not see this one's outgoing side.
    outgoingScreen = null;
    outgoingTexture = null;
    frameBuffer2 = null;
  }

  @Override public void resume(boolean isFromUI) {}

  @Override public void dispose() {}

  public void transition(Screen scene1, Screen scene2, int halfDurationMillis) {
    frameBuffer1 = new FrameBuffer(Pixmap.Format.RGB565, Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), false);
    incomingTexture = TnE.createScreenShot(scene2, frameBuffer1);
    incoming = new Sprite(incomingTexture);
    // Together, the 180 degree turn and horizontal flip flip the image vertically, since
    // frame-buffer textures are stored upside down.
    incoming.rotate(180);
    incoming.flip(true, false);

    incomingScreen = scene2;

    // The first screen change has no outgoing screen, so outgoing and its buffer stay null.
    if (scene1 != null) {
      frameBuffer2 = new FrameBuffer(Pixmap.Format.RGB565, Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), false);
      outgoingTexture = TnE.createScreenShot(scene1, frameBuffer2);
      outgoing = new Sprite(outgoingTexture);
      outgoing.rotate(180);
      outgoing.flip(true, false);

      outgoingScreen = scene1;
    }

    transiting = true;

    doTransition(halfDurationMillis);
  }

  protected abstract void doTransition(int halfDurationMillis);

  public void setTransiting(boolean isTransiting) {
    this.transiting = isTransiting;
  }

  public boolean isTransiting() {
    return transiting;
  }

  /**
   * By default this only calls dispose, which is empty here.
   */
  protected void onTransitionComplete() {
    this.dispose();
  }

  @Override public void update(float delta) {}

  @Override public boolean isAutoResume() {
    return true;
  }

  @Override public boolean isPause() {
    return false;
  }

  @Override public void resize(int width, int height) {}

  @Override public void render(float delta) {}

  @Override public InputProcessor getInputProcessor() {
    return null;
  }
}
