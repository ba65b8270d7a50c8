package com.dorbebex.playplushowmovies.activities;

import androidx.appcompat.app.AppCompatActivity;

// The bundles (premium offer) screen that YoutubeActivity opens for users who are not premium.
public class BundlesActivity extends AppCompatActivity {
}
