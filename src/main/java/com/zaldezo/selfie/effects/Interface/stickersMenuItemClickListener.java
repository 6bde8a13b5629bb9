/*
 * Click callback receiving the tapped view and its position in a stickers menu.
 */
package com.zaldezo.selfie.effects.Interface;

import android.view.View;

public interface stickersMenuItemClickListener {

    void onItemClick(View v, int pos);
}
