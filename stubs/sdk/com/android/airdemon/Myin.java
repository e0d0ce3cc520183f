// Stand-in for the "airdemon" ad SDK: nothing is known of what it did, so starting it does nothing.
package com.android.airdemon;

import android.content.Context;

public class Myin {
	public static void All(Context ctx) {
	}
}
