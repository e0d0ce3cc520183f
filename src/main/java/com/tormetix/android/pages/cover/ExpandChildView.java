/*
 * Callback that receives each inflated child row view for the caller to fill.
 */
package com.tormetix.android.pages.cover;

import android.view.View;

public interface ExpandChildView {
    public void ExpandChildView(View view);
}
