/*
 * Declares the app's Application subclass, which adds nothing to Application's behavior.
 */
package com.cyvivex.repair;

import android.app.Application;

public class RepairApp extends Application {
}
