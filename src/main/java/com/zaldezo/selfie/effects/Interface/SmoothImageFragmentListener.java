/*
 * Callback contract reporting two float settings plus an edit's start and completion.
 */
package com.zaldezo.selfie.effects.Interface;

public interface SmoothImageFragmentListener {

    void onWhiteChanged(float white);
    void onSmoothChanged(float smooth);
    void onEditStarted();
    void OnEditCompleted();
}
