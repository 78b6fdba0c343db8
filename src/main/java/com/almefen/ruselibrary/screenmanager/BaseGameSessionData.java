package com.almefen.ruselibrary.screenmanager;

/** BaseGameSessionData is the core game data persistent ONLY during a game cycle (when the activity is live) **/
public class BaseGameSessionData
{
}
