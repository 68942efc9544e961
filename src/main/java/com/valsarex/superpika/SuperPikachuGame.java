package com.valsarex.superpika;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.valsarex.superpika.res.ImagesManager;
import com.valsarex.superpika.res.PuzzleLevelPack;
import com.valsarex.superpika.res.ResourceHolder;
import com.valsarex.superpika.res.ScoreManager;
import com.valsarex.superpika.screen.MenuScreen;
import com.caldador.engine.GameOptions;
import com.caldador.engine.TnE;
import com.caldador.engine.android.ActionResolver;
import com.caldador.engine.res.AssetPackage;

/**
 * Game setup: fixes the design size, lists the assets to load, then builds shared resources and
 * opens the menu once loading is done.
 */
public class SuperPikachuGame extends TnE {
    public SuperPikachuGame( ActionResolver actionResolver ) {
        super(actionResolver);
    }

    @Override
    public void setupGameOptions( GameOptions gameOptions ) {
        // Design size is 800x480 and the FPS logger is off. The scale factors read in
        // onLoadResourceComplete run only after this setup.
        gameOptions.defaultWidth = 800;
        gameOptions.defaultHeight = 480;
        gameOptions.enableFpsLogger = false;
    }

    @Override
    public AssetPackage setupAssets() {
        AssetPackage assetPackage = new AssetPackage();
        // These keys are the names later passed to getRegions() and font(). Renaming a key means
        // renaming every lookup that uses it.
        assetPackage.addTexture("bgTexture", "game/graphics/background.jpg")
                .addTexture("dlgTexture", "game/graphics/dlgbg.png")
                .addTexture("titleBlurTexture", "game/graphics/titleblur.png")
                .addTextureAtlas("gameTexture", "game/graphics/game.pack", true)
                .addTextureAtlas("animalsTexture", "game/graphics/imagepacks/animals.pack", true)
                .addTextureAtlas("christmasTexture", "game/graphics/imagepacks/christmas.pack", true)
                .addTextureAtlas("holidaysTexture", "game/graphics/imagepacks/holidays.pack", true)
                .addTextureAtlas("carsTexture", "game/graphics/imagepacks/cars.pack", true)
                .addTextureAtlas("flagsTexture", "game/graphics/imagepacks/flags.pack", true)
                .addTextureAtlas("foodTexture", "game/graphics/imagepacks/food.pack", true)
                .addBitmapFont("feast32", "game/fonts/janda32.fnt")
                .addBitmapFont("feast22", "game/fonts/janda22.fnt")
                .addBitmapFont("debussy26", "game/fonts/blow26.fnt")
                .addBitmapFont("debussy16", "game/fonts/janda16.fnt")
                .addSound("sndMatch", "game/sound/match.wav")
                .addSound("sndClick", "game/sound/click.ogg")
                .addSound("sndClock", "game/sound/clock.ogg")
                .addSound("sndGameover", "game/sound/gameover.mp3")
                .addSound("sndSelect", "game/sound/select.wav")
                .addSound("sndWin", "game/sound/win.mp3");

        return assetPackage;
    }

    @Override
    public void onLoadResourceComplete() {
        addResource("pink", new Color(1, 0.078431375f, 0.5764706f, 1));
        addResource("light_yellow", new Color(1, 1, 0.8784314f, 1));
        addResource("light_red", new Color(0.93333334f, 0.121568628f, 0.027450981f, 1));

        // Take the smaller axis scale so fonts and cells fit both dimensions without stretching.
        // For example, scaleX 1.5 and scaleY 1.2 give 1.2.
        float scale = scaleX();
        if (scale > scaleY()) {
            scale = scaleY();
        }

        // Only these three fonts are rescaled. debussy26 keeps the size it was loaded at.
        font("feast32").setScale(scale);
        font("feast22").setScale(scale);
        font("debussy16").setScale(scale);

        // Each pack is registered under its enum name. The region count passed to getRegions
        // differs per pack.
        ResourceHolder.get().imagesManager.loadImagePack(ImagesManager.ImagePackEnum.ANIMALS.toString(), getRegions("animalsTexture", "animals", 32));
        ResourceHolder.get().imagesManager.loadImagePack(ImagesManager.ImagePackEnum.CHRISTMAS.toString(), getRegions("christmasTexture", "christmas", 32));
        ResourceHolder.get().imagesManager.loadImagePack(ImagesManager.ImagePackEnum.HOLIDAYS.toString(), getRegions("holidaysTexture", "holidays", 29));
        ResourceHolder.get().imagesManager.loadImagePack(ImagesManager.ImagePackEnum.CARS.toString(), getRegions("carsTexture", "cars", 32));
        ResourceHolder.get().imagesManager.loadImagePack(ImagesManager.ImagePackEnum.FLAGS.toString(), getRegions("flagsTexture", "flags", 39));
        ResourceHolder.get().imagesManager.loadImagePack(ImagesManager.ImagePackEnum.FOOD.toString(), getRegions("foodTexture", "food", 32));

        ResourceHolder.get().cellScale = scale;

        // The level file is loaded before its stored scores and unlock flags are read from
        // preferences. All of this happens before the menu scene is created.
        ScoreManager.get().loadScores(getPreference());
        PuzzleLevelPack.loadLevel("game/level/level.json");
        PuzzleLevelPack.get().loadScores(getPreference());
        PuzzleLevelPack.get().loadUnlocked(getPreference());

        // The effect is loaded here rather than through AssetPackage, so dispose() releases it
        // explicitly. The second argument is the directory where libGDX looks for the effect's
        // images.
        ParticleEffect starParticle = new ParticleEffect();
        starParticle.load(Gdx.files.internal("game/graphics/starParticle"), Gdx.files.internal("game/graphics"));
        addResource("starParticle", starParticle);

        // The menu is set last, so every resource added above already exists when it starts.
        TnE.setMainScene(new MenuScreen());
    }

    @Override
    public String getAppName() {
        return "ConnectThem";
    }

    @Override
    public void dispose() {
        // The effect is only added in onLoadResourceComplete, so it is checked for null before
        // disposing.
        if (particle("starParticle") != null) {
            particle("starParticle").dispose();
        }

        // This class releases its own effect first, then hands off to the base class.
        super.dispose();
    }
}
