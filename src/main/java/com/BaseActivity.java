package com;

import android.support.v7.app.AppCompatActivity;

/**
 * Common base of the editing and sticker screens.
 */
public class BaseActivity extends AppCompatActivity {
}
