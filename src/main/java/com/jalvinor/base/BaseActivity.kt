/*
 * Gives every screen the same onCreate setup order and a shared toolbar helper, so a subclass only
 * supplies its layout, presenter, view wiring and data loading.
 */
package com.jalvinor.base

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar

/**
 * Base of the app's screens. V is the screen's view type and P its presenter's; onCreate sets the
 * layout, keeps the presenter, then lets the screen set up its views and its data.
 */
abstract class BaseActivity<V, P> : AppCompatActivity() {
    /**
     * Null until onCreate stores the result of initPresenter, and stays null for screens whose
     * initPresenter returns null.
     */
    protected var presenter: P? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(initContentView())
        presenter = initPresenter()
        // initViews runs after setContentView, so subclasses can look up views from their layout
        // here.
        initViews()
        initData()
    }

    /** The layout resource of the screen. */
    abstract fun initContentView(): Int

    /** The screen's presenter, or null when it has none. */
    abstract fun initPresenter(): P?

    abstract fun initViews()

    abstract fun initData()

    /** Makes the toolbar the screen's action bar, with an up arrow that closes the screen. */
    fun initToolbar(toolbar: Toolbar) {
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Clicking the navigation icon calls finish directly, closing only this screen.
        toolbar.setNavigationOnClickListener { finish() }
    }
}
