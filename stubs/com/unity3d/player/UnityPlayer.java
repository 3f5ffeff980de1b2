// Stand-in for the Unity engine's UnityPlayer, which is not rebuilt: it logs the message that it would hand the game.
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer
{
	public static void UnitySendMessage(String gameObject, String methodName, String message)
	{
		Log.i("UnityPlayer", gameObject + "." + methodName + "(" + message + ")");
	}
}
