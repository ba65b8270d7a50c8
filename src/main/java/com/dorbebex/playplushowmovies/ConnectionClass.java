package com.dorbebex.playplushowmovies;

import android.content.Context;

public class ConnectionClass {

    // Whether the user bought premium; only a purchase stores the flag.
    public static boolean isPremium(Context context) {
        return context.getSharedPreferences("purchase", Context.MODE_PRIVATE).getBoolean("premium", false);
    }
}
