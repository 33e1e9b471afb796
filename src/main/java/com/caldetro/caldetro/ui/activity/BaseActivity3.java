package com.caldetro.caldetro.ui.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the simple list screens, which inflate and bind their own layout and toolbar.
 */
public class BaseActivity3 extends AppCompatActivity {
}
