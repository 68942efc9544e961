/*
 * Shows a game-over dialog holding only the final score plus menu and replay buttons, then slides
 * the group from above the screen to its centre. init() builds the scaled 460 by 300 group,
 * centres the title and score within it, and wires each button to report through the inherited
 * closeListener with 2 for menu and 1 for replay.
 */
package com.valsarex.superpika.popup;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.equations.Cubic;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.caldador.engine.PopupLayer;
import com.caldador.engine.TnE;
import com.caldador.engine.tween.ActorAccessor;
import com.caldador.engine.ui.CustomButton;
import com.caldador.engine.ui.CustomImage;
import com.caldador.engine.ui.TweenableGroup;
import com.caldador.engine.ui.UIUtils;

public class LevelOverPopup extends PopupLayer {
    int score;

    public LevelOverPopup(int score) {
        this.score = score;
    }

    @Override
    public void init() {
        TweenableGroup dialog = new TweenableGroup();
        dialog.setWidth(460 * TnE.scaleX());
        dialog.setHeight(300 * TnE.scaleY());
        dialog.setOriginX(dialog.getWidth() / 2f);
        dialog.setOriginY(dialog.getHeight() / 2f);
        dialog.setX((TnE.screenWidth() - dialog.getWidth()) / 2f);
        dialog.setY(TnE.screenHeight());

        CustomImage bg = UIUtils.createImageFromTexture("bg",
                "dlgTexture");
        bg.setWidth(460 * TnE.scaleX());
        bg.setHeight(300 * TnE.scaleY());
        dialog.addActor(bg);

        // The title here is always the game-over graphic, centred and 30 below the dialog top.
        CustomImage title = UIUtils.createImage("gameover", "gameover");
        title.setX((dialog.getWidth() - title.getWidth()) / 2);
        title.setY(bg.getHeight() - title.getHeight() - 30 * TnE.scaleY());
        dialog.addActor(title);

        // score
        Label lblScore = new Label("Score: " + this.score,
                new LabelStyle(TnE.font("feast32"), new Color(0.60784316f, 0, 0, 1)));
        // Half-width box centred in the dialog: at scale 1 it is 230 wide at x = (460 - 230) / 2 =
        // 115, with its text centred and sitting 70 below the title.
        lblScore.setWidth(dialog.getWidth() / 2);
        lblScore.setHeight(30 * TnE.scaleY());
        lblScore.setX((dialog.getWidth() - lblScore.getWidth()) / 2);
        lblScore.setY(title.getY() - lblScore.getHeight() - 70 * TnE.scaleY());
        lblScore.setAlignment(Align.center);
        dialog.addActor(lblScore);

        CustomButton btnMenu = UIUtils.createButton("menubtn",
                "menubtn");
        // Menu sits 40 from the left edge and replay 40 from the right edge, both 20 above the
        // bottom.
        btnMenu.setX(40 * TnE.scaleX());
        btnMenu.setY(20 * TnE.scaleY());
        btnMenu.setClickListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The null check lets the popup run without a listener; the click then has no
                // effect.
                if (closeListener != null)
                    closeListener.onPopupClose(2);
            }
        });
        dialog.addActor(btnMenu);

        CustomButton btnNext = UIUtils.createButton("replaybtn",
                "replaybtn");
        btnNext.setX(dialog.getWidth() - btnNext.getWidth() - 40
                * TnE.scaleX());
        btnNext.setY(20 * TnE.scaleY());
        btnNext.setClickListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (closeListener != null)
                    closeListener.onPopupClose(1);
            }
        });
        dialog.addActor(btnNext);

        getBottomLayer().addActor(dialog);

        // Slides from y = screenHeight down to the centred position over a duration of 500 with
        // cubic ease-in-out; x does not change.
        Tween.to(dialog, ActorAccessor.POSITION_XY, 500)
                .target((TnE.screenWidth() - dialog.getWidth()) / 2,
                        (TnE.screenHeight() - dialog.getHeight()) / 2)
                .ease(Cubic.INOUT).start(TnE.getTweenManager());
    }
}
