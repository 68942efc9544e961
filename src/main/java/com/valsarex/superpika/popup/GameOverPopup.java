/*
 * Builds a game-over dialog showing score, bonus, total and, when one exists, the best score, then
 * slides it from above the screen to its centre. The constructor fixes the numbers, and init()
 * lays out every actor inside a TweenableGroup using sizes multiplied by the engine's scale
 * factors, with y measured upward from the dialog's bottom. Labels are placed relative to the
 * title or the row above, so moving one shifts those below it. Buttons report through the
 * inherited closeListener: 2 for menu, 1 for replay.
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

public class GameOverPopup extends PopupLayer {
    int score, bonus, total;
    int highScore;

    public GameOverPopup(int score, int highscore) {
        this.score = score;
        // Bonus starts at zero, so total equals score; score 120 gives total 120.
        this.bonus = 0;
        this.total = this.bonus + score;
        this.highScore = highscore;
    }

    @Override
    public void init() {
        // At scale 1 on an 800-wide screen the group starts at x = (800 - 460) / 2 = 170 and y =
        // screenHeight, just above the visible area, so the closing tween only has to move it
        // down.
        TweenableGroup dialog = new TweenableGroup();
        dialog.setWidth(460 * TnE.scaleX());
        dialog.setHeight(300 * TnE.scaleY());
        // A centre origin makes any scaling or rotation of the group pivot on its middle.
        dialog.setOriginX(dialog.getWidth() / 2f);
        dialog.setOriginY(dialog.getHeight() / 2f);
        dialog.setX((TnE.screenWidth() - dialog.getWidth()) / 2f);
        dialog.setY(TnE.screenHeight());

        CustomImage bg = UIUtils.createImageFromTexture("bg",
                "dlgTexture");
        bg.setWidth(460 * TnE.scaleX());
        bg.setHeight(300 * TnE.scaleY());
        dialog.addActor(bg);

        CustomImage title;
        // A positive bonus picks the congratulation graphic, otherwise the game-over one; either
        // is inset 40 from the left and 10 below the top, and the score row hangs off its y.
        if (this.bonus > 0) {
            title = UIUtils.createImage("congrat", "congrat");
            title.setX(40 * TnE.scaleX());
            title.setY(bg.getHeight() - title.getHeight() - 10 * TnE.scaleY());
            dialog.addActor(title);
        } else {
            title = UIUtils.createImage("gameover", "gameover");
            title.setX(40 * TnE.scaleX());
            title.setY(bg.getHeight() - title.getHeight() - 10 * TnE.scaleY());
            dialog.addActor(title);
        }

        // score
        Label lblScore = new Label("Score: " + this.score,
                new LabelStyle(TnE.font("feast32"), new Color(0.60784316f, 0, 0, 1)));
        // Rows are 30 tall with 15 gaps in the left half; with the title's bottom at y = 200 at
        // scale 1, score sits at 155, bonus at 110 and total at 65.
        lblScore.setWidth(dialog.getWidth() / 2);
        lblScore.setHeight(30 * TnE.scaleY());
        lblScore.setX(60 * TnE.scaleX());
        lblScore.setY(title.getY() - lblScore.getHeight() - 15 * TnE.scaleY());
        lblScore.setAlignment(Align.left);
        dialog.addActor(lblScore);

        Label lblHighSocre = null;
        // The best-score label is only created for a positive stored high score, so it stays null
        // otherwise and the later branch has to check it.
        if (highScore > 0) {
            // high score
            lblHighSocre = new Label("High Score \n " + this.highScore,
                    new LabelStyle(TnE.font("feast22"), TnE.color("pink")));
            // Right half of the dialog, inset 10 each side, starting 80 below the title to leave
            // room for the new-high-score badge.
            lblHighSocre.setWidth(dialog.getWidth() / 2 - 20*TnE.scaleX());
            lblHighSocre.setHeight(40 * TnE.scaleY());
            lblHighSocre.setX(dialog.getWidth()/2 + 10 * TnE.scaleX());
            lblHighSocre.setY(title.getY() - lblHighSocre.getHeight() - 80
                    * TnE.scaleY());
            lblHighSocre.setAlignment(Align.center);
            dialog.addActor(lblHighSocre);
        }

        // The comparison is strict, so matching the old best shows no badge. Score 120 against 100
        // shows it; score 80 against 100 instead lifts the label to 50 below the title. With
        // highScore 0, any positive total shows the badge without a label.
        if (this.total > this.highScore) {
            CustomImage imgHS = UIUtils.createImage("newhighscore", "newhighscore");
            imgHS.setX(dialog.getWidth() - imgHS.getWidth() - 10 * TnE.scaleX());
            imgHS.setY(dialog.getHeight() - imgHS.getHeight() - 30 * TnE.scaleY());
            dialog.addActor(imgHS);

            // Hands the badge to the engine's flash-object manager with orange and white and a
            // 0.5f value.
            TnE.getFlashObjectManager().addObj(imgHS, new Color[]{
                    Color.ORANGE, Color.WHITE
            }, 0.5f);
        } else {
            if (lblHighSocre != null) {
                lblHighSocre.setY(title.getY() - lblHighSocre.getHeight() - 50 * TnE.scaleY());
                lblHighSocre.setX(dialog.getWidth()/2 + 10*TnE.scaleX());
            }
        }

        // bonus
        Label lblBonus = new Label("Bonus: " + this.bonus,
                new LabelStyle(TnE.font("feast32"), new Color(0.60784316f, 0, 0, 1)));
        lblBonus.setWidth(dialog.getWidth() / 2);
        lblBonus.setHeight(30 * TnE.scaleY());
        lblBonus.setX(60 * TnE.scaleX());
        lblBonus.setY(lblScore.getY() - lblBonus.getHeight() - 15
                * TnE.scaleY());
        lblBonus.setAlignment(Align.left);
        dialog.addActor(lblBonus);

        // total
        Label lblTotal = new Label("Total: " + this.total, new LabelStyle(
                TnE.font("feast32"), Color.RED));
        lblTotal.setWidth(dialog.getWidth() / 2);
        lblTotal.setHeight(30 * TnE.scaleY());
        lblTotal.setX(60 * TnE.scaleX());
        lblTotal.setY(lblBonus.getY() - lblTotal.getHeight() - 15
                * TnE.scaleY());
        lblTotal.setAlignment(Align.left);
        dialog.addActor(lblTotal);

        CustomButton btnMenu = UIUtils.createButton("menubtn",
                "menubtn");
        btnMenu.setX(40 * TnE.scaleX());
        btnMenu.setY(20 * TnE.scaleY());
        btnMenu.setClickListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                // closeListener is inherited and may be unset; the check makes the click do
                // nothing rather than throw.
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

        // Moves only the group's x and y over a duration of 500 with cubic ease-in-out; x already
        // matches its target, so the motion is purely vertical, ending at y = 90 on a 480-high
        // screen at scale 1.
        Tween.to(dialog, ActorAccessor.POSITION_XY, 500)
                .target((TnE.screenWidth() - dialog.getWidth()) / 2,
                        (TnE.screenHeight() - dialog.getHeight()) / 2)
                .ease(Cubic.INOUT).start(TnE.getTweenManager());
    }
}
