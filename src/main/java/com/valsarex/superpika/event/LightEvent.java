package com.valsarex.superpika.event;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.equations.Quad;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.caldador.engine.TnE;
import com.caldador.engine.service.PeriodUpdatable;
import com.caldador.engine.tween.ActorAccessor;
import com.caldador.engine.ui.CustomImage;
import com.caldador.engine.ui.UIUtils;

/**
 * While started, spawns a "light" image at a random spot every delay seconds. It animates the
 * image in and out, then removes it from the layer.
 */
public class LightEvent extends PeriodUpdatable {
    float delay = 0.4f;
    float timer = 0;
    Group layer;

    public LightEvent( Group layer ) {
        this.layer = layer;
    }

    @Override
    public void render( float delta ) {

    }

    @Override
    public void begin() {
        // The timer starts above delay (1 > 0.4), so the first update after begin spawns a light
        // at once.
        timer = 1f;
    }

    @Override
    public void end() {

    }

    @Override
    public void update( float delta ) {
        // The timer only advances while start is set.
        if (start) {
            timer += delta;
            if (timer >= delay) {
                timer = 0;
                final CustomImage light = UIUtils.createImage("light", "light");
                // random(w - 100) + 50 keeps the light 50px from each edge. An 800-wide screen
                // gives x in 50..750.
                light.setX(MathUtils.random((int) TnE.screenWidth() - 100) + 50);
                light.setY(MathUtils.random((int) TnE.screenHeight() - 100) + 50);
                light.setScaleX(0);
                light.setScaleY(0);
                // Decoration only: clicks go through to the tiles and buttons under it.
                light.setTouchable(Touchable.disabled);
                layer.addActor(light);
                // The final callback removes the light from the layer. Each light cleans itself
                // up, and no list of lights is kept.
                Timeline.createSequence()
                        .push(Tween.set(light, ActorAccessor.OPACITY).target(0))
                        .push(Tween.set(light, ActorAccessor.SCALE_XY).target(0, 0))
                        .beginSequence()
                        .push(Tween.to(light, ActorAccessor.OPACITY, 1000).target(1).ease(Quad.INOUT))
                        .push(Tween.to(light, ActorAccessor.SCALE_XY, 1000).target(1, 1).ease(Quad.INOUT))
                        .end()
                        .pushPause(0.1f)
                        .push(Tween.to(light, ActorAccessor.OPACITY, 1000).target(0).ease(Quad.INOUT))
                        .push(Tween.to(light, ActorAccessor.SCALE_XY, 500).target(0.2f, 0.2f).ease(Quad.INOUT))
                        .push(Tween.call(new TweenCallback() {
                            @Override
                            public void onEvent( int type, BaseTween<?> source ) {
                                layer.removeActor(light);
                            }
                        }))
                        .start(TnE.getTweenManager());
            }
        }
    }
}
