/*
 * Base for the app's activities. It logs every lifecycle callback, tagged with the concrete
 * subclass's simple name, and records itself as the current activity each time it resumes. Each
 * override calls the superclass first, then logs.
 */
package neso.appstore;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import debug.log.Logger;

public abstract class BaseActivity extends FragmentActivity {
    /**
     * getClass() returns the runtime subclass, so log lines carry the subclass's name rather than
     * BaseActivity.
     */
    private final String className = getClass().getSimpleName();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.log(className + ":onCreate");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.log(className + ":onDestroy");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger.log(className + ":onNewIntent");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger.log(className + ":onPause");
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        Logger.log(className + ":onPostCreate");
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        Logger.log(className + ":onPostResume");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Logger.log(className + ":onRestart");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set before logging, so AppStore.getCurrentActivity returns this activity from onResume
        // onward.
        AppStore.setCurrentActivity(this);
        Logger.log(className + ":onResume");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Logger.log(className + ":onSaveInstanceState");
    }

    @Override
    protected void onStart() {
        super.onStart();
        Logger.log(className + ":onStart");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Logger.log(className + ":onStop");
    }
}
