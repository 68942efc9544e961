package com.caldador.engine.load;

import com.caldador.engine.TnE;

/**
 * Drives the engine's AssetManager one step per rendered frame. When the queue is done it cleans
 * up, marks itself loaded and calls onReady once.
 */
public abstract class Loading {
	private boolean loaded = false;
	private boolean finished = false;
	private LoadingComplete loadingComplete;

	public void render(float delta) {
		if (!finished) {
			finished = TnE.getAssetManager().update();
		}
		inLoadingRender(delta);
		if (finished && !loaded) {
			finishLoadingCleanup();
			loaded = true;
			if (loadingComplete != null) {
				loadingComplete.onReady();
			}
		}
	}

	/**
	 * Share of the queue loaded so far, from 0 to 1.
	 */
	public float percent() {
		return TnE.getAssetManager().getProgress();
	}

	public boolean finished() {
		return finished;
	}

	public void setLoaded(boolean loaded) {
		this.loaded = loaded;
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void setLoadingComplete(LoadingComplete loadingComplete) {
		this.loadingComplete = loadingComplete;
	}

	/**
	 * Releases what the loading screen holds, unless loading already did.
	 */
	public void dispose() {
		if (!loaded) {
			finishLoadingCleanup();
		}
	}

	protected abstract void finishLoadingCleanup();

	protected abstract void inLoadingRender(float delta);

	public interface LoadingComplete {
		public void onReady();
	}
}
