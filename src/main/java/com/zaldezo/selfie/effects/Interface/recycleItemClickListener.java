/*
 * Click callback receiving the tapped view and its position in a list.
 */
package com.zaldezo.selfie.effects.Interface;

import android.view.View;

public interface recycleItemClickListener {

    void onItemClick(View v, int pos);
}
