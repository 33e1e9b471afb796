package com.caldetro.caldetro.ui.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the tab hosts and chat screens, which inflate and bind their own layout.
 */
public class BaseActivity2 extends AppCompatActivity {
}
