/*
 * Builds the crop menu entries from the crop_menu string array, numbering them from 1 in array
 * order.
 */
package com.zaldezo.selfie.effects.activity.utils;

import android.content.Context;

import com.zaldezo.selfie.effects.R;
import com.zaldezo.selfie.effects.model.BottomMenuModel;

import java.util.ArrayList;
import java.util.List;

public class MenuLoad {

    private final Context context;

    public MenuLoad(Context context) {
        this.context = context;
    }

    // Ids 1 to 9 follow the order of the labels.
    public List<BottomMenuModel> getBottomMenuCropList() {
        List<BottomMenuModel> list = new ArrayList<>();
        // An empty array gives an empty list, and the menu then shows no rows.
        String[] labels = context.getResources().getStringArray(R.array.crop_menu);
        for (int i = 0; i < labels.length; i++) {
            // The id is the index plus one, so with nine labels the last one gets 9.
            list.add(new BottomMenuModel(i + 1, labels[i]));
        }
        return list;
    }
}
