// Stand-in for Universal Image Loader's FailReason: the app only names it as a parameter type.
package com.nostra13.universalimageloader.core.assist;

public class FailReason {
}
