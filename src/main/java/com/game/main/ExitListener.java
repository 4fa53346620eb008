package com.game.main;

public interface ExitListener {
    void exit();
}
