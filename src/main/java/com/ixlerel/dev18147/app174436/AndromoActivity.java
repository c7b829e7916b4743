package com.ixlerel.dev18147.app174436;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

/**
 * Base of every screen: applies the theme handed on in the intent, sets the screen's layout and
 * its toolbar, offers Up to the first parent class that exists, and tells the screen when its
 * toolbar colours and its delayed ad load are ready.
 */
public abstract class AndromoActivity extends AppCompatActivity {

    /**
     * Answers whether the app's theme (R.string.app_theme) is the named one.
     */
    public static class ThemeHelper {
        public boolean isTheme(Context context, String theme) {
            return theme.equals(context.getString(R.string.app_theme));
        }
    }

    /**
     * Up is reachable under the named theme only.
     */
    public static class ParentHelper extends ThemeHelper {
        public boolean isReachable(AndromoActivity activity, String theme) {
            return isTheme(activity, theme);
        }
    }

    protected abstract String getActivityTitleForAnalytics();

    protected abstract String getActivityTypeForAnalytics();

    protected abstract boolean isDetailActivity();

    protected abstract boolean isToolbarEnabled();

    protected abstract boolean isParentReachable();

    public abstract String[] getParentClassNamesArray();

    protected abstract void setContentView();

    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    /**
     * Called with the toolbar's colour and its dark variant from the theme.
     */
    protected void onToolbarSwatchReady(int color, int darkColor) {
    }

    /**
     * Called once the screen is shown, when the deferred ad load is due.
     */
    public void onDelayedAdLoad() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        int themeId = getIntent().getIntExtra("ThemeResourceId", 0);
        if (themeId != 0) {
            setTheme(themeId);
        }
        super.onCreate(savedInstanceState);
        setContentView();
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (isToolbarEnabled() && toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(isParentReachable());
        }
        TypedArray colors = obtainStyledAttributes(new int[] { R.attr.colorPrimary, R.attr.colorPrimaryDark });
        onToolbarSwatchReady(colors.getColor(0, 0), colors.getColor(1, 0));
        colors.recycle();
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                onDelayedAdLoad();
            }
        });
    }

    protected void setToolbarTitle(int titleId) {
        setTitle(titleId);
    }

    protected void setToolbarTitle(String title) {
        setTitle(title);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            for (String className : getParentClassNamesArray()) {
                try {
                    Intent intent = new Intent(this, Class.forName(className));
                    startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    return true;
                } catch (ClassNotFoundException e) {
                    // not part of this app: try the next one
                }
            }
        }
        return super.onOptionsItemSelected(item);
    }
}
