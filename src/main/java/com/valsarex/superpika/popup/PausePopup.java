/*
 * Pause screen built directly on the popup's three layers instead of a sliding dialog: a
 * full-screen background at the bottom, a title over a blurred copy in the middle, and buttons on
 * top, so the layer order decides what draws over what. Menu and resume report through
 * closeListener with 2 and 1. The two lower buttons call the engine's action resolver and do not
 * close the popup. Nothing is animated, and show() only defers to PopupLayer.
 */
package com.valsarex.superpika.popup;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.caldador.engine.PopupLayer;
import com.caldador.engine.TnE;
import com.caldador.engine.ui.CustomButton;
import com.caldador.engine.ui.CustomImage;
import com.caldador.engine.ui.UIUtils;

public class PausePopup extends PopupLayer{
    CustomImage title, titleBlur;

    @Override
    public void init() {
        CustomImage bg = UIUtils.createImageFromTexture("dlgbg",
                "bgTexture");
        // The background covers the whole screen, so the buttons below can centre against bg
        // instead of the screen.
        bg.setWidth(TnE.screenWidth());
        bg.setHeight(TnE.screenHeight());
        getBottomLayer().addActor(bg);

        titleBlur = new CustomImage(new TextureRegion(TnE.texture("titleBlurTexture")));
        // Size comes from the region's pixel size times the scale factors.
        titleBlur.setWidth(titleBlur.getRegion().getRegionWidth()*TnE.scaleX());
        titleBlur.setHeight(titleBlur.getRegion().getRegionHeight()*TnE.scaleY());
        titleBlur.setX((TnE.screenWidth() - titleBlur.getWidth())/2);
        // Sits 20 below the title's 310 so the blurred copy shows beneath it.
        titleBlur.setY(290*TnE.scaleY());
        // Resets the tint to opaque white so the texture draws unaltered.
        titleBlur.getColor().set(1,1,1,1);
        getMiddleLayer().addActor(titleBlur);

        title = UIUtils.createImage("title", "title");
        title.setX((TnE.screenWidth() - title.getWidth())/2);
        title.setY(310*TnE.scaleY());
        getMiddleLayer().addActor(title);

        CustomButton btnMenu = UIUtils.createButton("menubtn",
                "menubtn");
        // Menu and resume sit at mid-height, 80 left and right of centre; at scale 1 on an
        // 800-wide screen with 100-wide buttons that puts them at x = 270 and x = 430.
        btnMenu.setX((bg.getWidth()-btnMenu.getWidth())/2 - TnE.scaleX()*80);
        btnMenu.setY((bg.getHeight()-btnMenu.getHeight())/2);
        btnMenu.setClickListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (closeListener != null)
                    closeListener.onPopupClose(2);
            }
        });
        getTopLayer().addActor(btnMenu);

        CustomButton btnReplay = UIUtils.createButton("resumebtn",
                "resumebtn");
        btnReplay.setX((bg.getWidth()-btnReplay.getWidth())/2 + TnE.scaleX()*80);
        btnReplay.setY((bg.getHeight()-btnReplay.getHeight())/2);
        btnReplay.setClickListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (closeListener != null)
                    closeListener.onPopupClose(1);
            }
        });
        getTopLayer().addActor(btnReplay);

        CustomButton moreGame = UIUtils.createButton("btnmoregame", "btnmoregame");
        moreGame.setX((bg.getWidth()-moreGame.getWidth())/2);
        // Placed 40 below the resume button and centred; the sponsor button then sits 20 below
        // this one.
        moreGame.setY(btnReplay.getY()-moreGame.getHeight() - 40*TnE.scaleY());
        moreGame.setClickListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // This click does not go through closeListener, so the pause screen stays up.
                TnE.getActionResolver().showMoreGames();
            }
        });
        getTopLayer().addActor(moreGame);

        CustomButton sponsor = UIUtils.createButton("sponsorapps", "sponsorapps");
        sponsor.setX((bg.getWidth() - sponsor.getWidth()) / 2);
        sponsor.setY(moreGame.getY() - sponsor.getHeight() - 20 * TnE.scaleY());
        sponsor.setClickListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                TnE.getActionResolver().openAppWall();
            }
        });
        getTopLayer().addActor(sponsor);
    }

    @Override
    public void show() {
        super.show();
    }
}
