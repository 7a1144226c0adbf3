/*
 * Callbacks for a scratch card: scratching started, progress changed, and finished, each given the
 * view.
 */
package com.bridetra.gamehall.views;

public interface ScratchListener{
	/**
	 * 刮刮乐开始刮时回调
	 */
	 void onScratchStarted(ScratchView scratch);
    /**
     * 刮刮乐刮奖进度变化时回调
     */
	 void onScratchProgress(ScratchView scratch);
    /**
     * 刮刮乐刮完时回调
     */
    void onScratchFinished(ScratchView scratch);
}
