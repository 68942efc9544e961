/*
 * Base libGDX application that owns the shared camera, batch, tween, resource and audio objects
 * and exposes them through static helpers that read the single instance set in the constructor.
 * The constructor asks the subclass for options and an asset package. create() builds the core
 * objects, queues every asset descriptor and gives the frame to a splash loading screen whose
 * onReady callback initialises the resource and sound managers, creates the first transition and
 * calls onLoadResourceComplete. Once that screen reports loaded, each frame updates the
 * updatables, tweens, flash objects, main screen and popup while running. It then draws either the
 * active transition or the main screen and popup. Screen changes go through a Transition, and
 * pause and resume toggle the running flag.
 */
package com.caldador.engine;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Plane;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.Ray;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Array;
import com.caldador.engine.android.ActionResolver;
import com.caldador.engine.effect.FlashObjectManager;
import com.caldador.engine.load.Loading;
import com.caldador.engine.load.SplashLoading;
import com.caldador.engine.res.AssetPackage;
import com.caldador.engine.res.MusicManager;
import com.caldador.engine.res.ResourceManager;
import com.caldador.engine.res.SoundManager;
import com.caldador.engine.res.TnAssetDescriptor;
import com.caldador.engine.service.PeriodUpdatable;
import com.caldador.engine.service.Updatable;
import com.caldador.engine.transition.TransitionFactory;
import com.caldador.engine.transition.TransitionType;
import com.caldador.engine.tween.ActorAccessor;
import com.caldador.engine.tween.CameraAccessor;
import com.caldador.engine.tween.SpriteAccessor;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public abstract class TnE extends ApplicationAdapter {

  /**
   * Assigned at the end of the constructor and cleared in dispose; the static helpers below
   * dereference it, so they need a constructed game.
   */
  private static TnE instance = null;

  private static Ray ray = null;

  /**
   * All three points have z = 0, so this is the z = 0 plane that screenToWorld intersects pick
   * rays with.
   */
  private static final Plane xyPlane = new Plane(new Vector3(0, 1, 0),
      new Vector3(1, 0, 0),
      new Vector3(1, 1, 0));

  /**
   * Shared scratch vector, overwritten by each screenToWorld call; callers get a fresh Vector2
   * copied from it.
   */
  private static final Vector3 intersection = new Vector3();
  /**
   * Cleared by doPause and set by doResume; while false, render skips all updates but still draws.
   */
  private boolean running = true;

  // Component
  public AssetManager assetManager;
  public SpriteBatch batch;
  public BitmapFont defaultFont;
  public TnCamera defaultCamera;
  public Screen mainScreen;
  public ShapeRenderer shapeRenderer;
  public Transition transition;
  public TweenManager tweenManager;
  public FlashObjectManager flashObjectManager;
  public PopupLayer popupLayer;
  public ResourceManager resourceManager;
  public SoundManager soundManager;
  public MusicManager musicManager;
  private TnFPSLogger fpsLogger;

  // Updatables
  private Map<String, Updatable> updatables = new HashMap<String, Updatable>();

  private Preferences preference;
  private boolean isSoundOn = true;

  private Loading startupLoading;
  /**
   * Filled by the subclass in setupGameOptions during construction, before create; its
   * defaultWidth and defaultHeight drive scaleX and scaleY.
   */
  public GameOptions gameOptions = new GameOptions();
  public float screenWidth;
  public float screenHeight;
  /**
   * Ratio of the real size to the design size, e.g. a 1280 wide screen with defaultWidth 640 gives
   * scaleX 2.
   */
  public float scaleX;
  public float scaleY;

  public AssetPackage assetPackage;

  public ActionResolver actionResolver;

  /**
   * Unchecked cast to whatever the caller assigns to; asking for the wrong subclass fails with
   * ClassCastException at the call site, and the result is null after dispose.
   */
  @SuppressWarnings("unchecked")
  public static final <T extends TnE> T get() {
    return (T) instance;
  }

  /**
   * The subclass hooks run here, before the subclass's own field initialisers, and before instance
   * is set, so they cannot use the static helpers on this game.
   */
  public TnE(ActionResolver actionResolver) {
    //-- Setup game options
    setupGameOptions(gameOptions);

    //-- Setup asset package:
    assetPackage = setupAssets();

    this.actionResolver = actionResolver;
    instance = this;
  }

  @Override
  public void create() {
    super.create();

    //-- Catch the back key on android:
    Gdx.input.setCatchBackKey(true);
    // Screen size and scale must be known before the camera below is built from them.
    calcScreenSize();

    //-- Create core objects:
    shapeRenderer = new ShapeRenderer();
    assetManager = new AssetManager();
    defaultCamera = new TnCamera(screenWidth, screenHeight);
    batch = new SpriteBatch();
    defaultFont = new BitmapFont();

    //-- Setup FPS logger:
    if (gameOptions.enableFpsLogger) {
      fpsLogger = new TnFPSLogger();
    }

    //-- Setup tween engine & animation objects:
    setupTweenEngine();
    flashObjectManager = new FlashObjectManager();

    // Preferences are named by the subclass's app name; the sound flag defaults to on when never
    // stored.
    preference = Gdx.app.getPreferences(getAppName());
    isSoundOn = preference.getBoolean("soundOn", true);

    resourceManager = new ResourceManager();
    soundManager = new SoundManager();
    musicManager = new MusicManager();

    // Replaces the map from the field initialiser, so any updatable registered before create is
    // dropped.
    updatables = new HashMap<String, Updatable>();

    //-- Setup startup loading:
    startupLoading = new SplashLoading();
    startupLoading.setLoaded(false);
    // This callback is where transition is first assigned; render and setMainScene dereference it,
    // so neither can run before onReady.
    startupLoading.setLoadingComplete(new Loading.LoadingComplete() {

      // @formatter:off
      @Override
      public void onReady() {
        resourceManager.init(assetManager, assetPackage);
        soundManager.init(assetManager, assetPackage);
        transition = TransitionFactory.getTransitionScene(TransitionType.Transparent);
        onLoadResourceComplete();
      }
      // @formatter:on
    });

    //@formatter:off
    TnAssetDescriptor[] descriptors = assetPackage.getDescriptors();
    // load only queues each asset; the loading happens as the AssetManager is updated, which this
    // method does not do.
    for (TnAssetDescriptor asset : descriptors) {
      assetManager.load(asset);
    }
    //@formatter:on
  }

  @Override
  public final void render() {
    Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

    float delta = Gdx.graphics.getDeltaTime();

    // The camera is updated first so the batch gets this frame's combined matrix.
    defaultCamera.update();
    batch.setProjectionMatrix(defaultCamera.combined);

    if (startupLoading.isLoaded()) {
      if (running) {
        // Update all updatables:
        for (Iterator<Updatable> it = updatables.values().iterator(); it.hasNext();) {
          Updatable up = it.next();
          up.update(delta);
        }

        // The tween manager is fed milliseconds: a delta of 0.016 s becomes 16.
        tweenManager.update(delta * 1000);
        flashObjectManager.update(delta);

        if (mainScreen != null)
          mainScreen.update(delta);
        if (popupLayer != null)
          popupLayer.update(delta);
      }

      // Render
      if (transition.isTransiting()) {
        transition.render(delta);
      } else {
        mainScreen.render(delta);
        if (popupLayer != null)
          popupLayer.render(delta);
      }

      // fpsLogger exists only when this option was on at create time.
      if (gameOptions.enableFpsLogger)

        fpsLogger.render(delta);

    } else {
      // Until loading is done, only the splash screen is drawn and nothing is updated.
      startupLoading.render(delta);
    }
  }

  @Override
  public final void pause() {
    // Flushing here persists the sound flag that toggleSound only puts.
    preference.flush();
    doPause();
    super.pause();
  }

  @Override
  public final void resume() {

    // Resumes unless the main screen opts out of auto-resume and is itself paused; in that case
    // the game stays paused until doResume is called.
    if (instance.mainScreen == null || instance.mainScreen.isAutoResume() || (!instance.mainScreen.isAutoResume() && !instance.mainScreen.isPause())) {
      doResume();
    }

    super.resume();
  }

  @Override
  public void resize(int width, int height) {
    super.resize(width, height);
    screenWidth = width;
    screenHeight = height;
    // calcScreenSize rereads the size from Gdx.graphics and recomputes scaleX and scaleY.
    calcScreenSize();
    defaultCamera.resize(width, height);
    if (mainScreen != null) {
      mainScreen.resize(width, height);
    }
  }

  @Override
  public void dispose() {
    // Teardown runs in this order; an exception at any step skips the remaining steps and is
    // ignored.
    try{
      preference.flush();
      flashObjectManager.clearAll();
      if (mainScreen != null) {
        mainScreen.dispose();
      }
      tweenManager.killAll();

      if (shapeRenderer != null) {
        shapeRenderer.dispose();
        shapeRenderer = null;
      }
      if (soundManager != null) {
        soundManager = null;
      }

      if (musicManager != null) {
        musicManager = null;
      }

      if (startupLoading != null) {
        // Pending loads are completed before the loading screen and the asset manager are
        // disposed.
        if (!startupLoading.finished()) {
          assetManager.finishLoading();
        }
        startupLoading.dispose();
        startupLoading = null;
      }
      if (batch != null) {
        batch.dispose();
        batch = null;
      }

      // Releases every loaded texture, sound and font, then the default font.
      assetManager.dispose();
      defaultFont.dispose();
      Texture.invalidateAllTextures(Gdx.app);
      assetManager = null;
      defaultCamera = null;
      // After this the static helpers can no longer reach the game.
      instance = null;
  
      super.dispose();
    }catch(Exception er){
    }
  }

  /**
   * Stops frame updates and pauses tweens, flash objects and the main screen, passing true as the
   * from-UI flag.
   */
  public static final void doPause() {
    instance.running = false;
    instance.tweenManager.pause();
    instance.flashObjectManager.pause();

    if (instance.mainScreen != null)
      instance.mainScreen.pause(true);
  }

  public static final void doResume() {
    instance.running = true;
    instance.tweenManager.resume();
    instance.flashObjectManager.resume();

    if (instance.mainScreen != null)
      instance.mainScreen.resume(true);
  }

  public static final boolean isPause() {
    return !instance.running;
  }

  /**
   * The camera's pick ray through the pixel is intersected with the z = 0 plane, and the hit
   * point's x and y are returned.
   */
  public static final Vector2 screenToWorld(int x, int y) {
    ray = instance.defaultCamera.getPickRay(x, y);
    Intersector.intersectRayPlane(ray, xyPlane, intersection);

    return new Vector2(intersection.x, intersection.y);
  }

  private void setupTweenEngine() {
    tweenManager = new TweenManager();

    Tween.registerAccessor(TnCamera.class, new CameraAccessor());
    Tween.registerAccessor(Sprite.class, new SpriteAccessor());
    Tween.registerAccessor(Actor.class, new ActorAccessor());
  }

  private void calcScreenSize() {
    screenWidth = Gdx.graphics.getWidth();
    screenHeight = Gdx.graphics.getHeight();

    // E.g. an 800x480 screen with a 400x240 design size gives scaleX 2 and scaleY 2.
    scaleX = screenWidth / gameOptions.defaultWidth;
    scaleY = screenHeight / gameOptions.defaultHeight;
  }

  //==== Main Scene ====
  public static final void setMainScene(Screen mainScreen) {
    setMainScene(mainScreen, TransitionType.Transparent);
  }

  public static final void setMainScene(Screen mainScreen, TransitionType type) {
    setMainScene(mainScreen, type, 500);
  }

  /**
   * The screen is initialised and sized even when the switch is skipped, which happens while a
   * transition is running or when it is already the main screen. Input is cleared here and not
   * restored by this method. On the first call the current main screen is null, so only the
   * incoming side is captured.
   */
  public static final void setMainScene(final Screen mainScreen, final TransitionType type, final int halfDurationMillis) {
    mainScreen.init();
    mainScreen.resize((int) instance.screenWidth, (int) instance.screenHeight);

    if (!instance.transition.isTransiting() && instance.mainScreen != mainScreen) {
      instance.transition = TransitionFactory.getTransitionScene(type);
      Gdx.input.setInputProcessor(null);
      instance.transition.transition(instance.mainScreen, mainScreen, halfDurationMillis);
    }
  }

  /**
   * The popup takes input until closePopup, which needs an open popup and a main screen to hand
   * input back to.
   */
  public static final void openPopup(PopupLayer popup) {
    popup.init();

    Gdx.input.setInputProcessor(popup.getInputProcessor());
    instance.popupLayer = popup;

    popup.show();
  }

  public static final void closePopup() {
    instance.popupLayer.hide();
    instance.popupLayer.dispose();
    instance.popupLayer = null;
    Gdx.input.setInputProcessor(instance.mainScreen.getInputProcessor());
  }

  /**
   * Renders the screen once with delta 0 into the frame buffer; the returned texture is that
   * buffer's own colour texture, so it lives only as long as the buffer.
   */
  public static final Texture createScreenShot(Screen screen, FrameBuffer frameBuffer) {
    frameBuffer.begin();
    Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
    screen.render(0);
    frameBuffer.end();
    return frameBuffer.getColorBufferTexture();
  }

  /**
   * Swaps the main screen without a transition and drops every running tween and flash object,
   * including those the old screen started.
   */
  protected static final void setMainScreenDirect(Screen screen) {
    instance.mainScreen = screen;
    instance.tweenManager.killAll();
    instance.flashObjectManager.clearAll();
  }

  //==== Updatables ====
  public static final void addUpdatable(String name, Updatable updatable) {
    Object evt = instance.updatables.get(name);

    PeriodUpdatable object = null;
    if (evt != null) {
      if (evt instanceof PeriodUpdatable) {
        object = PeriodUpdatable.class.cast(evt);
        if (!object.isStart()) {
          object.go();
        }
      }
    } else {
      if (updatable instanceof PeriodUpdatable) {
        object = PeriodUpdatable.class.cast(updatable);
        if (!object.isStart()) {
          object.go();
        }
      }
    }

    // Plain updatables are stored as given
    instance.updatables.put(name, object != null ? object : updatable);
  }

  public static final void removeUpdatable(String name) {
    instance.updatables.remove(name);
  }

  //==== Resource loading ====
  @SuppressWarnings("unchecked")
  public static final <T> T resource(String key) {
    return (T) instance.resourceManager.get(key);
  }

  /**
   * The Class argument is not used; it only fixes T for type inference.
   */
  public static final <T> T resource(String key, Class<T> type) {
    return instance.resourceManager.get(key);
  }

  /**
   * This and the typed getters below only narrow the unchecked cast in resource(String).
   */
  public static final TextureRegion textureRegion(String key) {
    return resource(key);
  }
  
  public static final Texture texture(String key) {
    return resource(key);
  }

  public static final BitmapFont font(String key) {
    return resource(key);
  }

  public static final Pixmap pixmap(String key) {
    return resource(key);
  }

  public static final Skin skin(String key) {
    return resource(key);
  }

  public static final TextureAtlas atlas(String key) {
    return resource(key);
  }
  
  public static final ParticleEffect particle(String key) {
    return resource(key);
  }
    
  public static final Color color(String key) {
    return resource(key);
  }

  /**
   * Builds and caches an array of numbered regions: with baseName "run" and num 3 it looks up
   * run1, run2 and run3 and stores the array under key. Later calls return the cached array
   * whatever baseName and num are.
   */
  public static final Array<TextureRegion> getRegions(String key, String baseName, int num) {
    Array<TextureRegion> regions = resource(key);
    if (regions == null) {
      regions = new Array<TextureRegion>();
      for (int i = 0; i < num; ++i) {
        regions.add(textureRegion(baseName + (i + 1)));
      }
      addResource(key, regions);
    } else {
      return regions;
    }
    return regions;
  }

  public static final void addResource(String key, Object obj) {
    instance.resourceManager.addObject(key, obj);
  }

  //===== Getter ====
  public static TnCamera getDefaultCamera() {
    return instance.defaultCamera;
  }

  public static AssetManager getAssetManager() {
    return instance.assetManager;
  }

  public static SpriteBatch getBatch() {
    return instance.batch;
  }

  public static Screen getMainScreen() {
    return instance.mainScreen;
  }

  public static ShapeRenderer getShapeRenderer() {
    return instance.shapeRenderer;
  }

  public static SoundManager getSoundManager() {
    return instance.soundManager;
  }
  
  public static MusicManager getMusicManager() {
    return instance.musicManager;
  }

  public static TweenManager getTweenManager() {
    return instance.tweenManager;
  }

  public static FlashObjectManager getFlashObjectManager() {
    return instance.flashObjectManager;
  }

  public static float screenWidth() {
    return instance.screenWidth;
  }

  public static float screenHeight() {
    return instance.screenHeight;
  }

  public static float scaleX() {
    return instance.scaleX;
  }

  public static float scaleY() {
    return instance.scaleY;
  }

  //==== Preference Getter
  public static final Preferences getPreference() {
    return instance.preference;
  }

  public static final boolean isSoundOn() {
    return instance.isSoundOn;
  }

  /**
   * Only puts the new value; it reaches storage when pause or dispose flushes the preferences.
   */
  public static final void toggleSound() {
    instance.isSoundOn = !instance.isSoundOn;

    instance.preference.putBoolean("soundOn", instance.isSoundOn);
  }

  public static final ActionResolver getActionResolver() {
    return instance.actionResolver;
  }

  //==== Abstract methods ====
  public abstract AssetPackage setupAssets();

  /**
   * Called from the constructor before setupAssets, while instance is not yet this game.
   */
  public abstract void setupGameOptions(GameOptions gameOptions);

  /**
   * Called from the loading callback after the resource and sound managers are ready and the first
   * transition exists, so setMainScene can be used from here.
   */
  public abstract void onLoadResourceComplete();

  public abstract String getAppName();
}
