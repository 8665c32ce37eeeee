package me.alrino.smarteach.fr;

import android.app.Activity;

/**
 * Base class of every screen of the app.
 */
public class MyActivity extends Activity {
}
