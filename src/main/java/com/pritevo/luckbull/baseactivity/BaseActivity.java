/*
 * Base class of every screen. It turns the window title off before the support FragmentActivity
 * sets itself up, so subclasses start with a bare content area and can host support Fragments.
 */
package com.pritevo.luckbull.baseactivity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Window;

/**
 * 所有界面的基类。继承 support 包的 FragmentActivity，MainActivity 才能承载 support Fragment
 */
public class BaseActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Every screen draws its own title bar (tv_top_title), so the window title is turned off.
        // It must be requested before any subclass calls setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
    }
}
