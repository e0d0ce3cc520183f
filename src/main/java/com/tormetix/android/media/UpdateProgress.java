/*
 * Callback that receives an integer progress value from an ongoing operation.
 */
package com.tormetix.android.media;

public interface UpdateProgress{
	void UpdateProgress(int progress);
}
