/*
 * Makes an image behave as a button. On touch down it swaps to the pressed region, or, when there
 * is no separate pressed region and a click listener is set, dims itself to 0.6 alpha. On touch up
 * it restores its look and fires the click listener only if the release point still hits this
 * button. The reference comparison downRegion != upRegion chooses between swapping regions and
 * dimming.
 */
package com.caldador.engine.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Image-based 2D button with optional pressed region.
 */
public class CustomButton extends CustomImage {
    ClickListener clickListener;
    TextureRegion upRegion;
    TextureRegion downRegion;

    /**
     * Both regions stay null here, so null equals null and touches take the dimming path until
     * regions are set.
     */
    public CustomButton() {
        super();
    }

    public CustomButton(String name, TextureRegion nonPress) {
        super(name, nonPress);
        upRegion = nonPress;
        downRegion = nonPress;
    }

    public CustomButton(TextureRegion upRegion, TextureRegion downRegion) {
        super(upRegion);
        this.upRegion = upRegion;
        this.downRegion = downRegion;
    }

    public CustomButton(String name, TextureRegion upRegion, TextureRegion downRegion) {
        super(name, upRegion);
        this.upRegion = upRegion;
        this.downRegion = downRegion;
    }

    @Override
    public boolean onTouchDown(InputEvent event, float x, float y) {
        // This is an identity check: two distinct region objects count as separate even if they
        // cover the same pixels.
        if (downRegion != upRegion) {
            setRegion(downRegion);
        } else {
            if (clickListener != null) {
                Color c = getColor();
                setColor(c.r, c.g, c.b, 0.6f);
            }
        }
        return true;
    }

    @Override
    public void onTouchUp(InputEvent event, float x, float y) {
        if (downRegion != upRegion) {
            setRegion(upRegion);
        } else {
            // Alpha is reset to 1 even when no listener dimmed it, which overwrites any other
            // alpha the button had.
            Color c = getColor();
            setColor(c.r, c.g, c.b, 1.0f);
        }
        // A release outside the button cancels the click, because hit must return this actor
        // itself at the release point.
        if (this == hit(x, y, true) && clickListener != null) {
            clickListener.clicked(event, x, y);
        }
    }

    @Override
    public void setClickListener(ClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * The new up region is shown at once, whereas setDownRegion only stores its region until the
     * next touch.
     */
    public void setUpRegion(TextureRegion region) {
        this.upRegion = region;
        setRegion(region);
    }

    public void setDownRegion(TextureRegion region) {
        this.downRegion = region;
    }
}
