package com.almefen.ruselibrary.screenmanager;

/** Base game options (profile). **/
public class BaseGameOptions
{	
}
