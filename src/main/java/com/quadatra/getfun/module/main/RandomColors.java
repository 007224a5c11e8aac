/*
 * Maps an index to one of five selector drawables, so callers can cycle card backgrounds by
 * position.
 */
package com.quadatra.getfun.module.main;

import com.quadatra.getfun.R;

public class RandomColors {
    public static int getRandomColorRes(int i){
        // Any index outside 0 to 4, negatives included, keeps this first drawable as the default.
        int colorRes = R.drawable.selector_random_color1;
        switch (i){
            case 0:
                colorRes = R.drawable.selector_random_color1;
                break;
            case 1:
                colorRes = R.drawable.selector_random_color2;
                break;
            case 2:
                colorRes = R.drawable.selector_random_color3;
                break;
            case 3:
                colorRes = R.drawable.selector_random_color4;
                break;
            case 4:
                colorRes = R.drawable.selector_random_color5;
                break;
        }
        return colorRes;
    }
}
