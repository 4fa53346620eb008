package com.xy.httpreq;

public enum Action {
    activity,
    application,
    gamemain,
    gameactivity,
    onelevel,
    isprotocol,
    protocolshow,
    protocolagree
}
