/*
 * Stand-in for the LevelPlay ad SDK, an outside ad service that no registry here serves: only the
 * members the app calls, no network, callbacks on the main thread, one log line a call.
 */
package com.unity3d.mediation;

public class LevelPlayInitError {
}
