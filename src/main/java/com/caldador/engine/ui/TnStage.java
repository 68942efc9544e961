package com.caldador.engine.ui;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.caldador.engine.TnE;

/**
 *
 * set stage size fixed is screen size using 2D
 *
 */

public class TnStage extends Stage {
    /**
     * Stage sized to the screen with aspect ratio kept, drawing with the engine's shared batch.
     */
    public TnStage() {
        super(TnE.screenWidth(), TnE.screenHeight(), true, TnE.getBatch());
    }
}
