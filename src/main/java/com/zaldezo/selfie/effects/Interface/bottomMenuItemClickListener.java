/*
 * Click callback receiving the tapped view and its position in a bottom menu.
 */
package com.zaldezo.selfie.effects.Interface;

import android.view.View;

public interface bottomMenuItemClickListener {

    void onItemClick(View v, int pos);
}
