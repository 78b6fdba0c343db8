package com.almefen.ruselibrary.screenmanager;

/** BaseGameData is the core game data persistent across all screens within a running game session **/
public class BaseGameData
{	
}
