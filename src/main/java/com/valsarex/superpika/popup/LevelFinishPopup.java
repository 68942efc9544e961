/*
 * Builds the end-of-level dialog: a title chosen by the bonus, three centred rows for score, bonus
 * and total, and two buttons, then slides the group from just above the screen to its centre. The
 * constructor derives total once, and init() lays out every actor from that state with sizes
 * multiplied by the engine's scale factors. Rows are positioned from the title and from each
 * other, so changing one offset moves everything below it. Buttons report through the inherited
 * closeListener, 2 for the menu and 1 for the next button.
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

public class LevelFinishPopup extends PopupLayer {
    int score, bonus, total;

    public LevelFinishPopup(int score, int bonus, boolean isFinish) {
        this.score = score;
        this.bonus = bonus;
        // Score 300 with bonus 50 gives total 350, shown on the last row.
        this.total = this.bonus + score;
    }

    @Override
    public void init() {
        TweenableGroup dialog = new TweenableGroup();
        dialog.setWidth(460 * TnE.scaleX());
        dialog.setHeight(300 * TnE.scaleY());
        dialog.setOriginX(dialog.getWidth() / 2f);
        dialog.setOriginY(dialog.getHeight() / 2f);
        dialog.setX((TnE.screenWidth() - dialog.getWidth()) / 2f);
        // Starting at y = screenHeight keeps the dialog fully above the visible area until the
        // tween brings it down; x is already centred.
        dialog.setY(TnE.screenHeight());

        CustomImage bg = UIUtils.createImageFromTexture("bg",
                "dlgTexture");
        bg.setWidth(460 * TnE.scaleX());
        bg.setHeight(300 * TnE.scaleY());
        dialog.addActor(bg);

        CustomImage title;
        // Any positive bonus shows the congratulation title; zero or negative shows the game-over
        // title. Either is centred horizontally and sits 30 below the dialog top.
        if (this.bonus > 0) {
            title = UIUtils.createImage("congrat", "congrat");
            title.setX((dialog.getWidth() - title.getWidth()) / 2);
            title.setY(bg.getHeight() - title.getHeight() - 30 * TnE.scaleY());
            dialog.addActor(title);
        } else {
            title = UIUtils.createImage("gameover", "gameover");
            title.setX((dialog.getWidth() - title.getWidth()) / 2);
            title.setY(bg.getHeight() - title.getHeight() - 30 * TnE.scaleY());
            dialog.addActor(title);
        }

        // score
        Label lblScore = new Label("Score: " + this.score,
                new LabelStyle(TnE.font("feast32"), new Color(0.60784316f, 0, 0, 1)));
        // Full dialog width with Align.center centres the text across the whole dialog.
        lblScore.setWidth(dialog.getWidth());
        lblScore.setHeight(30 * TnE.scaleY());
        lblScore.setX(0);
        // Rows are 30 tall with 10 gaps; with the title's bottom at y = 200 at scale 1, score
        // lands at 160, bonus at 120 and total at 80.
        lblScore.setY(title.getY() - lblScore.getHeight() - 10 * TnE.scaleY());
        lblScore.setAlignment(Align.center);
        dialog.addActor(lblScore);

        // bonus
        Label lblBonus = new Label("Bonus: " + this.bonus,
                new LabelStyle(TnE.font("feast32"), new Color(0.60784316f, 0, 0, 1)));
        lblBonus.setWidth(dialog.getWidth());
        lblBonus.setHeight(30 * TnE.scaleY());
        lblBonus.setX(0);
        lblBonus.setY(lblScore.getY() - lblBonus.getHeight() - 10
                * TnE.scaleY());
        lblBonus.setAlignment(Align.center);
        dialog.addActor(lblBonus);

        // total
        Label lblTotal = new Label("Total: " + this.total, new LabelStyle(
                TnE.font("feast32"), Color.RED));
        lblTotal.setWidth(dialog.getWidth());
        lblTotal.setHeight(30 * TnE.scaleY());
        lblTotal.setX(0);
        lblTotal.setY(lblBonus.getY() - lblTotal.getHeight() - 10
                * TnE.scaleY());
        lblTotal.setAlignment(Align.center);
        dialog.addActor(lblTotal);



        CustomButton btnMenu = UIUtils.createButton("menubtn",
                "menubtn");
        // Menu sits 40 from the left and 20 from the bottom; the next button mirrors it 40 from
        // the right edge.
        btnMenu.setX(40 * TnE.scaleX());
        btnMenu.setY(20 * TnE.scaleY());
        btnMenu.setClickListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                // closeListener may be null, in which case the click is ignored.
                if (closeListener != null)
                    closeListener.onPopupClose(2);
            }
        });
        dialog.addActor(btnMenu);

        CustomButton btnNext = UIUtils.createButton("replaybtn",
                "nextbtn");
        btnNext.setX(dialog.getWidth() - btnNext.getWidth() - 40
                * TnE.scaleX());
        btnNext.setY(20 * TnE.scaleY());
        btnNext.setClickListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Code 1 lets the close handler tell this button apart from the menu's 2.
                if (closeListener != null)
                    closeListener.onPopupClose(1);
            }
        });
        dialog.addActor(btnNext);

        getBottomLayer().addActor(dialog);

        // Drops the group from above the screen to its centred position over a duration of 500
        // with cubic ease-in-out.
        Tween.to(dialog, ActorAccessor.POSITION_XY, 500)
                .target((TnE.screenWidth() - dialog.getWidth()) / 2,
                        (TnE.screenHeight() - dialog.getHeight()) / 2)
                .ease(Cubic.INOUT).start(TnE.getTweenManager());
    }
}
