package com.dorbebex.playplushowmovies;

import android.content.Context;

public class ConnectionClass {

    /**
     * Whether the user bought premium. The flag is stored only by a purchase, which this project
     * does not hold, so it stays false until then.
     */
    public static boolean isPremium(Context context) {
        return context.getSharedPreferences("purchase", Context.MODE_PRIVATE).getBoolean("premium", false);
    }
}
