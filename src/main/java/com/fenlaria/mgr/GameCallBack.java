/*
 * Single-method callback run when the game is told to exit.
 */
package com.fenlaria.mgr;

/**
 * 游戏退出回调
 */
public interface GameCallBack {
    void onExitGameCallBack();
}
