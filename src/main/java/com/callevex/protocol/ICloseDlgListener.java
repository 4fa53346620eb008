package com.callevex.protocol;

public interface ICloseDlgListener {
    void onCloseDlg();
}
